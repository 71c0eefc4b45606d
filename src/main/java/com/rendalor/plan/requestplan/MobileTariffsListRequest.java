/*
 * Fetches a mobile tariff list over Volley, parses the JSON reply into TariffsListBean rows
 * grouped by category, and publishes the rows to PlanConstant.TARIFFS_MOBILE. One shared instance
 * comes from getInstance(). The caller then calls serverRequest(), which stores the listener and
 * queues the request. Volley later calls back into onResponse or onErrorResponse on the same
 * object. Each outcome is reported through RequestListener.onStatus with "SUCCESS", "FAILED",
 * "ELSE" or "ERROR" as the first argument.
 */
package com.rendalor.plan.requestplan;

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
import com.rendalor.plan.model.TariffsListBean;
import com.rendalor.plan.planutils.PlanConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class handles both the success and the error callback of its own requests, so the fields
 * below carry state between serverRequest() and whichever callback Volley invokes.
 */
public class MobileTariffsListRequest implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Static and created lazily, so every caller of getInstance() shares one object, and with it
     * one listener slot and one request queue.
     */
    public static MobileTariffsListRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Only one listener is kept. A second serverRequest() before the first reply arrives means
     * both replies are reported to the newer listener.
     */
    public RequestListener requestListener;
    public static final String TAG = "MobileTariffsListRequest";
    /**
     * The URL of the latest request, attached to crash reports. It stays "blank" if a callback
     * fires before any serverRequest().
     */
    public String paramsval = "blank";
    /**
     * Rebuilt on every successful callback and handed over by reference to
     * PlanConstant.TARIFFS_MOBILE.
     */
    public List<TariffsListBean> listview;
    public TariffsListBean bean;
    public MobileTariffsListRequest(Context context) {
        // Takes the application-wide queue from CustomVolleyRequestQueue, so these requests share
        // it with the rest of the app.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }
    public static MobileTariffsListRequest getInstance(Context context) {
        // Only the Context passed on the first call is used; later calls return the existing
        // instance and ignore their argument.
        if (mInstance == null) {
            mInstance = new MobileTariffsListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }
    /**
     * Records the listener and URL before queuing, because the callbacks read both fields. The URL
     * and params are dereferenced for logging and paramsval, so a null URL fails when LOG is on
     * and a null params map fails there too.
     */
    public void serverRequest(RequestListener listener, String requestUrl, Map<String, String> requestParams) {
        requestListener = listener;
        CustomStringVolleyRequest jsonObjectRequest = new CustomStringVolleyRequest(requestUrl, requestParams, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, requestUrl.toString() + requestParams.toString());
        }
        paramsval = requestUrl.toString();
        // Volley's DefaultRetryPolicy(timeoutMs, maxRetries, backoff): a 300000 ms (five minute)
        // timeout, no retries, and no backoff, so one slow attempt either succeeds or ends in
        // onErrorResponse.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, (float) 0.0));
        mRequestQueue.add(jsonObjectRequest);
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Turns a Volley failure into one "ERROR" status whose message depends on the HTTP code.
        // Any exception thrown while doing so falls back to the generic AppConfig.ERROR.
        try {
            NetworkResponse response = volleyError.networkResponse;
            // Timeouts and connection failures arrive with no networkResponse, so they take the
            // generic message in the else branch.
            if (response != null && response.data != null) {
                int code = response != null ? response.statusCode : 0;
                // Only 404, 500, 503 and 504 get their own text. For example, a 401 or 502 falls
                // through to AppConfig.ERROR.
                if (code == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (code == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (code == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (code == 504) {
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
        // Runs after every error, whatever branch was taken. The report pairs the last request URL
        // with the Volley error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            // Replaced before parsing, so a reply that fails halfway never leaves rows from an
            // earlier reply in this field.
            listview = new ArrayList<>();
            // These three literal bodies count as "no data". They report "ELSE" and leave
            // PlanConstant.TARIFFS_MOBILE unchanged.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "No Record Found!");
            } else {
                JSONObject jsonObjectMain = new JSONObject(response);
                String strrecords = jsonObjectMain.has("records") ? jsonObjectMain.getString("records") : "";
                String statusdata = jsonObjectMain.has("status") ? jsonObjectMain.getString("status") : "";
                // A missing status reads as "" and takes the FAILED branch, as does any value
                // other than "1".
                if (statusdata.equals("1")) {
                    // The "records" value is read as text and parsed again as an object of
                    // category arrays. If status is "1" but "records" is absent, getString throws
                    // and the catch reports "ERROR".
                    JSONObject jsonObjectrecords = new JSONObject(jsonObjectMain.getString("records"));
                    String strFULLTT = "";
                    // The category blocks run in a fixed order: FULLTT, TOPUP, 3G/4G, RATE CUTTER,
                    // SMS, Romaing, COMBO, FRC. The list keeps that order no matter how the server
                    // orders the keys. For example, {"SMS":[a],"TOPUP":[b]} gives [b, a].
                    if (jsonObjectrecords.has("FULLTT")) {
                        strFULLTT = jsonObjectrecords.getString("FULLTT");
                        JSONArray jsonArrayroffers = new JSONArray(strFULLTT);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            // "rs" is mandatory. One entry without it throws, the whole reply goes
                            // to the catch, and no rows are published, including rows already
                            // parsed.
                            String rs = jsobjroffersdata.getString("rs");
                            // Optional fields default to the empty string rather than null.
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";
                            String validity = jsobjroffersdata.has("validity") ? jsobjroffersdata.getString("validity") : "";
                            String last_update = jsobjroffersdata.has("last_update") ? jsobjroffersdata.getString("last_update") : "";

                            // The fifth argument tags each row with the JSON key it came from, so
                            // later code can group rows by category.
                            bean = new TariffsListBean(rs, desc, validity, last_update, "FULLTT");
                            listview.add(bean);
                        }
                    }


                    // Same per-entry parsing as above, tagged "TOPUP". Each category block reuses
                    // strFULLTT for its own raw array text.
                    if (jsonObjectrecords.has("TOPUP")) {
                        strFULLTT = jsonObjectrecords.getString("TOPUP");
                        JSONArray jsonArrayroffers = new JSONArray(strFULLTT);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            String rs = jsobjroffersdata.getString("rs");
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";
                            String validity = jsobjroffersdata.has("validity") ? jsobjroffersdata.getString("validity") : "";
                            String last_update = jsobjroffersdata.has("last_update") ? jsobjroffersdata.getString("last_update") : "";

                            bean = new TariffsListBean(rs, desc, validity, last_update, "TOPUP");
                            listview.add(bean);
                        }
                    }
                    // Same parsing, tagged "3G/4G".
                    if (jsonObjectrecords.has("3G/4G")) {
                        strFULLTT = jsonObjectrecords.getString("3G/4G");
                        JSONArray jsonArrayroffers = new JSONArray(strFULLTT);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            String rs = jsobjroffersdata.getString("rs");
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";
                            String validity = jsobjroffersdata.has("validity") ? jsobjroffersdata.getString("validity") : "";
                            String last_update = jsobjroffersdata.has("last_update") ? jsobjroffersdata.getString("last_update") : "";

                            bean = new TariffsListBean(rs, desc, validity, last_update, "3G/4G");
                            listview.add(bean);
                        }
                    }
                    // Same parsing, tagged "RATE CUTTER".
                    if (jsonObjectrecords.has("RATE CUTTER")) {
                        strFULLTT = jsonObjectrecords.getString("RATE CUTTER");
                        JSONArray jsonArrayroffers = new JSONArray(strFULLTT);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            String rs = jsobjroffersdata.getString("rs");
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";
                            String validity = jsobjroffersdata.has("validity") ? jsobjroffersdata.getString("validity") : "";
                            String last_update = jsobjroffersdata.has("last_update") ? jsobjroffersdata.getString("last_update") : "";

                            bean = new TariffsListBean(rs, desc, validity, last_update, "RATE CUTTER");
                            listview.add(bean);
                        }
                    }
                    // Same parsing, tagged "SMS".
                    if (jsonObjectrecords.has("SMS")) {
                        strFULLTT = jsonObjectrecords.getString("SMS");
                        JSONArray jsonArrayroffers = new JSONArray(strFULLTT);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            String rs = jsobjroffersdata.getString("rs");
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";
                            String validity = jsobjroffersdata.has("validity") ? jsobjroffersdata.getString("validity") : "";
                            String last_update = jsobjroffersdata.has("last_update") ? jsobjroffersdata.getString("last_update") : "";

                            bean = new TariffsListBean(rs, desc, validity, last_update, "SMS");
                            listview.add(bean);
                        }
                    }
                    // The key must match "Romaing" exactly as written, and rows are tagged with
                    // that same spelling.
                    if (jsonObjectrecords.has("Romaing")) {
                        strFULLTT = jsonObjectrecords.getString("Romaing");
                        JSONArray jsonArrayroffers = new JSONArray(strFULLTT);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            String rs = jsobjroffersdata.getString("rs");
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";
                            String validity = jsobjroffersdata.has("validity") ? jsobjroffersdata.getString("validity") : "";
                            String last_update = jsobjroffersdata.has("last_update") ? jsobjroffersdata.getString("last_update") : "";

                            bean = new TariffsListBean(rs, desc, validity, last_update, "Romaing");
                            listview.add(bean);
                        }
                    }
                    // Same parsing, tagged "COMBO".
                    if (jsonObjectrecords.has("COMBO")) {
                        strFULLTT = jsonObjectrecords.getString("COMBO");
                        JSONArray jsonArrayroffers = new JSONArray(strFULLTT);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            String rs = jsobjroffersdata.getString("rs");
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";
                            String validity = jsobjroffersdata.has("validity") ? jsobjroffersdata.getString("validity") : "";
                            String last_update = jsobjroffersdata.has("last_update") ? jsobjroffersdata.getString("last_update") : "";

                            bean = new TariffsListBean(rs, desc, validity, last_update, "COMBO");
                            listview.add(bean);
                        }
                    }

                    // Same parsing, tagged "FRC".
                    if (jsonObjectrecords.has("FRC")) {
                        strFULLTT = jsonObjectrecords.getString("FRC");
                        JSONArray jsonArrayroffers = new JSONArray(strFULLTT);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            String rs = jsobjroffersdata.getString("rs");
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";
                            String validity = jsobjroffersdata.has("validity") ? jsobjroffersdata.getString("validity") : "";
                            String last_update = jsobjroffersdata.has("last_update") ? jsobjroffersdata.getString("last_update") : "";

                            bean = new TariffsListBean(rs, desc, validity, last_update, "FRC");
                            listview.add(bean);
                        }
                    }
                    // Publishes only after every present category has parsed. A status "1" reply
                    // with none of the eight keys still publishes an empty list and reports
                    // SUCCESS.
                    PlanConstant.TARIFFS_MOBILE = listview;
                    requestListener.onStatus("SUCCESS", "Load");
                } else {
                    // A non-"1" status publishes the empty list, so stale tariffs from an earlier
                    // success are cleared.
                    PlanConstant.TARIFFS_MOBILE = listview;
                    requestListener.onStatus("FAILED", "Data not found!");
                }
            }
        } catch (Exception e) {
            // Any parse failure lands here. The crash report carries the URL and the raw body, and
            // PlanConstant.TARIFFS_MOBILE keeps its previous value.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs after every reply, successful or not, once the listener has been notified.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
