/*
 * Fetches a commission list from the server and keeps only the provider groups whose usemainwallet
 * text is "true". A caller gets the shared instance with getInstance, then calls serverRequest
 * with a listener, URL and parameters. Volley later calls onResponse or onErrorResponse on this
 * same object. onResponse turns the JSON array into Commission objects that hold DataOuter
 * entries, which hold Slab entries when an entry is slab based; it then publishes the list in
 * Constant.RECH_BAL_COMMISSION and reports "COMM". Failures reach the listener under the key
 * "ERROR" with a message.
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
import com.rendalor.model.Commission;
import com.rendalor.model.DataOuter;
import com.rendalor.model.Slab;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommissionRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = CommissionRequest.class.getSimpleName();
    /**
     * Single shared instance. Because requestListener and paramsval are instance fields, each
     * serverRequest call overwrites them, so the callbacks of a request still pending go to
     * whichever listener was passed last.
     */
    public static CommissionRequest mInstance;
    public RequestQueue mRequestQueue;
    public RequestListener requestListener;

    /**
     * Holds the URL of the latest request, not its parameters. It prefixes crash reports and stays
     * "blank" until the first call.
     */
    public String paramsval = "blank";

    /**
     * All three lists are rebuilt for each non-empty reply, and only commissions is published; the
     * other two feed the nested setters.
     */
    public List<Commission> commissions;
    public List<DataOuter> dataouter;
    public List<Slab> slabs;
    public CommissionRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * The first call builds the instance with the given context and also constructs a
     * SessionManager for that context without keeping it. Later calls return the same instance and
     * ignore their context.
     */
    public static CommissionRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CommissionRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }



    public void serverRequest(RequestListener requestListener,String url, Map<String, String> params) {
        Constant.BILL=null;
        this.requestListener=requestListener;
        Request<String> stringRequest = new CustomStringVolleyRequest(url, params, this, this);
        if(AppConfig.LOG){Log.e(TAG,url.toString()+params.toString());}
        paramsval= url.toString();

        // Volley's DefaultRetryPolicy takes a timeout in milliseconds, a retry count and a backoff
        // multiplier. Here 300000 ms is five minutes with one retry, and with multiplier 1.0 the
        // retry's timeout grows to 600000 ms, so a single call can wait about fifteen minutes
        // before onErrorResponse runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        mRequestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Only errors that carry an HTTP response with a body are mapped by status code.
            // Timeouts and connection failures have no networkResponse and get the generic
            // AppConfig.ERROR.
            if(error.networkResponse!=null&&error.networkResponse.data!=null){
                int statusCode = 0;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;

                }
                // Example: a 503 reply yields onStatus("ERROR", AppConfig.ERROR503), while any
                // other code such as 401 falls through to AppConfig.ERROR.
                if(statusCode==404){
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                }
                else if (statusCode==500){
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                }
                else if (statusCode==503){
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                }
                else if (statusCode==504){
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                }
                else{
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
                }
                if(AppConfig.LOG){Log.e(TAG, "onErrorResponse  :: " + error.getMessage());}
            }
            else {
                requestListener.onStatus("ERROR", AppConfig.ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestListener.onStatus("ERROR", AppConfig.ERROR);
        }
        // Runs after every error, whichever branch was taken, recording the request URL together
        // with the Volley error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+error.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {

            // Fresh lists for each reply, so results from an earlier call are never appended to.
            commissions = new ArrayList<Commission>();
            dataouter = new ArrayList<DataOuter>();
            slabs = new ArrayList<Slab>();

            // The server's empty forms "null", "" and "[]" are reported as an error before any
            // parsing.
            if(response.equals("null")||response.equals("")||response.equals("[]")){
                requestListener.onStatus("ERROR", "Server not Responding!");
            }
            else {

                // The raw top-level array is wrapped as {"listview":[...]} and read back by key. A
                // reply that is not a JSON array makes getJSONArray throw and lands in the catch
                // block.
                StringBuffer sb = new StringBuffer("{\"listview\":");
                sb.append(response);
                sb.append("}");
                JSONObject obj = new JSONObject(sb.toString());

                JSONArray arr = obj.getJSONArray("listview");
                for (int i = 0; i < arr.length(); i++)
                {
                    JSONObject rec=arr.getJSONObject(i);
                    // Compares the text of usemainwallet, so any record whose value reads other
                    // than "true" is skipped. CommissionServiceRequest keeps the "false" records
                    // instead.
                    if(rec.getString("usemainwallet").equals("true")) {

                        Commission commission= new Commission();
                        commission.setProvidertype(rec.getString("providertype"));
                        commission.setIcon(rec.getString("icon"));
                        commission.setProviderscount(rec.getInt("providerscount"));
                        commission.setUsemainwallet(rec.getString("usemainwallet"));

                        // A missing key or a wrong type in any record throws JSONException, which
                        // stops the whole parse and reports "Something wrong happening!!".
                        JSONArray arr1 = rec.getJSONArray("data");
                        for (int i1 = 0; i1 < arr1.length(); i1++)
                        {
                            JSONObject rec1=arr1.getJSONObject(i1);
                            DataOuter dataOuter= new DataOuter();

                            dataOuter.setProvidername(rec1.getString("providername"));
                            dataOuter.setProvidercode(rec1.getInt("providercode"));
                            dataOuter.setIspercent(rec1.getBoolean("ispercent"));
                            dataOuter.setCommission(rec1.getString("commission"));
                            dataOuter.setIsslab(rec1.getBoolean("isslab"));
                            dataOuter.setSlabcount(rec1.getInt("slabcount"));

                            // The slab array is read only when isslab is true, so entries without
                            // slabs need not carry that key.
                            if(rec1.getBoolean("isslab")){

                                JSONArray arr2 = rec1.getJSONArray("slab");
                                for (int i2= 0; i2< arr2.length(); i2++)
                                {
                                    JSONObject rec2 = arr2.getJSONObject(i2);
                                    Slab slab= new Slab();

                                    slab.setMin(rec2.getInt("min"));
                                    slab.setMax(rec2.getInt("max"));
                                    slab.setIspercent(rec2.getBoolean("ispercent"));
                                    slab.setCommission(rec2.getString("commission"));

                                    slabs.add(slab);
                                    dataOuter.setSlab(slabs);
                                }
                            }

                            dataouter.add(dataOuter);
                            commission.setData(dataouter);
                        }

                        commissions.add(commission);
                    }

                    // This runs on each pass of the outer loop, but always with the same list
                    // object, so after the loop the constant holds every matching record.
                    Constant.RECH_BAL_COMMISSION= commissions;

                }




                // Success is signalled with the key "COMM" and the literal text "null", not a null
                // reference.
                requestListener.onStatus("COMM", "null");


            }
        }catch (Exception e){
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // Crash reports for unreadable replies carry the URL and the full response text.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval+" "+response));
            if(AppConfig.LOG){Log.e(TAG, e.toString());}
        }
        // Logs the raw response after both success and failure.
        if(AppConfig.LOG){Log.e(TAG, "Response  :: " + response);}
    }
}
