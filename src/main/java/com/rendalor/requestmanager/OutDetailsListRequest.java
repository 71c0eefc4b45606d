/*
 * Fetches a detailed outstanding-amount breakdown and turns its JSON reply into an OutDetailsBean.
 * The bean holds totals plus one DataDetails per entry, each with note denominations and a list of
 * AmtCollection items. Callers get the single object from getInstance, then call serverRequest,
 * which queues a string request with this object as both the success and error callback.
 * onResponse or onErrorResponse then reports to the listener given in the latest serverRequest
 * through onStatus, using a tag as the first argument. A fully parsed reply is published in the
 * static Constant.OUTSTAND_DETAILS and Constant.DATA_DETAILS.
 */
package com.rendalor.requestmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.AmtCollection;
import com.rendalor.model.DataDetails;
import com.rendalor.model.OutDetailsBean;
import com.rendalor.network.CustomStringVolleyRequest;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutDetailsListRequest implements Response.Listener<String>, Response.ErrorListener {

    public RequestQueue mRequestQueue;

    /**
     * Created by the first getInstance call; the constructor is public too, so an instance built
     * directly has its own listener and holders.
     */
    public static OutDetailsListRequest mInstance;

    public static final String TAG = "OutDetailsListRequest";

    /**
     * Replaced on every serverRequest, so if two requests overlap, both replies are reported to
     * the most recently passed listener.
     */
    public RequestListener requestListener;

    /**
     * Reset to an empty bean at the start of every reply; this empty bean is what
     * Constant.OUTSTAND_DETAILS receives when the reply has no record.
     */
    public OutDetailsBean listview;

    public List<DataDetails> dataDetails;

    /**
     * URL of the last request, without its parameters, prefixed to each exception sent to
     * Crashlytics so a report shows which endpoint failed; it keeps the literal blank until the
     * first serverRequest.
     */
    public String paramsval = "blank";


    public OutDetailsListRequest(Context context) {
        mRequestQueue = CustomVolleyRequestQueue.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call uses its context; later calls return the same object whatever context
     * they pass.
     */
    public static OutDetailsListRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OutDetailsListRequest(context);
            new SessionManager(context);
        }
        return mInstance;
    }


    public void serverRequest(RequestListener listener, String Url, Map<String, String> param) {

        this.requestListener = listener;

        CustomStringVolleyRequest jsonObjReq = new CustomStringVolleyRequest(Url, param, this, this);

        if (AppConfig.LOG) {
            Log.e(TAG, Url.toString() + param.toString());
        }

        paramsval = Url.toString();

        // The first argument is the per-attempt timeout in milliseconds: 5 * 60000 = 300000 ms,
        // five minutes, used with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5 * 60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mRequestQueue.add(jsonObjReq);


    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            // A status code is read only when the error carries a response with a body; errors
            // such as timeouts, which carry none, get the generic message.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {

                int statusCode = 0;
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    statusCode = networkResponse.statusCode;
                }

                // Each of 404, 500, 503 and 504 gets its own AppConfig message; any other code,
                // for example 401, gets AppConfig.ERROR.
                if (statusCode == 404)
                    requestListener.onStatus("ERROR", AppConfig.ERROR404);
                else if (statusCode == 500)
                    requestListener.onStatus("ERROR", AppConfig.ERROR500);
                else if (statusCode == 503)
                    requestListener.onStatus("ERROR", AppConfig.ERROR503);
                else if (statusCode == 504)
                    requestListener.onStatus("ERROR", AppConfig.ERROR504);
                else
                    requestListener.onStatus("ERROR", AppConfig.ERROR);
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
        // Outside the try, so every error path records the failing URL together with the Volley
        // error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + volleyError.toString()));

    }

    @Override
    public void onResponse(String response) {

        try {

            // Both holders are reset before parsing, so a failed parse leaves them empty or partly
            // filled while the Constant fields keep their previous values.
            listview = new OutDetailsBean();
            dataDetails = new ArrayList<DataDetails>();


            // The literal texts null, empty and {} mean no record; anything else must be a JSON
            // object, or the parse throws and ERROR is reported.
            if (!response.equals("null") && !response.equals("") && !response.equals("{}")) {

                JSONObject jsonObject1 = new JSONObject(response);
                OutDetailsBean listviewdata = new OutDetailsBean();

                // Every key read with getString or getInt is required: a missing key throws
                // JSONException, and the whole reply is reported as ERROR.
                listviewdata.setTotalamtgiven(jsonObject1.getString("totalamtgiven"));
                listviewdata.setTotalamtreceived(jsonObject1.getString("totalamtreceived"));
                listviewdata.setTotalamtoutstanding(jsonObject1.getString("totalamtoutstanding"));
                // getInt also accepts a numeric string and drops any fraction, so 1250.75 becomes
                // 1250.
                listviewdata.setDectotalamtgiven(jsonObject1.getInt("dectotalamtgiven"));
                listviewdata.setDectotalamtoutstanding(jsonObject1.getInt("dectotalamtoutstanding"));

                // getString gives the array's JSON text, which is parsed again below; an empty
                // string skips the loop and leaves the bean's data unset, while [] yields an empty
                // list.
                if (!jsonObject1.getString("data").equals("") && jsonObject1.getString("data") != null) {
                    JSONArray jsonArray = new JSONArray(jsonObject1.getString("data"));
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        DataDetails data = new DataDetails();

                        data.setAmtgiven(jsonObject.getString("amtgiven"));
                        data.setAmtpending(jsonObject.getString("amtpending"));
                        data.setAmtreceived(jsonObject.getString("amtreceived"));
                        data.setDecamtgiven(jsonObject.getInt("decamtgiven"));
                        data.setDecamtpending(jsonObject.getInt("decamtpending"));
                        data.setDecamtreceived(jsonObject.getInt("decamtreceived"));
                        // The raw denoms text is kept alongside the formatted fields filled below.
                        data.setDenoms(jsonObject.getString("denoms"));

                        if (!jsonObject.getString("denoms").equals("") && jsonObject.getString("denoms") != null) {
                            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("denoms"));
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                // Entries 0 to 10 go in order to eleven fixed setters as
                                // "denomination x notes" text, for example denomination 500 with
                                // notes 3 gives 500 x 3; fewer than eleven entries throws and
                                // fails the whole reply.
                                data.setTwo_thousand(jsonArray1.getJSONObject(0).getString("denomination") + " x " + jsonArray1.getJSONObject(0).getString("notes"));
                                data.setOne_thousand(jsonArray1.getJSONObject(1).getString("denomination") + " x " + jsonArray1.getJSONObject(1).getString("notes"));
                                data.setFive_hundred(jsonArray1.getJSONObject(2).getString("denomination") + " x " + jsonArray1.getJSONObject(2).getString("notes"));
                                data.setTwo_hundred(jsonArray1.getJSONObject(3).getString("denomination") + " x " + jsonArray1.getJSONObject(3).getString("notes"));
                                data.setOne_hundred(jsonArray1.getJSONObject(4).getString("denomination") + " x " + jsonArray1.getJSONObject(4).getString("notes"));
                                data.setFifty(jsonArray1.getJSONObject(5).getString("denomination") + " x " + jsonArray1.getJSONObject(5).getString("notes"));
                                data.setTwenty(jsonArray1.getJSONObject(6).getString("denomination") + " x " + jsonArray1.getJSONObject(6).getString("notes"));
                                data.setTen(jsonArray1.getJSONObject(7).getString("denomination") + " x " + jsonArray1.getJSONObject(7).getString("notes"));
                                data.setFive(jsonArray1.getJSONObject(8).getString("denomination") + " x " + jsonArray1.getJSONObject(8).getString("notes"));
                                data.setTwo(jsonArray1.getJSONObject(9).getString("denomination") + " x " + jsonArray1.getJSONObject(9).getString("notes"));
                                data.setOne(jsonArray1.getJSONObject(10).getString("denomination") + " x " + jsonArray1.getJSONObject(10).getString("notes"));

                            }
                        }

                        data.setTimestamp(jsonObject.getString("timestamp"));
                        data.setTranid(jsonObject.getString("tranid"));

                        // Empty text or [] sets an empty list rather than leaving amtcollection
                        // unset; any other text must parse as an array of objects with amtreceived
                        // and timestamp.
                        if (!jsonObject.getString("amtcollection").equals("") && !jsonObject.getString("amtcollection").equals("[]") && jsonObject.getString("amtcollection") != null) {
                            List<AmtCollection> collections1 = new ArrayList<>();
                            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("amtcollection"));
                            for (int k = 0; k < jsonArray1.length(); k++) {
                                JSONObject jsonObject1a = jsonArray1.getJSONObject(k);
                                AmtCollection amtCollection = new AmtCollection();

                                amtCollection.setAmtreceived(jsonObject1a.getString("amtreceived"));
                                amtCollection.setTimestamp(jsonObject1a.getString("timestamp"));

                                collections1.add(amtCollection);

                            }
                            data.setAmtcollection(collections1);
                        } else {
                            data.setAmtcollection(new ArrayList<>());
                        }


                        dataDetails.add(data);
                    }

                    listviewdata.setData(dataDetails);
                }
                listview = listviewdata;

                // Assigned only after the whole reply has parsed, so these statics are never given
                // a half-built result.
                Constant.DATA_DETAILS = (dataDetails);
                Constant.OUTSTAND_DETAILS = (listviewdata);

                // OUTD tells the listener the details loaded; the other tags this class sends are
                // ELSE and ERROR.
                requestListener.onStatus("OUTD", "Load");
            } else {
                // Only OUTSTAND_DETAILS is replaced, with the empty bean made above; DATA_DETAILS
                // keeps whatever the last successful reply stored.
                Constant.OUTSTAND_DETAILS = (listview);
                requestListener.onStatus("ELSE", "No Record Found!");
            }
        } catch (Exception e) {
            requestListener.onStatus("ERROR", "Something wrong happening!!");
            // The raw reply text goes into the Crashlytics record so the payload that failed to
            // parse can be seen.
            FirebaseCrashlytics.getInstance().recordException(new Exception(paramsval + " " + response));
            if (AppConfig.LOG) {
                Log.e(TAG, e.toString());
            }
        }


        // Logged after handling, whatever the outcome, when AppConfig.LOG is on.
        if (AppConfig.LOG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }


}
