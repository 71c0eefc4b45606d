/*
 * Screen that lets a logged-in account credit or debit the balance of a downstream user, with a
 * payment mode, a commission percentage and a payment note. onCreate picks the target role from
 * the session role, lays out the form, and starts two server calls: one for the user suggestion
 * list and, when AppConfig.PAYMENT_MODE is set, one for payment modes. Every request uses this
 * activity as its listener, so all results come back through onStatus, which refreshes balances,
 * fills the spinner or suggestions, or shows an alert. The submit button runs the validators in a
 * fixed order and only then posts to the add or reverse URL chosen by selectRadio. MyTextWatcher
 * revalidates fields as they are typed in and shows the amount plus commission on the button.
 */
package com.rendalor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.Common;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.Add_ReverseBalanceRequest;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.requestmanager.PaymentModeRequest;
import com.rendalor.requestmanager.UserListRequest;
import com.rendalor.utils.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click listener for the submit button and its own RequestListener for every
 * server call it starts.
 */
public class CreditAndDebitActivity extends AppCompatActivity implements View.OnClickListener ,RequestListener{

    public SessionManager session;
    public Toolbar toolbar;
    public AutoCompleteTextView inputUserName, inputAmount;

    /**
     * Starts as "Vendor" and is replaced in onCreate by the role one level below the session role;
     * onClick ignores the button when this holds the literal "user".
     */
    public String UserName, role ="Vendor";
    public EditText inputComm, inputInfo;
    public TextView dmr_current,bal_current,errorinputUserName, errorinputAmount, errorinputcomm, errorinputInfo,main_text;
    public Button btn_credit_debit;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public RadioGroup radioGroup,radiogroupdmr;
    public RadioButton debit;
    public LinearLayout dmr_view;
    public Common common;
    /**
     * 0 means credit and 1 means debit; it decides both the button label and which URL
     * add_reverseBalance posts to.
     */
    public int selectRadio=0;
    public Spinner payment;
    public ArrayList<String> modelist;
    /**
     * paymentmode is the spinner text and id the payment mode id looked up from it; both stay null
     * until the spinner reports a selection. respoperator is the placeholder text put at index 0
     * of the mode list.
     */
    public String paymentmode=null,id=null,respoperator="Payment Mode";
    public BalUpdateListener balUpdateListener;
    /**
     * Sent as the TYPE parameter; it only changes to "dmr" when the separate DMR balance option is
     * on and that radio is chosen.
     */
    public String type="main";
    public ArrayList<String> userlist;
    public RequestListener requestListener;

    /**
     * Suggested amounts shown in the amount field's drop-down; the user may still type any value.
     */
    public String[] rs = { "10","50","100","200","500","1000" , "1500", "2000", "2500","3000", "3500", "4000", "4500", "5000","5500","10000","15000","20000","25000"};
    static {
        // Allows vector drawables from resources to be used by AppCompat views on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry; requestFocus switches it to visible once a field
        // fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_credit_debit);

        CONTEXT = CreditAndDebitActivity.this;
        requestListener = this;
        // Taken from a static slot, so it may be null; onStatus checks for that before calling it.
        balUpdateListener = AppConfig.BALUPDATELISTENER;
        session = new SessionManager(getApplicationContext());
        common = new Common(CONTEXT);
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        // Each role maps to the role one tier below it, so the server is asked about users the
        // caller may fund; any role not listed here falls back to ROLE_USER.
        if(session.getUSER_ROLE().equals("Vendor")){
            role=AppConfig.ROLE_MEMBER;

        }else  if(session.getUSER_ROLE().equals("Dealer")){
            role= AppConfig.ROLE_VENDOR;

        }else  if(session.getUSER_ROLE().equals("MDealer")){
            role= AppConfig.ROLE_DEALER;

        }else  if(session.getUSER_ROLE().equals("SDealer")){
            role= AppConfig.ROLE_MDEALER;

        }else{
            role= AppConfig.ROLE_USER;

        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.credit_debit));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        inputUserName = (AutoCompleteTextView) findViewById(R.id.input_username);
        errorinputUserName = findViewById(R.id.errorinputUserName);

        // Started before the amount field and watchers are set up; its result only arrives later
        // through onStatus with code "USER".
        getUserList();

        inputAmount = (AutoCompleteTextView) findViewById(R.id.input_amount);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, rs);
        inputAmount.setAdapter(adapter);
        errorinputAmount = findViewById(R.id.errorinputAmount);

        inputComm= (EditText) findViewById(R.id.input_comm);
        errorinputcomm = findViewById(R.id.errorinputComm);

        inputInfo= (EditText) findViewById(R.id.input_info);
        errorinputInfo = findViewById(R.id.errorinputInfo);

        btn_credit_debit = (Button) findViewById(R.id.btn_credit_debit);
        main_text = findViewById(R.id.main_text);
        bal_current = (TextView) findViewById(R.id.bal_current);
        // Shows the session balance parsed as a double, so a stored value such as "1500" is shown
        // as "1500.0" after the rupee sign.
        bal_current.setText(AppConfig.RUPEE_SIGN+Double.valueOf(session.getUSER_BALANCE()).toString());

        debit = (RadioButton)findViewById(R.id.debit);
        // When reversal is not allowed the debit option is hidden, leaving credit as the only
        // choice, and the title drops the debit wording.
        if(session.getAllowReverse().equals("false")){
            debit.setVisibility(View.GONE);
            toolbar.setTitle(getResources().getString(R.string.credit));
        }

        radioGroup= (RadioGroup)findViewById(R.id.radiogroup);
        // Keeps selectRadio and the button label in step with the chosen radio; the label loses
        // any amount suffix until the amount or commission is edited again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i ==(R.id.credit))
                {
                    selectRadio=0;
                    btn_credit_debit.setText(getResources().getString(R.string.hint_credit_bal));
                }
                else if(i == (R.id.debit))
                {
                    selectRadio=1;
                    btn_credit_debit.setText(getResources().getString(R.string.hint_debit_bal));
                }
            }
        });

        dmr_view= (LinearLayout)findViewById(R.id.dmr_view);
        dmr_view= (LinearLayout)findViewById(R.id.dmr_view);
        dmr_view= (LinearLayout)findViewById(R.id.dmr_view);
        dmr_current = (TextView) findViewById(R.id.dmr_current);

        radiogroupdmr= (RadioGroup)findViewById(R.id.radiogroupdmr);
        // The DMR balance row and its radio group are only shown and wired when this session flag
        // is "true"; otherwise type stays "main" and the main label is renamed to a single account
        // balance.
        if(session.getPrefEnableSeparatedmrbalance().equals("true")){
            dmr_view.setVisibility(View.VISIBLE);
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            findViewById(R.id.dmrtext).setVisibility(View.VISIBLE);
            dmr_current.setVisibility(View.VISIBLE);
            dmr_current.setText(AppConfig.RUPEE_SIGN+ Double.valueOf(session.getDMRBAL()).toString());
            radiogroupdmr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if(i == (R.id.main)) {
                        type ="main";
                    }else if(i == (R.id.dmr)) {
                        type ="dmr";
                    }

                }
            });
        }else {
            dmr_view.setVisibility(View.GONE);
            main_text.setText(getResources().getString(R.string.acount_balance));
            findViewById(R.id.view).setVisibility(View.GONE);
            findViewById(R.id.dmrtext).setVisibility(View.GONE);
            dmr_current.setVisibility(View.GONE);
        }


        payment = (Spinner) findViewById(R.id.select_paymentmode);

        // While the flag is set the modes are fetched from the server; once a "MODE" response
        // clears it, later screens build the spinner from the cached list in loadMode.
        if(AppConfig.PAYMENT_MODE){
            getPaymentMode();
        }else {
            loadMode();
        }

        payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    // Every selection, including the placeholder, updates paymentmode, which
                    // validatePayment compares against the placeholder text.
                    paymentmode = payment.getSelectedItem().toString();
                    if(modelist!=null) {
                        // The id is only looked up when a server-built mode list exists; with the
                        // fallback placeholder-only list, modelist is null and id is left as it
                        // was.
                        CreditAndDebitActivity.this.id =Common.paymentMode(CONTEXT,paymentmode);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Getting the intent extras
        try {
            Bundle extras = getIntent().getExtras();
            if(extras!=null) {
                // A caller may pass a user name to prefill the field; the cursor is placed after
                // the last character.
                UserName = (String) extras.get(AppConfig.USERNAME);
                if(UserName!=null) {
                    inputUserName.setText(UserName);
                    inputUserName.setSelection(inputUserName.getText().length());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Watchers are attached only after the prefill above, so a prefilled name does not trigger
        // validation on entry.
        findViewById(R.id.btn_credit_debit).setOnClickListener(this);

        inputUserName.addTextChangedListener(new CreditAndDebitActivity.MyTextWatcher(inputUserName));
        inputAmount.addTextChangedListener(new CreditAndDebitActivity.MyTextWatcher(inputAmount));
        inputComm.addTextChangedListener(new CreditAndDebitActivity.MyTextWatcher(inputComm));
        inputInfo.addTextChangedListener(new CreditAndDebitActivity.MyTextWatcher(inputInfo));
    }

    /**
     * Rejects the placeholder entry at index 0 of the spinner; if paymentmode is still null
     * because no selection was reported, equals throws and the catch also returns false.
     */
    public final boolean validatePayment() {
        try {
            if (paymentmode.equals("Payment Mode")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sweetAlertDialog.setContentText(CONTEXT.getResources().getString(R.string.select_payment));
                sweetAlertDialog.show();
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Fails when no id could be resolved for the selected mode, which includes the
     * placeholder-only list case.
     */
    public final boolean validatePaymentID() {
        try {
            if (id==null) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sweetAlertDialog.setContentText(CONTEXT.getResources().getString(R.string.select_payment_id));
                sweetAlertDialog.show();
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * The trimmed name must have at least 10 characters: an empty field shows the empty message,
     * and a name of 1 to 9 characters, such as "abcde", shows the length message.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            }

            if (inputUserName.getText().toString().trim().length() <= 9) {
                errorinputUserName.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            }
            else {
                errorinputUserName.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Only checks that the amount is non-empty; its numeric form is not checked here, and an
     * exception in this block still returns true.
     */
    public final boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorinputAmount.setText(getString(R.string.err_msg_amountp));
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            } else { errorinputAmount.setVisibility(View.GONE); }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }
    /**
     * Requires some commission text; the value itself is parsed only by the text watcher when it
     * computes the button total.
     */
    public final boolean validateComm() {
        try {
            if (inputComm.getText().toString().trim().length() < 1) {
                errorinputcomm.setText(getString(R.string.err_v_msg_comm));
                errorinputcomm.setVisibility(View.VISIBLE);
                requestFocus(inputComm);
                return false;
            } else { errorinputcomm.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }
    /**
     * Requires a non-empty payment note, trimmed, so a note made only of spaces fails.
     */
    public final boolean validateInfo() {
        try {
            if (inputInfo.getText().toString().trim().length() < 1) {
                errorinputInfo.setText(getString(R.string.err_v_msg_info));
                errorinputInfo.setVisibility(View.VISIBLE);
                requestFocus(inputInfo);
                return false;
            } else { errorinputInfo.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_credit_debit:
                    // Nothing happens for the "user" role or a null role, so the button has no
                    // effect for those sessions.
                    if(role!=null && !role.equals("user")) {
                        try {
                            // The && chain stops at the first failure, so only that field shows
                            // its error or alert and takes focus; the order is name, payment mode,
                            // payment id, amount, commission, note.
                            if (validateUserName() && validatePayment() && validatePaymentID() && validateAmount() && validateComm() && validateInfo()) {
                                // All values are read and put into the request map before the
                                // fields are cleared below, so clearing does not change what is
                                // sent.
                                add_reverseBalance(selectRadio, inputUserName.getText().toString().trim(), inputAmount.getText().toString().trim(), inputComm.getText().toString().trim(), inputInfo.getText().toString().trim(), id);
                                // Clearing the fields fires their text watchers, which hide the
                                // error labels and put the button label back to its plain credit
                                // or debit text.
                                inputUserName.setText("");
                                inputAmount.setText("");
                                inputComm.setText("");
                                inputInfo.setText("");
                                // Rebuilding the spinner adapter puts the selection back on the
                                // placeholder, so the next submit needs a new payment mode choice.
                                loadMode();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the progress dialog and asks the server for payment modes; the reply arrives as "MODE"
     * in onStatus, which also hides the dialog.
     */
    public void getPaymentMode() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage("Please wait Loading.....");
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                PaymentModeRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.PAYMENTMODES_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Unlike the payment mode call, this one shows no progress dialog; the reply arrives as "USER"
     * or "NOUSER".
     */
    public void getUserList() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                UserListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USERLIST_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the transfer with the current type; select 0 goes to the add balance URL and 1 to the
     * reverse balance URL.
     */
    public final void add_reverseBalance(final int select , final String uid, final String amt, final String com, final String info,final String id) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.UID, uid);
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.PAYMENTMODEID, id);
                params.put(AppConfig.COM, com);
                params.put(AppConfig.PAYMENTINFO, info);
                // Read from the field at send time rather than passed in, so it reflects the DMR
                // radio at the moment of the click.
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // Any select value other than 0 or 1 sends nothing, closes the progress dialog it
                // just opened and shows a generic error.
                if (select == 0) {
                    Add_ReverseBalanceRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.ADDBALANCE_URL, params);
                } else if (select == 1) {
                    Add_ReverseBalanceRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.REVERSEBALANCE_URL, params);
                } else {
                    hideDialog();
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText(getString(R.string.oops));
                    sweetAlertDialog.setContentText(getString(R.string.something));
                    sweetAlertDialog.show();
                }
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Logs in again with the stored user name, password and device id, with this activity as
     * listener; it is started after a completed credit or debit.
     */
    public final void userLogin() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Single callback for every request started here; the code string chooses the branch and
     * message is only shown for "CRDR", "FAILED" and "ERROR".
     */
    @Override
    public void onStatus(String code, String message) {
        try {
            // Hidden first for every code, so each request that showed the dialog closes it
            // whatever the result.
            hideDialog();
            // Redraws both balances from the session and tells the shared balance listener, if one
            // is set, to refresh.
            if (code.equals("SUCCESS")) {
                bal_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                dmr_current.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
                if (balUpdateListener != null) {
                    balUpdateListener.onUpdate(session, null, "1", "2");
                }

            } else if (code.equals("CRDR")) {
                // After a credit or debit the app logs in again, with this activity as listener,
                // then shows the server message as a success alert.
                userLogin();
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.success));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (code.equals("MODE")) {
                // Clears the static flag before building the list, so screens created afterwards
                // use the cached modes instead of asking the server again.
                AppConfig.PAYMENT_MODE = false;
                loadMode();
            } else if (code.equals("USER")) {
                // Fills the name field's suggestion list from the cached user list.
                setAuto();
            } else if (code.equals("NOUSER")) {
                // no user suggestions to show
            } else  if (code.equals("FAILED")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else  if (code.equals("ERROR")) {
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
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Guarded so that calling it while the dialog is already open does nothing.
     */
    public final void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public final void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Builds the spinner entries as the placeholder followed by every cached payment mode name;
     * with no cached modes only the placeholder is shown and modelist is left untouched.
     */
    public final void loadMode() {
        try {
            if (Constant.PAYMENTMODE != null && Constant.PAYMENTMODE.size() > 0) {
                modelist = new ArrayList<String>();
                // Index 0 is the placeholder that validatePayment rejects, so real modes start at
                // index 1.
                modelist.add(0,respoperator);
                int j=1;
                // j runs one ahead of i, so mode i lands at position i + 1; with three cached
                // modes the list has four entries.
                for (int i = 0; i < Constant.PAYMENTMODE.size(); i++) {
                    modelist.add(j,Constant.PAYMENTMODE.get(i).getPaymentmode());
                    j++;
                }
                // Creating adapter for payment
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, modelist);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                payment.setAdapter(dataAdapter);
            } else {
                // This fallback list holds only the placeholder, so validatePayment fails until a
                // mode list is loaded.
                String[] users = {"Payment Mode",};
                // Creating adapter for payment
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, users);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                payment.setAdapter(dataAdapter);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Copies every cached user's name into the suggestion adapter for the name field.
     */
    public final void setAuto() {
        try {
            if (Constant.USELIST != null && Constant.USELIST.size() > 0) {
                userlist = new ArrayList<String>();
                for (int i = 0; i < Constant.USELIST.size(); i++) {
                    userlist.add(Constant.USELIST.get(i).getUsername());
                }
                // Creating adapter for user name suggestions
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, userlist);
                inputUserName.setAdapter(dataAdapter);
            } else {
                // With no cached users the field gets a one-entry adapter holding an empty string.
                String[] users = { "",};
                // Creating adapter for user name suggestions
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, users);
                inputUserName.setAdapter(dataAdapter);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * One watcher class serves all four fields; the view it was built with decides, by id, which
     * branch runs.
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

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Each branch validates its own field while it has text and just hides its error
                // label once it is emptied.
                switch (view.getId()) {
                    case R.id.input_username:
                        if (!inputUserName.getText().toString().trim().isEmpty()) {
                            validateUserName();
                        } else {
                            errorinputUserName.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.input_amount:
                        if (!inputAmount.getText().toString().trim().isEmpty()) {
                            validateAmount();
                            // The total is only shown when both amount and commission have text;
                            // otherwise the button label is left as it is.
                            if (inputAmount.getText().toString().equals("") || inputComm.getText().toString().equals("")) {

                            } else {
                                String amt = inputAmount.getText().toString();
                                String c = inputComm.getText().toString();
                                Double amount = Double.parseDouble(amt);
                                // Adds the commission as a percent of the amount: 1000 with 2.5
                                // gives 1000 + 10 × 2.5 = 1025, shown as "1025" by the "#.##"
                                // pattern, which keeps at most two decimals.
                                amount = amount + ((amount / 100) * Double.parseDouble(c));
                                if (selectRadio == 0) {
                                    btn_credit_debit.setText(getResources().getString(R.string.hint_credit_bal) + " " + AppConfig.RUPEE_SIGN + new DecimalFormat("#.##").format(amount));
                                } else if (selectRadio == 1) {
                                    btn_credit_debit.setText(getResources().getString(R.string.hint_debit_bal) + " " + AppConfig.RUPEE_SIGN + new DecimalFormat("#.##").format(amount));
                                }
                            }
                        } else {
                            errorinputAmount.setVisibility(View.GONE);
                            // With the amount emptied the suffix is dropped and the plain label
                            // for the current radio is restored.
                            if (selectRadio == 0) {
                                btn_credit_debit.setText(getResources().getString(R.string.hint_credit_bal));
                            } else if (selectRadio == 1) {
                                btn_credit_debit.setText(getResources().getString(R.string.hint_debit_bal));
                            }
                        }

                        break;
                    case R.id.input_comm:
                        if (!inputComm.getText().toString().trim().isEmpty()) {
                            // Same total as the amount branch, recomputed when the commission
                            // changes; text that does not parse as a number throws, the catch
                            // records it and the label stays unchanged.
                            if (inputAmount.getText().toString().equals("") || inputComm.getText().toString().equals("")) {

                            } else {
                                String amt = inputAmount.getText().toString();
                                String c = inputComm.getText().toString();
                                Double amount = Double.parseDouble(amt);
                                amount = amount + ((amount / 100) * Double.parseDouble(c));
                                if (selectRadio == 0) {
                                    btn_credit_debit.setText(getResources().getString(R.string.hint_credit_bal) + " " + AppConfig.RUPEE_SIGN + new DecimalFormat("#.##").format(amount));
                                } else if (selectRadio == 1) {
                                    btn_credit_debit.setText(getResources().getString(R.string.hint_debit_bal) + " " + AppConfig.RUPEE_SIGN + new DecimalFormat("#.##").format(amount));
                                }
                            }
                        } else {
                            errorinputcomm.setVisibility(View.GONE);
                            if (selectRadio == 0) {
                                btn_credit_debit.setText(getResources().getString(R.string.hint_credit_bal));
                            } else if (selectRadio == 1) {
                                btn_credit_debit.setText(getResources().getString(R.string.hint_debit_bal));
                            }
                        }
                        break;
                    case R.id.input_info:
                        // The note field is checked as it is typed, without any total being
                        // computed.
                        if (!inputInfo.getText().toString().trim().isEmpty()) {
                            validateInfo();
                        } else {
                            errorinputInfo.setVisibility(View.GONE);
                        }
                        break;

                }
            }catch (Exception e){
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

}
