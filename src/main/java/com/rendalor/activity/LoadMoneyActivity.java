/*
 * Lets the signed-in user load money into a wallet through Razorpay Checkout, in three server
 * round trips. The Load button validates the typed amount and asks the server for an order id. A
 * "RAZOR" reply opens Checkout with that id. The Checkout result, success or error, is sent back
 * for status verification, and a verified "ORDERID" reply triggers a silent re-login before the
 * success dialog. Every server reply arrives through onStatus because this activity passes itself
 * as the RequestListener, and the selected wallet type and the saved ORDER_ID are the state
 * carried between the steps.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.requestmanager.RazorOrderIDRequest;
import com.rendalor.requestmanager.RazorPayRequest;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as click handler, request listener and Razorpay result listener at once, so every network
 * and payment callback comes back to this instance on the activity.
 */
public class LoadMoneyActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, PaymentResultWithDataListener {
    public static final String TAG = LoadMoneyActivity.class.getSimpleName();
    public RequestListener requestListener;
    public Toolbar toolbar;
    /**
     * load_user is assigned twice in onCreate and ends up pointing at the R.id.load_user view; the
     * R.id.name view keeps the text set first.
     */
    public TextView load_user, load_username, load_amount, valid;
    public Context CONTEXT;
    public RadioGroup radioGroup;
    /**
     * type starts as "main" to match the default radio choice and is read fresh at each step.
     * ORDER_ID keeps the order id from the last "RAZOR" reply so a failed payment can still be
     * checked.
     */
    public String type = "main", ORDER_ID = "0";
    public SessionManager session;
    public ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus near the end of onCreate switches it to always
        // visible once the amount field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_loadmoney);
        CONTEXT = LoadMoneyActivity.this;
        requestListener = LoadMoneyActivity.this;
        // Preloading Checkout resources here shortens the delay when startPayment later opens the
        // payment screen.
        com.razorpay.Checkout.preload(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(LoadMoneyActivity.this);
        pDialog.setCancelable(false);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        load_amount = findViewById(R.id.load_amount);
        // The watcher redraws the min/max hint on every keystroke, while validateAmount repeats
        // the same checks when the button is pressed.
        load_amount.addTextChangedListener(new MyTextWatcher(load_amount));
        load_user = findViewById(R.id.name);
        load_user.setText(session.getUSER_FIRST() + " " + session.getUSER_LAST());
        load_username = findViewById(R.id.userid);
        load_username.setText(session.getUSER_NAME());
        valid = findViewById(R.id.valid);
        load_user = findViewById(R.id.load_user);
        load_user.setText("to " + session.getUSER_FIRST() + " " + session.getUSER_LAST() + "( " + session.getUSER_NAME() + " )");
        radioGroup = findViewById(R.id.radiogroup);
        // Maps the checked radio id to the type string sent with both the order request and the
        // status check. Any other id leaves type unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.main) {
                    type = "main";
                } else if (i == R.id.dmr) {
                    type = "dmr";
                }
            }
        });
        // Only when the field actually gains focus does requestFocus force the keyboard visible.
        requestFocus(load_amount);
        findViewById(R.id.btn_load).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_load:
                    try {
                        // Only a passing amount starts an order. The trimmed field text, which may
                        // be empty, is sent unchanged as the amount.
                        if (validateAmount()) {
                            generatororderrazorpay(load_amount.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Returns true for an empty field or an amount inside [min, max] from the session; below min
     * or above max shows a hint and returns false. With min 100 and max 10000, "50" fails, "500"
     * passes and "" passes with the default-amount hint. Non-numeric text such as "." makes
     * parseDouble throw, which is logged and returns false.
     */
    public final boolean validateAmount() {
        try {
            if (load_amount.getText().toString().trim().length() < 1) {
                valid.setVisibility(View.VISIBLE);
                valid.setText("Paying Default Amount ₹ " + session.getPrefPgminamt());
                return true;
            } else {
                // Both limits are parsed from session strings on each call, so a non-numeric
                // stored limit also lands in the catch block and blocks the load.
                if (Double.parseDouble(load_amount.getText().toString().trim()) < Double.parseDouble(session.getPrefPgminamt())) {
                    valid.setVisibility(View.VISIBLE);
                    valid.setText("Paying Default Amount ₹ " + session.getPrefPgminamt());
                    return false;
                } else if (Double.parseDouble(load_amount.getText().toString().trim()) > Double.parseDouble(session.getPrefPgmaxamt())) {
                    valid.setVisibility(View.VISIBLE);
                    valid.setText("Paying Max Amount ₹ " + session.getPrefPgmaxamt());
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns nothing; the only side effect besides focus is changing the soft-input mode of the
     * window.
     */
    public final void requestFocus(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Builds the Checkout options from the current type and session data and opens the payment
     * screen. Its result comes back through onPaymentSuccess or onPaymentError. Any JSON or
     * Checkout failure is shown as a short toast and logged instead of propagating.
     */
    public void startPayment(String amount, String orderid) {
        final com.razorpay.Checkout checkout = new com.razorpay.Checkout();

        try {
            JSONObject options = new JSONObject();
            // The "dmr" type uses a separate key id and display name from the session; every other
            // value falls back to the main key.
            if (type.equals("dmr")) {
                checkout.setKeyID(session.getPrefrazorpay_key_dmr());
                options.put("name", "Acme Commerce Pvt Ltd");
            } else {
                checkout.setKeyID(session.getPrefrazorpay_key());
                options.put("name", "Acme Telecom Pvt Ltd");
            }
            options.put("description", "Load Wallet");
            options.put("order_id", orderid);
            options.put("image", "https://www.acmepay.example/Images/logo.png");
            options.put("currency", "INR");
            // The amount is passed as the same trimmed text the user typed, not converted, so it
            // matches the value sent with the order request.
            options.put("amount", amount);
            options.put("theme.color", "#ed3237");
            JSONObject preFill = new JSONObject();
            // Contact is prefilled with the user name from the session.
            preFill.put("email", session.getUSER_EMAIL());
            preFill.put("contact", session.getUSER_NAME());
            options.put("prefill", preFill);
            checkout.open(LoadMoneyActivity.this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        try {
            CheckStatus(paymentData.getPaymentId(), paymentData.getOrderId(), paymentData.getSignature());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int errorCode, String errorDesc, PaymentData paymentData) {
        try {
            // No payment id or signature exists after an error, so empty strings are sent with the
            // order id saved from the "RAZOR" reply, letting the server report the order's real
            // state.
            CheckStatus("", ORDER_ID, "");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the verification request with the current type. The progress dialog stays up until
     * onStatus hides it. With no network only a warning dialog appears and no request is made.
     */
    public final void CheckStatus(String payment_id, String order_id, String signature) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getString(R.string.msg_verifying_status));
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.RAZORPAY_PAYMENT_ID, payment_id);
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.RAZORPAY_ORDER_ID, order_id);
                params.put(AppConfig.RAZORPAY_SIGNATURE, signature);
                // The reply comes back through onStatus, typically as ORDERID, PENDING, FAILED or
                // another status string.
                RazorOrderIDRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.GET_CALLBACKPGAPP, params);
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(getString(R.string.network_conn));
                sd.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Logs in again with the stored credentials, device id and registration id. It is called after
     * a successful load so the login request can refresh session data. It shows no progress
     * dialog, and its reply also comes through onStatus.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(CONTEXT.getString(R.string.oops));
                sd.setContentText(CONTEXT.getString(R.string.network_conn));
                sd.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a Razorpay order with the API token, amount and type. A "RAZOR" reply in
     * onStatus carries the new order id. Exceptions here are logged without a stack trace print.
     */
    public final void generatororderrazorpay(String amount) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Please wait....");
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Uses the application context for the singleton request, while dialogs still need
                // the activity context CONTEXT.
                RazorPayRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.RAZORPAY_URL, params);
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(getString(R.string.network_conn));
                sd.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Central dispatcher for every server reply: it first hides the progress dialog, then branches
     * on the response code. For "ORDERID", "PENDING", "FAILED" and any unknown code, a dialog
     * shows MSG and closes the activity on confirm. "RAZOR" instead continues the flow by opening
     * Checkout.
     */
    @Override
    public void onStatus(String response, String MSG) {
        try {
            hideDialog();
            SweetAlertDialog alertDialog;
            if (response.equals("ORDERID")) {
                // The refresh login starts before the success dialog is built, so it runs while
                // the dialog is on screen.
                userLogin();
                alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText("Payment Successful");
                alertDialog.setContentText(MSG);
                alertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        ((Activity) CONTEXT).finish();
                    }
                });
                alertDialog.show();
            } else if (response.equals("SUCCESS")) {
                // SUCCESS shows nothing here
            } else if (response.equals("PENDING")) {
                alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(response);
                alertDialog.setContentText(MSG);
                alertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        ((Activity) CONTEXT).finish();
                    }
                });
                alertDialog.show();
            } else if (response.equals("FAILED")) {
                alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(response);
                alertDialog.setContentText(MSG);
                alertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        ((Activity) CONTEXT).finish();
                    }
                });
                alertDialog.show();
            } else if (response.equals("RAZOR")) {
                // MSG carries the Razorpay order id
                ORDER_ID = MSG;
                // The amount is re-read from the field at this point rather than taken from the
                // earlier request.
                startPayment(load_amount.getText().toString().trim(), MSG);
            } else {
                // Covers any unrecognised code, showing the code itself as the title and MSG as
                // the body.
                alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(response);
                alertDialog.setContentText(MSG);
                alertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        ((Activity) CONTEXT).finish();
                    }
                });
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard keeps repeated calls from stacking show calls on one dialog.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing; onStatus calls it on every reply, including ones that
     * did not open the dialog.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Holds the watched view so one watcher class could serve several fields by id. Only the
     * amount field is handled, and only onTextChanged does any work.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            switch (view.getId()) {
                case R.id.load_amount:
                    try {
                        // A lone "0" is cleared. That setText fires this watcher again with empty
                        // text, which then shows the default-amount hint.
                        if (load_amount.getText().toString().trim().equals("0")) {
                            load_amount.setText("");
                        }
                        if (load_amount.getText().toString().trim().length() < 1) {
                            valid.setVisibility(View.VISIBLE);
                            valid.setText("Paying Default Amount ₹ " + session.getPrefPgminamt());
                        } else {
                            // Same bounds as validateAmount, but here the hint is hidden when the
                            // value is inside the range. With min 100, typing "1", "10", "100"
                            // shows the hint twice and then hides it.
                            if (Double.parseDouble(load_amount.getText().toString().trim()) < Double.parseDouble(session.getPrefPgminamt())) {
                                valid.setVisibility(View.VISIBLE);
                                valid.setText("Paying Default Amount ₹ " + session.getPrefPgminamt());
                            } else if (Double.parseDouble(load_amount.getText().toString().trim()) > Double.parseDouble(session.getPrefPgmaxamt())) {
                                valid.setVisibility(View.VISIBLE);
                                valid.setText("Paying Max Amount ₹ " + session.getPrefPgmaxamt());
                            } else {
                                valid.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
