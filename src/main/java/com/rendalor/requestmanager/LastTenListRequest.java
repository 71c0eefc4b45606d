/*
 * Fetches a list of recent transaction rows from a server over Volley, stores the parsed rows in
 * the shared static Constant.LASTTEN, and reports the outcome through a status callback. A caller
 * gets the single instance from getInstance, then calls serverRequest with a listener, URL and
 * parameters. Volley later calls onResponse or onErrorResponse on this same object. Because the
 * listener is kept in one field, a second serverRequest made before the first reply arrives sends
 * both replies to the newer listener.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.LastTenBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastTenListRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "LastTenListRequest";

    public RequestQueue mRequestQueue;
    /**
     * Created on the first getInstance call; later calls ignore the Context they pass.
     */
    public static LastTenListRequest mInstance;

    public RequestListener requestListener;

    /**
     * Replaced with a new list on every reply that reaches onResponse.
     */
    public List<LastTenBean> listview;

    public LastTenListRequest(Context context) {

        CustomVolleyRequestQueue customVolleyRequestQueue = CustomVolleyRequestQueue.getInstance(context);
        mRequestQueue = customVolleyRequestQueue.getRequestQueue();
    }

    public static LastTenListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LastTenListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener updateRequestListener, String URL, Map<String, String> params) {

        requestListener = updateRequestListener;

        CustomStringVolleyRequest sr = new CustomStringVolleyRequest(URL, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, URL.toString() + params.toString());

        // Each attempt times out after 300000 ms (five minutes), using Volley's default retry
        // count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(sr);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Every Volley error reports status "ERROR" with this fixed text, whatever the actual
        // cause.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");

        if (AppConfig.LOG)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {

        try {

            listview = new ArrayList<LastTenBean>();
            // The literal "null", an empty body and "[]" all mean no rows. Constant.LASTTEN
            // becomes an empty list and "LAST" is still reported, so callers see an empty result
            // as a normal load.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                Constant.LASTTEN = listview;
                requestListener.onStatus("LAST", "Load");
            } else {
                // A body that is not a JSON array throws here. Each object must also carry all
                // twelve keys read below, since getString throws on a missing key. Either failure
                // jumps to the catch before Constant.LASTTEN is assigned, so it keeps its previous
                // rows.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LastTenBean rowItem = new LastTenBean();

                    rowItem.setProvidername(jsonObject.getString("providername"));
                    rowItem.setMn(jsonObject.getString("mn"));
                    rowItem.setAmt(jsonObject.getString("amt"));
                    rowItem.setDeduction(jsonObject.getString("deduction"));
                    rowItem.setBalance(jsonObject.getString("balance"));
                    rowItem.setOptranid(jsonObject.getString("optranid"));
                    rowItem.setStatus(jsonObject.getString("status"));
                    rowItem.setTimestamp(jsonObject.getString("timestamp"));
                    rowItem.setIsrefundrequest(jsonObject.getString("isrefundrequest"));
                    rowItem.setIsrefundprocessed(jsonObject.getString("isrefundprocessed"));
                    rowItem.setReqid(jsonObject.getString("reqid"));
                    rowItem.setTranid(jsonObject.getString("tranid"));

                    listview.add(rowItem);
                }
                Constant.LASTTEN = listview;
                requestListener.onStatus("LAST", "Load");
            }

        } catch (Exception e) {

            // Parse failures report "ERROR". The listview field may be left holding only the rows
            // parsed before the failure.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        // The raw response is logged after both success and failure.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
