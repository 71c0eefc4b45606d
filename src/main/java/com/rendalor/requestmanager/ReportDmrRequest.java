/*
 * Fetches a report reply, copies its twelve fields into a ReportDmrBean and publishes that bean
 * through the static Constant.REPORTDMR rather than through the callback. Callers use getInstance,
 * then serverRequest, which stores the listener and URL on the shared instance and queues the
 * request; Volley later calls onResponse or onErrorResponse with those fields in place. The "RPD"
 * tag comes with an empty message and signals that Constant.REPORTDMR holds fresh data, while
 * errors send ERROR with an AppConfig message and are reported to Crashlytics.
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
import com.rendalor.listener.RequestListener;
import com.rendalor.model.ReportDmrBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.Map;

import org.json.JSONObject;

import static com.rendalor.config.AppConfig.ERROR;
import static com.rendalor.config.AppConfig.ERROR404;
import static com.rendalor.config.AppConfig.ERROR500;
import static com.rendalor.config.AppConfig.ERROR503;
import static com.rendalor.config.AppConfig.ERROR504;
import static com.rendalor.config.AppConfig.LOG;

public class ReportDmrRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = ReportDmrRequest.class.getSimpleName();
    public static ReportDmrRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * URL of the latest serverRequest, put in front of Crashlytics reports; "blank" until the
     * first call.
     */
    public String paramsval = "blank";
    /**
     * Reset to an empty bean when each reply arrives and replaced only after every field has been
     * read.
     */
    public ReportDmrBean reportBean;

    public ReportDmrRequest(Context context) {
        mRequestQueue = getRequestQueue(context);

    }

    /**
     * Builds the instance on first use; later calls return it whatever Context they pass.
     */
    public static ReportDmrRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ReportDmrRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }

    private RequestQueue getRequestQueue(Context context) {
        return CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public void serverRequest(RequestListener listener, String strsubUrl, Map<String, String> params) {
        this.requestListener = listener;
        Request<String> stringRequest = new CustomStringVolleyRequest(strsubUrl, params, this, this);
        if (LOG) Log.e(TAG, strsubUrl.toString() + params.toString());
        paramsval = strsubUrl.toString();
        // A 300000 ms timeout plus Volley's default single retry at multiplier 1 gives the retry
        // 600000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {

            // A reply without a body, as on a timeout, skips the status mapping and gets the
            // generic ERROR.
            if ((error.networkResponse != null) && (error.networkResponse.data != null)) {
                NetworkResponse networkResponse = error.networkResponse;
                int httpStatusCode = 0;
                if (networkResponse != null) {
                    httpStatusCode = networkResponse.statusCode;
                }
                // Example: a 404 reply sends ERROR404, while any code outside 404, 500, 503 and
                // 504 sends ERROR.
                if (httpStatusCode == 404) {
                    requestListener.onStatus("ERROR", ERROR404);

                } else if (httpStatusCode == 500) {
                    requestListener.onStatus("ERROR", ERROR500);
                } else if (httpStatusCode == 503) {
                    requestListener.onStatus("ERROR", ERROR503);
                } else if (httpStatusCode == 504) {
                    requestListener.onStatus("ERROR", ERROR504);
                } else {
                    requestListener.onStatus("ERROR", ERROR);
                }
                if (LOG) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR", ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", ERROR);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Because the reset comes first, a reply that fails to parse leaves reportBean empty
            // while Constant.REPORTDMR keeps the previous report.
            reportBean = new ReportDmrBean();
            // A body that is not a JSON object throws here and is handled by the catch block with
            // tag ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                ReportDmrBean bean = new ReportDmrBean();
                bean.setUser(jsonObject.getString("user"));
                // This key is capitalized, unlike the others, and JSON keys are case-sensitive, so
                // a reply carrying "rolename" instead throws.
                bean.setRolename(jsonObject.getString("Rolename"));
                bean.setOpeningbal(jsonObject.getString("openingbal"));
                bean.setAddbalance(jsonObject.getString("addbalance"));
                bean.setBaltransfer(jsonObject.getString("baltransfer"));
                bean.setAddoldrefund(jsonObject.getString("addoldrefund"));
                bean.setCommission(jsonObject.getString("commission"));
                bean.setSurcharge(jsonObject.getString("surcharge"));
                bean.setTotalrecharge(jsonObject.getString("totalrecharge"));
                bean.setClosingbalance(jsonObject.getString("closingbalance"));
                bean.setExpectedclosing(jsonObject.getString("expectedclosing"));
                bean.setDiff(jsonObject.getString("diff"));


                // The bean is published only after all twelve getString calls succeed, so a
                // missing key never leaves a half-filled report in Constant.REPORTDMR.
                reportBean = bean;
                Constant.REPORTDMR = reportBean;
                // The message is empty; the listener has to read the report from
                // Constant.REPORTDMR.
                requestListener.onStatus("RPD", "");
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Sends the raw body with the URL to Crashlytics so that the bad reply can be seen.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (LOG) Log.e(TAG, e.toString());
        }
        if (LOG) Log.e(TAG, "Response  :: " + response);
    }
}
