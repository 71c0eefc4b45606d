/*
 * Fetches banner entries through the shared Volley queue, turns the JSON array reply into
 * BannerModel items with full image URLs, and publishes them in Constant.BANNER. getInstance
 * returns one lazily created instance, and serverRequest stores the listener and URL that the
 * later callbacks read. A parsed list is announced with status "899". Errors go to the listener as
 * AppConfig messages and to Crashlytics. An empty reply only clears the list, without calling the
 * listener.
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
import com.rendalor.listener.RequestListener;
import com.rendalor.model.BannerModel;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SliderImageRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = SliderImageRequest.class.getSimpleName();
    public static SliderImageRequest mInstance;
    public RequestListener requestListener;
    public RequestQueue mRequestQueue;
    public List<BannerModel> listview;
    /**
     * Last requested URL, "blank" until serverRequest runs; it labels Crashlytics records.
     */
    public String paramsval="blank";


    public SliderImageRequest(Context mContext) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(mContext).getRequestQueue();
    }

    public static SliderImageRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SliderImageRequest(context);
            SessionManager session = new SessionManager(context);
        }
        return mInstance;
    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> mParams) {
        // Overwrites any earlier listener; the next reply from any pending call is reported here.
        this.requestListener = requestListener;

        CustomStringVolleyRequest customRequest = new CustomStringVolleyRequest(url, mParams, this, this);
        if (AppConfig.LOG)
            Log.e(TAG, url.toString() + mParams.toString());
        paramsval = url.toString();
        // Five minutes (300000 ms) for the first attempt, with Volley's default retry count and
        // backoff.
        customRequest.setRetryPolicy(new DefaultRetryPolicy(300000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(customRequest);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Without a response body, as on a timeout, the generic AppConfig.ERROR is sent
            // instead of a status-specific one.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0;
                // For example, a 500 reply yields AppConfig.ERROR500, and a code outside 404, 500,
                // 503 and 504 yields AppConfig.ERROR.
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
        // Every error is recorded with the last URL after the listener call.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A new list per reply means an empty reply publishes an empty list rather than the
            // previous banners.
            listview = new ArrayList<>();
            BannerModel fList;
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonArray = new JSONArray(response);
                // Each element must be an object with both position and bannerurl; a missing key
                // aborts the loop before Constant.BANNER is assigned, so the old list stays
                // published.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    fList = new BannerModel();

                    fList.setPosition(jsonObject.getString("position"));
                    // The server value is appended to AppConfig.IMG_URL with no separator added,
                    // so any slash between them must come from one of the two strings.
                    fList.setBannerurl(AppConfig.IMG_URL + jsonObject.getString("bannerurl"));

                    listview.add(fList);

                }

                Constant.BANNER = listview;
                // The success tag for this request is "899" with the message "Load", unlike the
                // word tags used by the other requests.
                requestListener.onStatus("899", "Load");

            } else {
                // No onStatus call here, so a caller waiting on the listener gets no callback for
                // an empty reply; only Constant.BANNER changes.
                Constant.BANNER = listview;
            }


        } catch (Exception e) {
            // A malformed reply sends a fixed message and records the URL with the raw text.
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if (AppConfig.LOG)
                Log.e(TAG, e.toString());
        }

        // The raw reply is logged whether or not parsing succeeded.
        if (AppConfig.LOG)
            Log.e(TAG, "Response  :: " + response);
    }
}
