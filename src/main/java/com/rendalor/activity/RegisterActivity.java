/*
 * Collects a mobile number, email and name, checks them on the device and sends them as a
 * registration request, then reports the outcome in a dialog. A tap on the register button runs
 * the three validators in a fixed order and calls userRegister only when all pass. userRegister
 * shows a non-cancelable wait dialog and hands this activity to UserRegisterRequest as its
 * RequestListener. The reply is handled in onStatus, which hides the wait dialog and picks a
 * dialog style from the status code; on success, confirming moves to LoginActivity and closes this
 * screen. Most methods catch their own exceptions and record them with Crashlytics instead of
 * letting them escape.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.rendalor.requestmanager.UserRegisterRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Holds this activity itself and is the listener passed to the request, so the reply is
     * expected through onStatus.
     */
    public RequestListener requestListener;
    public Toolbar toolbar;
    public TextInputLayout inputLayoutNumber, inputLayoutEmail, inputLayoutName;
    public EditText inputNumber, inputEmail, inputName;
    /**
     * Shared wait dialog; onCreate makes it non-cancelable, so once a request starts only
     * hideDialog in onStatus removes it.
     */
    public ProgressDialog pDialog;
    /**
     * The activity as a Context, used to build dialogs and cast back to Activity in the success
     * handler to start the next screen.
     */
    public Context CONTEXT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; requestFocus switches this to always
        // visible when a field needs fixing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_register);
        CONTEXT = RegisterActivity.this;
        requestListener = this;
        SessionManager session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        CoordinatorLayout linear_notice = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.reg));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputLayoutNumber = findViewById(R.id.input_layout_number);
        inputLayoutEmail = findViewById(R.id.input_layout_email);
        inputLayoutName = findViewById(R.id.input_layout_name);
        inputNumber = findViewById(R.id.input_number);
        inputEmail = findViewById(R.id.input_email);
        inputName = findViewById(R.id.input_name);
        ImageView logo = findViewById(R.id.logo);

        // Only the register button is wired, so onClick's default branch is never expected to do
        // anything.
        findViewById(R.id.btn_reg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_reg:
                    // Validators run number, then email, then name; the first failure returns at
                    // once, so later fields are not checked and keep whatever error state they
                    // had, giving one new error per tap.
                    if (!validateNumber()) {
                        return;
                    }
                    if (!validateEmail()) {
                        return;
                    }
                    if (!validateName()) {
                        return;
                    }
                    userRegister();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from validation or sending is logged with the tag and recorded, and
            // the tap simply has no further effect.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Two tests on the trimmed text: empty gets the 'missing' message and 1 to 9 characters get
     * the 'invalid' one, so at least 10 characters are needed; "12345" (5) fails the second test,
     * "1234567890" (10) passes. Only length is tested. On success setErrorEnabled(false) removes
     * the error line; on exception the result is false.
     */
    public final boolean validateNumber() {
        try {
            if (this.inputNumber.getText().toString().trim().length() < 1) {
                this.inputLayoutNumber.setError(getString(R.string.err_msg_numberp));
                requestFocus(this.inputNumber);
                return false;
            }
            if (this.inputNumber.getText().toString().trim().length() <= 9) {
                this.inputLayoutNumber.setError(getString(R.string.err_v_msg_numberp));
                requestFocus(this.inputNumber);
                return false;
            }
            this.inputLayoutNumber.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Trims first, so an all-space entry counts as empty; empty and malformed input get the same
     * message.
     */
    public final boolean validateEmail() {
        try {
            String email = this.inputEmail.getText().toString().trim();
            if (email.isEmpty() || !isValidEmail(email)) {
                this.inputLayoutEmail.setError(getString(R.string.err_v_msg_email));
                requestFocus(this.inputEmail);
                return false;
            }
            this.inputLayoutEmail.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Any name with at least one character after trimming passes; "  " fails and "A" passes.
     */
    public final boolean validateName() {
        try {
            if (this.inputName.getText().toString().trim().length() < 1) {
                this.inputLayoutName.setError(getString(R.string.err_msg_username));
                requestFocus(this.inputName);
                return false;
            }
            this.inputLayoutName.setErrorEnabled(false);
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves focus to the field in error and, only if the view accepts focus, switches the window
     * to keep the keyboard visible, overriding the hidden mode set in onCreate; nothing here sets
     * it back.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks connectivity first; without it only a warning dialog appears and nothing is sent.
     * With it, the wait dialog goes up before the request starts, and the field values are read
     * and trimmed again, the same form the validators checked.
     */
    public final void userRegister() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.MOBILE, this.inputNumber.getText().toString().trim());
                params.put(AppConfig.EMAIL, this.inputEmail.getText().toString().trim());
                params.put(AppConfig.NAME, this.inputName.getText().toString().trim());
                // Asks the server for a JSON reply alongside the three user fields.
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Uses the application context for the request singleton and passes
                // requestListener, which is this activity.
                UserRegisterRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_REGISTER_URL, params);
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
     * Hides the wait dialog first for every code. Codes are compared as exact, case-sensitive
     * strings: "SUCCESS" gives a success dialog with local text, "FAILED" an error-style dialog,
     * and "ERROR" or any other code a warning-style one, these last three showing the server's
     * message. A null code throws on equals and lands in the catch with the wait dialog already
     * gone.
     */
    @Override
    public void onStatus(String code, String message) {
        try {
            hideDialog();
            if (code.equals("SUCCESS")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(CONTEXT.getResources().getString(R.string.good));
                alertDialog.setContentText(CONTEXT.getResources().getString(R.string.register));
                alertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                // Confirming dismisses the dialog and opens LoginActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, so an existing LoginActivity in the task is brought
                // forward with the activities above it closed; this screen is then finished and
                // the custom transition replaces the default one.
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        Intent mainIntent = new Intent(CONTEXT, LoginActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity) CONTEXT).startActivity(mainIntent);
                        ((Activity) CONTEXT).finish();
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                });
                alertDialog.show();
            } else if (code.equals("FAILED")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else if (code.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so a second call while the dialog is up does nothing.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so calling it when nothing is showing is a no-op.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Back just finishes the screen, discarding whatever was typed.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
