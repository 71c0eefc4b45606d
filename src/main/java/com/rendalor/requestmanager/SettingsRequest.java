/*
 * Loads app settings from the server through the shared Volley queue and spreads them over the
 * session store and the per-provider constant holders. onResponse reads thirteen required
 * top-level values and up to four optional provider sections, each filling its own model and
 * provider name. It then writes everything to SessionManager in one setSettings call before
 * publishing the models and sending the "SET" status. The object must come from getInstance, since
 * only that creates the static session that onResponse writes to. serverRequest keeps the listener
 * and URL in fields that the asynchronous callbacks read.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.ipaydmr.model.IPayModel;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.EkoModel;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.rbldmr.model.RBLModel;
import com.rendalor.rbldmr.utils.RBLConstant;
import com.rendalor.spdmr.transfermodel.SPaisaModel;
import com.rendalor.spdmr.utils.SPConstant;

import java.util.Map;

import org.json.JSONObject;

public class SettingsRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = SettingsRequest.class.getSimpleName();
    public static SettingsRequest mInstance;
    public RequestListener requestListener;
    public RequestQueue mRequestQueue;
    /**
     * Static and set only by getInstance on first creation; an instance built with the public
     * constructor alone leaves it null, and the setSettings call then throws and ends in the ERROR
     * status.
     */
    public static SessionManager session;
    /**
     * These four provider names are passed to setSettings and stay "IMPS" until a reply carries
     * that provider's section. They are not reset per reply, so a later reply lacking a section
     * keeps the name from an earlier one.
     */
    public String spaisa = "IMPS";
    public String eko = "IMPS";
    public String clare = "IMPS";
    public String ipay = "IMPS";
    /**
     * The models, unlike the names above, are recreated at the start of every reply.
     */
    public SPaisaModel sPaisaModel;
    public RBLModel rblModel;
    public IPayModel ipayModel;
    public EkoModel ekoModel;
    public String paramsval="blank";

    public SettingsRequest(Context mContext) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    /**
     * The session is created here, so it exists once the first instance does.
     */
    public static SettingsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SettingsRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> mParams) {
        // Replaces the listener from any earlier call; a reply still pending is delivered to this
        // one.
        this.requestListener = requestListener;

       CustomStringVolleyRequest customRequest = new CustomStringVolleyRequest(url, mParams, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + mParams.toString());
       paramsval = url.toString();
        // The first attempt may take up to 300000 ms, five minutes, with Volley's default retries
        // and backoff.
        customRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customRequest);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Status codes are read only when the error carries a body; other failures get
            // AppConfig.ERROR.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
                if (status == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (status == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (status == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (status == 504) {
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
       // Recorded for every error, labelled with the last URL, after the listener has been told.
       FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Fresh models per reply mean a provider missing from this reply is published as a
            // model with nothing set.
            sPaisaModel = new SPaisaModel();
            rblModel = new RBLModel();
            ipayModel = new IPayModel();
            ekoModel = new EkoModel();
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // All thirteen keys read here must exist; one missing key throws before
                // setSettings, so the session keeps its old settings and the status is ERROR.
                String websitename = jsonObject.getString("websitename");
                String supportcontact = jsonObject.getString("supportcontact");
                String supportemail = jsonObject.getString("supportemail");
                String supportaddress = jsonObject.getString("supportaddress");
                String supporthrs = jsonObject.getString("supporthrs");
                String showbackground = jsonObject.getString("showbackground");
                String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                String isusernamemobilenumber = jsonObject.getString("isusernamemobilenumber");
                String supportcallbuttonnumber = jsonObject.getString("supportcallbuttonnumber");

                String checkgst = jsonObject.getString("checkgst");
                String forcegst = jsonObject.getString("forcegst");
                String gstfieldsreadonly = jsonObject.getString("gstfieldsreadonly");
                String allowgstskip = jsonObject.getString("allowgstskip");

                // A section may be absent or JSON null, which getString renders as the text
                // "null"; either way it is skipped. A real object renders as its JSON text, so it
                // passes the check.
                if (jsonObject.has("spaisadmr") && !jsonObject.getString("spaisadmr").equals("null")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("spaisadmr");
                    // The section's name replaces the current value for the session, and the same
                    // value goes into the model.
                    spaisa = jsonObject2.getString("name");

                    sPaisaModel.setName(jsonObject2.getString("name"));
                    sPaisaModel.setMinamt(jsonObject2.getString("minamt"));
                    sPaisaModel.setMaxamt(jsonObject2.getString("maxamt"));
                    sPaisaModel.setDisplaymessage(jsonObject2.getString("displaymessage"));
                    sPaisaModel.setValidationmessage(jsonObject2.getString("validationmessage"));
                }

                // The rbldmr section fills the clare name and the model later published as
                // RBLConstant.RBLDMR.
                if (jsonObject.has("rbldmr") && !jsonObject.getString("rbldmr").equals("null")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("rbldmr");
                    clare = jsonObject2.getString("name");

                    rblModel.setName(jsonObject2.getString("name"));
                    rblModel.setMinamt(jsonObject2.getString("minamt"));
                    rblModel.setMaxamt(jsonObject2.getString("maxamt"));
                    rblModel.setDisplaymessage(jsonObject2.getString("displaymessage"));
                    rblModel.setValidationmessage(jsonObject2.getString("validationmessage"));
                }

                // This section needs four keys beyond the other sections: aepsname, enablekyc,
                // kycname and transfermodes. Missing any aborts the whole reply, including the
                // session write.
                if (jsonObject.has("ipaydmr") && !jsonObject.getString("ipaydmr").equals("null")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("ipaydmr");
                    ipay = jsonObject2.getString("name");

                    ipayModel.setName(jsonObject2.getString("name"));
                    ipayModel.setMinamt(jsonObject2.getString("minamt"));
                    ipayModel.setMaxamt(jsonObject2.getString("maxamt"));
                    ipayModel.setDisplaymessage(jsonObject2.getString("displaymessage"));
                    ipayModel.setValidationmessage(jsonObject2.getString("validationmessage"));
                    ipayModel.setAepsname(jsonObject2.getString("aepsname"));
                    ipayModel.setEnablekyc(jsonObject2.getString("enablekyc"));
                    ipayModel.setKycname(jsonObject2.getString("kycname"));
                    ipayModel.setTransfermodes(jsonObject2.getString("transfermodes"));
                }

                // The ekodmr section fills eko and ekoModel the same way as the spaisadmr section.
                if (jsonObject.has("ekodmr") && !jsonObject.getString("ekodmr").equals("null")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("ekodmr");
                    eko = jsonObject2.getString("name");

                    ekoModel.setName(jsonObject2.getString("name"));
                    ekoModel.setMinamt(jsonObject2.getString("minamt"));
                    ekoModel.setMaxamt(jsonObject2.getString("maxamt"));
                    ekoModel.setDisplaymessage(jsonObject2.getString("displaymessage"));
                    ekoModel.setValidationmessage(jsonObject2.getString("validationmessage"));
                }

                // Arguments are positional strings: isusernamemobilenumber follows the four GST
                // flags, and the provider names go in the order spaisa, eko, clare, ipay before
                // supportcallbuttonnumber. Swapping two would store values under the wrong
                // settings without a compile error. This runs only after every read above
                // succeeded.
                session.setSettings(websitename,supportcontact,supportemail,supportaddress,supporthrs,showbackground,backgroundimagepath,checkgst,forcegst,gstfieldsreadonly,allowgstskip,isusernamemobilenumber,spaisa,eko,clare,ipay, supportcallbuttonnumber);
                // The models are published after the session write and before the "SET" status, so
                // the listener sees both updates.
                SPConstant.SPMSG = sPaisaModel;
                RBLConstant.RBLDMR = rblModel;
                IPayConstant.IPAYDMR = ipayModel;
                requestListener.onStatus("SET", "Setting");
            } else {
                requestListener.onStatus("ELSE", "Server not Responding!");
            }


        } catch (Exception e) {
            // Any failure while parsing or saving sends a fixed message and records the URL with
            // the raw reply.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
