/*
 * Sends a recharge request, turns the JSON object in the reply into a RechargeBean for a
 * RechargeListener, then tells a balance listener about it. getInstance creates the shared
 * instance along with a SessionManager kept in a static field; serverRequest stores the recharge
 * listener, picks up the current AppConfig.BALUPDATELISTENER and queues one attempt. Volley then
 * calls onResponse or onErrorResponse, which use those fields. Errors and bad replies reach
 * onRecharge with a null bean and tag ERROR or ELSE, while a parsed reply goes out with tag
 * RECHARGE and the bean's status.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RechargeListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.rendalor.config.AppConfig.ERROR;
import static com.rendalor.config.AppConfig.ERROR404;
import static com.rendalor.config.AppConfig.ERROR500;
import static com.rendalor.config.AppConfig.ERROR503;
import static com.rendalor.config.AppConfig.ERROR504;
import static com.rendalor.config.AppConfig.LOG;

public class RechargeRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = RechargeRequest.class.getSimpleName();
    public static RechargeRequest mInstance;
    /**
     * Set only when getInstance creates the instance, and passed to the balance listener after
     * each parsed reply.
     */
    public static SessionManager session;
    public RequestQueue mRequestQueue;
    public RechargeListener rechargeListener;
    /**
     * Read again from AppConfig on every serverRequest, so a listener registered later takes
     * effect on the next request; when null, the balance update is skipped.
     */
    public BalUpdateListener balUpdateListener;
    public String paramsval = "blank";
    /**
     * Replaced by a new bean for each non-empty reply, so it holds the last recharge that was
     * parsed.
     */
    public RechargeBean bean;

    public RechargeRequest(Context context) {
        mRequestQueue = getRequestQueue(context);

    }

    public static RechargeRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RechargeRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }
    private RequestQueue getRequestQueue(Context context) {
        return CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public void serverRequest(RechargeListener listener, String strsubUrl, Map<String, String> params) {
        this.rechargeListener = listener;
        this.balUpdateListener = AppConfig.BALUPDATELISTENER;
        Request<String> stringRequest = new CustomStringVolleyRequest(strsubUrl, params, this, this);
        if (LOG) Log.e(TAG, strsubUrl.toString() + params.toString());
        paramsval = strsubUrl.toString();
        // Zero retries means one attempt with a 300000 ms timeout, so a slow recharge request is
        // never sent a second time by Volley.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // Only a reply with a body gets a status-specific message; a timeout or lost
            // connection gets the generic ERROR, always with a null bean.
            if ((error.networkResponse != null) && (error.networkResponse.data != null)) {
                NetworkResponse networkResponse = error.networkResponse;
                int httpStatusCode = 0;
                if (networkResponse != null) {
                    httpStatusCode = networkResponse.statusCode;
                }
                // Example: a 500 reply calls onRecharge("ERROR", ERROR500, null), and a code not
                // listed, such as 502, gets ERROR.
                if (httpStatusCode == 404) {
                    rechargeListener.onRecharge("ERROR", ERROR404, null);

                } else if (httpStatusCode == 500) {
                    rechargeListener.onRecharge("ERROR", ERROR500, null);
                } else if (httpStatusCode == 503) {
                    rechargeListener.onRecharge("ERROR", ERROR503, null);
                } else if (httpStatusCode == 504) {
                    rechargeListener.onRecharge("ERROR", ERROR504, null);
                } else {
                    rechargeListener.onRecharge("ERROR", ERROR, null);
                }
                if (LOG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                rechargeListener.onRecharge("ERROR", ERROR, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rechargeListener.onRecharge("ERROR", ERROR, null);
        }
        // Every failure goes to Crashlytics with the last URL, after the listener has been told.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));

    }

    @Override
    public void onResponse(String response) {

        try {
            // These checks run before any parsing, so an empty, "null" or "[]" body gets the ELSE
            // tag instead of an exception.
            if ((response.equals("null")) || (response.equals("")) || (response.equals("[]"))) {
                rechargeListener.onRecharge("ELSE", "Server not Responding!", null);
            } else {
                // Wrapping the body in brackets makes one object into an array of one: {"reqid":…}
                // becomes [{"reqid":…}] of length 1. A body that is already an array becomes an
                // array inside an array, and getJSONObject(0) then throws into the catch.
                StringBuffer jsonbuffer = new StringBuffer("[" + response + "]");
                JSONArray jsonArray = new JSONArray(jsonbuffer.toString());
                bean = new RechargeBean();

                // Each object writes into the same bean, so with more than one the last wins; all
                // seven keys must be present or getString throws.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    bean.setReqid(object.getString("reqid"));
                    bean.setStatus(object.getString("status"));
                    bean.setRemark(object.getString("remark"));
                    bean.setBalance(object.getString("balance"));
                    bean.setMn(object.getString("mn"));
                    bean.setField1(object.getString("field1"));
                    bean.setEc(object.getString("ec"));
                }
                // The recharge listener is told first; the balance listener then gets the session,
                // the bean and the fixed arguments "1" and "2".
                rechargeListener.onRecharge("RECHARGE", bean.getStatus(), bean);

                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session, bean, "1", "2");
                }
            }
        } catch (Exception e) {
            // A parse failure reaches the recharge listener with a null bean and skips the balance
            // update.
            rechargeListener.onRecharge("ERROR", "Something wrong happening!!", null);
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (LOG) Log.e(TAG, e.toString());
        }
        if (LOG) Log.e(TAG, "Response  :: " + response);
    }
}
