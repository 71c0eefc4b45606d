/*
 * Sends a login request through a shared Volley queue and turns the JSON reply into a
 * RequestListener callback. For an accepted login it also makes one large session.setLogin call
 * and stores a notice list. getInstance builds one shared instance along with the static
 * SessionManager. serverRequest records the listener, credentials, checkCase flag and URL in
 * fields, then queues the request with this object as both success and error callback. onResponse
 * and onErrorResponse later read those same fields, so every reply is handled with whatever the
 * latest serverRequest call stored. Network errors and replies that cannot be parsed are reported
 * through onStatus and also recorded in Crashlytics together with the request URL.
 */
package com.rendalor.requestmanager;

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
import com.rendalor.model.NoticeBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both Volley listeners for its own requests, so one instance handles the replies for
 * whatever serverRequest last set up.
 */
public class LoginRequest implements Response.Listener<String>,
        Response.ErrorListener {
    public static final String TAG = "LoginRequest";
    /**
     * Set once by getInstance and returned on every later call; the constructor is public, so an
     * object made with new is a different instance.
     */
    public static LoginRequest mInstance;
    /**
     * Context from the constructor; onResponse passes it to session.setLogin in both login
     * branches.
     */
    public Context mContext;
    /**
     * Queue taken from CustomVolleyRequestQueue in the constructor; serverRequest adds each
     * request to it.
     */
    public RequestQueue mRequestQueue;
    /**
     * Replaced on each serverRequest call; both callbacks report to whichever listener was set
     * last.
     */
    public RequestListener requestListener;
    /**
     * username and password are kept from serverRequest so that onResponse can pass them to
     * session.setLogin.
     */
    public String username;
    public String password;
    /**
     * Rebuilt as a new list at the start of each onResponse and published to Constant.NOTICES and
     * the session only when a login is accepted.
     */
    public List<NoticeBean> listview;
    /**
     * Static and created only in getInstance, so getInstance must have run before any reply
     * reaches a setLogin call.
     */
    static public SessionManager session;
    /**
     * Set to "login" or "logout" from checkCase in serverRequest; only the SUCCESS branch passes
     * it to setLogin, while the LOGINOTP branch passes "logout" in its place.
     */
    public String autologin = "logout";
    /**
     * Copy of the checkCase argument from the latest serverRequest call.
     */
    public boolean check = false;
    /**
     * URL of the latest request, attached to Crashlytics reports; it holds "blank" until
     * serverRequest has run.
     */
    public String paramsval = "blank";

    /**
     * Does not create the SessionManager; only getInstance does.
     */
    public LoginRequest(Context context) {
        mContext = context;
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext)
                .getRequestQueue();

    }

    /**
     * Lazy singleton with no locking. The context and session from the first call are kept, and
     * contexts passed on later calls are ignored.
     */
    public static LoginRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LoginRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Adds the app version to the caller's params map before sending, so that map is changed for
     * the caller as well. All arguments are stored in fields before the request is queued, because
     * the callbacks have no other way to reach them.
     */
    public void serverRequest(RequestListener requestListener, String uname, String pass, boolean checkCase, String url, Map<String, String> params) {
        params.put(AppConfig.VER, AppConfig.VERSION_NAME);
        paramsval = url;
        this.requestListener = requestListener;
        this.username = uname;
        this.password = pass;
        this.check = checkCase;
        // For example, checkCase true gives "login". That value goes to setLogin later if the
        // server answers SUCCESS with otpstatus "false".
        if (checkCase) {
            autologin = "login";
        } else {
            autologin = "logout";
        }

        // This object serves as both Response.Listener and ErrorListener, so the reply comes back
        // to onResponse or onErrorResponse below.
        Request<String> request = new CustomStringVolleyRequest(url, params,
                this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + params.toString());
        paramsval = url.toString();
        // Initial timeout of 300000 ms, which is five minutes, combined with Volley's default
        // retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously, so serverRequest returns before either callback fires.
        mRequestQueue.add(request);
    }

    /**
     * Turns an HTTP failure into a user message for the listener and also reports the error to
     * Crashlytics.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // When no network response or body is present, for example when no reply arrived at
            // all, only the generic AppConfig.ERROR message is sent.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int code = 0;
                if (error.networkResponse != null) {
                    code = error.networkResponse.statusCode;
                }

                // Only 404, 500, 503 and 504 get their own messages. For example, a 401 that has a
                // body falls through to the generic AppConfig.ERROR.
                if (code == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (code == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (code == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (code == 504) {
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
            // If anything in the mapping throws, the listener still receives the generic error.
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Placed after the try/catch, so the error is recorded with the URL and error text
        // whichever message the listener got.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    /**
     * Parses the login reply and picks a branch first by statuscode and then by otpstatus. The
     * branch decides whether user data goes to the session and which status the listener receives.
     */
    @Override
    public void onResponse(String response) {

        try {
            // A fresh list for each reply, so a list that an earlier login published to
            // Constant.NOTICES is not changed.
            listview = new ArrayList<NoticeBean>();

            // The raw text "null", an empty body or an empty JSON array all count as no answer and
            // produce status "ELSE".
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                requestListener.onStatus("ELSE", "Server not Responding!");
            } else {
                // A body that is not a JSON object throws here and ends in the catch block with
                // status "ERROR".
                JSONObject jsonObject = new JSONObject(response);
                // statuscode selects the branch, while the status field supplies the message text
                // given to the listener.
                String parentStatus = jsonObject.getString("statuscode");
                String message = jsonObject.getString("status");

                if (parentStatus.equals("SUCCESS")) {

                    // Each getString throws JSONException when its key is absent, so one missing
                    // field sends the whole login to the catch block before setLogin is called.
                    // Numbers in the reply are read back as their string form.
                    String walletbalance = jsonObject.getString("balance");
                    String dmrbalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showAd = jsonObject.getString("showad");
                    String addUnitId = jsonObject.getString("addunitid");
                    String enablemobile = jsonObject.getString("enablemobile");
                    String enabledth = jsonObject.getString("enabledth");
                    String enabledatacard = jsonObject.getString("enabledatacard");
                    String enablepostpaid = jsonObject.getString("enablepostpaid");
                    String enableelectricity = jsonObject.getString("enableelectricity");
                    String enablegas = jsonObject.getString("enablegas");
                    String enableinsurance = jsonObject.getString("enableinsurance");
                    // This line reads the key enablemoneytransferimps and the next reads
                    // enabledthconnection; when matching values to setLogin parameters, go by the
                    // keys, not the variable names.
                    String enablecredit = jsonObject.getString("enablemoneytransferimps");
                    String enablecccollection = jsonObject.getString("enabledthconnection");
                    String enablebusbooking = jsonObject.getString("enablebusbooking");
                    String enablelandline = jsonObject.getString("enablelandline");
                    // required in the response, but not stored
                    jsonObject.getString("enableutilities");
                    jsonObject.getString("enablemicroatm");
                    jsonObject.getString("enablehotel");
                    jsonObject.getString("enableflight");
                    jsonObject.getString("enablewaterbill");
                    jsonObject.getString("enablepancardapplication");
                    jsonObject.getString("enablejiophonebooking");
                    jsonObject.getString("enablebroadband");
                    jsonObject.getString("enabletrain");
                    jsonObject.getString("enabletrafficchallan");
                    jsonObject.getString("enablefastag");
                    jsonObject.getString("enablewalletrecharge");
                    jsonObject.getString("enablegiftingsolutions");
                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String outletname=jsonObject.getString("outletname");
                    String pincode=jsonObject.getString("pincode");
                    String address=jsonObject.getString("address");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowaddbalance = jsonObject.getString("allowaddbalance");
                    String allowreversebalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                    String otpstatus = jsonObject.getString("otpstatus");
                    // apiToken reaches setLogin only in this branch; the LOGINOTP branch passes
                    // "0" in its place.
                    String apiToken = jsonObject.getString("apiToken");
                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enableclareimps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");
                    String enablemembers = jsonObject.getString("enablemembers");
                    String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isaadharverified = jsonObject.getString("isaadharverified");
                    String ispancardverified = jsonObject.getString("ispancardverified");
                    String isgstinverified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                    // Not read from the reply, so setLogin always receives an empty fundremark
                    // here.
                    String fundremark = "";
                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enabletransferdmr = jsonObject.getString("enabletranservedmr");
                    String downlinemasterdistpackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlinedistributorpackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineretailerpackage = jsonObject.getString("downlineretailerpackage");
                    String enableekoimps = jsonObject.getString("enableekoimps");
                    String totalsuccess = jsonObject.getString("totalsuccess");
                    String totalfailed = jsonObject.getString("totalfailed");
                    String totalpending = jsonObject.getString("totalpending");
                    String totalrefund = jsonObject.getString("totalrefund");
                    String saletarget = jsonObject.getString("saletarget");
                    String totalsales = jsonObject.getString("totalsales");
                    String remainingtarget = jsonObject.getString("remainingtarget");
                    String allowcreatevendor = jsonObject.getString("allowcreatevendor");
                    String allowcreatedealer = jsonObject.getString("allowcreatedealer");
                    String allowcreatemdealer = jsonObject.getString("allowcreatemdealer");
                    String allowcreatesdealer = jsonObject.getString("allowcreatesdealer");
                    String enableInstantPayDmr = jsonObject.getString("enableinstantpaydmr");
                    String vendormenuname = jsonObject.getString("vendormenuname");
                    String dealermenuname = jsonObject.getString("dealermenuname");
                    String mdealermenuname = jsonObject.getString("mdealermenuname");
                    String sdealermenuname = jsonObject.getString("sdealermenuname");
                    String apimembermenuname = jsonObject.getString("apimembermenuname");
                    String membermenuname = jsonObject.getString("membermenuname");
                    String isCreatedByAdmin = jsonObject.getString("iscreatedbyadmin");
                    String enablePg = jsonObject.getString("enablepg");
                    String pgMinAmt = jsonObject.getString("pgminamt");
                    String pgMaxAmt = jsonObject.getString("pgmaxamt");
                    String enablePaymentMain = jsonObject.getString("enablepgmain");
                    String enablePaymentDmr = jsonObject.getString("enablepgdmr");
                    String razorpayKey = jsonObject.getString("razorpay_key");
                    String razorpayKeyDmr = jsonObject.getString("razorpay_key_dmr");
                    String enableAeps = jsonObject.getString("enableaeps");
                    String enableAepsSettlement = jsonObject.getString("enableaepssettlement");
                    String enableUpiNative = jsonObject.getString("enableupinative");
                    String enableScanToPay = jsonObject.getString("enablescantopay");
                    // enableCredit reads the key enablecredit and is separate from enablecredit
                    // above, which holds enablemoneytransferimps.
                    String enableCredit = jsonObject.getString("enablecredit");
                    String bulkPayToken = jsonObject.getString("bulkpaytoken");
                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemark = jsonObject.getString("kycremark");

                    // Empty defaults that are kept when the reply has no usable kyc object.
                    String kycaadhaarnumber = "";
                    String kycpancard = "";
                    String kycaadhaarfilepath = "";
                    String kycaadhaarfile2path = "";
                    String kycpancardfilepath = "";
                    String kycprofilepicturepath = "";
                    String kycshoppicturepath = "";

                    // On Android's org.json, a JSON null reads back as the text "null" through
                    // getString. So an absent or null kyc keeps the empty defaults. A kyc value
                    // that is present but not an object throws at getJSONObject.
                    if(jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycJsonObj = jsonObject.getJSONObject("kyc");
                        kycaadhaarnumber = kycJsonObj.getString("aadhaarnumber");
                        kycpancard = kycJsonObj.getString("pancard");
                        kycaadhaarfilepath = kycJsonObj.getString("aadhaarfilepath");
                        kycaadhaarfile2path = kycJsonObj.getString("aadhaarfile2path");
                        kycpancardfilepath = kycJsonObj.getString("pancardfilepath");
                        kycprofilepicturepath = kycJsonObj.getString("profilepicturepath");
                        kycshoppicturepath = kycJsonObj.getString("shoppicturepath");
                    }

                    // notices must be present and must be an array, and each entry needs message
                    // and type. An empty array leaves the list empty without error.
                    JSONArray noticesArr = jsonObject.getJSONArray("notices");
                    for (int i = 0; i < noticesArr.length(); i++) {
                        JSONObject noticeObj = noticesArr.getJSONObject(i);
                        NoticeBean gore = new NoticeBean();
                        gore.setMessage(noticeObj.getString("message"));
                        gore.setType(noticeObj.getString("type"));
                        listview.add(gore);
                    }


                    // Defaults used when lastrecharge is JSON null: amt "0.0", timestamp "null"
                    // and empty strings for the rest.
                    String providername = "";
                    String mn = "";
                    String amt = "0.0";
                    String timestamp = "null";
                    String status = "";

                    // Unlike kyc, lastrecharge is read without a has check, so the key must exist
                    // even when its value is null.
                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject rechargeObj = jsonObject.getJSONObject("lastrecharge");
                        providername = rechargeObj.getString("providername");
                        mn = rechargeObj.getString("mn");
                        amt = rechargeObj.getString("amt");
                        timestamp = rechargeObj.getString("timestamp");
                        status = rechargeObj.getString("status");

                    }
                    // A SUCCESS reply completes the login only when otpstatus is exactly "false".
                    // Any other value reports "ERROR" with the server's status text, and setLogin
                    // is not called.
                    if (otpstatus.equals("false")) {
                        // Nearly every argument is a String, so a swapped pair would still
                        // compile; keep this order in step with setLogin's parameter list.
                        // autologin, chosen in serverRequest, is the second argument.
                        session.setLogin(mContext, autologin, username, password, walletbalance, lastlogin, lastactivity, email, showAd, addUnitId, apiToken, "hi", firstname, lastname, enablemobile,
                                enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas, enableinsurance, enablecredit, enablecccollection, enablebusbooking,
                                enablelandline, dob, role, providername, mn, amt, timestamp, status, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
                                showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath, enablemembers, aadhaarnumber, pancard, gstin,
                                isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, fundremark, showcustomermobileinelectricity,
                                enabletransferdmr, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage, allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer,
                                enableInstantPayDmr, enableekoimps, kycaadhaarnumber, kycpancard, kycaadhaarfilepath, kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath,
                                enableKyc, kycStatus, kycRemark, totalsuccess, totalfailed, totalpending, totalrefund, saletarget, totalsales, remainingtarget,
                                vendormenuname, dealermenuname, mdealermenuname, sdealermenuname, apimembermenuname, membermenuname, isCreatedByAdmin, enableCredit, outletname,
                                pincode, address, bulkPayToken, pgMinAmt, pgMaxAmt, enablePg, enableAeps, enableAepsSettlement, enablePaymentMain, enablePaymentDmr, razorpayKey, razorpayKeyDmr, enableUpiNative, enableScanToPay);

                        // Notices are published after setLogin, and the listener is told last, so
                        // a listener reacting to SUCCESS finds the session data and notices
                        // already set.
                        Constant.NOTICES = listview;
                        session.setNotices(listview);
                        requestListener.onStatus(parentStatus, message);
                    } else {
                        requestListener.onStatus("ERROR", message);
                    }
                } else if (parentStatus.equals("LOGINOTP")) {

                    // Reads the same fields as the SUCCESS branch except apiToken and the group
                    // from enableutilities to enablegiftingsolutions, so those keys may be missing
                    // in an OTP reply.
                    String walletbalance = jsonObject.getString("balance");
                    String dmrbalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showAd = jsonObject.getString("showad");
                    String addUnitId = jsonObject.getString("addunitid");
                    String enablemobile = jsonObject.getString("enablemobile");
                    String enabledth = jsonObject.getString("enabledth");
                    String enabledatacard = jsonObject.getString("enabledatacard");
                    String enablepostpaid = jsonObject.getString("enablepostpaid");
                    String enableelectricity = jsonObject.getString("enableelectricity");
                    String enablegas = jsonObject.getString("enablegas");
                    String enableinsurance = jsonObject.getString("enableinsurance");
                    String enablecredit = jsonObject.getString("enablemoneytransferimps");
                    String enablecccollection = jsonObject.getString("enabledthconnection");
                    String enablebusbooking = jsonObject.getString("enablebusbooking");
                    String enablelandline = jsonObject.getString("enablelandline");
                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String dob = jsonObject.getString("dob");
                    String outletname=jsonObject.getString("outletname");
                    String pincode=jsonObject.getString("pincode");
                    String address=jsonObject.getString("address");

                    String role = jsonObject.getString("role");
                    String allowaddbalance = jsonObject.getString("allowaddbalance");
                    String allowreversebalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                    String otpstatus = jsonObject.getString("otpstatus");
                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enableclareimps = jsonObject.getString("enableclareimps");
                    String separatedmrbalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");
                    String enablemembers = jsonObject.getString("enablemembers");
                    String aadhaarnumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isaadharverified = jsonObject.getString("isaadharverified");
                    String ispancardverified = jsonObject.getString("ispancardverified");
                    String isgstinverified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");
                    // As in the SUCCESS branch, fundremark is always empty.
                    String fundremark = "";
                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enabletransferdmr = jsonObject.getString("enabletranservedmr");
                    String downlinemasterdistpackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlinedistributorpackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineretailerpackage = jsonObject.getString("downlineretailerpackage");
                    String enableekoimps = jsonObject.getString("enableekoimps");
                    String totalsuccess = jsonObject.getString("totalsuccess");
                    String totalfailed = jsonObject.getString("totalfailed");
                    String totalpending = jsonObject.getString("totalpending");
                    String totalrefund = jsonObject.getString("totalrefund");
                    String saletarget = jsonObject.getString("saletarget");
                    String totalsales = jsonObject.getString("totalsales");
                    String remainingtarget = jsonObject.getString("remainingtarget");
                    String allowcreatevendor = jsonObject.getString("allowcreatevendor");
                    String allowcreatedealer = jsonObject.getString("allowcreatedealer");
                    String allowcreatemdealer = jsonObject.getString("allowcreatemdealer");
                    String allowcreatesdealer = jsonObject.getString("allowcreatesdealer");
                    String enableInstantPayDmr = jsonObject.getString("enableinstantpaydmr");
                    String vendormenuname = jsonObject.getString("vendormenuname");
                    String dealermenuname = jsonObject.getString("dealermenuname");
                    String mdealermenuname = jsonObject.getString("mdealermenuname");
                    String sdealermenuname = jsonObject.getString("sdealermenuname");
                    String apimembermenuname = jsonObject.getString("apimembermenuname");
                    String membermenuname = jsonObject.getString("membermenuname");
                    String isCreatedByAdmin = jsonObject.getString("iscreatedbyadmin");
                    String enablePg = jsonObject.getString("enablepg");
                    String pgMinAmt = jsonObject.getString("pgminamt");
                    String pgMaxAmt = jsonObject.getString("pgmaxamt");
                    String enablePaymentMain = jsonObject.getString("enablepgmain");
                    String enablePaymentDmr = jsonObject.getString("enablepgdmr");
                    String razorpayKey = jsonObject.getString("razorpay_key");
                    String razorpayKeyDmr = jsonObject.getString("razorpay_key_dmr");
                    String enableAeps = jsonObject.getString("enableaeps");
                    String enableAepsSettlement = jsonObject.getString("enableaepssettlement");
                    String enableUpiNative = jsonObject.getString("enableupinative");
                    String enableScanToPay = jsonObject.getString("enablescantopay");
                    String enableCredit = jsonObject.getString("enablecredit");
                    String bulkPayToken = jsonObject.getString("bulkpaytoken");
                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemark = jsonObject.getString("kycremark");

                    String kycaadhaarnumber = "";
                    String kycpancard = "";
                    String kycaadhaarfilepath = "";
                    String kycaadhaarfile2path = "";
                    String kycpancardfilepath = "";
                    String kycprofilepicturepath = "";
                    String kycshoppicturepath = "";

                    // Same kyc handling as above: an absent or null kyc keeps the empty defaults.
                    if(jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycJsonObj = jsonObject.getJSONObject("kyc");
                        kycaadhaarnumber = kycJsonObj.getString("aadhaarnumber");
                        kycpancard = kycJsonObj.getString("pancard");
                        kycaadhaarfilepath = kycJsonObj.getString("aadhaarfilepath");
                        kycaadhaarfile2path = kycJsonObj.getString("aadhaarfile2path");
                        kycpancardfilepath = kycJsonObj.getString("pancardfilepath");
                        kycprofilepicturepath = kycJsonObj.getString("profilepicturepath");
                        kycshoppicturepath = kycJsonObj.getString("shoppicturepath");
                    }

                    // notices is required here too, with message and type in each entry.
                    JSONArray noticesArr = jsonObject.getJSONArray("notices");
                    for (int i = 0; i < noticesArr.length(); i++) {
                        JSONObject noticeObj = noticesArr.getJSONObject(i);
                        NoticeBean gore = new NoticeBean();
                        gore.setMessage(noticeObj.getString("message"));
                        gore.setType(noticeObj.getString("type"));
                        listview.add(gore);
                    }


                    String providername = "";
                    String mn = "";
                    String amt = "0.0";
                    String timestamp = "null";
                    String status = "";

                    // lastrecharge must exist as a key, as in the SUCCESS branch.
                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject rechargeObj = jsonObject.getJSONObject("lastrecharge");
                        providername = rechargeObj.getString("providername");
                        mn = rechargeObj.getString("mn");
                        amt = rechargeObj.getString("amt");
                        timestamp = rechargeObj.getString("timestamp");
                        status = rechargeObj.getString("status");

                    }
                    // The otpstatus check is reversed here: the session is filled only when
                    // otpstatus is "true". For example, statuscode LOGINOTP with otpstatus "true"
                    // calls setLogin and then onStatus("LOGINOTP", status text), while otpstatus
                    // "false" gives "ERROR".
                    if (otpstatus.equals("true")) {
                        // Whatever checkCase was, this call passes "logout" where the SUCCESS
                        // branch passes autologin, and "0" where it passes apiToken.
                        session.setLogin(mContext, "logout", username, password, walletbalance, lastlogin, lastactivity, email, showAd, addUnitId, "0", "hi", firstname, lastname, enablemobile,
                                enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas, enableinsurance, enablecredit, enablecccollection, enablebusbooking,
                                enablelandline, dob, role, providername, mn, amt, timestamp, status, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
                                showbackground, backgroundimagepath, enableclareimps, separatedmrbalance, dmrbalance, iconpath, enablemembers, aadhaarnumber, pancard, gstin,
                                isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath, validateaadharandpan, fundremark, showcustomermobileinelectricity,
                                enabletransferdmr, downlinemasterdistpackage, downlinedistributorpackage, downlineretailerpackage, allowcreatevendor, allowcreatedealer, allowcreatemdealer, allowcreatesdealer,
                                enableInstantPayDmr, enableekoimps, kycaadhaarnumber, kycpancard, kycaadhaarfilepath, kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath,
                                enableKyc, kycStatus, kycRemark, totalsuccess, totalfailed, totalpending, totalrefund, saletarget, totalsales, remainingtarget,
                                vendormenuname, dealermenuname, mdealermenuname, sdealermenuname, apimembermenuname, membermenuname, isCreatedByAdmin, enableCredit, outletname,
                                pincode, address, bulkPayToken, pgMinAmt, pgMaxAmt, enablePg, enableAeps, enableAepsSettlement, enablePaymentMain, enablePaymentDmr, razorpayKey, razorpayKeyDmr, enableUpiNative, enableScanToPay);

                        // Same order as the SUCCESS branch: session data and Constant.NOTICES are
                        // set before the listener is told.
                        Constant.NOTICES = listview;
                        session.setNotices(listview);
                        requestListener.onStatus(parentStatus, message);
                    } else {
                        requestListener.onStatus("ERROR", message);
                    }
                } else if (parentStatus.equals("FAILED")) {
                    // FAILED is forwarded unchanged with the server's text; no user fields are
                    // read and the session is not touched.
                    requestListener.onStatus(parentStatus, message);

                } else {
                    // Any other statuscode becomes "ERROR" with the server's status text.
                    requestListener.onStatus("ERROR", message);
                }

            }

        } catch (Exception er) {
            // A JSONException from a missing or mistyped key, or any other exception in the
            // branches, ends here. Crashlytics gets the URL with the original exception as its
            // cause.
            requestListener.onStatus("ERROR", "Something wrong happening!!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval, er));
            if (AppConfig.LOG)
                Log.e(TAG, er.toString());
        }

        // Logged after both the success and the failure paths when AppConfig.LOG is on.
        if (AppConfig.LOG)
            Log.e(TAG, "Response received");
    }

}
