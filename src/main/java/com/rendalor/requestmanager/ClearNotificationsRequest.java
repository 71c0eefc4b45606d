/*
 * Asks the server to clear the user's notifications and tells the caller's listener how it went.
 * serverRequest keeps the listener and URL on the shared instance, then queues the request.
 * onResponse passes the server's status text through for SUCCESS and FAILED. Any other status code
 * gets a fixed message. HTTP failures are mapped to AppConfig messages, and both those failures
 * and parse failures are reported to Crashlytics.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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

import org.json.JSONObject;

public class ClearNotificationsRequest implements Response.Listener<String>, Response.ErrorListener {

    public static ClearNotificationsRequest mInstance;
    /**
     * Set by each serverRequest call; because the instance is shared, the last caller's listener
     * receives any pending reply.
     */
    public RequestListener requestListener;
    public RequestQueue mRequestQueue;

    /**
     * Latest request URL, kept only to label Crashlytics reports; "blank" before the first
     * request.
     */
    public String paramsval = "blank";

    public static final String TAG = ClearNotificationsRequest.class.getSimpleName();

    public ClearNotificationsRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static ClearNotificationsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ClearNotificationsRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener commListener, String url, Map<String, String> params) {
        this.requestListener = commListener;
        Request<String> request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            // Logs the params together with the URL, but only when AppConfig.LOG is on.
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = url.toString();
        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int errorCode = 0;
                if (error.networkResponse != null) {
                    errorCode = error.networkResponse.statusCode;
                }
                if (errorCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (errorCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (errorCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (errorCode == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch(Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Reached on every network error, after the listener call, and records the URL with the
        // error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsed before the emptiness check, so "[]", "" or "null" throw here and end in the
            // catch with "ERROR".
            JSONObject jsonobject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                final String statuscode = jsonobject.getString("statuscode");
                final String status = jsonobject.getString("status");
                // Only SUCCESS and FAILED forward the server's status text. Any other code keeps
                // its own tag but gets the fixed message, so a statuscode of PENDING reaches the
                // listener as ("PENDING", "Server not Responding!").
                if (statuscode.equals("SUCCESS")) {
                    requestListener.onStatus(statuscode, status);
                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, status);
                } else {
                    requestListener.onStatus(statuscode, "Server not Responding!");
                }
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // A missing statuscode or status key also lands here, and the raw body goes to
            // Crashlytics with the URL.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }

        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
