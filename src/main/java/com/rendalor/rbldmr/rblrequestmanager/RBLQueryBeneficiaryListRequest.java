/*
 * Sends a beneficiary-list request through the shared Volley queue and turns the reply into
 * BeneficiaryDetail objects. A caller gets the single instance from getInstance and then calls
 * serverRequest with a RequestListener. Volley later calls onResponse or onErrorResponse on this
 * same object, and each reports the outcome to that listener through onStatus as a status key and
 * a message. A parsed list is published in RBLConstant.BENEFICIARYDETAIL, and the reply's session
 * ID is saved through the static SessionManager. The jsonReq text is kept in paramsval so both
 * callbacks can attach it to Crashlytics reports.
 */
package com.rendalor.rbldmr.rblrequestmanager;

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
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.rbldmr.model.BeneficiaryDetail;
import com.rendalor.rbldmr.utils.RBLConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RBLQueryBeneficiaryListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = RBLQueryBeneficiaryListRequest.class.getSimpleName();
    /**
     * Taken from CustomVolleyRequestQueue, the same source the other request classes here use for
     * their queue.
     */
    public RequestQueue mRequestQueue;
    /**
     * Only one listener is held at a time. Each serverRequest call replaces it, so a reply to an
     * earlier request still in flight is reported to the latest caller's listener.
     */
    public RequestListener requestListener;
    public static RBLQueryBeneficiaryListRequest mInstance;
    /**
     * Static and set only inside getInstance. onResponse calls it with no null check, so
     * getInstance must have run before a reply arrives.
     */
    public static SessionManager session;
    /**
     * Holds the jsonReq text of the latest serverRequest call. It reads "blank" until the first
     * call and starts every Crashlytics report this class sends.
     */
    public String paramsval = "blank";

    public List<BeneficiaryDetail> listview;

    public RBLQueryBeneficiaryListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }


    /**
     * Creates the instance and its SessionManager lazily, from the context of the first call.
     * Later calls ignore their context and return the same object.
     */
    public static RBLQueryBeneficiaryListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLQueryBeneficiaryListRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Builds a string request with this object as both the success and the error listener, sets a
     * long timeout and queues it. The result arrives later through onResponse or onErrorResponse,
     * not as a return value.
     */
    public void serverRequest(RequestListener l, String jsonReq, Map<String, String> dataparam) {
        requestListener = l;

        Request request = new CustomStringVolleyRequest(jsonReq, dataparam, this, this);

        if (AppConfig.LOG) {
            Log.e(TAG, jsonReq.toString() + dataparam.toString());
        }

        // Overwritten on every call, so a crash report names the most recent request, not
        // necessarily the one that failed.
        paramsval = jsonReq.toString();

        // Sets an initial timeout of 5 * 60 * 1000 = 300000 ms, that is five minutes per attempt,
        // and keeps Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(request);
    }


    /**
     * Error listener interface of volley library
     * It takes receives error response of volley request
     *
     * @param error error response of volley string request
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        // If notifying the listener throws, the exception is caught and a generic ERROR is sent;
        // the Crashlytics report below runs in every case.
        try {
            // Volley supplies no network response for cases such as a timeout or no connection.
            // With no status code to inspect, those cases take the else branch and get the generic
            // error.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode = 0;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                // Only 404, 500, 503 and 504 have their own message. Any other code, for example
                // 401 or 502, falls through to AppConfig.ERROR.
                if (statusCode == 404) { // 404 Not Found
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (statusCode == 500) { // Internal Server Error
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (statusCode == 503) { // 503 Service Unavailable.
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (statusCode == 504) { // 504 Gateway Timeout
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Records every failure with the latest request text and the VolleyError text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));
    }


    /**
     * string response listener interface of volley library
     * It takes string response of volley string request
     *
     * @param response string response of service request
     */
    @Override
    public void onResponse(String response) {
        try {
            // A fresh list on each reply, so entries from an earlier reply never carry over.
            listview = new ArrayList<>();
            JSONObject convertResponse = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {

                // All three keys are required. getString throws when one is missing, which sends
                // the reply to the catch block and reports ERROR.
                String ResponseCode = convertResponse.getString("ResponseCode");
                String SessionID = convertResponse.getString("SessionID");
                String ResponseMessage = convertResponse.getString("ResponseMessage");

                if (ResponseCode.equals("0")) {

                    // Reads BeneficiaryDetails as text and parses it again. Android's org.json
                    // turns a nested object into its JSON text here, so the field may be either an
                    // object or an encoded string; the same holds for the BeneficiaryDetail array.
                    JSONObject BeneficiaryDetails = new JSONObject(convertResponse.getString("BeneficiaryDetails"));
                    JSONArray BeneficiaryDetailArray = new JSONArray(BeneficiaryDetails.getString("BeneficiaryDetail"));

                    // All eleven fields are required in every entry. One missing field aborts the
                    // whole reply into the catch block before RBLConstant is assigned, so the
                    // previously published list stays in place.
                    for (int i = 0; i < BeneficiaryDetailArray.length(); i++) {
                        JSONObject BeneficiaryDetail = BeneficiaryDetailArray.getJSONObject(i);
                        BeneficiaryDetail beneficiaryDetail = new BeneficiaryDetail();
                        beneficiaryDetail.setName(BeneficiaryDetail.getString("Name"));
                        beneficiaryDetail.setBankName(BeneficiaryDetail.getString("BankName"));
                        beneficiaryDetail.setBankBranch(BeneficiaryDetail.getString("BankBranch"));
                        beneficiaryDetail.setBankCity(BeneficiaryDetail.getString("BankCity"));
                        beneficiaryDetail.setBankIfscode(BeneficiaryDetail.getString("BankIfscode"));
                        beneficiaryDetail.setBankAccountNumber(BeneficiaryDetail.getString("BankAccountNumber"));
                        beneficiaryDetail.setBeneficiaryType(BeneficiaryDetail.getString("BeneficiaryType"));
                        beneficiaryDetail.setBeneficiaryCode(BeneficiaryDetail.getString("BeneficiaryCode"));
                        beneficiaryDetail.setStatus(BeneficiaryDetail.getString("Status"));
                        beneficiaryDetail.setOrgTransRefNum(BeneficiaryDetail.getString("OrgTransRefNum"));
                        beneficiaryDetail.setOrgAckNo(BeneficiaryDetail.getString("OrgAckNo"));

                        listview.add(beneficiaryDetail);

                    }
                    // The session ID is stored only after every entry has parsed. Then the list is
                    // published and the listener is told with key BDL0.
                    session.setRBLSession(SessionID);
                    RBLConstant.BENEFICIARYDETAIL = listview;
                    requestListener.onStatus("BDL0", ResponseMessage);
                } else {
                    // A non-zero code publishes the still-empty list and also reports BDL0. The
                    // listener gets the same key as on success, with the server's message and an
                    // empty RBLConstant.BENEFICIARYDETAIL.
                    RBLConstant.BENEFICIARYDETAIL = listview;
                    session.setRBLSession(SessionID);
                    requestListener.onStatus("BDL0", ResponseMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure gives the listener a fixed message instead of the server's.
            // Crashlytics gets the request text together with the raw reply.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Placed after the try block, so the raw reply is logged whether parsing succeeded or not.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
