/*
 * Completes a money-transfer sender's registration by sending the OTP the user types to the
 * validation endpoint. onCreate fills the form from SessionManager, hides the send-OTP button and
 * wires the add button, and text watchers re-check fields as they are edited. A click on add runs
 * the field validators in order, then RemitterValidate posts the OTP with session values through
 * IPayBeneficiaryValidationRequest, passing this activity as the listener. The reply arrives in
 * onStatus, which closes the shared progress dialog and picks the outcome dialog from the status
 * and the session's verified flag.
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
import com.rendalor.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class IPayCreateSenderIsVerifiedActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Written to the Crashlytics log in RemitterValidate just before a caught exception is
     * recorded.
     */
    public static final String TAG = IPayCreateSenderIsVerifiedActivity.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * inputOtp gets no text watcher in onCreate, so its error label only changes when validateOtp
     * runs on submit.
     */
    public EditText inputUserName, inputFirst, inputSurname, inputAddress,inputOtp;
    public TextView errorinputUserName, errorinputFirst, errorinputSurname, errorinputAddress, errorinputOtp;
    /**
     * Created in onCreate and shown by RemitterValidate while a request is pending; onStatus is
     * what dismisses it.
     */
    public ProgressDialog pDialog;
    public SessionManager session;
    public Context CONTEXT;
    /**
     * Set to this activity so the request manager reports back through onStatus.
     */
    public RequestListener requestListener;


    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can load
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden; requestFocus later switches the mode to always visible
        // when a validator moves focus to a bad field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_remitter);
        CONTEXT = IPayCreateSenderIsVerifiedActivity.this;
        requestListener = this;

        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the user cannot dismiss it by tapping away or pressing back while a
        // request is in flight; only hideDialog closes it.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        session = new SessionManager(getApplicationContext());

        toolbar.setTitle(getResources().getString(R.string.add_remitter));

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);

        //Remitter Info
        inputUserName = findViewById(R.id.input_username);
        // Pre-filled with the stored customer mobile, which is also the value sent as "mobile",
        // not the text of this field.
        inputUserName.setText(session.getPrefIPayCustomer());
        errorinputUserName = findViewById(R.id.errorinputUserName);
        inputFirst = findViewById(R.id.input_first);
        errorinputFirst = findViewById(R.id.errorinputFirst);
        inputSurname =  findViewById(R.id.input_surname);
        errorinputSurname = findViewById(R.id.errorinputSurname);
        inputAddress = findViewById(R.id.input_address);
        errorinputAddress = findViewById(R.id.errorinputAddress);
        inputOtp = findViewById(R.id.input_otp);
        errorinputOtp = findViewById(R.id.errorinputotp);

        // With the verified flag "0", the name and pincode stored for the sender are restored and
        // the surname is cleared. Any other value leaves these fields empty.
        if(session.getPref_IPAY_IS_VERIFIED().equals("0")){
            inputUserName.setText(session.getPrefIPayCustomer());
            inputFirst.setText(session.getPref_IPAY_NAME());
            inputSurname.setText("");
            // The address field holds the pincode; validateAddress uses the pincode error message
            // for it.
            inputAddress.setText(session.getPref_IPAY_PINCODE());
        }



        (findViewById(R.id.btn_sendotp)).setVisibility(View.GONE);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.VISIBLE);

        //Text Watcher
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputFirst.addTextChangedListener(new MyTextWatcher(inputFirst));
        inputSurname.addTextChangedListener(new MyTextWatcher(inputSurname));
        inputAddress.addTextChangedListener(new MyTextWatcher(inputAddress));

    }

    /**
     * Needs a trimmed length of at least 10. For example, "" shows the empty-field message,
     * "98765" (length 5) shows the second message, and "9876543210" (length 10) hides the error
     * and returns true. Any exception is recorded and counts as invalid.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else if (inputUserName.getText().toString().trim().length() <= 9){
                errorinputUserName.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else {
                errorinputUserName.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Passes for any non-blank text. On failure it shows the error label and moves focus, which
     * can bring up the keyboard.
     */
    public final boolean validateFirstName() {
        boolean result = true;

        try {
            if (inputFirst.getText().toString().trim().length() < 1) {
                errorinputFirst.setText(getString(R.string.err_msg_remitter_name));
                errorinputFirst.setVisibility(View.VISIBLE);
                result = false;
                requestFocus(inputFirst);
            } else {
                errorinputFirst.setVisibility(View.GONE);
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same rule as validateFirstName, using the surname field and its own error label.
     */
    public final boolean validateSurName() {
        boolean result = true;

        try {
            if (inputSurname.getText().toString().trim().length() < 1) {
                errorinputSurname.setText(getString(R.string.err_msg_remitter_surname));
                errorinputSurname.setVisibility(View.VISIBLE);
                result = false;
                requestFocus(inputSurname);
            } else {
                errorinputSurname.setVisibility(View.GONE);
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only checks that the pincode is not blank; its length and digits are not checked here.
     */
    public final boolean validateAddress() {
        boolean result = true;

        try {
            if (inputAddress.getText().toString().trim().length() < 1) {
                errorinputAddress.setText(getString(R.string.err_msg_pincode));
                errorinputAddress.setVisibility(View.VISIBLE);
                result = false;
                requestFocus(inputAddress);
            } else {
                errorinputAddress.setVisibility(View.GONE);
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Called only from onClick, as the last of the validators.
     */
    public final boolean validateOtp() {
        boolean result = true;

        try {
            if (inputOtp.getText().toString().trim().length() < 1) {
                errorinputOtp.setText(getString(R.string.err_msg_otp));
                errorinputOtp.setVisibility(View.VISIBLE);
                result = false;
                requestFocus(inputOtp);
            } else {
                errorinputOtp.setVisibility(View.GONE);
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }



    /**
     * One instance per watched field; the stored view's id decides which field to re-check after
     * each edit.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A field that becomes blank only has its error hidden, so clearing it shows no error
            // until the next submit. Non-blank text runs the full validator, which may also move
            // focus.
            try {
                switch (view.getId()) {
                    // Only the four watched ids are handled; an edit to any other view does
                    // nothing.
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

    /**
     * The keyboard mode changes only when the view actually takes focus; if focus is refused the
     * mode is left as it was.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_add) {

                try {
                    // && stops at the first failing check, so only that field shows an error and
                    // takes focus, in the order username, first name, surname, pincode, OTP.
                    // Labels of later fields keep whatever state they had.
                    if (validateUserName() && validateFirstName() && validateSurName() && validateAddress() && validateOtp()) {

                        // Only the OTP leaves this form; the name and pincode fields are not sent,
                        // as RemitterValidate takes its other values from the session.
                        RemitterValidate(inputOtp.getText().toString().trim());

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The argument is the OTP. When the network check fails, a warning dialog is shown and no
     * request is made. Otherwise the progress dialog is shown and the request is sent; the result
     * comes back later through onStatus.
     */
    public final void RemitterValidate(final String msg) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                // Shown before the request so it covers the whole wait; showDialog does nothing if
                // it is already visible.
                showDialog();


                Map<String, String> params = new HashMap<String, String>();
                // Mobile and remitter_id come from the session, not from the form.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("mobile", session.getPrefIPayCustomer());
                params.put("remitter_id", session.getPref_IPAY_ID());
                params.put("otp", msg);
                params.put(AppConfig.FORMAT,AppConfig.JSON);

                IPayBeneficiaryValidationRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_REMITTER_VALIDATE_URL, params);

            } else {
                // No progress dialog has been shown on this path, so nothing needs hiding.
                SweetAlertDialog err = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                err.setTitleText(getString(R.string.oops));
                err.setContentText(getString(R.string.network_conn));
                err.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Called by the request manager with the server's status and message; the progress dialog is
     * closed first whatever the result.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            // "TXN0" with verified flag "0" shows the server message as a warning, and confirming
            // it closes this screen. "TXN0" with flag "1" is the success path. Any other status,
            // or "TXN0" with another flag value, gives a plain warning and keeps the form open so
            // the user can resubmit.
            if (status.equals("TXN0") && session.getPref_IPAY_IS_VERIFIED().equals("0")){

                SweetAlertDialog err = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                err.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                err.setContentText(message);
                err.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                err.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        ((Activity)CONTEXT).finish();
                    }
                });
                err.show();

            }else if (status.equals("TXN0") && session.getPref_IPAY_IS_VERIFIED().equals("1")){

                // The entered values are cleared; the username is left as it is.
                inputFirst.setText("");
                inputSurname.setText("");
                inputAddress.setText("");
                inputOtp.setText("");

                SweetAlertDialog success = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                success.setTitleText(CONTEXT.getResources().getString(R.string.success));
                success.setContentText(message);
                success.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                success.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // The tabs screen is opened with a custom transition and this activity is
                        // finished, so back does not return to the used form.
                        startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                        ((Activity)CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        ((Activity)CONTEXT).finish();
                    }
                });
                success.show();

            }else{
                // This dialog has no confirm listener, so dismissing it only closes the dialog.
                SweetAlertDialog err = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                err.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                err.setContentText(message);
                err.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The guard keeps a second submit from calling show on a dialog that is already visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard keeps dismiss from being called on a dialog that is not showing, for example after
     * a request that ran without network.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
