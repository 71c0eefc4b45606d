/*
 * Lets the user pay a bill or recharge against a chosen operator code: it reads the operator code,
 * icon, name and title from the launching intent, then configures the number field, the amount
 * limits and up to two extra fields (text box or dropdown) from the matching entry in Constant.OP.
 * When that entry enables bill fetch, the user first requests the bill, getViewBill sends the
 * request, and onStatus fills the bill summary and pre-fills the amount. The pay button runs a
 * short-circuit chain of validators and shows a confirmation dialog; confirming calls
 * onRechargeCall, whose reply arrives in onRecharge. The shared ProgressDialog is shown before
 * each request and hidden at the start of both callbacks. Dropdown choices come from Constant.ONE
 * and Constant.TWO through a searchable picker dialog, which stores the picked entry's value in
 * dropone or droptwo.
 */
package com.rendalor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.requestmanager.RechargeRequest;
import com.rendalor.requestmanager.ViewBillRequest;
import com.rendalor.utils.Constant;
import com.rendalor.utils.ImageUtil;

import fancydialog.FancyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click handler and as the callback target for both network requests, so the
 * activity instance is passed as both listeners and receives onStatus for bill fetches and
 * onRecharge for payments.
 */
public class RechargeBillActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {

    /**
     * Prefix for every Crashlytics log entry written in this class; several handlers append a
     * short tag to it so the failing method can be told apart.
     */
    public static final String TAG = RechargeBillActivity.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Holds the activity itself and is used wherever a Context is needed, including inside
     * anonymous listeners where this would mean the listener.
     */
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public TextView marqueetext;
    public SessionManager session;
    public TextView balance, amt, billdate, billperiod, b, du, max, p, pp;
    public Button recharge;
    public EditText inputPostpaid, inputAmount;
    public TextView errorpostpaidNumber, errorinputAmount;
    public ImageView icon_img;
    /**
     * Filled from intent extras in onCreate; opCode selects the Constant.OP, Constant.ONE and
     * Constant.TWO entries, and an empty or null opCode makes validateOP block both bill fetch and
     * payment.
     */
    public String selectoperator = "", opCode = "", url_icon = "";
    public TextView input_op;
    public String title = "Pay";
    /**
     * Defaults apply only when no enabled Constant.OP entry matches opCode; for example, with no
     * match the number must be 1 to 9 characters long and the amount between 1 and 100000
     * inclusive.
     */
    public int mnlengthmin = 1, mnlengthmax = 9, minamt = 1, maxamt = 100000;
    public TextView cust_name, bill_number;
    /**
     * Both listener fields hold this activity and are handed to the request singletons so their
     * results come back to onStatus and onRecharge.
     */
    public RechargeListener rechargeListener;
    public RequestListener requestListener;
    /**
     * When true the screen starts in fetch-first mode, with the amount row and pay button hidden
     * until onStatus returns a bill amount.
     */
    public boolean enablefetchbill = false;

    public LinearLayout show_drop_field_one, field1;
    /**
     * After a matching entry is processed, a shown field has exactly one of its type flags set;
     * the pay and view-bill handlers branch on these flags to decide which validator runs and
     * which value is sent.
     */
    public boolean showfield1 = false, field1type_down = false, field1type_text = false;
    public EditText inputfield1, drop_field_one;
    public TextView errorinputfield1;

    public LinearLayout show_drop_field_two, field2;
    public boolean showfield2 = false, field2type_down = false, field2type_text = false;
    public EditText inputfield2, drop_field_two;
    public TextView errorinputfield2;


    /**
     * When a field is not mandatory its validator passes even if the field is empty, and an empty
     * string is sent instead.
     */
    public boolean field1ismandatory = false, field2ismandatory = false;
    /**
     * Holds the dropdown label from the operator entry; it is reused as the field hint, the picker
     * search hint and the warning text when a mandatory dropdown is empty.
     */
    public String select_drop_one = "", select_drop_two = "";

    /**
     * Start as a bare prefix and are rebuilt from the operator entry labels in onCreate; for a
     * number label "Account No" the error reads "invalid Account No".
     */
    public String invalidnumber = "invalid ", invalidf1 = "invalid ", invalidf2 = "invalid ", invalidamt = "invalid ";

    public AlertDialog.Builder builder;
    public ListView lv;
    public EditText SEARCH_FIELD;
    public TextView ifsc_select;
    /**
     * Rebuilt by getArrayOne and getArrayTwo from the lookup lists filtered by opCode; while the
     * picker search is active they point at the filtered subset, which item clicks index into.
     */
    public ArrayList<String> _one, _two;
    public ArrayAdapter<String> stringArrayAdapter;
    /**
     * Hold the value (not the displayed name) of the chosen dropdown entry; they stay null until
     * an item is tapped in the picker.
     */
    public String dropone, droptwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The hidden-keyboard mode is set before super.onCreate so the keyboard does not pop up
        // when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargebill);

        CONTEXT = RechargeBillActivity.this;
        requestListener = this;
        rechargeListener = this;
        session = new SessionManager(CONTEXT);
        // A single non-cancelable progress dialog is shared by bill fetch and payment; the user
        // cannot dismiss it, so each callback must call hideDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        try {

            // A missing extras bundle leaves the defaults in place, including the "Pay" title; a
            // present bundle without one of these keys yields null for that field, and a
            // non-String value throws ClassCastException, which is logged here.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String Select = (String) extras.get(AppConfig.SELECTTYPE);
                opCode = (String) extras.get(AppConfig.OPCODE);
                url_icon = (String) extras.get(AppConfig.OPICON);
                selectoperator = (String) extras.get(AppConfig.OPNAME);
                title = (String) extras.get(AppConfig.TITLE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorprepaid);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        marqueetext = findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // Html.fromHtml renders markup in the notice text, and the single-line TextView has to be
        // selected for its marquee to scroll.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        balance = findViewById(R.id.balance);
        // The setting is stored as a string, so it is compared with "true"; the separated balance
        // is shown from getDMRBAL, otherwise the user balance, each parsed as a double and
        // prefixed with the rupee sign constant.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
        } else {
            balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        }

        icon_img = findViewById(R.id.icon);
        // The icon drawable loaded here is reused as the image in the payment confirmation dialog.
        ImageUtil.displayImage(icon_img, url_icon, null);

        input_op = findViewById(R.id.input_op);
        input_op.setText(selectoperator);

        inputPostpaid = findViewById(R.id.input_postpaidnumber);
        // Focusing the number field switches the soft input mode to always visible, which is why
        // the hidden mode is set again further down.
        requestFocus(inputPostpaid);
        errorpostpaidNumber = findViewById(R.id.errorpostpaidNumber);

        inputAmount = findViewById(R.id.input_amount);
        errorinputAmount = findViewById(R.id.errorinputAmount);
        recharge = findViewById(R.id.recharge);

        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.view_bill).setOnClickListener(this);

        // Watchers for the number and amount fields are attached unconditionally; the extra-field
        // watchers are attached only when an operator entry matches.
        inputPostpaid.addTextChangedListener(new MyTextWatcher(inputPostpaid));
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));


        // Restores the hidden keyboard mode that requestFocus on the number field switched to
        // visible a few steps earlier.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView ca_text = findViewById(R.id.ca_text);

        cust_name = findViewById(R.id.bill_cust_name);
        bill_number = findViewById(R.id.bill_number);
        amt = findViewById(R.id.b_amt);
        billdate = findViewById(R.id.billdate);
        billperiod = findViewById(R.id.billperiod);
        b = findViewById(R.id.b_status);
        du = findViewById(R.id.b_due);
        max = findViewById(R.id.b_max);
        p = findViewById(R.id.ac_pay);
        pp = findViewById(R.id.ac_part_ment);


        try {
            findViewById(R.id.view_bill).setOnClickListener(this);
            // The bill summary block starts hidden and is shown by onStatus only after a
            // successful bill fetch.
            findViewById(R.id.txt).setVisibility(View.GONE);


            show_drop_field_one = findViewById(R.id.show_drop_field_one);
            drop_field_one = findViewById(R.id.drop_field_one);
            findViewById(R.id.search).setOnClickListener(this);

            field1 = findViewById(R.id.field1);
            inputfield1 = findViewById(R.id.input_field1);
            errorinputfield1 = findViewById(R.id.errorinputfield1);


            show_drop_field_two = findViewById(R.id.show_drop_field_two);
            drop_field_two = findViewById(R.id.drop_field_two);
            findViewById(R.id.search_two).setOnClickListener(this);

            field2 = findViewById(R.id.field2);
            inputfield2 = findViewById(R.id.input_field2);
            errorinputfield2 = findViewById(R.id.errorinputfield2);


            // Scans every entry and applies each one whose provider code equals opCode and whose
            // enabled flag is the string "true"; if several match, later ones overwrite earlier
            // settings, and if none match the extra fields keep their layout visibility and no
            // field watchers are attached.
            if (Constant.OP != null && Constant.OP.size() > 0) {
                for (int i = 0; i < Constant.OP.size(); i++) {
                    if (Constant.OP.get(i).getProvidercode().equals(opCode) && Constant.OP.get(i).getIsenabled().equals("true")) {
                        inputPostpaid.setHint(Constant.OP.get(i).getMnlabel());
                        // These bounds are compared with the trimmed text length in
                        // validateNumber.
                        mnlengthmin = Constant.OP.get(i).getMnlengthmin();
                        mnlengthmax = Constant.OP.get(i).getMnlengthmax();

                        // A data type other than "ALPHANUMERIC" or "NUMERIC" leaves the number
                        // field with whatever input type the layout gave it.
                        if (Constant.OP.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            inputPostpaid.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                        } else if (Constant.OP.get(i).getMndatatype().equals("NUMERIC")) {
                            inputPostpaid.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        inputAmount.setHint(Constant.OP.get(i).getAmtlabel());
                        // These bounds are compared, inclusive, with the parsed amount in
                        // validateAmount.
                        minamt = Constant.OP.get(i).getMinamt();
                        maxamt = Constant.OP.get(i).getMaxamt();

                        // Text-box mode for field one; unlike the number field, any data type
                        // other than "NUMERIC" falls back to plain text input.
                        if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textbox")) {
                            showfield1 = true;
                            field1type_text = true;
                            field1.setVisibility(View.VISIBLE);
                            inputfield1.setHint(Constant.OP.get(i).getField1label());
                            if (Constant.OP.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                inputfield1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                            } else if (Constant.OP.get(i).getField1datatype().equals("NUMERIC")) {
                                inputfield1.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                inputfield1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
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


                        // Field two is configured with the same three-way rule as field one, using
                        // the field two getters and views.
                        if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textbox")) {
                            showfield2 = true;
                            field2type_text = true;
                            field2.setVisibility(View.VISIBLE);
                            inputfield2.setHint(Constant.OP.get(i).getField2label());
                            if (Constant.OP.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                inputfield2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);

                            } else if (Constant.OP.get(i).getField2datatype().equals("NUMERIC")) {
                                inputfield2.setInputType(InputType.TYPE_CLASS_NUMBER);

                            } else {
                                inputfield2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);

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
                            field2type_text = false;
                            field2.setVisibility(View.GONE);
                            field2type_down = false;
                            show_drop_field_two.setVisibility(View.GONE);
                        }


                        // In fetch mode the pay button reappears only after onStatus receives a
                        // bill with an amount; without fetch the amount row and pay button are
                        // visible from the start.
                        enablefetchbill = Constant.OP.get(i).isEnablefetchbill();
                        if (enablefetchbill) {
                            findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                            findViewById(R.id.Amt).setVisibility(View.GONE);
                            findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                            findViewById(R.id.recharge).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.view_bill).setVisibility(View.GONE);
                            findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                            findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                        }

                        // The field labels are read for every matching entry, even when that field
                        // is hidden, so these messages always reflect the last matched entry.
                        invalidnumber = "invalid " + Constant.OP.get(i).getMnlabel();
                        invalidf1 = "invalid " + Constant.OP.get(i).getField1label();
                        invalidf2 = "invalid " + Constant.OP.get(i).getField2label();
                        invalidamt = "invalid " + Constant.OP.get(i).getAmtlabel();

                        // Field watchers are attached only here, so live validation of the extra
                        // fields exists only when an entry matched opCode.
                        inputfield1.addTextChangedListener(new MyTextWatcher(inputfield1));
                        inputfield2.addTextChangedListener(new MyTextWatcher(inputfield2));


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
     * Dispatches on the clicked view id; each case has its own exception handling, and the outer
     * handler logs anything thrown by the switch itself.
     */
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.recharge:
                    try {

                    // The && chain stops at the first failing check, so only that field shows its
                    // error; each (!flag || check) term skips a check whose field type is not
                    // active, e.g. field1type_down false makes !false true and validatedropOne is
                    // never called. Amount is checked last.
                    if (validateOP() && validateNumber() && (!field1type_down || validatedropOne()) && (!field1type_text || validateTextOne()) && (!field2type_down || validatedropTwo()) && (!field2type_text || validateTextTwo()) && validateAmount()) {

                        // The confirmation shows the trimmed amount as the title, the operator
                        // name as the subtitle and the trimmed number as the body, so the user
                        // sees exactly what will be sent.
                        FancyAlertDialog.Builder alert = new FancyAlertDialog.Builder(RechargeBillActivity.this);
                        alert.setImageDrawable(icon_img.getDrawable());
                        alert.setTextTitle(AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        alert.setTextSubTitle(selectoperator);
                        alert.setBody(inputPostpaid.getText().toString().trim());
                        alert.setNegativeColor(R.color.red);
                        alert.setNegativeButtonText(getResources().getString(R.string.cancel));
                        // Cancelling clears both the number and amount; clearing the amount fires
                        // its watcher, which resets the pay button label.
                        alert.setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                                inputPostpaid.setText("");
                                inputAmount.setText("");
                            }
                        });
                        alert.setPositiveButtonText(getResources().getString(R.string.Continue));
                        alert.setPositiveColor(R.color.green);
                        // On confirm the values are read again from the views, so edits made while
                        // the dialog was open would be sent; dropdown fields send the stored value
                        // (dropone or droptwo) and text fields send their trimmed text.
                        alert.setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                                // Each shown field contributes its value by type and each hidden
                                // field sends an empty string; for example field one as dropdown
                                // and field two hidden sends dropone and "".
                                if (showfield1 && showfield2) {
                                    if (field1type_down && field2type_down) {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, droptwo);
                                    } else if (field1type_down && field2type_text) {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, inputfield2.getText().toString().trim());

                                    } else if (field1type_text && field2type_down) {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), droptwo);

                                    } else if (field1type_text && field2type_text) {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), inputfield2.getText().toString().trim());

                                    }
                                } else if (showfield1) {
                                    if (field1type_text) {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), "");

                                    } else if (field1type_down) {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, dropone, "");

                                    } else {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                    }
                                } else if (showfield2) {
                                    if (field2type_text) {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", inputfield2.getText().toString().trim());

                                    } else if (field2type_down) {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", droptwo);

                                    } else {
                                        onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                    }

                                } else {
                                    onRechargeCall(inputPostpaid.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, "", "");
                                }


                            }
                        });


                        alert.build();
                        alert.show();

                    }

                    // The keyboard is hidden after every pay click, whether or not validation
                    // passed, and the mode is reset because failed validators call requestFocus,
                    // which switches it to visible.
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                            FirebaseCrashlytics.getInstance().recordException(e);

                        } catch (Exception b) {
                            b.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
                            FirebaseCrashlytics.getInstance().recordException(b);
                        }

                    }

                    break;


                // The picker for field one opens only when Constant.ONE has entries; otherwise the
                // click does nothing.
                case R.id.search:
                    try {

                        if (Constant.ONE != null && Constant.ONE.size() > 0) {
                            createCustomDialog(CONTEXT);
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception c) {
                            c.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
                            FirebaseCrashlytics.getInstance().recordException(c);
                        }


                    }

                    break;

                // Same rule for the second picker, driven by Constant.TWO.
                case R.id.search_two:
                    try {

                        if (Constant.TWO != null && Constant.TWO.size() > 0) {
                            createCustomDialogTwo(CONTEXT);
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();

                        } catch (Exception b) {
                            b.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
                            FirebaseCrashlytics.getInstance().recordException(b);
                        }


                    }

                    break;

                // Bill fetch validates the operator, the number and only the shown extra fields,
                // never the amount, since the amount comes back with the bill; each combination
                // mirrors the payment branches and sends "" for hidden fields.
                case R.id.view_bill:
                    try {

                        if (showfield1 && showfield2) {
                            if (field1type_down && field2type_down) {
                                if (validateOP() && validateNumber() && validatedropOne() && validatedropTwo()) {
                                    getViewBill(inputPostpaid.getText().toString().trim(), opCode, dropone, droptwo);
                                }
                            } else if (field1type_down && field2type_text) {
                                if (validateOP() && validateNumber() && validatedropOne() && validateTextTwo()) {
                                    getViewBill(inputPostpaid.getText().toString().trim(), opCode, dropone, inputfield2.getText().toString().trim());
                                }
                            } else if (field1type_text && field2type_down) {
                                if (validateOP() && validateNumber() && validateTextOne() && validatedropTwo()) {
                                    getViewBill(inputPostpaid.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), droptwo);
                                }
                            } else if (field1type_text && field2type_text) {
                                if (validateOP() && validateNumber() && validateTextOne() && validateTextTwo()) {
                                    getViewBill(inputPostpaid.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), inputfield2.getText().toString().trim());
                                }
                            }
                        } else if (showfield1) {
                            if (field1type_down) {
                                if (validateOP() && validateNumber() && validatedropOne()) {
                                    getViewBill(inputPostpaid.getText().toString().trim(), opCode, dropone, "");
                                }

                            } else if (field1type_text) {
                                if (validateOP() && validateNumber() && validateTextOne()) {
                                    getViewBill(inputPostpaid.getText().toString().trim(), opCode, inputfield1.getText().toString().trim(), "");
                                }
                            }
                        } else if (showfield2) {
                            if (field2type_down) {
                                if (validateOP() && validateNumber() && validatedropTwo()) {
                                    getViewBill(inputPostpaid.getText().toString().trim(), opCode, "", droptwo);
                                }

                            } else if (field2type_text) {
                                if (validateOP() && validateNumber() && validateTextTwo()) {
                                    getViewBill(inputPostpaid.getText().toString().trim(), opCode, "", inputfield2.getText().toString().trim());
                                }
                            }

                        } else {
                            if (validateOP() && validateNumber()) {
                                getViewBill(inputPostpaid.getText().toString().trim(), opCode, "", "");
                            }
                        }
                        // Hides the keyboard after every view-bill click and resets the mode that
                        // the validators' requestFocus calls may have switched to visible.
                        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm2.hideSoftInputFromWindow(inputPostpaid.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();

                        } catch (Exception b) {
                            b.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
                            FirebaseCrashlytics.getInstance().recordException(b);
                        }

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
     * Passes when the trimmed length lies within mnlengthmin..mnlengthmax inclusive; with bounds
     * 10 and 12, "12345" (length 5) shows the error and returns false while "1234567890" passes.
     * Focus is requested on every path, so the keyboard mode flips to visible.
     */
    public final boolean validateNumber() {

        try {
            if (inputPostpaid.getText().toString().trim().length() < mnlengthmin) {
                errorpostpaidNumber.setText(invalidnumber);
                errorpostpaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPostpaid);
                return false;
            } else if (inputPostpaid.getText().toString().trim().length() > mnlengthmax) {
                errorpostpaidNumber.setText(invalidnumber);
                errorpostpaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPostpaid);
                return false;
            } else {
                errorpostpaidNumber.setVisibility(View.GONE);
                requestFocus(inputPostpaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        return true;
    }

    /**
     * Parses the trimmed text as a double and compares it with the integer bounds; with minamt 10
     * and maxamt 5000, "9.5" fails low, "5000" passes, and empty or non-numeric text throws
     * NumberFormatException, which the catch turns into the error message and false.
     */
    public final boolean validateAmount() {
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
            errorinputAmount.setText(invalidamt);
            errorinputAmount.setVisibility(View.VISIBLE);
            return false;
        }


        return true;
    }

    /**
     * Shows a warning dialog and returns false when no operator code arrived with the intent; an
     * exception while building the dialog also returns false.
     */
    public final boolean validateOP() {
        try {
            if (opCode == null || opCode.equals("")) {
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sweetAlertDialog1.setContentText(CONTEXT.getResources().getString(R.string.select_op_again));
                sweetAlertDialog1.show();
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

    /**
     * Checks the displayed name in the dropdown field, not dropone; a non-mandatory field always
     * passes, and an exception returns false.
     */
    public final boolean validatedropOne() {
        try {
            if (field1ismandatory && drop_field_one.getText().toString().trim().length() < 1) {
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sweetAlertDialog1.setContentText(select_drop_one);
                sweetAlertDialog1.show();
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Only a mandatory field can fail, and only when its trimmed text is empty; passing hides any
     * previous error, and an exception returns false.
     */
    public final boolean validateTextOne() {
        try {
            if (field1ismandatory) {
                if (inputfield1.getText().toString().trim().length() < 1) {
                    errorinputfield1.setText(invalidf1);
                    errorinputfield1.setVisibility(View.VISIBLE);
                    requestFocus(inputfield1);
                    return false;
                } else {
                    errorinputfield1.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VTO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same rule as validatedropOne, applied to the second dropdown and its label.
     */
    public final boolean validatedropTwo() {
        try {
            if (field2ismandatory && drop_field_two.getText().toString().trim().length() < 1) {
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sweetAlertDialog1.setContentText(select_drop_two);
                sweetAlertDialog1.show();
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDT");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Same rule as validateTextOne, applied to the second text field and its error view.
     */
    public final boolean validateTextTwo() {
        try {
            if (field2ismandatory) {
                if (inputfield2.getText().toString().trim().length() < 1) {
                    errorinputfield2.setText(invalidf2);
                    errorinputfield2.setVisibility(View.VISIBLE);
                    requestFocus(inputfield2);
                    return false;
                } else {
                    errorinputfield2.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDT");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Switches the window to always-visible soft input only when the view actually takes focus;
     * callers that want the keyboard hidden reset the mode afterwards.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Gives live feedback per field: each instance remembers the view it was attached to and the
     * switch on that view's id picks the validator to run.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_amount:
                    // Non-empty text is validated on each edit; a lone "0" is cleared, which fires
                    // this watcher again with empty text and resets the button. Other text puts
                    // the amount on the button label, e.g. typing "250" shows the pay label
                    // followed by the rupee sign and 250.
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        if (inputAmount.getText().toString().trim().equals("0")) {
                            inputAmount.setText("");
                        } else {
                            recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        }
                    } else {
                        // Empty amount hides the error instead of reporting it, so clearing the
                        // field never shows "invalid".
                        errorinputAmount.setVisibility(View.GONE);
                        recharge.setText(getString(R.string.rech_pay));
                    }
                    break;
                case R.id.input_postpaidnumber:
                    try {
                        // The number is checked only while non-empty, so an empty field clears the
                        // error; exceptions are logged under the "input_pn" tag.
                        if (!inputPostpaid.getText().toString().trim().isEmpty()) {
                            validateNumber();

                        } else {
                            errorpostpaidNumber.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                // Validates field one live only while it has text, so a mandatory empty field is
                // reported only when pay or view bill is pressed.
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

                // Same live behaviour for field two.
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

        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Sends the bill request only when the network check passes; the progress dialog stays up
     * until onStatus hides it. Without a network a warning is shown and no request is made.
     */
    public final void getViewBill(String number, String operator, String field1, String field2) {

        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage("Please wait...");
                showDialog();

                // The API token from the session, the number, operator code and both field values
                // are sent, with the response format set to JSON; absent fields arrive as empty
                // strings.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, number);
                params.put(AppConfig.OP, operator);
                params.put(AppConfig.FIELD1, field1);
                params.put(AppConfig.FIELD2, field2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The response is delivered to onStatus through requestListener, which is this
                // activity.
                ViewBillRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.Bill, params);

            } else {
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(getString(R.string.oops));
                sweetAlertDialog1.setContentText(getString(R.string.network_conn));
                sweetAlertDialog1.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles the bill response: error_msg selects the kind of result and msg carries a status or
     * an error text. Every path starts by hiding the progress dialog.
     */
    @Override
    public void onStatus(String error_msg, String msg) {
        try {
            hideDialog();
            // "BILL" with msg "true" fills the summary from the first entry of Constant.BILL; with
            // "false" the entry's status message is shown; any other msg shows a generic error.
            if (error_msg.equals("BILL")) {
                try {
                    if (msg.equals("true")) {
                        if (Constant.BILL != null && Constant.BILL.size() > 0) {
                            findViewById(R.id.txt).setVisibility(View.VISIBLE);

                            // Each bill field falls back to "N/A" when it is null or empty, so the
                            // summary never shows a blank.
                            if (Constant.BILL.get(0).getCustomername() != null && Constant.BILL.get(0).getCustomername().length() > 0) {
                                cust_name.setText(Constant.BILL.get(0).getCustomername());
                            } else {
                                cust_name.setText("N/A");
                            }
                            if (Constant.BILL.get(0).getBillnumber() != null && Constant.BILL.get(0).getBillnumber().length() > 0) {
                                bill_number.setText("Bill Number : " + Constant.BILL.get(0).getBillnumber());
                            } else {
                                bill_number.setText("Bill Number : N/A");
                            }
                            // A bill amount is copied into the amount field with the cursor at its
                            // end and the pay button is shown; setting the text fires the amount
                            // watcher, which validates it and updates the button label.
                            if (Constant.BILL.get(0).getBillAmount() != null && Constant.BILL.get(0).getBillAmount().length() > 0) {
                                amt.setText("\u20b9 " + Constant.BILL.get(0).getBillAmount());
                                inputAmount.setText(Constant.BILL.get(0).getBillAmount());
                                inputAmount.setSelection(Constant.BILL.get(0).getBillAmount().length());
                                requestFocus(inputAmount);
                                findViewById(R.id.recharge).setVisibility(View.VISIBLE);

                            } else {
                                amt.setText("N/A");
                                inputAmount.setText("");
                                findViewById(R.id.recharge).setVisibility(View.GONE);
                            }
                            if (Constant.BILL.get(0).getBilldate() != null && Constant.BILL.get(0).getBilldate().length() > 0) {
                                billdate.setText("Bill Date : " + Constant.BILL.get(0).getBilldate());
                            } else {
                                billdate.setText("Bill Date : " + "N/A");
                            }
                            if (Constant.BILL.get(0).getBillperiod() != null && Constant.BILL.get(0).getBillperiod().length() > 0) {
                                billperiod.setText("Bill Period : " + Constant.BILL.get(0).getBillperiod());
                            } else {
                                billperiod.setText("Bill Period : " + "N/A");
                            }
                            // b, p and pp are hidden on every successful fetch.
                            b.setVisibility(View.GONE);
                            // A due date of "NA" is treated like a missing one: its text is
                            // emptied and the view hidden.
                            if (Constant.BILL.get(0).getDueDate() != null && !Constant.BILL.get(0).getDueDate().equals("NA") && Constant.BILL.get(0).getDueDate().length() > 0) {
                                String get_due = Constant.BILL.get(0).getDueDate();
                                du.setText("Bill Due Date : " + Constant.BILL.get(0).getDueDate());
                            } else {
                                du.setText("");
                                du.setVisibility(View.GONE);
                            }

                            // A missing maximum bill amount empties and hides its view in the same
                            // way.
                            String get_max = Constant.BILL.get(0).getMaxBillAmount();
                            if (Constant.BILL.get(0).getMaxBillAmount() != null && Constant.BILL.get(0).getMaxBillAmount().length() > 0) {
                                max.setText("Max Bill Amt : " + Constant.BILL.get(0).getMaxBillAmount());
                            } else {
                                max.setText("");
                                max.setVisibility(View.GONE);
                            }
                            p.setVisibility(View.GONE);
                            pp.setVisibility(View.GONE);
                        }

                    } else if (msg.equals("false")) {
                        SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog1.setTitleText(getString(R.string.oops));
                        sweetAlertDialog1.setContentText(Constant.BILL.get(0).getStatusMessage());
                        sweetAlertDialog1.show();

                    } else {
                        SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog1.setTitleText(getString(R.string.oops));
                        sweetAlertDialog1.setContentText(getString(R.string.something));
                        sweetAlertDialog1.show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " BILL ST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (error_msg.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(getString(R.string.oops));
                sweetAlertDialog1.setContentText(msg);
                sweetAlertDialog1.show();
            } else {
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(getString(R.string.oops));
                sweetAlertDialog1.setContentText(msg);
                sweetAlertDialog1.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Sends the payment only when the network check passes; the result is delivered to onRecharge
     * through rechargeListener, and field values are passed as already chosen by the caller.
     */
    public final void onRechargeCall(String number, String amt, String operator, String value_field1, String value_field2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                // Same parameters as the bill request plus the amount, so the operator, number and
                // field values sent here must match what the user confirmed.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, number);
                params.put(AppConfig.OP, operator);
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.FIELD1, value_field1);
                params.put(AppConfig.FIELD2, value_field2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);

            } else {

                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(getString(R.string.oops));
                sweetAlertDialog1.setContentText(getString(R.string.network_conn));
                sweetAlertDialog1.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Handles the payment response; the progress dialog is hidden first so it does not stay over
     * the result dialogs.
     */
    @Override
    public void onRecharge(String error_msg, String msg, RechargeBean rechargeBean) {
        try {
            // Hide Progress Dialog

            hideDialog();

            // A "RECHARGE" result needs a non-null bean. SUCCESS, PENDING and FAILED each store
            // the returned balance in the session and redisplay it; any other status shows its
            // remark in an error dialog without touching the balance.
            if (error_msg.equals("RECHARGE") && rechargeBean != null) {

                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargeBean.getBalance());
                    // The redisplayed balance is read from getUSER_BALANCE after setBalance,
                    // parsed as a double and prefixed with the rupee sign.
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog1.setTitleText(rechargeBean.getStatus());
                    sweetAlertDialog1.setContentText(rechargeBean.getRemark());
                    sweetAlertDialog1.show();

                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog1.setTitleText(getString(R.string.pending));
                    sweetAlertDialog1.setContentText(rechargeBean.getRemark());
                    sweetAlertDialog1.show();

                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog1.setTitleText(rechargeBean.getStatus());
                    sweetAlertDialog1.setContentText(rechargeBean.getRemark());
                    sweetAlertDialog1.show();

                } else {
                    SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog1.setTitleText(rechargeBean.getStatus());
                    sweetAlertDialog1.setContentText(rechargeBean.getRemark());
                    sweetAlertDialog1.show();
                }
                // Both fields are cleared after any "RECHARGE" result, which fires their watchers
                // and resets the pay button label.
                inputPostpaid.setText("");
                inputAmount.setText("");

            } else if (error_msg.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(getString(R.string.oops));
                sweetAlertDialog1.setContentText(msg);
                sweetAlertDialog1.show();
            } else {
                SweetAlertDialog sweetAlertDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog1.setTitleText(getString(R.string.oops));
                sweetAlertDialog1.setContentText(getString(R.string.server));
                sweetAlertDialog1.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Guards against showing the shared progress dialog twice when a request starts while it is
     * still up.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only when showing, so the callbacks can call it unconditionally.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Rebuilds _one as a new list of the names of Constant.ONE entries whose id equals opCode, in
     * list order; y always equals the list size, so add(y, ...) appends. For entries with ids A,
     * B, A it keeps the first and third names.
     */
    public final void getArrayOne() {
        _one = new ArrayList<String>();
        int y = 0;
        if (Constant.ONE != null && Constant.ONE.size() > 0) {
            for (int x = 0; x < Constant.ONE.size(); x++) {
                if (Constant.ONE.get(x).getId().equals(opCode)) {
                    _one.add(y, Constant.ONE.get(x).getName());
                    y++;
                }
            }
        }
    }

    /**
     * Builds and shows the field-one picker: a fresh name list, a search box that filters it and a
     * list whose tap stores the chosen entry. The choice is applied on tap, and both dialog
     * buttons only close the dialog.
     */
    public void createCustomDialog(Context context) {
        try {

            View personView = View.inflate(context, R.layout.abc_unit, null);
            getArrayOne();

            ifsc_select = personView.findViewById(R.id.ifsc_select);

            lv = personView.findViewById(R.id.banklist);

            // The first adapter is bound to the _one list as it exists now; each search keystroke
            // installs a new adapter on the list view.
            stringArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _one);

            SEARCH_FIELD = personView.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop_one);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }


                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty search box restores the full name list for the operator.
                    if (s.length() == 0) {
                        getArrayOne();
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _one));
                    } else {

                        // Each keystroke refilters from a freshly built full list, so deleting
                        // characters widens the results again; a name is kept when its lowercased
                        // form contains the typed text, e.g. "zone b" matches "b".
                        getArrayOne();

                        ArrayList<String> filteredItems = new ArrayList<String>(_one.size());
                        String filterableString;
                        for (int i = 0; i < _one.size(); i++) {
                            filterableString = _one.get(i);
                            if (filterableString.toLowerCase().contains(s)) {
                                filteredItems.add(filterableString);
                            }
                        }

                        // _one is then pointed at the filtered list so that item positions in the
                        // click handler index into what is displayed.
                        _one.clear();

                        _one = filteredItems;
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _one));

                    }
                    stringArrayAdapter.notifyDataSetChanged();

                }

            });

            lv.setAdapter(stringArrayAdapter);

            // Maps the tapped position to a name through the displayed _one list, then takes the
            // first Constant.ONE entry with that name, across all ids; its name fills the field,
            // its value is stored in dropone and shown in the picker.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.ONE != null && Constant.ONE.size() > 0)
                        for (int x = 0; x < Constant.ONE.size(); x++) {
                            if (Constant.ONE.get(x).getName().equals(_one.get(position))) {
                                drop_field_one.setText(Constant.ONE.get(x).getName());
                                dropone = Constant.ONE.get(x).getValue();
                                ifsc_select.setText(Constant.ONE.get(x).getValue());
                                break;
                            }
                        }
                }


            });

            // The button listeners are empty because the selection is already applied on tap;
            // AlertDialog closes itself when either button is pressed.
            builder = new AlertDialog.Builder(context);
            builder.setView(personView);
            builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog show = builder.create();

            show.show();
        } catch (Exception e) {


            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }

    /**
     * Same construction as getArrayOne, using Constant.TWO entries whose id equals opCode, and
     * replacing _two on every call.
     */
    public final void getArrayTwo() {
        _two = new ArrayList<String>();
        int y = 0;
        if (Constant.TWO != null && Constant.TWO.size() > 0) {
            for (int x = 0; x < Constant.TWO.size(); x++) {
                if (Constant.TWO.get(x).getId().equals(opCode)) {
                    _two.add(y, Constant.TWO.get(x).getName());
                    y++;
                }
            }
        }
    }

    /**
     * Mirrors createCustomDialog for field two: it rebuilds _two, filters on search and stores the
     * tapped entry's value in droptwo. It reuses the shared lv, ifsc_select, SEARCH_FIELD and
     * adapter fields, so they always refer to the most recently opened picker.
     */
    public void createCustomDialogTwo(Context context) {
        try {

            View personView = View.inflate(context, R.layout.abc_unit, null);
            getArrayTwo();

            ifsc_select = personView.findViewById(R.id.ifsc_select);

            lv = personView.findViewById(R.id.banklist);

            stringArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _two);

            SEARCH_FIELD = personView.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop_two);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }


                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty search restores the full field-two list for the operator.
                    if (s.length() == 0) {
                        getArrayTwo();
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _two));
                    } else {

                        // Refilters from a fresh full list on every keystroke, keeping names whose
                        // lowercased form contains the typed text.
                        getArrayTwo();

                        ArrayList<String> filteredItems = new ArrayList<String>(_two.size());
                        String filterableString;
                        for (int i = 0; i < _two.size(); i++) {
                            filterableString = _two.get(i);
                            if (filterableString.toLowerCase().contains(s)) {
                                filteredItems.add(filterableString);
                            }
                        }

                        _two.clear();

                        // _two now points at the filtered list, which the click handler indexes
                        // into.
                        _two = filteredItems;
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _two));

                    }
                    stringArrayAdapter.notifyDataSetChanged();

                }

            });

            lv.setAdapter(stringArrayAdapter);

            // Resolves the tap through the displayed _two list and takes the first Constant.TWO
            // entry with that name; its value becomes droptwo.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Constant.TWO != null && Constant.TWO.size() > 0)
                        for (int x = 0; x < Constant.TWO.size(); x++) {
                            if (Constant.TWO.get(x).getName().equals(_two.get(position))) {
                                drop_field_two.setText(Constant.TWO.get(x).getName());
                                droptwo = Constant.TWO.get(x).getValue();
                                ifsc_select.setText(Constant.TWO.get(x).getValue());
                                break;
                            }
                        }
                }


            });

            // Both buttons just close the dialog, since droptwo and the field text are set when an
            // item is tapped.
            builder = new AlertDialog.Builder(context);
            builder.setView(personView);
            builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog show = builder.create();

            show.show();
        } catch (Exception e) {


            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }


}
