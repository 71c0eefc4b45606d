/*
 * Screen for re-sending a money transfer to a beneficiary picked from a spinner. onCreate reads
 * the agent and amount extras and fills the spinner from the shared Constant.BENEFICIARIES list
 * through loadBene. Selecting an entry copies that beneficiary's code, name, account number and
 * IFSC into fields, and the TextViews show them. The retransfer button validates the input, asks
 * for confirmation, and then reTrans posts the request. Every server reply arrives in onStatus,
 * which hides the progress dialog, refreshes balances through listeners taken from AppConfig, and
 * after a "RETRANS" reply logs in again and shows the transaction ID.
 */
package com.rendalor.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.spdmr.sprequestdmr.ReTransferRequest;
import com.rendalor.spdmr.transfermodel.GetBeneficiariesBean;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SPReTransferActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = SPReTransferActivity.class.getSimpleName();
    public TextInputLayout inputLayoutAmount;
    public EditText inputAmt;
    public ProgressDialog pDialog;
    public Toolbar toolbar;
    /**
     * Holds this activity. Dialogs, resource lookups and request singletons all use it as their
     * context.
     */
    public Context CONTEXT;
    public SessionManager session;
    /**
     * Set to this activity in onCreate and passed to both ReTransferRequest and LoginRequest, so
     * every reply from either one is handled by onStatus.
     */
    public RequestListener requestListener;
    /**
     * Read from static AppConfig fields in onCreate. It may be null, so onStatus checks it before
     * each onUpdate call.
     */
    public BalUpdateListener custom_balUpdateListener;
    public BalUpdateListener money_balUpdateListener;

    /**
     * Value of the INTENT_AGENT extra. reTrans sends it as the TRANSREFID parameter, and it stays
     * null when the intent carries no extras.
     */
    public String aid;
    public TextView name, ac_name, ac_no, ac_ifsc;
    /**
     * These start empty, so before any selection the labels show no values. amt stays "0" and is
     * shown in the amount box when no extras are supplied.
     */
    public String acname = "", acno = "", ifsc = "", amt = "0";

    public Spinner benef;
    public ArrayList<String> beneflist;
    /**
     * respoperator is the placeholder at spinner index 0, and choosing it means no beneficiary.
     * selectbenef mirrors the spinner text, and bencode stays null until the selection listener
     * runs.
     */
    public String respoperator = "Select Beneficiary", selectbenef = "", bencode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. requestFocus switches it to always visible once the amount
        // fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_retransfer);
        CONTEXT = this;
        requestListener = this;

        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        money_balUpdateListener = AppConfig.BALUPDATELISTENER_MONEY;

        session = new SessionManager(getApplicationContext());

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        CoordinatorLayout lai_prof = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputLayoutAmount = (TextInputLayout) findViewById(R.id.input_layout_amount);
        inputAmt = (EditText) findViewById(R.id.input_amt);
        inputAmt.setLongClickable(false);

        // beneficiary
        name = (TextView) findViewById(R.id.name);
        ac_name = (TextView) findViewById(R.id.acname);
        ac_no = (TextView) findViewById(R.id.acno);
        ac_ifsc = (TextView) findViewById(R.id.ifsc);

        // acname and the other fields are still empty here, so only the label prefixes appear
        // until the spinner listener fills them in.
        name.setText("Paying to \n" + acname);
        ac_name.setText("A/C Name : " + acname);
        ac_no.setText("A/C Number : " + acno);
        ac_ifsc.setText("IFSC Code : " + ifsc);

        // The casts to String can throw if an extra has another type. The exception is only
        // printed, and aid and amt keep their defaults.
        try {
            // get the bundle data
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                aid = (String) extras.get(AppConfig.INTENT_AGENT);
                amt = (String) extras.get(AppConfig.INTENT_AMT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        inputAmt.setText(amt);

        // spinner
        benef = (Spinner) findViewById(R.id.select_paymentbenf);

        // This must run after benef is found, because loadBene sets the adapter on it. Android
        // then selects index 0, which fires the listener below once with the placeholder.
        loadBene();

        benef.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    selectbenef = benef.getSelectedItem().toString();

                    //assign bene code
                    if (beneflist != null && Constant.BENEFICIARIES != null && Constant.BENEFICIARIES.size() > 0) {
                        // Beneficiaries are matched by nickname only. The loop does not stop at
                        // the first match, so if two entries share the nickname "Home", the later
                        // one's code and account fill the fields.
                        for (int k = 0; k < Constant.BENEFICIARIES.size(); k++) {
                            if (Constant.BENEFICIARIES.get(k).getAcnickname().equals(selectbenef)) {
                                bencode = Constant.BENEFICIARIES.get(k).getBenecode();
                                acname = Constant.BENEFICIARIES.get(k).getAcnickname();
                                acno = Constant.BENEFICIARIES.get(k).getAcnumber();
                                ifsc = Constant.BENEFICIARIES.get(k).getAcifsc();
                            }
                        }
                    }

                    // Checked after the loop so the placeholder always clears every field, even
                    // when an earlier selection had set them.
                    if (selectbenef.equals(respoperator)) {
                        bencode = "";
                        acname = "";
                        acno = "";
                        ifsc = "";
                    }

                    name.setText("Paying to \n" + acname);
                    ac_name.setText("A/C Name : " + acname);
                    ac_no.setText("A/C Number : " + acno);
                    ac_ifsc.setText("IFSC Code : " + ifsc);

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        View btnCaNco = findViewById(R.id.btn_retransfer);
        btnCaNco.setOnClickListener(this);
    }

    /**
     * Compares only against the placeholder. An empty selectbenef, before the listener has ever
     * run, counts as a chosen beneficiary. A warning dialog is shown, and false returned, only
     * when the placeholder is selected.
     */
    public final boolean validateBenef() {
        boolean bene_ok = false;
        try {
            if (selectbenef.equals(respoperator)) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getResources().getString(R.string.select_benefnick));
                pDialog.show();
            } else
                bene_ok = true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bene_ok;
    }

    /**
     * Only checks that the trimmed text is non-empty; there is no numeric or range check here. For
     * example, "  " fails and shows err_amt, while "500" clears the error and passes.
     */
    public final boolean validateAmount() {

        if (inputAmt.getText().toString().trim().length() < 1) {
            inputLayoutAmount.setError(getString(R.string.err_amt));
            requestFocus(inputAmt);
            return false;
        } else {
            inputLayoutAmount.setErrorEnabled(false);
        }

        return true;
    }

    public final void requestFocus(View view) {
        // The keyboard mode is switched only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_retransfer:
                    try {
                        // The && short-circuits, so the beneficiary warning comes first and the
                        // amount is not checked while the placeholder is selected. The bencode
                        // null check keeps a request from being built before any selection has
                        // run.
                        if (validateBenef() && validateAmount() && bencode != null) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE);
                            pDialog.setTitleText(acno);
                            // The dialog shows the account name with the number in brackets, a
                            // line break from AppConfig.BR, and the trimmed amount.
                            pDialog.setContentText(acname + "( " + acno + " )" + AppConfig.BR + " Amount " + inputAmt.getText().toString().trim());
                            pDialog.setCancelText(CONTEXT.getString(R.string.cancel));
                            pDialog.setConfirmText(CONTEXT.getString(R.string.confirm));
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            });
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Runs only after confirmation. The phone comes from the
                                    // session's stored customer, the amount is read again from the
                                    // box, and aid is passed as the transfer reference.
                                    reTrans(session.getPrefCustomer(), bencode, aid, inputAmt.getText().toString().trim(), ifsc);
                                }
                            });
                            pDialog.show();
                        }
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    break;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog before posting and relies on onStatus to hide it. With no network,
     * only a warning is shown and no request is made.
     */
    public final void reTrans(String phone, String benecode, String tranrefid, String amt, String ifsc) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // "d" followed by the current time in milliseconds, giving each call its own
                // session value.
                params.put(AppConfig.SESSION, "d" + System.currentTimeMillis());
                params.put(AppConfig.NUMBER, phone);
                params.put(AppConfig.BENECODE, benecode);
                params.put(AppConfig.TRANSREFID, tranrefid);
                params.put(AppConfig.AMOUNT, amt);
                params.put(AppConfig.BENEIFSC, ifsc);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The reply is delivered to requestListener, which is this activity's onStatus.
                ReTransferRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.REINITIALIZE_URL, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Logs in again with the credentials stored in the session. Its reply also comes back to
     * onStatus through requestListener, so that method's tag branches handle login replies as
     * well.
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
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Picks a branch by the exact tag string. hideDialog runs first, so the progress dialog closes
     * whatever the outcome, and a null tag throws and is only logged.
     */
    @Override
    public void onStatus(String tag, String message) {
        try {
            hideDialog();
            // This branch only refreshes balances and shows no dialog.
            if (tag.equals("SUCCESS")) {
                if (custom_balUpdateListener != null)
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                if (money_balUpdateListener != null)
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
            } else if (tag.equals("RETRANS")) {
                // The login request goes out before the success dialog, and the message is shown
                // as the IMPS transaction ID.
                userLogin();

                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                pDialog.setContentText("IMPS Transaction ID" + AppConfig.BR + message);
                pDialog.setConfirmText("Ok");
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                pDialog.show();
            } else if (tag.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

                if (custom_balUpdateListener != null)
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                if (money_balUpdateListener != null)
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(CONTEXT.getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

                if (custom_balUpdateListener != null)
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");
                if (money_balUpdateListener != null)
                    money_balUpdateListener.onUpdate(session, null, "1", "2");
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check means a repeated reTrans call does not show the dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, which is the case when onStatus receives a login
     * reply.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly without any confirmation.
        finish();
    }

    /**
     * Builds the spinner list with the placeholder at index 0 and the nicknames after it. c always
     * equals d + 1, so two beneficiaries give three entries: the placeholder, then the first and
     * second nicknames.
     */
    public final void loadBene() {
        try {
            if (Constant.BENEFICIARIES != null && Constant.BENEFICIARIES.size() > 0) {
                int c = 1;
                beneflist = new ArrayList<>();
                beneflist.add(0, respoperator);

                for (int d = 0; d < Constant.BENEFICIARIES.size(); d++) {
                    beneflist.add(c, Constant.BENEFICIARIES.get(d).getAcnickname());
                    c++;
                }

                // Creating adapter for spinners
                ArrayAdapter<String> adapter = new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_single_choice, beneflist);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                // attaching data adapter to spinner
                benef.setAdapter(adapter);
            } else {
                // A null or empty shared list leaves only the placeholder, so validateBenef blocks
                // every transfer.
                beneflist = new ArrayList<>();
                beneflist.add(0, respoperator);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_single_choice, beneflist);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                benef.setAdapter(adapter);
            }
        } catch (Exception e) {
            // Failures are logged to Crashlytics, and the spinner is left without an adapter if
            // the error came before setAdapter.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
