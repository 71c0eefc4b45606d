/*
 * Sends a request through the shared Volley queue without any retry and reports the reply's
 * "status" and "remark" fields to the caller's listener. Callers take the shared instance from
 * getInstance, and serverRequest stores their listener before queueing, so the latest caller
 * receives the result. A "SUCCESS" status is sent to the listener as the code "EKO", and any other
 * status is passed through.
 */
package com.rendalor.ekodmr.ekorequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

public class TransferRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = TransferRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    /**
     * Overwritten by each serverRequest, so a second call before the first reply arrives sends
     * both results to the second listener.
     */
    public RequestListener requestListener;
    public static TransferRequest mInstance;

    public TransferRequest(Context context) {
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first context is used; the SessionManager created here is not kept.
     */
    public static TransferRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TransferRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(final RequestListener requestListener, String url, Map<String, String> param) {
        this.requestListener = requestListener;
        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, param, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + param.toString());
        }
        int socketTimeout = 300000;// 5 minutes
        // Zero retries: after a 300000 ms timeout the request is not sent again and
        // onErrorResponse reports "ERROR", unlike the other request classes here, which retry
        // once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            // These three exact bodies are treated as no answer and reported as "ELSE" without
            // parsing.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                JSONObject varibaleList = new JSONObject(response.toString());
                String status = varibaleList.getString("status");
                // Reads "remark" rather than "message"; a reply missing it throws even when status
                // is present, and the catch reports "ERROR".
                String remark = varibaleList.getString("remark");
                // Case-sensitive: "SUCCESS" gives onStatus("EKO", remark), while "success" or
                // "FAILED" is passed on unchanged as the status code.
                if (status.equals("SUCCESS")) {
                    requestListener.onStatus("EKO", remark);
                } else {
                    requestListener.onStatus(status, remark);
                }
            }
        } catch (Exception e) {
            // Sends the raw body and exception to Crashlytics, then reports "ERROR" so the caller
            // still gets exactly one callback.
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
