/*
 * Drives a one-time-password screen that confirms either a beneficiary registration or a
 * beneficiary deactivation, chosen by the "TransactionRefNo" extra the screen is opened with.
 * onCreate reads the extras, fills the sender header from SessionManager and sends a keep-alive
 * request. The submit button checks the entered code, then posts one of two validation requests.
 * The resend link posts a request for a new code. Every request reports back through onStatus on
 * this activity, which closes the shared progress dialog, shows the result and sends another
 * keep-alive.
 */
package com.rendalor.rbldmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.rbldmr.rblrequestmanager.RBLKeepAliveRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLReSendBeneficiaryRegistrationOTPRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLValidateBeneficiaryRegistrationRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLValidateDeactivateBeneficiaryRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.rendalor.config.AppConfig.API_TOKEN;
import static com.rendalor.config.AppConfig.FORMAT;
import static com.rendalor.config.AppConfig.JSON;
import static com.rendalor.config.AppConfig.PLEASEWAIT;
import static com.rendalor.config.AppConfig.RBL_KEEPALIVE_URL;
import static com.rendalor.config.AppConfig.RBL_RESENDBENEFICIARYREGISTRATIONOTP_URL;
import static com.rendalor.config.AppConfig.RBL_VALIDATEBENEFICIARYREGISTRATION_URL;
import static com.rendalor.config.AppConfig.RBL_VALIDATEDEACTIVATEBENEFICIARY_URL;

/**
 * Acts as its own click handler and as the RequestListener for every server request it sends, so
 * all responses come back to onStatus.
 */
public class RBLOTPActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = RBLOTPActivity.class.getSimpleName();
    public SessionManager session;

    public Context CONTEXT;
    public RequestListener requestListener;
    public ProgressDialog pDialog;

    /**
     * re_otc is the resend link; it is hidden when the screen serves a deactivation.
     */
    public TextView back, sendername, limit, errorinputOTP, re_otc;
    public ImageView gender;
    public EditText inputOTP;
    /**
     * GENDER is the value compared with the stored sender gender. TRANS_NO and BenCode come from
     * the intent extras and are sent with later requests; TRANS_NO equal to "0" selects the
     * deactivation path everywhere in this class.
     */
    public String GENDER = "FEMALE", TRANS_NO="" , BenCode = "";

    static {
        // Lets AppCompat inflate vector drawables referenced from resources, such as the gender
        // icon. It is set once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed on entry; requestFocus switches it to always visible when
        // validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_rbl_otp);

        CONTEXT = RBLOTPActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(RBLOTPActivity.this);
        // The progress dialog cannot be cancelled by the user, so it stays up until hideDialog
        // runs in onStatus.
        pDialog.setCancelable(false);

        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        back= (TextView) findViewById(R.id.back);
        // The on-screen back link does the same as the hardware back key: it opens the tabs screen
        // and finishes this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CONTEXT, RBLTabsActivity.class));
                ((Activity) CONTEXT).finish();
            }
        });

        gender = (ImageView) findViewById(R.id.gender);
        sendername = (TextView) findViewById(R.id.sendername);
        limit = (TextView) findViewById(R.id.limit);
        inputOTP = (EditText) findViewById(R.id.input_otp);
        errorinputOTP = (TextView) findViewById(R.id.errorinputOTP);
        re_otc = (TextView) findViewById(R.id.re_otc);

        // Every step from reading extras to filling the header shares one try, so an exception
        // here skips all later header setup. Listeners are still attached after the catch.
        try {
            Bundle bundle = RBLOTPActivity.this.getIntent().getExtras();
            if (bundle != null) {
                TRANS_NO = (String) bundle.get("TransactionRefNo");
                BenCode = (String) bundle.get("BeneficiaryCode");
            }

            // A deactivation has no registration code to resend, so the resend link is removed.
            // For example, "TransactionRefNo" = "0" hides re_otc, and the submit button then calls
            // ValidateDeactivateBeneficiary.
            if(TRANS_NO.equals("0")){
                re_otc.setVisibility(View.GONE);
            }

            KeepAlive();

            // Only an exact match with GENDER swaps in the woman icon. Any other stored value
            // keeps the drawable set in the layout.
            if (session.getPrefRblGender().equals(GENDER)) {
                gender.setImageDrawable(ContextCompat.getDrawable(RBLOTPActivity.this, R.drawable.ic_woman));
            }
            sendername.setText(session.getPrefRblSenderName());
            // The stored limit is parsed as a double and printed with Double.toString. For
            // example, a stored "25000" shows as "Available Monthly Limit ₹ 25000.0".
            limit.setText("Available Monthly Limit " + "\u20B9" +" "+ Double.valueOf(session.getPrefRblSenderLimit()).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);
        inputOTP.addTextChangedListener(new MyTextWatcher(inputOTP));
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the submit button and the resend link are registered with this listener. Any
            // failure is logged to Crashlytics instead of crashing the screen.
            switch (v.getId()) {
                case R.id.btn_otc:
                    // Validation runs first, so an empty or blank code never reaches the server.
                    // The trimmed text is what gets sent.
                    if (validateOtp()) {
                        if(TRANS_NO.equals("0")){
                            ValidateDeactivateBeneficiary(inputOTP.getText().toString().trim());
                        }else{
                            ValidateBeneficiaryRegistration(inputOTP.getText().toString().trim());
                        }
                    }
                    break;
                case R.id.re_otc:
                    ReSendBeneficiaryRegistrationOTP();
                    // Clearing the field after asking for a new code drops any old code. The
                    // watcher then sees empty text and hides the error.
                    inputOTP.setText("");
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG );
            FirebaseCrashlytics.getInstance().recordException(ex );
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(CONTEXT, RBLTabsActivity.class));
        ((Activity) CONTEXT).finish();
    }

    /**
     * The only rule is that the trimmed code has at least one character. For example, "   " trims
     * to length 0, which shows the error, requests focus and returns false. Any exception also
     * counts as invalid.
     */
    public final boolean validateOtp() {
        try {
            if (inputOTP.getText().toString().trim().length() < 1) {
                errorinputOTP.setText(getString(R.string.err_msg_rbl_otp));
                errorinputOTP.setVisibility(View.VISIBLE);
                requestFocus(inputOTP);
                return false;
            } else {
                errorinputOTP.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG );
            FirebaseCrashlytics.getInstance().recordException(ex );
            return false;
        }
        return true;
    }

    public final void requestFocus(View view) {
        // The keyboard mode changes only when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the session id with the API token to the keep-alive endpoint. No progress dialog is
     * shown, so this request does not block the screen. It runs once in onCreate and again at the
     * end of every onStatus.
     */
    public final void KeepAlive() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put(FORMAT, JSON);
                RBLKeepAliveRequest.getInstance(getApplicationContext()).serverRequest(requestListener, RBL_KEEPALIVE_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG );
            FirebaseCrashlytics.getInstance().recordException(ex );
            ex.printStackTrace();
        }
    }

    /**
     * Sends the registration check with the transaction reference, beneficiary code, remitter code
     * and entered code. The progress dialog is shown before the request and closed in onStatus.
     */
    public final void ValidateBeneficiaryRegistration(String otp) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Otp verification...");
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("TransactionRefNo", TRANS_NO);
                params.put("BeneficiaryCode", BenCode);
                params.put("OTP", otp);
                params.put("RemitterCode", session.getPrefRblCustomer());
                params.put(FORMAT, JSON);
                RBLValidateBeneficiaryRegistrationRequest.getInstance(getApplicationContext()).serverRequest(requestListener, RBL_VALIDATEBENEFICIARYREGISTRATION_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG );
            FirebaseCrashlytics.getInstance().recordException(ex );
        }
    }

    /**
     * Matches ValidateBeneficiaryRegistration except that it leaves out TransactionRefNo, since
     * that value is "0" on this path, and it calls the deactivation endpoint.
     */
    public final void ValidateDeactivateBeneficiary(String otp) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Otp verification...");
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("BeneficiaryCode", BenCode);
                params.put("OTP", otp);
                params.put("RemitterCode", session.getPrefRblCustomer());
                params.put(FORMAT, JSON);
                RBLValidateDeactivateBeneficiaryRequest.getInstance(getApplicationContext()).serverRequest(requestListener, RBL_VALIDATEDEACTIVATEBENEFICIARY_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG );
            FirebaseCrashlytics.getInstance().recordException(ex );
        }
    }

    /**
     * Requests a new code for the same transaction and beneficiary. It sends no OTP field, and it
     * uses the generic wait message.
     */
    public final void ReSendBeneficiaryRegistrationOTP() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("TransactionRefNo", TRANS_NO);
                params.put("BeneficiaryCode", BenCode);
                params.put("RemitterCode", session.getPrefRblCustomer());
                params.put(FORMAT, JSON);
                RBLReSendBeneficiaryRegistrationOTPRequest.getInstance(getApplicationContext()).serverRequest(requestListener, RBL_RESENDBENEFICIARYREGISTRATIONOTP_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG );
            FirebaseCrashlytics.getInstance().recordException(ex );
        }
    }

    @Override
    public void onStatus(String Status, String Message) {
        try {
            hideDialog();
            // "VBR0" and "VDB0" both show a success dialog whose confirm button opens the tabs
            // screen and finishes this one. "RSBR0" shows success but keeps the user here to type
            // the new code. Any other status, including one this code does not name, shows a
            // warning carrying the server message.
            if( Status.equals( "VBR0" ) ){
                // This local pDialog hides the ProgressDialog field of the same name within these
                // branches; hideDialog has already used the field.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.good));
                pDialog.setContentText( Message );
                pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        startActivity(new Intent(CONTEXT, RBLTabsActivity.class));
                        ((Activity) CONTEXT).finish();
                    }
                });
                pDialog.show();
            }else if( Status.equals( "VDB0" ) ){
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.good));
                pDialog.setContentText( Message );
                pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        startActivity(new Intent(CONTEXT, RBLTabsActivity.class));
                        ((Activity) CONTEXT).finish();
                    }
                });
                pDialog.show();
            }else if( Status.equals( "RSBR0" ) ){
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText( getString(R.string.success));
                pDialog.setContentText( Message );
                pDialog.show();
            }else{
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText( Message );
                pDialog.show();
            }
            // Runs after every status, success or not, so each response is followed by a fresh
            // keep-alive request.
            KeepAlive();
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG );
            FirebaseCrashlytics.getInstance().recordException(ex );
        }
    }

    /**
     * Watches the code field so that an error shown earlier disappears as soon as the user types.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Switches on the watched view's id, so only the OTP field is handled even if
                // other views were given this watcher.
                switch (view.getId()) {
                    case R.id.input_otp:
                        // Non-empty text re-runs validateOtp, which passes and hides the error.
                        // Empty text also hides the error, so the message appears only after
                        // pressing submit, never while deleting.
                        if (!inputOTP.getText().toString().trim().isEmpty()) {
                            validateOtp();
                        } else {
                            errorinputOTP.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex );
            }
        }
    }

    /**
     * The isShowing check keeps a second call from showing the dialog again while it is already
     * up.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard makes it safe to call hideDialog from onStatus even for keep-alive responses, when
     * no progress dialog was shown.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
