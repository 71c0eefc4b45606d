/*
 * Loads a remitter's profile, beneficiaries and per-channel transfer limits and spreads them over
 * shared state: the profile goes into the SessionManager through setRemitter, and the two lists go
 * into IPayConstant.IPAY_BENEFICIARYDETAIL and IPayConstant.IPAY_REMITTERLIMIT. Only a TXN reply
 * updates that state, and it does so before the RequestListener hears TXN, so the caller can read
 * it straight away. RNF is passed on as is, any other server code becomes ELSE, and network or
 * parse failures become ERROR. As in the other request classes, the singleton keeps the listener
 * and URL of the latest serverRequest call, and the static session exists only after getInstance.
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
import com.rendalor.ipaydmr.model.IPayBeneficiaryDetail;
import com.rendalor.ipaydmr.model.IPayRemitterLimit;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPayRemitterDetailsRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = IPayRemitterDetailsRequest.class.getSimpleName();
    public RequestQueue mRequestQueue;
    public static IPayRemitterDetailsRequest mInstance;
    public RequestListener requestListener;
    /**
     * Created with the first instance; only getInstance sets it, so constructing the class
     * directly leaves it null and the TXN path then ends in the catch.
     */
    public static SessionManager session;

    /**
     * Both lists are replaced with fresh empty ones at the start of each reply.
     */
    public List<IPayBeneficiaryDetail> listview = null;
    public List<IPayRemitterLimit> listview_remitter_limit = null;

    public String paramsval = "blank";

    public IPayRemitterDetailsRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static IPayRemitterDetailsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IPayRemitterDetailsRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;
        Request<String> object = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());

        paramsval = url.toString();

        // Initial timeout of 300000 ms, which is five minutes, with Volley's default retry count
        // and backoff multiplier.
        object.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(object);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Statuses 404, 500, 503 and 504 get their own AppConfig messages and any other HTTP
            // status gets AppConfig.ERROR; with no network response, as on a timeout,
            // AppConfig.ERROR is sent as well.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                int statusCode = 0;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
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

        // Reported for every Volley error, prefixed with the URL of the latest request.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            listview = new ArrayList<>();
            listview_remitter_limit = new ArrayList<>();
            // Parsed before the emptiness test, so a body that is not a JSON object throws here
            // and reaches the catch.
            JSONObject object = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {

                String statuscode = object.getString("statuscode");
                String status = object.getString("status");

                if (statuscode.equals("TXN")) {

                    // data and remitter are read as text and re-parsed, so each may arrive as a
                    // nested object or as a JSON-encoded string.
                    JSONObject data = new JSONObject(object.getString("data"));
                    JSONObject remitter = new JSONObject(data.getString("remitter"));

                    String is_verified = remitter.getString("is_verified");
                    String id = remitter.getString("id");
                    // An unverified remitter has only its id stored; the other profile fields are
                    // written as blanks, with kycstatus "0", kycdocs "REQUIRED" and both limits
                    // "0". No beneficiary or limit data is read, so empty lists are published.
                    if (is_verified.equals("0")) {
                        session.setRemitter(id, "", "", "", "", "", "", "0", "REQUIRED", "0", "0", is_verified);
                    } else {

                        // For a verified remitter all ten profile keys are required; getString
                        // throws on the first missing one.
                        String name = remitter.getString("name");
                        String mobile = remitter.getString("mobile");
                        String address = remitter.getString("address");
                        String pincode = remitter.getString("pincode");
                        String city = remitter.getString("city");
                        String state = remitter.getString("state");
                        String kycstatus = remitter.getString("kycstatus");
                        String kycdocs = remitter.getString("kycdocs");
                        String consumedlimit = remitter.getString("consumedlimit");
                        String remaininglimit = remitter.getString("remaininglimit");

                        // beneficiary is read as text and re-parsed, so it may be a nested array
                        // or a JSON-encoded string; each element needs all eleven keys.
                        JSONArray jsonarray = new JSONArray(data.getString("beneficiary"));
                        for (int i = 0; i < jsonarray.length(); i++) {
                            IPayBeneficiaryDetail vo = new IPayBeneficiaryDetail();
                            JSONObject obj = jsonarray.getJSONObject(i);
                            vo.setId(obj.getString("id"));
                            vo.setName(obj.getString("name"));
                            vo.setMobile(obj.getString("mobile"));
                            vo.setAccount(obj.getString("account"));
                            vo.setBank(obj.getString("bank"));
                            vo.setIfsc(obj.getString("ifsc"));
                            vo.setStatus(obj.getString("status"));
                            vo.setImps(obj.getString("imps"));
                            vo.setLast_success_date(obj.getString("last_success_date"));
                            vo.setLast_success_name(obj.getString("last_success_name"));
                            vo.setLast_success_imps(obj.getString("last_success_imps"));
                            listview.add(vo);
                        }

                        // Each limit entry holds a code and a status plus two nested objects, mode
                        // with imps and neft, and limit with total, consumed and remaining, all
                        // kept as strings.
                        JSONArray jsonarray_remitter_limit = new JSONArray(data.getString("remitter_limit"));
                        for (int i = 0; i < jsonarray_remitter_limit.length(); i++) {
                            IPayRemitterLimit vo = new IPayRemitterLimit();
                            JSONObject obj = jsonarray_remitter_limit.getJSONObject(i);

                            vo.setCode(obj.getString("code"));
                            vo.setStatus(obj.getString("status"));

                            JSONObject mode = new JSONObject(obj.getString("mode"));
                            IPayRemitterLimit.Mode mode_vo = new IPayRemitterLimit.Mode();
                            mode_vo.setImps(mode.getString("imps"));
                            mode_vo.setNeft(mode.getString("neft"));
                            vo.setMode(mode_vo);

                            JSONObject limit = new JSONObject(obj.getString("limit"));
                            IPayRemitterLimit.Limit limit_vo = new IPayRemitterLimit.Limit();
                            limit_vo.setTotal(limit.getString("total"));
                            limit_vo.setConsumed(limit.getString("consumed"));
                            limit_vo.setRemaining(limit.getString("remaining"));
                            vo.setLimit(limit_vo);

                            listview_remitter_limit.add(vo);
                        }


                        // Written only after both arrays have parsed, so a malformed beneficiary
                        // or limit entry leaves the stored profile unchanged and the caller gets
                        // ERROR.
                        session.setRemitter(id, name, mobile, address, pincode, city, state, kycstatus, kycdocs, consumedlimit, remaininglimit, is_verified);
                    }

                    // Published on both the verified and the unverified path; on the unverified
                    // path both lists are empty.
                    IPayConstant.IPAY_BENEFICIARYDETAIL = listview;
                    IPayConstant.IPAY_REMITTERLIMIT = listview_remitter_limit;
                    requestListener.onStatus("TXN", status);

                } else if (statuscode.equals("RNF")) {
                    // RNF keeps its own code. Every other non-TXN code is folded into ELSE, which
                    // drops the original code but keeps the server's status text.
                    requestListener.onStatus("RNF", status);
                } else {
                    requestListener.onStatus("ELSE", status);
                }
            }

        } catch (Exception e) {
            // The message here is fixed text, not the server's status. The IPayConstant lists keep
            // their previous contents on this path, since they are reassigned only after parsing
            // succeeds.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }

}
