/*
 * Verifies a one-time login code and then opens the next screen. On creation it starts a
 * one-second timer that polls Constant.OTP and copies any code it finds into the input field.
 * Pressing the OTP button checks the field, stops the timer and sends the stored username,
 * password, device id and code through LoginOtpRequest. The reply comes back to onStatus, which
 * hides the progress dialog and either routes onward or shows an alert. The shared timer is also
 * cancelled by back navigation, by a successful autofill and by polling errors.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.rendalor.requestmanager.LoginOtpRequest;
import com.rendalor.utils.Constant;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = OTPActivity.class.getSimpleName();
    public Toolbar toolbar;
    public TextInputLayout inputLayoutOtp;
    public EditText inputOtp;
    public SessionManager session;
    public RequestListener requestListener;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    /**
     * A java.util.Timer cannot be scheduled again once cancelled, so after any cancel() no more
     * autofill happens for this activity instance.
     */
    public Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard starts hidden; requestFocus switches this to
        // always visible when validation fails.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        // Poll for an OTP delivered in the background and fill it in
        reciveotp();


        CoordinatorLayout coordinatorLayout;
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otp));

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops polling before leaving so the timer task no longer posts updates to
                // inputOtp; onBackPressed cancels again, and a second cancel() has no effect.
                timer.cancel();
                onBackPressed();

            }
        });

        inputLayoutOtp = (TextInputLayout) findViewById(R.id.input_layout_otp);
        inputOtp = (EditText) findViewById(R.id.input_otp);

        findViewById(R.id.btn_otp).setOnClickListener(this);
        // Toolbar taps also reach onClick, but the switch only acts on btn_otp, so they do nothing
        // there.
        findViewById(R.id.toolbar).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_otp:
                    // Validating  otp pin
                    if (validateOtp()) {
                        timer.cancel();
                        otpLogin();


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
     * Only checks that the trimmed text is not empty: "  " fails with the error shown and focus
     * moved, while " 12 " passes; no length or digit check is made here.
     */
    public final boolean validateOtp() {
        try {
            if (inputOtp.getText().toString().trim().length() < 1) {
                inputLayoutOtp.setError(getString(R.string.err_msg_otp));
                requestFocus(inputOtp);
                return false;
            } else {
                inputLayoutOtp.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }


    }


    /**
     * view.requestFocus() returns true only when focus was taken, and only then is the keyboard
     * forced visible.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void otpLogin() {
        try {
            // When offline, a warning alert is shown and no request or progress dialog is started.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Otp verification...");
                showDialog();
                // Credentials and device id come from values saved in SessionManager; only the OTP
                // comes from this screen, trimmed as in validateOtp.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.OTP, inputOtp.getText().toString().trim());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The call returns before the server answers; the result arrives later through
                // requestListener, which is this activity's onStatus.
                LoginOtpRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_LOGIN_OTP_URL, params);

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

    /**
     * Hides the progress dialog first so it closes for every status. "SUCCESS" routes onward,
     * "FAILED" shows an error alert with the server message, "ERROR" a warning with the message,
     * and any other status a generic server warning.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("SUCCESS")) {
                // Both settings must be the string "true" to require identity details. Example:
                // checkgst "true", forcegst "true" and an empty PAN leads to ProfileActivity;
                // forcegst "false" goes straight to CustomActivity.
                if (session.getPrefSettingsCheckgst().equals("true") && session.getPrefSettingsForcegst().equals("true")) {
                    if (session.getPrefAadhaarNumber().equals("") || session.getPrefAadhaarNumber().length() < 1 || session.getPrefPanCard().length() < 1 || session.getPrefPanCard().equals("")) {
                        Intent intent = new Intent(CONTEXT, ProfileActivity.class);
                        // The PANCARD_NO extra is set to true when opening ProfileActivity.
                        intent.putExtra(AppConfig.PANCARD_NO, true);
                        ((Activity) CONTEXT).startActivity(intent);
                        // finish() removes this screen from the back stack, so pressing back on
                        // the profile screen does not return to OTP entry.
                        finish();
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else {
                        Intent i = new Intent(this, CustomActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    Intent i = new Intent(this, CustomActivity.class);
                    startActivity(i);
                    finish();
                }

            } else if (status.equals("FAILED")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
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
                sweetAlertDialog.setContentText(getString(R.string.server));
                sweetAlertDialog.show();
            }


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * The isShowing check keeps a repeat call from showing the dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, as onStatus does for every reply.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    public void reciveotp() {
        try {
            // Created on the thread that runs onCreate, so posted runnables run there; the Timer's
            // own thread must not touch views directly.
            final Handler handler = new Handler();
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Null and the value "1" are both treated as no code yet. Any
                                // other value is copied into the field, the cursor is moved to the
                                // end, and polling stops.
                                if (Constant.OTP.getOtp() != null && !Constant.OTP.getOtp().equals("1")) {
                                    inputOtp.setText(Constant.OTP.getOtp());
                                    inputOtp.setSelection(inputOtp.getText().length());
                                    timer.cancel();
                                }

                            } catch (Exception e) {
                                // Any failure while reading or filling the code also stops
                                // polling, so the error is logged once rather than every second.
                                timer.cancel();
                                FirebaseCrashlytics.getInstance().log(TAG);
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            // Zero delay and a 1000 ms period: the first check runs at once, then once a second
            // until cancelled.
            timer.schedule(doAsynchronousTask, 0, 1000);
        } catch (Exception e) {
            timer.cancel();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
            // Cancels polling and closes the screen directly without calling
            // super.onBackPressed().
            timer.cancel();
            finish();
    }
}
