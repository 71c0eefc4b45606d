/*
 * Loads a DownLine record list from a server and publishes it for the screen that asked.
 * getInstance hands out one shared object; serverRequest stores the caller's listener and the URL,
 * then queues a request whose success and error callbacks are this object. onResponse parses a
 * JSON array into DownLineBean objects, stores the list in Constant.DOWNLINE and then reports
 * ("DOWN", "Load"), so the listener reads the list from Constant. An empty reply is reported as
 * "ELSE", while HTTP and parse failures become "ERROR" and are sent to Crashlytics with the URL.
 */
package com.rendalor.requestmanager;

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
import com.rendalor.listener.RequestListener;
import com.rendalor.model.DownLineBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownLineRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Set anew by each serverRequest, so an earlier request's reply goes to the listener of the
     * most recent call.
     */
    public RequestListener requestListener;
    public static final String TAG = "DownLineRequest";

    /**
     * Created on the first getInstance call, whose Context supplies the request queue.
     */
    public static DownLineRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Gets a new list at the start of every onResponse, so after a failed parse it may hold only
     * the elements read before the error.
     */
    public List<DownLineBean> listview;

    /**
     * The last requested URL, used only to tag crash reports; it stays "blank" until serverRequest
     * runs.
     */
    public String paramsval = "blank";

    public DownLineRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * The Context of later calls is ignored once the object exists.
     */
    public static DownLineRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownLineRequest(context);
            SessionManager sessionManager = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(final RequestListener requestListner, String url, final Map<String, String> params) {
        this.requestListener = requestListner;
        Request<String> stringRequest = new CustomStringVolleyRequest(url, params,this, this);
        if (AppConfig.LOG) Log.e(TAG, url.toString() + params.toString());

        paramsval=url.toString();

        // The timeout is 5 * 60 * 1000 = 300000 ms, five minutes per attempt, with Volley's
        // default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Errors carrying an HTTP response body are mapped by status; those without one, like
            // a timeout, go straight to AppConfig.ERROR.
            if (networkResponse != null && networkResponse.data != null) {
                int requestCode = 0;
                if (networkResponse != null) {
                    requestCode = networkResponse.statusCode;
                }
                // 404, 500, 503 and 504 each have their own message; for example a 502 falls to
                // the final branch and is sent AppConfig.ERROR.
                if (requestCode == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (requestCode == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (requestCode == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (requestCode == 504) {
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
        // Placed after the try/catch so it runs whichever branch above was taken.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            listview=new ArrayList<DownLineBean>();
            // Only the exact strings "null", "" and "[]" trigger ("ELSE", "No Record Found
            // User!"); an array with surrounding whitespace parses as empty and is reported as a
            // load of zero records.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray mainArray = new JSONArray(response);
                for (int n = 0; n < mainArray.length(); n++) {
                    JSONObject jsonObject = mainArray.getJSONObject(n);

                    DownLineBean downLineBean = new DownLineBean();
                    // All twelve keys are required in each element; getString throws on a missing
                    // one, ending the loop and sending "ERROR" from the catch.
                    downLineBean.setUsername(jsonObject.getString("username"));
                    downLineBean.setUname(jsonObject.getString("uname"));
                    downLineBean.setAmountcharged(jsonObject.getString("amountcharged"));
                    downLineBean.setMn(jsonObject.getString("mn"));
                    downLineBean.setAmt(jsonObject.getString("amt"));
                    downLineBean.setStatus(jsonObject.getString("status"));
                    downLineBean.setProvidername(jsonObject.getString("providername"));
                    downLineBean.setProvidertype(jsonObject.getString("providertype"));
                    downLineBean.setOptranid(jsonObject.getString("optranid"));
                    downLineBean.setTimestamp(jsonObject.getString("timestamp"));
                    downLineBean.setReqid(jsonObject.getString("reqid"));
                    downLineBean.setTranid(jsonObject.getString("tranid"));
                    listview.add(downLineBean);
                }

                // Assigned only after the whole array has parsed, so a failure leaves the earlier
                // Constant.DOWNLINE list unchanged.
                Constant.DOWNLINE=listview;
                requestListener.onStatus("DOWN", "Load");
            } else {
                requestListener.onStatus("ELSE", "No Record Found User!");
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) Log.e(TAG, e.toString());
            // Includes the raw response so the failing payload is visible next to the URL.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
        }

        // Logs the body after every outcome, only when AppConfig.LOG is set.
        if (AppConfig.LOG) Log.e(TAG, "Response  :: " + response);
    }
}
