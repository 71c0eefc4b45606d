/*
 * Screen where the user types a one-time code to submit a refund for one transaction id, or asks
 * the server to resend that code. The transaction id comes from the launching intent and is stored
 * in tid. Both actions first check the network and show a blocking progress dialog. They then
 * build a parameter map with the session's API token and tid, and send it through a request
 * singleton with this activity as the listener. onStatus later hides the dialog and turns the
 * returned status string into an alert. Status "0" moves on to AddBeneMain and closes this screen.
 */
package com.rendalor.ekodmr.eko;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ekodmr.ekorequestmanager.RefundRequest;
import com.rendalor.ekodmr.ekorequestmanager.ResendRFOTPRequest;
import com.rendalor.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ResendRf extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public ProgressDialog pDialog;
    public Toolbar toolbar;

    public SessionManager session;
    public static final String TAG = ResendRf.class.getSimpleName();

    public RequestListener requestListener;
    public Context CONTEXT;
    public TextInputLayout inputLayoutOtc;
    public EditText inputOtc;
    /**
     * Stays "0" only when the intent has no extras at all; if extras exist but lack the key,
     * Bundle.get returns null and tid becomes null.
     */
    public String tid = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden when the screen opens; requestFocus switches this to always
        // visible once validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_reotp);

        CONTEXT = ResendRf.this;
        // The request singletons call back through this reference, so every server reply reaches
        // onStatus on this activity.
        requestListener = this;

        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // The progress dialog cannot be dismissed by the user, so only hideDialog in onStatus
        // closes it after a request.
        pDialog.setCancelable(false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ek_refund));

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        inputLayoutOtc = (TextInputLayout) findViewById(R.id.input_layout_otc);

        inputOtc = (EditText) findViewById(R.id.input_otc);
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {

                // A value that is not a String throws ClassCastException here, which the catch
                // below swallows, leaving tid at its earlier value.
                tid = (String) extras.get(AppConfig.INTENT_T_ID);
                String txn = (String) extras.get(AppConfig.INTENT_TXN);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        View btnOtc = findViewById(R.id.btn_otc);

        View btnreOtc = findViewById(R.id.re_otc);

        btnOtc.setOnClickListener(this);

        btnreOtc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                // Submitting checks the field first, so an empty code never reaches the network.
                case R.id.btn_otc:

                    if (validateOtc()) {
                        String otc = inputOtc.getText().toString().trim();

                        refund(otc);
                    }
                    break;

                // Resending needs no typed code and skips validation.
                case R.id.re_otc:
                    reotc();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fails when the trimmed text is empty, e.g. "   " trims to length 0: the layout then shows
     * the hint_otp text as its error and focus moves to the field. Any exception also yields
     * false, so no request is sent.
     */
    public final boolean validateOtc() {
        try {
            if (inputOtc.getText().toString().trim().length() < 1) {
                inputLayoutOtc.setError(getString(R.string.hint_otp));
                requestFocus(inputOtc);
                return false;
            } else {
                // Clears an error left by an earlier failed attempt.
                inputLayoutOtc.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Raises the keyboard only when the view actually accepted focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the trimmed code with tid, a fixed state of "1" and the JSON format flag to the refund
     * URL; the reply arrives later in onStatus.
     */
    public final void refund(final String otp) {

        try {
            // Offline, only a warning alert appears and the progress dialog is never shown, so
            // nothing is left to hide.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage("Please wait....");
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.T_ID, tid);
                params.put(AppConfig.OTP, otp);
                params.put(AppConfig.STATE, "1");
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                RefundRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.REFUND_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same flow as refund but without the code or state, sent to the resend URL. It passes the
     * activity context to getInstance, where refund passes the application context.
     */
    public final void reotc() {

        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage("Please wait....");
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.T_ID, tid);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // A successful reply is expected to use the "OTP" status, which leaves the user on
                // this screen to type the new code.
                ResendRFOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.RESEND_REFUND_OTP_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Hides the progress dialog before anything else so it is dismissed whatever the status. A
     * null status makes equals throw, which the catch logs to Crashlytics.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();

            // Only "0" offers navigation away; "OTP" shows a success note and stays; "ERROR" and
            // any other value show the server message as a warning.
            if (status.equals("0")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Finishing after starting AddBeneMain removes this screen from the back
                        // stack, so Back does not return to a completed refund.
                        sweetAlertDialog.dismiss();
                        startActivity(new Intent(CONTEXT, AddBeneMain.class));
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity) CONTEXT).finish();
                    }
                });
                sweetAlertDialog.show();
            } else if (status.equals("OTP")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.success));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Guarded so a second call while a request is pending does not show the dialog again.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, which happens when a reply arrives without a matching
     * showDialog.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
