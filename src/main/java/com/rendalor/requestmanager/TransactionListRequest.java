/*
 * Sends a request through the app's Volley request queue and turns a JSON array reply into a list
 * of TransactionBean objects. A caller takes the one shared object from getInstance and calls
 * serverRequest with a RequestListener. Volley then calls onResponse or onErrorResponse on this
 * same object, and each path ends in onStatus with a tag such as "TRANS", "ELSE" or "ERROR". The
 * parsed list is published through Constant.TRANS for the caller to read once "TRANS" arrives.
 * requestListener and paramsval hold only the latest call's values, so callbacks reach whichever
 * listener was passed last.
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
import com.rendalor.model.TransactionBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = TransactionListRequest.class.getSimpleName();

    public static TransactionListRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Replaced by a new list at the start of every onResponse; after a full parse, Constant.TRANS
     * points to this same list object.
     */
    public List<TransactionBean> listview;

    /**
     * URL of the latest request, prefixed to crash reports.
     */
    public String paramsval = "blank";

    public TransactionListRequest(Context ctx) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(ctx).getRequestQueue();
    }

    /**
     * ctx is used only on the first call; later calls return the stored object and ignore their
     * argument. A SessionManager is also built from ctx at that point and not kept.
     */
    public static TransactionListRequest getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new TransactionListRequest(ctx);
            new SessionManager(ctx);
        }
        return mInstance;
    }


    /**
     * The listener and URL are stored before the request is queued, so the callbacks, which read
     * both, see this call's values. When AppConfig.LOG is on, param is printed, so it must not be
     * null.
     */
    public void serverRequest(RequestListener requestListener, String URL, Map<String, String> param) {

        this.requestListener = requestListener;
        Request<String> req = new CustomStringVolleyRequest(URL, param, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, URL.toString() + param.toString());
        }
        paramsval = URL.toString();
        // Each attempt waits up to 300000 ms, five minutes. With Volley's default single retry and
        // backoff multiplier of 1, the timeout doubles, so the retry gets 600000 ms.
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

                // Only 404, 500, 503 and 504 get their own message; a 502, for example, falls to
                // the generic AppConfig.ERROR.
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

        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+ " " +volleyError.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {
            listview = new ArrayList<TransactionBean>();
            // The match is exact, so "[ ]" passes, parses to an empty array and ends in "TRANS"
            // with an empty list. A null reply throws here and becomes "ERROR".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jArray = new JSONArray(response);
// Extract data from json and store into Data bean class
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    TransactionBean objectData = new TransactionBean();
                    objectData.setProvidername(json_data.getString("providername"));
                    objectData.setMn(json_data.getString("mn"));
                    objectData.setAmt(json_data.getString("amt"));

                    objectData.setOptranid(json_data.getString("optranid"));
                    objectData.setStatus(json_data.getString("status"));

                    objectData.setTimestamp(json_data.getString("timestamp"));
                    objectData.setIsrefundrequest(json_data.getString("isrefundrequest"));
                    objectData.setIsrefundprocessed(json_data.getString("isrefundprocessed"));

                    objectData.setReqid(json_data.getString("reqid"));
                    objectData.setTranid(json_data.getString("tranid"));
                    listview.add(objectData);

                }
                // This runs only after every element has parsed, so a failure partway leaves
                // Constant.TRANS holding its earlier value.
                Constant.TRANS = listview;
                requestListener.onStatus("TRANS", "Transaction Load");
            } else {
                requestListener.onStatus("ELSE", "No Record Found!");
            }

        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+ " " +response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }


    }
}
