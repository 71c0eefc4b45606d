/*
 * Sends a beneficiary validation request and turns the reply into a RechargeBean for a
 * RechargeListener, then asks a balance listener to refresh. serverRequest stores the recharge
 * listener on the single shared instance and copies the balance listener from AppConfig at that
 * moment. onResponse wraps the body in brackets, reads seven string fields into a new bean and
 * reports it under the code "RVB0". Errors reach the recharge listener as "ERROR" with a null
 * bean, and network failures are also recorded to Crashlytics with the URL. The bean and both
 * listeners are instance fields, so a newer request replaces what an older one set.
 */
package com.rendalor.ipaydmr.ipayrequestmanager;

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
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RechargeListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPayValidateBenRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "IPayValidateBenRequest";
    /**
     * Created on the first getInstance call together with session; later calls return it
     * unchanged.
     */
    public static IPayValidateBenRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Overwritten on every serverRequest call, so replies always reach the most recent caller.
     */
    public RechargeListener rechargeListener;
    /**
     * Static session set once with mInstance. It is passed to the balance listener after a
     * successful reply.
     */
    public static SessionManager session;
    /**
     * URL of the last request, prefixed to Crashlytics reports, and "blank" before the first call.
     */
    public String paramsval = "blank";
    /**
     * Replaced on each successful parse and passed to both listeners.
     */
    public RechargeBean bean;
    /**
     * Copied from AppConfig in serverRequest. A null value skips the balance update.
     */
    public BalUpdateListener balUpdateListener;

    public IPayValidateBenRequest(Context context) {
        // Uses the queue shared through CustomVolleyRequestQueue.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static IPayValidateBenRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayValidateBenRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RechargeListener rechargeListener11, String serverurl, Map<String, String> params) {
        rechargeListener = rechargeListener11;
        // Read when the request is sent, so a listener placed in AppConfig afterwards is not used
        // for this reply.
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        Request<String> request = new CustomStringVolleyRequest(serverurl, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, serverurl.toString() + params.toString());
        }
        paramsval = serverurl.toString();
        // The timeout is 300000 ms with one retry. Volley adds timeout × 1.0 before retrying, so
        // the retry may wait 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        mRequestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError1) {
        try {
            // With no networkResponse, for example on a timeout, the generic ERROR in the else
            // branch is sent.
            if (volleyError1.networkResponse != null && volleyError1.networkResponse.data != null) {
                int statuscode = 0;

                if (volleyError1.networkResponse != null) {
                    statuscode = volleyError1.networkResponse.statusCode;
                }
                // Only 404, 500, 503 and 504 get their own message, always with a null bean; other
                // codes use AppConfig.ERROR.
                if (statuscode == 404) {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR404, null);
                } else if (statuscode == 500) {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR500, null);
                } else if (statuscode == 503) {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR503, null);
                } else if (statuscode == 504) {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR504, null);
                } else {
                    rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);
                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + volleyError1.getMessage());
                }
            } else {
                rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);
            }
        } catch (Exception e) {
            // Any exception while handling the error still produces ERROR with a null bean.
            e.printStackTrace();
            rechargeListener.onRecharge("ERROR", AppConfig.ERROR, null);
        }
        // Runs after every error callback, with the URL and Volley's error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError1.toString()));
    }


    @Override
    public void onResponse(String response) {

        try {

           JSONArray responseArray = null;
            // Checked before parsing, so these three bodies get "ELSE" with "Server not
            // Responding!" rather than ERROR.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {


                rechargeListener.onRecharge("ELSE", "Server not Responding!", null);


            } else {


                // Brackets turn a single JSON object into a one-element array. A body that is
                // already an array becomes nested, so getJSONObject(0) throws and the catch
                // reports ERROR.
                StringBuffer sb = new StringBuffer("[" + response + "]");
                responseArray =new JSONArray(sb.toString());


                bean = new RechargeBean();
                // Every element writes into the same bean, so with more than one element only the
                // last survives. Each of the seven keys is required, and a missing one throws into
                // the catch.
                for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject Data = responseArray.getJSONObject(i);
                        bean.setReqid(Data.getString("reqid"));
                        bean.setStatus(Data.getString("status"));
                        bean.setRemark(Data.getString("remark"));
                        bean.setBalance(Data.getString("balance"));
                        bean.setMn(Data.getString("mn"));
                        bean.setField1(Data.getString("field1"));
                        bean.setEc(Data.getString("ec"));

                }

                // Success always uses the code "RVB0" with the server's status field as the
                // message, so a failed validation reported with a "status" value still arrives
                // under "RVB0".
                rechargeListener.onRecharge("RVB0", bean.getStatus(), bean);
                // Runs only after the recharge listener has been told, and only if AppConfig held
                // a listener when the request was sent.
                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session,bean,"1","2");
                }

            }
        } catch (Exception e) {
            // Covers parse failures and missing keys. The raw body and URL go to Crashlytics.
            rechargeListener.onRecharge("ERROR", "Something wrong happening!!", null);
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Logs the raw reply after processing, on both the success and the failure path.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

}
