/*
 * Handles the refund of an earlier remittance transaction. It shows the transaction details passed
 * in through Intent extras, along with the stored sender's name and monthly limit. It keeps the
 * remote session alive, requests the refund, and then submits an OTP to validate it. Each network
 * action builds a string map from session values and transaction fields and hands it to a request
 * singleton with this activity as the RequestListener. Every reply comes back through onStatus,
 * which branches on the status code and may chain further requests. Every request first checks the
 * network and shows a warning dialog when offline.
 */
package com.rendalor.rbldmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.rbldmr.rblrequestmanager.RBLAutoQueryRegistrationRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLKeepAliveRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLRefundTransactionRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLValidateRefundTransactionRequest;
import com.rendalor.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class RBLRefundActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {


    /**
     * Used as the message logged to Crashlytics before each recorded exception.
     */
    public static final String TAG = RBLRefundActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate. Used for dialogs and as the context for the keep-alive,
     * login and registration requests.
     */
    public Context CONTEXT;
    /**
     * Non-cancelable progress dialog. RefundTransaction and ValidateRefundTransaction show it, and
     * onStatus dismisses it for every status, so it stays up until a reply arrives.
     */
    public ProgressDialog pDialog;
    public TextView sendername,limit, bankname, ac_ifsc, ac_no,ac_type,ac_amt, back,errorinputOTP;
    public EditText inputOTP;
    public SessionManager session;
    public RequestListener requestListener;
    public ImageView gender;
    public String GENDER="FEMALE";
    /**
     * Filled from Intent extras in onCreate. If there are no extras they stay null, and null is
     * then put into the refund request maps, which HashMap accepts.
     */
    public String transid,ackno,acno,bencode,amt,bank,ifsc,type;

    /**
     * Copied from static AppConfig fields in onCreate. Any of them may be unset, so onStatus
     * null-checks each one before notifying it.
     */
    public BalUpdateListener custom_balUpdateListener, home_balUpdateListener,rbl_balUpdateListener;

    static {
        // Lets vector drawable resources load through AppCompat on platform versions that lack
        // native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard visible so the OTP field can be typed into straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setContentView(R.layout.activity_rblrefund);
        CONTEXT = RBLRefundActivity.this;
        // Every request below passes requestListener, so all replies land in this activity's
        // onStatus.
        requestListener = this;

        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        home_balUpdateListener = AppConfig.BALUPDATELISTENER;
        rbl_balUpdateListener = AppConfig.BALUPDATELISTENER_RBL;

        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        //Initializing CoordinatorLayout
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        //Back
        back = (TextView)findViewById(R.id.back);
        // Goes back by starting RBLTabsActivity explicitly and finishing this screen, matching
        // onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(CONTEXT, RBLTabsActivity.class);
                startActivity(in);
                ((Activity) CONTEXT).finish();
            }
        });



        sendername = (TextView)findViewById(R.id.sendername);
        limit = (TextView)findViewById(R.id.limit);
        bankname = (TextView)findViewById(R.id.bankname);
        ac_no = (TextView)findViewById(R.id.acno);
        ac_ifsc = (TextView)findViewById(R.id.ifsc);
        ac_type = (TextView)findViewById(R.id.type);
        ac_amt = (TextView)findViewById(R.id.amt);
        inputOTP = findViewById(R.id.input_otp);
        errorinputOTP = findViewById(R.id.errorinputOTP);


        // One try wraps the whole setup. If an extra is not a String, the cast throws a
        // ClassCastException and the labels, limit and KeepAlive below are skipped. The click
        // listeners attached after the catch are still set.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                transid = (String)extras.get(AppConfig.RBL_INTENT_TRANSID);
                ackno = (String)extras.get(AppConfig.RBL_INTENT_ORGACNO);
                bencode = (String)extras.get(AppConfig.RBL_INTENT_BENCODE);
                amt = (String)extras.get(AppConfig.RBL_INTENT_AMT);
                type = (String)extras.get(AppConfig.RBL_INTENT_TYPE);
                bank = (String)extras.get(AppConfig.RBL_INTENT_BANK);
                acno = (String)extras.get(AppConfig.RBL_INTENT_NO);
                ifsc = (String)extras.get(AppConfig.RBL_INTENT_IFSC);
                bankname.setText(bank);
                ac_no.setText(acno);
                ac_ifsc.setText(ifsc);
                ac_type.setText(type);
                // String concatenation turns a null amount into the text "null" after the rupee
                // sign instead of failing.
                ac_amt.setText(AppConfig.RUPEE_SIGN +amt);
            }

            if(gender != null && session.getPrefRblGender().equals(GENDER)){
                gender.setImageDrawable(ContextCompat.getDrawable(RBLRefundActivity.this, R.drawable.ic_woman));
            }
            sendername.setText(session.getPrefRblSenderName());
            // The stored limit is parsed as a Double, so "5000" is shown as "5000.0". A null or
            // non-numeric value throws, and KeepAlive is then skipped.
            limit.setText("Available Monthly Limit \u20b9 "+Double.valueOf(session.getPrefRblSenderLimit()).toString());

            // Sent once per creation and without the progress dialog. Its reply also goes through
            // onStatus, which calls hideDialog harmlessly.
            KeepAlive();
        }catch(Exception e){
            e.printStackTrace();
        }
        findViewById(R.id.re_otp).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);



    }




    /**
     * Rejects only an OTP that is empty after trimming; any non-empty length passes. On rejection
     * it shows the error label and focuses the field. An unexpected exception also returns false,
     * so the submit is not sent.
     */
    public final boolean validateOtp() {

        try {
            if (inputOTP.getText().toString().trim().length() < 1) {
                errorinputOTP.setText(getString(R.string.err_msg_rbl_otp));
                errorinputOTP.setVisibility(View.VISIBLE);
                requestFocus(inputOTP);
                return false;
            }
            errorinputOTP.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    /**
     * Re-applies the always-visible keyboard mode only when the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()) {

                // Repeats the refund request with the fields taken from the Intent. No OTP is
                // involved at this step.
                case R.id.re_otp:

                    RefundTransaction(transid,ackno,amt,bencode,type);
                    break;


                case R.id.btn_submit:
                    // The OTP is trimmed here as well as in validateOtp, so surrounding spaces
                    // never reach the request.
                    if (validateOtp()) {
                        ValidateRefundTransaction(transid,ackno,amt,bencode,type,inputOTP.getText().toString().trim());
                    }
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }





//###############  Keep Alive   #######################
public final void KeepAlive() {
    // Sends only the API token, the stored session id and the response format. No progress dialog
    // is shown, so the user is not blocked.
    try {
        // check for network connection
        if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
            params.put("SessionID", session.getPrefRblSession());
            params.put(AppConfig.FORMAT, AppConfig.JSON);


            RBLKeepAliveRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.RBL_KEEPALIVE_URL, params);

        } else {
            SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
            pDm.setTitleText(getString(R.string.oops));
            pDm.setContentText(getString(R.string.network_conn));
            pDm.show();
        }
    } catch (Exception e) {
        FirebaseCrashlytics.getInstance().log(TAG);
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }
}



    //###############  Refund Transsaction process   #######################
    public final void RefundTransaction(final String trnid, final String ackno, final String amt, final String bencode, final String type) {
        try {
            // check for network connection
            if (CommonsObjects.networkCheck.checkNow(this.getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The dialog is shown before the request is queued. Only onStatus dismisses it.
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                // The stored customer value is sent as RemitterCode here and as Mobile in
                // AutoQueryRegistration.
                params.put("RemitterCode", session.getPrefRblCustomer());
                params.put("OriginalTransactionRefNo", trnid);
                params.put("OriginalAckNo", ackno);
                params.put("BeneficiaryCode", bencode);
                params.put("Amount", amt);
                params.put("RemittanceType", type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                RBLRefundTransactionRequest.getInstance(this.getApplicationContext()).serverRequest(requestListener, AppConfig.RBL_REFUNDTRANSACTION_URL, params);

            } else {
                SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDm.setTitleText(getString(R.string.oops));
                pDm.setContentText(getString(R.string.network_conn));
                pDm.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


//###############  Validate Refund Transaction  #######################
public final void ValidateRefundTransaction(final String trnid, final String ackno, final String amt, final String bencode, final String type, final String otp) {
    // Sends the same eight refund fields as RefundTransaction plus the entered OTP, to a separate
    // URL and through a separate request singleton.
    try {
        // check for network connection
        if (CommonsObjects.networkCheck.checkNow(this.getApplicationContext())) {
            pDialog.setMessage(AppConfig.PLEASEWAIT);
            showDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
            params.put("SessionID", session.getPrefRblSession());
            params.put("RemitterCode", session.getPrefRblCustomer());
            params.put("OriginalTransactionRefNo", trnid);
            params.put("OriginalAckNo", ackno);
            params.put("BeneficiaryCode", bencode);
            params.put("Amount", amt);
            params.put("RemittanceType", type);
            params.put("OTP", otp);
            params.put(AppConfig.FORMAT, AppConfig.JSON);
            RBLValidateRefundTransactionRequest.getInstance(this.getApplicationContext()).serverRequest(requestListener, AppConfig.RBL_VALIDATEREFUNDTRANSACTION_URL, params);

        } else {
            SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
            pDm.setTitleText(getString(R.string.oops));
            pDm.setContentText(getString(R.string.network_conn));
            pDm.show();
        }
    } catch (Exception e) {
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().log(TAG);
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}

    /**
     * Logs in again with the stored user name, password, device id and registration id. It runs
     * silently, with no progress dialog, and its status arrives in onStatus like every other
     * reply.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);
            } else {
                SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDm.setTitleText(getString(R.string.oops));
                pDm.setContentText(getString(R.string.network_conn));
                pDm.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Re-queries registration for the stored customer. A QR0 reply makes onStatus refresh the
     * sender name and limit labels from the session.
     */
    public final void AutoQueryRegistration() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("Mobile", session.getPrefRblCustomer());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RBLAutoQueryRegistrationRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.RBL_QUERYREGISTRATION_URL, params);
            } else {
                SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDm.setTitleText(getString(R.string.oops));
                pDm.setContentText(getString(R.string.network_conn));
                pDm.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    //###############   RequestListener Response  #######################
    @Override
    public void onStatus(String status, String message) {
        // hideDialog runs first for every status, so no branch below needs to dismiss the progress
        // dialog.
        try {
            hideDialog();
            // For RT0, a success dialog shows the server message and the OTP field is cleared so a
            // fresh OTP can be typed.
            if(status.equals("RT0")){
                SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDm.setTitleText(CONTEXT.getString(R.string.success));
                pDm.setContentText(message);
                pDm.show();
                //Resetting edit text each step
                inputOTP.setText("");
                // Sets the shared static AppConfig.POSITION to 1, as the VRT0 branch also does.
                AppConfig.POSITION = 1;
            }
            else if(status.equals("VRT0")){
                // For VRT0, both follow-up requests are queued before the success dialog appears.
                // Their own replies, such as QR0, reach this method later as separate calls.
                AutoQueryRegistration();
                userLogin();
                SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDm.setTitleText(CONTEXT.getString(R.string.success));
                pDm.setContentText(message);
                pDm.show();
                //Resetting edit text each step
                inputOTP.setText("");
                AppConfig.POSITION = 1;
            }
            else if(status.equals("SUCCESS")){
                //Notify
                if (rbl_balUpdateListener != null) {
                    // Each listener receives the session, null and the strings "1" and "2". The
                    // three notifications run in this order, each skipped when its listener is
                    // null.
                    rbl_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (home_balUpdateListener != null) {
                    home_balUpdateListener.onUpdate(session, null, "1", "2");
                }
            }
            else if(status.equals("QR0")){
                sendername.setText(session.getPrefRblSenderName());
                // Uses the same Double formatting as onCreate, so a limit of "2500" is shown as
                // "2500.0".
                limit.setText("Available Monthly Limit \u20b9 "+Double.valueOf(session.getPrefRblSenderLimit()).toString());
            }
            else if (status.equals("ERROR")) {
                // ERROR shows the server message in a warning dialog.
                SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDm.setTitleText(getString(R.string.oops));
                pDm.setContentText(message);
                pDm.show();

            }else {
                // Any status not matched above, whichever request produced it, shows its message
                // in the same kind of warning dialog as ERROR.
                SweetAlertDialog pDm = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDm.setTitleText(getString(R.string.oops));
                pDm.setContentText(message);
                pDm.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            //Log to Firebase Crashlytics
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }

    /**
     * The isShowing guard stops a second show call when a request is sent while the dialog is
     * already up.
     */
    public final void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public final void hideDialog() {
        // The guard makes this safe to call for replies from requests that never showed the
        // dialog, such as KeepAlive or userLogin.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }



    @Override
    public void onBackPressed() {
        //code for back pressed..
        Intent in = new Intent(CONTEXT, RBLTabsActivity.class);
        // super.onBackPressed is not called. Back always starts RBLTabsActivity and finishes this
        // screen, whatever is on the back stack.
        startActivity(in);
        ((Activity)CONTEXT).finish();
    }

}
