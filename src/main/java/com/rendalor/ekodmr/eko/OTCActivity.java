/*
 * Collects a one-time code for the customer whose id is kept in the session, and either submits it
 * for verification or asks the server to send a new one. Both requests carry the API token and
 * that customer id. Both answer through this activity's onStatus, which first closes the shared
 * progress dialog. A "0" status shows a success dialog whose confirm button opens the beneficiary
 * screen and closes this one, "OTP" shows a success message and stays here, and anything else
 * shows the server message as a warning. The name used for the resend comes from the launching
 * intent.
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
import com.rendalor.ekodmr.ekorequestmanager.OTCRequest;
import com.rendalor.ekodmr.ekorequestmanager.ResendOTPRequest;
import com.rendalor.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;


public class OTCActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = OTCActivity.class.getSimpleName();
    public RequestListener requestListener;
    public EditText inputOtc;
    public TextInputLayout inputLayoutOtc;
    public ProgressDialog pDialog;
    public Toolbar toolbar;
    public SessionManager session;
    public Context CONTEXT;
    public String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden; requestFocus makes it visible only when validation fails.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_otc);

        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // Non-cancelable, so once a request is sent only hideDialog in onStatus closes it.
        pDialog.setCancelable(false);

        CoordinatorLayout layout = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The navigation arrow calls onBackPressed, so it acts like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        inputLayoutOtc = (TextInputLayout) findViewById(R.id.input_layout_otc);
        inputOtc = (EditText) findViewById(R.id.input_otc);

        // name stays null if the intent has no extras or no name entry. If the value is not a
        // String, the cast throws, the exception is caught and name stays null. reotc then sends
        // that null as the name parameter.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                name = (String) extras.get(AppConfig.INTENT_CUSTOMER_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Submit runs only after validation; resend needs no input and never reads the code
            // field.
            if (id == R.id.btn_otc) {
                if (validateOtc()) {
                    otc(inputOtc.getText().toString().trim());
                }
            } else if (id == R.id.re_otc) {
                reotc();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks only that the trimmed code is not empty; length and digits are not checked, so " 12a
     * " passes and is sent as "12a". Any exception counts as invalid.
     */
    public final boolean validateOtc() {
        try {
            if (inputOtc.getText().toString().trim().length() < 1) {
                inputLayoutOtc.setError(getString(R.string.hint_otc));
                requestFocus(inputOtc);
                return false;
            } else {
                inputLayoutOtc.setErrorEnabled(false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    public final void requestFocus(View view) {
        // The keyboard is shown only if the view actually took focus, replacing the always-hidden
        // mode set in onCreate.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the trimmed code with the token and the session's customer id to the VERIFICATION
     * endpoint. Without connectivity it only shows a warning, and no progress dialog appears.
     */
    public final void otc(String otc) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Otc verification...");
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.CUST_ID, session.getPrefEkoCustomerId());
                params.put(AppConfig.OTP, otc);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                OTCRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.VERIFICATION, params);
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
     * Resend goes to the CREATE_CUSTOMER endpoint through a separate request class, with the same
     * customer id plus the name from the intent. Its reply lands in the same onStatus as
     * verification, so the returned status alone decides which dialog appears.
     */
    public final void reotc() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Please wait....");
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.CUST_ID, session.getPrefEkoCustomerId());
                params.put(AppConfig.NAME, name);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                ResendOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CREATE_CUSTOMER, params);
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

    @Override
    public void onStatus(String status, String message) {

        try {
            // Closing first keeps the progress dialog from staying over the result dialog in every
            // branch.
            hideDialog();
            // Only status "0" leaves this screen. The confirm button dismisses the dialog, opens
            // the beneficiary screen with the custom animations and finishes this activity, so
            // pressing back does not return to code entry.
            if (status.equals("0")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        startActivity(new Intent(CONTEXT, AddBeneMain.class));
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity) CONTEXT).finish();
                    }
                });
                sweetAlertDialog.show();

            } else if (status.equals("OTP")) {
                // "OTP" shows a success message but keeps the user here to type the newly sent
                // code.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.success));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (status.equals("ERROR")) {
                // "ERROR" and any other status both show the server message in a warning dialog. A
                // null status throws at the first equals and is only logged.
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
     * The isShowing guards stop repeated calls from showing or dismissing the same dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
