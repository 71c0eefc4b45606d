/*
 * Sends a validation request through the shared Volley queue and reduces the JSON reply to a
 * status tag and message for a RequestListener. Unlike the sender registration flow, the SessionID
 * key is optional here. It is stored only when it carries a real value, so an earlier stored
 * session survives replies that omit it. getInstance creates the single instance and its
 * SessionManager, and serverRequest records the listener and URL before enqueuing. Volley answers
 * on this same instance.
 */
package com.rendalor.rbldmr.rblrequestmanager;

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

public class RBLValidateBeneficiaryRegistrationRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Assigned together with the static session only in getInstance, which onResponse depends on.
     * Later contexts are ignored.
     */
    public static RBLValidateBeneficiaryRegistrationRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Replaced on every serverRequest, so a late reply reaches the listener of the most recent
     * call.
     */
    public RequestListener requestListener;
    public static SessionManager session;
    /**
     * Latest request URL, used as a prefix in Crashlytics reports; "blank" before any request.
     */
    public String paramsval = "blank";
    public static final String TAG = RBLValidateBeneficiaryRegistrationRequest.class.getSimpleName();

    public RBLValidateBeneficiaryRegistrationRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static RBLValidateBeneficiaryRegistrationRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLValidateBeneficiaryRegistrationRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener methodTo, String url, Map<String, String> params) {

        this.requestListener = methodTo;
        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = url.toString();
        // The timeout is 300000 ms with one retry. Multiplier 1.0 makes Volley double the timeout
        // to 600000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {

            // Without an HTTP reply, such as on a timeout, networkResponse is null and the generic
            // AppConfig.ERROR message is sent.
            NetworkResponse response = error.networkResponse;
            int statusCode = 0;

            if (response != null && response.data != null) {

                statusCode = response.statusCode;

                // Statuses 404, 500, 503 and 504 each get their own AppConfig message, and
                // anything else gets AppConfig.ERROR. The tag is always "ERROR".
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
        // Recorded after every error branch, including the catch, with the URL and the Volley
        // error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {

            // Only these exact bodies are treated as an empty reply; any other text is parsed as
            // JSON.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                requestListener.onStatus("ELSE", "Server not Responding!");

            } else {

                JSONObject jsonObject = new JSONObject(response);
                // Starts empty, so a reply without the SessionID key leaves nothing to store.
                String SessionID = "";
                if (jsonObject.has("SessionID")) {
                    SessionID = jsonObject.getString("SessionID");
                }
                // ResponseCode and ResponseMessage are required. Without either, getString throws
                // and the catch reports "ERROR".
                String responseCode = jsonObject.getString("ResponseCode");
                String ResponseMessage = jsonObject.getString("ResponseMessage");

                // Example: code "0" reports "VBR0", and any other code, such as "2", reports
                // "VBR1". Both report ResponseMessage.
                if (responseCode.equals("0")) {

                    // Skips an empty ID and the literal text "null", which keeps whatever session
                    // was stored before.
                    if (SessionID.length() != 0 && !SessionID.equals("null")) {
                        session.setRBLSession(SessionID);
                    }
                    requestListener.onStatus("VBR0", ResponseMessage);


                } else {

                    if (SessionID.length() != 0 && !SessionID.equals("null")) {
                        session.setRBLSession(SessionID);
                    }
                    requestListener.onStatus("VBR1", ResponseMessage);
                }

            }

        } catch (Exception e) {

            // Reports a fixed message for any parse or listener failure and records the URL with
            // the raw body.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }

        }
        // Placed after the try/catch, so the raw body is logged on both paths when AppConfig.LOG
        // is on.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

}
