/*
 * Sends a logout request through the shared Volley queue and reports the outcome to a
 * RequestListener. serverRequest stores the listener and URL in fields and queues the request with
 * this object as both callbacks, so every reply is handled with whatever the latest call set.
 * SUCCESS and FAILED replies both reach the listener as "LOGOUT". Network errors and bodies that
 * cannot be parsed become "ERROR" and are recorded in Crashlytics.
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
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

public class LogoutRequest implements Response.Listener<String>,
        Response.ErrorListener {
    public static final String TAG = "LogoutRequest";
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static LogoutRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * URL of the latest request, attached to Crashlytics reports.
     */
    public String paramsval="blank";
    /**
     * Only the queue is kept; the context is not stored.
     */
    public LogoutRequest(Context context)
    {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context)
                .getRequestQueue();
    }

    public static LogoutRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LogoutRequest(context);
            new SessionManager(context);
            }
        return mInstance;
    }

    /**
     * Unlike LoginRequest, this adds no version parameter to params.
     */
    public void serverRequest(RequestListener requestListener,String url,Map<String, String> params) {
        this.requestListener = requestListener;

        Request<String> request = new CustomStringVolleyRequest(url, params,
                this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval=url.toString();
        // Same five-minute initial timeout and default retry settings as the login request.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Same mapping as for login: 404, 500, 503 and 504 get their own messages, while other
            // codes and replies without a body get AppConfig.ERROR.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int code = 0;
                if (error.networkResponse != null) {
                    code = error.networkResponse.statusCode;
                }

                if (code == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (code == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (code == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (code == 504) {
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
        // Recorded after the try/catch, whichever message the listener received.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                JSONObject jsonObject = new JSONObject(response);
                String parentStatus = jsonObject.getString("statuscode");
                String message = jsonObject.getString("status");

                // SUCCESS and FAILED both report "LOGOUT", so the listener receives the same
                // status either way and only the message differs.
                if (parentStatus.equals("SUCCESS")) {
                    requestListener.onStatus("LOGOUT", message);
                } else if (parentStatus.equals("FAILED")) {
                    requestListener.onStatus("LOGOUT", message);
                } else {
                    // Other statuscodes are passed through with a fixed message instead of the
                    // server's text.
                    requestListener.onStatus(parentStatus, "Server not Responding!");
                }
            }
        } catch (Exception er) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Records the URL together with the raw response body rather than the caught
            // exception.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG)
                Log.e(TAG, er.toString());
        }
        // Logs the raw response whether or not parsing succeeded.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }

}
