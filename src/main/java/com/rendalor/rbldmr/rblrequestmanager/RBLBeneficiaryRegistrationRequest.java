/*
 * Sends a beneficiary registration request through the shared Volley queue and turns the JSON
 * reply into a status callback. On ResponseCode "0" it fills a BeneficiaryRegistration with the
 * transaction reference, acknowledgement number and beneficiary code, publishes it as
 * RBLConstant.BENEFICIARYREGISTRATION and reports "BR0". Any other code reports "BR1" with the
 * server's message. On both branches the returned SessionID replaces the stored RBL session.
 * Network errors become an "ERROR" status whose message depends on the HTTP code, and errors and
 * parse failures are also sent to Crashlytics with the last URL.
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
import com.rendalor.rbldmr.model.BeneficiaryRegistration;
import com.rendalor.rbldmr.utils.RBLConstant;

import java.util.Map;

import org.json.JSONObject;

public class RBLBeneficiaryRegistrationRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Single shared instance; its listener field is overwritten by each serverRequest call.
     */
    public static RBLBeneficiaryRegistrationRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static final String TAG = RBLBeneficiaryRegistrationRequest.class.getSimpleName();

    public static SessionManager session;

    /**
     * Rebuilt for each reply, but published only on the success path.
     */
    public BeneficiaryRegistration beneficiaryRegistration;
    public String  paramsval="blank";

    public RBLBeneficiaryRegistrationRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static RBLBeneficiaryRegistrationRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLBeneficiaryRegistrationRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Stores the listener and the URL before queueing, because both callbacks read these fields.
     */
    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;

        CustomStringVolleyRequest customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG) {
            Log.e(TAG, url.toString()+params.toString());
        }
        paramsval=url.toString();
        // 300000 ms (five minutes) initial timeout, with Volley's default retry count and backoff
        // multiplier.
        int TIME_OUT = 5 * 60 * 1000;
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customStringVolleyRequest);
    }

    /**
     * Maps the HTTP status to a message: 404, 500, 503 and 504 each have their own AppConfig text,
     * and any other code gets AppConfig.ERROR. An error with no network response or no body, such
     * as a timeout, also gets AppConfig.ERROR. For example, a 503 reply yields onStatus("ERROR",
     * AppConfig.ERROR503).
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data!=null) {
                int statusCode=0;
                if(response!=null){
                    statusCode=response.statusCode;
                }

                if(statusCode==404){
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }else if (statusCode==500){
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }else if (statusCode==503){
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }else if (statusCode==504){
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }else
                {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);

                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e1) {
            // An exception while mapping still produces a generic error status, so the caller
            // hears of the failure.
            e1.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Runs after the listener has been told, on every error path, with the URL and the error
        // text.
        FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
        crashlytics.recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            beneficiaryRegistration = new BeneficiaryRegistration();

            JSONObject jsonObject = new JSONObject(response);

            String ResponseCode, SessionID, ResponseMessage;

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                ResponseCode = jsonObject.getString("ResponseCode");
                SessionID = jsonObject.getString("SessionID");
                ResponseMessage = jsonObject.getString("ResponseMessage");

                // The SessionID is saved on both branches, so the next call uses the server's
                // latest session.
                if (ResponseCode.equals("0")) {

                    // Missing keys throw here, before the session or RBLConstant change, and lead
                    // to the "ERROR" callback.
                    beneficiaryRegistration.setTransactionRefNo(jsonObject.getString("TransactionRefNo"));
                    beneficiaryRegistration.setAckNo(jsonObject.getString("AckNo"));
                    beneficiaryRegistration.setBeneficiaryCode(jsonObject.getString("BeneficiaryCode"));


                    session.setRBLSession(SessionID);

                    // Published before "BR0" is sent, so the listener can read it straight away.
                    RBLConstant.BENEFICIARYREGISTRATION = beneficiaryRegistration;

                    requestListener.onStatus("BR0", ResponseMessage);

                } else {

                    session.setRBLSession(SessionID);

                    // The server's message is passed on unchanged.
                    requestListener.onStatus("BR1", ResponseMessage);

                }


            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            // A parse failure or missing key is reported as "ERROR" with a fixed message, then
            // sent to Crashlytics with the raw reply.
            requestListener.onStatus("ERROR", "Something wrong happening!!");

            FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
            crashlytics.recordException(new Exception(paramsval+" "+response));

            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }

        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
