/*
 * Sends a query registration request through the shared Volley queue. When the JSON reply has
 * ResponseCode "0", it builds a QueryRegistration, publishes it as RBLConstant.QUERYREGISTRATION,
 * and stores the session ID, sender name, limit and gender in the SessionManager. Callers get the
 * one instance from getInstance; serverRequest records the listener and URL, and Volley later
 * calls onResponse or onErrorResponse on that same object. Only the success path reaches the
 * listener, with status "QR0". Parse failures and network errors go to Crashlytics, tagged with
 * the last URL.
 */
package com.rendalor.rbldmr.rblrequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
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

public class RBLAutoQueryRegistrationRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Created once by getInstance; later calls reuse it whatever Context they pass.
     */
    public static RBLAutoQueryRegistrationRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Replaced on each serverRequest, so a reply is delivered to the listener of the most recent
     * call.
     */
    public RequestListener requestListener;
    public static final String TAG = RBLAutoQueryRegistrationRequest.class.getSimpleName();

    public QueryRegistration queryRegistration;

    /**
     * Static, and built together with the first instance from the first Context given to
     * getInstance.
     */
    public static SessionManager session;
    /**
     * Holds the last request URL, without the params, to tag Crashlytics reports; stays "blank"
     * until the first serverRequest.
     */
    public String  paramsval="blank";

    public RBLAutoQueryRegistrationRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the single instance and the shared SessionManager on the first call.
     */
    public static RBLAutoQueryRegistrationRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBLAutoQueryRegistrationRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
        this.requestListener = requestListener;

        CustomStringVolleyRequest customStringVolleyRequest = new CustomStringVolleyRequest(url, params, this, this);

        if (AppConfig.LOG) {
            Log.e(TAG, url.toString()+params.toString());
        }
        paramsval=url.toString();
        // 5 * 60 * 1000 = 300000 ms, five minutes, used as Volley's initial timeout; Volley's
        // default retry count and backoff multiplier still apply on top of it.
        int TIME_OUT = 5 * 60 * 1000;
        customStringVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sending is asynchronous; this object was passed as both listeners, so Volley calls back
        // onResponse or onErrorResponse here.
        mRequestQueue.add(customStringVolleyRequest);
    }

    /**
     * A network failure is only recorded to Crashlytics with the last URL and the error text; the
     * listener is not called.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
        crashlytics.recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            // A fresh model for each reply, so fields from an earlier response never carry over.
            queryRegistration = new QueryRegistration();

            JSONObject jsonObject = new JSONObject(response);

            String ResponseCode, SessionID, ResponseMessage;

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                ResponseCode = jsonObject.getString("ResponseCode");
                SessionID = jsonObject.getString("SessionID");
                ResponseMessage = jsonObject.getString("ResponseMessage");

                // Only code "0" is handled; any other code leaves the session and RBLConstant
                // unchanged and sends no callback.
                if (ResponseCode.equals("0")) {

                    // Name, AvailLimit and Gender are read into locals for the session store
                    // below; the same keys also fill the model.
                    String Name = jsonObject.getString("Name");
                    String AvailLimit = jsonObject.getString("AvailLimit");
                    String Gender = jsonObject.getString("Gender");
                    // getString throws on any missing key, which jumps to the catch before
                    // RBLConstant or the session have changed.
                    queryRegistration.setTransactionRefNo(jsonObject.getString("TransactionRefNo"));
                    queryRegistration.setQueryRefNo(jsonObject.getString("QueryRefNo"));
                    queryRegistration.setProductCode(jsonObject.getString("ProductCode"));
                    queryRegistration.setName(jsonObject.getString("Name"));
                    queryRegistration.setFirstName(jsonObject.getString("FirstName"));
                    queryRegistration.setMiddleName(jsonObject.getString("MiddleName"));
                    queryRegistration.setLastName(jsonObject.getString("LastName"));
                    queryRegistration.setGender(jsonObject.getString("Gender"));
                    queryRegistration.setMobile(jsonObject.getString("Mobile"));
                    queryRegistration.setEmail(jsonObject.getString("Email"));
                    queryRegistration.setAddress1(jsonObject.getString("Address1"));
                    queryRegistration.setAddress2(jsonObject.getString("Address2"));
                    queryRegistration.setMotherMaidenName(jsonObject.getString("MotherMaidenName"));
                    queryRegistration.setCity(jsonObject.getString("City"));
                    queryRegistration.setState(jsonObject.getString("State"));
                    queryRegistration.setPinCode(jsonObject.getString("PinCode"));
                    queryRegistration.setDateOfBirth(jsonObject.getString("DateOfBirth"));
                    queryRegistration.setTransactionStatus(jsonObject.getString("TransactionStatus"));
                    queryRegistration.setAvailLimit(jsonObject.getString("AvailLimit"));

                    // Publishes the model through a shared static field, set before the listener
                    // is told so it is ready when "QR0" arrives.
                    RBLConstant.QUERYREGISTRATION = queryRegistration;

                    session.setRBLSession(SessionID);
                    session.setRBLSenderName_Limit(Name, AvailLimit);
                    session.setRBLGender(Gender);


                    requestListener.onStatus("QR0", ResponseMessage);

                }


            }


        } catch (Exception e) {

            // Records the raw reply together with the URL so a malformed payload can be traced.
            FirebaseCrashlytics crashlytics= FirebaseCrashlytics.getInstance();
            crashlytics.recordException(new Exception(paramsval+" "+response));

            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }

        // Logged after parsing, whether parsing succeeded or not.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
