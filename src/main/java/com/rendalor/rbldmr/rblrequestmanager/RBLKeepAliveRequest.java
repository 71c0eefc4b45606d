/*
 * Sends a keep-alive call through the shared Volley queue. When the reply holds ResponseCode,
 * SessionID and ResponseMessage, and ResponseCode is "0", it saves the returned SessionID as the
 * RBL session. That session update is the code's only effect on the app. Network errors and
 * unparsable replies are only recorded to Crashlytics, tagged with the last URL.
 */
package com.rendalor.rbldmr.rblrequestmanager;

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

public class RBLKeepAliveRequest implements Response.Listener<String>, Response.ErrorListener {

    public static RBLKeepAliveRequest mInstance;
    public RequestQueue mRequestQueue;
    public static final String TAG = RBLKeepAliveRequest.class.getSimpleName();
    public String  paramsval="blank";
    /**
     * Static, and created only in getInstance from the first Context passed there.
     */
    public static SessionManager session;

    public RBLKeepAliveRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static RBLKeepAliveRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLKeepAliveRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Queues the call; callers see the outcome only through the session that the reply updates.
     */
    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {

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
     * A failed keep-alive is only recorded to Crashlytics; the stored session is left unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {


        FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
        crashlytics.recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            String ResponseCode, SessionID, ResponseMessage;

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // All three keys must be present; otherwise the reply is ignored, with no
                // exception and no report.
                if (jsonObject.has("ResponseCode") && jsonObject.has("SessionID") && jsonObject.has("ResponseMessage")) {
                    ResponseCode = jsonObject.getString("ResponseCode");
                    SessionID = jsonObject.getString("SessionID");
                    ResponseMessage = jsonObject.getString("ResponseMessage");

                    // Any non-zero code keeps the current session as it is.
                    if (ResponseCode.equals("0")) {
                        session.setRBLSession(SessionID);
                    }

                }

            }

        } catch (Exception e) {


            // Records the raw reply with the URL when it is not a JSON object.
            FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
            crashlytics.recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }

        // Logged after parsing, whether parsing succeeded or not.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }


    }
}
