/*
 * Fetches the available payment modes, a JSON array of objects with id and paymentmode, and turns
 * them into PaymentModeBean objects. getInstance creates the single object and the static
 * SessionManager it uses, and serverRequest queues the request with this object as both callbacks.
 * A non-empty reply is stored both in Constant.PAYMENTMODE and through session.setMode, then
 * reported to the listener as MODE.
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
import com.rendalor.model.PaymentModeBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentModeRequest implements Response.Listener<String>, Response.ErrorListener {

    public RequestQueue mRequestQueue;

    public static PaymentModeRequest mInstance;

    public static final String TAG = "PaymentModeRequest";

    public RequestListener requestListener;

    public List<PaymentModeBean> listview;

    /**
     * Set only in getInstance; onResponse uses it, so getInstance must have run before a non-empty
     * reply arrives.
     */
    public static SessionManager session;

    public String paramsval = "blank";


    public PaymentModeRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context builds the instance and the session; later calls return the
     * same object.
     */
    public static PaymentModeRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PaymentModeRequest(context);
            session = new SessionManager(context);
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
        // Per-attempt timeout of 5 * 60000 = 300000 ms, with Volley's default retries and backoff.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5 * 60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(jsonObjReq);


    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            // A status code is read only when the error carries a response body.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {

                int statusCode = 0;
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    statusCode = networkResponse.statusCode;
                }

                // 404, 500, 503 and 504 map to their own messages; any other code, for example
                // 403, gets AppConfig.ERROR.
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
        // Recorded on every error path with the URL and the Volley error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError.toString()));

    }

    @Override
    public void onResponse(String response) {

        try {


            // The empty markers null, empty text and [] leave listview, Constant.PAYMENTMODE and
            // the session untouched, so previously loaded modes stay in place.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // A new list is made only for a non-empty reply; a parse failure later leaves it
                // partly filled but stores it nowhere.
                listview = new ArrayList<PaymentModeBean>();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PaymentModeBean outBean = new PaymentModeBean();
                    outBean.setId(jsonObject.getString("id"));
                    outBean.setPaymentmode(jsonObject.getString("paymentmode"));
                    listview.add(outBean);
                }
                // Stored in both places only after every element has parsed, so a failure part way
                // updates neither.
                Constant.PAYMENTMODE = listview;
                session.setMode(listview);
                requestListener.onStatus("MODE", "Load");
            } else {
                // The tag is ELSE with a server message, since this class treats an empty mode
                // list as a failed load, unlike PackagesRequest.
                requestListener.onStatus("ELSE", "Server not Responding!");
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
