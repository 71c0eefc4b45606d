/*
 * Fetches a DTH plan list from a URL and turns the reply into PackageModel objects. The caller
 * passes a RequestListener, the URL and a parameter map to serverRequest. The request is queued on
 * the shared Volley queue with this object as both the success and the error callback. On success
 * the sub_services array is parsed into a new list and published to Constant.DTHPACKAGE, and then
 * the listener gets the "PLAN" status. Any failure reaches the same listener as "ERROR" and is
 * also recorded in Crashlytics along with the request URL.
 */
package com.rendalor.dthconnrequestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.dthconnmodel.PackageModel;
import com.rendalor.listener.RequestListener;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlansRequest implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Lazily created single instance. Because requestListener and paramsval are instance fields,
     * every caller shares them. The most recent serverRequest call decides which listener receives
     * the next callback and which URL is attached to crash reports.
     */
    public static GetPlansRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;
    public static final String TAG = GetPlansRequest.class.getSimpleName();
    /**
     * Holds the URL of the latest request so that error reports can name it. It reads "blank"
     * until the first serverRequest call.
     */
    public String paramsval = "blank";

    /**
     * Replaced with a new list on every response. Anything holding the old list keeps the old
     * contents.
     */
    public List<PackageModel> packageModels;

    public GetPlansRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    public static GetPlansRequest getInstance(Context context) {

        if (mInstance == null) {

            mInstance = new GetPlansRequest(context);
            SessionManager session = new SessionManager(context);
        }

        return mInstance;

    }

    public void serverRequest(RequestListener requestListener, String url, Map<String, String> headers_parms) {

        // Stored before the request is queued, because both callbacks report through this field.
        this.requestListener = requestListener;

        paramsval = url.toString();
        Request strReq = new CustomStringVolleyRequest(url, headers_parms, this, this);
        if (AppConfig.LOG) {

            Log.e(TAG, url.toString() + headers_parms.toString() );
        }
        // The timeout is 300000 ms (five minutes) with one retry. Volley's DefaultRetryPolicy
        // grows the timeout by timeout × multiplier on each retry, so with 1.0f the single retry
        // waits 600000 ms.
        int socketTimeout = 300000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                1.0f);
        strReq.setRetryPolicy(policy);

        mRequestQueue.add(strReq);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // The listener gets the same fixed message whatever the VolleyError was. The actual error
        // only goes to the log and to Crashlytics below.
        requestListener.onStatus("ERROR" , "Please Check The Internet Connection.. Internet Connection is slow." );

        if (AppConfig.LOG) {

            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }

        FirebaseCrashlytics.getInstance().recordException(new Exception(String.valueOf(paramsval+" "+error.toString())));

    }

    @Override
    public void onResponse(String response) {

        try {

            packageModels = new ArrayList<PackageModel>();

                // The bodies "null", "", and "[]" all count as no data and lead to the "Server not
                // Responding!" branch. Any other body must parse as a JSON object, or the catch
                // block handles it.
                if (!response.equals("null") && !response.equals("")  && !response.equals("[]") ) {

                    JSONObject jsonObj = new JSONObject(response);
                    String name="";
                    String description_api="";
                    String code="";
                    String type="";
                    String packages="";

                        if (jsonObj.has("name")) {

                             name = jsonObj.getString("name");
                        }
                        if (jsonObj.has("description_api")) {

                            description_api = jsonObj.getString("description_api");
                        }

                        if (jsonObj.has("code")) {

                            code = jsonObj.getString("code");
                        }
                        if (jsonObj.has("type")) {

                            type = jsonObj.getString("type");
                        }
                        // If sub_services is missing, the code parses "[]" instead. The loop then
                        // runs zero times, and an empty list is still published together with the
                        // "PLAN" status.
                        if (jsonObj.has("sub_services")) {

                            // For an array value, getString returns the array's JSON text, which
                            // is parsed again just below.
                            packages = jsonObj.getString("sub_services");
                        }else {
                            packages = "[]";
                        }
                            JSONArray json_array = new JSONArray(packages);
                            for (int j = 0; j < json_array.length(); j++) {

                                // Each element must have all six keys. A missing key makes
                                // getString throw JSONException, which jumps to the catch block.
                                // In that case Constant.DTHPACKAGE keeps its previous value, and
                                // the partly filled list is left in packageModels.
                                JSONObject json_ = json_array.getJSONObject(j);

                                PackageModel packageModel = new PackageModel();
                                packageModel.setName(json_.getString("name"));
                                packageModel.setSub_product(json_.getString("sub_product"));
                                packageModel.setDescription(json_.getString("description"));
                                packageModel.setPackage_key(json_.getString("package_key"));
                                packageModel.setParent_name(json_.getString("parent_name"));
                                packageModel.setAmount(json_.getString("amount"));

                                    packageModels.add(packageModel);

                                }
                    // The list is published before the listener is told, so a "PLAN" handler can
                    // read Constant.DTHPACKAGE straight away.
                    Constant.DTHPACKAGE = packageModels;
                    requestListener.onStatus("PLAN" , "null");
                } else {
                    requestListener.onStatus("ERROR" , "Server not Responding!");
                    FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
               }
        } catch (Exception e) {

            // Reached by malformed JSON or missing element keys. The raw response is recorded with
            // the URL so the payload can be inspected.
            requestListener.onStatus("ERROR" , "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));

            if (AppConfig.LOG) {

                Log.e(TAG, e.toString());
            }
        }

        // The body is logged after the listener has already run, on both the success path and the
        // error path.
        if (AppConfig.LOG) {

            Log.e(TAG, "Response  :: " + response);
        }

    }
}
