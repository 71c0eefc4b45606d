/*
 * Sends a user search to the server through the shared Volley queue and turns the JSON array reply
 * into UserListBean objects. A caller gets the shared instance from getInstance and then calls
 * serverRequest with a listener. Volley later calls onResponse or onErrorResponse on this same
 * object, and both report back only through that listener's onStatus. A successful parse also
 * publishes the list in Constant.USELIST for other code to read. The listener and URL are held in
 * fields of the shared instance, so each request replaces the values stored by the previous one.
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

public class UserSearchListRequest implements
		Response.Listener<String>, Response.ErrorListener {

	public static final String TAG = UserSearchListRequest.class.getSimpleName();

	public RequestQueue mRequestQueue;
	public RequestListener requestListener;

	/**
	 * Created on the first getInstance call; later calls return it and ignore their context.
	 */
	public static UserSearchListRequest mInstance;
	/**
	 * URL of the latest request, added to Crashlytics reports; holds "blank" until serverRequest
	 * runs.
	 */
	public String paramsval="blank";

	public List<UserListBean> listview;

	public UserSearchListRequest(Context context) {
		mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
	}

	public static UserSearchListRequest getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UserSearchListRequest(context);
			// A SessionManager is built with the same context only when the instance is first
			// created, and the object is not kept.
			new SessionManager(context);
		}

		return mInstance;
	}

	public void serverRequest(RequestListener requestListener, String url, Map<String, String> params) {
		// Set before queueing, so replies to any still pending earlier request are also delivered
		// to this newest listener.
		this.requestListener = requestListener;
		Request<String> stringRequest = new CustomStringVolleyRequest(url, params, this, this);

		// Adding request to request queue
		if (AppConfig.LOG)
			Log.e(TAG, url.toString() + params.toString());
		paramsval = url.toString();

		// Volley waits up to 300000 ms per attempt and retries once; a backoff multiplier of 1
		// keeps the second attempt's timeout at 300000 ms as well.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1F));
		mRequestQueue.add(stringRequest);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			// Only an error that carries a response and a body is mapped by status code; errors
			// without a networkResponse get the generic message.
			if (error.networkResponse != null && error.networkResponse.data != null) {
				int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;

				if (statusCode == 404) {
					requestListener.onStatus("ERROR", AppConfig.ERROR404);
				} else if (statusCode == 500) {
					requestListener.onStatus("ERROR", AppConfig.ERROR500);
				} else if (statusCode == 503) {
					requestListener.onStatus("ERROR", AppConfig.ERROR503);
				} else if (statusCode == 504) {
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

		// Reached after the status is reported, sending the request URL and the Volley error to
		// Crashlytics.
		FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + error.toString()));

	}

	@Override
	public void onResponse(String response) {
		try {
			// A fresh list for each reply, so items from an earlier search never carry over into
			// this one.
			listview = new ArrayList<>();
			// These three bodies count as no result and are reported as ELSE; Constant.USELIST is
			// not touched and keeps the previous list.
			if (response.equals("null") || response.equals("") || response.equals("[]")) {
				requestListener.onStatus("ELSE", "Server not Responding!");
			} else {

				JSONArray jsonArray = new JSONArray(response);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					UserListBean questionListBean = new UserListBean();

					// getString throws if any of the four keys is missing, which sends the whole
					// reply to the catch block, and nothing from it is published.
					questionListBean.setUsername(jsonObject.getString("username"));
					questionListBean.setName(jsonObject.getString("name"));
					questionListBean.setBalance(jsonObject.getString("balance"));
					questionListBean.setUserid(jsonObject.getString("userid"));

					listview.add(questionListBean);
				}

				// Published only after every element has parsed, e.g. a three-element array stores
				// a three-item list before the USER status fires.
				Constant.USELIST=listview;

				requestListener.onStatus("USER", "Load");

			}

		} catch (Exception e) {
			requestListener.onStatus("ERROR", "Something wrong happening!!");
			FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
			if (AppConfig.LOG)
				Log.e(TAG, e.toString());
		}
		if (AppConfig.LOG)
			Log.e(TAG, "Response  :: " + response);
	}
}
