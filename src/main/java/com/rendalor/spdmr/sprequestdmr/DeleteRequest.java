/*
 * Posts parameters to a URL through the app's shared Volley queue and reports the JSON reply to a
 * RequestListener. A success is signalled with the code "DEL" plus the server's OTCReferenceCode.
 * Callers use getInstance, then serverRequest; Volley later invokes onResponse or onErrorResponse
 * on that same shared object. The listener and URL are held in fields, so the last serverRequest
 * call decides who receives any reply still pending.
 */
package com.rendalor.spdmr.sprequestdmr;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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

public class DeleteRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Holds the URL of the latest request and tags crash reports from both callbacks.
     */
    public String paramsval="blank";
    public static DeleteRequest mInstance;
    public RequestQueue mRequestQueue;
    public static final String TAG = "DeleteRequest";
    /**
     * Replaced on every call; a reply is delivered to whichever listener is stored when it
     * arrives.
     */
    public RequestListener requestListener;
    public DeleteRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }
    public static DeleteRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DeleteRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }
    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {

        requestListener=listener;
        CustomStringVolleyRequest stringRequest=new CustomStringVolleyRequest(url, params, this , this);
        if(AppConfig.LOG){
            Log.e(TAG,url.toString()+params.toString());}
        paramsval=url.toString();
        // First attempt times out after 300000 ms. The default single retry with a backoff
        // multiplier of 1 then allows 600000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {

            // Status-code mapping applies only when the server sent a response body; errors
            // without one, such as timeouts, get AppConfig.ERROR.
            if (error instanceof VolleyError && error != null
                    && error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode=0;
                if (error != null && error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                // Example: 500 becomes AppConfig.ERROR500, while 400 falls through to
                // AppConfig.ERROR.
                if(statusCode == 404){
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }else  if(statusCode == 500){
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }else  if(statusCode == 503){
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }else  if(statusCode == 504){
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if(AppConfig.LOG){
                    Log.e(TAG,"onErrorResponse  :: "+error.getMessage()); }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also runs when the listener throws inside the try, giving it a second error call.
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Every error is recorded, after the listener has already been notified.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A body that is not a JSON object throws here and is reported with the generic
            // failure message.
            JSONObject reader = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE","Server not Responding!");
            } else {

                String statuscode=reader.getString("statuscode");
                String status=reader.getString("status");
                // Read before the statuscode check, so a non-zero reply lacking "OTCReferenceCode"
                // throws and reaches the listener as the generic error instead of the server's
                // status.
                String OTCReferenceCode=reader.getString("OTCReferenceCode");
                // Example: statuscode "0" with OTCReferenceCode "R7" gives onStatus("DEL","R7");
                // statuscode "5" with status "fail" gives onStatus("5","fail").
                if(statuscode.equals("0")){
                    requestListener.onStatus("DEL",OTCReferenceCode);
                }else{
                    requestListener.onStatus(statuscode,status);
                }

            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if(AppConfig.LOG){
                Log.e(TAG,e.toString()); }
            // Crash report pairs the URL with the raw body for diagnosis.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
        }
        // Logged on both the parsed and failed paths, after the listener call.
        if(AppConfig.LOG){
            Log.e(TAG,"Response  :: "+response);
        }
    }
}
