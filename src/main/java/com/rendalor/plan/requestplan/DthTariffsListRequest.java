/*
 * Fetches a DTH tariff list through a shared Volley queue, parses the JSON reply into
 * TariffsListDTHBean entries, and publishes them in the static PlanConstant.TARIFFS_DTH.
 * serverRequest stores the listener and URL in fields on the one shared instance, and the Volley
 * callbacks report back through onStatus. A reply with status 1 is parsed: its Plan entries come
 * first in the list, followed by its Add-On Pack entries, and each entry is tagged with its
 * section name. The listener then receives only SUCCESS with the text Load and has to read the
 * data from PlanConstant. Replies with no data are reported under ELSE, and failures under ERROR.
 */
package com.rendalor.plan.requestplan;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.plan.model.TariffsListDTHBean;
import com.rendalor.plan.planutils.PlanConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DthTariffsListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = DthTariffsListRequest.class.getSimpleName();
    public static DthTariffsListRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public String paramsval = "blank";

    public DthTariffsListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the shared instance on first use; the context is used only then, and later calls
     * return the same object.
     */
    public static DthTariffsListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DthTariffsListRequest(context);
            SessionManager session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener activityVar, String url, Map<String, String> params) {
        // Set again on every call, so callbacks for any earlier request still pending go to this
        // listener.
        requestListener = activityVar;
        Request req = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString();
        int socketTimeout = 300000;
        // A five-minute (300000 ms) limit with zero retries and a 0.0 backoff multiplier, so a
        // slow server yields a single error callback.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0.0f);
        req.setRetryPolicy(policy);
        mRequestQueue.add(req);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // A missing response or body, as on a timeout, skips the status checks and reports the
            // generic error.
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = networkResponse != null ? networkResponse.statusCode : 0;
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
        // Runs after every error path, so each failure is recorded with the URL of the last
        // request.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    /**
     * These hold the last entry built and the list from the most recent reply. Because listview is
     * replaced at the start of each onResponse, a list already published to PlanConstant is not
     * altered by a later reply.
     */
    public TariffsListDTHBean bean;
    public List<TariffsListDTHBean> listview;

    @Override
    public void onResponse(String response) {
        try {
            listview = new ArrayList<>();

            // The text null, an empty body and [] skip parsing and report no records.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject obj = new JSONObject(response);

                String records = "";

                if (obj.has("records")) {
                    records = obj.getString("records");
                }
                // If status is missing it stays empty, fails the check below, and is reported as
                // ELSE like an empty reply.
                String status = "";
                if (obj.has("status")) {
                    status = obj.getString("status");
                }

                if (status.equals("1")) {

                    // getString returns JSON text whether records is a nested object or a string
                    // containing JSON, so both forms parse here. If records is absent, this throws
                    // and the catch reports ERROR.
                    JSONObject jsonObjectn = new JSONObject(obj.getString("records"));
                    if (jsonObjectn.has("Plan")) {

                        // Plan is read the same way, so it may be a JSON array or a string holding
                        // one.
                        JSONArray array_filter = new JSONArray(jsonObjectn.getString("Plan"));
                        for (int i = 0; i < array_filter.length(); i++) {
                            JSONObject object = array_filter.getJSONObject(i);

                            // Each duration price defaults to "0" when rs or its key is missing;
                            // for example rs of {"1 MONTHS":"150","1 YEAR":"1650"} gives 150, 0, 0
                            // and 1650.
                            String one_month = "0";
                            String three_month = "0";
                            String six_month = "0";
                            String one_year = "0";


                            if (object.has("rs")) {

                                // The keys below must match the server text exactly, including the
                                // plural MONTHS and the single space.
                                JSONObject jsonObject = new JSONObject(object.getString("rs"));
                                if (jsonObject.has("1 MONTHS")) {
                                    one_month = jsonObject.getString("1 MONTHS");
                                }
                                if (jsonObject.has("3 MONTHS")) {
                                    three_month = jsonObject.getString("3 MONTHS");
                                }
                                if (jsonObject.has("6 MONTHS")) {
                                    six_month = jsonObject.getString("6 MONTHS");
                                }
                                if (jsonObject.has("1 YEAR")) {
                                    one_year = jsonObject.getString("1 YEAR");
                                }
                            }
                            // Any text field that is missing defaults to an empty string rather
                            // than null.
                            String desc = "";

                            if (object.has("desc")) {
                                desc = object.getString("desc");
                            }

                            String plan_name = "";

                            if (object.has("plan_name")) {
                                plan_name = object.getString("plan_name");
                            }

                            String last_update = "";

                            if (object.has("last_update")) {
                                last_update = object.getString("last_update");
                            }

                            // The last argument records the section the entry came from, so
                            // consumers can split Plan entries from add-ons in the combined list.
                            bean = new TariffsListDTHBean(one_month, three_month, six_month, one_year, desc, plan_name, last_update, "Plan");
                            listview.add(bean);
                        }
                    }
                    // Add-on entries are parsed field by field like Plan entries and appended
                    // after them, so all plans stay ahead of add-ons in the list.
                    if (jsonObjectn.has("Add-On Pack")) {

                        JSONArray array_filter = new JSONArray(jsonObjectn.getString("Add-On Pack"));
                        for (int i = 0; i < array_filter.length(); i++) {
                            JSONObject object = array_filter.getJSONObject(i);

                            String one_month = "0";
                            String three_month = "0";
                            String six_month = "0";
                            String one_year = "0";


                            if (object.has("rs")) {

                                JSONObject jsonObject = new JSONObject(object.getString("rs"));
                                if (jsonObject.has("1 MONTHS")) {
                                    one_month = jsonObject.getString("1 MONTHS");
                                }
                                if (jsonObject.has("3 MONTHS")) {
                                    three_month = jsonObject.getString("3 MONTHS");
                                }
                                if (jsonObject.has("6 MONTHS")) {
                                    six_month = jsonObject.getString("6 MONTHS");
                                }
                                if (jsonObject.has("1 YEAR")) {
                                    one_year = jsonObject.getString("1 YEAR");
                                }
                            }
                            String desc = "";

                            if (object.has("desc")) {
                                desc = object.getString("desc");
                            }

                            String plan_name = "";

                            if (object.has("plan_name")) {
                                plan_name = object.getString("plan_name");
                            }

                            String last_update = "";

                            if (object.has("last_update")) {
                                last_update = object.getString("last_update");
                            }

                            // The label Add-On Pack matches the JSON key the entries were read
                            // from.
                            bean = new TariffsListDTHBean(one_month, three_month, six_month, one_year, desc, plan_name, last_update, "Add-On Pack");
                            listview.add(bean);
                        }
                    }


                    // If neither section is present, an empty list is still published and reported
                    // as SUCCESS. The data travels only through this static and not through the
                    // callback.
                    PlanConstant.TARIFFS_DTH = listview;
                    requestListener.onStatus("SUCCESS", "Load");
                } else {
                    // Any status other than "1", including the empty default, ends here without
                    // touching PlanConstant.TARIFFS_DTH.
                    requestListener.onStatus("ELSE", "No Record Found!");
                }
            } else {
                requestListener.onStatus("ELSE", "No Record Found!");
            }

        } catch (Exception ex) {
            // Any JSON error above skips the assignment to PlanConstant, so the static keeps its
            // previous list while partly parsed entries stay only in listview. The raw body is
            // recorded along with the URL.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, ex.toString());
        }

        // Logged after every outcome, including failures already reported in the catch.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
