/*
 * Fetches a list of transactions through the shared Volley queue and parses the reply, a top-level
 * JSON array, into GetTransactionsBean objects. Those objects are published in
 * EkoConstant.TRANSACTION. Callers get the singleton with getInstance and call serverRequest.
 * Volley then calls onResponse or onErrorResponse, which report through the listener that
 * serverRequest last stored. A successful parse is signalled with the code "TD" rather than with a
 * server status.
 */
package com.rendalor.ekodmr.ekorequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.ekodmr.ekomodel.GetTransactionsBean;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionsListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = TransactionsListRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static TransactionsListRequest mInstance;
    /**
     * Replaced with a fresh list on every reply, so entries never build up across requests.
     */
    public List<GetTransactionsBean> listview;

    public TransactionsListRequest(Context context) {
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static TransactionsListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TransactionsListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Keeps the listener on the singleton, so the most recent call's listener receives the
     * callback for any reply still pending.
     */
    public void serverRequest(final RequestListener requestListener, String url, Map<String, String> param) {
        this.requestListener = requestListener;
        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, param, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + param.toString());
        }
        int socketTimeout = 300000;// 5 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            listview = new ArrayList<GetTransactionsBean>();
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                // The body must be a JSON array, not an object. For example, {"status":"0"} throws
                // a JSONException and is reported as "ERROR". An empty array never reaches here,
                // because "[]" is caught by the check above.
                JSONArray res = new JSONArray(response.toString());
                for (int i = 0; i < res.length(); i++) {
                    JSONObject jObject = res.getJSONObject(i);
                    GetTransactionsBean getStatees = new GetTransactionsBean();
                    getStatees.setAcno(jObject.getString("acno"));
                    getStatees.setIfsc(jObject.getString("ifsc"));
                    getStatees.setBank(jObject.getString("bank"));
                    getStatees.setOptxn(jObject.getString("optxn"));
                    getStatees.setStatus(jObject.getString("status"));
                    getStatees.setAmount(jObject.getString("amount"));
                    getStatees.setTimestamp(jObject.getString("timestamp"));
                    getStatees.setT_id(jObject.getString("t_id"));
                    listview.add(getStatees);
                }
                // Set only after every element has parsed. One element missing a key such as
                // "t_id" aborts the loop and leaves the previous TRANSACTION list in place.
                EkoConstant.TRANSACTION = listview;
                // "TD" with the fixed text "Load" signals that the list is ready. For example, a
                // two-element array leaves two beans in TRANSACTION before this call.
                requestListener.onStatus("TD", "Load");
            }
        } catch (Exception e) {
            // Any parse failure sends the raw body and the exception to Crashlytics and reports
            // "ERROR" to the listener.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
