/*
 * Fetches a customer's saved beneficiaries through the shared Volley queue. It turns each array
 * entry into a GetBeneficiariesBean and publishes the whole list in Constant.BENEFICIARIES.
 * Callers get the single instance from getInstance and call serverRequest, and Volley calls
 * onResponse or onErrorResponse back on it. On a parsed reply the listener gets the server's
 * statuscode and status, whether or not a list was built. Network and parse failures reach the
 * listener as "ERROR" and are logged to Crashlytics, prefixed with the request URL.
 */
package com.rendalor.spdmr.sprequestdmr;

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
import com.rendalor.spdmr.transfermodel.GetBeneficiariesBean;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SPGetBeneficiariesRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "SPGetBeneficiariesRequest";
    /**
     * Created on the first getInstance call and reused after that. It keeps the request queue of
     * the first Context passed.
     */
    public static SPGetBeneficiariesRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Holds only the URL of the latest request, used as the prefix of Crashlytics reports.
     */
    public String paramsval="blank";
    /**
     * Rebuilt at the start of each reply, so beneficiaries from an earlier call are not mixed into
     * this one.
     */
    public List<GetBeneficiariesBean> listview;
    /**
     * Overwritten by each serverRequest call, so a reply goes to the listener passed last.
     */
    public RequestListener requestListener;


    public SPGetBeneficiariesRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static SPGetBeneficiariesRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPGetBeneficiariesRequest(context);
            SessionManager session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;
        CustomStringVolleyRequest strReq = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG)
            Log.e(TAG, url.toString()+params.toString());
        paramsval= url.toString();

        // Five-minute first timeout and one retry. Volley adds timeout times the 1.0 multiplier,
        // so the retry waits 600000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(300000,
                1,
                1.0f));

        mRequestQueue.add(strReq);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Without a response or body, such as on a timeout or no connection, the status code
            // is unknown, so the generic error is sent.
            if (networkResponse != null && networkResponse.data != null) {
                int code = 0;
                if (networkResponse != null) {
                    code = networkResponse.statusCode;
                }
                if (code == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (code == 500) {
                    requestListener.onStatus("ERROR",AppConfig.ERROR500);
                } else if (code == 503) {
                    requestListener.onStatus("ERROR",AppConfig.ERROR503);
                } else if (code == 504) {
                    requestListener.onStatus("ERROR",AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR",AppConfig.ERROR);
                }
                if (AppConfig.LOG)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                requestListener.onStatus("ERROR",AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR",AppConfig.ERROR);
        }
        // Recorded on every error path, after the listener has been notified.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));

    }


    @Override
    public void onResponse(String response) {
        try {
            listview = new ArrayList<>();
            JSONObject jObj = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statuscode  = jObj.getString("statuscode");
                String status  = jObj.getString("status");
                // Only code "0" carries a list to parse. Any other code goes straight to the
                // listener call below.
                if (statuscode.equals("0"))
                {
                    JSONArray beneficiaries  = jObj.getJSONArray("beneficiaries");
                    // Each entry must have all six keys, or getString throws and the whole list is
                    // abandoned. For example, with three entries where the second lacks "acifsc",
                    // the loop stops at index 1 and the catch reports ERROR.
                    for(int i=0; beneficiaries.length()>i; i++)
                    {
                        JSONObject beneficiary  = beneficiaries.getJSONObject(i);

                        GetBeneficiariesBean getBeneficiariesBean = new GetBeneficiariesBean();
                        getBeneficiariesBean.setAcnickname(beneficiary.getString("acnickname"));
                        getBeneficiariesBean.setBenecode(beneficiary.getString("benecode"));
                        getBeneficiariesBean.setAcnumber(beneficiary.getString("acnumber"));
                        getBeneficiariesBean.setActype(beneficiary.getString("actype"));
                        getBeneficiariesBean.setAcifsc(beneficiary.getString("acifsc"));
                        getBeneficiariesBean.setBankname(beneficiary.getString("bankname"));
                        listview.add(getBeneficiariesBean);
                    }
                    // Set only after the loop finishes, so a failed parse leaves the previous
                    // shared list in place. A "0" reply with an empty array stores an empty list.
                    Constant.BENEFICIARIES=listview;
                }
                requestListener.onStatus(statuscode, status);
            }
        } catch (Exception e) {
            // Any body that is not a JSON object, or that lacks statuscode or status, is reported
            // here as ERROR.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));

            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
