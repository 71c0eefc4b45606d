/*
 * Runs the postpaid bill payment screen. The user enters a number and amount, picks an operator
 * from a spinner and confirms in a dialog, and a recharge request goes to the server. The
 * spinner's list is built by loadOperators from the shared Constant.OP table: only enabled
 * "Postpaid" providers, with a placeholder at index 0. When the number reaches four characters,
 * getAutoLoadOperators asks the server for the operator, and onStatus moves the matching provider
 * to the top of the list. oplist, opCode and selectoperator are shared by the spinner listener,
 * onStatus and the confirm dialog; onRecharge shows the outcome and updates the stored balance.
 */
package com.rendalor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.adapter.SpinnerAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.Common;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.ItemData;
import com.rendalor.model.RechargeBean;
import com.rendalor.requestmanager.AutoLoadOperatorRequest;
import com.rendalor.requestmanager.RechargeRequest;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click handler and its own callback target for both the operator lookup
 * (RequestListener) and the recharge reply (RechargeListener).
 */
public class PostpaidActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, RechargeListener {
    /**
     * Sent as the Crashlytics log message in each catch block, just before the exception is
     * recorded.
     */
    public static final String TAG = PostpaidActivity.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Non-cancelable progress dialog, shown by onRechargeCall and dismissed in onRecharge; several
     * methods declare a local SweetAlertDialog with the same name, which hides this field inside
     * them.
     */
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public TextInputLayout inputLayoutPostpaid, inputLayoutAmount;
    public EditText inputPostpaid, inputAmount;
    public SessionManager session;
    public TextView balance, marqueetext;
    /**
     * Both listener fields are set to this activity in onCreate and passed to the request
     * singletons, which report back through onStatus and onRecharge.
     */
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    public Common common;
    /**
     * Backs the operator spinner, so a spinner position indexes straight into it; index 0 holds
     * either the placeholder or the auto-detected operator.
     */
    public ArrayList<ItemData> oplist;
    /**
     * Operator code sent as the OP parameter; set by the spinner selection listener or by
     * onStatus.
     */
    public String opCode;
    /**
     * validateOP compares selectoperator with this same literal, so the two strings must stay
     * identical for the "choose an operator" check to work.
     */
    public String respoperator = "--Choose Operator--";
    public Spinner operator;
    public String selectoperator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard starts hidden; requestFocus switches it to always visible once a validation
        // error focuses a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpaid);
        CONTEXT = PostpaidActivity.this;
        requestListener = this;
        rechargeListener = this;
        session = new SessionManager(this);
        common = new Common(this);
        //progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        //declaration of text input layout
        inputLayoutPostpaid = findViewById(R.id.input_layout_postpaidnumber);
        inputLayoutAmount = findViewById(R.id.input_layout_amountpost);
        //declaration of edit text
        inputPostpaid = findViewById(R.id.input_postpaidnumber);
        inputAmount = findViewById(R.id.input_amountpost);

        balance = findViewById(R.id.balance);
        // The stored balance is formatted through Double, so a balance of 150 is shown as the
        // rupee sign followed by 150.0.
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

        TextView textView = findViewById(R.id.mdi_clipboard_account);
        operator = findViewById(R.id.operator);
        marqueetext = findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The notice is parsed as HTML; single-line mode plus setSelected(true) is what lets a
        // TextView marquee scroll.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);
        //toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.POSTPAID_BILL_HOME);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The operator list is filled before the selection listener is attached, so the spinner
        // already has an adapter.
        loadOperators();
        operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes oplist because the spinner adapter is built from that
                    // same list.
                    selectoperator = oplist.get(position).getText();
                    if (oplist != null) {
                        // The request code is looked up from the operator's display name through a
                        // Common helper, not taken from the list item.
                        opCode = Common.opListCode(CONTEXT, selectoperator);
                    } else {
                        opCode = Common.opCodeMobile(CONTEXT, selectoperator);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both buttons route to onClick; the watcher on the number field drives operator detection
        // as the user types.
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        inputPostpaid.addTextChangedListener(new PostpaidActivity.MyTextWatcher(inputPostpaid));

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge: {
                    try {
                        // Checks run in the order number, amount, operator, and the first failure
                        // stops the click, so only one error is shown at a time.
                        if (!validateNumber()) {
                            return;
                        }
                        if (!validateAmount()) {
                            return;
                        }
                        if (!validateOP()) {
                            return;
                        }
                        // The confirm dialog shows the operator as its title and "number = amount"
                        // as its body, for example "12345 = 499".
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE);
                        pDialog.setTitleText(selectoperator);
                        pDialog.setContentText(inputPostpaid.getText().toString().trim() + " = " + inputAmount.getText().toString().trim());
                        pDialog.setCancelText(CONTEXT.getString(R.string.cancel));
                        pDialog.setConfirmText(CONTEXT.getString(R.string.confirm));
                        pDialog.showCancelButton(true);
                        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                inputPostpaid.setText("");
                                inputAmount.setText("");
                                // Cancelling clears both fields and rebuilds the operator list,
                                // which puts the spinner back on the placeholder.
                                loadOperators();
                            }
                        });
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // The fields are read here, before they are cleared below;
                                // clearing them first would send empty number and amount. The two
                                // extra fields are always empty for postpaid.
                                onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                inputPostpaid.setText("");
                                inputAmount.setText("");
                                loadOperators();
                            }
                        });
                        pDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                }
                // The cancel button resets the form the same way the dialog's cancel does.
                case R.id.cancel: {
                    inputPostpaid.setText("");
                    inputAmount.setText("");
                    loadOperators();
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Only checks that the trimmed number is not empty; there is no length or digit check. An
     * exception also yields false, which blocks the recharge.
     */
    public final boolean validateNumber() {
        try {
            if (inputPostpaid.getText().toString().trim().length() < 1) {
                inputLayoutPostpaid.setError(getString(R.string.err_msg_number));
                requestFocus(inputPostpaid);
                return false;
            } else {
                inputLayoutPostpaid.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Like validateNumber, this only rejects an empty trimmed amount; non-numeric text passes.
     */
    public final boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() < 1) {
                inputLayoutAmount.setError(getString(R.string.err_msg_amount));
                requestFocus(inputAmount);
                return false;
            } else {
                inputLayoutAmount.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
    /**
     * Returns false and shows a warning while the placeholder is selected; any exception also
     * returns false.
     */
    public final boolean validateOP() {
        try {
            if (selectoperator.equals("--Choose Operator--")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getResources().getString(R.string.select_op));
                pDialog.show();
                return false;
            }
            return true;
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Shows the keyboard only if the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the API token, the typed number prefix and the JSON format flag; the detected provider
     * code comes back through onStatus. When offline, only a warning dialog is shown.
     */
    public final void getAutoLoadOperators(String number) {
        try {
            // check internet connection
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, number);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                AutoLoadOperatorRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.AUTO_LOAD_OPERATORS_URL, params);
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
     * Acts only on the "OPCODE" message, where result holds a provider code, and only when both
     * Constant.OP and oplist have entries.
     */
    @Override
    public void onStatus(String message, String result) {
        try {
            if (message.equals("OPCODE")) {
                if (Constant.OP != null && Constant.OP.size() > 0) {
                    if (oplist != null && oplist.size() > 0) {
                        for (int i = 0; i < Constant.OP.size(); i++) {
                            if (Constant.OP.get(i).getProvidercode().equals(result)) {
                                // The first provider whose code matches and is also an enabled
                                // Postpaid entry is chosen; providers that match but are disabled
                                // or not postpaid are skipped.
                                if (Constant.OP.get(i).getProvidertype().equals("Postpaid") && Constant.OP.get(i).getIsenabled().equals("true")) {
                                    // Drops index 0 (the placeholder or an earlier detected
                                    // operator), then removes the list entry with the same name
                                    // and reinserts it at the top. Example: [placeholder, A, B, C]
                                    // with a code matching B becomes [B, A, C].
                                    oplist.remove(0);
                                    for (int j = 0; j < oplist.size(); j++) {
                                        if (oplist.get(j).getText().equals(Constant.OP.get(i).getProvidername())) {
                                            oplist.remove(j);
                                        }
                                    }
                                    oplist.add(0, new ItemData(Constant.OP.get(i).getProvidername(), Constant.OP.get(i).getProvidericon()));
                                    // Sets opCode and selectoperator directly from the table, so
                                    // the validation and confirm dialog can use them without a
                                    // manual selection.
                                    opCode = Constant.OP.get(i).getProvidercode();
                                    selectoperator = Constant.OP.get(i).getProvidername();
                                    // Stops at the first match, so at most one entry is moved.
                                    break;
                                }
                            }
                        }
                        // The adapter is rebuilt even when no provider matched, in which case
                        // oplist is shown unchanged.
                        SpinnerAdapter customSpinnerAdapter = new SpinnerAdapter(PostpaidActivity.this, R.id.txt, oplist);
                        operator.setAdapter(customSpinnerAdapter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Shows the progress dialog, then posts token, number, operator code, amount, the two extra
     * fields and the format flag; the reply arrives in onRecharge. When offline, a warning is
     * shown and the progress dialog is never opened.
     */
    public final void onRechargeCall(String mobile, String amount, String opCode, String field1, String field2) {
        try {
            // check internet connection
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mobile);
                params.put(AppConfig.OP, opCode);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FIELD1, field1);
                params.put(AppConfig.FIELD2, field2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);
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
     * Hides the progress dialog first on every path. SUCCESS, PENDING and FAILED replies store and
     * show the returned balance; any other status shows the remark without touching the balance.
     * PENDING uses the success icon, FAILED and unknown statuses the error icon.
     */
    @Override
    public void onRecharge(String status, String message, RechargeBean rechargeBean) {
        try {
            hideDialog();
            if (status.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());
                    pDialog.show();
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());
                    pDialog.show();
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());
                    pDialog.show();
                } else {
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());
                    pDialog.show();
                }
            } else {
                // When there is no recharge result, an "ERROR" status shows the server's message;
                // any other status shows the generic server string.
                if (status.equals("ERROR")) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText(getString(R.string.oops));
                    pDialog.setContentText(message);
                    pDialog.show();
                } else {
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText(getString(R.string.oops));
                    pDialog.setContentText(getString(R.string.server));
                    pDialog.show();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Holds the watched view so one watcher class can tell which field fired.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Only the number field triggers operator handling.
            if(view.getId() == R.id.input_postpaidnumber) {

                try {
                    String mobileNo = inputPostpaid.getText().toString().toLowerCase(Locale.getDefault());

                    // The lookup fires only when the text is exactly four characters long, so
                    // typing a fifth character sends nothing more. Deleting back from "1234" to
                    // "123" rebuilds the full list. A pasted longer number skips length four and
                    // is never looked up.
                    if (mobileNo.length() == 4) {
                        getAutoLoadOperators(mobileNo);
                    } else if (mobileNo.length() < 4) {
                        loadOperators();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }
    /**
     * The isShowing guard stops a second show when a request is already in progress.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard makes this a no-op when the dialog is not showing.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Builds a new list with the placeholder first, then every enabled Postpaid provider in
     * Constant.OP order. When the table is null or empty, oplist holds only the placeholder, but
     * the spinner keeps whatever adapter it had.
     */
    public final void loadOperators() {
        try {
            if (Constant.OP != null && Constant.OP.size() > 0) {

                oplist = new ArrayList<>();
                oplist.add(0, new ItemData(respoperator,""));
                // j always equals the list size, so add(j, ...) appends each provider after the
                // placeholder.
                int j = 1;
                for (int i = 0; i < Constant.OP.size(); i++) {
                    if (Constant.OP.get(i).getProvidertype().equals("Postpaid")){
                    if (Constant.OP.get(i).getIsenabled().equals("true")) {
                        oplist.add(j, new ItemData(Constant.OP.get(i).getProvidername(),Constant.OP.get(i).getProvidericon()));
                        j++;
                    }
                }
                }

                SpinnerAdapter customSpinnerAdapter = new SpinnerAdapter(PostpaidActivity.this, R.id.txt, oplist);
                operator.setAdapter(customSpinnerAdapter);
            } else {
                oplist = new ArrayList<>();
                oplist.add(0,new ItemData(respoperator,""));

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
