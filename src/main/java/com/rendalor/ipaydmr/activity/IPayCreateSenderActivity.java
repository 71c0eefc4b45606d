/*
 * A sender-registration screen that collects a mobile number, first name, surname and pincode,
 * sends them to the server, and then asks for an OTP to validate the new remitter. onCreate
 * pre-fills the fields from SessionManager and shows only the send-OTP button. That button
 * validates four fields and calls RemitterRegistration. The server's answer comes back through
 * onStatus. A "TXN" status reveals the OTP row, swaps the send button for the add button and locks
 * the entered details. The add button validates all five fields and calls RemitterValidate, whose
 * "TXN0" answer either closes the screen or opens IPayTabsActivity, depending on the session's
 * verified flag.
 */
package com.rendalor.ipaydmr.activity;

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
import android.widget.LinearLayout;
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
import com.rendalor.ipaydmr.ipayrequestmanager.IPayBeneficiaryValidationRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterRegistrationRequest;
import com.rendalor.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class IPayCreateSenderActivity extends AppCompatActivity implements View.OnClickListener,
        RequestListener {
    /**
     * Log tag, also written to Crashlytics before each request error is recorded.
     */
    public static final String TAG = IPayCreateSenderActivity.class.getSimpleName();

    public Toolbar toolbar;
    /**
     * Holds the activity itself, so dialogs and anonymous listeners can reach it and cast it back
     * to Activity to finish it.
     */
    public Context CONTEXT;
    /**
     * One shared progress dialog: showDialog opens it before each request, and hideDialog closes
     * it at the start of onStatus.
     */
    public ProgressDialog pDialog;
    public SessionManager session;
    /**
     * Set to this activity in onCreate, so the request classes deliver their results to onStatus.
     */
    public RequestListener requestListener;
    public EditText inputUserName, inputFirst, inputAddress, inputSurname, inputOtp;
    public TextView errorinputUserName, errorinputAddress, errorinputFirst, errorinputSurname,
            errorinputOtp;
    public LinearLayout otp;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can load through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches the mode to always-visible once a
        // field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_remitter);

        CONTEXT = this;
        requestListener = this;
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the user cannot dismiss it while a request is pending; only
        // hideDialog, called from onStatus, closes it.
        pDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        session = new SessionManager(getApplicationContext());
        toolbar.setTitle(getResources().getString(R.string.add_remitter));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(
                R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        inputUserName = (EditText) findViewById(R.id.input_username);
        inputUserName.setText(session.getPrefIPayCustomer());
        errorinputUserName = (TextView) findViewById(R.id.errorinputUserName);

        inputFirst = (EditText) findViewById(R.id.input_first);
        errorinputFirst = (TextView) findViewById(R.id.errorinputFirst);

        inputSurname = (EditText) findViewById(R.id.input_surname);
        errorinputSurname = (TextView) findViewById(R.id.errorinputSurname);

        inputAddress = (EditText) findViewById(R.id.input_address);
        errorinputAddress = (TextView) findViewById(R.id.errorinputAddress);

        otp = (LinearLayout) findViewById(R.id.otp);
        otp.setVisibility(View.GONE);

        inputOtp = (EditText) findViewById(R.id.input_otp);
        errorinputOtp = (TextView) findViewById(R.id.errorinputotp);

        // When the session's verified flag is "0", the name and pincode are pre-filled from the
        // session and the surname is cleared; any other value leaves those fields as the layout
        // defines them.
        if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
            inputUserName.setText(session.getPrefIPayCustomer());
            inputFirst.setText(session.getPref_IPAY_NAME());
            inputSurname.setText("");
            // The field named address holds a pincode: it is pre-filled from the session pincode,
            // checked with the pincode error message, and sent as "pincode".
            inputAddress.setText(session.getPref_IPAY_PINCODE());

        }

        View btn_sendotp = findViewById(R.id.btn_sendotp);
        btn_sendotp.setOnClickListener(this);
        btn_sendotp.setVisibility(View.VISIBLE);

        View btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        // Hidden until a "TXN" status from onStatus reveals it, so an OTP cannot be submitted
        // before registration has been answered.
        btn_add.setVisibility(View.GONE);

        // Only these four fields are checked while typing; the OTP field is checked only when the
        // add button is clicked.
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputFirst.addTextChangedListener(new MyTextWatcher(inputFirst));
        inputSurname.addTextChangedListener(new MyTextWatcher(inputSurname));
        inputAddress.addTextChangedListener(new MyTextWatcher(inputAddress));

    }

    /**
     * Needs a trimmed length of at least 10. An empty value shows the "required" message, and
     * lengths 1 to 9 show a second message; for example "987654321" (9 characters) fails and
     * "9876543210" passes. Inner spaces count toward the length, because trim only strips the
     * ends. Any exception counts as invalid and is recorded.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else if (inputUserName.getText().toString().trim().length() <= 9) {
                errorinputUserName.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else {
                errorinputUserName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Passes for any value that is non-empty after trimming; on failure it shows the message and
     * moves focus to the field.
     */
    public final boolean validateFirstName() {
        try {
            if (inputFirst.getText().toString().trim().length() < 1) {
                errorinputFirst.setText(getString(R.string.err_msg_remitter_name));
                errorinputFirst.setVisibility(View.VISIBLE);
                requestFocus(inputFirst);
                return false;
            } else {
                errorinputFirst.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * Same non-empty rule as the first name, applied to the surname field and its error label.
     */
    public final boolean validateSurName() {
        try {
            if (inputSurname.getText().toString().trim().length() < 1) {
                errorinputSurname.setText(getString(R.string.err_msg_remitter_surname));
                errorinputSurname.setVisibility(View.VISIBLE);
                requestFocus(inputSurname);
                return false;
            } else {
                errorinputSurname.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same non-empty rule, applied to the pincode entered in the address field; there is no check
     * on length or digits.
     */
    public final boolean validateAddress() {
        try {
            if (inputAddress.getText().toString().trim().length() < 1) {
                errorinputAddress.setText(getString(R.string.err_msg_pincode));
                errorinputAddress.setVisibility(View.VISIBLE);
                requestFocus(inputAddress);
                return false;
            } else {
                errorinputAddress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Called only from the add-button path, once the OTP row is visible; the only rule is a
     * non-empty trimmed value.
     */
    public final boolean validateOtp() {
        try {
            if (inputOtp.getText().toString().trim().length() < 1) {
                errorinputOtp.setText(getString(R.string.err_msg_otp));
                errorinputOtp.setVisibility(View.VISIBLE);
                requestFocus(inputOtp);
                return false;
            } else {
                errorinputOtp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Shows the keyboard only if the view actually took focus. The always-visible mode then stays
     * set for the rest of the activity.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Exceptions inside each case are only printed by the inner catch blocks; only errors
            // outside them reach the Crashlytics report below.
            switch (view.getId()) {

                case R.id.btn_add:
                    try {
                        // && stops at the first failing check, so only that field shows its error
                        // and takes focus. For example, an empty surname stops the chain before
                        // the pincode and OTP checks run.
                        if (validateUserName() && validateFirstName() && validateSurName() && validateAddress() && validateOtp()) {
                            RemitterValidate(inputOtp.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_sendotp:
                    try {
                        // The OTP is not checked here, because its row is still hidden at this
                        // stage.
                        if (validateUserName() && validateFirstName() && validateSurName() && validateAddress()) {
                            // The text of the username field is not passed; the request reads the
                            // mobile number from the session instead.
                            RemitterRegistration(inputFirst.getText().toString().trim(),
                                    inputSurname.getText().toString().trim(),
                                    inputAddress.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Called to Remitter registration via server
     */

    public final void RemitterRegistration(String FIRST_NAME, String LAST_NAME,
                                      String CURRENT_ADDRESS) {
        // Offline, only a warning dialog appears: the progress dialog is never shown, and no
        // request is sent.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // The mobile number comes from the session customer preference, so edits to the
                // username field do not change the number sent.
                params.put("mobile", session.getPrefIPayCustomer());
                params.put("name", FIRST_NAME);
                params.put("pincode", CURRENT_ADDRESS);
                params.put("surname", LAST_NAME);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Runs asynchronously; the result arrives later through requestListener.onStatus,
                // which hides the progress dialog.
                IPayRemitterRegistrationRequest.getInstance(CONTEXT).serverRequest(requestListener,
                        AppConfig.IPAY_REMITTER_RESENDOTP_URL, params);
            } else {
                // This local dialog shadows the pDialog field only inside this block; the progress
                // dialog field is untouched.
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
     * Called to Remitter Validation
     */

    public final void RemitterValidate(String OTP) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("mobile", session.getPrefIPayCustomer());
                // The remitter id is read from the session rather than from the registration
                // response handled in onStatus.
                params.put("remitter_id", session.getPref_IPAY_ID());
                params.put("otp", OTP);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Sent through the validation request class to the remitter-validate URL; its
                // answer also comes back to onStatus.
                IPayBeneficiaryValidationRequest.getInstance(CONTEXT).serverRequest(requestListener,
                        AppConfig.IPAY_REMITTER_VALIDATE_URL, params);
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

    @Override
    public void onStatus(String status, String message) {
        try {
            // Runs first, so the progress dialog closes on every outcome, including the fallback
            // warning.
            hideDialog();
            // A null status throws here, and the catch below records it; after hideDialog, no
            // dialog is shown.
            if (status.equals("TXN")) {
                otp.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_sendotp).setVisibility(View.GONE);
                findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                // Each locked field gets four changes: not focusable, disabled, no cursor and no
                // key listener. This keeps the details fixed while the OTP is pending. The
                // username field stays editable.
                inputFirst.setFocusable(false);
                inputFirst.setEnabled(false);
                inputFirst.setCursorVisible(false);
                inputFirst.setKeyListener(null);
                inputSurname.setFocusable(false);
                inputSurname.setEnabled(false);
                inputSurname.setCursorVisible(false);
                inputSurname.setKeyListener(null);
                inputAddress.setFocusable(false);
                inputAddress.setEnabled(false);
                inputAddress.setCursorVisible(false);
                inputAddress.setKeyListener(null);
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                pDialog.setContentText(message);
                pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                    }
                });
                pDialog.show();
            } else if (status.equals("TXN0") && session.getPref_IPAY_IS_VERIFIED().equals("0")) {
                otp.setVisibility(View.GONE);
                findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_add).setVisibility(View.GONE);
                // Clearing these fields fires the text watchers; because the values are now empty,
                // they only hide the error labels.
                inputFirst.setText("");
                inputSurname.setText("");
                inputAddress.setText("");
                inputOtp.setText("");

                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        ((Activity) CONTEXT).finish();
                    }
                });
                pDialog.show();
            } else if (status.equals("TXN0") && session.getPref_IPAY_IS_VERIFIED().equals("1")) {
                inputFirst.setText("");
                inputSurname.setText("");
                inputAddress.setText("");
                inputOtp.setText("");

                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                pDialog.setContentText(message);
                pDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity) CONTEXT).finish();
                    }
                });
                pDialog.show();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * The isShowing guards make repeated calls harmless: a second show or a dismiss on a closed
     * dialog does nothing.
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
     * An inner, non-static class, so it reads the activity's fields and validators directly. The
     * view passed in picks, by its id, which field to check.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        /**
         * Private, yet the enclosing activity can still call it, as it does in onCreate.
         */
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * A value that is empty after trimming hides the error instead of showing the "required"
         * message. Clearing a field is therefore not flagged until a button click runs the full
         * validation. For example, typing "98765" in the username field shows the too-short
         * message, which disappears at the tenth character.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {


                    // Each case re-reads its own EditText field instead of using the Editable
                    // argument; both refer to the same text.
                    case R.id.input_username:
                        if (!inputUserName.getText().toString().trim().isEmpty()) {
                            validateUserName();
                        } else {
                            errorinputUserName.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_first:
                        if (!inputFirst.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else {
                            errorinputFirst.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_surname:
                        if (!inputSurname.getText().toString().trim().isEmpty()) {
                            validateSurName();
                        } else {
                            errorinputSurname.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_address:
                        if (!inputAddress.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            errorinputAddress.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
