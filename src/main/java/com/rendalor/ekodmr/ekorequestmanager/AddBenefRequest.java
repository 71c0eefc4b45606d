/*
 * Sends a form request through a shared Volley queue and reduces the JSON reply to a status and
 * message for a RequestListener. getInstance keeps one object per process. serverRequest stores
 * the caller's listener and queues the request, and Volley later calls onResponse or
 * onErrorResponse on this same object, which serves as both callbacks. A network failure, a parse
 * failure and a server reply each end in an onStatus call.
 */
package com.rendalor.ekodmr.ekorequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

public class AddBenefRequest implements Response.Listener<String>, Response.ErrorListener {

    public static AddBenefRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Holds only the listener from the latest serverRequest. A reply goes to whichever listener is
     * stored when it arrives, so overlapping calls share one listener.
     */
    public RequestListener requestListener;

    public static final String TAG = "AddBenefRequest";

    public AddBenefRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the single instance on first use; later calls ignore their context and return
     * the same object.
     */
    public static AddBenefRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AddBenefRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener listener, String path, Map<String, String> params) {
        this.requestListener = listener;
        Request<String> req = new CustomStringVolleyRequest(path, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, path + params.toString());
        }

        // Five-minute timeout (300000 ms) with Volley's default retry count. A backoff multiplier
        // of 1.0 means each retry waits the same five minutes instead of a growing time.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        mRequestQueue.add(req);

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Any Volley failure, including a timeout after the retries, is reported with the fixed
        // status "ERROR"; the error details reach only the log.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");

        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            // Bodies of "null", empty or "[]" are reported as "ELSE" and no fields are read.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // getString throws if any of these four keys is missing, which sends the reply to
                // the catch block and an "ERROR" status.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                String response_type_id = jsonObject.getString("response_type_id");
                String response_status_id = jsonObject.getString("response_status_id");

                if (status.equals("0") && response_type_id.equals("43") && response_status_id.equals("0")) {
                    requestListener.onStatus(status, message);

                } else {
                    requestListener.onStatus(status, message);
                }
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            // The raw body and the exception go to Crashlytics before the listener is told
            // "ERROR".
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }

}
