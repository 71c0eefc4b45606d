/*
 * Registers a remitter through the shared Volley queue and, on success, stores the remitter id the
 * server returns in the session. Like the other request classes, one shared instance keeps the
 * caller's listener and the URL, and Volley calls back into it. The SessionManager is held in a
 * static field set alongside the instance, and onResponse writes the id there before telling the
 * listener. Every statuscode, "TXN" included, is passed to the listener unchanged with the
 * server's status text. Network errors become "ERROR" with an HTTP-specific message and are
 * recorded to Crashlytics.
 */
package com.rendalor.ipaydmr.ipayrequestmanager;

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

public class IPayRemitterRegistrationRequest implements Response.Listener<String>, Response.ErrorListener
{
    public static final String TAG = "IPayRemitterRegistrationRequest";
    /**
     * Created on the first getInstance call and reused after that, so only the first Context is
     * used.
     */
    public static IPayRemitterRegistrationRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Set by every serverRequest, so a reply to an older in-flight request reaches the newest
     * caller.
     */
    public RequestListener requestListener;
    /**
     * Assigned together with mInstance on first use. It is the session that receives the remitter
     * id in onResponse.
     */
    public static SessionManager session;
    /**
     * URL of the most recent request, used to label Crashlytics reports, and "blank" until one is
     * sent.
     */
    public String paramsval = "blank";

    public IPayRemitterRegistrationRequest(Context context)
    {
        // Takes the queue shared through CustomVolleyRequestQueue.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static IPayRemitterRegistrationRequest getInstance(Context context)
    {
        if (mInstance == null) {
            mInstance = new IPayRemitterRegistrationRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }
    
    public void serverRequest(RequestListener requestListener11, String serverurl, Map<String, String> params) 
    {
        requestListener = requestListener11;
        // This object serves as both the success and the error listener.
        Request<String> request = new CustomStringVolleyRequest(serverurl, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, serverurl.toString() + params.toString());
        }
        paramsval = serverurl.toString();
        // The timeout is 300000 ms with one retry. Volley adds timeout × 1.0 before retrying, so
        // the retry can run for up to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError1) 
    {
       try
       {
        // A missing networkResponse means no HTTP reply arrived, for example on a timeout, and
        // leads to the generic ERROR in the else branch.
        if (volleyError1.networkResponse != null && volleyError1.networkResponse.data != null)
        {
            int statuscode = 0;


            if (volleyError1.networkResponse != null) {
                statuscode = volleyError1.networkResponse.statusCode;
            }
            // Only 404, 500, 503 and 504 have dedicated messages; any other code such as 403 uses
            // AppConfig.ERROR.
            if (statuscode == 404) {
                requestListener.onStatus("ERROR", AppConfig.ERROR404);
            } else if (statuscode == 500) {
                requestListener.onStatus("ERROR", AppConfig.ERROR500);
            } else if (statuscode == 503) {
                requestListener.onStatus("ERROR", AppConfig.ERROR503);
            } else if (statuscode == 504) {
                requestListener.onStatus("ERROR", AppConfig.ERROR504);
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
            if (AppConfig.LOG) {
                Log.e(TAG, "onErrorResponse  :: " + volleyError1.getMessage());
            }
        } else {
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        }catch (Exception e)
        {
            // Even if reading the error or the listener itself throws, the caller is sent a
            // generic ERROR.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Recorded after every error callback, as the URL plus Volley's error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+volleyError1.toString()));
    }


    @Override
    public void onResponse(String response) 
    {

        try {


            JSONObject jObj = null;
            jObj = new JSONObject(response);

            if(response.equals("null") || response.equals("") || response.equals("[]")){

            } else {

                // Both keys must exist; otherwise getString throws and the catch block reports
                // ERROR.
                String statuscode = jObj.getString("statuscode");
                String status = jObj.getString("status");

                if(statuscode.equals("TXN")){

                    // data is read as a string and parsed again, so it must hold a JSON object.
                    // The id is taken from data.remitter.id.
                    JSONObject jobjData = new JSONObject(jObj.getString("data"));
                    JSONObject razorobj = new JSONObject(jobjData.getString("remitter"));
                    String iPayremId = razorobj.getString("id");


                    // The id is saved before the listener is told, so code reacting to "TXN" can
                    // already read it from the session. If data, remitter or id is missing,
                    // nothing is stored and the listener gets ERROR instead of TXN.
                    session.setPref_IPAY_ID(iPayremId);
                    requestListener.onStatus(statuscode, status);

                }else{
                    requestListener.onStatus(statuscode, status);
                }

            }
        } catch (Exception e) {
            // Also reached when the remitter id cannot be extracted from a "TXN" reply. The raw
            // body and URL go to Crashlytics.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Logs the raw reply after processing, whether or not it parsed.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

}
