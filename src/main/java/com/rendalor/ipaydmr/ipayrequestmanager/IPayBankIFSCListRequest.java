/*
 * Sends a Volley string request and turns the JSON reply's data array into IPayBankListBean
 * objects stored in IPayConstant.IPAY_BANKIFSC. Callers take the shared instance from getInstance
 * and call serverRequest with a RequestListener. Volley later calls onResponse or onErrorResponse
 * on this object, and both report back through onStatus with a tag ("LOAD" or "ERROR") and a
 * message. The listener and the last URL are held in instance fields between sending and the
 * callback, and each error outcome is also recorded in Crashlytics.
 */
package com.rendalor.ipaydmr.ipayrequestmanager;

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
import com.rendalor.ipaydmr.model.IPayBankListBean;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPayBankIFSCListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = IPayBankIFSCListRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Rebuilt from scratch on every response, so it holds only the banks from the latest reply;
     * that same list object is then shared through IPayConstant.
     */
    public List<IPayBankListBean> listview;
    public String paramsval="blank";

    public static IPayBankIFSCListRequest mInstance;

    public IPayBankIFSCListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy singleton: the context of the first call obtains the shared request queue, and contexts
     * passed later are ignored.
     */
    public static IPayBankIFSCListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayBankIFSCListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Each call replaces the stored listener and URL, so if two requests overlap, both replies go
     * to the listener of the later call.
     */
    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
        requestListener = listener;
        Request<String> request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString();
        // Initial timeout of 300000 ms (300 seconds), with the library's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // An HTTP status exists only when the server answered with a body; 404, 500, 503 and
            // 504 each get their own AppConfig message, and any other code, e.g. 401, gets the
            // generic one.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode = 0;
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    statusCode = response.statusCode;
                }
                if (statusCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (statusCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (statusCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (statusCode == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Runs after every error outcome, including the catch branch, so each failure reaches
        // Crashlytics with the request URL.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));

    }

    @Override
    public void onResponse(String response) {
        try {

            listview = new ArrayList<IPayBankListBean>();
            // A body that is not a JSON object makes this throw, which leads to the catch block
            // and an "ERROR" status.
            JSONObject jobj = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statusCode = jobj.getString("statuscode");
                String status = jobj.getString("status");
                if (statusCode.equals("TXN")){
                    JSONArray jsonArray = new JSONArray(jobj.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobjr = jsonArray.getJSONObject(i);
                        IPayBankListBean list = new IPayBankListBean();
                        // Every key is read with getString, so one bank missing any of these
                        // fields aborts the whole list and reports an error.
                        list.setId(jobjr.getString("id"));
                        list.setBank_name(jobjr.getString("bank_name"));
                        list.setImps_enabled(jobjr.getString("imps_enabled"));
                        list.setAeps_enabled(jobjr.getString("aeps_enabled"));
                        list.setBank_sort_name(jobjr.getString("bank_sort_name"));
                        list.setBranch_ifsc(jobjr.getString("branch_ifsc"));
                        list.setIfsc_alias(jobjr.getString("ifsc_alias"));
                        list.setBank_iin(jobjr.getString("bank_iin"));
                        list.setIs_down(jobjr.getString("is_down"));
                        listview.add(list);
                    }
                }
                // Also runs when statuscode is not "TXN", and in that case the shared list is
                // replaced with an empty one.
                IPayConstant.IPAY_BANKIFSC=listview;
                // "LOAD" and the server's status text are sent in both cases, so the listener must
                // check IPAY_BANKIFSC to tell an empty result from a filled one; for example, a
                // "TXN" reply with three entries in data leaves three beans.
                requestListener.onStatus("LOAD", status);

            }else {
                requestListener.onStatus("ERROR", "Something wrong happening!!");
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG) Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);

    }


}
