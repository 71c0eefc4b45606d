/*
 * Sends a transfer request through the shared Volley queue and parses the JSON reply into a
 * RechargeBean. The bean goes first to the caller's RechargeListener and then to the app-wide
 * balance listener. getInstance creates the single instance and its SessionManager, and
 * serverRequest stores the listeners and URL before enqueuing. Volley then calls onResponse or
 * onErrorResponse on that same instance. Every error path hands the listener a null bean, so only
 * the "TRANSFER" tag carries data.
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
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RechargeListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RBLTransferRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Set together with session only in getInstance. Later calls return this instance and ignore
     * their context.
     */
    public static RBLTransferRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Replaced by each serverRequest, so replies always reach the listener of the most recent
     * call.
     */
    public RechargeListener rechargeListener;
    /**
     * Read from AppConfig.BALUPDATELISTENER when the request is sent. A listener registered later
     * is not used for a reply already in flight.
     */
    public BalUpdateListener balUpdateListener;
    public static SessionManager session;
    /**
     * Replaced by a fresh RechargeBean on each successful parse. After a failed parse it still
     * holds the previous reply's values.
     */
    public RechargeBean bean;
    public String paramsval = "blank";
    public static final String TAG = RBLTransferRequest.class.getSimpleName();

    public RBLTransferRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static RBLTransferRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLTransferRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RechargeListener methodTo, String url, Map<String, String> params) {

        this.rechargeListener = methodTo;
        this.balUpdateListener = AppConfig.BALUPDATELISTENER;
        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        paramsval = url.toString();
        // Zero retries, so Volley sends the request once and reports a timeout after 300000 ms as
        // an error instead of resending it.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {

            // A null networkResponse means no HTTP reply arrived, as with a timeout or a lost
            // connection, and leads to the generic AppConfig.ERROR message.
            NetworkResponse response = error.networkResponse;
            int statusCode = 0;

            if (response != null && response.data != null) {
                if (response != null) {
                    statusCode = response.statusCode;
                }
                // Statuses 404, 500, 503 and 504 each map to their own AppConfig message, and any
                // other status gets AppConfig.ERROR.
                if (statusCode == 404) {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR404, null);
                } else if (statusCode == 500) {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR500, null);
                } else if (statusCode == 503) {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR503, null);
                } else if (statusCode == 504) {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR504, null);
                } else {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);
                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);
        }
        // This report carries only the Volley error text. The parse-failure report below also
        // prefixes the URL.
        FirebaseCrashlytics.getInstance().recordException(new Exception(error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {
            // Only these exact strings are treated as an empty reply; any other text is parsed.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                rechargeListener.onRecharge("ELSE", "Server not Responding!", null);
            } else {
                // Wrapping the body in brackets turns one object into a one-element array, so the
                // loop runs once. A body of two comma-separated objects becomes a two-element
                // array, and the second object's values overwrite the first's in the same bean.
                StringBuffer result = new StringBuffer("[" + response + "]");
                JSONArray JsonArray = new JSONArray(result.toString());
                bean = new RechargeBean();

                for (int i = 0; i < JsonArray.length(); i++) {
                    JSONObject jObj = JsonArray.getJSONObject(i);
                    // All seven keys are required. If any key is missing, getString throws and the
                    // catch reports "ERROR".
                    bean.setReqid(jObj.getString("reqid"));
                    bean.setStatus(jObj.getString("status"));
                    bean.setRemark(jObj.getString("remark"));
                    bean.setBalance(jObj.getString("balance"));
                    bean.setMn(jObj.getString("mn"));
                    bean.setField1(jObj.getString("field1"));
                    bean.setEc(jObj.getString("ec"));
                }

                // The message argument is the reply's status field, not a fixed text. The balance
                // listener runs only after the recharge listener has returned.
                rechargeListener.onRecharge("TRANSFER", bean.getStatus(), bean);
                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session, bean, "1", "2");
                }
            }
        } catch (Exception e) {
            // Any parse failure reports a fixed message with a null bean and records the URL and
            // raw body.
            rechargeListener.onRecharge("ERROR", "Something wrong happening!!", null);
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs whether parsing succeeded or not, so the raw body always appears in the log when
        // AppConfig.LOG is on.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

}
