/*
 * Fetches an outstanding-amount summary per user and parses the JSON reply into an OutBean. The
 * bean holds totals and one Data entry per user with user, role, parent, and given, received and
 * outstanding amounts. getInstance returns the single object, and serverRequest queues a string
 * request with this object as both callbacks, remembering the listener and URL. The reply ends in
 * onResponse or onErrorResponse, which report through onStatus and, on success, publish the result
 * in Constant.OUTSTAND and Constant.DATA.
 */
package com.rendalor.requestmanager;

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
import com.rendalor.model.Data;
import com.rendalor.model.OutBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutListRequest implements Response.Listener<String>, Response.ErrorListener {

    public RequestQueue mRequestQueue;

    public static OutListRequest mInstance;

    public static final String TAG = "OutListRequest";

    /**
     * Replaced on each serverRequest, so overlapping requests all report to the listener passed
     * last.
     */
    public RequestListener requestListener;

    public OutBean listview;

    public List<Data> data;

    /**
     * URL of the last request, used only to label Crashlytics records.
     */
    public String paramsval = "blank";


    public OutListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is used; later calls return the same object.
     */
    public static OutListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OutListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener listener, String Url, Map<String, String> param) {

        this.requestListener = listener;

        CustomStringVolleyRequest jsonObjReq = new CustomStringVolleyRequest(Url, param, this, this);

        if (AppConfig.LOG) {
            Log.e(TAG, Url.toString() + param.toString());
        }

        paramsval = Url.toString();
        // Per-attempt timeout of 5 * 60000 = 300000 ms, with Volley's default retry count and
        // backoff.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5 * 60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(jsonObjReq);


    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            // The status code is read only when the error carries a response body; otherwise the
            // generic message is sent.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {

                int statusCode = 0;
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    statusCode = networkResponse.statusCode;
                }

                if (statusCode == 404)
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                else if (statusCode == 500)
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                else if (statusCode == 503)
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                else if (statusCode == 504)
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                else
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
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
        // Runs on every error path, outside the try.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError.toString()));

    }

    @Override
    public void onResponse(String response) {

        try {

            // Reset before parsing; on a parse failure the Constant fields keep their earlier
            // values.
            listview = new OutBean();
            data = new ArrayList<Data>();


            // null, empty text and {} mean no record; any other text must be a JSON object.
            if (!response.equals("null") && !response.equals("") && !response.equals("{}")) {

                JSONObject jsonObject1 = new JSONObject(response);
                OutBean listviewdata = new OutBean();

                // Each key is required; a missing one throws and the reply is reported as ERROR,
                // and getInt truncates a fractional value such as 99.9 to 99.
                listviewdata.setTotalamtgiven(jsonObject1.getString("totalamtgiven"));
                listviewdata.setTotalamtreceived(jsonObject1.getString("totalamtreceived"));
                listviewdata.setTotalamtoutstanding(jsonObject1.getString("totalamtoutstanding"));
                listviewdata.setDectotalamtgiven(jsonObject1.getInt("dectotalamtgiven"));
                listviewdata.setDectotalamtoutstanding(jsonObject1.getInt("dectotalamtoutstanding"));

                // The data array arrives as JSON text and is parsed again; an empty string leaves
                // the bean's data unset but Constant.DATA still gets the empty list.
                if (!jsonObject1.getString("data").equals("") && jsonObject1.getString("data") != null) {
                    JSONArray jsonArray = new JSONArray(jsonObject1.getString("data"));
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        Data outschemebean = new Data();

                        // All seven fields are read as strings, so numeric amounts come through as
                        // their text form.
                        outschemebean.setUser(jsonObject.getString("user"));
                        outschemebean.setUserid(jsonObject.getString("userid"));
                        outschemebean.setRolename(jsonObject.getString("rolename"));
                        outschemebean.setAmtgiven(jsonObject.getString("amtgiven"));
                        outschemebean.setAmtoutstanding(jsonObject.getString("amtoutstanding"));
                        outschemebean.setAmtreceived(jsonObject.getString("amtreceived"));
                        outschemebean.setParent(jsonObject.getString("parent"));

                        data.add(outschemebean);
                    }

                    listviewdata.setData(data);
                }
                listview = listviewdata;

                // Both statics are set together, only after a full parse.
                Constant.OUTSTAND = (listviewdata);
                Constant.DATA = (data);

                // OUT signals a loaded summary to the listener.
                requestListener.onStatus("OUT", "Load");
            } else {
                // Only OUTSTAND gets the empty bean; DATA keeps the last successful list.
                Constant.OUTSTAND = (listview);
                requestListener.onStatus("ELSE", "No Record Found!");
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // The raw reply is attached to the Crashlytics record.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }


        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }


}
