/*
 * Sends feedback parameters to a server and relays the server's answer to a listener. getInstance
 * returns one shared object; serverRequest saves the listener and URL and queues a request that
 * uses this object for both callbacks. onResponse expects a JSON object with "statuscode" and
 * "status" and forwards them; HTTP errors map to fixed "ERROR" messages, and HTTP and parse
 * failures are reported to Crashlytics with the URL.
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
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONObject;

public class FeedbackRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Replaced by every serverRequest call, so a reply reaches the listener of the latest call.
     */
    public RequestListener requestListener;
    public static final String TAG = "FeedbackRequest";

    public static FeedbackRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * URL of the latest request, used to tag crash reports; "blank" before the first one.
     */
    public String paramsval = "blank";

    public FeedbackRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the object once; any Context passed later is not used.
     */
    public static FeedbackRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FeedbackRequest(context);
            SessionManager sessionManager = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(final RequestListener requestListner, String url, final Map<String, String> params) {
        this.requestListener = requestListner;
        Request<String> stringRequest = new CustomStringVolleyRequest(url, params,this, this);
        // Stored before the request can complete, so either callback can tag its crash report with
        // this URL.
        paramsval=url.toString();
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        // Initial timeout of 300000 ms, five minutes, per attempt; retries and backoff keep
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Only an error carrying a response body is mapped by HTTP status; a timeout or lost
            // connection gets AppConfig.ERROR.
            if (networkResponse != null && networkResponse.data != null) {
                int requestCode = 0;
                if (networkResponse != null) {
                    requestCode = networkResponse.statusCode;
                }
                // For example 504 yields ("ERROR", AppConfig.ERROR504), while 429 is not listed
                // and gets AppConfig.ERROR.
                if (requestCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (requestCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (requestCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (requestCode == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Runs after the try/catch, recording the URL and error text whichever message was sent.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // Parsed before the sentinel test, so "", "[]" or any non-object body throws here and
            // ends in the catch as "ERROR", not "ELSE".
            JSONObject mainObject = new JSONObject(response);

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // Both keys must be present; a missing one throws into the catch.
                String statuscode = mainObject.getString("statuscode");
                String status = mainObject.getString("status");

                // SUCCESS and FAILED pass the server's status text through; any other code, say
                // "PENDING", is sent with "Server not Responding!" instead.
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
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Records the raw body with the URL so a malformed reply can be examined.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
    }
}
