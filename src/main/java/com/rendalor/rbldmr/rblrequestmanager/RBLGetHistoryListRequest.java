/*
 * Requests a transaction history list through the shared Volley queue and parses the reply as a
 * JSON array, one GetHistory per element. Each entry copies bank account, IFSC, bank name, UTR,
 * status, amount, timestamp, transaction ID, acknowledgement number, transfer type and beneficiary
 * code as strings. A fully parsed list is published as RBLConstant.GETHISTORY and signalled with
 * "RGH0" and an empty message. Network errors map to "ERROR" statuses by HTTP code, and parse
 * failures also report "ERROR"; both are sent to Crashlytics with the last URL. getInstance
 * returns one shared instance whose listener is replaced by every serverRequest call.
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
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.rbldmr.model.GetHistory;
import com.rendalor.rbldmr.utils.RBLConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RBLGetHistoryListRequest implements Response.Listener<String>, Response.ErrorListener {

    public static RBLGetHistoryListRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static final String TAG = RBLGetHistoryListRequest.class.getSimpleName();

    /**
     * Rebuilt on each reply. After a success, it is the same list that RBLConstant.GETHISTORY
     * points to.
     */
    public List<GetHistory> listview;
    public String  paramsval="blank";

    public RBLGetHistoryListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static RBLGetHistoryListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLGetHistoryListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;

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
     * 404, 500, 503 and 504 get their own AppConfig messages; any other status, or an error with
     * no response body, gets AppConfig.ERROR.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data!=null) {
                int statusCode=0;
                if(response!=null){
                    statusCode=response.statusCode;
                }

                if(statusCode==404){
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }else if (statusCode==500){
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }else if (statusCode==503){
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }else if (statusCode==504){
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }else
                {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);

                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }


        // Recorded after the listener call, with the URL and the error text.
        FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
        crashlytics.recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            // Reset first, so a new reply never appends to an earlier list.
            listview = new ArrayList<>();
            JSONArray json = null;

            // An empty array "[]" counts as no records and is reported as "RGH1" rather than as an
            // empty list.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                json = new JSONArray(response);

                // Each element must be an object holding every key below; getJSONObject or
                // getString throws on the first gap and abandons the whole list.
                for (int i=0; i<json.length(); i++) {

                    JSONObject jsonObject = json.getJSONObject(i);

                    GetHistory object = new GetHistory();

                    object.setBankAccountNumber(jsonObject.getString("BankAccountNumber"));
                    object.setBankIfscode(jsonObject.getString("BankIfscode"));
                    object.setBankName(jsonObject.getString("BankName"));
                    object.setUTR(jsonObject.getString("UTR"));
                    // Key case varies: status, amount, timestamp, tranid and transfertype are
                    // lower-case, while the other keys are capitalised.
                    object.setStatus(jsonObject.getString("status"));
                    object.setAmount(jsonObject.getString("amount"));
                    object.setTimestamp(jsonObject.getString("timestamp"));
                    object.setTranid(jsonObject.getString("tranid"));
                    object.setAckNo(jsonObject.getString("AckNo"));
                    object.setTransfertype(jsonObject.getString("transfertype"));
                    object.setBeneficiaryCode(jsonObject.getString("BeneficiaryCode"));
                    listview.add(object);
                }

                // Published only after every element has parsed, so a failure midway leaves the
                // previous GETHISTORY in place.
                RBLConstant.GETHISTORY = listview;
                // Empty message; the data itself travels through RBLConstant.GETHISTORY.
                requestListener.onStatus("RGH0", "");

            } else {
                requestListener.onStatus("RGH1", "transaction record not found!");
            }




        } catch (Exception e) {

            // Any parse failure, including a reply that is not a JSON array, reports "ERROR" and
            // records the raw reply with the URL.
            e.printStackTrace();
            requestListener.onStatus("ERROR", "Something wrong happening!!");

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
