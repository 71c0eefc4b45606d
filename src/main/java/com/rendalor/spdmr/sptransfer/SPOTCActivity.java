/*
 * Collects the OTC code the user types, posts it to the server for verification, or asks the
 * server to resend it. onCreate reads the reference code, customer number and IFSC from the
 * launching intent's extras; onClick sends the two buttons to otc or reotc. Each of those checks
 * the network, shows the shared progress dialog and passes a parameter map to a request singleton
 * with this activity as listener. Results come back through onStatus, which hides the progress
 * dialog and picks an alert by the request type string; only the "OTC" result closes the screen,
 * once its confirm button is tapped.
 */
package com.rendalor.spdmr.sptransfer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.rendalor.listener.RequestListener;
import com.rendalor.spdmr.sprequestdmr.SPOTCRequest;
import com.rendalor.spdmr.sprequestdmr.SPResendOTCRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements both listeners so one object handles the button clicks and the server callbacks.
 */
public class SPOTCActivity extends AppCompatActivity implements
        View.OnClickListener,RequestListener {

    public static final String TAG = SPOTCActivity.class.getSimpleName();

    /**
     * Built non-cancelable in onCreate, so once a request starts only hideDialog, called from
     * onStatus, removes it.
     */
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public RequestListener requestListener;

    public Toolbar toolbar;
    public TextInputLayout inputLayoutOtc;
    public EditText inputOtc;

    public SessionManager session;

    /**
     * OTC holds the reference code from the extras, not the typed code; it is sent as OTCREFCODE,
     * and CUST is sent as NUMBER. Both stay null if the activity starts without extras.
     */
    public String OTC, CUST;

    /**
     * The "" default is replaced by whatever the extras hold, which is null when the bundle has no
     * IFSC entry.
     */
    public String IFSC="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches it to visible only after a failed
        // validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_otc);

        CONTEXT = this;
        // Handed to the request singletons so their results arrive in onStatus on this activity.
        requestListener = this;

        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        //toolbar..
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otc));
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

        // Each value is cast to String, so a non-string extra throws here; the catch then leaves
        // that field and the ones after it unset.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                OTC = (String) bundle.get(AppConfig.OTC_CODE);
                CUST = (String) bundle.get(AppConfig.CUST);
                IFSC=(String) bundle.get(AppConfig.IFSC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.btn_otc:
                    // The typed text is trimmed both here and in validateOtc, so "  1234 " is sent
                    // as "1234".
                    if (validateOtc()) {
                        otc(inputOtc.getText().toString().trim());
                    }
                    break;

                case R.id.re_otc:
                    reotc();
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns false for blank input, such as "   ", which trims to length 0, and also when any
     * exception is caught; the error message is cleared only on success.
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
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public final void requestFocus(View view) {
        // The keyboard is forced visible only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // otc verification method..
    public final void otc(final String otc) {
        try {
            // When offline no dialog is shown and nothing is sent; the user gets a warning
            // instead.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Otc verification...");

                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN,session.getUSER_API_TOKEN());
                // The session value is "d" followed by the current time in milliseconds, for
                // example 12345 gives "d12345", so it differs on each request.
                params.put(AppConfig.SESSION,"d"+System.currentTimeMillis());
                params.put(AppConfig.NUMBER, CUST);
                params.put(AppConfig.OTC, otc);
                // The typed code goes under the OTC key and the reference code from the extras
                // under OTCREFCODE.
                params.put(AppConfig.OTCREFCODE, OTC);
                params.put(AppConfig.BENEIFSC, IFSC);
                params.put(AppConfig.FORMAT,AppConfig.JSON);
                SPOTCRequest.getInstance(getApplicationContext())
                        .serverRequest(requestListener, AppConfig.ADDBENEFICIARYOTC_URL, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * otc resend
     */
    public final void reotc() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Please wait....");

                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.SESSION,"d"+System.currentTimeMillis());
                params.put(AppConfig.NUMBER, CUST);
                params.put(AppConfig.OTCREFCODE, OTC);
                params.put(AppConfig.FORMAT,AppConfig.JSON);
                SPResendOTCRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.ADDBENEFICIARYOTCRESEND_URL, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onStatus(String requestType, String statusMessage) {
        try {
            // Hiding the progress dialog first means it is removed whatever type comes back,
            // including an unknown one.
            hideDialog();
            // Types are matched as exact strings; a null requestType throws here, the catch only
            // logs it, and no alert is shown.
            if (requestType.equals("OTC")) {
                final SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(CONTEXT.getResources().getString(R.string.good));
                alertDialog.setContentText(statusMessage);
                alertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        ((Activity) CONTEXT).finish();

                    }
                });
                alertDialog.show();

            } else if (requestType.equals("RESEND")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(getString(R.string.success));
                alertDialog.setContentText(statusMessage);
                alertDialog.show();
            } else if (requestType.equals("FAILED")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(statusMessage);
                alertDialog.show();

            } else if (requestType.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(statusMessage);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(statusMessage);
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check keeps a second tap from calling show on a dialog that is already
     * visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, since the dismiss only runs if the dialog is visible.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
