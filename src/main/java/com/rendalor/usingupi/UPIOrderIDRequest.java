/*
 * Requests an order id from a server through a shared Volley queue and turns the JSON reply into a
 * status callback on a RequestListener. getInstance hands out one shared object. serverRequest
 * stores the caller's listener and the url with parameter names, then queues the request. Volley
 * later calls onResponse or onErrorResponse, which report through that stored listener. Failures
 * are also sent to Crashlytics tagged with the stored url text, so serverRequest must run before
 * any callback can be handled.
 */
package com.rendalor.usingupi;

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

public class UPIOrderIDRequest implements Response.Listener<String>,
        Response.ErrorListener {


    public static final String TAG = UPIOrderIDRequest.class.getSimpleName();

    /**
     * Created lazily by the first getInstance call, so later callers share this object and the
     * first caller's queue.
     */
    public static UPIOrderIDRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Holds the url plus parameter names of the latest request, used only to tag Crashlytics
     * reports.
     */
    public String paramsval = "blank";

    public UPIOrderIDRequest(Context mContext) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext)
                .getRequestQueue();

    }

    public static UPIOrderIDRequest getInstance(Context context) {
        // To Make Singleton Instancd
        if (mInstance == null) {
            mInstance = new UPIOrderIDRequest(context);
            SessionManager session = new SessionManager(context);
        }
        return mInstance;
    }


    /*
     * This is very important method for using volley Library
     */
    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
        // Each call replaces the listener, so a reply is delivered to whichever listener was
        // passed last.
        this.requestListener = listener;
        CustomStringVolleyRequest strReq = new CustomStringVolleyRequest(url, params, this, this);
        // only the parameter names are logged, the values may hold the api token
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.keySet().toString());
        paramsval = url.toString() + params.keySet().toString();
        //now this is important thing to add timeout here.
        int socketTimeout = 300000;// 5 minutes
        // The timeout is 300000 ms, with 0 retries and a 0.0 backoff, so Volley makes a single
        // attempt and gives up after five minutes without a reply.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                0.0F);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        mRequestQueue.add(strReq);

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley failure, whether a timeout, no network or an HTTP error status, gets the
        // same fixed message.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");

        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));


    }

    @Override
    public void onResponse(String response) {
        try {
            String statuscode = "", status = "";

            // A literal "null", an empty body and "[]" all count as no reply.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONObject jresponse = new JSONObject(response);
                // A missing key leaves its value as "", which never matches SUCCESS.
                if (jresponse.has("statuscode"))
                    statuscode = jresponse.getString("statuscode");
                if (jresponse.has("status"))
                    status = jresponse.getString("status");

                // For example {"statuscode":"FAILED","status":"Low balance"} calls
                // onStatus("FAILED", "Low balance"), while SUCCESS passes the whole raw body on
                // under ORDERID.
                if (statuscode.equals("SUCCESS")) {
                    requestListener.onStatus("ORDERID", response);
                } else
                    requestListener.onStatus(statuscode, status);

            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));


            }
        } catch (Exception e) {
            // Reached when the body is not a JSON object, such as an HTML page, because the
            // JSONObject constructor throws.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));

        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
