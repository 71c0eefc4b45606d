/*
 * Sends a string request to a caller-given URL with a parameter map on a shared Volley queue, and
 * reports the result to a RequestListener through onStatus. One lazily created instance serves all
 * callers. serverRequest stores the listener and URL in fields that the Volley callbacks read
 * later. A body with data is passed on unparsed under the DTHH tag, so a listener can tell it from
 * replies tagged SUCCESS. Empty replies are reported under ELSE and failures under ERROR.
 */
package com.rendalor.plan.requestplan;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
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

public class DthHeavyRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = DthHeavyRequest.class.getSimpleName();
    public static DthHeavyRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public String paramsval = "blank";

    public DthHeavyRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the shared instance on first use; on later calls the context argument is ignored.
     */
    public static DthHeavyRequest getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DthHeavyRequest(context);
            SessionManager session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener activityVar, String url, Map<String, String> params) {
        // Overwritten on each call, so a reply still pending from an earlier request is delivered
        // to the newest listener.
        requestListener = activityVar;
        Request req = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString();
        int socketTimeout = 300000;
        // Allows five minutes (300000 ms) with no retry, so a timeout is reported once as an
        // error.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0.0f);
        req.setRetryPolicy(policy);
        mRequestQueue.add(req);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Without a response body the status code is not examined and the generic error text
            // is sent.
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = networkResponse != null ? networkResponse.statusCode : 0;
                // Only 404, 500, 503 and 504 have their own messages; any other code, for example
                // 502, falls to the generic AppConfig.ERROR.
                if (statusCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (statusCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (statusCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (statusCode == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Reached on every error path, so each failure is recorded together with the last URL
        // sent.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // The text null, an empty string and [] are treated as no data and reported under
            // ELSE.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                requestListener.onStatus("DTHH", response);

            } else {
                requestListener.onStatus("ELSE", "No Record Found!");
            }

        } catch (Exception ex) {
            // A null response throws at equals above, so it lands here and is recorded with the
            // URL.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, ex.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
