/*
 * Sends a user registration request through the Volley queue and passes the server's verdict to a
 * RequestListener. It shares the singleton and stored-listener pattern of the other request
 * classes. The reply is read as a JSON object whose "statuscode" text is itself used as the
 * onStatus tag, so the caller must handle "SUCCESS", "FAILED" and any other code the server sends.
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

public class UserRegisterRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = UserRegisterRequest.class.getSimpleName();

    public static UserRegisterRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public String paramsval = "blank";

    public UserRegisterRequest(Context ctx) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(ctx).getRequestQueue();
    }

    /**
     * Only the first call's ctx is used; a SessionManager is also built from it and not kept.
     */
    public static UserRegisterRequest getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new UserRegisterRequest(ctx);
            new SessionManager(ctx);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener requestListener, String URL, Map<String, String> param) {

        this.requestListener = requestListener;
        Request<String> req = new CustomStringVolleyRequest(URL, param, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, URL.toString() + param.toString());
        }
        paramsval = URL.toString();
        // Up to 300000 ms per attempt, with Volley's default retry count and backoff.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(req);

    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                int Status = 0;
                if (volleyError.networkResponse != null) {
                    Status = volleyError.networkResponse.statusCode;
                }

                if (Status == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (Status == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (Status == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (Status == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }

        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Unlike the other reports in this class, this one holds only the Volley error text,
        // without the request URL.
        FirebaseCrashlytics.getInstance().recordException(new Exception(volleyError.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String stattusdes = jsonObj.getString("statuscode");
                String message = jsonObj.getString("status");
                // For example, {"statuscode":"SUCCESS","status":"Registered"} gives
                // onStatus("SUCCESS", "Registered"). "FAILED" forwards its message the same way,
                // while any other code, such as "PENDING", arrives with the fixed text "Server not
                // Responding!".
                if (stattusdes.equals("SUCCESS")) {
                    requestListener.onStatus(stattusdes,message);
                } else if (stattusdes.equals("FAILED")) {
                    requestListener.onStatus(stattusdes,message);
                } else {
                    requestListener.onStatus(stattusdes,"Server not Responding!");
                }
            } else {
                requestListener.onStatus("ELSE","Server not Responding!");
            }

        } catch (Exception e) {
            requestListener.onStatus("ERROR","Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+ " " +response));
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
