/*
 * Refreshes the customer's limit entries in the background. serverRequest builds its parameters
 * from the stored session, and a successful reply is parsed into GetCustomerLimit objects held in
 * EkoConstant.CUST_LIMIT. This request takes no caller listener. Instead it reads
 * AppConfig.BALUPDATELISTENER_REMAINING when the request is sent and notifies it only after a
 * successful parse. Failures and other statuses are only logged or recorded, so no callback runs
 * in those cases.
 */
package com.rendalor.ekodmr.ekorequestmanager;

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
import com.rendalor.ekodmr.ekomodel.GetCustomerLimit;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAutoCustomersRequest implements Response.Listener<String>, Response.ErrorListener {

    public static GetAutoCustomersRequest mInstance;
    public RequestQueue mRequestQueue;
    public List<GetCustomerLimit> listview;
    /**
     * Static and assigned only when getInstance first creates the instance. getInstance must
     * therefore run before serverRequest, which reads the API token and customer id from it.
     */
    public static SessionManager session;
    public BalUpdateListener limit_remaining;
    public static final String TAG = "GetAutoCustomersRequest";


    public GetAutoCustomersRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Later calls return the existing object and do not replace the session built from the first
     * context.
     */
    public static GetAutoCustomersRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GetAutoCustomersRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest() {

        // Captured when the request is sent. If the AppConfig field changes before the reply
        // arrives, the listener captured here is the one notified.
        this.limit_remaining = AppConfig.BALUPDATELISTENER_REMAINING;

        Map<String, String> params = new HashMap<String, String>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(AppConfig.CUST_ID, session.getPrefEkoCustomerId());
        params.put(AppConfig.FORMAT, AppConfig.JSON);

        Request<String> req = new CustomStringVolleyRequest(AppConfig.GET_CUSTOMER, params, this, this);
        if (AppConfig.LOG) {
            // the parameters hold the user's API token, so only the URL is logged
            Log.e(TAG, AppConfig.GET_CUSTOMER);
        }

        // Five-minute timeout with Volley's default retries and a constant timeout across tries.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        mRequestQueue.add(req);

    }


    @Override
    public void onErrorResponse(VolleyError error) {


        // Only logged: no listener hears about network failures, and EkoConstant.CUST_LIMIT keeps
        // its last value.
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {

        try {
            listview = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(response);

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String status = jsonObject.getString("status");
                jsonObject.getString("message");
                String response_type_id = jsonObject.getString("response_type_id");
                String response_status_id = jsonObject.getString("response_status_id");

                if (status.equals("463") && response_type_id.equals("-1") && response_status_id.equals("1")) {
                    // nothing to update for this status

                } else if (status.equals("0") && response_type_id.equals("33") && response_status_id.equals("0")) {

                    // Only status "0", type id "33" and status id "0" update the limits; every
                    // other combination leaves EkoConstant.CUST_LIMIT as it was. "data" is read as
                    // text and parsed again, so a nested object or a JSON string both work.
                    JSONObject json = new JSONObject(jsonObject.getString("data"));
                    JSONArray jsonarr = json.getJSONArray("limit");

                    // Each entry needs all six keys. One missing key throws, so CUST_LIMIT stays
                    // unchanged and the listener is not called.
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jObjCar = jsonarr.getJSONObject(i);
                        GetCustomerLimit limit = new GetCustomerLimit();

                        limit.setRemaining(jObjCar.getString("remaining"));
                        limit.setStatus(jObjCar.getString("status"));
                        limit.setPriority(jObjCar.getString("priority"));
                        limit.setName(jObjCar.getString("name"));
                        limit.setUsed(jObjCar.getString("used"));
                        limit.setPipe(jObjCar.getString("pipe"));
                        listview.add(limit);
                    }
                    // Published before the notification, so the listener can read the fresh
                    // limits.
                    EkoConstant.CUST_LIMIT = listview;

                    // The AppConfig listener may be unset. The limits are still stored and only
                    // the notification is skipped.
                    if (limit_remaining != null) {
                        limit_remaining.onUpdate(session, null, "1", "2");
                    }
                }
            }

        } catch (Exception e) {
            // The body and exception go only to Crashlytics and the log; no listener is told of
            // the failure.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }

}
