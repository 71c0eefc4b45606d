/*
 * Fetches the operator list in the background and caches it through SessionManager, without
 * calling any listener. getInstance creates the shared object and the static session on first use.
 * serverRequest queues the request with this object as both Volley callbacks. A usable reply is
 * written to the session by setOpList and then StaticLoadOP, while errors are only logged and sent
 * to Crashlytics.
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

public class AllOperatorBackGroundRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = AllOperatorBackGroundRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static AllOperatorBackGroundRequest mInstance;
    /**
     * Set only inside getInstance; an object built with the public constructor before getInstance
     * ever ran leaves this null, and onResponse's session calls then throw into its catch block.
     */
    public static SessionManager session;
    public String paramsval = "blank";

    public AllOperatorBackGroundRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static AllOperatorBackGroundRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AllOperatorBackGroundRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {
        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        // Saved so that Crashlytics reports from either callback name the URL that produced them.
        paramsval = (url.toString());

        // 300000 ms (5 minutes) for the first attempt; the default retry count lets Volley resend
        // once after a timeout.
        int socketTimeout = 300000;// 5 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        customStringVolleyRequest.setRetryPolicy(policy);

        mRequestQueue.add(customStringVolleyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // No caller is told of the failure: the error is only logged when logging is on and is
            // reported to Crashlytics below.
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = 0;
                if (networkResponse != null) {
                    statusCode = networkResponse.statusCode;
                }

                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Empty, "null" and "[]" bodies are skipped, so a previously cached operator list
            // stays in place; any other body is stored before StaticLoadOP processes it.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                session.setOpList(response);
                session.StaticLoadOP(response);
            }
        } catch (Exception e) {
            // Records the raw body with the URL when either session call throws; nothing else is
            // undone.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response.toString());
        }
    }
}
