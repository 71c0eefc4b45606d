/*
 * Sends a request through the shared Volley queue and hands the reply's statuscode and status,
 * unchanged, to the RequestListener given to serverRequest. getInstance returns one shared object
 * whose fields hold the current listener and URL until Volley calls onResponse or onErrorResponse.
 * HTTP errors map to AppConfig messages, and unparseable replies give a fixed error text. Both
 * kinds of failure are recorded in Crashlytics.
 */
package com.rendalor.ipaydmr.ipayrequestmanager;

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

public class IPayBeneficiaryRemoveValidateRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = IPayBeneficiaryRemoveValidateRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public String paramsval="blank";

    public static IPayBeneficiaryRemoveValidateRequest mInstance;

    public IPayBeneficiaryRemoveValidateRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * The first call decides which context supplies the request queue, and later contexts are
     * ignored.
     */
    public static IPayBeneficiaryRemoveValidateRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayBeneficiaryRemoveValidateRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * The listener field is replaced on every call, so overlapping requests all report to the last
     * listener passed in.
     */
    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
        requestListener = listener;
        Request<String> request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString();
        // Sets the initial timeout to 300000 ms (five minutes), with the library's default retries
        // and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // 404, 500, 503 and 504 each select a matching AppConfig message, and any other code
            // or a missing response selects AppConfig.ERROR.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode = 0;
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    statusCode = response.statusCode;
                }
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
                if (AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Runs after every error branch, so each failure reaches Crashlytics with the URL.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {

            // A body that is not a JSON object throws here and goes to the catch block.
            JSONObject jobj = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statusCode = jobj.getString("statuscode");
                String status = jobj.getString("status");
                // Whatever the code, the listener receives the server's own statuscode and status;
                // a "TXN" reply arrives as onStatus("TXN", status).
                if (statusCode.equals("TXN")) {
                    requestListener.onStatus(statusCode, status);
                }else {
                    requestListener.onStatus(statusCode, status);
                }

            }
        } catch (Exception e) {
            // Handles parse failures and missing fields by reporting "ERROR" and sending the raw
            // body to Crashlytics.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);

    }
}
