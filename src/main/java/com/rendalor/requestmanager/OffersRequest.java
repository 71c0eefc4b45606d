/*
 * Fetches offer settings over Volley and saves the enable flag, title and content into the session
 * through SessionManager.setOffers. getInstance creates the shared object and the static session
 * together. serverRequest sends a single attempt, and Volley later calls onResponse or
 * onErrorResponse. No listener is kept, so callers learn nothing directly: success changes stored
 * session data, and failures are only recorded to Crashlytics and the log.
 */
package com.rendalor.requestmanager;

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

public class OffersRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = OffersRequest.class.getSimpleName();
    public static OffersRequest mInstance;
    /**
     * Set only inside getInstance, so onResponse depends on getInstance having run at least once.
     * Otherwise the null session throws and the catch records it.
     */
    public static SessionManager session;
    public RequestQueue mRequestQueue;

    public String paramsval = "blank";

    public OffersRequest(Context context) {
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static OffersRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OffersRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {
        CustomStringVolleyRequest stringRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString();
        // no retries for the offers request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                0, (float) 0));
        mRequestQueue.add(stringRequest);


    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are only recorded; nothing reaches the caller and the stored offer settings stay
        // as they were.
        try {
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(String response) {

        try {


            // The body must be a JSON object. Anything else, including "null", "" or "[]", throws
            // here and goes to the catch.
            JSONObject jobj = new JSONObject(response);


            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // All three keys are read before setOffers runs, so a missing key aborts the save
                // and leaves the earlier offer settings intact.
                String enableoffer = jobj.getString("enableoffer");
                String title = jobj.getString("title");
                String content = jobj.getString("content");
                session.setOffers(enableoffer, title, content);
            }
        } catch (Exception e) {
            // The raw reply goes to Crashlytics with the URL so bad server output can be examined.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
