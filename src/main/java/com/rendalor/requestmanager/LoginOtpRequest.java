/*
 * Sends a login request through the app-wide Volley queue and, on a SUCCESS reply, saves the
 * returned apiToken in the session before telling the caller. One shared instance from getInstance
 * holds the listener and URL of the latest call, which both callbacks read, plus a static
 * SessionManager created with it. HTTP failures are mapped to AppConfig messages by status code.
 * Every failure, HTTP or parsing, is recorded in Crashlytics with the URL.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

public class LoginOtpRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "LoginOtpRequest";
    public static LoginOtpRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Replaced on each serverRequest call, so any reply still pending goes to the most recent
     * listener.
     */
    public RequestListener requestListener;
    public String paramsval = "blank";
    /**
     * Set only alongside the first instance in getInstance; an object made through the public
     * constructor alone leaves it null and onResponse would fail on a SUCCESS reply.
     */
    public static SessionManager session;

    public LoginOtpRequest(Context context) {

        CustomVolleyRequestQueue customVolleyRequestQueue = CustomVolleyRequestQueue.getInstance(context);
        mRequestQueue = customVolleyRequestQueue.getRequestQueue();
    }

    public static LoginOtpRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LoginOtpRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener RequestListener, String URL, Map<String, String> params) {

        requestListener = RequestListener;

        CustomStringVolleyRequest sr = new CustomStringVolleyRequest(URL, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, URL.toString() + params.toString());
        // Only the URL is kept for crash reports; the login parameters carry the OTP
        paramsval = URL.toString();
        // Allows 300000 ms (five minutes) per attempt, with Volley's default retry count and
        // backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(sr);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            int statuscode = 0;
            // Only replies carrying a body are sorted: 404, 500, 503 and 504 get their own
            // AppConfig messages, anything else or a missing response gets AppConfig.ERROR.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    statuscode = networkResponse.statusCode;
                }
                if (statuscode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (statuscode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (statuscode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (statuscode == 504) {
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
        // Runs after the try block, so each error is reported whatever the listener did.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A body that is not a JSON object, including an empty one, throws here and goes to
            // the catch block.
            JSONObject jsonObject = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {

                String responseCode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (responseCode.equals("SUCCESS")) {
                    // The token is stored with the session's device ID before the listener is
                    // told, so the listener can already read it; a SUCCESS reply without apiToken
                    // throws and is reported as ERROR instead.
                    String apitoken = jsonObject.getString("apiToken");
                    session.setApiToken("login", apitoken, session.getDeviceID());
                    requestListener.onStatus(responseCode, status);
                } else if (responseCode.equals("FAILED")) {
                    // FAILED and any other code both pass the server's status text through
                    // unchanged.
                    requestListener.onStatus(responseCode, status);
                } else {
                    requestListener.onStatus(responseCode, status);
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            // The listener gets the exception text itself as its message.
            requestListener.onStatus("ERROR", e.toString());
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        // Logged whether or not parsing succeeded.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
