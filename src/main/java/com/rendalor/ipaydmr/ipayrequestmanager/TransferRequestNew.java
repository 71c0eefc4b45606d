/*
 * Sends a money transfer request through the shared Volley queue and maps the reply's status to a
 * listener code. A single shared instance keeps the last caller's RequestListener, and Volley
 * calls back into that same object. "SUCCESS" becomes "SIPAY" and "PENDING" becomes "PIPAY"; any
 * other status is passed as is, each with the server's remark. Unlike the sibling classes, every
 * network error gets one fixed connectivity message, and only parse failures are sent to
 * Crashlytics.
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

public class TransferRequestNew implements Response.Listener<String>, Response.ErrorListener
{
    public static final String TAG = "TransferRequestNew";
    /**
     * Created on first use and shared; a Context passed to later calls is ignored.
     */
    public static TransferRequestNew mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Overwritten by each serverRequest, so a reply to an earlier transfer reaches whoever called
     * last.
     */
    public RequestListener requestListener;

    public TransferRequestNew(Context context)
    {
        // Uses the queue held by CustomVolleyRequestQueue.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static TransferRequestNew getInstance(Context context)
    {
        if (mInstance == null) {
            mInstance = new TransferRequestNew(context);
            SessionManager session = new SessionManager(context);
        }
        return mInstance;
    }
    
    public void serverRequest(RequestListener requestListener11, String serverurl, Map<String, String> params) 
    {
        requestListener = requestListener11;
        // This object handles both the success and the error callbacks.
        Request<String> request = new CustomStringVolleyRequest(serverurl, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, serverurl.toString() + params.toString());
        }
        // Zero retries means the request is sent exactly once and fails after a 300000 ms (five
        // minute) timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) 
    {
        // The same connectivity text is used for any Volley error, including HTTP 404 or 500
        // replies. Nothing is recorded to Crashlytics on this path.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + volleyError.toString());
        }
    }


    @Override
    public void onResponse(String response) 
    {

        try {

            JSONObject jObj = null;
            jObj = new JSONObject(response);

            if(response.equals("null") || response.equals("") || response.equals("[]")){
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {


                // Both keys are required; a missing one throws into the catch block.
                String status = jObj.getString("status");
                String remark = jObj.getString("remark");

                // For example, {"status":"SUCCESS","remark":"Done"} gives
                // onStatus("SIPAY","Done"), "PENDING" gives "PIPAY", and "FAILED" is passed as
                // onStatus("FAILED", remark).
                if(status.equals("SUCCESS")){
                    requestListener.onStatus("SIPAY", remark);
                }else if(status.equals("PENDING")){
                    requestListener.onStatus("PIPAY", remark);
                }else{
                    requestListener.onStatus(status, remark);
                }

            }
        } catch (Exception e) {
            // The raw body is logged as a Crashlytics breadcrumb before the exception is recorded,
            // so the report shows which reply failed.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Logs the raw reply after handling, whether or not it parsed.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

}
