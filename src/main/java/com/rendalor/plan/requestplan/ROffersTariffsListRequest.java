/*
 * Fetches a list of offers for one subscriber over Volley and turns each record into a
 * TariffsListBean labelled with the operator and number from the reply. It shares its request and
 * error handling pattern with MobileTariffsListRequest: a lazily created shared instance stores
 * the listener in serverRequest(), then reports through onStatus from the Volley callbacks. The
 * result goes into the same PlanConstant.TARIFFS_MOBILE field, so whichever of the two requests
 * finishes last decides what that field holds.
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

public class ROffersTariffsListRequest implements Response.Listener<String>, Response.ErrorListener {
    /**
     * One shared instance per process, created by the first getInstance() call with that call's
     * Context.
     */
    public static ROffersTariffsListRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Overwritten on each serverRequest(), so overlapping requests report to the most recent
     * listener.
     */
    public RequestListener requestListener;
    public static final String TAG = "ROffersTariffsListRequest";
    public String paramsval = "blank";
    public List<TariffsListBean> listview;
    public TariffsListBean bean;
    public ROffersTariffsListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }
    public static ROffersTariffsListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ROffersTariffsListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }
    public void serverRequest(RequestListener listener, String requestUrl, Map<String, String> requestParams) {
        requestListener = listener;
        CustomStringVolleyRequest jsonObjectRequest = new CustomStringVolleyRequest(requestUrl, requestParams, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, requestUrl.toString() + requestParams.toString());
        }
        paramsval = requestUrl.toString();
        // A single attempt with a 300000 ms (five minute) timeout, with no retries and no backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, (float) 0.0));
        mRequestQueue.add(jsonObjectRequest);
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            NetworkResponse response = volleyError.networkResponse;
            // A missing networkResponse, as with a timeout or no connection, gets the generic
            // AppConfig.ERROR.
            if (response != null && response.data != null) {
                int code = response != null ? response.statusCode : 0;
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
        // Every failure is sent to Crashlytics along with the last request URL.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            listview = new ArrayList<>();
            // The bodies "null", "" and "[]" report "ELSE" and leave the published list untouched.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "No Record Found!");
            } else {
                JSONObject jsonObjectMain = new JSONObject(response);
                // Absent "tel" or "operator" become "", which still yields a label such as " (  )
                // ".
                String strtel = jsonObjectMain.has("tel") ? jsonObjectMain.getString("tel") : "";
                String stroperator = jsonObjectMain.has("operator") ? jsonObjectMain.getString("operator") : "";
                String strrecords = jsonObjectMain.has("records") ? jsonObjectMain.getString("records") : "";
                String statusdata = jsonObjectMain.has("status") ? jsonObjectMain.getString("status") : "";
                // Unlike the mobile tariff request, any status other than "1" skips parsing but
                // still publishes an empty list and reports SUCCESS.
                if (statusdata.equals("1")) {
                    if (jsonObjectMain.has("records")) {
                        String strrecordstr = jsonObjectMain.getString("records");
                        // Here "records" must hold a JSON array. Text that is not an array throws
                        // and is reported as "ERROR".
                        JSONArray jsonArrayroffers = new JSONArray(strrecordstr);
                        for (int j = 0; j < jsonArrayroffers.length(); j++) {
                            JSONObject jsobjroffersdata = jsonArrayroffers.getJSONObject(j);
                            // A record without "rs" aborts the whole reply through the catch, so
                            // no partial list is published.
                            String rs = jsobjroffersdata.getString("rs");
                            String desc = jsobjroffersdata.has("desc") ? jsobjroffersdata.getString("desc") : "";


                            // Validity and last update are not in this reply, so they are blank.
                            // The label joins operator and number, for example operator "AB" with
                            // tel "123" gives "AB ( 123 ) ".
                            bean = new TariffsListBean(rs, desc, "", "", stroperator + " ( " + strtel + " ) ");
                            listview.add(bean);

                        }

                    }
                }
                PlanConstant.TARIFFS_MOBILE = listview;
                requestListener.onStatus("SUCCESS", "Load");
            }
        } catch (Exception e) {
            // Parse failures report "ERROR", and the crash report includes the URL and the raw
            // body.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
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
