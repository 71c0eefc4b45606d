/*
 * Fetches a user list from the server over a shared Volley queue, parses the JSON array reply into
 * UserListBean objects and reports the outcome to a RequestListener through onStatus. One instance
 * is shared through getInstance. serverRequest stores the listener and URL, and the later
 * callbacks use them, so a second call before the first reply arrives redirects where the first
 * result goes. A parsed list is published to Constant.FOSLIST with status "FOSUSER"; an empty
 * reply gives "ELSE"; failures give "ERROR". Failures are also sent to Crashlytics, tagged with
 * the last URL.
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
import com.rendalor.model.UserListBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FosUserListRequest implements Response.Listener<String>, Response.ErrorListener {


    public static final String TAG = FosUserListRequest.class.getSimpleName();
    /**
     * Holds the URL of the latest request so Crashlytics reports can name it; it stays "blank"
     * until serverRequest first runs.
     */
    public String paramsval="blank";
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static FosUserListRequest mInstance;

    public List<UserListBean> listview;


    /** name: Constructor
     * purpose: to init the request queue of this instance.
     * @param ctx
     */
    public FosUserListRequest(Context ctx) {

        mRequestQueue = CustomVolleyRequestQueue.getInstance(ctx).getRequestQueue();
    }

    /** name: getInstance
     * purpose: to create an single instance to this class.
     * @param ctx context of the caller activity.
     */
    public static FosUserListRequest getInstance(Context ctx) {

        // Only the first caller's context builds the queue; later contexts are ignored once the
        // instance exists.
        if (mInstance == null) {

            mInstance = new FosUserListRequest(ctx);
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
        // Replaced on every call, so both callbacks always report to the most recent caller.
        this.requestListener = requestListener;
        Request<String> request= new CustomStringVolleyRequest(urlName, params, this, this);
        if(AppConfig.LOG)Log.e(TAG,urlName.toString()+params.toString());
        paramsval=urlName.toString();
        // Sets a 300000 ms first timeout and one retry. With a backoff multiplier of 1.0, Volley
        // adds 300000 × 1.0 to the timeout, so the retry waits 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        mRequestQueue.add(request);
    }

    /**
     * Called when the request fails.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Only replies that carry a body get a status-specific message; timeouts and lost
            // connections have no networkResponse and get the generic ERROR.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int response=0;
                if(error.networkResponse!=null)
                {
                    response=error.networkResponse.statusCode;
                }

                // For example, 404 maps to ERROR404, while 401 or 502 fall through to the generic
                // ERROR.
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
        // Runs after every branch above, including the caught-exception path, so each failure is
        // recorded once.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(String response) {
        try {
            // Recreated on each reply so the rows from an earlier response are not carried over.
            listview=new ArrayList<>();
            // Only these three bodies count as empty. Any other non-JSON-array body, such as "{}",
            // makes the JSONArray constructor throw and is reported as ERROR.
            if(!response.equals("null") && !response.equals("")&& !response.equals("[]")) {

                JSONArray keyArray = new JSONArray(response);

                for (int i = 0; i < keyArray.length(); i++) {
                    JSONObject jsonObject = keyArray.getJSONObject(i);
                    UserListBean bean = new UserListBean();
                    // getString throws when a key is missing, which aborts the whole list into the
                    // ERROR branch. islocked uses optString instead and gets an empty string when
                    // absent.
                    bean.setUsername(jsonObject.getString("username"));
                    bean.setName(jsonObject.getString("name"));
                    bean.setBalance(jsonObject.getString("balance"));
                    bean.setDmrbalance(jsonObject.getString("dmrbalance"));
                    bean.setUserid(jsonObject.getString("userid"));
                    bean.setOutletname(jsonObject.getString("outletname"));
                    bean.setIslocked(jsonObject.optString("islocked"));
                    bean.setCreatedby(jsonObject.getString("createdby"));
                    bean.setBalanced(jsonObject.getString("balanced"));
                    bean.setDmrbalanced(jsonObject.getString("dmrbalanced"));
                    listview.add(bean);
                }
                // Published before notifying the listener, so the listener can read the new list
                // straight away.
                Constant.FOSLIST = listview;
                requestListener.onStatus("FOSUSER", "Load");
            }
            else{
                requestListener.onStatus("ELSE","FOS Record Not Found!");
            }

        }
        catch (Exception ex)
        {
            requestListener.onStatus("ERROR","Something wrong happening!!");
            if(AppConfig.LOG) Log.e(TAG,ex.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
        }
        // Logs the raw reply in every outcome, including failed parses.
        if(AppConfig.LOG) Log.e(TAG, "Response  :: "+response);
    }


}
