/*
 * Requests the user's payment request list over Volley and turns each JSON array element into a
 * MyRequestsListBean. Callers use the shared instance from getInstance and pass a RequestListener
 * to serverRequest. Volley then calls onResponse or onErrorResponse on this object. A successful
 * parse replaces the static Constant.MYREQUESTS list, and the caller learns the outcome only from
 * the tag passed to onStatus: "REQ", "ELSE" or "ERROR". Because the listener and URL are single
 * fields, only the most recent call's listener and URL are kept.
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
import com.rendalor.model.MyRequestsListBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRequestsListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = MyRequestsListRequest.class.getSimpleName();
    public static MyRequestsListRequest mInstance;
    public RequestListener requestListener;
    public RequestQueue mRequestQueue;
    /**
     * Last request URL, attached to every Crashlytics report from this class; it is "blank" before
     * the first request.
     */
    public String paramsval = "blank";
    public List<MyRequestsListBean> listview;

    public MyRequestsListRequest(Context context) {
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy creation without locking, which assumes getInstance is only reached from one thread.
     */
    public static MyRequestsListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyRequestsListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Stores the listener in a shared field before queueing; a later call replaces it even while
     * an earlier request is still pending.
     */
    public void serverRequest(RequestListener requestListener, String url, final Map<String, String> params) {
        this.requestListener = requestListener;
        CustomStringVolleyRequest stringRequest = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString();
        // Five-minute timeout per attempt with Volley's default retry count. A multiplier of 1
        // grows the timeout by its own size each retry, so 300000 ms becomes 600000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, (float) 1));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {

            NetworkResponse networkResponse = error.networkResponse;

            // Without an HTTP reply, as on a timeout, there is no status to inspect, so the else
            // branch reports the generic error.
            if (networkResponse != null && networkResponse.data != null) {

                // Maps the four listed statuses to their own AppConfig texts; e.g. 403 matches no
                // case and gets AppConfig.ERROR.
                switch (networkResponse != null ? networkResponse.statusCode : 0) {
                    case 404:
                        requestListener.onStatus("ERROR", AppConfig.ERROR404);
                        break;
                    case 500:
                        requestListener.onStatus("ERROR", AppConfig.ERROR500);
                        break;
                    case 503:
                        requestListener.onStatus("ERROR", AppConfig.ERROR503);
                        break;
                    case 504:
                        requestListener.onStatus("ERROR", AppConfig.ERROR504);
                        break;
                    default:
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
        // Recorded for every error whatever message was chosen, prefixed with the request URL.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));

    }

    @Override
    public void onResponse(String response) {


        try {

            listview = new ArrayList<>();

            // "null", "" and "[]" all mean no requests. An empty list is still stored so
            // Constant.MYREQUESTS drops any earlier result, and the caller gets "ELSE".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                Constant.MYREQUESTS = listview;
                requestListener.onStatus("ELSE", "No Payment Requests");
            } else {

                // Any other body must parse as a JSON array; a JSON object or HTML error page
                // throws and lands in the catch.
                JSONArray jArray = new JSONArray(response);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jobj = jArray.getJSONObject(i);

                    MyRequestsListBean mll = new MyRequestsListBean();

                    // All eight keys are required, because getString throws on a missing key and
                    // the whole list is then discarded.
                    mll.setPrid(jobj.getString("prid"));
                    mll.setAmt(jobj.getString("amt"));
                    mll.setPaymentmode(jobj.getString("paymentmode"));
                    mll.setPaymentmodeid(jobj.getString("paymentmodeid"));
                    mll.setPaymentinfo(jobj.getString("paymentinfo"));
                    mll.setTimestamp(jobj.getString("timestamp"));
                    mll.setType(jobj.getString("type"));
                    mll.setStatus(jobj.getString("status"));
                    listview.add(mll);
                }

                // Set only once the loop finishes, so a parse failure leaves the previous
                // Constant.MYREQUESTS untouched.
                Constant.MYREQUESTS = listview;
                requestListener.onStatus("REQ", "Load");
            }
        } catch (Exception e) {
            // A null body also ends here, since equals above throws on it. The raw body is sent to
            // Crashlytics with the URL.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
