/*
 * Queues a refund-transaction validation request on the shared Volley queue and reports the JSON
 * outcome to a RequestListener. getInstance returns one shared object; serverRequest stores the
 * listener and URL in fields and uses the object itself as both Volley callbacks. Because of this,
 * only the most recent caller's listener hears about results. ResponseCode "0" yields "VRT0", any
 * other code yields "VRT1", and network or parse failures yield "ERROR". A SessionID in the reply
 * is copied into SessionManager on either outcome.
 */
package com.rendalor.rbldmr.rblrequestmanager;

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

public class RBLValidateRefundTransactionRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = RBLValidateRefundTransactionRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static RBLValidateRefundTransactionRequest mInstance;
    /**
     * Holds the URL of the request sent last, used only as a prefix in Crashlytics reports; it is
     * "blank" before any request.
     */
    public String paramsval = "blank";
    public RequestListener requestListener;
    public static SessionManager session;
    public RBLValidateRefundTransactionRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and sets the static session, so later calls reuse
     * the first Context; concurrent first calls are not guarded.
     */
    public static RBLValidateRefundTransactionRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLValidateRefundTransactionRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {
        this.requestListener = requestListener;

        Request<String> customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = (url.toString());

        // The first attempt waits up to 300000 ms (5 minutes); Volley's default retry count allows
        // a resend after a timeout, with the wait grown by the default multiplier.
        int socketTimeout = 300000;// 5 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        customStringVolleyRequest.setRetryPolicy(policy);
        mRequestQueue.add(customStringVolleyRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // With no HTTP reply, for example a timeout, the else branch below sends the generic
            // AppConfig.ERROR message.
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = 0;
                if (networkResponse != null) {
                    statusCode = networkResponse.statusCode;
                }

                // The status code picks the message: 404, 500, 503 and 504 have dedicated texts,
                // and every other code, such as 400, falls to AppConfig.ERROR.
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
        // Outside the try, so Crashlytics gets a record of every error, tagged with the last URL.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            String sessionId = "";
            // Parsing comes first, so any body that is not a JSON object throws straight into the
            // catch block and reports "ERROR".
            JSONObject jsonObject = new JSONObject(response);
            if (response.equals("null")|| response.equals("")|| response.equals("[]"))
                requestListener.onStatus("ELSE", "Server not Responding!");
            else {
                if(jsonObject.has("SessionID")) {
                    sessionId = jsonObject.getString("SessionID");
                }
                // Both fields must be present or the catch block reports "ERROR"; getString also
                // accepts a number, so ResponseCode 0 counts as "0".
                String ResponseCode = jsonObject.getString("ResponseCode");
                String ResponeMessage = jsonObject.getString("ResponseMessage");
                if (ResponseCode.equals("0")) {
                    // Skips an empty id and the literal "null". Example:
                    // {"ResponseCode":"7","ResponseMessage":"Bad","SessionID":"s1"} still saves
                    // "s1", then reports ("VRT1","Bad").
                    if(sessionId.length()!=0 &&!sessionId.equals("null")) {
                        session.setRBLSession(sessionId);
                    }
                    requestListener.onStatus("VRT0", ResponeMessage);
                } else {
                    if(sessionId.length()!=0 &&!sessionId.equals("null")) {
                        session.setRBLSession(sessionId);
                    }
                    requestListener.onStatus("VRT1", ResponeMessage);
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
