/*
 * Runs a money-transfer screen: it shows one beneficiary's bank details and the sender's monthly
 * limit, takes an amount and a transfer mode, and sends the transfer after a confirmation dialog.
 * Beneficiary details arrive as intent extras and sender data is read from the SessionManager,
 * with a keep-alive request sent once the screen is set up. The amount is checked on every
 * keystroke and again on the transfer button. A transfer result comes back through onRecharge; on
 * SUCCESS or PENDING it starts a registration query and a re-login, and onStatus then refreshes
 * the labels or notifies the three shared balance listeners.
 */
package com.rendalor.rbldmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.rbldmr.rblrequestmanager.RBLAutoQueryRegistrationRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLKeepAliveRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLTransferRequest;
import com.rendalor.rbldmr.utils.RBLConstant;
import com.rendalor.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click handler and as the listener for both kinds of server reply, so every
 * request in this class reports back to the methods below.
 */
public class RBLTransferActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, RechargeListener {
    public static final String TAG = com.rendalor.rbldmr.activity.RBLTransferActivity.class.getSimpleName();
    public SessionManager session;
    public ProgressDialog pDialog;
    public Context CONTEXT;

    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    /**
     * The three balance listeners are copied from static AppConfig fields in onCreate and may be
     * null, which is why onStatus checks each one before use.
     */
    public BalUpdateListener custom_balUpdateListener;
    public BalUpdateListener home_balUpdateListener;
    public BalUpdateListener rbl_balUpdateListener;
    public TextView back, sendername, limit, errorinputAmt, bankname, ac_name, ac_no, ac_ifsc;


    public ImageView gender;
    /**
     * Value compared against the stored sender gender to pick the woman icon.
     */
    public String GENDER="FEMALE";
    public EditText inputAmt;
    public RadioGroup radioGroup;

    /**
     * field1 is built only when a transfer is confirmed; impstype starts as "IMPS" and changes
     * only when the radio selection changes, and it is sent as FIELD2 of the transfer.
     */
    public String field1 = "",
            impstype = "IMPS",bencode,orgackno,bank,acname,acno,ifsc;




    static {
        // Enables vector drawables loaded from resources on older platform versions; it runs once
        // when the class is loaded, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard open on entry, since the amount field is the only input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_rbltransfer);
        CONTEXT = this;

        requestListener = this;
        rechargeListener = this;
        // Copied once here, so listeners assigned to AppConfig after this point are not seen by
        // this screen.
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        home_balUpdateListener = AppConfig.BALUPDATELISTENER;
        rbl_balUpdateListener = AppConfig.BALUPDATELISTENER_RBL;


        // session manager
        session = new SessionManager(getApplicationContext());
        // Not cancelable, so it stays until hideDialog runs from onRecharge or onStatus.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);


        final CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tabs screen and finishes this one rather than returning through the
                // back stack; onBackPressed does the same.
                startActivity(new Intent(CONTEXT, com.rendalor.rbldmr.activity.RBLTabsActivity.class));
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


        try {
            final Bundle extras = getIntent().getExtras();
            // With no extras, bencode and orgackno stay null and the transfer button later does
            // nothing.
            if (extras != null) {
                bencode = (String) extras.get(AppConfig.RBL_INTENT_BENCODE);
                orgackno=(String) extras.get(AppConfig.RBL_INTENT_ORGACNO);
                bank=(String) extras.get(AppConfig.RBL_INTENT_BANK);
                acname=(String) extras.get(AppConfig.RBL_INTENT_NAME);
                acno=(String) extras.get(AppConfig.RBL_INTENT_NO);
                ifsc=(String) extras.get(AppConfig.RBL_INTENT_IFSC);



                bankname.setText(bank);
                ac_name.setText(acname);
                ac_no.setText(acno);
                ac_ifsc.setText(ifsc);

            }

            if(gender != null && session.getPrefRblGender().equals(GENDER)){
                gender.setImageDrawable(ContextCompat.getDrawable(RBLTransferActivity.this, R.drawable.ic_woman));
            }

            sendername.setText(session.getPrefRblSenderName());
            // The stored limit is parsed as a double before display, so a stored "2500" shows as
            // "2500.0".
            limit.setText("Available Monthly Limit ₹ " + Double.valueOf(session.getPrefRblSenderLimit()).toString());
            // Sits inside the try after the labels are filled, so an exception in any earlier step
            // here skips the keep-alive request.
            KeepAlive();
        } catch (Exception e) {
            e.printStackTrace();
        }

        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves impstype unchanged.
                if (checkedId == R.id.imps) {
                    impstype = "IMPS";
                } else if (checkedId == R.id.neft) {
                    impstype = "NEFT";
                }
            }
        });

        inputAmt.addTextChangedListener(new MyTextWatcher(inputAmt));
        findViewById(R.id.btn_transfer).setOnClickListener(this);

    }

    /**
     * Checks run in this order: empty, below the configured minimum, above the configured maximum,
     * above the sender's monthly limit; the first failure shows its message, focuses the field and
     * returns false. For example, with minimum 100, maximum 5000 and limit 3000, an entry of 4000
     * passes the first three checks and fails the fourth. Any parse failure, such as a limit
     * stored with a decimal point or non-digit input, lands in the catch and also returns false.
     */
    public final boolean validateAmount() {
        try {

            // An empty field is parsed as "0" so parsing cannot fail here; the empty case is still
            // reported by the first branch below.
            int amt = Integer.parseInt(inputAmt.getText().toString().trim().length() > 0 ? inputAmt.getText().toString().trim() : "0");
            int prelimit = Integer.parseInt(session.getPrefRblSenderLimit());
            int minamt = Integer.parseInt(RBLConstant.RBLDMR.getMinamt());
            int maxamt = Integer.parseInt(RBLConstant.RBLDMR.getMaxamt());
            if (inputAmt.getText().toString().trim().length() < 1) {
                errorinputAmt.setText(getString(R.string.err_msg_rbl_amt));
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else if (amt < minamt) {
                errorinputAmt.setText(RBLConstant.RBLDMR.getDisplaymessage());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;
            } else if (amt > maxamt) {
                errorinputAmt.setText(RBLConstant.RBLDMR.getValidationmessage());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;

            } else if (amt > prelimit) {
                errorinputAmt.setText("Available Monthly Limit ₹ " + session.getPrefRblSenderLimit());
                errorinputAmt.setVisibility(View.VISIBLE);
                requestFocus(inputAmt);
                return false;

            } else {
                // Hiding the message on success clears an error left by an earlier keystroke.
                errorinputAmt.setVisibility(View.GONE);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Re-applies the keyboard mode only when the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {


                case R.id.btn_transfer:
                    try {
                        // The confirmation dialog appears only when the amount is valid and both
                        // beneficiary values came in the extras; otherwise the tap has no visible
                        // effect.
                        if (validateAmount()) {
                            if (bencode != null) {
                                if (orgackno != null) {
                                    SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE);
                                    sw.setTitleText(acno);
                                    sw.setContentText(acname + " ( " + acno + " ) " + AppConfig.BR + " Amount " + AppConfig.RUPEE_SIGN + inputAmt.getText().toString().trim());
                                    sw.setCancelText(CONTEXT.getString(R.string.cancel));
                                    sw.setConfirmText(CONTEXT.getString(R.string.confirm));
                                    sw.showCancelButton(true);
                                    sw.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Cancelling clears the amount, which through the text
                                            // watcher also hides any error message.
                                            inputAmt.setText("");
                                        }
                                    });
                                    sw.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Joins the two beneficiary values with an underscore,
                                            // e.g. "B12" and "A34" give "B12_A34".
                                            field1 = bencode + "_" + orgackno;
                                            // The amount is read again at confirm time, so it is
                                            // the field's current text that is sent.
                                            onTransferCall(inputAmt.getText().toString().trim(),field1,impstype);
                                            final View vi = inputAmt;
                                            if (vi != null) {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                // Hides the keyboard after the request starts so the
                                                // progress dialog is not covered.
                                                imm.hideSoftInputFromWindow(vi.getWindowToken(), 0);
                                            }
                                        }
                                    });
                                    sw.show();

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Sends the API token and stored RBL session id; the reply goes to this activity as its
     * RequestListener. When offline, only a warning dialog is shown and no request is made.
     */
    public final void KeepAlive() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> flags = new HashMap<>();
                flags.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                flags.put("SessionID", session.getPrefRblSession());
                flags.put(AppConfig.FORMAT, AppConfig.JSON);
                RBLKeepAliveRequest.getInstance(CONTEXT)
                        .serverRequest(requestListener, AppConfig.RBL_KEEPALIVE_URL, flags);
            } else {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(getString(R.string.network_conn));
                sw.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Repeats the login with the stored user name, password, device id and registration id, so the
     * session holds fresh account data after a transfer.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> flags = new HashMap<String, String>();
                flags.put(AppConfig.UID, session.getUSER_NAME());
                flags.put(AppConfig.PWD, session.getUSER_PASS());
                flags.put(AppConfig.IP, session.getDeviceID());
                flags.put(AppConfig.REG, session.getRegID());
                flags.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, flags);
            } else {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(getString(R.string.network_conn));
                sw.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Queries the sender registration by the stored customer mobile and RBL session id; the QR0
     * branch of onStatus then re-reads the sender name and limit from the session.
     */
    public final void AutoQueryRegistration() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> flags = new HashMap<>();
                flags.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                flags.put("SessionID", session.getPrefRblSession());
                flags.put("Mobile", session.getPrefRblCustomer());
                flags.put(AppConfig.FORMAT, AppConfig.JSON);

                RBLAutoQueryRegistrationRequest.getInstance(CONTEXT)
                        .serverRequest(requestListener, AppConfig.RBL_QUERYREGISTRATION_URL, flags);
            } else {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(getString(R.string.network_conn));
                sw.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The progress dialog is shown only when the network check passes, so the offline branch
     * leaves nothing for onRecharge to hide. The reply is delivered to onRecharge through
     * rechargeListener.
     */
    public final void onTransferCall(String amt, String field1, String field2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> flags = new HashMap<>();
                flags.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                flags.put(AppConfig.MN, session.getPrefRblCustomer());
                // A fixed OP value is sent with every transfer.
                flags.put(AppConfig.OP, "89");
                flags.put(AppConfig.AMT, amt);
                flags.put(AppConfig.FIELD1, field1);
                flags.put(AppConfig.FIELD2, field2);
                flags.put(AppConfig.FORMAT, AppConfig.JSON);

                RBLTransferRequest.getInstance(CONTEXT)
                        .serverRequest(rechargeListener, AppConfig.RBL_TRANSFER_URL, flags);
            } else {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(getString(R.string.network_conn));
                sw.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRecharge(String tag, String response, RechargeBean rechargeBean) {
        try {
            // Dismissed first so the progress dialog closes whatever the outcome, including when a
            // later line throws.
            hideDialog();
            // A TRANSFER tag with a null bean falls through to the last branch and shows the raw
            // response.
            if (tag.equals("TRANSFER") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    // SUCCESS and PENDING both refresh sender data and the session, set the shared
                    // AppConfig.POSITION to 1 and clear the amount; only the dialog text differs.
                    AutoQueryRegistration();
                    userLogin();
                    AppConfig.POSITION = 1;

                    SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sw.setTitleText(rechargeBean.getStatus());
                    sw.setContentText(rechargeBean.getRemark());
                    sw.show();


                    inputAmt.setText("");

                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    AutoQueryRegistration();
                    userLogin();
                    AppConfig.POSITION = 1;
                    SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sw.setTitleText(rechargeBean.getStatus());
                    sw.setContentText(rechargeBean.getRemark());
                    sw.show();
                    inputAmt.setText("");


                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    // FAILED and unknown statuses keep the entered amount so the user can retry
                    // without retyping.
                    SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    sw.setTitleText(rechargeBean.getStatus());
                    sw.setContentText(rechargeBean.getRemark());
                    sw.show();


                } else {
                    SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    sw.setTitleText(rechargeBean.getStatus());
                    sw.setContentText(rechargeBean.getRemark());
                    sw.show();
                }
            } else if (tag.equals("ERROR")) {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(response);
                sw.show();
            } else {
                SweetAlertDialog sw = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sw.setTitleText(getString(R.string.oops));
                sw.setContentText(response);
                sw.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String tag, String message) {
        try {
            hideDialog();
            if (tag.equals("SUCCESS")) {
                if (rbl_balUpdateListener != null) {
                    rbl_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (home_balUpdateListener != null) {
                    home_balUpdateListener.onUpdate(session, null, "1", "2");
                }
            } else if (tag.equals("QR0")) {

                sendername.setText(session.getPrefRblSenderName());
                // Same formatting as in onCreate, so the refreshed limit also shows with a decimal
                // part.
                limit.setText("Available Monthly Limit ₹ " + Double.valueOf(session.getPrefRblSenderLimit()).toString());

            } else {
                if (rbl_balUpdateListener != null) {
                    rbl_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (home_balUpdateListener != null) {
                    home_balUpdateListener.onUpdate(session, null, "1", "2");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }


    @Override
    public void onBackPressed() {
        // Overrides the default back action so leaving always goes to the tabs screen.
        startActivity(new Intent(CONTEXT, com.rendalor.rbldmr.activity.RBLTabsActivity.class));
        ((Activity) CONTEXT).finish();
    }


    /**
     * Validates the amount as it is typed; the switch on the watched view's id means only the
     * amount field is handled.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int i2) {


            switch (view.getId()) {

                case R.id.input_amt:
                    try {
                        if (!inputAmt.getText().toString().trim().isEmpty()) {
                            // A lone "0" is wiped, which fires this callback again with empty text
                            // and hides the error; "00" is not equal to "0" and goes through
                            // validation instead.
                            if (inputAmt.getText().toString().trim().equals("0")) {
                                inputAmt.setText("");
                            } else {
                                validateAmount();
                            }
                        } else {
                            errorinputAmt.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Both helpers check isShowing first, so repeated calls neither show the dialog twice nor
     * dismiss one that is not shown.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
