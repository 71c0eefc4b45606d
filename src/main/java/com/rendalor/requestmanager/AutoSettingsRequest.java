/*
 * Fetches the app's remote settings and spreads the reply into the session store and four static
 * provider constants. A single shared instance, made by getInstance together with a static
 * SessionManager, adds each request to the app-wide Volley queue. onResponse parses one JSON
 * object. It passes the support, background and GST fields plus the four provider names to
 * session.setSettings, publishes one model per provider section, and hands the mplan section to
 * session.setTariffs. Failures are only logged when AppConfig.LOG is on, so callers see the
 * outcome only through the session and those constants.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.ipaydmr.model.IPayModel;
import com.rendalor.ekodmr.utils.EkoConstant;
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

public class AutoSettingsRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Shared instance, set only by getInstance; calling the constructor directly does not set it.
     */
    public static AutoSettingsRequest mInstance;
    public RequestQueue mRequestQueue;
    /**
     * Assigned only on the first getInstance call, so onResponse can store settings only when this
     * instance was obtained through getInstance.
     */
    public static SessionManager session;

    public static final String TAG = AutoSettingsRequest.class.getSimpleName();
    public SPaisaModel sPaisaModel;
    public RBLModel rblModel;
    public IPayModel ipayModel;
    public EkoModel ekoModel;

    /**
     * Provider names passed to setSettings. Each starts as "IMPS" and is replaced only when its
     * section is present. Because onResponse never resets them, a section missing from a later
     * reply keeps the name from an earlier one.
     */
    public String spaisa = "IMPS";
    public String eko = "IMPS";
    public String clare = "IMPS";
    public String ipay = "IMPS";

    public AutoSettingsRequest(Context context) {
        // All request classes take their queue from CustomVolleyRequestQueue, so requests from
        // every class share one queue.
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static AutoSettingsRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AutoSettingsRequest(context);
            session = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Builds the request with this object as both success and error callback, sets a long timeout
     * and queues it; the reply arrives later in onResponse or onErrorResponse.
     */
    public void serverRequest(RequestListener commListener, String url, Map<String, String> params) {
        Request<String> request = new CustomStringVolleyRequest(url, params, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, url.toString() + params.toString());
        }
        // 300000 ms is five minutes, Volley's initial socket timeout for this request; retry count
        // and backoff stay at Volley's defaults.
        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    /**
     * A failed request only produces a log line here; the stored settings and constants keep their
     * previous values.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (AppConfig.LOG) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            // New models on every reply, even one that later fails, so a provider section absent
            // from this reply is published below as an empty model.
            sPaisaModel = new SPaisaModel();
            rblModel = new RBLModel();
            ipayModel = new IPayModel();
            ekoModel = new EkoModel();
            // Parsing comes before the emptiness check, so any body that is not a JSON object,
            // "[]" included, goes straight to the catch block.
            JSONObject jobject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // Every top-level field is read with getString, which throws if the key is
                // missing; then nothing below is stored or published.
                String websitename = jobject.getString("websitename");
                String supportcontact = jobject.getString("supportcontact");
                String supportemail = jobject.getString("supportemail");
                String supportaddress = jobject.getString("supportaddress");
                String supporthrs = jobject.getString("supporthrs");
                String showbackground = jobject.getString("showbackground");
                String backgroundimagepath = jobject.getString("backgroundimagepath");
                String isusernamemobilenumber = jobject.getString("isusernamemobilenumber");
                String supportcallbuttonnumber = jobject.getString("supportcallbuttonnumber");
                String checkgst = jobject.getString("checkgst");
                String forcegst = jobject.getString("forcegst");
                String gstfieldsreadonly = jobject.getString("gstfieldsreadonly");
                String allowgstskip = jobject.getString("allowgstskip");

                // A section is skipped when the key is absent or holds JSON null, which getString
                // returns as the text "null". A present section must carry all five keys or the
                // whole reply fails.
                if (jobject.has("spaisadmr") && !jobject.getString("spaisadmr").equals("null")) {
                    JSONObject jobject2 = jobject.getJSONObject("spaisadmr");
                    spaisa = jobject2.getString("name");
                    sPaisaModel.setName(jobject2.getString("name"));
                    sPaisaModel.setMinamt(jobject2.getString("minamt"));
                    sPaisaModel.setMaxamt(jobject2.getString("maxamt"));
                    sPaisaModel.setDisplaymessage(jobject2.getString("displaymessage"));
                    sPaisaModel.setValidationmessage(jobject2.getString("validationmessage"));
                }

                if (jobject.has("rbldmr") && !jobject.getString("rbldmr").equals("null")) {
                    JSONObject jobject3 = jobject.getJSONObject("rbldmr");
                    clare = jobject3.getString("name");
                    rblModel.setName(jobject3.getString("name"));
                    rblModel.setMinamt(jobject3.getString("minamt"));
                    rblModel.setMaxamt(jobject3.getString("maxamt"));
                    rblModel.setDisplaymessage(jobject3.getString("displaymessage"));
                    rblModel.setValidationmessage(jobject3.getString("validationmessage"));
                }

                if (jobject.has("ipaydmr") && !jobject.getString("ipaydmr").equals("null")) {
                    JSONObject jobject5 = jobject.getJSONObject("ipaydmr");
                    ipay = jobject5.getString("name");
                    ipayModel.setName(jobject5.getString("name"));
                    ipayModel.setMinamt(jobject5.getString("minamt"));
                    ipayModel.setMaxamt(jobject5.getString("maxamt"));
                    ipayModel.setDisplaymessage(jobject5.getString("displaymessage"));
                    ipayModel.setValidationmessage(jobject5.getString("validationmessage"));
                    ipayModel.setAepsname(jobject5.getString("aepsname"));
                    ipayModel.setEnablekyc(jobject5.getString("enablekyc"));
                    ipayModel.setKycname(jobject5.getString("kycname"));
                    ipayModel.setTransfermodes(jobject5.getString("transfermodes"));
                }

                if (jobject.has("ekodmr") && !jobject.getString("ekodmr").equals("null")) {
                    JSONObject jobject6 = jobject.getJSONObject("ekodmr");
                    eko = jobject6.getString("name");
                    ekoModel.setName(jobject6.getString("name"));
                    ekoModel.setMinamt(jobject6.getString("minamt"));
                    ekoModel.setMaxamt(jobject6.getString("maxamt"));
                    ekoModel.setDisplaymessage(jobject6.getString("displaymessage"));
                    ekoModel.setValidationmessage(jobject6.getString("validationmessage"));
                }

                // Settings are written before the constants and before mplan is read. A reply
                // lacking mplan therefore still saves these settings and publishes the models, and
                // only the tariffs stay unchanged.
                session.setSettings(websitename, supportcontact, supportemail, supportaddress, supporthrs, showbackground, backgroundimagepath, checkgst, forcegst, gstfieldsreadonly, allowgstskip, isusernamemobilenumber, spaisa, eko, clare, ipay, supportcallbuttonnumber);

                SPConstant.SPMSG = sPaisaModel;
                RBLConstant.RBLDMR = rblModel;
                IPayConstant.IPAYDMR = ipayModel;
                EkoConstant.EKOMSG = ekoModel;
                // the plan (tariff) settings: URL templates and the operators and circles they take
                JSONObject mplan = jobject.getJSONObject("mplan");
                // The four keys come from AppConfig constants; any one missing throws and is
                // caught below after the earlier steps have already taken effect.
                session.setTariffs(mplan.getString(AppConfig.MPLAN_URL), mplan.getString(AppConfig.MPLAN_OP), mplan.getString(AppConfig.MPLAN_DTH_OP), mplan.getString(AppConfig.MPLAN_CIRCLE));


            }
        } catch (Exception e) {
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs after success or failure alike, so the raw body is logged either way.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
