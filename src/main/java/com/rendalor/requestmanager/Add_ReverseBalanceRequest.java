/*
 * Submits an add or reverse balance request on the shared Volley queue and reports the result to a
 * RequestListener. getInstance returns one shared object; serverRequest stores the listener and
 * URL in fields and queues the request with this object as both callbacks, so the latest call's
 * listener receives any pending result. The reply's "statuscode" picks the callback key: "CRDR"
 * for SUCCESS, otherwise the code itself, while network and parse failures report "ERROR".
 */
package com.rendalor.requestmanager;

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

import org.json.JSONObject;

public class Add_ReverseBalanceRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = Add_ReverseBalanceRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static Add_ReverseBalanceRequest mInstance;
    /**
     * Last request URL, which is written before the request is queued and is used to tag
     * Crashlytics reports.
     */
    public String paramsval = "blank";
    public RequestListener requestListener;

    public Add_ReverseBalanceRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static Add_ReverseBalanceRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Add_ReverseBalanceRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {
        this.requestListener = requestListener;
        paramsval = (url.toString());

        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }

        int socketTimeout = 300000;// 5 minutes
        // A retry count of 0 means a timed-out request is sent once and never resent, waiting up
        // to 300000 ms (5 minutes).
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        customStringVolleyRequest.setRetryPolicy(policy);
        mRequestQueue.add(customStringVolleyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // A null networkResponse, as on a timeout or with no connection, skips the status
            // mapping and reports the generic AppConfig.ERROR.
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = 0;
                if (networkResponse != null) {
                    statusCode = networkResponse.statusCode;
                }

                // 404, 500, 503 and 504 map to their own configured messages; any other HTTP
                // status gets AppConfig.ERROR.
                if (statusCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (statusCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (statusCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }else if (statusCode == 504) {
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
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Reached on every error path, so each failure is recorded with the URL and the Volley
        // error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A body that is not a JSON object throws here, so the catch block reports "ERROR" and
            // records the raw body.
            JSONObject jsonObject = new JSONObject(response);
            if (response.equals("null")|| response.equals("")|| response.equals("[]"))
                requestListener.onStatus("ELSE", "Server not Responding!");
            else {
                 // Both "statuscode" and "status" must exist or the catch block reports "ERROR".
                 // Example: {"statuscode":"SUCCESS","status":"Done"} reports ("CRDR","Done"), and
                 // {"statuscode":"FAILED","status":"Low"} reports ("FAILED","Low").
                 String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    requestListener.onStatus("CRDR", status);
                } else if (statuscode.equals("FAILED")) {
                    requestListener.onStatus(statuscode, status);
                } else {
                    // Any other code, such as "PENDING", is passed on as the key, but its status
                    // text is replaced by a fixed message.
                    requestListener.onStatus(statuscode, "Server not Responding!");
                }
            }
        } catch (Exception e) {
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
