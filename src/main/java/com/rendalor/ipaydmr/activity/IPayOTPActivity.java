/*
 * Lets the user enter an OTP to confirm either registering or removing one beneficiary of the
 * remitter kept in the session. The mode comes from the launch extras: BenCode identifies the
 * beneficiary, and DEL set to "false" selects registration while "true" selects removal.
 * Submitting checks that the OTP is not blank and then posts the API token, remitter id,
 * beneficiary id, OTP and format to the URL for that mode. Server replies come back through
 * onStatus, which closes the progress dialog and shows an alert chosen by the reply code. Leaving
 * the screen, whether by a successful confirmation, the back label or the system back key, starts
 * the tabs activity and finishes this one.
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
import com.rendalor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRegisterValidateRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRemoveValidateRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayBeneficiaryResendOtpRequest;
import com.rendalor.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own RequestListener, so every request below passes this instance and
 * receives its reply in onStatus.
 */
public class IPayOTPActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = IPayOTPActivity.class.getSimpleName();
    public Context CONTEXT;
    public TextView back, sendername, errorinputOTP, limit;
    public EditText inputOTP;
    public ProgressDialog pDialog;
    public SessionManager session;
    public RequestListener requestListener;
    /**
     * Both fields are compared as strings. With no extras at all, BenCode stays "0", which has
     * length 1, and DEL stays "false", so the screen acts in registration mode. A DEL value other
     * than "true" or "false" matches no branch in onClick, so resend and submit then do nothing.
     */
    public String BenCode = "0", DEL = "false";

    static {
        // Runs once when the class loads, so that vector drawables inflated from resources work
        // through the compat layer.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. requestFocus switches it to always visible only after a
        // failed OTP check.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.activity_ipay_otp);
        this.CONTEXT = this;
        this.requestListener = this;
        // The session supplies the API token, the remitter id, the name and the limits used by the
        // header and by every request.
        this.session = new SessionManager(this.getApplicationContext());
        this.pDialog = new ProgressDialog(this);
        // The progress dialog cannot be cancelled by the user, so it stays up until onStatus calls
        // hideDialog.
        this.pDialog.setCancelable(false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.findViewById(R.id.coordinator);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.back = (TextView) this.findViewById(R.id.back);
        // Does the same as onBackPressed: it opens the tabs screen and finishes this one.
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IPayOTPActivity.this.startActivity(new Intent(IPayOTPActivity.this.CONTEXT, IPayTabsActivity.class));
                ((Activity) IPayOTPActivity.this.CONTEXT).finish();
            }
        });
        this.sendername = (TextView) this.findViewById(R.id.sendername);
        this.limit = (TextView) this.findViewById(R.id.limit);
        this.inputOTP = (EditText) this.findViewById(R.id.input_otp);
        this.errorinputOTP = (TextView) this.findViewById(R.id.errorinputOTP);
        TextView resend = (TextView) this.findViewById(R.id.re_otc);

        try {
            // BenCode is read from "beneficiary_id" and DEL from the extra whose key is "false".
            // Both are cast straight to String.
            Bundle e = this.getIntent().getExtras();
            if (e != null) {
                this.BenCode = (String) e.get("beneficiary_id");
                this.DEL = (String) e.get("false");
            }

            // In registration mode an OTP is requested as soon as the screen opens, so the user
            // does not have to tap resend first. In removal mode nothing is sent here.
            if (this.BenCode.length() > 0 && this.DEL.equals("false")) {
                this.resendOTP();
            }

            // The remaining limit is parsed as a Double before display, so "2500" is shown as
            // "2500.0". A value that does not parse throws, and the catch below only prints it.
            this.sendername.setText(this.session.getPref_IPAY_NAME() + " ( " + AppConfig.RUPEE_SIGN + this.session.getPref_IPAY_CONSUMEDLIMIT() + " )");
            this.limit.setText("Available Monthly Limit ₹ " + Double.valueOf(this.session.getPref_IPAY_REMAININGLIMIT()).toString());
        } catch (Exception ex) {
            // This catch only prints the stack trace, unlike the other handlers, which also report
            // to Crashlytics.
            ex.printStackTrace();
        }

        // The listeners are registered outside the try, so the buttons and the watcher still work
        // even if reading the extras or the session failed.
        this.findViewById(R.id.btn_otc).setOnClickListener(this);
        this.findViewById(R.id.re_otc).setOnClickListener(this);
        this.inputOTP.addTextChangedListener(new IPayOTPActivity.MyTextWatcher(this.inputOTP));
    }

    /**
     * Resend and submit both branch on DEL. Submit first requires validateOtp to pass and then
     * sends the trimmed OTP text.
     */
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.re_otc:
                    if (this.BenCode.length() > 0 && this.DEL.equals("false")) {
                        this.resendOTP();
                    } else if (this.BenCode.length() > 0 && this.DEL.equals("true")) {
                        this.delresendOTP();
                    }
                    break;
                case R.id.btn_otc:
                    if (this.validateOtp()) {
                        if (this.BenCode.length() > 0 && this.DEL.equals("false")) {
                            this.ValidateBeneficiaryRegistration(this.inputOTP.getText().toString().trim());
                        } else if (this.BenCode.length() > 0 && this.DEL.equals("true")) {
                            this.BeneficiaryRemove(this.inputOTP.getText().toString().trim());
                        }
                    }
            }
        } catch (Exception ex) {
            // Any failure while handling a click is logged with TAG and recorded, and the screen
            // stays open.
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * super is not called here. Back always leads to the tabs screen instead of the previous entry
     * in the back stack.
     */
    public void onBackPressed() {
        this.startActivity(new Intent(this.CONTEXT, IPayTabsActivity.class));
        ((Activity) this.CONTEXT).finish();
    }

    /**
     * Checks only that the trimmed OTP is not empty. There is no check on length or digits, so "
     * " fails while "1" passes. On failure it shows the error text and moves focus to the field.
     * It also returns false if an exception occurs.
     */
    public final boolean validateOtp() {
        try {
            String e = this.inputOTP.getText().toString().trim();
            if (e.length() < 1) {
                this.errorinputOTP.setText(this.getString(R.string.err_msg_rbl_otp));
                this.errorinputOTP.setVisibility(View.VISIBLE);
                this.requestFocus(this.inputOTP);
                return false;
            }

            this.errorinputOTP.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }

        return true;
    }

    /**
     * The keyboard mode changes only if the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * Asks for a new OTP in registration mode. No progress dialog is shown for this request. The
     * hideDialog call in onStatus does no harm here because it first checks isShowing. When
     * offline, a warning appears and no request is sent.
     */
    public final void resendOTP() {
        try {
            if (CommonsObjects.networkCheck.checkNow(this.getApplicationContext())) {
                Map<String, String> e = new HashMap<>();
                e.put(AppConfig.API_TOKEN, this.session.getUSER_API_TOKEN());
                e.put("remitter_id", this.session.getPref_IPAY_ID());
                e.put("beneficiary_id", this.BenCode);
                e.put(AppConfig.FORMAT, AppConfig.JSON);
                // The request helper is obtained with the application context, so the activity is
                // reachable only through the listener argument.
                IPayBeneficiaryResendOtpRequest.getInstance(this.getApplicationContext()).serverRequest(this.requestListener, AppConfig.IPAY_BENEFICIARY_RESEND_OTP_URL, e);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(this.CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(this.getString(R.string.oops));
                pDialog.setContentText(this.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Shows the verification progress first and then sends the same fields as resendOTP plus the
     * entered "otp".
     */
    public final void ValidateBeneficiaryRegistration(String OTP) {
        try {
            if (CommonsObjects.networkCheck.checkNow(this.getApplicationContext())) {
                this.pDialog.setMessage(AppConfig.IPAY_OTP_VERIFY);
                this.showDialog();
                Map<String, String> e = new HashMap<>();
                e.put(AppConfig.API_TOKEN, this.session.getUSER_API_TOKEN());
                e.put("remitter_id", this.session.getPref_IPAY_ID());
                e.put("beneficiary_id", this.BenCode);
                e.put("otp", OTP);
                e.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayBeneficiaryRegisterValidateRequest.getInstance(this.getApplicationContext()).serverRequest(this.requestListener, AppConfig.IPAY_BENEFICIARY_REGISTER_VALIDATE_URL, e);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(this.CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(this.getString(R.string.oops));
                pDialog.setContentText(this.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * Used for resend in removal mode. It builds the same map as resendOTP but sends it through
     * the resend-OTP request class to the beneficiary-remove URL.
     */
    public final void delresendOTP() {
        try {
            if (CommonsObjects.networkCheck.checkNow(this.getApplicationContext())) {
                Map<String, String> e = new HashMap<>();
                e.put(AppConfig.API_TOKEN, this.session.getUSER_API_TOKEN());
                e.put("remitter_id", this.session.getPref_IPAY_ID());
                e.put("beneficiary_id", this.BenCode);
                e.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayBeneficiaryResendOtpRequest.getInstance(this.getApplicationContext()).serverRequest(this.requestListener, AppConfig.IPAY_BENEFICIARY_REMOVE_URL, e);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(this.CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(this.getString(R.string.oops));
                pDialog.setContentText(this.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Submit path in removal mode. Apart from the request class and URL it mirrors
     * ValidateBeneficiaryRegistration.
     */
    public final void BeneficiaryRemove(String OTP) {
        try {
            if (CommonsObjects.networkCheck.checkNow(this.getApplicationContext())) {
                this.pDialog.setMessage(AppConfig.IPAY_OTP_VERIFY);
                this.showDialog();
                Map<String, String> e = new HashMap<>();
                e.put(AppConfig.API_TOKEN, this.session.getUSER_API_TOKEN());
                e.put("remitter_id", this.session.getPref_IPAY_ID());
                e.put("beneficiary_id", this.BenCode);
                e.put("otp", OTP);
                e.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayBeneficiaryRemoveValidateRequest.getInstance(this.getApplicationContext()).serverRequest(this.requestListener, AppConfig.IPAY_BENEFICIARY_REMOVE_VALIDATE_URL, e);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(this.CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(this.getString(R.string.oops));
                pDialog.setContentText(this.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * The progress dialog is dismissed before any alert is shown. "TXN" means the action was
     * confirmed: removal mode shows fixed text, while registration mode shows the server message,
     * and in both cases OK returns to the tabs screen. "SEND" means an OTP was sent and the user
     * stays on the screen. Any other code shows the server message as a warning.
     */
    public void onStatus(String Code, String message) {
        try {
            this.hideDialog();
            SweetAlertDialog pDialog;
            if (Code.equals("TXN")) {
                if (this.DEL.equals("true")) {
                    pDialog = new SweetAlertDialog(this.CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(this.CONTEXT.getResources().getString(R.string.success));
                    pDialog.setContentText("Beneficiary Deleted Successfully");
                    pDialog.setConfirmText(this.CONTEXT.getResources().getString(R.string.ok));
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            IPayOTPActivity.this.startActivity(new Intent(IPayOTPActivity.this.CONTEXT, IPayTabsActivity.class));
                            ((Activity) IPayOTPActivity.this.CONTEXT).finish();
                        }
                    });
                    pDialog.show();
                } else {
                    pDialog = new SweetAlertDialog(this.CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(this.CONTEXT.getResources().getString(R.string.success));
                    pDialog.setContentText(message);
                    pDialog.setConfirmText(this.CONTEXT.getResources().getString(R.string.ok));
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            IPayOTPActivity.this.startActivity(new Intent(IPayOTPActivity.this.CONTEXT, IPayTabsActivity.class));
                            ((Activity) IPayOTPActivity.this.CONTEXT).finish();
                        }
                    });
                    pDialog.show();
                }

                // Emptying the field also fires the watcher, which hides the error text because
                // the field is now blank.
                this.inputOTP.setText("");
            } else if (Code.equals("SEND")) {
                pDialog = new SweetAlertDialog(this.CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(this.getString(R.string.success));
                pDialog.setContentText(this.CONTEXT.getResources().getString(R.string.otp_send));
                pDialog.show();
            } else {
                pDialog = new SweetAlertDialog(this.CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(this.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * The isShowing guard keeps repeated calls from showing the dialog twice.
     */
    public final void showDialog() {
        if (!this.pDialog.isShowing()) {
            this.pDialog.show();
        }

    }

    /**
     * The isShowing guard makes this safe to call after requests that never showed the dialog,
     * such as the resend requests.
     */
    public final void hideDialog() {
        if (this.pDialog.isShowing()) {
            this.pDialog.dismiss();
        }

    }

    /**
     * Keeps the watched view so afterTextChanged can switch on its id. Only the OTP field is
     * handled.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                switch (this.view.getId()) {
                    case R.id.input_otp:
                        // Non-empty text always passes validateOtp, which hides a shown error.
                        // Blank text hides the error without showing it, so the error appears only
                        // when the user submits.
                        if (!IPayOTPActivity.this.inputOTP.getText().toString().trim().isEmpty()) {
                            IPayOTPActivity.this.validateOtp();
                        } else {
                            IPayOTPActivity.this.errorinputOTP.setVisibility(View.GONE);
                        }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

        }
    }
}
