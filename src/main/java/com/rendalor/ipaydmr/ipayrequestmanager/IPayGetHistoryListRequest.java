/*
 * Fetches a list of past transfers, publishes it in IPayConstant.IPAY_GETHISTORY, a static field
 * other code reads, and then signals the RequestListener with a code: IPAYH0 when a list was
 * built, IPAYH1 when the server returned nothing, ERROR on failure. Unlike the other requests in
 * this package, the reply is a bare JSON array with one object per transaction and no statuscode
 * wrapper. The instance is a singleton, so the listener and URL stored by serverRequest are used
 * by whichever reply arrives next.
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
import com.rendalor.ipaydmr.model.IPayGetHistory;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPayGetHistoryListRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = IPayGetHistoryListRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static IPayGetHistoryListRequest mInstance;
    public RequestListener requestListener;

    /**
     * Rebuilt on every reply; the same list object is also handed to IPayConstant.IPAY_GETHISTORY.
     */
    public List<IPayGetHistory> listview = null;

    public String paramsval = "blank";

    public IPayGetHistoryListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static IPayGetHistoryListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayGetHistoryListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;
        Request<String> object = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());

        paramsval = url.toString();

        // Initial timeout of 300000 ms, which is five minutes, with Volley's default retry count
        // and backoff multiplier.
        object.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(object);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Statuses 404, 500, 503 and 504 get their own AppConfig messages, any other HTTP
            // status gets AppConfig.ERROR, and no network response, such as a timeout, also gets
            // AppConfig.ERROR.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                int statusCode = 0;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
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

                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Reported for every Volley error, prefixed with the URL of the latest request.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            listview = new ArrayList<>();
            // The literal text "null", an empty body or an exact "[]" all count as no records; an
            // empty list is still published, so readers see no results from an earlier request.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                IPayConstant.IPAY_GETHISTORY = listview;
                requestListener.onStatus("IPAYH1", "transaction record not found!");
            } else {

                JSONArray jsonarray = new JSONArray(response);

                // Every element must carry all nine keys; the first missing one throws, the catch
                // reports ERROR, and IPAY_GETHISTORY keeps its previous value because it is
                // assigned only after the loop. A body of "[ ]" is not matched by the test above,
                // parses as a zero-length array and is reported as IPAYH0 with an empty list.
                for (int i = 0; i < jsonarray.length(); i++) {
                    IPayGetHistory vo = new IPayGetHistory();
                    JSONObject obj = jsonarray.getJSONObject(i);
                    vo.setAcno(obj.getString("acno"));
                    vo.setIfsc(obj.getString("ifsc"));
                    vo.setBank(obj.getString("bank"));
                    vo.setOptxn(obj.getString("optxn"));
                    vo.setStatus(obj.getString("status"));
                    vo.setAmount(obj.getString("amount"));
                    vo.setTimestamp(obj.getString("timestamp"));
                    vo.setTranid(obj.getString("tranid"));
                    vo.setIpay_id(obj.getString("ipay_id"));
                    listview.add(vo);
                }

                IPayConstant.IPAY_GETHISTORY = listview;
                // The message is empty because the caller reads the records from IPayConstant, not
                // from this callback.
                requestListener.onStatus("IPAYH0", "");

            }

        } catch (Exception e) {
            // Also reached when the body is not a JSON array, for example an error reply sent as a
            // JSON object.
            e.printStackTrace();
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }

}
