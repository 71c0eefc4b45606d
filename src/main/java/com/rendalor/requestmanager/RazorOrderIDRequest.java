/*
 * Asks a server sub-URL for an order ID and reports the outcome to a RequestListener as a tag and
 * message. serverRequest stores the listener and URL on the shared instance and queues a single
 * attempt; Volley then calls onResponse or onErrorResponse, which use those stored fields. A
 * SUCCESS reply is tagged "ORDERID" with the server's status text, PENDING and FAILED keep their
 * own tags, and every network error gets one fixed connection message.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

import static com.rendalor.config.AppConfig.LOG;

public class RazorOrderIDRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = RazorOrderIDRequest.class.getSimpleName();
    public static RazorOrderIDRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public String paramsval = "blank";

    public RazorOrderIDRequest(Context context) {
        mRequestQueue = getRequestQueue(context);
    }

    /**
     * The Context is used only when the instance is first created; later calls return that same
     * instance.
     */
    public static RazorOrderIDRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RazorOrderIDRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    private RequestQueue getRequestQueue(Context context) {
        return CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public void serverRequest(RequestListener listener, String strsubUrl, Map<String, String> params) {
        this.requestListener = listener;
        Request<String> stringRequest = new CustomStringVolleyRequest(strsubUrl, params, this, this);
        if (LOG) Log.e(TAG, strsubUrl.toString() + params.toString());
        // Kept so that error and parse reports to Crashlytics can name the URL that failed.
        paramsval = strsubUrl;
        // no retries for order creation
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0F));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The HTTP status is not checked here, so a 500 reply and a timeout both produce this same
        // message.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (LOG) Log.e(TAG, "onErrorResponse  :: " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        String status = "";
        String statuscode = "";
        try {
            // A body that is not a JSON object, or lacks statuscode or status, throws and is
            // handled by the catch block.
            JSONObject jsonObject = new JSONObject(response);
            if (response.equals("null") || (response.equals("")) || (response.equals("[]"))) {
                requestListener.onStatus("ELSE", "Server not Responding!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            } else {
                statuscode = jsonObject.getString("statuscode");
                status = jsonObject.getString("status");
                // Example: statuscode SUCCESS with status text T calls onStatus("ORDERID", T),
                // PENDING with T calls onStatus("PENDING", T), and any code not listed keeps its
                // tag with the fixed text.
                if (statuscode.equals("SUCCESS")) {
                    requestListener.onStatus("ORDERID", status);
                } else if (statuscode.equals("PENDING")) {
                    requestListener.onStatus(statuscode, status);
                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, status);
                } else {
                    requestListener.onStatus(statuscode, "Server not Responding!");
                }
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (LOG) Log.e(TAG, e.toString());
            // Sends the raw body with the URL, so the failing reply can be seen in the report.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
        }
        if (LOG) Log.e(TAG, "Response  :: " + response);
    }
}
