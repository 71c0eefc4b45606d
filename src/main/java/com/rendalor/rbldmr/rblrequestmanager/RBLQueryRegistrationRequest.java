/*
 * Sends a registration query through the shared Volley queue and reads the reply into one
 * QueryRegistration object. A caller gets the single instance from getInstance and calls
 * serverRequest with a RequestListener. Volley then calls onResponse or onErrorResponse here, and
 * each reports to that listener through onStatus. On success the parsed object is published in
 * RBLConstant.QUERYREGISTRATION, and the session ID, sender name, available limit and gender are
 * written through the static SessionManager. On a non-zero code only the session ID is saved.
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
import com.rendalor.rbldmr.model.QueryRegistration;
import com.rendalor.rbldmr.utils.RBLConstant;

import java.util.Map;

import org.json.JSONObject;

public class RBLQueryRegistrationRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = RBLQueryRegistrationRequest.class.getSimpleName();
    /**
     * Obtained from CustomVolleyRequestQueue, like the queue in each sibling request class.
     */
    public RequestQueue mRequestQueue;
    /**
     * Replaced by each serverRequest call, so only the most recent caller hears about any reply.
     */
    public RequestListener requestListener;
    public static RBLQueryRegistrationRequest mInstance;
    /**
     * Assigned only inside getInstance and used by onResponse without a null check, so getInstance
     * has to run before any reply is handled.
     */
    public static SessionManager session;
    /**
     * Rebuilt at the start of every onResponse. If parsing stops partway, this field keeps a
     * partly filled object, but RBLConstant still points at the last complete one.
     */
    public QueryRegistration queryRegistration;

    /**
     * Stays "blank" until serverRequest runs; after that it names the latest request in every
     * Crashlytics report.
     */
    public String paramsval = "blank";

    public RBLQueryRegistrationRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }


    /**
     * Builds the instance and SessionManager from the first caller's context. Every later call
     * returns that same object and ignores its own context.
     */
    public static RBLQueryRegistrationRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLQueryRegistrationRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Queues a string request whose callbacks are this object's onResponse and onErrorResponse, so
     * the outcome comes back asynchronously through the stored listener.
     */
    public void serverRequest(RequestListener l, String jsonReq, Map<String, String> dataparam) {
        requestListener = l;

        Request request = new CustomStringVolleyRequest(jsonReq, dataparam, this, this);

        if (AppConfig.LOG) {
            Log.e(TAG, jsonReq.toString() + dataparam.toString());
        }

        // Kept after building the request so either callback can include it in a crash report.
        paramsval = jsonReq.toString();

        // Sets 300000 ms (5 * 60 * 1000, five minutes) as the initial timeout, with Volley's
        // default retry count and backoff multiplier.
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

        // A failure inside the listener call is caught here and replaced with a generic ERROR, so
        // onErrorResponse itself never throws.
        try {
            // Volley gives no response body or status code for failures such as a timeout. Those
            // take the else branch with the generic error.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode = 0;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                // For example, a 504 reply gets AppConfig.ERROR504, while a 403 reply matches none
                // of the four codes and gets AppConfig.ERROR.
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
        // Sent after the try block, so every error is recorded together with the latest request
        // text.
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

            queryRegistration = new QueryRegistration();
            // The parse comes first, so a reply that is not a JSON object goes straight to the
            // catch block.
            JSONObject convertResponse = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {

                // ResponseCode, SessionID and ResponseMessage are needed on both branches. A
                // missing one throws and reports ERROR instead of QR0 or QR1.
                String ResponseCode = convertResponse.getString("ResponseCode");
                String SessionID = convertResponse.getString("SessionID");
                String ResponseMessage = convertResponse.getString("ResponseMessage");

                // Only the code "0" counts as success; any other code, including one the server
                // adds later, takes the QR1 branch.
                if (ResponseCode.equals("0")) {

                    // These three values are read ahead of the setters because they are also
                    // handed to the session store below.
                    String Name = convertResponse.getString("Name");
                    String AvailLimit = convertResponse.getString("AvailLimit");
                    String Gender = convertResponse.getString("Gender");

                    // All nineteen keys must be present. The first missing one throws, and the
                    // object is then neither published nor written to the session.
                    queryRegistration.setTransactionRefNo(convertResponse.getString("TransactionRefNo"));
                    queryRegistration.setQueryRefNo(convertResponse.getString("QueryRefNo"));
                    queryRegistration.setProductCode(convertResponse.getString("ProductCode"));
                    queryRegistration.setName(convertResponse.getString("Name"));
                    queryRegistration.setFirstName(convertResponse.getString("FirstName"));
                    queryRegistration.setMiddleName(convertResponse.getString("MiddleName"));
                    queryRegistration.setLastName(convertResponse.getString("LastName"));
                    queryRegistration.setGender(convertResponse.getString("Gender"));
                    queryRegistration.setMobile(convertResponse.getString("Mobile"));
                    queryRegistration.setEmail(convertResponse.getString("Email"));
                    queryRegistration.setAddress1(convertResponse.getString("Address1"));
                    queryRegistration.setAddress2(convertResponse.getString("Address2"));
                    queryRegistration.setMotherMaidenName(convertResponse.getString("MotherMaidenName"));
                    queryRegistration.setCity(convertResponse.getString("City"));
                    queryRegistration.setState(convertResponse.getString("State"));
                    queryRegistration.setPinCode(convertResponse.getString("PinCode"));
                    queryRegistration.setDateOfBirth(convertResponse.getString("DateOfBirth"));
                    queryRegistration.setTransactionStatus(convertResponse.getString("TransactionStatus"));
                    queryRegistration.setAvailLimit(convertResponse.getString("AvailLimit"));

                    // Published before the session writes and the QR0 callback, so a listener
                    // reacting to QR0 can read RBLConstant.QUERYREGISTRATION right away.
                    RBLConstant.QUERYREGISTRATION = queryRegistration;
                    session.setRBLSession(SessionID);
                    session.setRBLSenderName_Limit(Name, AvailLimit);
                    session.setRBLGender(Gender);
                    requestListener.onStatus("QR0", ResponseMessage);
                } else {
                    // A non-zero code still refreshes the session ID. It leaves the published
                    // QueryRegistration and the stored name, limit and gender as they were.
                    session.setRBLSession(SessionID);
                    requestListener.onStatus("QR1", ResponseMessage);
                }
            }
        } catch (Exception e) {
            // Any parse failure sends a fixed message, and Crashlytics gets the request text with
            // the raw reply for diagnosis.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Logs the raw reply after parsing, in both the success and the failure case.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
