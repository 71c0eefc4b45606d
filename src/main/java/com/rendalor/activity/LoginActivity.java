/*
 * Handles sign-in. Two validators gate the login button, userLogin posts the credentials through
 * LoginRequest with this activity as listener, and onStatus acts on the returned status string.
 * The progress dialog is shown before the request and hidden first thing in onStatus, so the two
 * calls bracket every round trip. onCreate must run before any click, since it builds the session,
 * dialog and views that every other method reads. The sign-up and forgot password screens open
 * without finishing this one, while a successful login or an OTP step finishes it.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Sign-in with username (the mobile number) and password; opens sign-up and forgot password.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = LoginActivity.class.getSimpleName();
    public Context CONTEXT;
    /**
     * Set to this activity in onCreate and handed to LoginRequest, so the server's answer arrives
     * in onStatus.
     */
    public RequestListener requestListener;
    public SessionManager session;
    /**
     * Made non-cancelable in onCreate so the back key cannot close it mid-request; only hideDialog
     * dismisses it.
     */
    public ProgressDialog pDialog;
    public TextInputLayout inputLayoutUsername, inputLayoutPassword;
    public EditText inputUsername, inputPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; requestFocus switches it to visible
        // only when a validator flags a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        inputLayoutUsername = (TextInputLayout) findViewById(R.id.input_layout_username);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
        inputUsername = (EditText) findViewById(R.id.input_username);
        inputPassword = (EditText) findViewById(R.id.input_password);
        // Prefills the username saved in the session, so a returning user types only the password.
        inputUsername.setText(session.getUSER_NAME());

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_forgot).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any exception from validation or navigation is logged to Crashlytics under TAG and
        // printed, and the screen stays as it was.
        try {
            switch (view.getId()) {
                case R.id.btn_login:
                    // Short-circuit order: the password is checked only once the username passes,
                    // so at most one field shows an error per tap.
                    if (validateUsername() && validatePassword()) {
                        userLogin();
                    }
                    break;
                case R.id.btn_register:
                    startActivity(new Intent(CONTEXT, RegisterActivity.class));
                    overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.btn_forgot:
                    startActivity(new Intent(CONTEXT, ForgotActivity.class));
                    overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns false and marks the field for an empty entry. When the session setting read by
     * getPrefSettingsIsusername is "true", it also rejects any entry of nine characters or fewer:
     * "987654321" (9) fails and "9876543210" (10) passes. Trimming happens first, so spaces alone
     * count as empty.
     */
    public final boolean validateUsername() {
        String username = inputUsername.getText().toString().trim();
        if (username.length() < 1) {
            inputLayoutUsername.setError(getString(R.string.err_msg_username));
            requestFocus(inputUsername);
            return false;
        } else if (session.getPrefSettingsIsusername().equals("true") && username.length() <= 9) {
            inputLayoutUsername.setError(getString(R.string.err_v_msg_name));
            requestFocus(inputUsername);
            return false;
        }
        // Clears any error left from an earlier failed attempt.
        inputLayoutUsername.setErrorEnabled(false);
        return true;
    }

    /**
     * Only checks that the trimmed password is non-empty; no length or format rule applies.
     */
    public final boolean validatePassword() {
        if (inputPassword.getText().toString().trim().length() < 1) {
            inputLayoutPassword.setError(getString(R.string.err_msg_password));
            requestFocus(inputPassword);
            return false;
        }
        inputLayoutPassword.setErrorEnabled(false);
        return true;
    }

    /**
     * Shows the keyboard only if the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // The same login SplashActivity.checkLogin sends; the device id (username and this device) lets it sign in again
    public final void userLogin() {
        try {
            // Without a connection nothing is sent and a warning dialog appears instead, so
            // onStatus is not called.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                String username = inputUsername.getText().toString().trim();
                String password = inputPassword.getText().toString().trim();
                // Stored before the params are built because the IP entry reads it back from the
                // session; username "alice" with session ID "7" gives "alice7".
                session.setDeviceID(username + session.getID());

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.UID, username);
                params.put(AppConfig.PWD, password);
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, username, password, true, AppConfig.USER_LOGIN_URL, params);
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
    public void onStatus(String status, String message) {
        try {
            // Runs before branching so the spinner closes for every status, including the unknown
            // ones handled last.
            hideDialog();
            if (status.equals("SUCCESS")) {
                // as SplashActivity: a forced GST profile first asks for Aadhaar and PAN
                boolean missing = session.getPrefAadhaarandPanValidation().equals("true")
                        ? session.getPrefAadhaarNumber().length() < 1 || session.getPrefPanCard().length() < 1
                        : session.getPrefAadhaarNumber().length() < 1 && session.getPrefPanCard().length() < 1;
                // Both GST settings must be "true" for the profile detour, and the missing rule
                // above decides the rest. With Aadhaar filled and PAN empty, the profile counts as
                // missing when the Aadhaar-and-PAN validation setting is "true". Otherwise it does
                // not, because then both must be empty.
                if (session.getPrefSettingsCheckgst().equals("true") && session.getPrefSettingsForcegst().equals("true") && missing) {
                    Intent intent = new Intent(CONTEXT, ProfileActivity.class);
                    // The extra is passed as true for ProfileActivity to read under PANCARD_NO.
                    intent.putExtra(AppConfig.PANCARD_NO, true);
                    startActivity(intent);
                    // finish removes login from the back stack, so back from the next screen does
                    // not return here.
                    finish();
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                } else {
                    startActivity(new Intent(CONTEXT, CustomActivity.class));
                    finish();
                }
            } else if (status.equals("LOGINOTP")) {
                startActivity(new Intent(CONTEXT, OTPActivity.class));
                finish();
                overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (status.equals("FAILED")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showDialog() {
        // The isShowing check keeps a second show from running while the dialog is already up.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Back closes this screen directly rather than running the default handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
