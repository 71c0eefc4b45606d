/*
 * Loads a transaction history list from a URL and publishes it as HistoryBean objects in
 * Constant.HISTORY. getInstance returns one shared object that holds the Volley queue, the newest
 * listener and the newest URL. serverRequest queues a CustomStringVolleyRequest that calls back
 * into that object. onResponse turns a JSON array into beans, stores them and reports "HISTORY",
 * while onErrorResponse turns HTTP failure codes into AppConfig messages. Failures of both kinds
 * are sent to Crashlytics.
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
import com.rendalor.model.HistoryBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryListRequest implements Response.Listener<String>, Response.ErrorListener {


    public static final String TAG = HistoryListRequest.class.getSimpleName();
    /**
     * Keeps the last requested URL for Crashlytics messages; it is "blank" before the first
     * request.
     */
    public String paramsval="blank";
    public RequestQueue mRequestQueue;
    /**
     * Overwritten by every serverRequest, so a reply to an older request still in flight goes to
     * the latest listener.
     */
    public RequestListener requestListener;
    public static HistoryListRequest mInstance;

    /**
     * Replaced on each reply; Constant.HISTORY refers to this same list object after a successful
     * load.
     */
    public List<HistoryBean> listview;


    /** name: Constructor
     * purpose: to init the request queue of this instance.
     * @param ctx
     */
    public HistoryListRequest(Context ctx) {

        mRequestQueue = CustomVolleyRequestQueue.getInstance(ctx).getRequestQueue();
    }

    /** name: getInstance
     * purpose: to create an single instance to this class.
     * @param ctx context of the caller activity.
     */
    public static HistoryListRequest getInstance(Context ctx) {

        // Created once from the first Context given; Contexts passed later are not used.
        if (mInstance == null) {

            mInstance = new HistoryListRequest(ctx);
            SessionManager sessionManager=new SessionManager(ctx);
        }
        return mInstance;
    }

    /** name: serverRequest
     * purpose: to send a string request to server.
     * @param requestListener holds implemented RequestListener instance to send result back to caller activity
     * @param urlName
     * @param params
     */
    public void serverRequest(RequestListener requestListener, String urlName, Map<String,String> params){
        this.requestListener = requestListener;
        Request<String> request= new CustomStringVolleyRequest(urlName, params, this, this);
        if(AppConfig.LOG)Log.e(TAG,urlName.toString()+params.toString());
        paramsval=urlName.toString();
        // Up to 300000 ms for the first attempt and one retry. Volley adds timeout × 1.0, giving
        // 600000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        mRequestQueue.add(request);
    }

    /**
     * Called when the request fails.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // When the server sent nothing back, as on a timeout, the status code cannot be read,
            // and AppConfig.ERROR is used.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int response=0;
                if(error.networkResponse!=null)
                {
                    response=error.networkResponse.statusCode;
                }

                // Maps 404, 500, 503 and 504 to their own messages. Any other code, such as 401,
                // gets AppConfig.ERROR.
                if(response==404)
                {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }else  if(response==500)
                {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }else  if(response==503)
                {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }else  if(response==504)
                {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if(AppConfig.LOG) Log.e(TAG, "onErrorResponse  :: "+error.getMessage());
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }

        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Always reached after the listener call, so each failed history request is recorded with
        // its URL.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(String response) {
        try {
            // Created fresh so entries from an earlier reply are never appended to.
            listview=new ArrayList<>();
            // Exact text match only: "[ ]" passes, yields zero rows, and still reports "HISTORY"
            // with an empty list.
            if(!response.equals("null") && !response.equals("")&& !response.equals("[]")) {
                JSONArray keyArray = new JSONArray(response);
                for (int i = 0; i < keyArray.length(); i++) {

                    JSONObject jsonObject = keyArray.getJSONObject(i);
                    HistoryBean bean = new HistoryBean();
                    // Each of the twelve keys is required; a missing one makes getString throw,
                    // and the catch reports ERROR without changing Constant.HISTORY.
                    bean.setSummary(jsonObject.getString("summary"));
                    bean.setDeduction(jsonObject.getString("deduction"));
                    bean.setAmt(jsonObject.getString("amt"));
                    bean.setBalance(jsonObject.getString("balance"));
                    bean.setStatus(jsonObject.getString("status"));
                    bean.setTimestamp(jsonObject.getString("timestamp"));
                    bean.setIsrefundrequest(jsonObject.getString("isrefundrequest"));
                    bean.setIsrefundprocessed(jsonObject.getString("isrefundprocessed"));
                    bean.setOpname(jsonObject.getString("opname"));
                    bean.setMn(jsonObject.getString("mn"));
                    bean.setTranid(jsonObject.getString("tranid"));
                    bean.setOptranid(jsonObject.getString("optranid"));

                    listview.add(bean);
                }
                // Assigned before the listener call so the callback sees the new history.
                Constant.HISTORY = listview;
                requestListener.onStatus("HISTORY", "History Load");
            }
            else{
                // Constant.HISTORY is not touched here, so it still holds the list from the last
                // successful load.
                requestListener.onStatus("ELSE","No record found!");
            }

        }
        catch (Exception ex)
        {
            requestListener.onStatus("ERROR","Something wrong happening!!");
            // Sends the raw body with the URL so a malformed reply can be examined.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if(AppConfig.LOG) Log.e(TAG,ex.toString());
        }
        if(AppConfig.LOG) Log.e(TAG, "Response  :: "+response);
    }


}
