/*
 * Lets a user ask for a password reset by username. onCreate sets up the layout, a non-cancelable
 * progress dialog and a SessionManager. A tap on the forgot button runs validateName, and only if
 * that passes, passwordforgot. passwordforgot checks connectivity, shows the progress dialog and
 * sends the trimmed username through ForgotRequest, with this activity as the RequestListener. The
 * reply comes back in onStatus, which closes the progress dialog and shows a SweetAlert dialog
 * chosen by the status string.
 */
package com.rendalor.activity;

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
import com.rendalor.requestmanager.ForgotRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener ,RequestListener{

    public static final String TAG = OTPActivity.class.getSimpleName();

    public Toolbar toolbar;

    public Context CONTEXT;

    public RequestListener requestListener;

    public SessionManager session;
    /**
     * Set to non-cancelable in onCreate, so the back key cannot dismiss it while a request is out;
     * it is hidden again in onStatus.
     */
    public ProgressDialog pDialog;

    public TextInputLayout inputLayoutName;
    public EditText inputName;

    public ForgotActivity() {
        new Timer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches the mode to always visible when a
        // field needs correcting.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_forgot);
        CONTEXT = ForgotActivity.this;
        // Kept so passwordforgot can hand this activity to ForgotRequest as the target that
        // receives onStatus.
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(ForgotActivity.this);
        pDialog.setCancelable(false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.forgot));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_username);
        inputName = (EditText) findViewById(R.id.input_username);
        findViewById(R.id.btn_forgot).setOnClickListener(this);
        findViewById(R.id.toolbar).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        try{
            switch (view.getId()) {
                case R.id.btn_forgot:
                    // validating user name
                    if (validateName()) {
                        passwordforgot();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Returns true when the username may be sent. Empty or whitespace-only text fails. When
     * getPrefSettingsIsusername returns the string "true", the trimmed text must be longer than
     * nine characters: a 10-character name passes, and a 9-character one shows err_v_msg_name and
     * fails. Any other setting, or null, clears the error and passes non-empty text. An exception
     * is reported to Crashlytics and counts as a failure.
     */
    public final boolean validateName() {
        try {
            if (inputName.getText().toString().trim().length() < 1) {
                inputLayoutName.setError(getString(R.string.err_msg_name));
                requestFocus(inputName);
                return false;
            } else {
                if (session.getPrefSettingsIsusername() != null) {
                    if (session.getPrefSettingsIsusername().equals("true")) {
                        if (inputName.getText().toString().trim().length() <= 9) {
                            inputLayoutName.setError(getString(R.string.err_v_msg_name));
                            requestFocus(inputName);
                            return false;
                        } else {
                            inputLayoutName.setErrorEnabled(false);
                        }

                    } else if (session.getPrefSettingsIsusername().equals("false")) {
                        if (inputName.getText().toString().trim().length() < 1) {
                            inputLayoutName.setError(getString(R.string.err_v_msg_name));
                            requestFocus(inputName);
                            return false;
                        } else {
                            inputLayoutName.setErrorEnabled(false);
                        }

                    } else {
                        inputLayoutName.setErrorEnabled(false);
                    }
                } else {
                    inputLayoutName.setErrorEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Moves focus to the field. Only if it actually takes focus does it force the soft keyboard
     * visible, so the user can fix the input.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the reset request only when the network check passes. Otherwise it shows a warning and
     * sends nothing, so the progress dialog is never opened. The UID parameter carries the trimmed
     * username, and the reply is delivered to onStatus through requestListener.
     */
    public final void passwordforgot() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // Shown before the request is handed off; onStatus is what dismisses it.
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, inputName.getText().toString().trim());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                ForgotRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_PASSWORD_FORGOT_URL, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog first so it does not stay up behind the result. SUCCESS shows
     * a success dialog, FAILED an error dialog, and ERROR or any other status a warning. Every
     * branch shows the message text passed in with the status.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();

            if (status.equals("SUCCESS")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(getString(R.string.success));
                pDialog.setContentText(message);
                pDialog.show();

            } else if (status.equals("FAILED")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

            } else if (status.equals("ERROR")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();


            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless, here and in hideDialog.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Back just finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
