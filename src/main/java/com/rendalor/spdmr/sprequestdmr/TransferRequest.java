/*
 * Sends a transfer request through the shared Volley queue and turns the reply into a single
 * onStatus(status, remark) call on the listener given to serverRequest. One instance from
 * getInstance owns the queue. serverRequest stores the listener and the URL in fields that the
 * Volley callbacks onResponse and onErrorResponse read back later. A JSON reply whose status is
 * SUCCESS is reported as TRANS; any other status is passed on unchanged with its remark. Network
 * and parse failures are reported as ERROR and sent to Crashlytics with the stored URL.
 */
package com.rendalor.spdmr.sprequestdmr;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransferRequest implements Response.Listener<String>,

        Response.ErrorListener {

    public static final String TAG = TransferRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    /**
     * URL of the most recent serverRequest call, or "blank" before the first one; it prefixes
     * every Crashlytics report so a failure can be tied to an endpoint.
     */
    public String paramsval="blank";
    public static TransferRequest mInstance;

    /**
     * Replaced on every serverRequest call, so a reply to an earlier request that is still in
     * flight is delivered to the most recently registered listener.
     */
    public RequestListener requestListener;

    public TransferRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the instance on first use only; the queue is taken from the context of that first
     * call and reused for all later calls.
     */
    public static TransferRequest getInstance(Context context){
        if(mInstance == null){
            mInstance = new TransferRequest(context);
            SessionManager session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Registers the listener, builds the request with this object as both success and error
     * callback, and queues it; the outcome arrives later through onResponse or onErrorResponse.
     */
    public void serverRequest(RequestListener mRequestListener, final String url, final Map<String, String> params) {

        requestListener = mRequestListener;

        CustomStringVolleyRequest strReq = new CustomStringVolleyRequest(url, params, this, this);

        // Keep the API token out of logs and crash reports
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove(AppConfig.API_TOKEN);

        // Logs the URL followed by the params copy that has the token removed, never the original
        // map.
        if(AppConfig.LOG) Log.e(TAG, url.toString() + loggedParams.toString());
        paramsval=url.toString();

        // Sets a 300000 ms (five minute) timeout with 0 retries, so a transfer is sent exactly
        // once and a timeout ends in onErrorResponse instead of being resent.
        strReq.setRetryPolicy(new DefaultRetryPolicy(300000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(strReq);
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        try{
            NetworkResponse response = e.networkResponse;
            // A null networkResponse means no HTTP reply arrived, for example on a timeout, and
            // falls to the generic ERROR branch.
            if(response != null && response.data != null) {
                int statusCode=0;
                if(response != null) {
                    statusCode =  response.statusCode;
                }
                // Maps known HTTP codes to their own messages; for example a 504 reply yields
                // ("ERROR", AppConfig.ERROR504), and a 401 yields the generic AppConfig.ERROR.
                if (statusCode==404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }
                else if (statusCode==500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }
                else if (statusCode==503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }
                else if (statusCode==504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }
                else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if(AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + e.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Runs for every error, whichever branch reported it.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+e.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject jObj = new JSONObject(response);

            if(response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {

                // getString throws when status or remark is missing, which sends control to the
                // catch and reports ("ERROR", "Something wrong happening!!").
                String status = jObj.getString("status");
                String remark = jObj.getString("remark");

                if(status.equals("SUCCESS")){
                    requestListener.onStatus("TRANS", remark);
                }else{
                    requestListener.onStatus(status, remark);
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if(AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if(AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
    }
}
