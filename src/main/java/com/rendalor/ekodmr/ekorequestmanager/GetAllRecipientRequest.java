/*
 * Fetches a recipient list over Volley and turns the JSON reply into GetBeneficiariesBean objects,
 * which are published in the shared EkoConstant.BENEFICIARIES before a status is passed to a
 * RequestListener. One shared instance, obtained through getInstance, acts as both the success and
 * the error listener for every request it queues. serverRequest must run before a reply arrives,
 * because it stores the listener that both callbacks report to. Each call replaces that listener,
 * so when requests overlap, every reply goes to the most recent caller.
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
import com.rendalor.ekodmr.ekomodel.GetBeneficiariesBean;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllRecipientRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Created on the first getInstance call and reused after that, so the Context given on later
     * calls is ignored.
     */
    public static GetAllRecipientRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    /**
     * Rebuilt on every response, and this same list object is then assigned to
     * EkoConstant.BENEFICIARIES.
     */
    public List<GetBeneficiariesBean> listview;


    public static final String TAG = "GetAllRecipientRequest";

    public GetAllRecipientRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static GetAllRecipientRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GetAllRecipientRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener listener, String path, Map<String, String> params) {
        this.requestListener = listener;
        Request<String> req = new CustomStringVolleyRequest(path, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, path + params.toString());
        }

        // Each attempt gets a 300000 ms (five minute) timeout with Volley's default retry count,
        // and a backoff multiplier of 1.0 keeps that timeout the same across retries.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        mRequestQueue.add(req);

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Every network failure, whatever its cause, is reported with the same "ERROR" status and
        // connectivity message.
        requestListener.onStatus("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");

        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {

        try {
            listview = new ArrayList<>();

            // Parsing happens before the emptiness check, so a body of "", "null" or "[]" throws
            // here and is reported by the catch block as "ERROR", not by the "ELSE" branch.
            JSONObject jsonObject = new JSONObject(response);

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // All four keys are required; if any is missing, getString throws and the reply
                // ends in the catch block.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                String response_type_id = jsonObject.getString("response_type_id");
                String response_status_id = jsonObject.getString("response_status_id");

                // Status "463" publishes the still-empty list, which clears any recipients stored
                // earlier.
                if (status.equals("463")) {

                    EkoConstant.BENEFICIARIES = listview;
                    requestListener.onStatus(status, message);

                } else if (status.equals("0") && response_type_id.equals("23") && response_status_id.equals("0")) {

                    // The "data" value is read as text and parsed again to reach "recipient_list".
                    JSONObject json = new JSONObject(jsonObject.getString("data"));
                    JSONArray jsonarr = json.getJSONArray("recipient_list");

                    // Every field is required, so one missing key in any entry aborts the whole
                    // list, and the shared list keeps its previous value because it is only
                    // assigned after the loop.
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jObjCar = jsonarr.getJSONObject(i);
                        GetBeneficiariesBean bean = new GetBeneficiariesBean();
                        bean.setIs_verified(jObjCar.getString("is_verified"));
                        bean.setIs_otp_required(jObjCar.getString("is_otp_required"));
                        bean.setRecipient_id(jObjCar.getString("recipient_id"));
                        bean.setRecipient_mobile(jObjCar.getString("recipient_mobile"));
                        bean.setRecipient_name(jObjCar.getString("recipient_name"));
                        bean.setRecipient_id_type(jObjCar.getString("recipient_id_type"));
                        bean.setAllowed_channel(jObjCar.getString("allowed_channel"));
                        bean.setIs_self_account(jObjCar.getString("is_self_account"));
                        bean.setIs_rblbc_recipient(jObjCar.getString("is_rblbc_recipient"));
                        bean.setAccount(jObjCar.getString("account"));
                        bean.setIfsc_status(jObjCar.getString("ifsc_status"));
                        bean.setBank(jObjCar.getString("bank"));
                        bean.setChannel(jObjCar.getString("channel"));
                        bean.setIs_imps_scheduled(jObjCar.getString("is_imps_scheduled"));
                        bean.setAvailable_channel(jObjCar.getString("available_channel"));
                        bean.setIfsc(jObjCar.getString("ifsc"));
                        bean.setAccount_type(jObjCar.getString("account_type"));

                        listview.add(bean);
                    }

                    EkoConstant.BENEFICIARIES = listview;

                    requestListener.onStatus(status, message);

                } else {
                    // Any other status combination also publishes an empty list and passes the
                    // server's own status and message through.
                    EkoConstant.BENEFICIARIES = listview;
                    requestListener.onStatus(status, message);
                }
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            // The raw response body is sent to Crashlytics along with the exception, so the
            // failing reply can be examined.
            FirebaseCrashlytics.getInstance().log(response);
            FirebaseCrashlytics.getInstance().recordException(e);
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // This log runs after every outcome, including parse failures, because it sits outside the
        // try block.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }

}
