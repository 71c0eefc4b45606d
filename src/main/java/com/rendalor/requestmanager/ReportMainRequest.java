/*
 * Sends a report request through the app-wide Volley queue, turns the single JSON object that
 * comes back into a ReportMainBean, and passes the outcome to a RequestListener as a tag plus a
 * message through onStatus. Callers take the one lazily created instance from getInstance and call
 * serverRequest. That call stores the listener and URL in fields that onResponse or
 * onErrorResponse read later, so a newer call made before an older reply arrives sends that reply
 * to the newer listener. Parsed data is published in Constant.REPORT, and failures are mapped to
 * AppConfig messages and recorded in Crashlytics with the URL.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.ReportMainBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.Map;

import org.json.JSONObject;

public class ReportMainRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = ReportMainRequest.class.getSimpleName();
    /**
     * Set once by getInstance; the Context given to any later getInstance call is not used.
     */
    public static ReportMainRequest mInstance;
    public RequestListener requestListener;
    public RequestQueue mRequestQueue;
    public ReportMainBean reportBean;
    /**
     * Last URL passed to serverRequest, or "blank" before the first call; it prefixes every
     * Crashlytics record so a failure can be traced to its endpoint.
     */
    public String paramsval="blank";


    public ReportMainRequest(Context mContext) {
        // The queue comes from the CustomVolleyRequestQueue singleton, so this request shares it
        // with the other request classes.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }


    public static ReportMainRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ReportMainRequest(context);
            SessionManager session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> mParams) {
        // Replaces any earlier listener, so a reply still pending from an earlier call is
        // delivered to this one.
        this.requestListener = requestListener;

        CustomStringVolleyRequest customRequest = new CustomStringVolleyRequest(url, mParams, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + mParams.toString());
        paramsval = url.toString();
        // The first attempt may wait 300000 ms, five minutes, before timing out; the retry count
        // and backoff multiplier are Volley's defaults.
        customRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customRequest);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Only errors that carried a response body are sorted by status code; timeouts and
            // connection failures without a networkResponse get the generic AppConfig.ERROR.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
                // For example, a 503 reply yields onStatus("ERROR", AppConfig.ERROR503); codes
                // other than 404, 500, 503 and 504 fall to AppConfig.ERROR.
                if (status == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (status == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (status == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (status == 504) {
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
        // Runs for every error after the listener has been told, recording the last URL together
        // with the error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            reportBean = new ReportMainBean();
            ReportMainBean fList;

            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                fList = new ReportMainBean();

                // getString throws when a key is missing, so all twelve keys must be present or
                // the reply ends in the catch; numeric JSON values are returned in their string
                // form.
                fList.setUser(jsonObject.getString("user"));
                fList.setRolename(jsonObject.getString("Rolename"));
                fList.setOpeningbal(jsonObject.getString("openingbal"));
                fList.setAddbalance(jsonObject.getString("addbalance"));
                fList.setBaltransfer(jsonObject.getString("baltransfer"));
                fList.setAddoldrefund(jsonObject.getString("addoldrefund"));
                fList.setCommission(jsonObject.getString("commission"));
                fList.setSurcharge(jsonObject.getString("surcharge"));
                fList.setTotalrecharge(jsonObject.getString("totalrecharge"));
                fList.setClosingbalance(jsonObject.getString("closingbalance"));
                fList.setExpectedclosing(jsonObject.getString("expectedclosing"));
                fList.setDiff(jsonObject.getString("diff"));

                reportBean = fList;
                // The field and Constant.REPORT hold the same bean, and both are set before the
                // "RPM" status so the listener can read Constant.REPORT at once.
                Constant.REPORT = fList;
                requestListener.onStatus("RPM", "");
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            // Any parse failure sends a fixed message and records the URL with the raw reply, so
            // the failing payload can be inspected.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        // Logged whether or not parsing succeeded.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
