/*
 * Sends a form request through a shared Volley queue, turns the server's JSON array of users into
 * UserListBean objects and reports the outcome to a RequestListener as a (tag, message) pair. A
 * single instance from getInstance serves every caller. serverRequest stores the listener and the
 * URL, then queues the request. Volley later calls onResponse or onErrorResponse, which both
 * report to that stored listener. A parsed list is published in Constant.USELIST before the
 * listener hears "USER".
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

public class UserListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = UserListRequest.class.getSimpleName();

    /**
     * Created once by getInstance and reused afterwards, so the fields below hold whatever the
     * most recent serverRequest call set.
     */
    public static UserListRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public List<UserListBean> listview;
    /**
     * Holds the URL of the latest request so that Crashlytics reports can name it.
     */
    public String paramsval = "blank";
    public UserListRequest(Context ctx) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(ctx).getRequestQueue();
    }

    public static UserListRequest getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new UserListRequest(ctx);
            new SessionManager(ctx);
        }
        return mInstance;
    }


    /**
     * Replaces requestListener and paramsval before queuing, because the callbacks read both
     * fields.
     */
    public void serverRequest(RequestListener requestListener, String URL, Map<String, String> param) {

        this.requestListener = requestListener;
        Request<String> req = new CustomStringVolleyRequest(URL, param, this, this);
        if (AppConfig.LOG) {
            Log.e(TAG, URL.toString() + param.toString());
        }
        paramsval = URL.toString();
        // 300000 ms gives five minutes per attempt, with Volley's default retry count and backoff
        // multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(req);

    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            // When Volley got no HTTP response, or the response had no body, the listener gets the
            // generic AppConfig.ERROR message.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                int Status = 0;
                if (volleyError.networkResponse != null) {
                    Status = volleyError.networkResponse.statusCode;
                }

                // Only 404, 500, 503 and 504 have their own messages. Any other code, for example
                // 502, falls to AppConfig.ERROR.
                if (Status == 404) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                } else if (Status == 500) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                } else if (Status == 503) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                } else if (Status == 504) {
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                } else {
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if (AppConfig.LOG) {
                    Log.e(TAG, "onErrorResponse  :: " + volleyError.getMessage());
                }
            } else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }

        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }

        // Runs after every error path, so Crashlytics records the URL and the Volley error even
        // after the listener has been told.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+ " " +volleyError.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {
            // The list is rebuilt on every response. Constant.USELIST changes only when the whole
            // array parses.
            listview = new ArrayList<UserListBean>();
            // A body of "null", "" or "[]" counts as no records and sends the tag "ELSE".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jArray = new JSONArray(response);
// Extract data from json and store into Data bean class
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    UserListBean objectData = new UserListBean();
                    // getString throws JSONException when a key is missing, which aborts the whole
                    // list and goes to the catch block.
                    objectData.setUsername(json_data.getString("username"));
                    objectData.setName(json_data.getString("name"));
                    objectData.setBalance(json_data.getString("balance"));
                    objectData.setDmrbalance(json_data.getString("dmrbalance"));
                    objectData.setUserid(json_data.getString("userid"));
                    objectData.setOutletname(json_data.getString("outletname"));
                    // Only islocked is optional: optString yields an empty string when the key is
                    // absent.
                    objectData.setIslocked(json_data.optString("islocked"));
                    objectData.setCreatedby(json_data.getString("createdby"));

                    objectData.setBalanced(json_data.getString("balanced"));
                    objectData.setDmrbalanced(json_data.getString("dmrbalanced"));
                    listview.add(objectData);

                }
                // The listener gets only a status, so it must read the parsed users from
                // Constant.USELIST.
                Constant.USELIST=listview;
                requestListener.onStatus("USER","Load");
            } else {
               requestListener.onStatus("ELSE","No Record Found!");
            }

        } catch (Exception e) {
            requestListener.onStatus("ERROR","Something wrong happening!!");
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
            // Records the URL together with the raw response body that failed to parse.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+ " " +response));
        }
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }


    }
}
