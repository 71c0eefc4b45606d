/*
 * Lets the user change their account password. onCreate binds three input fields and shows the
 * session's notice text as a scrolling marquee. The submit button runs validateNumber and then
 * confirmPassword. When both pass, onChnage posts the API token with the old and new passwords to
 * the change-password endpoint via ChangePasswordRequest and clears the fields. The server answers
 * through onStatus: on "SUCCESS" it overwrites the session token with logout values, opens
 * LoginActivity, and finishes both the activity in AppConfig.CONTEXTDATA and this one. Any other
 * status shows a warning dialog.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.rendalor.requestmanager.ChangePasswordRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = ChangePasswordActivity.class.getSimpleName();
    public Toolbar toolbar;
    public SessionManager session;
    public RequestListener requestListener;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    /**
     * Each layout shows the error for its matching EditText in the next field declaration.
     */
    public TextInputLayout inputLayoutOLD, inputLayoutNEW, inputLayoutCONF;
    public EditText inputOLD, inputNEW, inputCONF;
    public TextView marqueetext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches it to visible only after a validation
        // failure.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_changepassword);
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(CONTEXT);

        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the user cannot dismiss it while the change request is pending.
        pDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_CHANGE_PASSWORD);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorchange);

        inputLayoutOLD = (TextInputLayout) findViewById(R.id.input_layout_old);
        inputOLD = (EditText) findViewById(R.id.input_old);
        inputLayoutNEW = (TextInputLayout) findViewById(R.id.input_layout_new);
        inputNEW = (EditText) findViewById(R.id.input_new);
        inputLayoutCONF = (TextInputLayout) findViewById(R.id.input_layout_conf);
        inputCONF = (EditText) findViewById(R.id.input_conf);

        marqueetext = (TextView) findViewById(R.id.marqueetext);
        // The notice is rendered as HTML, and selecting the TextView is what lets a
        // marquee-configured TextView start scrolling.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.cancel:
                    inputOLD.setText("");
                    inputNEW.setText("");
                    inputCONF.setText("");
                    break;
                case R.id.recharge:
                    try {
                        // && short-circuits, so confirmPassword runs only when the old password is
                        // present, and at most one error is raised per tap.
                        if (validateNumber() && confirmPassword()) {
                            // The confirm field is sent as the new password; confirmPassword has
                            // already required it to equal the new field after trimming.
                            onChnage(inputOLD.getText().toString().trim(), inputCONF.getText().toString().trim());
                            // Fields are cleared as soon as the request is sent, before any server
                            // reply, and also when validation passes but the device is offline.
                            inputOLD.setText("");
                            inputNEW.setText("");
                            inputCONF.setText("");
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

    public final boolean validateNumber() {
        try {
            // Only emptiness is checked after trimming, so "   " becomes "" of length 0 and fails,
            // while any non-blank value passes.
            if (inputOLD.getText().toString().trim().length() < 1) {
                inputLayoutOLD.setError(getString(R.string.err_msg_old));
                requestFocus(inputOLD);
                return false;
            } else {
                // Turning error display off removes an error left by an earlier failed attempt.
                inputLayoutOLD.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    public final boolean confirmPassword() {
        try {
            if (inputNEW.getText().toString().trim().length() < 1) {
                inputLayoutNEW.setError(getString(R.string.err_msg_new));
                requestFocus(inputNEW);
                return false;
            } else if (!inputNEW.getText().toString().trim().equals(inputCONF.getText().toString().trim())) {
                inputLayoutCONF.setError(getString(R.string.err_msg_conf));
                requestFocus(inputCONF);
                return false;
            } else {
                // Errors are cleared only when both checks pass; a failure leaves any earlier
                // error on the other layout in place.
                inputLayoutNEW.setErrorEnabled(false);
                inputLayoutCONF.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    public final void requestFocus(View view) {
        // The keyboard mode changes only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void onChnage(String CURRENTPWS, String NEWPWS) {
        try {
            // Offline, no request is made and no wait dialog is shown, only a network warning.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OLDPASSWORD, CURRENTPWS);
                params.put(AppConfig.NEWPASSWORD, NEWPWS);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // requestListener is this activity, so the result arrives in onStatus.
                ChangePasswordRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CHANGEPASSWORD_URL, params);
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

    @Override
    public void onStatus(String status, String message) {
        try {
            // The wait dialog is dismissed before branching, so it closes on every outcome.
            hideDialog();
            if (status.equals("SUCCESS")) {

                // Replaces the stored token with the logout constants, so the user must sign in
                // again with the new password.
                session.setApiToken(AppConfig.USER_LOGOUT, AppConfig.USER_TOKEN, AppConfig.USER_TOKEN);
                Intent intent = new Intent(CONTEXT, LoginActivity.class);
                startActivity(intent);
                ((Activity) AppConfig.CONTEXTDATA).finish();
                // Finishing this activity as well as the stored one keeps both off the back stack
                // once LoginActivity opens.
                finish();

            } else if (status.equals("FAILED")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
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

    public final void showDialog() {
        // The guard avoids calling show on a dialog that is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Safe to call from onStatus even when the dialog was never opened.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        // Back closes only this screen and does not clear the fields or cancel a pending request.
        finish();
    }
}
