/*
 * Sends a request whose successful reply carries an order ID and passes that ID to a
 * RequestListener. serverRequest saves the listener and URL on the shared instance and queues the
 * request with up to one retry; Volley then calls onResponse or onErrorResponse, which use the
 * saved fields. onResponse screens out empty bodies before parsing, sends the "orderid" field
 * under tag "RAZOR" on SUCCESS, and the status text under "FAILED" for any other code.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

import static com.rendalor.config.AppConfig.ERROR;
import static com.rendalor.config.AppConfig.ERROR404;
import static com.rendalor.config.AppConfig.ERROR500;
import static com.rendalor.config.AppConfig.ERROR503;
import static com.rendalor.config.AppConfig.ERROR504;
import static com.rendalor.config.AppConfig.LOG;

public class RazorPayRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = RazorPayRequest.class.getSimpleName();
    public static RazorPayRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * URL of the latest serverRequest, used to label Crashlytics reports; "blank" until the first
     * call.
     */
    public String paramsval = "blank";

    public RazorPayRequest(Context context) {
        mRequestQueue = getRequestQueue(context);
    }

    /**
     * Creates the instance on first use only; the Context passed on later calls is ignored.
     */
    public static RazorPayRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RazorPayRequest(context);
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
        paramsval = strsubUrl.toString();
        // A 300000 ms timeout with Volley's default single retry and multiplier 1 lets the second
        // attempt wait 600000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // Without a networkResponse body, as on a timeout or no connection, the generic ERROR
            // message is sent.
            if ((error.networkResponse != null) && (error.networkResponse.data != null)) {
                NetworkResponse networkResponse = error.networkResponse;
                int httpStatusCode = 0;
                if (networkResponse != null) {
                    httpStatusCode = networkResponse.statusCode;
                }
                // Example: a 504 reply sends ERROR504, and a 403 reply, which is none of the four
                // listed codes, sends ERROR.
                if (httpStatusCode == 404) {
                    requestListener.onStatus("ERROR", ERROR404);

                } else if (httpStatusCode == 500) {
                    requestListener.onStatus("ERROR", ERROR500);
                } else if (httpStatusCode == 503) {
                    requestListener.onStatus("ERROR", ERROR503);
                } else if (httpStatusCode == 504) {
                    requestListener.onStatus("ERROR", ERROR504);
                } else {
                    requestListener.onStatus("ERROR", ERROR);
                }
                if (LOG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", ERROR);
            }
        } catch (Exception e) {
            // An exception while mapping still sends the generic ERROR, so the listener always
            // gets an answer.
            e.printStackTrace();
            requestListener.onStatus("ERROR", ERROR);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        String status = "";
        String statuscode = "";

        try {
            // The literal checks run before parsing, so an empty body, "null" or "[]" reaches the
            // ELSE tag rather than the catch block.
            if (response.equals("null") || (response.equals("")) || (response.equals("[]"))) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                JSONObject jsonObject = new JSONObject(response);
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    statuscode = jsonObject.getString("statuscode");
                    status = jsonObject.getString("status");
                    // On SUCCESS the order ID, not the status text, becomes the message, with
                    // statuscode reused to hold it; a missing orderid key throws and is reported
                    // as ERROR.
                    if (statuscode.equals("SUCCESS")) {
                        statuscode = jsonObject.getString("orderid");
                        requestListener.onStatus("RAZOR", statuscode);
                    } else {
                        requestListener.onStatus("FAILED", status);
                    }

                }
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (LOG) Log.e(TAG, e.toString());
            // Sends the raw reply body with the URL to Crashlytics for each parse failure.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
        }
        if (LOG) Log.e(TAG, "Response  :: " + response);
    }
}
