/*
 * Runs a DTH recharge screen. onCreate reads the operator code, icon and name from the launching
 * intent, sets up the number, amount and up to two extra fields from the matching enabled entry in
 * Constant.OP, and shows the customer-info, heavy-refresh and plan shortcuts based on the operator
 * list stored in the session. The user enters either an account number (SELECT_ID "0") or a
 * customer mobile number (SELECT_ID "1"). The recharge button runs a chain of validators, asks for
 * confirmation, and then onRechargeCall posts the form, with the reply arriving in onRecharge.
 * Lookup shortcuts send requests whose replies come back through onStatus, a chosen plan amount
 * returns through onSelect, and dropdown fields use searchable dialogs built from Constant.ONE and
 * Constant.TWO.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.plan.activity.PlanActivity;
import com.rendalor.plan.model.TariffsDTHOperatorBean;
import com.rendalor.plan.planlistener.SelectListener;
import com.rendalor.plan.requestplan.DthCustInfoTariffsListRequest;
import com.rendalor.plan.requestplan.DthHeavyRequest;
import com.rendalor.requestmanager.RechargeRequest;
import com.rendalor.utils.Constant;
import com.rendalor.utils.ImageUtil;

import fancydialog.FancyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own listener for recharge replies, plan-lookup replies and plan selection,
 * so a single instance receives all three kinds of callback and updates the same views and fields.
 */
public class DthActivity extends AppCompatActivity implements View.OnClickListener,
        RechargeListener, RequestListener, SelectListener {


    /**
     * Shared progress dialog. showDialog opens it before each network request and hideDialog
     * closes it first thing in onStatus and onRecharge. onCreate makes it non-cancelable, so it
     * stays up until a reply callback runs.
     */
    public ProgressDialog pDialog;

    /**
     * Used as the prefix of Crashlytics log lines written just before an exception is recorded.
     */
    public static final String TAG = DthActivity.class.getSimpleName();

    /**
     * inputnumber holds the account number, mnno the customer mobile number, inputAmount the
     * amount, and inputfield1/inputfield2 the optional text-box fields. Each has a matching error
     * TextView that its validator toggles between VISIBLE and GONE.
     */
    public EditText inputnumber, inputAmount, inputfield1, inputfield2, mnno;

    /**
     * Display the name chosen in the dropdown dialogs. validatedropOne and validatedropTwo test
     * these texts for emptiness, not the stored dropone/droptwo values.
     */
    public EditText drop_field_one, drop_field_two;

    /**
     * The first six views are filled from the customer-info reply in onStatus. input_op shows the
     * operator name, balance shows the session balance, and the error views are driven by the
     * validators and MyTextWatcher.
     */
    public TextView CustomerName, Status, PlanName, Balance, MonthlyRecharge, NextRechargeDate,
            input_op, balance, errorNumber, errorinputAmount, marqueetext,
            errorinputfield1, errorinputfield2, errormnno, ifsc_select;

    /**
     * field1 and field2 wrap the text-box variant of each extra field, and show_drop_field_one/two
     * wrap the dropdown variant. onCreate makes at most one variant of each field visible.
     */
    public LinearLayout field1, field2, show_drop_field_one, show_drop_field_two;

    /**
     * custid and mobid form a two-way toggle that sets SELECT_ID. The amount watcher rewrites
     * recharge's label so it shows the typed amount.
     */
    public Button recharge, custid, mobid;

    public ImageView icon_img;

    /**
     * Adapter created when a dropdown dialog opens. The search watcher calls notifyDataSetChanged
     * on it, while the list itself is given fresh adapters as the query changes.
     */
    public ArrayAdapter<String> stringArrayAdapter;

    /**
     * Holds the builder of the most recently opened dropdown dialog.
     */
    public AlertDialog.Builder builder;

    /**
     * Search box inside the dropdown dialog. Each open of either dialog replaces this reference.
     */
    public EditText SEARCH_FIELD;

    /**
     * List inside the currently open dropdown dialog. Its item-click handler reads positions
     * against _one or _two.
     */
    public ListView lv;


    /**
     * Names of the Constant.ONE entries whose id equals opCode, in source order. getArrayOne
     * rebuilds it, and the search watcher replaces it with a filtered copy while a query is typed.
     */
    public ArrayList<String> _one;

    /**
     * Counterpart of _one for Constant.TWO. getArrayTwo maintains it, and the second dialog's
     * search box filters it.
     */
    public ArrayList<String> _two;


    /**
     * Values, not display names, of the tapped dropdown rows. They stay null until a row is
     * tapped, and are passed as field values to onRechargeCall when the matching field is a
     * dropdown.
     */
    public String dropone, droptwo;

    /**
     * Alias for this activity, used wherever a Context is needed for dialogs, request singletons
     * and intents.
     */
    public Context CONTEXT;

    public Toolbar toolbar;

    public SessionManager session;

    /**
     * These three listener fields all point back to this activity. The request singletons receive
     * them, so each reply is delivered to the matching callback here.
     */
    public RechargeListener rechargeListener;

    public RequestListener requestListener;

    public SelectListener selectListener;

    /**
     * Operator entries parsed from the session's DTH operator JSON. setMobileOP and setCustInfo
     * each rebuild it from scratch.
     */
    public List<TariffsDTHOperatorBean> TARIFFS;

    /**
     * Labels of the dropdown fields. They serve as the search hint in the dialogs and as the
     * warning text when a mandatory dropdown is left empty.
     */
    public String select_drop_one = "";
    public String select_drop_two = "";

    /**
     * Operator name from the intent. It is shown as the screen's operator label and as the
     * confirmation dialog's subtitle.
     */
    public String selectoperator = "";

    /**
     * opCode from the intent drives the Constant.OP match, the dropdown filtering, the operator
     * lookups and the OP request parameter. validateOP stops a recharge when it is null or empty.
     * url_icon is the image loaded into icon_img.
     */
    public String opCode = "", url_icon = "";

    /**
     * setMobileOP fills OPCODE and OPNAME from the matching session operator entry, and they are
     * passed on to PlanActivity. setCustInfo sets both CUSTINFO and OPHEAVY to that entry's
     * custinfo, and they are substituted into the two lookup URLs. All four keep their previous
     * values when no entry's code matches.
     */
    public String
            OPCODE = "",
            OPNAME = "",
            CUSTINFO = "",
            OPHEAVY = "";


    /**
     * These defaults apply when no enabled Constant.OP entry matches opCode. In that case numbers
     * of 1 to 16 characters and amounts from 1 to 100000 pass validation.
     */
    public int
            mnlengthmin = 1,
            mnlengthmax = 16,
            minamt = 1,
            maxamt = 100000;

    /**
     * For field 1, showfield1 says whether the field is used. onCreate then sets exactly one of
     * field1type_down or field1type_text. The confirmation handler picks the source of the
     * submitted value from these flags.
     */
    public boolean
            showfield1 = false,
            field1type_down = false,
            field1type_text = false;

    /**
     * Same three flags for field 2, set by onCreate from the operator's field-2 settings.
     */
    public boolean
            showfield2 = false,
            field2type_down = false,
            field2type_text = false;

    /**
     * Only when a flag is true do the matching text or dropdown validators demand a non-empty
     * value.
     */
    public boolean
            field1ismandatory = false,
            field2ismandatory = false;


    /**
     * Error texts. onCreate appends the operator's labels, so an amount label of "Amount" gives
     * "invalid Amount".
     */
    public String invalidnumber = "invalid ";
    public String invalidf1 = "invalid ";
    public String invalidf2 = "invalid ";
    public String invalidamt = "invalid ";

    /**
     * "0" means recharge by account number and "1" by customer mobile number. It decides which of
     * the two number validators actually checks anything, and whether onRechargeCall maps the
     * operator code through opcode.
     */
    public String SELECT_ID = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the keyboard starts hidden. The requestFocus calls later in
        // onCreate switch the mode to always visible if the number field accepts focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);


        CONTEXT = DthActivity.this;

        rechargeListener = this;

        requestListener = this;

        selectListener = this;

        // Publishes this instance in a shared static field, so other screens holding that
        // reference can deliver a chosen plan to onSelect.
        AppConfig.SELECTLISTENER_DTH = this;

        session = new SessionManager(CONTEXT);

        pDialog = new ProgressDialog(this);

        pDialog.setCancelable(false);

        try {

            // All extras are cast to String. A missing extra yields null, and a non-String one
            // throws ClassCastException, which the catch logs, leaving the later fields at their
            // defaults.
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {

                String OPERATORCIRCLE;

                OPERATORCIRCLE = (String) bundle.get(AppConfig.SELECTTYPE);

                opCode = (String) bundle.get(AppConfig.OPCODE);

                url_icon = (String) bundle.get(AppConfig.OPICON);

                selectoperator = (String) bundle.get(AppConfig.OPNAME);


                // Both calls come after setContentView because they toggle shortcut buttons that
                // live in this layout.
                setMobileOP(opCode);

                setCustInfo(opCode);
            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

        }


        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getResources().getString(R.string.TITLE_DTH_HOME));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueetext = (TextView) findViewById(R.id.marqueetext);

        marqueetext.setSingleLine(true);

        // The notice is rendered from HTML. setSelected(true) is needed because a TextView only
        // runs marquee scrolling while selected.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));

        marqueetext.setSelected(true);

        balance = (TextView) findViewById(R.id.balance);

        // The stored balance is parsed as a double and printed with Double.toString, so a stored
        // "150" appears as the rupee sign followed by 150.0.
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());


        icon_img = findViewById(R.id.icon);

        ImageUtil.displayImage(icon_img, url_icon, null);

        input_op = (TextView) findViewById(R.id.input_op);

        input_op.setText(selectoperator);


        LinearLayout selectcustmob = (LinearLayout) findViewById(R.id.select);

        custid = (Button) findViewById(R.id.custid);

        mobid = (Button) findViewById(R.id.mobid);

        // The initial toggle look matches SELECT_ID "0": custid is highlighted and mobid is plain.
        custid.setTextColor(Color.WHITE);

        custid.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));

        mobid.setTextColor(Color.BLACK);

        mobid.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));

        findViewById(R.id.custid).setOnClickListener(this);

        findViewById(R.id.mobid).setOnClickListener(this);


        inputnumber = (EditText) findViewById(R.id.input_number);

        requestFocus(inputnumber);

        errorNumber = (TextView) findViewById(R.id.errorNumber);


        mnno = (EditText) findViewById(R.id.mnno);

        errormnno = (TextView) findViewById(R.id.errormnno);

        // mnno, inputnumber and inputAmount get their watchers unconditionally. The field-1 and
        // field-2 watchers are attached further down, and only when an enabled operator entry
        // matches.
        mnno.addTextChangedListener(new DthActivity.MyTextWatcher(mnno));


        inputAmount = (EditText) findViewById(R.id.input_amount);

        errorinputAmount = (TextView) findViewById(R.id.errorinputAmount);


        recharge = (Button) findViewById(R.id.recharge);


        findViewById(R.id.recharge).setOnClickListener(this);


        findViewById(R.id.mdi_customerinfo).setOnClickListener(this);

        findViewById(R.id.mdi_dthplan).setOnClickListener(this);

        findViewById(R.id.mdi_dthheavy).setOnClickListener(this);


        inputnumber.addTextChangedListener(new DthActivity.MyTextWatcher(inputnumber));

        inputAmount.addTextChangedListener(new DthActivity.MyTextWatcher(inputAmount));


        CustomerName = (TextView) findViewById(R.id.CustomerName);

        Status = (TextView) findViewById(R.id.planstatus);

        PlanName = (TextView) findViewById(R.id.planname);

        Balance = (TextView) findViewById(R.id.planbal);

        MonthlyRecharge = (TextView) findViewById(R.id.planmonthlyrecharge);

        NextRechargeDate = (TextView) findViewById(R.id.nextrechargedate);


        requestFocus(inputnumber);


        try {

            show_drop_field_one = (LinearLayout) findViewById(R.id.show_drop_field_one);

            drop_field_one = (EditText) findViewById(R.id.drop_field_one);

            findViewById(R.id.search).setOnClickListener(this);

            field1 = (LinearLayout) findViewById(R.id.field1);

            inputfield1 = (EditText) findViewById(R.id.input_field1);

            errorinputfield1 = (TextView) findViewById(R.id.errorinputfield1);


            show_drop_field_two = (LinearLayout) findViewById(R.id.show_drop_field_two);

            drop_field_two = (EditText) findViewById(R.id.drop_field_two);

            findViewById(R.id.search_two).setOnClickListener(this);

            field2 = (LinearLayout) findViewById(R.id.field2);

            inputfield2 = (EditText) findViewById(R.id.input_field2);

            errorinputfield2 = (TextView) findViewById(R.id.errorinputfield2);

            // Scans the whole of Constant.OP. Every entry whose provider code equals opCode and
            // whose enabled flag is the string "true" applies its settings, so if several match,
            // the last one's settings remain.
            if (Constant.OP != null && Constant.OP.size() > 0) {

                for (int i = 0; i < Constant.OP.size(); i++) {

                    if (Constant.OP.get(i).getProvidercode().equals(opCode)) {

                        if (Constant.OP.get(i).getIsenabled().equals("true")) {

                            inputnumber.setHint(Constant.OP.get(i).getMnlabel());

                            mnlengthmin = Constant.OP.get(i).getMnlengthmin();

                            mnlengthmax = Constant.OP.get(i).getMnlengthmax();


                            // The number's data type picks the keyboard. Any value other than
                            // these two leaves the input type set by the layout.
                            if (Constant.OP.get(i).getMndatatype().equals("ALPHANUMERIC")) {

                                inputnumber.setInputType(InputType.TYPE_CLASS_TEXT);

                            } else if (Constant.OP.get(i).getMndatatype().equals("NUMERIC")) {

                                inputnumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                            }

                            inputAmount.setHint(Constant.OP.get(i).getAmtlabel());

                            minamt = Constant.OP.get(i).getMinamt();

                            maxamt = Constant.OP.get(i).getMaxamt();


                            // A field is shown as a text box only when showfield1 is "true" and
                            // its type is "textbox". Its data type picks the keyboard, and unknown
                            // types fall back to text.
                            if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textbox")) {

                                showfield1 = true;

                                field1type_text = true;


                                field1.setVisibility(View.VISIBLE);

                                inputfield1.setHint(Constant.OP.get(i).getField1label());

                                if (Constant.OP.get(i).getField1datatype().equals("ALPHANUMERIC")) {

                                    inputfield1.setInputType(InputType.TYPE_CLASS_TEXT);

                                } else if (Constant.OP.get(i).getField1datatype().equals("NUMERIC")) {

                                    inputfield1.setInputType(InputType.TYPE_CLASS_NUMBER);

                                } else {

                                    inputfield1.setInputType(InputType.TYPE_CLASS_TEXT);

                                }

                                field1ismandatory = Constant.OP.get(i).isField1ismandatory();

                            } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("dropdown")) {

                                showfield1 = true;

                                field1type_down = true;

                                show_drop_field_one.setVisibility(View.VISIBLE);

                                select_drop_one = Constant.OP.get(i).getField1label();

                                drop_field_one.setHint(select_drop_one);

                                getArrayOne();

                                field1ismandatory = Constant.OP.get(i).isField1ismandatory();

                            } else {

                                showfield1 = false;

                                field1type_text = false;

                                field1.setVisibility(View.GONE);

                                field1type_down = false;

                                show_drop_field_one.setVisibility(View.GONE);

                            }

                            // Field 2 follows the same rules as field 1, using the field-2
                            // settings and getArrayTwo.
                            if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textbox")) {

                                showfield2 = true;

                                field2type_text = true;

                                field2.setVisibility(View.VISIBLE);

                                inputfield2.setHint(Constant.OP.get(i).getField2label());

                                if (Constant.OP.get(i).getField2datatype().equals("ALPHANUMERIC")) {

                                    inputfield2.setInputType(InputType.TYPE_CLASS_TEXT);

                                } else if (Constant.OP.get(i).getField2datatype().equals("NUMERIC")) {

                                    inputfield2.setInputType(InputType.TYPE_CLASS_NUMBER);

                                } else {

                                    inputfield2.setInputType(InputType.TYPE_CLASS_TEXT);

                                }

                                field2ismandatory = Constant.OP.get(i).isField2ismandatory();

                            } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("dropdown")) {

                                showfield2 = true;

                                field2type_down = true;

                                show_drop_field_two.setVisibility(View.VISIBLE);

                                select_drop_two = Constant.OP.get(i).getField2label();

                                drop_field_two.setHint(select_drop_two);

                                getArrayTwo();

                                field2ismandatory = Constant.OP.get(i).isField2ismandatory();

                            } else {

                                showfield2 = false;

                                field2type_down = false;

                                show_drop_field_two.setVisibility(View.GONE);

                                field2type_text = false;

                                field2.setVisibility(View.GONE);

                            }


                            boolean enablefetchbill = Constant.OP.get(i).isEnablefetchbill();


                            // Error texts combine "invalid " with the operator's labels, e.g. a
                            // number label "Card No" gives "invalid Card No".
                            invalidnumber = "invalid " + Constant.OP.get(i).getMnlabel();

                            invalidf1 = "invalid " + Constant.OP.get(i).getField1label();

                            invalidf2 = "invalid " + Constant.OP.get(i).getField2label();

                            invalidamt = "invalid " + Constant.OP.get(i).getAmtlabel();


                            // These watchers are added only inside the matched-operator branch. If
                            // no entry matches, typing in the extra fields does not trigger
                            // validation.
                            inputfield1.addTextChangedListener(new DthActivity.MyTextWatcher(inputfield1));

                            inputfield2.addTextChangedListener(new DthActivity.MyTextWatcher(inputfield2));

                        }
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }

//__________________________________________Click Listener_____________________________________________________

    @Override
    public void onClick(View view) {

        // The outer try catches anything the per-case blocks do not, so a click never crashes the
        // activity.
        try {

            switch (view.getId()) {

                case R.id.custid:

                    try {

                        // Switches to account-number mode: shows the number row, hides the
                        // customer-number row and restores the toggle colours.
                        SELECT_ID = "0";

                        custid.setTextColor(Color.WHITE);

                        findViewById(R.id.custid).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));

                        mobid.setTextColor(Color.BLACK);

                        findViewById(R.id.mobid).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));

                        View rel_btn = findViewById(R.id.number);

                        rel_btn.setVisibility(View.VISIBLE);

                        View cust_btn = findViewById(R.id.show_cust_no);

                        cust_btn.setVisibility(View.GONE);


                        // Re-running both lookups restores the plan, customer-info and
                        // heavy-refresh shortcuts that the mobid case hides.
                        setMobileOP(opCode);

                        setCustInfo(opCode);

                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().recordException(e);

                    }


                    break;

                case R.id.mobid:

                    try {

                        // Switches to customer-number mode. From here validateCustomerNumber
                        // checks mnno, validateNumber skips its checks, and onRechargeCall maps
                        // the operator code.
                        SELECT_ID = "1";

                        custid.setTextColor(Color.BLACK);

                        findViewById(R.id.custid).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));

                        mobid.setTextColor(Color.WHITE);

                        findViewById(R.id.mobid).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));


                        View rel_btn = findViewById(R.id.number);

                        rel_btn.setVisibility(View.GONE);

                        View cust_btn = findViewById(R.id.show_cust_no);

                        cust_btn.setVisibility(View.VISIBLE);


                        // The shortcuts need the account number, so they are hidden in this mode
                        // until custid is tapped again.
                        findViewById(R.id.mdi_dthplan).setVisibility(View.GONE);

                        findViewById(R.id.mdi_customerinfo).setVisibility(View.GONE);

                        findViewById(R.id.mdi_dthheavy).setVisibility(View.GONE);


                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().recordException(e);

                    }

                    break;

                case R.id.recharge:

                    try {

                        // The checks short-circuit in this order, so only the first failing
                        // validator shows its message. For example, with a too-short number and an
                        // empty amount, only the number error appears. In mode "0"
                        // validateCustomerNumber passes without checking, and in mode "1"
                        // validateNumber does.
                        if (validateOP() && validateNumber() && validateCustomerNumber()
                                && validatedropOne() && validateTextOne()

                                && validatedropTwo() && validateTextTwo() &&

                                validateAmount()) {

                            // Confirmation dialog showing the operator icon, the amount as title,
                            // the operator name and the typed account number. Nothing is sent
                            // until the positive button is pressed.
                            final FancyAlertDialog.Builder alert = new FancyAlertDialog.Builder(this);

                            alert.setImageDrawable(icon_img.getDrawable());

                            alert.setTextTitle(AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());

                            alert.setTextSubTitle(selectoperator);

                            alert.setBody(inputnumber.getText().toString().trim());

                            alert.setNegativeColor(R.color.red);

                            alert.setNegativeButtonText(getResources().getString(R.string.cancel));
                            alert.setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {

                                    // Cancelling dismisses the dialog and clears the number and
                                    // amount, so the user starts over.
                                    dialog.dismiss();

                                    inputnumber.setText("");

                                    inputAmount.setText("");
                                }
                            });

                            alert.setPositiveButtonText(getResources().getString(R.string.Continue));
                            alert.setPositiveColor(R.color.green);
                            alert.setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {

                                    dialog.dismiss();


                                    // Chooses what to send for each extra field from the show and
                                    // type flags. Dropdown fields send dropone/droptwo, text
                                    // fields send their trimmed text, and unused fields send "".
                                    // Example: field 1 as dropdown and field 2 as text box sends
                                    // dropone and inputfield2's text.
                                    if (showfield1 && showfield2) {

                                        if (field1type_down && field2type_down) {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    dropone,
                                                    droptwo);

                                        } else if (field1type_down && field2type_text) {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    dropone,
                                                    inputfield2.getText().toString().trim());

                                        } else if (field1type_text && field2type_down) {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    inputfield1.getText().toString().trim(),
                                                    droptwo);

                                        } else if (field1type_text && field2type_text) {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    inputfield1.getText().toString().trim(),
                                                    inputfield2.getText().toString().trim());
                                        }

                                    } else if (showfield1) {

                                        if (field1type_text) {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    inputfield1.getText().toString().trim(), "");

                                        } else if (field1type_down) {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    dropone, "");

                                        } else {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    "", "");
                                        }

                                    } else if (showfield2) {

                                        if (field2type_text) {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    "",
                                                    inputfield2.getText().toString().trim());

                                        } else if (field2type_down) {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    "",
                                                    droptwo);

                                        } else {

                                            onRechargeCall(inputnumber.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    "",
                                                    "");
                                        }

                                    } else {

                                        onRechargeCall(inputnumber.getText().toString().trim(),
                                                inputAmount.getText().toString().trim(),
                                                opCode,
                                                "",
                                                "");
                                    }

                                }
                            });
                            alert.build();
                            alert.show();
                        }


                        // The keyboard is hidden whether or not validation passed, undoing the
                        // always-visible mode that requestFocus may have set during validation.
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputMgr.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");

                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;


                case R.id.mdi_customerinfo:

                    try {

                        // The customer-info request needs a valid account number. In mode "1"
                        // validateNumber returns true without checking, although the shortcut
                        // buttons are hidden in that mode.
                        if (validateNumber()) {

                            // Builds the request URL from the session template. replaceAll treats
                            // each AppConfig placeholder as a regex and substitutes the API token,
                            // the trimmed number and CUSTINFO. Every remaining space then becomes
                            // %20, and the result is appended to AppConfig.PLAN_URL. The reply
                            // arrives in onStatus.
                            tariffsdth(AppConfig.PLAN_URL +

                                    session.getTariffsURL_DTHINFO()

                                            .replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN())

                                            .replaceAll(AppConfig.MPLAN_NO_R,

                                                    inputnumber.getText().toString().trim())

                                            .replaceAll(AppConfig.MPLAN_OP_R, CUSTINFO).replaceAll(" ", "%20"));
                        }


                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputMgr.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");

                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;

                case R.id.mdi_dthheavy:

                    try {

                        if (validateNumber()) {

                            // Same construction with the heavy-refresh template and OPHEAVY, which
                            // setCustInfo sets to the same value as CUSTINFO. The reply arrives in
                            // onStatus with the "DTHH" result.
                            tariffsdthheavy(AppConfig.PLAN_URL +

                                    session.getTariffsURL_DTHHEAVY()

                                            .replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN())

                                            .replaceAll(AppConfig.MPLAN_NO_R,

                                                    inputnumber.getText().toString().trim())

                                            .replaceAll(AppConfig.MPLAN_OP_R, OPHEAVY).replaceAll(" ", "%20"));
                        }


                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputMgr.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG);

                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;

                case R.id.mdi_dthplan:

                    try {

                        if (validateNumber()) {

                            // Opens the plan list for this operator, passing the type, OPCODE,
                            // OPNAME and the typed number. A chosen plan can come back through
                            // onSelect via the listener published in onCreate.
                            Intent i = new Intent(CONTEXT, PlanActivity.class);

                            i.putExtra(AppConfig.SELECTTYPE, AppConfig.TYPE_DTH);

                            i.putExtra(AppConfig.OPCODE, OPCODE);

                            i.putExtra(AppConfig.OPNAME, OPNAME);

                            i.putExtra(AppConfig.INPUT_NUMBER, inputnumber.getText().toString().trim());

                            ((Activity) CONTEXT).startActivity(i);

                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }


                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputMgr.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");

                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;


                case R.id.search:

                    try {

                        // The dialog opens whenever Constant.ONE has any entries, even if none
                        // belong to opCode, in which case its list is empty.
                        if (Constant.ONE != null && Constant.ONE.size() > 0) {

                            createCustomDialog(CONTEXT);

                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;


                case R.id.search_two:

                    try {

                        if (Constant.TWO != null && Constant.TWO.size() > 0) {

                            createCustomDialogTwo(CONTEXT);

                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;


            }
        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");

            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * In mode "0", passes when the trimmed number's length is between mnlengthmin and mnlengthmax
     * inclusive. With a range of 10 to 12, "12345" fails and "1234567890" passes. It calls
     * requestFocus on the field in every mode-"0" case, and returns true in mode "1" or if an
     * exception is caught.
     */
    public final boolean validateNumber() {

        try {

            if (SELECT_ID.equals("0")) {

                if (inputnumber.getText().toString().trim().length() < mnlengthmin) {

                    errorNumber.setText(invalidnumber);

                    errorNumber.setVisibility(View.VISIBLE);

                    requestFocus(inputnumber);

                    return false;

                } else if (inputnumber.getText().toString().trim().length() > mnlengthmax) {

                    errorNumber.setText(invalidnumber);

                    errorNumber.setVisibility(View.VISIBLE);

                    requestFocus(inputnumber);

                    return false;

                } else {

                    errorNumber.setVisibility(View.GONE);


                    requestFocus(inputnumber);

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");

            FirebaseCrashlytics.getInstance().recordException(e);

        }

        return true;
    }


    public final boolean validateCustomerNumber() {

        try {

            // Only mode "1" is checked. An empty value shows one message, and 1 to 9 characters
            // show another, so at least 10 characters are needed. For example, "98765" gets the
            // second message and "9876543210" passes.
            if (SELECT_ID.equals("1")) {

                if (mnno.getText().toString().trim().length() < 1) {

                    errormnno.setText(getString(R.string.err_msg_cust_number));

                    errormnno.setVisibility(View.VISIBLE);

                    requestFocus(mnno);

                    return false;

                } else if (mnno.getText().toString().trim().length() <= 9) {

                    errormnno.setText(getString(R.string.err_msg_cust_numberp));

                    errormnno.setVisibility(View.VISIBLE);

                    requestFocus(mnno);

                    return false;

                } else {


                    errormnno.setVisibility(View.GONE);

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + " VN");

            FirebaseCrashlytics.getInstance().recordException(e);

            return false;

        }

        return true;
    }

    /**
     * Passes when the trimmed amount parses and lies between minamt and maxamt inclusive. With a
     * range of 10 to 5000, "5" and "5000.5" fail while "10" and "5000" pass. An empty field fails.
     * Text that does not parse throws NumberFormatException, which is caught, and the method then
     * returns true.
     */
    public final boolean validateAmount() {

        try {

            if (inputAmount.getText().toString().trim().length() > 0) {

                // Integer.toString followed by parseDouble simply turns the int bound into a
                // double for the comparison.
                if (Double.parseDouble(inputAmount.getText().toString().trim()) < Double.parseDouble(Integer.toString(minamt))) {

                    errorinputAmount.setText(invalidamt);

                    errorinputAmount.setVisibility(View.VISIBLE);

                    requestFocus(inputAmount);

                    return false;

                } else if (Double.parseDouble(inputAmount.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxamt))) {

                    errorinputAmount.setText(invalidamt);

                    errorinputAmount.setVisibility(View.VISIBLE);

                    requestFocus(inputAmount);

                    return false;

                } else {

                    errorinputAmount.setVisibility(View.GONE);
                }

            } else {

                errorinputAmount.setText(invalidamt);

                errorinputAmount.setVisibility(View.VISIBLE);

                requestFocus(inputAmount);

                return false;
            }
        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");

            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return true;
    }

    public final boolean validateOP() {

        try {

            // Recharge needs an operator code from the intent. When it is missing, a warning tells
            // the user to select the operator again and recharge is refused.
            if (opCode == null || opCode.equals("")) {

                SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                se.setTitleText(CONTEXT.getResources().getString(R.string.oops));

                se.setContentText(CONTEXT.getResources().getString(R.string.select_op_again));

                se.show();

                return false;

            }
        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");

            FirebaseCrashlytics.getInstance().recordException(e);

            return false;
        }

        return true;
    }

    public final boolean validatedropOne() {

        try {

            // Checks only when field 1 is a mandatory dropdown. It tests the displayed name, and
            // an empty one raises a warning dialog with the field's label instead of an inline
            // error.
            if (field1ismandatory && field1type_down) {

                if (drop_field_one.getText().toString().trim().length() < 1) {

                    SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                    se.setTitleText(CONTEXT.getResources().getString(R.string.oops));

                    se.setContentText(select_drop_one);

                    se.show();

                    return false;

                } else {

                    return true;
                }


            }
        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + " VDO");

            FirebaseCrashlytics.getInstance().recordException(e);

            return false;

        }

        return true;
    }

    public final boolean validateTextOne() {

        try {

            // Checks only when field 1 is a mandatory text box. An empty trimmed value shows the
            // inline error and focuses the field, and any other value clears the error.
            if (field1ismandatory && field1type_text) {

                if (inputfield1.getText().toString().trim().length() < 1) {

                    errorinputfield1.setText(invalidf1);

                    errorinputfield1.setVisibility(View.VISIBLE);

                    requestFocus(inputfield1);

                    return false;

                } else {

                    errorinputfield1.setVisibility(View.GONE);

                    return true;

                }
            }
        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + " VTO");

            FirebaseCrashlytics.getInstance().recordException(e);

            return false;

        }

        return true;
    }

    public final boolean validatedropTwo() {

        try {

            // Same rule as validatedropOne, applied to the second dropdown and its label.
            if (field2ismandatory && field2type_down) {

                if (drop_field_two.getText().toString().trim().length() < 1) {

                    SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                    se.setTitleText(CONTEXT.getResources().getString(R.string.oops));

                    se.setContentText(select_drop_two);

                    se.show();

                    return false;

                } else {

                    return true;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + " VDT");

            FirebaseCrashlytics.getInstance().recordException(e);

            return false;

        }

        return true;
    }

    public final boolean validateTextTwo() {

        try {

            // Same rule as validateTextOne, applied to the second text field.
            if (field2ismandatory && field2type_text) {

                if (inputfield2.getText().toString().trim().length() < 1) {

                    errorinputfield2.setText(invalidf2);

                    errorinputfield2.setVisibility(View.VISIBLE);

                    requestFocus(inputfield2);

                    return false;

                } else {

                    errorinputfield2.setVisibility(View.GONE);

                    return true;

                }
            }
        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + " VDT");

            FirebaseCrashlytics.getInstance().recordException(e);

            return false;

        }

        return true;
    }

    public final void requestFocus(View view) {

        // The soft-input mode is switched to always visible only when the view actually took
        // focus. The click handlers switch it back to hidden after they finish.
        if (view.requestFocus()) {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }


 /*    FOR PLAN ENGINE START   */


    public final void tariffsdth(String url) {

        // Sends the customer-info lookup. Without network it shows a warning and sends nothing.
        // Otherwise it shows the progress dialog and passes an empty parameter map, because the
        // URL already carries the token, number and operator. The reply is handled in onStatus.
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);

                showDialog();

                HashMap<String, String> params = new HashMap<>();

                DthCustInfoTariffsListRequest.getInstance(CONTEXT).

                        serverRequest(requestListener, url, params);

            } else {

                final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                se.setTitleText(getString(R.string.oops));

                se.setContentText(getString(R.string.network_conn));

                se.show();
            }


        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");

            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the heavy-refresh lookup with the same network check and dialog handling, using
     * DthHeavyRequest. Its reply also lands in onStatus.
     */
    public final void tariffsdthheavy(String url) {

        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);

                showDialog();

                HashMap<String, String> params = new HashMap<>();

                DthHeavyRequest.getInstance(CONTEXT).

                        serverRequest(requestListener, url, params);

            } else {

                final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                se.setTitleText(getString(R.string.oops));

                se.setContentText(getString(R.string.network_conn));

                se.show();
            }


        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");

            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles both lookup replies by result code. "SUCCESS" fills the customer-info card, "DTHH"
     * shows the heavy-refresh outcome, and "FAILED", "ERROR" or anything else shows the message
     * and hides the card. The progress dialog is closed first, whatever the result.
     */
    @Override
    public void onStatus(String result, String message) {

        try {

            hideDialog();

            if (result.equals("SUCCESS")) {

                // The card is shown before parsing begins. If the JSON cannot be parsed, the catch
                // at the end hides it again.
                View cardView = findViewById(R.id.card_view);

                cardView.setVisibility(View.VISIBLE);

                JSONObject MAIN_ROOT_OBJECT = new JSONObject(message);

                String tel = "";

                String operator = "";

                // A reply without "status" keeps "0" and is treated as no data, which hides the
                // card.
                String status = "0";

                if (MAIN_ROOT_OBJECT.has("tel")) {

                    tel = MAIN_ROOT_OBJECT.getString("tel");
                }

                if (MAIN_ROOT_OBJECT.has("operator")) {

                    operator = MAIN_ROOT_OBJECT.getString("operator");
                }

                if (MAIN_ROOT_OBJECT.has("status")) {

                    status = MAIN_ROOT_OBJECT.getString("status");
                }


                if (status.equals("1")) {


                    if (MAIN_ROOT_OBJECT.has("records")) {

                        // "records" is read as a string and re-parsed, so it must be a JSON array
                        // here. An object makes the constructor throw, and the catch hides the
                        // card.
                        JSONArray records = new JSONArray(MAIN_ROOT_OBJECT.getString("records"));

                        // Every record writes to the same six views, so only the last record's
                        // values remain visible. With two records, the second one's customer name
                        // is the one shown.
                        for (int i = 0; i < records.length(); i++) {

                            JSONObject each_summary = records.getJSONObject(i);

                            String customerName = "";

                            String balance = "";

                            String MonthlyRecharge = "";

                            String nextRechargeDate = "";

                            String status1 = "";

                            String planname = "";


                            if (each_summary.has("MonthlyRecharge")) {

                                MonthlyRecharge = each_summary.getString("MonthlyRecharge");
                            }

                            if (each_summary.has("Balance")) {

                                balance = each_summary.getString("Balance");
                            }

                            if (each_summary.has("customerName")) {

                                customerName = each_summary.getString("customerName");
                            }

                            if (each_summary.has("status")) {

                                status1 = each_summary.getString("status");
                            }

                            // A missing NextRechargeDate is shown as "N/A", while other missing
                            // keys leave an empty value after the label.
                            if (each_summary.has("NextRechargeDate")) {

                                nextRechargeDate = each_summary.getString("NextRechargeDate");

                            } else {

                                nextRechargeDate = "N/A";

                            }

                            if (each_summary.has("planname")) {

                                planname = each_summary.getString("planname");

                            }


                            CustomerName.setText("Name : " + customerName);

                            Status.setText("=> Status : " + status1);

                            PlanName.setText("=> Plan Name : " + planname);

                            Balance.setText("=> Balance (\u20b9) : " + balance);

                            this.MonthlyRecharge.setText("=> MonthlyRecharge (\u20b9) : " + MonthlyRecharge);

                            NextRechargeDate.setText("=> NextRechargeDate : " + nextRechargeDate);


                        }
                    }

                } else {

                    View cardView1 = findViewById(R.id.card_view);

                    cardView1.setVisibility(View.GONE);

                }

            } else if (result.equals("DTHH")) {

                // Heavy-refresh reply. It leaves the customer-info card as it is and reports the
                // outcome in a success dialog. If status is not "1", nothing is shown at all.
                JSONObject MAIN_ROOT_OBJECT = new JSONObject(message);

                String tel = "";

                String operator = "";

                String status = "0";

                if (MAIN_ROOT_OBJECT.has("tel")) {

                    tel = MAIN_ROOT_OBJECT.getString("tel");
                }

                if (MAIN_ROOT_OBJECT.has("operator")) {

                    operator = MAIN_ROOT_OBJECT.getString("operator");
                }

                if (MAIN_ROOT_OBJECT.has("status")) {

                    status = MAIN_ROOT_OBJECT.getString("status");
                }


                if (status.equals("1")) {


                    if (MAIN_ROOT_OBJECT.has("records")) {

                        String desc = "";

                        // "records" may arrive as either an array or a single object, so its
                        // runtime type picks the parsing path.
                        Object object = MAIN_ROOT_OBJECT.get("records");

                        if (object instanceof JSONArray) {

                            JSONArray records = new JSONArray(MAIN_ROOT_OBJECT.getString("records"));

                            // For an array, desc ends up as the last record's "desc", or "" if
                            // that record has none, and that text is shown.
                            for (int i = 0; i < records.length(); i++) {

                                JSONObject each_summary = records.getJSONObject(i);

                                if (each_summary.has("desc")) {

                                    desc = each_summary.getString("desc");

                                } else {

                                    desc = "";
                                }

                            }

                            SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);

                            se.setTitleText(getString(R.string.success));

                            se.setContentText(desc);

                            se.show();


                        } else {

                            JSONObject records = new JSONObject(MAIN_ROOT_OBJECT.getString("records"));


                            if (records.has("desc")) {

                                desc = records.getString("desc");

                            } else {

                                desc = "";
                            }

                            SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);

                            se.setTitleText(getString(R.string.success));

                            se.setContentText(desc);

                            se.show();

                        }

                    } else {

                        // When "records" is absent, the whole raw reply string is shown as the
                        // dialog text.
                        SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);

                        se.setTitleText(getString(R.string.success));

                        se.setContentText(message);

                        se.show();

                    }
                }

            } else if (result.equals("FAILED")) {

                // FAILED uses an error-style dialog, while ERROR and unknown codes use a warning.
                // In all three cases the server message is shown and the card is hidden.
                final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);

                se.setTitleText(getString(R.string.oops));

                se.setContentText(message);

                se.show();

                View cardView = findViewById(R.id.card_view);

                cardView.setVisibility(View.GONE);

            } else if (result.equals("ERROR")) {

                final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                se.setTitleText(getString(R.string.oops));

                se.setContentText(message);

                se.show();

                View cardView = findViewById(R.id.card_view);

                cardView.setVisibility(View.GONE);

            } else {

                final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                se.setTitleText(getString(R.string.oops));

                se.setContentText(message);

                se.show();

                View cardView = findViewById(R.id.card_view);

                cardView.setVisibility(View.GONE);
            }

        } catch (Exception e) {

            // Any exception, such as a null result or malformed JSON, only hides the card. The
            // user sees no message, and the progress dialog has already been closed.
            View cardView = findViewById(R.id.card_view);

            cardView.setVisibility(View.GONE);

        }

    }

/*    FOR PLAN ENGINE END   */


    public final void onRechargeCall(String number, String amount, String OP, String msgone, String msgtwo) {

        // Posts the recharge form. Without network it shows a warning and sends nothing. Otherwise
        // it fills the parameters, shows the progress dialog and hands the request to
        // RechargeRequest, whose reply arrives in onRecharge.
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);

                showDialog();

                Map<String, String> params = new HashMap<>();

                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());

                params.put(AppConfig.MN, number);

                // In mode "0" the operator code is sent unchanged. In mode "1" it is mapped
                // through opcode, so "22" is sent as "1008".
                if (SELECT_ID.equals("0")) {


                    params.put(AppConfig.OP, OP);


                } else if (SELECT_ID.equals("1")) {

                    String OPER = opcode(OP);

                    params.put(AppConfig.OP, OPER);

                }

                // The customer number is sent in both modes, as "" when mnno is empty. The two
                // field values are always sent, as "" when unused.
                params.put(AppConfig.CUSTMN, mnno.getText().toString().trim());

                params.put(AppConfig.AMT, amount);

                params.put(AppConfig.FIELD1, msgone);

                params.put(AppConfig.FIELD2, msgtwo);

                params.put(AppConfig.FORMAT, AppConfig.JSON);

                RechargeRequest.getInstance(CONTEXT).

                        serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);


            } else {

                final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                se.setTitleText(getString(R.string.oops));

                se.setContentText(getString(R.string.network_conn));

                se.show();

            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");

            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Handles the recharge reply. For a "RECHARGE" result with a bean, it shows the bean's status
     * and remark, and stores and redisplays the returned balance for SUCCESS, PENDING and FAILED.
     * An "ERROR" result shows the server message, and anything else shows a generic server
     * warning.
     */
    @Override
    public void onRecharge(String result, String message, RechargeBean rechargeBean) {


        try {

            hideDialog();

            // A "RECHARGE" result whose bean is null fails this test and falls through to the
            // final else, which shows the generic server warning.
            if (result.equals("RECHARGE") && rechargeBean != null) {

                if (rechargeBean.getStatus().equals("SUCCESS")) {

                    session.setBalance(rechargeBean.getBalance());

                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);

                    se.setTitleText(rechargeBean.getStatus());

                    se.setContentText(rechargeBean.getRemark());

                    se.show();


                } else if (rechargeBean.getStatus().equals("PENDING")) {

                    session.setBalance(rechargeBean.getBalance());

                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);

                    se.setTitleText(getString(R.string.pending));

                    se.setContentText(rechargeBean.getRemark());

                    se.show();


                } else if (rechargeBean.getStatus().equals("FAILED")) {

                    session.setBalance(rechargeBean.getBalance());

                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());


                    final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);

                    se.setTitleText(rechargeBean.getStatus());

                    se.setContentText(rechargeBean.getRemark());

                    se.show();


                } else {

                    final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);

                    se.setTitleText(rechargeBean.getStatus());

                    se.setContentText(rechargeBean.getRemark());

                    se.show();

                }

                // After every bean-carrying reply, the number and amount are cleared. mnno and the
                // extra fields keep their values.
                inputnumber.setText("");

                inputAmount.setText("");

            } else if (result.equals("ERROR")) {

                final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                se.setTitleText(getString(R.string.oops));

                se.setContentText(message);

                se.show();

            } else {

                final SweetAlertDialog se = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);

                se.setTitleText(getString(R.string.oops));

                se.setContentText(getString(R.string.server));

                se.show();

            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG + "  oR");

            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }


    public final void showDialog() {

        // The guard lets callers invoke showDialog freely without showing the dialog twice.
        if (!pDialog.isShowing()) {

            pDialog.show();

        }
    }

    public final void hideDialog() {

        // The guard makes hideDialog a no-op when no request is in progress, e.g. when a reply
        // arrives after a network warning.
        if (pDialog.isShowing()) {

            pDialog.dismiss();

        }
    }

    /**
     * Finds the session operator entry whose code equals the given code, and shows the plan
     * shortcut when both its name and code are non-empty. onCreate and the custid click call it.
     */
    public final void setMobileOP(String code) {

        try {

            TARIFFS = new ArrayList<>();

            // Parsing starts only when the stored string is longer than one character. An empty
            // string skips it, and "[]" parses to no entries.
            if (session.getTariffsDTH_OP().length() > 1) {

                JSONArray jsonArray = new JSONArray(session.getTariffsDTH_OP());

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    TariffsDTHOperatorBean getBalanceBean = new TariffsDTHOperatorBean();

                    // getString throws when any of the four keys is missing. The catch then leaves
                    // TARIFFS with the entries parsed so far, and OPCODE and OPNAME keep their old
                    // values.
                    getBalanceBean.setOperator(jsonObject.getString("operator"));

                    getBalanceBean.setCode(jsonObject.getString("code"));

                    getBalanceBean.setCustinfo(jsonObject.getString("custinfo"));

                    getBalanceBean.setPlan(jsonObject.getString("plan"));

                    TARIFFS.add(getBalanceBean);

                }
            }


            if (TARIFFS.size() > 0 && TARIFFS != null) {


                // The loop does not stop at the first match, so with duplicate codes the last
                // entry supplies OPNAME and OPCODE.
                for (int i = 0; i < TARIFFS.size(); i++) {

                    if (TARIFFS.get(i).getCode().equals(code)) {

                        OPNAME = TARIFFS.get(i).getOperator();

                        OPCODE = TARIFFS.get(i).getCode();

                    }
                }

                if (OPCODE.length() > 0 && OPNAME.length() > 0) {

                    findViewById(R.id.mdi_dthplan).setVisibility(View.VISIBLE);

                } else {

                    // INVISIBLE keeps the button's space in the layout, while the customer-number
                    // mode uses GONE.
                    findViewById(R.id.mdi_dthplan).setVisibility(View.INVISIBLE);
                }


            } else {

                OPCODE = "";

                OPNAME = "";

            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }

    /**
     * Rebuilds TARIFFS and sets CUSTINFO and OPHEAVY from the matching entry's custinfo when it is
     * non-empty. It then shows the customer-info and heavy-refresh shortcuts when CUSTINFO is set.
     * It returns CUSTINFO, or "" if parsing throws.
     */
    public final String setCustInfo(String code) {

        try {

            TARIFFS = new ArrayList<>();

            if (session.getTariffsDTH_OP().length() > 1) {

                JSONArray jsonArray = new JSONArray(session.getTariffsDTH_OP());

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    TariffsDTHOperatorBean getBalanceBean = new TariffsDTHOperatorBean();

                    getBalanceBean.setOperator(jsonObject.getString("operator"));

                    getBalanceBean.setCode(jsonObject.getString("code"));

                    getBalanceBean.setCustinfo(jsonObject.getString("custinfo"));

                    getBalanceBean.setPlan(jsonObject.getString("plan"));

                    TARIFFS.add(getBalanceBean);

                }
            }


            if (TARIFFS.size() > 0 && TARIFFS != null) {

                for (int i = 0; i < TARIFFS.size(); i++) {

                    if (TARIFFS.get(i).getCode().equals(code)) {

                        // An empty custinfo leaves CUSTINFO and OPHEAVY unchanged, so a value from
                        // an earlier call would still be used.
                        if (TARIFFS.get(i).getCustinfo().length() > 0) {

                            CUSTINFO = TARIFFS.get(i).getCustinfo();

                            OPHEAVY = TARIFFS.get(i).getCustinfo();


                        }
                    }
                }

                if (CUSTINFO.length() > 0) {

                    findViewById(R.id.mdi_customerinfo).setVisibility(View.VISIBLE);

                    findViewById(R.id.mdi_dthheavy).setVisibility(View.VISIBLE);

                } else {

                    // With no custinfo, the info shortcut keeps its space while the heavy-refresh
                    // shortcut is removed from the layout.
                    findViewById(R.id.mdi_customerinfo).setVisibility(View.INVISIBLE);

                    findViewById(R.id.mdi_dthheavy).setVisibility(View.GONE);

                }

            } else {

                CUSTINFO = "";
            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

            return "";

        }

        return CUSTINFO;
    }


    @Override
    public void onSelect(String planamt, String plandesc, String plantype) {

        try {

            // Putting text into inputAmount triggers its watcher, which validates the amount and
            // updates the recharge label. The cursor is moved to the end and the field is focused.
            // A null or empty plan amount is ignored.
            if (planamt != null && planamt.length() > 0) {

                inputAmount.setText(planamt);

                inputAmount.setSelection(inputAmount.length());

                requestFocus(inputAmount);

            }

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }


    public final void getArrayOne() {

        // Rebuilds the list from scratch on every call. i always equals the current size, so
        // add(i, ...) appends and the source order is kept.
        _one = new ArrayList<>();

        int i = 0;

        if (Constant.ONE != null && Constant.ONE.size() > 0) {

            for (int j = 0; j < Constant.ONE.size(); j++) {

                if (Constant.ONE.get(j).getId().equals(opCode)) {

                    _one.add(i, Constant.ONE.get(j).getName());

                    i++;
                }
            }
        }
    }

    /**
     * Opens the searchable picker for field 1. It reloads this operator's names, attaches a search
     * watcher and a row-click handler, and shows the dialog. A tapped row sets the visible name
     * and the dropone value.
     */
    public void createCustomDialog(Context mContext) {

        try {

            View wrapDialogView = View.inflate(mContext, R.layout.abc_unit, null);

            getArrayOne();

            ifsc_select = wrapDialogView.findViewById(R.id.ifsc_select);

            lv = wrapDialogView.findViewById(R.id.banklist);

            stringArrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, _one);

            SEARCH_FIELD = (EditText) wrapDialogView.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop_one);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int startingthree, int startTwo, int end) {

                    // An empty query restores the operator's full list in a fresh adapter.
                    if (s.length() == 0) {

                        getArrayOne();

                        lv.setAdapter(new ArrayAdapter<>(CONTEXT,

                                android.R.layout.simple_list_item_1, _one));

                    } else {

                        // The list is rebuilt before each filter pass, so deleting characters
                        // widens the results again. For example, with names "Alpha" and "Beta",
                        // the query "a" keeps both and "al" keeps only "Alpha".
                        getArrayOne();

                        final ArrayList<String> tempFilteredList = new ArrayList<>(_one.size());

                        for (int i = 0; i < _one.size(); i++) {

                            final String text = _one.get(i);

                            // Each name is lowercased before the contains test, while the query is
                            // used exactly as typed.
                            if (text.toLowerCase().contains(s)) {

                                tempFilteredList.add(text);
                            }
                        }

                        _one.clear();

                        _one = tempFilteredList;

                        lv.setAdapter(new ArrayAdapter<>(CONTEXT,

                                android.R.layout.simple_list_item_1, _one));

                    }

                    stringArrayAdapter.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int startingThree, int two, int startTwo) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            lv.setAdapter(stringArrayAdapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                    // The tapped position indexes the list currently shown, which may be a
                    // filtered copy. The name is then looked up in all of Constant.ONE, not just
                    // this operator's entries, and the first entry with that name supplies the
                    // value.
                    if (Constant.ONE != null && Constant.ONE.size() > 0) {

                        for (int i = 0; i < Constant.ONE.size(); i++) {

                            String OPERATOR = Constant.ONE.get(i).getName();

                            if (OPERATOR.equals(_one.get(position))) {

                                drop_field_one.setText(OPERATOR);

                                dropone = Constant.ONE.get(i).getValue();

                                ifsc_select.setText(Constant.ONE.get(i).getValue());

                                break;
                            }
                        }
                    }
                }

            });

            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

            alert.setView(wrapDialogView);

            // Both buttons have empty handlers. AlertDialog buttons dismiss the dialog by default,
            // and the choice is stored when a row is tapped, so Select and Cancel both just close
            // it.
            alert.setPositiveButton("Select", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            builder = alert;

            AlertDialog dialog = alert.create();

            dialog.show();

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }


    /**
     * Counterpart of getArrayOne for Constant.TWO. It appends the names whose id equals opCode,
     * keeping source order.
     */
    public final void getArrayTwo() {

        _two = new ArrayList<>();

        int i = 0;

        if (Constant.TWO != null && Constant.TWO.size() > 0) {

            for (int j = 0; j < Constant.TWO.size(); j++) {

                if (Constant.TWO.get(j).getId().equals(opCode)) {

                    _two.add(i, Constant.TWO.get(j).getName());

                    i++;
                }
            }
        }
    }

    /**
     * Picker for field 2. It mirrors createCustomDialog using _two, getArrayTwo and Constant.TWO,
     * and stores the tapped row's value in droptwo.
     */
    public void createCustomDialogTwo(Context mContext) {

        try {


            View wrapDialogView = View.inflate(mContext, R.layout.abc_unit, null);

            getArrayTwo();

            ifsc_select = wrapDialogView.findViewById(R.id.ifsc_select);

            lv = wrapDialogView.findViewById(R.id.banklist);


            stringArrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, _two);

            SEARCH_FIELD = (EditText) wrapDialogView.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop_two);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int startingThree, int startTwo, int end) {

                    if (s.length() == 0) {

                        getArrayTwo();

                        lv.setAdapter(new ArrayAdapter<>(CONTEXT,

                                android.R.layout.simple_list_item_1, _two));

                    } else {

                        // Filtering works as in the first dialog: the list is rebuilt from
                        // scratch, then only names whose lowercased form contains the query as
                        // typed are kept.
                        getArrayTwo();

                        final ArrayList<String> tempFilteredList = new ArrayList<>(_two.size());

                        for (int i = 0; i < _two.size(); i++) {

                            final String text = _two.get(i);

                            if (text.toLowerCase().contains(s)) {

                                tempFilteredList.add(text);

                            }
                        }

                        _two.clear();

                        _two = tempFilteredList;

                        lv.setAdapter(new ArrayAdapter<>(CONTEXT,

                                android.R.layout.simple_list_item_1, _two));


                    }

                    stringArrayAdapter.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int startingThree, int two, int startTwo) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            lv.setAdapter(stringArrayAdapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {


                    // As in the first dialog, the first Constant.TWO entry whose name equals the
                    // tapped text supplies droptwo and the value shown in the dialog.
                    if (Constant.TWO != null && Constant.TWO.size() > 0) {

                        for (int i = 0; i < Constant.TWO.size(); i++) {

                            String OPERATOR = Constant.TWO.get(i).getName();

                            if (OPERATOR.equals(_two.get(position))) {

                                drop_field_two.setText(OPERATOR);

                                droptwo = Constant.TWO.get(i).getValue();

                                ifsc_select.setText(Constant.TWO.get(i).getValue());

                                break;

                            }
                        }
                    }
                }

            });

            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);


            alert.setView(wrapDialogView);

            alert.setPositiveButton("Select", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            builder = alert;

            AlertDialog dialog = alert.create();

            dialog.show();

        } catch (Exception e) {

            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);

            FirebaseCrashlytics.getInstance().recordException(e);

        }


    }

    /**
     * One watcher class serves every input. It is constructed with the field it watches and
     * dispatches on that view's id in onTextChanged, so each field needs its own instance.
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


            switch (view.getId()) {


                case R.id.input_number:

                    try {

                        // A cleared field hides its error instead of flagging it. Validation runs
                        // only while there is text.
                        if (!inputnumber.getText().toString().trim().isEmpty()) {

                            validateNumber();

                        } else {

                            errorNumber.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");

                        FirebaseCrashlytics.getInstance().recordException(e);

                    }

                    break;

                case R.id.mnno:

                    try {

                        if (!mnno.getText().toString().trim().isEmpty()) {

                            validateCustomerNumber();


                        } else {

                            errormnno.setVisibility(View.GONE);

                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");

                        FirebaseCrashlytics.getInstance().recordException(e);

                    }

                    break;

                // Runs validateAmount on each change, which handles its own exceptions. Typing "0"
                // clears the field, and the resulting change re-enters this watcher with empty
                // text, which hides the error and resets the button label. Typing "250" sets the
                // label to the recharge string, two spaces, the rupee sign and 250.
                case R.id.input_amount:

                    if (!inputAmount.getText().toString().trim().isEmpty()) {

                        validateAmount();

                        if (inputAmount.getText().toString().trim().equals("0")) {

                            inputAmount.setText("");

                        } else {
                            recharge.setText(getString(R.string.recharges) +
                                    "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());

                        }


                    } else {

                        errorinputAmount.setVisibility(View.GONE);

                        recharge.setText(getString(R.string.recharges));
                    }

                    break;

                // Live check for field 1. It only does anything when the field is a mandatory text
                // box, as validateTextOne decides.
                case R.id.input_field1:

                    try {

                        if (!inputfield1.getText().toString().trim().isEmpty()) {

                            validateTextOne();

                        } else {

                            errorinputfield1.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");

                        FirebaseCrashlytics.getInstance().recordException(e);

                    }

                    break;


                // Live check for field 2, under the same rule as field 1.
                case R.id.input_field2:

                    try {

                        if (!inputfield2.getText().toString().trim().isEmpty()) {

                            validateTextTwo();

                        } else {

                            errorinputfield2.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");

                        FirebaseCrashlytics.getInstance().recordException(e);

                    }

                    break;

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    // Maps operator codes to the codes used when recharging by customer mobile number.
    public final String opcode(String dthop) {

        // Codes not listed are returned unchanged, so "5" stays "5" while "17" becomes "1009".
        // Called from onRechargeCall with opCode, which validateOP has already required to be
        // non-null.
        String newop = dthop;

        if (dthop.equals("22")) {

            newop = "1008";

        } else if (dthop.equals("17")) {

            newop = "1009";

        } else if (dthop.equals("20")) {

            newop = "1010";

        } else if (dthop.equals("19")) {

            newop = "1011";

        } else if (dthop.equals("21")) {

            newop = "1012";

        }

        return newop;
    }

}
