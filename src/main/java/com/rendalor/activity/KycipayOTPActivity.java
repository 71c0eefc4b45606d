/*
 * Collects a one-time code to finish a KYC registration and reports the server's answer in an
 * alert. onCreate reads the registration details from the intent extras. The submit button checks
 * that a code was typed and sends it with those details and the session API token, while the
 * resend link asks the server for a new code. Both requests report back to onStatus, because this
 * activity is passed as the RequestListener. onStatus hides the progress dialog and picks a
 * success, sent or error alert from the message key.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRegisterValidateRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterKycOTPRequest;
import com.rendalor.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class KycipayOTPActivity extends AppCompatActivity implements OnClickListener,RequestListener {
    public final static String TAG = KycipayOTPActivity.class.getSimpleName();
    public ProgressDialog pDialog;
    public Toolbar toolbar;
    public SessionManager session;
    public Context CONTEXT;
    public RequestListener requestListener;
    public EditText inputOTP;
    public TextView errorinputOTP;
    /**
     * These hold the registration details from the intent extras. They stay null when there are no
     * extras, and are then still put into the verify request as null values.
     */
    public String FIRSTNAME,OUTLETNAME,PINCODE,ADDRESS,EMAIL;

    static {
        // This runs once per class load, before any instance exists, so AppCompat can inflate
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches it to visible only after a failed
        // validation.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kycotp);
        CONTEXT = KycipayOTPActivity.this;
        // Both request singletons receive this reference, so every server reply comes back through
        // onStatus on this activity.
        requestListener = KycipayOTPActivity.this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so while the verify call is in flight only hideDialog in
        // onStatus can remove it.
        pDialog.setCancelable(false);
        CoordinatorLayout coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("OTP");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A value that is not a String makes its cast throw. The exception is logged, and that
        // field and the ones read after it stay null.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                FIRSTNAME = (String) extras.get(AppConfig.FIRSTNAME);
                OUTLETNAME = (String) extras.get(AppConfig.OUTLETNAME);
                // The raw key "pincode" must match the literal used for the request parameter in
                // ValidateKycRegistration.
                PINCODE = (String) extras.get("pincode");
                ADDRESS = (String) extras.get(AppConfig.ADDRESS);
                EMAIL = (String) extras.get(AppConfig.EMAIL);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        inputOTP = (EditText) findViewById(R.id.input_otp);
        errorinputOTP = (TextView) findViewById(R.id.errorinputOTP);
        TextView resendtext = (TextView) findViewById(R.id.re_otc);
        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);
        // The watcher is given the OTP field, so its switch on the view id matches input_otp.
        inputOTP.addTextChangedListener(new MyTextWatcher(inputOTP));
    }
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_otc:
                    // Only a non-empty check guards the send. The text is trimmed, so an input of
                    // " 12 " is sent as "12".
                    if (validateOtp()) {
                        ValidateKycRegistration(inputOTP.getText().toString().trim());
                    }
                    break;
                case R.id.re_otc:
                    // Resend does not show the progress dialog, so the hideDialog call in onStatus
                    // finds nothing to dismiss.
                    kycOtp();
                    break;
            }
        }catch (final Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Returns true only when the trimmed text has at least one character. On failure it shows the
     * message and focuses the field. An exception also returns false, so no request is sent.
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

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            // The keyboard is forced visible only when the field actually took focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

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
                switch (view.getId()) {
                    case R.id.input_otp:
                        // Typing a non-empty code clears any shown error through validateOtp.
                        // Emptying the field hides the error rather than showing it, so the
                        // empty-code message only appears after a submit.
                        if (!inputOTP.getText().toString().trim().isEmpty()) {
                            validateOtp();
                        } else errorinputOTP.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public final void kycOtp() {

        try {
            // The network check runs first. When offline, a warning alert is shown and nothing is
            // sent.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The resend call carries only the token and the format, not the registration
                // details.
                IPayRemitterKycOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_KYC_REGISTRATION_OTP_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void ValidateKycRegistration(final String OTP) {

        try {

            // This check uses the application context, unlike kycOtp, which uses the activity
            // context. The alert below still needs the activity context to show a dialog.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage(CONTEXT.getResources().getString(R.string.IPAY_OTP_VERIFY));
                // The dialog stays up until onStatus runs hideDialog, and it cannot be cancelled.
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FIRSTNAME, FIRSTNAME);
                params.put(AppConfig.OUTLETNAME, OUTLETNAME);
                params.put("pincode", PINCODE);
                params.put(AppConfig.ADDRESS, ADDRESS);
                params.put(AppConfig.EMAIL, EMAIL);
                params.put("otp", OTP);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The verify request sends the extras, the OTP and the token. Its reply is routed
                // to onStatus through requestListener.
                IPayBeneficiaryRegisterValidateRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.IPAY_KYC_REGISTRATION_URL, params);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    @Override
    public void onStatus(String Message, String status) {
        try {
            hideDialog();
            // Message is the result key. "TXN" means the registration succeeded, "SEND" means a
            // new code was sent, and anything else shows status as an error. hideDialog runs
            // first, so a null Message throws only after the dialog is gone, and the exception is
            // caught below.
            if (Message.equals("TXN")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(status)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Confirming the success alert closes this screen.
                                sDialog.dismissWithAnimation();
                                ((Activity) CONTEXT).finish();

                            }
                        })
                        .show();
                // Clearing the field triggers the watcher's empty branch, which hides any error
                // text.
                inputOTP.setText("");
            } else if (Message.equals("SEND")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(CONTEXT.getResources().getString(R.string.otp_send))
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(status)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }
    public final void showDialog() {
        // The isShowing guard keeps a second verify tap from showing the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }
    public final void hideDialog() {
        // The guard lets onStatus call this after a resend, when no dialog was shown.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
