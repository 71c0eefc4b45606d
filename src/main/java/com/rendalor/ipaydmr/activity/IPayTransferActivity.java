/*
 * Lets the user send an amount to one beneficiary whose details arrive in the launching intent,
 * then sends the transfer request and reacts to its outcome. onCreate fills the beneficiary and
 * sender labels from the intent and SessionManager, and the text watcher checks every edit with
 * one of two rule sets, chosen by the session KYC status. The transfer button runs that check
 * again, shows a confirmation dialog, and on confirm opens PWDDialog, whose password match calls
 * onTransferCall. Every server response comes back through onStatus, which hides the progress
 * dialog, then refreshes labels, notifies the balance listeners taken from AppConfig, or shows the
 * result and re-requests remitter details and login.
 */
package com.rendalor.ipaydmr.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.TransferRequestNew;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click listener and the RequestListener for the transfer,
 * remitter-details and login requests, so onStatus receives the responses of all three.
 */
public class IPayTransferActivity extends AppCompatActivity implements
        View.OnClickListener, RequestListener {
    /**
     * Used as the Crashlytics log message in every catch block that reports to Crashlytics.
     */
    public static final String TAG = IPayTransferActivity.class.getSimpleName();
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public SessionManager session;
    public RequestListener requestListener;
    public EditText inputAmt;
    public TextView back, errorinputAmt,
            limit, sendername, bankname, ac_ifsc,
            ac_name, ac_no;
    public RadioGroup radioGroup;
    /**
     * impstype is sent as FIELD2 of the transfer; it starts as "IMPS" and changes only when the
     * radio selection changes. field1 is overwritten with bencode in the confirm handler just
     * before the password dialog opens.
     */
    public String impstype = "IMPS",field1="";
    static {
        // Lets AppCompat load vector drawables from resources; it runs once when the class loads,
        // before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Captured from AppConfig once in onCreate; any of them may be null, so onStatus checks each
     * before calling it.
     */
    public BalUpdateListener custom_balUpdateListener, home_balUpdateListener,
            ipay_balUpdateListener;
    /**
     * Filled from intent extras; they stay null when there are no extras, and onClick then never
     * shows the confirmation because bencode is null.
     */
    public String bencode,bank,acname,acno,ifsc;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the soft keyboard on entry so the amount can be typed straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_ipaytransfer);
        CONTEXT = IPayTransferActivity.this;
        // Kept in a field because it is the listener handed to every server request below.
        requestListener = this;

        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        home_balUpdateListener = AppConfig.BALUPDATELISTENER;
        ipay_balUpdateListener = AppConfig.BALUPDATELISTENER_IPAY;

        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(this);
        // Non-cancelable, so the user cannot dismiss it while a transfer is in flight; only
        // hideDialog in onStatus closes it.
        pDialog.setCancelable(false);

        CoordinatorLayout coordinator = findViewById(R.id.coordinator);

        back = findViewById(R.id.back);
        // Same behaviour as onBackPressed: go back to IPayTabsActivity and finish this screen,
        // instead of simply popping it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                ((Activity) CONTEXT).finish();
            }
        });

        sendername = findViewById(R.id.sendername);
        limit = findViewById(R.id.limit);
        inputAmt = findViewById(R.id.input_amt);
        errorinputAmt = findViewById(R.id.errorinputAmt);
        bankname = findViewById(R.id.bankname);
        ac_name = findViewById(R.id.acname);
        ac_no = findViewById(R.id.acno);
        ac_ifsc = findViewById(R.id.ifsc);


        // The extras are cast to String. A non-String value throws ClassCastException, which is
        // caught here and skips every later setText in this block, including the sender and limit
        // labels.
        try {
            Bundle intent = getIntent().getExtras();
            if (intent != null) {
                bencode = (String) intent.get(AppConfig.IPAY_INTENT_BENCODE);
                bank = (String) intent.get(AppConfig.IPAY_INTENT_BANK);
                acname = (String) intent.get(AppConfig.IPAY_INTENT_NAME);
                acno = (String) intent.get(AppConfig.IPAY_INTENT_NO);
                ifsc = (String) intent.get(AppConfig.IPAY_INTENT_IFSC);

                bankname.setText(bank);
                ac_name.setText(acname);
                ac_no.setText(acno);
                ac_ifsc.setText(ifsc);
            }
            // Shows the sender name followed by the consumed limit from the session in brackets.
            sendername.setText(session.getPref_IPAY_NAME() + " ( " + AppConfig.RUPEE_SIGN + session.getPref_IPAY_CONSUMEDLIMIT() + " )");
            // Double.valueOf normalises the stored text, so "5000" is displayed as "5000.0". A
            // non-numeric stored value throws NumberFormatException, which the catch below
            // swallows.
            limit.setText("Available Monthly Limit ₹ " + Double.valueOf(session.getPref_IPAY_REMAININGLIMIT()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        radioGroup = findViewById(R.id.radiogroup);
        // Only the two known button ids change impstype; any other checked id leaves the previous
        // mode in place.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.imps:
                        impstype = "IMPS";
                        break;
                    case R.id.neft:
                        impstype = "NEFT";
                        break;
                }
            }
        });

        // From here on, every change to the amount re-runs validation.
        inputAmt.addTextChangedListener(new MyTextWatcher(inputAmt));
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    // Validates the amount while it is typed
    public class MyTextWatcher implements TextWatcher {
        /**
         * Kept so onTextChanged can confirm the watcher is attached to the amount field.
         */
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * A lone "0" is cleared at once. The cleared text fires this watcher again with empty
         * input, which only hides the error label. Any other non-empty text is checked by the KYC
         * or non-KYC validator, chosen by whether the session KYC status equals "1".
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (this.view.getId() == R.id.input_amt) {
                try {
                    if (!inputAmt.getText().toString().trim().isEmpty()) {
                        if (inputAmt.getText().toString().trim().equals("0")) {
                            inputAmt.setText("");
                        } else {
                            if (session.getPref_IPAY_KYCSTATUS().equals("1")) {
                                validateKycAmount();
                            } else {
                                validateAmount();
                            }
                        }
                    } else {
                        errorinputAmt.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Checks run in a fixed order: empty, below the configured minimum, above the configured
     * maximum, above the remaining monthly limit. The first failing check sets its message,
     * focuses the field and returns false. For example, with minimum 100, maximum 25000 and
     * remaining limit 3000, an amount of 5000 passes the first three checks and fails the fourth,
     * showing "Available Monthly Limit ₹ 3000".
     */
    public final boolean validateAmount() {
        try {
            // From the watcher this branch is not reached, because empty text is handled there. It
            // matters when onClick validates an empty field.
            if (inputAmt.getText().toString().trim().length() < 1) {
                errorinputAmt.setText(getString(R.string.err_msg_rbl_amt));
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else if (Double.parseDouble(inputAmt.getText().toString().trim()) < Double.parseDouble(IPayConstant.IPAYDMR.getMinamt())) {
                errorinputAmt.setText(IPayConstant.IPAYDMR.getDisplaymessage());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else if (Double.parseDouble(inputAmt.getText().toString().trim()) > Double.parseDouble(IPayConstant.IPAYDMR.getMaxamt())) {
                errorinputAmt.setText(IPayConstant.IPAYDMR.getValidationmessage());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else if (Double.parseDouble(inputAmt.getText().toString().trim()) > Double.parseDouble(session.getPref_IPAY_REMAININGLIMIT())) {
                errorinputAmt.setText("Available Monthly Limit ₹ " + session.getPref_IPAY_REMAININGLIMIT());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else {
                errorinputAmt.setVisibility(View.GONE);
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
     * Same order and messages as validateAmount, except the upper bound is the fixed value 49999
     * instead of the configured maximum. The configured validation message is still shown, so
     * 49999.5 fails the third check even if the configured maximum is higher.
     */
    public final boolean validateKycAmount() {
        try {
            if (inputAmt.getText().toString().trim().length() < 1) {
                errorinputAmt.setText(getString(R.string.err_msg_rbl_amt));
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else if (Double.parseDouble(inputAmt.getText().toString().trim()) < Double.parseDouble(IPayConstant.IPAYDMR.getMinamt())) {
                errorinputAmt.setText(IPayConstant.IPAYDMR.getDisplaymessage());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else if (Double.parseDouble(inputAmt.getText().toString().trim()) > Double.parseDouble("49999")) {
                errorinputAmt.setText(IPayConstant.IPAYDMR.getValidationmessage());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else if (Double.parseDouble(inputAmt.getText().toString().trim()) > Double.parseDouble(session.getPref_IPAY_REMAININGLIMIT())) {
                errorinputAmt.setText("Available Monthly Limit ₹ " + session.getPref_IPAY_REMAININGLIMIT());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else {
                errorinputAmt.setVisibility(View.GONE);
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
     * The keyboard mode is set only when the view actually takes focus; otherwise nothing happens.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The two branches differ only in which validator runs. The confirmation dialog appears only
     * when validation passes and bencode is non-empty. A failed validation shows its own error
     * label, while a missing bencode gives no feedback at all.
     */
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_transfer) {
                try {
                    if (session.getPref_IPAY_KYCSTATUS().equals("1")) {
                        if (validateKycAmount()) {
                            if (bencode != null && bencode.length() > 0) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE);
                                // The account number is the dialog title. The body shows the name,
                                // the number and the trimmed amount, split by AppConfig.BR.
                                sweetAlertDialog.setTitleText(acno);
                                sweetAlertDialog.setContentText(acname + " ( " + acno + " ) " + AppConfig.BR + " Amount " + AppConfig.RUPEE_SIGN + inputAmt.getText().toString().trim());
                                sweetAlertDialog.setCancelText(CONTEXT.getString(R.string.cancel)).setConfirmText(CONTEXT.getString(R.string.confirm));
                                sweetAlertDialog.showCancelButton(true);

                                // Cancelling clears the amount; the watcher then sees empty text
                                // and hides the error label.
                                sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        inputAmt.setText("");
                                    }
                                });

                                // Confirming reads the amount and impstype at this moment and
                                // hands them, together with bencode, to the password dialog. The
                                // keyboard is then hidden so it does not cover the dialog.
                                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        field1 = bencode;
                                        PWDDialog(inputAmt.getText().toString().trim(), field1, impstype);
                                        View view = inputAmt;
                                        if (view != null) {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        }
                                    }
                                });
                                sweetAlertDialog.show();
                            }
                        }
                    } else {
                        // Same flow as the KYC branch; only validateAmount replaces
                        // validateKycAmount.
                        if (validateAmount()) {
                            if (bencode != null && bencode.length() > 0) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE);
                                sweetAlertDialog.setTitleText(acno);
                                sweetAlertDialog.setContentText(acname + " ( " + acno + " ) " + AppConfig.BR + " Amount " + AppConfig.RUPEE_SIGN + inputAmt.getText().toString().trim());
                                sweetAlertDialog.setCancelText(CONTEXT.getString(R.string.cancel)).setConfirmText(CONTEXT.getString(R.string.confirm));
                                sweetAlertDialog.showCancelButton(true);

                                sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        inputAmt.setText("");
                                    }
                                });

                                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        field1 = bencode;
                                        PWDDialog(inputAmt.getText().toString().trim(), field1, impstype);
                                        View view = inputAmt;
                                        if (view != null) {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        }
                                    }
                                });
                                sweetAlertDialog.show();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while the dialog is built are caught here and only printed, so
                    // they never reach the Crashlytics reporting in the outer catch.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends a login request with the stored credentials.
     */
    public final void userLogin() {
        // The stored user name and password are sent twice, as map entries and as separate
        // arguments, and the device id goes under the IP key. Without network a warning is shown
        // and nothing is sent. The response arrives in onStatus.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                LoginRequest.getInstance(CONTEXT).serverRequest(
                        requestListener,
                        session.getUSER_NAME(),
                        session.getUSER_PASS(),
                        true,
                        AppConfig.USER_LOGIN_URL,
                        params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the remitter details for the current customer.
     */
    public final void QueryBeneficiaryList() {
        // Sends the API token and the stored customer mobile. The result returns through onStatus
        // like the other requests.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("mobile", session.getPrefIPayCustomer());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                IPayRemitterDetailsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_REMITTER_DETAILS_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the money transfer request.
     */
    public final void onTransferCall(String amt, String bencode, String impstype) {
        // The progress dialog is shown only when a request is actually sent, because onStatus is
        // the only place it is dismissed. The parameters shadow the bencode and impstype fields,
        // and the values sent come from the arguments.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // MN and the remitter-details "mobile" both use the same session customer value,
                // so the transfer and the refresh that follows it refer to one customer.
                params.put(AppConfig.MN, session.getPrefIPayCustomer());
                // The operator code is a fixed "503" on every transfer.
                params.put(AppConfig.OP, "503");
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.FIELD1, bencode);
                params.put(AppConfig.FIELD2, impstype);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                TransferRequestNew.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_RECHARGE_IPAY_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Dispatches on the status string. "SUCCESS" only notifies listeners. "TXN" refreshes both
     * labels from the session, then notifies. "SIPAY" and "PIPAY" show success or pending and
     * clear the amount. Any other status shows a warning titled with the status text and keeps the
     * amount.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            // Runs first for every status, so the progress dialog opened by onTransferCall always
            // closes, whichever branch follows.
            hideDialog();
            // A null status throws NullPointerException here, and the catch at the end reports it.
            if (status.equals("SUCCESS")) {
                if (ipay_balUpdateListener != null) {
                    ipay_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");//Call Interface
                }
                if (home_balUpdateListener != null) {
                    home_balUpdateListener.onUpdate(session, null, "1", "2");//Call Interface
                }
            } else if (status.equals("TXN")) {
                sendername.setText(session.getPref_IPAY_NAME() + " ( " + AppConfig.RUPEE_SIGN + session.getPref_IPAY_CONSUMEDLIMIT() + " )");
                // The same label refresh as in onCreate, so values updated in the session before
                // this callback become visible.
                limit.setText("Available Monthly Limit ₹ " + Double.valueOf(session.getPref_IPAY_REMAININGLIMIT()).toString());
                if (ipay_balUpdateListener != null) {
                    ipay_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");//Call Interface
                }
                if (home_balUpdateListener != null) {
                    home_balUpdateListener.onUpdate(session, null, "1", "2");//Call Interface
                }
            } else if (status.equals("SIPAY")) {
                // Both requests report back through this method. A status that matches none of the
                // four named cases falls into the final branch, which sends both requests again.
                QueryBeneficiaryList();
                userLogin();
                // The final three branches all set the shared AppConfig.POSITION to 1; the first
                // two leave it unchanged.
                AppConfig.POSITION = 1;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText("SUCCESS");
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
                inputAmt.setText("");
            } else if (status.equals("PIPAY")) {
                QueryBeneficiaryList();
                userLogin();
                AppConfig.POSITION = 1;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText("PENDING");
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
                inputAmt.setText("");
            } else {
                QueryBeneficiaryList();
                userLogin();
                AppConfig.POSITION = 1;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(status);
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void showDialog() {
        // The guard stops a second show call while the dialog is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Does nothing when the dialog is not showing, so calling it on every onStatus is
        // harmless.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * super is never called, so the default back behaviour is replaced by returning to
     * IPayTabsActivity and finishing this screen.
     */
    public void onBackPressed() {
        startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
        ((Activity) CONTEXT).finish();
    }

    /**
     * Shows a non-cancelable password dialog that starts the transfer with the amount, beneficiary
     * code and mode captured at confirmation. Its cancel button only closes it; no transfer is
     * sent and the amount stays in the field.
     */
    public final void PWDDialog(String _amt, String _field1, String _field2) {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background lets the dialog layout draw its own shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.ipay_dialog_amt);

            final EditText text = dialog.findViewById(R.id.pwd);

            Button cancel = dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btn_submit = dialog.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The entry must be longer than one character and equal the stored user
                    // password. A one-character entry is therefore refused even when it matches.
                    // On a mismatch a toast is shown and the dialog stays open for another try.
                    if (text.getText().toString().length() > 1 && text.getText().toString().equals(session.getUSER_PASS())) {
                        dialog.dismiss();
                        // The dialog closes before the request is sent, and the progress dialog
                        // from onTransferCall takes its place.
                        onTransferCall(_amt, _field1, _field2);
                    } else {
                        Toast.makeText(CONTEXT, CONTEXT.getString(R.string.pls_login), Toast.LENGTH_LONG).show();
                    }
                }

            });

            dialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
