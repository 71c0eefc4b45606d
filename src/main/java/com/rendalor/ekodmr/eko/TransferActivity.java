/*
 * Collects an amount, an ID proof (PAN or Aadhaar), a pincode and a device location for one payee
 * account received through intent extras, then sends them as a single transfer request. onCreate
 * reads the payee extras, wires radio groups that set impstype and impsproof, attaches watchers
 * that re-run the validators on every keystroke, and starts a location lookup. The transfer button
 * runs validateProof, validatePincode and validateAmount in that order, requires a stored
 * location, then asks for confirmation before onRechargeCall posts the request. Replies come back
 * through onStatus, and leaving the screen notifies balance and transaction listeners held in
 * AppConfig.
 */
package com.rendalor.ekodmr.eko;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ekodmr.ekorequestmanager.GetAutoCustomersRequest;
import com.rendalor.ekodmr.ekorequestmanager.TransferRequest;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.listener.TransactionsListener;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.utilities.GPSTracker;
import com.rendalor.utilities.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Serves as the click listener for the transfer and refresh buttons, and as the RequestListener
 * that TransferRequest and LoginRequest report to through onStatus.
 */
public class TransferActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = TransferActivity.class.getSimpleName();
    public TextView name, bankname, ac_name, ac_no, ac_ifsc;

    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public RadioGroup radioGroup, radiogroupproof;
    public Context CONTEXT;
    public SessionManager session;
    /**
     * These defaults match the IMPS and PAN branches of the radio listeners below. A request
     * carries these values until the user picks a different radio button.
     */
    public String impstype = "2", impsproof = "1";

    public EditText inputAmt, inputProof, inputPincode;
    public TextInputLayout inputLayoutAmount, inputLayoutProof, inputLayoutPincode;

    public Toolbar toolbar;
    /**
     * id is the payee identifier from the extras, and the transfer button does nothing while it is
     * null. latlongaccuracy stays empty until getLatLong stores a fix, and onRechargeCall sends it
     * as the last part of field2.
     */
    public String bank, acname, acno, ifsc, id, latlongaccuracy = "";
    public BalUpdateListener custom_balUpdateListener, money_balUpdateListener;
    public BalUpdateListener limit_remaining;
    public TransactionsListener transactionsListener;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Taken straight from the intent extra and placed second in field2. If the extra is absent,
     * string concatenation writes it as "null".
     */
    public String is_imps_scheduled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard open on entry. requestFocus applies the same mode again whenever
        // a validator moves focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_ekotransfer);
        CONTEXT = this;
        requestListener = this;
        // The listeners are read from static AppConfig fields once, at creation. Any of them may
        // be null, so every call to them is null-checked.
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        money_balUpdateListener = AppConfig.BALUPDATELISTENER_MONEY;
        transactionsListener = AppConfig.TRANSACTIONS_LISTENER;
        limit_remaining = AppConfig.BALUPDATELISTENER_REMAINING;

        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorprofile);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The back arrow notifies the custom, money and transactions listeners and then calls
        // onBackPressed. onBackPressed notifies those three again and also limit_remaining, so on
        // this path the first three each receive two updates.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (custom_balUpdateListener != null) {
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (money_balUpdateListener != null) {
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
                }
                if (transactionsListener != null) {
                    transactionsListener.onTransactions("0", "0", "0");
                }
                TransferActivity.this.onBackPressed();
            }
        });


        inputLayoutAmount = findViewById(R.id.input_layout_amount);
        inputAmt = (EditText) findViewById(R.id.input_amt);
        inputLayoutProof = findViewById(R.id.input_layout_proof);
        inputProof = (EditText) findViewById(R.id.input_proof);
        inputLayoutPincode = findViewById(R.id.input_layout_pincode);
        inputPincode = (EditText) findViewById(R.id.input_pincode);
        name = (TextView) findViewById(R.id.name);
        bankname = (TextView) findViewById(R.id.bankname);
        ac_name = (TextView) findViewById(R.id.acname);
        ac_no = (TextView) findViewById(R.id.acno);
        ac_ifsc = (TextView) findViewById(R.id.ifsc);
        // If an extra has the wrong type, the ClassCastException is caught here. The payee views
        // then keep their layout text and id stays null, which leaves the transfer button inert.
        // getLatLong runs only when extras are present.
        try {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                id = (String) extras.get(AppConfig.INTENT_ID);
                bank = (String) extras.get(AppConfig.INTENT_BANK);
                acname = (String) extras.get(AppConfig.INTENT_NAME);
                acno = (String) extras.get(AppConfig.INTENT_NO);
                ifsc = (String) extras.get(AppConfig.INTENT_IFSC);
                is_imps_scheduled = (String) extras.get(AppConfig.INTENT_IS_IMPS_SCHEDULED);
                name.setText("Paying to \n" + acname);
                bankname.setText("Bank : " + bank);
                ac_name.setText("A/C Name : " + acname);
                ac_no.setText("A/C Number : " + acno);
                ac_ifsc.setText("IFSC Code : " + ifsc);
                // The location lookup starts at creation. If permission is missing, the lookup
                // ends here and resumes from onRequestPermissionsResult.
                getLatLong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int ChekedId) {
                // Any checked id other than imps or neft leaves impstype unchanged.
                if (ChekedId == R.id.imps) {
                    impstype = "2";
                } else if (ChekedId == R.id.neft) {
                    impstype = "1";
                }
            }
        });


        radiogroupproof = findViewById(R.id.radiogroupproof);
        radiogroupproof.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int ChekedId) {
                // Switching the proof type changes only the hint and the rule. Text already
                // entered stays, and the next keystroke or the transfer button checks it against
                // the new rule.
                if (ChekedId == R.id.pan) {
                    impsproof = "1";
                    inputProof.setHint(getResources().getString(R.string.imps_pan));

                } else if (ChekedId == R.id.aadhaar) {
                    impsproof = "2";
                    inputProof.setHint(getResources().getString(R.string.imps_aadhaar));
                }
            }
        });

        findViewById(R.id.btn_transfer).setOnClickListener(this);
        findViewById(R.id.btn_refersh).setOnClickListener(this);

        // Each watcher is bound to its own field, so onTextChanged can branch on that field's id.
        inputProof.addTextChangedListener(new MyTextWatcher(inputProof));
        inputPincode.addTextChangedListener(new MyTextWatcher(inputPincode));
        inputAmt.addTextChangedListener(new MyTextWatcher(inputAmt));


    }

    /**
     * Checks the proof field against the rule selected by impsproof. For Aadhaar ("2") the text
     * must be non-empty, accepted by ValidationUtils.validateAadharNumber, and at least 12
     * characters after trimming. For PAN ("1") it must be non-empty and accepted by
     * validatePanNumber. On failure it sets the layout error, moves focus to the field and returns
     * false. If impsproof holds any other value, it returns true without checking.
     */
    public final boolean validateProof() {
        if (impsproof.equals("2")) {
            if (inputProof.getText().toString().trim().length() < 1) {
                inputLayoutProof.setError(getString(R.string.err_msg_aadhaar));
                requestFocus(inputProof);
                return false;
            } else if (!ValidationUtils.validateAadharNumber(inputProof.getText().toString().trim())) {
                inputLayoutProof.setError(getString(R.string.err_msg_v_aadhaar));
                requestFocus(inputProof);
                return false;
            } else if (inputProof.getText().toString().trim().length() < 12) {
                inputLayoutProof.setError(getString(R.string.err_msg_v_aadhaar));
                requestFocus(inputProof);
                return false;
            } else {
                inputLayoutProof.setErrorEnabled(false);
            }

        } else if (impsproof.equals("1")) {
            if (inputProof.getText().toString().trim().length() < 1) {
                inputLayoutProof.setError(getString(R.string.err_msg_pan));
                requestFocus(inputProof);
                return false;
            } else if (!ValidationUtils.validatePanNumber(inputProof.getText().toString().trim())) {
                inputLayoutProof.setError(getString(R.string.err_msg_v_pan));
                requestFocus(inputProof);
                return false;
            } else {
                inputLayoutProof.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Accepts a trimmed pincode of at least 6 characters: "56001" fails with err_msg_v_pincodeeko
     * and "560012" passes. There is no upper length or digit check here. Any exception is recorded
     * to Crashlytics and counts as a failure.
     */
    public final boolean validatePincode() {
        try {
            if (inputPincode.getText().toString().trim().length() < 1) {
                inputLayoutPincode.setError(getString(R.string.err_msg_pincodeeko));
                requestFocus(inputPincode);
                return false;
            } else if (inputPincode.getText().toString().trim().length() <= 5) {
                inputLayoutPincode.setError(getString(R.string.err_msg_v_pincodeeko));
                requestFocus(inputPincode);
                return false;
            } else {
                inputLayoutPincode.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Parses the amount, the minimum from EkoConstant.EKOMSG.getMinamt() and the limit from
     * session.getEKOLimit() as doubles. With a minimum of "100" and a limit of "5000", "50" shows
     * the server validation message, "6000" shows err_amt_valid and "2500" passes. A
     * NumberFormatException is not caught here. It reaches the caller, and both the watcher and
     * onClick catch it.
     */
    public final boolean validateAmount() {


        if (inputAmt.getText().toString().trim().length() < 1) {
            inputLayoutAmount.setError(getString(R.string.err_amt));
            requestFocus(inputAmt);
            return false;
        } else if (Double.parseDouble(inputAmt.getText().toString().trim()) < Double.parseDouble(EkoConstant.EKOMSG.getMinamt())) {
            inputLayoutAmount.setError("    " + EkoConstant.EKOMSG.getValidationmessage());
            requestFocus(inputAmt);
            return false;
        } else if (Double.parseDouble(inputAmt.getText().toString().trim()) > Double.parseDouble(session.getEKOLimit())) {
            inputLayoutAmount.setError(getString(R.string.err_amt_valid));
            requestFocus(inputAmt);
            return false;
        } else {
            inputLayoutAmount.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * The soft input mode is reset only when the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // This local shadows the payee id field, which is why the transfer branch writes
            // this.id.
            int id = view.getId();
            switch (id) {
                case R.id.btn_refersh:
                    try {
                        getLatLong();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.btn_transfer:
                    try {
                        if (this.id != null) {
                            // The validators run in order and stop at the first failure, so only
                            // one field's error gets focus per tap.
                            if (validateProof())
                              if (validatePincode())
                                if (validateAmount()) {
                                        // With no stored location the tap ends here and shows no
                                        // dialog. getLatLong makes this button visible only after
                                        // it stores a fix.
                                        if(latlongaccuracy != null && latlongaccuracy.length() != 0) {
                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE);
                                            sweetAlertDialog.setTitleText(acno);
                                            sweetAlertDialog.setContentText(acname + "( " + acno + " )" + " <br/>" + "  Amount " + inputAmt.getText().toString().trim());
                                            sweetAlertDialog.setCancelText(CONTEXT.getString(R.string.cancel));
                                            sweetAlertDialog.setConfirmText(CONTEXT.getString(R.string.confirm));
                                            sweetAlertDialog.showCancelButton(true);
                                            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                }
                                            });
                                            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    // The field values are read when confirm is tapped,
                                                    // not when the dialog was built. The outer class is
                                                    // named explicitly because an unqualified id here
                                                    // would resolve to the local view id.
                                                    onRechargeCall(inputAmt.getText().toString().trim(), TransferActivity.this.id, impstype, impsproof, inputProof.getText().toString().trim(), inputPincode.getText().toString().trim(), latlongaccuracy);
                                                }
                                            });
                                            sweetAlertDialog.show();

                                        }
                                    }
                            }

                    }
                    catch (Exception ec){
                        ec.printStackTrace();
                    }
                break;


            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "ONCK");
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }


    /**
     * Runs the login again with the stored credentials, so its reply also reaches onStatus through
     * requestListener. It is called after a transfer completes or is pending. Offline, it shows
     * only a warning dialog.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);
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

    /**
     * Sends one transfer. The progress dialog opened here stays up until onStatus hides it. The
     * mobile field carries the stored customer id, and FIELD1 carries the payee id.
     */
    public final void onRechargeCall(String amount, String id, String impstype, String impsproof, String proof,
                                String pincode, String accuracy) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                // Joins the options with underscores. For example, impstype "2", scheduled "0",
                // proof type "1", proof "ABCDE1234F", pincode "560001" and location
                // "12.97,77.59,20.0" give "2_0_1_ABCDE1234F_560001_12.97,77.59,20.0".
                String field2 = impstype + "_" + is_imps_scheduled + "_" + impsproof + "_" + proof + "_" + pincode + "_" + accuracy;


                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, session.getPrefEkoCustomerId());
                params.put(AppConfig.OP, "89");
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FIELD1, id);
                params.put(AppConfig.FIELD2, field2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The request is asynchronous, and its outcome arrives later in onStatus on this
                // listener.
                TransferRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.RECHARGE_EKO_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG + "ONRECEK");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Every reply first closes the progress dialog. "SUCCESS" does nothing further here.
     */
    @Override
    public void onStatus(String TAG_FROM, String message) {
        try {
            hideDialog();
            if (TAG_FROM.equals("SUCCESS")) {

            } else if (TAG_FROM.equals("EKO")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.summary));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
                // Clearing the fields fires their watchers with empty text, so the proof, pincode
                // and amount layouts each show their "empty" error after a completed transfer.
                inputProof.setText("");
                inputPincode.setText("");
                inputAmt.setText("");
                // Refreshes the session through a fresh login, then requests the customer list
                // again. The login reply comes back through this same method.
                userLogin();
                GetAutoCustomersRequest.getInstance(CONTEXT).serverRequest();
            } else if (TAG_FROM.equals("PENDING")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.summary));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
                inputProof.setText("");
                inputPincode.setText("");
                inputAmt.setText("");
                userLogin();
                GetAutoCustomersRequest.getInstance(CONTEXT).serverRequest();


            } else if (TAG_FROM.equals("FAILED")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(TAG_FROM);
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else  {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(TAG_FROM);
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Notifies all four listeners with the same fixed arguments before closing. finish() follows
     * super.onBackPressed(), so the activity also ends when the default back handling does not.
     */
    @Override
    public void onBackPressed() {
        if (custom_balUpdateListener != null) {
            custom_balUpdateListener.onUpdate(session, null, "1", "2");
        }
        if (money_balUpdateListener != null) {
            money_balUpdateListener.onUpdate(session, null, "1", "2");
        }
        if (transactionsListener != null) {
            transactionsListener.onTransactions("0", "0", "0");
        }

        if (limit_remaining != null) {
            limit_remaining.onUpdate(session, null, "1", "2");
        }
        super.onBackPressed();
        finish();
    }


    /**
     * The isShowing guard keeps repeated calls from stacking the same dialog.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }


    /**
     * The dialog is dismissed only when it is showing, so onStatus can call this for any reply.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Re-runs the validator that matches its view on every text change, so errors appear and clear
     * while the user types.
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
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            switch (view.getId()) {
                case R.id.input_amt:
                    try {
                        // A lone "0" is erased. setText re-enters this method with empty text, and
                        // validateAmount then shows err_amt. Values such as "0.5" are not caught
                        // here and go to the minimum check instead.
                        if (inputAmt.getText().toString().trim().equals("0")) {
                            inputAmt.setText("");
                        } else {
                            validateAmount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + " ON_TEXTCH");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;


                // Uses the proof rule currently selected, so the same text can pass as one proof
                // type and fail as the other.
                case R.id.input_proof:
                    try {
                        validateProof();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_pincode:
                    try {
                        validatePincode();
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

    //gps
    public final boolean checkPhonePermission() {
        // Returns true below API 23, where permissions are granted at install time, or when both
        // location permissions are held. Otherwise it requests both under request code 1 and
        // returns false. getLatLong then stops and resumes from onRequestPermissionsResult.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    return false;
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("" + TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request code used by checkPhonePermission.
        switch (requestCode) {
            case 1:
                try {
                    // Both permissions start out marked as granted, and the real results overwrite
                    // them. A permission missing from the result arrays therefore counts as
                    // granted. getLatLong then checks the actual state again before reading a
                    // location.
                    Map<String, Integer> perms = new HashMap<>();
                    perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                    perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);

                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);


                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        getLatLong();
                    } else {
                        // The snackbar stays until it is dismissed. Its action opens this app's
                        // system settings page, where the user can grant the location permission.
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE)
                                .setAction("Show", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                });
                        snackbar.show();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Does nothing without permission or a network connection, leaving the buttons and
     * latlongaccuracy unchanged. Each call builds a new GPSTracker. When a location is available,
     * it stores the fix and swaps the refresh button for the transfer button. Otherwise it does
     * the reverse and asks the user to enable location.
     */
    public final void getLatLong() {
        try {
            if (checkPhonePermission()) {
                GPSTracker gpsTracker = new GPSTracker(CONTEXT);
                if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                    // check if GPS enabled
                    if (gpsTracker.canGetLocation()) {
                        double lat = gpsTracker.getLatitude();
                        double lon = gpsTracker.getLongitude();
                        float ac = gpsTracker.getAccuracy();

                        String latStr = String.valueOf(lat);
                        String lonStr = String.valueOf(lon);
                        String acStr = String.valueOf(ac);

                        // Stores latitude, longitude and accuracy separated by commas, for example
                        // "12.97,77.59,20.0". onRechargeCall appends this string as the last
                        // underscore-separated part of field2.
                        latlongaccuracy = lat + "," + lon + "," + ac;
                        findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_refersh).setVisibility(View.GONE);

                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        findViewById(R.id.btn_transfer).setVisibility(View.GONE);
                        // Showing refresh lets the user call getLatLong again after enabling
                        // location in settings.
                        findViewById(R.id.btn_refersh).setVisibility(View.VISIBLE);
                        showSettingsAlert();
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled and offers only the settings button. That button opens the
     * system location settings under request code 1. Once location is on, the refresh button reads
     * the fix again.
     */
    public final void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getApplicationContext().getResources().getString(R.string.gpssetting));
        alertDialog.setMessage(getApplicationContext().getResources().getString(R.string.gps_enable));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getApplicationContext().getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);

            }
        });
        alertDialog.show();
    }

}
