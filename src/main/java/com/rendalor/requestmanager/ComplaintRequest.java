/*
 * Sends a request and forwards the server's status text to a RequestListener. Callers use the
 * shared instance from getInstance and call serverRequest, after which Volley calls onResponse or
 * onErrorResponse on it. A reply must be a JSON object with a status field, which is passed on
 * under the key "COMP". Empty replies are reported as "ELSE", and HTTP or parse failures are
 * reported as "ERROR".
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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

public class ComplaintRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = ComplaintRequest.class.getSimpleName();
    /**
     * Shared singleton; requestListener and paramsval belong to the most recent serverRequest
     * call.
     */
    public static ComplaintRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;

    public String paramsval = "blank";


    public ComplaintRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * The first caller's context builds the instance, and a SessionManager is constructed for it
     * but not stored; later calls return the existing instance.
     */
    public static ComplaintRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ComplaintRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }



    public void serverRequest(RequestListener requestListener,String url, Map<String, String> params) {
        this.requestListener=requestListener;
        Request<String> stringRequest = new CustomStringVolleyRequest(url, params, this, this);
        if(AppConfig.LOG){Log.e(TAG,url.toString()+params.toString());}
        paramsval= url.toString();

        // A 300000 ms timeout with one retry; with backoff multiplier 1.0 the retry waits 600000
        // ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Status codes are mapped only when the error includes a response body; errors without
            // one get AppConfig.ERROR.
            if(error.networkResponse!=null&&error.networkResponse.data!=null){
                int statusCode = 0;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;

                }
                // Example: a 404 reply maps to AppConfig.ERROR404, while any unlisted code gets
                // AppConfig.ERROR.
                if(statusCode==404){
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }
                else if (statusCode==500){
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }
                else if (statusCode==503){
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }
                else if (statusCode==504){
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }
                else{
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if(AppConfig.LOG){Log.e(TAG, "onErrorResponse  :: " + error.getMessage());}
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Always records the URL and the error in Crashlytics after notifying the listener.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {
            if(response.equals("null")||response.equals("")||response.equals("[]")){
                // Empty replies use the key "ELSE", not "ERROR", so the listener can tell them
                // apart from failures.
                requestListener.onStatus("ELSE", "Server not Responding!");
            }
            else {
                // A reply that is not a JSON object, or that lacks status, throws here and is
                // reported from the catch block.
                JSONObject object = new JSONObject(response);
                if(!response.equals("null")&&!response.equals("")&&!response.equals("[]")){
                    String status =object.getString("status");
                    // The server's status text is passed on unchanged under "COMP".
                    requestListener.onStatus("COMP", status);
                }

            }
        }catch (Exception e){
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if(AppConfig.LOG){Log.e(TAG, e.toString());}
            // The URL and the full reply are recorded for replies that could not be read.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
        }
        if(AppConfig.LOG){Log.e(TAG, "Response  :: " + response);}
    }
}
