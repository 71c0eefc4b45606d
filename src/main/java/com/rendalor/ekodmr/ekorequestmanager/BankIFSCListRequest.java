/*
 * Downloads a list of banks as a JSON array, turns each element into a BankListBean and publishes
 * the whole list in the static EkoConstant.BANKIFSC. serverRequest records the listener and queues
 * the request, and Volley then calls onResponse or onErrorResponse on this shared instance. The
 * listener hears only about failures. A successfully parsed list produces no callback, so callers
 * read the static list afterwards.
 */
package com.rendalor.ekodmr.ekorequestmanager;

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
import com.rendalor.ekodmr.ekomodel.BankListBean;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankIFSCListRequest implements Response.Listener<String>, Response.ErrorListener {

    public static BankIFSCListRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Rebuilt on every response, and EkoConstant.BANKIFSC is assigned this same list object.
     */
    public List<BankListBean> listview;

    public static final String TAG = "BankIFSCListRequest";

    public BankIFSCListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static BankIFSCListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BankIFSCListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener listener, String path, Map<String, String> params) {
        this.requestListener = listener;
        Request<String> req = new CustomStringVolleyRequest(path, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, path + params.toString());
        }

        // Five-minute timeout with Volley's default retries; a multiplier of 1.0 keeps the timeout
        // the same on each try.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        mRequestQueue.add(req);

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures report "ERROR" and leave EkoConstant.BANKIFSC holding its previous
        // list.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");

        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {

        try {
            listview = new ArrayList<>();

            // For "null", "" or "[]" nothing is parsed and EkoConstant.BANKIFSC keeps its previous
            // list. No callback is made in that case either.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONArray jsonarr = new JSONArray(response);
                // Every element needs all five keys. If, say, the third lacks "ifsc", getString
                // throws, the loop stops and the list is never published.
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jsonObject = jsonarr.getJSONObject(i);
                    BankListBean bean = new BankListBean();
                    bean.setId(jsonObject.getString("id"));
                    bean.setBankname(jsonObject.getString("bankname"));
                    bean.setIfsc(jsonObject.getString("ifsc"));
                    bean.setBank_code(jsonObject.getString("bank_code"));
                    bean.setBank_id(jsonObject.getString("bank_id"));
                    listview.add(bean);
                }
                // Assigned only after the whole array has parsed, so the static list never holds a
                // partial result.
                EkoConstant.BANKIFSC = listview;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            // This is the only path out of onResponse that reaches the listener.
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
