/*
 * Lets the user pick an amount and a type ("main" or "dmr"), asks the server for a UPI order,
 * opens a payment app through the returned deep link, and then reports the order to a callback
 * URL. Amount buttons and the add button call CheckOrderID, which posts the token, type and
 * amount. The reply arrives in onStatus with status code "ORDERID"; onStatus stores ORDER_ID,
 * DEEPLINK and CALLBACK_URL and starts an app chooser. When the payment app returns,
 * onActivityResult posts ORDER_ID to CALLBACK_URL, shows the server's answer and calls userLogin,
 * whose reply also comes back through onStatus. The three order fields are the state shared by
 * these steps, so an "ORDERID" reply must arrive before a payment result is useful.
 */
package com.rendalor.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.usingupi.UPIOrderIDRequest;
import com.rendalor.utils.OkhttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click listener for every button and the RequestListener handed to both
 * request singletons, so replies from the order request and the login request all land in
 * onStatus.
 */
public class UsingUPIActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    /**
     * Used as the message logged to Crashlytics before each recorded exception.
     */
    public static final String TAG = UsingUPIActivity.class.getSimpleName();

    public EditText input_amount;


    public Toolbar toolbar;
    public Context CONTEXT;
    public SessionManager session;
    public ProgressDialog pDialog;
    public RequestListener requestListener;


    public TextView errorinputAmt;
    public LinearLayout dmr_view;
    public Button main, dmr;
    /**
     * Holds "main" or "dmr", set only by the two toggle buttons and sent unchanged as the TYPE
     * parameter; it starts as "main" to match the highlight applied in onCreate.
     */
    public String type = "main";

    static {
        // Runs once when the class loads, before any layout is inflated, so vector drawables
        // referenced from resources can be used by compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * ORDER_ID, DEEPLINK and CALLBACK_URL hold "0" until the first "ORDERID" reply; onStatus
     * overwrites all three together, and the payment result handler reads ORDER_ID and
     * CALLBACK_URL.
     */
    public String ORDER_ID = "0";
    public String DEEPLINK = "0";
    public String CALLBACK_URL = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; requestFocus switches it to visible
        // only after a failed validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_icaddbal);


        CONTEXT = this;
        // Stored so the anonymous callbacks and the request singletons can reach this activity as
        // the listener.
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        getApplicationContext();

        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the wait dialog stays until onStatus calls hideDialog.
        pDialog.setCancelable(false);

        // set the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_ICICI_UPI);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        input_amount = (EditText) findViewById(R.id.input_amount);
        errorinputAmt = findViewById(R.id.errorinputAmount);

        dmr_view = findViewById(R.id.dmr_view);
        main = findViewById(R.id.main);
        dmr = findViewById(R.id.dmr);

        // Starts with main highlighted (white text on the selected background) and dmr plain;
        // onClick swaps exactly these two drawable and colour pairs.
        main.setTextColor(Color.WHITE);
        main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
        dmr.setTextColor(Color.BLACK);
        dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));

        // The dmr toggle is shown only when the saved preference is exactly the string "true";
        // otherwise the user cannot switch and type stays "main".
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr_view.setVisibility(View.VISIBLE);
        } else {
            dmr_view.setVisibility(View.GONE);
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);

        // Quick-amount buttons; all share onClick, which fills the amount field and, for most of
        // them, requests an order at once.
        findViewById(R.id.five_hund).setOnClickListener(this);
        findViewById(R.id.one_thou).setOnClickListener(this);
        findViewById(R.id.fit_thou).setOnClickListener(this);
        findViewById(R.id.two_thou).setOnClickListener(this);
        findViewById(R.id.three_thou).setOnClickListener(this);
        findViewById(R.id.four_thou).setOnClickListener(this);
        findViewById(R.id.five_thou).setOnClickListener(this);
        findViewById(R.id.ten_thou).setOnClickListener(this);

        findViewById(R.id.btn_add).setOnClickListener(this);


    }

    /**
     * Validating form
     */
    public final boolean validateAmount() {

        // Returns true only when the trimmed field holds a number of at least 5000; on failure it
        // shows the minimum-amount message and moves focus to the field.
        try {

            if (input_amount.getText().toString().trim().length() > 0) {
                double val1 = Double.parseDouble(input_amount.getText().toString().trim());
                // The minimum amount. For example, "4999" gives 4999 < 5000 and is rejected, while
                // "5000" passes.
                double val7 = Double.parseDouble(Integer.toString(5000));

                if (val1 < val7) {
                    errorinputAmt.setText("Min Amount ₹ " + 5000);
                    errorinputAmt.setVisibility(View.VISIBLE);
                    requestFocus(input_amount);
                    return false;
                } else {
                    errorinputAmt.setVisibility(View.GONE);
                }
            } else {
                // An empty or all-space field counts as below the minimum and shows the same
                // message.
                errorinputAmt.setText("Min Amount ₹ " + 5000);
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(input_amount);
                return false;
            }
        } catch (Exception e) {
            // A value that is not a number, such as "12a", throws NumberFormatException here; the
            // method logs it and returns false without updating the error text.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    public final void requestFocus(View view) {
        // The keyboard is switched to visible only if the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.dmr:
                    try {
                        // Selecting dmr changes only the highlight and the type sent with later
                        // orders; no request is made.
                        type = "dmr";
                        main.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));

                        dmr.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);


                    }
                    break;
                case R.id.main:
                    try {
                        // Mirrors the dmr case, restoring the initial highlight and type.
                        type = "main";
                        main.setTextColor(Color.WHITE);

                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
                        dmr.setTextColor(Color.BLACK);

                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);


                    }
                    break;
                case R.id.five_hund:
                    try {
                        // Puts the amount in the field and moves the cursor to its end, then
                        // requests an order with the current type straight away; validateAmount is
                        // not called on this path.
                        input_amount.setText("500");
                        input_amount.setSelection(input_amount.length());
                        CheckOrderID(type, input_amount.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.one_thou:
                    try {
                        input_amount.setText("1000");
                        input_amount.setSelection(input_amount.length());
                        CheckOrderID(type, input_amount.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.fit_thou:
                    try {
                        input_amount.setText("1500");
                        input_amount.setSelection(input_amount.length());
                        CheckOrderID(type, input_amount.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.two_thou:
                    try {
                        input_amount.setText("2000");
                        input_amount.setSelection(input_amount.length());
                        CheckOrderID(type, input_amount.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.three_thou:
                    try {
                        input_amount.setText("3000");
                        input_amount.setSelection(input_amount.length());
                        CheckOrderID(type, input_amount.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.four_thou:
                    try {
                        input_amount.setText("4000");
                        input_amount.setSelection(input_amount.length());
                        CheckOrderID(type, input_amount.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.five_thou:
                    try {
                        input_amount.setText("5000");
                        input_amount.setSelection(input_amount.length());
                        CheckOrderID(type, input_amount.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ten_thou:
                    try {
                        // This button fills the field with 10000 and places the cursor but makes
                        // no request; the user must press the add button, which validates first.
                        input_amount.setText("10000");
                        input_amount.setSelection(input_amount.length());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_add:
                    // The add button is the only path that runs validateAmount before requesting
                    // an order.
                    if (validateAmount()) {
                        CheckOrderID(type, input_amount.getText().toString().trim());
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Re-sends the saved user name, password, device ID, location and registration ID through
     * LoginRequest; its reply comes back to onStatus, where a "SUCCESS" code shows nothing.
     */
    public final void userLogin() {
        try {
            // Without a connection, the user gets a warning dialog and no request is made.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.UID, session.getUSER_NAME());
                map.put(AppConfig.PWD, session.getUSER_PASS());
                map.put(AppConfig.IP, session.getDeviceID());
                map.put(AppConfig.LOC, session.getDeviceLOC());
                map.put(AppConfig.REG, session.getRegID());
                map.put(AppConfig.FORMAT, AppConfig.JSON);


                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, map);

            } else {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    public final void CheckOrderID(String type, String amount) {
        try {

            // The wait dialog is shown only when the request is actually sent; the offline branch
            // shows a warning instead.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {


                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();

                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                map.put(AppConfig.TYPE, type);
                map.put(AppConfig.AMT, amount);
                map.put(AppConfig.FORMAT, AppConfig.JSON);
                // The answer reaches onStatus with status code "ORDERID", which hides the dialog
                // again.
                UPIOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GENERATE_ORORDER_UPI_URL, map);


            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();


            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String statuscode, String status) {
        try {
            // The dialog is hidden first, so it closes for every reply, including errors.
            hideDialog();
            if (statuscode.equals("ORDERID")) {
                // The strings "null", "" and "[]" count as no order and give a retry toast.
                if (!status.equals("null") && !status.equals("") && !status.equals("[]")) {

                    JSONObject jresponse = new JSONObject(status);
                    ORDER_ID = jresponse.has("orderid") ? jresponse.getString("orderid") : "";
                    DEEPLINK = jresponse.has("deeplink") ? jresponse.getString("deeplink") : "upi://pay";
                    CALLBACK_URL = jresponse.has("callback") ? jresponse.getString("callback") : "";

                    // Only an explicit empty "deeplink" value in the reply reaches the toast
                    // branch.
                    if (DEEPLINK.length() > 0) {
                        Intent upiPayIntent = new Intent();
                        upiPayIntent.setAction(Intent.ACTION_VIEW);
                        upiPayIntent.setData(Uri.parse(DEEPLINK));
                        // Opens a chooser of apps able to handle the deep link URI; the result
                        // comes back to onActivityResult with request code 4400.
                        startActivityForResult(Intent.createChooser(upiPayIntent,
                                "Pay with..."), 4400, null);
                    } else {
                        Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();

                    }
                } else {

                    Toast.makeText(CONTEXT, R.string.something_try, Toast.LENGTH_LONG).show();

                }

            } else if (!statuscode.equals("SUCCESS")) {


                // Any code other than "ORDERID" and "SUCCESS" is shown as a warning, using the
                // code as the title and the status text as the body.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(statuscode);
                sweetAlertDialog.setContentText(status);
                sweetAlertDialog.show();
            }

            // The amount field is cleared after every reply that does not throw, so a new order
            // needs a new amount.
            input_amount.setText("");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }

    }

    public final void showDialog() {
        // Checking isShowing keeps repeated calls from showing or dismissing the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        // Back, including the toolbar arrow, closes the screen outright.
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Runs for every activity result, whatever the request code or result code; the
            // server's reply to the callback, not resultCode, decides which dialog is shown.
            super.onActivityResult(requestCode, resultCode, data);
            // Log output is gated by AppConfig.LOG.
            if (AppConfig.LOG)
                Log.e("Payment", requestCode + " resultCode = " + resultCode + " data = " + (data != null ? data.getDataString() : null));
            // Offline, no callback is sent and the user only sees the network warning.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The callback body is a JSON object with the single key "orderId",
                            // taken from the last "ORDERID" reply.
                            jsonObject.put("orderId", ORDER_ID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (AppConfig.LOG)
                            Log.e("map : ", jsonObject.toString());
                        // Posts the raw JSON to the callback URL stored by onStatus; enqueue runs
                        // the call asynchronously and delivers the outcome to the Callback below.
                        OkhttpUtil.getInstance().RawRequest(CALLBACK_URL, jsonObject.toString()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // OkHttp runs its callbacks on a background thread, so the toast
                                // is posted back to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UsingUPIActivity.this, "Login failed......", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read here, off the UI thread, before switching
                                // threads to update views.
                                String resdata = response.body().string();

                                Log.e("success........", "success" + resdata);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Replies equal to "null", "" or "[]" end here with no
                                        // dialog and no userLogin call.
                                        if (!resdata.equals("null")) {

                                            String statuscode = "", status = "";


                                            if (!resdata.equals("") && !resdata.equals("[]")) {
                                                try {


                                                    JSONObject jresponse = new JSONObject(resdata);
                                                    // Missing "statuscode" or "status" keys leave empty
                                                    // strings, which fall through to the warning dialog.
                                                    if (jresponse.has("statuscode"))
                                                        statuscode = jresponse.getString("statuscode");
                                                    if (jresponse.has("status"))
                                                        status = jresponse.getString("status");


                                                    // Both "SUCCESS" and "PENDING" show a success-style
                                                    // dialog; every other code shows a warning.
                                                    if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING")) {
                                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                                                        sweetAlertDialog.setTitleText(statuscode);
                                                        sweetAlertDialog.setContentText(status);
                                                        sweetAlertDialog.show();
                                                    } else {


                                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                                                        sweetAlertDialog.setTitleText(statuscode);
                                                        sweetAlertDialog.setContentText(status);
                                                        sweetAlertDialog.show();
                                                    }
                                                    // After either dialog, userLogin re-sends the saved
                                                    // credentials; its reply is handled by onStatus like
                                                    // any other.
                                                    userLogin();

                                                } catch (JSONException e) {
                                                    // Malformed JSON is only printed; no dialog is shown
                                                    // and userLogin is not called.
                                                    e.printStackTrace();

                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                thread.start();

            } else {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }

    }
}
