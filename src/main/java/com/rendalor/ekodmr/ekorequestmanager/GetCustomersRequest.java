/*
 * Fetches a customer's limit and profile from a server over Volley, parses the JSON reply and
 * hands a status code and message back through a RequestListener. getInstance builds one shared
 * object whose queue and SessionManager come from the first Context passed in. serverRequest
 * stores the listener and enqueues a form request that names this object as both the success and
 * the error callback. A successful reply fills EkoConstant.CUST_LIMIT with the parsed limit
 * entries and writes the customer fields into the session before reporting "00".
 */
package com.rendalor.ekodmr.ekorequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.ekodmr.ekomodel.GetCustomerLimit;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCustomersRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = GetCustomersRequest.class.getSimpleName();
    /**
     * Volley queue shared through CustomVolleyRequestQueue, taken once in the constructor.
     */
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static GetCustomersRequest mInstance;
    /**
     * Replaced by a new list on every response, so it holds the entries of the latest reply.
     */
    public List<GetCustomerLimit> listview;
    public static SessionManager session;

    public GetCustomersRequest(Context context) {
        this.mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Later calls return the same object and ignore their Context, so the session stays tied to
     * the first caller's Context.
     */
    public static GetCustomersRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GetCustomersRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * The listener is kept in a field, so callbacks for any request still in flight go to
     * whichever listener was passed most recently.
     */
    public void serverRequest(final RequestListener requestListener, String url, Map<String, String> param) {
        this.requestListener = requestListener;
        CustomStringVolleyRequest request = new CustomStringVolleyRequest(url, param, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + param.toString());
        }
        int socketTimeout = 300000;// 5 minutes
        // With one retry and a backoff multiplier of 1.0, Volley waits 300000 ms on the first try
        // and then grows the timeout by itself, giving 600000 ms on the retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    /**
     * Any network, timeout or HTTP error is reported as "ERROR" with a fixed connection message,
     * whatever the real cause.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            listview = new ArrayList<GetCustomerLimit>();
            // Literal "null", an empty body or an empty JSON array count as no answer and are
            // reported as "ELSE".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                JSONObject varibaleList = new JSONObject(response.toString());
                // getString throws if any of these four keys is missing, which sends the reply to
                // the catch block as "ERROR".
                String status = varibaleList.getString("status");
                String message = varibaleList.getString("message");
                String response_type_id = varibaleList.getString("response_type_id");
                String response_status_id = varibaleList.getString("response_status_id");
                // The first matching triple is passed straight through. The second triple is
                // parsed as success. Every other combination also forwards the server's status and
                // message.
                if (status.equals("463") && response_type_id.equals("-1") && response_status_id.equals("1")) {
                    requestListener.onStatus(status, message);
                } else if (status.equals("0") && response_type_id.equals("33") && response_status_id.equals("0")) {
                    JSONObject value = new JSONObject(varibaleList.getString("data"));
                    // Each element of "limit" must carry all six string fields, or parsing stops
                    // before anything is stored.
                    JSONArray finalResult = value.getJSONArray("limit");
                    for (int i = 0; i < finalResult.length(); i++) {
                        JSONObject jObject = finalResult.getJSONObject(i);
                        GetCustomerLimit getStatees = new GetCustomerLimit();
                        getStatees.setRemaining(jObject.getString("remaining"));
                        getStatees.setStatus(jObject.getString("status"));
                        getStatees.setPriority(jObject.getString("priority"));
                        getStatees.setName(jObject.getString("name"));
                        getStatees.setUsed(jObject.getString("used"));
                        getStatees.setPipe(jObject.getString("pipe"));
                        listview.add(getStatees);
                    }
                    // The list is published before the customer fields are read, so a missing
                    // field below still leaves the new limits in place while the session is not
                    // updated.
                    EkoConstant.CUST_LIMIT = listview;
                    String balance = value.getString("balance");
                    String nameh = value.getString("name");
                    String state = value.getString("state");
                    String customer_id_type = value.getString("customer_id_type");
                    String customer_id = value.getString("customer_id");
                    String state_desc = value.getString("state_desc");
                    String currency = value.getString("currency");
                    String mobile = value.getString("mobile");
                    session.setEkocustomerId(customer_id);
                    session.setCustomers(balance, nameh, state, customer_id_type, customer_id,
                            state_desc, currency, mobile);
                    // Success is reported as "00" rather than the server's own status of "0".
                    requestListener.onStatus("00", message);
                } else {
                    requestListener.onStatus(status, message);
                }
            }
        } catch (Exception e) {
            // The raw reply is logged to Crashlytics alongside the exception so the failing
            // payload can be inspected.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs after both the success path and the failure path, so the raw reply is logged in
        // every case when logging is on.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
