/*
 * Builds a recharge form for one operator code passed in the launching intent, shaping the number,
 * amount and up to two extra fields from each enabled entry of Constant.OP whose provider code
 * matches. Tapping recharge runs the validators in a fixed short-circuit order and shows a
 * confirmation dialog. Its positive button picks each extra-field value from a text box or a
 * pick-list choice according to the flags set in onCreate, then calls onRechargeCall.
 * onRechargeCall sends the form fields through RechargeRequest with this activity as the listener,
 * and onRecharge reports the outcome, stores the new balance and clears the inputs. setMobileOP
 * matches the code against tariffs stored in the session to show or hide the plan buttons, which
 * open PlanActivity. Amounts come back through onSelect, and a picked contact's number is
 * normalised in onActivityResult.
 */
package com.rendalor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import android.widget.Toast;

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
import com.rendalor.model.RechargeBean;
import com.rendalor.plan.activity.PlanActivity;
import com.rendalor.plan.model.TariffsOperatorBean;
import com.rendalor.plan.planlistener.SelectListener;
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
 * Acts as its own click handler, recharge result listener and plan selection listener, so all
 * three callbacks land on this one instance and share its fields.
 */
public class PrepaidActivity extends AppCompatActivity implements
        View.OnClickListener, RechargeListener ,SelectListener{

    public static final String TAG = PrepaidActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and used for dialogs, toasts and resources, and cast to
     * Activity when plan screens are started.
     */
    public Context CONTEXT;

    public SessionManager session;
    /**
     * Both hold this activity itself; rechargeListener is the object handed to RechargeRequest, so
     * its onRecharge is the result callback.
     */
    public RechargeListener rechargeListener;
    public SelectListener selectListener;
    /**
     * Created non-cancelable in onCreate, shown by onRechargeCall before the request is sent and
     * dismissed at the start of onRecharge.
     */
    public ProgressDialog pDialog;

    public Toolbar toolbar;
    public TextView marqueetext, input_op, ifsc_select, balance, errorprepaidNumber, errorinputAmount, errorinputfield1,errorinputfield2;
    public EditText inputfield1, inputfield2, inputPrepaid, inputAmount;
    public Button recharge;
    public LinearLayout show_drop_field_one, show_drop_field_two;
    public EditText drop_field_one, drop_field_two, SEARCH_FIELD;
    public ImageView icon_img;
    public LinearLayout field1, field2;
    public AlertDialog.Builder builder;
    public ListView lv;
    public ArrayAdapter<String> stringArrayAdapter;
    /**
     * Names of the pick-list entries whose id equals opCode; while the search box has text, each
     * list is replaced by a filtered copy, and item taps index into the current copy.
     */
    public ArrayList<String> _one, _two;

    /**
     * opCode comes from the intent and is what gets sent and used for filtering; OPCODE, OPNAME,
     * SIMPLE and ROFFER are filled by setMobileOP from the matching tariff; dropone and droptwo
     * hold the value of the last pick-list choice and stay null until an item is tapped.
     */
    public String selectoperator = "", opCode = "", url_icon = "", OPCODE = "", OPNAME = "", SIMPLE = "", ROFFER = "",
            dropone, droptwo;

    /**
     * Defaults used by validateNumber and validateAmount when no enabled matching entry overrides
     * them in onCreate; with these, a number of 1 to 9 characters and an amount from 1 to 100000
     * pass.
     */
    public int mnlengthmin = 1, mnlengthmax = 9, minamt = 1, maxamt = 100000;

    /**
     * showfieldN says whether extra field N is used, and fieldNtype_down or fieldNtype_text says
     * which widget holds its value; the confirm handler branches on these to choose what it passes
     * as param1 and param2.
     */
    public boolean showfield1 = false, field1type_down = false, field1type_text = false, showfield2 = false,
            field2type_down = false, field2type_text = false, field1ismandatory = false, field2ismandatory = false;

    /**
     * The select_drop labels double as pick-list hints and as the warning text when a mandatory
     * pick is missing; the invalid messages are rebuilt from operator labels in onCreate.
     */
    public  String select_drop_one="", select_drop_two="", invalidnumber = "invalid ",
            invalidf1 = "invalid ", invalidf2 = "invalid ", invalidamt = "invalid ";
    /**
     * Rebuilt from scratch on every setMobileOP call from the JSON stored in the session.
     */
    public List<TariffsOperatorBean> TARIFFS;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the window starts without the keyboard; it is set
        // again after the focus requests, because requestFocus switches the mode to always
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid);

        CONTEXT = this;

        rechargeListener = this;
        selectListener=this;
        // Publishes this activity through AppConfig.SELECTLISTENER_MOBILE, where code outside this
        // class can reach its onSelect to hand back a chosen amount.
        AppConfig.SELECTLISTENER_MOBILE = this;
        session = new SessionManager(CONTEXT);

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        // Extras are read with get and cast to String, so a missing key yields null and an extra
        // of another type throws ClassCastException, which is logged and leaves the rest of the
        // values at their defaults.
        try {
            Bundle mbundle = getIntent().getExtras();
            if (mbundle != null) {
                String MN = (String) mbundle.get(AppConfig.SELECTTYPE);
                opCode = (String) mbundle.get(AppConfig.OPCODE);
                url_icon = (String) mbundle.get(AppConfig.OPICON);
                selectoperator = (String) mbundle.get(AppConfig.OPNAME);
                // Runs after setContentView, so the findViewById calls inside setMobileOP can
                // already reach the plan buttons.
                setMobileOP(opCode);
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

       CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.TITLE_MOBILE_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueetext = (TextView) findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The app notice is rendered as HTML; the single-line, selected TextView is what lets
        // Android animate it as a marquee.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);
        balance = (TextView) findViewById(R.id.balance);
        // Double.valueOf normalises the stored balance string, so a stored "250" is shown as
        // "250.0" after the rupee sign.
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        icon_img = (ImageView) findViewById(R.id.icon);
        ImageUtil.displayImage(icon_img, url_icon, null);
        input_op = (TextView) findViewById(R.id.input_op);
        input_op.setText(selectoperator);
        inputPrepaid = (EditText) findViewById(R.id.input_prepaidnumber);
        // Focus goes to the number field first; because requestFocus makes the keyboard always
        // visible, the mode is reset to hidden a few lines later.
        requestFocus(inputPrepaid);
        errorprepaidNumber = (TextView) findViewById(R.id.errorprepaidNumber);
        inputAmount = (EditText) findViewById(R.id.input_amount);
        errorinputAmount = (TextView) findViewById(R.id.errorinputAmount);
        recharge = (Button) findViewById(R.id.recharge);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);
        findViewById(R.id.mdi_browseplan).setOnClickListener(this);
        findViewById(R.id.mdi_roffer).setOnClickListener(this);
        // Each watcher is bound to one field and dispatches on its id, validating while the user
        // types.
        inputPrepaid.addTextChangedListener(new MyTextWatcher(inputPrepaid));
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));
        requestFocus(inputPrepaid);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        /**extra fields  */
        try {
            // The extra-field views are always looked up and start hidden or shown by the layout;
            // the configuration loop below decides which one becomes visible.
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


            /**operator settings*/
            if (Constant.OP != null &&
                    Constant.OP.size() > 0) {
                // The loop has no break, so every enabled entry with the same provider code is
                // applied in turn and the last one's settings win.
                for (int i = 0; i < Constant.OP.size(); i++) {
                    // Both checks are exact string comparisons; a null provider code or isenabled
                    // value throws NullPointerException, which ends the whole configuration
                    // through the catch below.
                    if (Constant.OP.get(i)
                            .getProvidercode()
                            .equals(opCode)
                            &&
                            Constant.OP.get(i)
                                    .getIsenabled()
                                    .equals("true")) {
                        /**basic settings*/
                        inputPrepaid.setHint(Constant.OP.get(i).getMnlabel());
                        // These bounds are compared with the trimmed character count in
                        // validateNumber, not with a numeric value.
                        mnlengthmin = Constant.OP.get(i).getMnlengthmin();
                        mnlengthmax = Constant.OP.get(i).getMnlengthmax();
                        // A data type other than ALPHANUMERIC or NUMERIC leaves the number field
                        // with the input type set in the layout.
                        if (Constant.OP.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            inputPrepaid.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (Constant.OP.get(i).getMndatatype().equals("NUMERIC")) {
                            inputPrepaid.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        inputAmount.setHint(Constant.OP.get(i).getAmtlabel());
                        // Stored as ints and compared as doubles in validateAmount, so decimal
                        // amounts such as 10.5 are checked against them too.
                        minamt = Constant.OP.get(i).getMinamt();
                        maxamt = Constant.OP.get(i).getMaxamt();
                        /**advance settings*/
                        if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textbox")) {
                            /** for edittext*/
                            showfield1 = true;
                            // Text-box variant: field1type_text later makes validateTextOne
                            // enforce the mandatory flag and makes the confirm handler read
                            // inputfield1.
                            field1type_text = true;
                            field1.setVisibility(View.VISIBLE);
                            inputfield1.setHint(Constant.OP.get(i).getField1label());

                            // Any data type other than NUMERIC falls back to plain text input,
                            // unlike the number field, which keeps its layout type.
                            if (Constant.OP.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                inputfield1.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (Constant.OP.get(i).getField1datatype().equals("NUMERIC")) {
                                inputfield1.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                inputfield1.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            // Only validateTextOne uses this flag for a text box; for a pick list
                            // the same flag is read by validatedropOne.
                            field1ismandatory = Constant.OP.get(i).isField1ismandatory();
                        } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("dropdown")) {
                            // Pick-list variant: the list of names is prepared now, and the value
                            // chosen in createCustomDialog is what gets sent as param1.
                            showfield1 = true;
                            field1type_down = true;
                            /**for drop down*/
                            show_drop_field_one.setVisibility(View.VISIBLE);
                            // The label becomes the field hint, the search hint in the dialog and
                            // the warning text shown when a mandatory choice is missing.
                            select_drop_one =Constant.OP.get(i).getField1label();
                            drop_field_one.setHint(select_drop_one);
                            getArrayOne();
                            field1ismandatory = Constant.OP.get(i).isField1ismandatory();

                        } else {
                            // Neither variant: both widgets are hidden and the flags cleared, so
                            // the validators skip field 1 and the confirm handler sends an empty
                            // string for it.
                            showfield1 = false;
                            field1type_text = false;
                            //edittext
                            field1.setVisibility(View.GONE);
                            //drop down
                            field1type_down = false;
                            show_drop_field_one.setVisibility(View.GONE);
                        }
                        // Field 2 follows the same three-way choice as field 1, with its own
                        // widgets, flags and mandatory setting.
                        if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textbox")) {
                            /** for edittext*/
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
                            /**for drop down*/
                            showfield2 = true;
                            field2type_down = true;
                            show_drop_field_two.setVisibility(View.VISIBLE);
                            select_drop_two =Constant.OP.get(i).getField2label();
                            drop_field_two.setHint(select_drop_two);
                            // Fills _two with the names for this operator code, ready for
                            // createCustomDialogTwo.
                            getArrayTwo();
                            field2ismandatory = Constant.OP.get(i).isField2ismandatory();
                        } else {
                            //for drop down
                            showfield2 = false;
                            // Clearing both type flags here means validatedropTwo and
                            // validateTextTwo return true without looking at field 2.
                            field2type_down = false;
                            show_drop_field_two.setVisibility(View.GONE);
                            //textedit
                            field2type_text = false;
                            field2.setVisibility(View.GONE);
                        }
                        Constant.OP.get(i).isEnablefetchbill();
                        // Messages are built from the entry's labels, so a label of "Mobile
                        // Number" gives the error text "invalid Mobile Number".
                        invalidnumber = "invalid " + Constant.OP.get(i).getMnlabel();
                        invalidf1 = "invalid " + Constant.OP.get(i).getField1label();
                        invalidf2 = "invalid " + Constant.OP.get(i).getField2label();
                        invalidamt = "invalid " + Constant.OP.get(i).getAmtlabel();

                        // Added inside the loop, so the extra-field watchers are attached once per
                        // enabled matching entry and not at all when nothing matches.
                        inputfield1.addTextChangedListener(new MyTextWatcher(inputfield1));
                        inputfield2.addTextChangedListener(new MyTextWatcher(inputfield2));
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops configuration where it happened; whatever flags, hints and
            // visibilities were already set stay in effect.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Only checks the contacts permission and never requests it; below Android M, where
     * permissions are granted at install, it returns true, and any exception yields false.
     */
    public final boolean checkPhonePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int readContacts = ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.READ_CONTACTS);

                if (readContacts != PackageManager.PERMISSION_GRANTED) {
                    // The toast tells the user the permission is needed, and the false result
                    // stops the contact picker from opening.
                    Toast.makeText(CONTEXT, CONTEXT.getString(R.string.contact), Toast.LENGTH_LONG).show();
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  logincheckPer()");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            // Every click routes through one switch on the view id, and each branch has its own
            // try so that one branch's failure is logged with its own tag.
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The && chain stops at the first validator that fails, so only that
                        // field's message is shown; the order is operator, number, field 1 pick,
                        // field 1 text, field 2 pick, field 2 text, amount.
                        if (validateOP() &&
                                validateNumber() &&
                                validatedropOne() &&
                                validateTextOne() &&
                                validatedropTwo() &&
                                validateTextTwo() &&
                                validateAmount()) {

                            // The confirmation shows the operator icon, the trimmed amount after
                            // the rupee sign, the operator name and the number; nothing is sent
                            // until the positive button is pressed.
                            FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder(
                                    this
                            );
                            builder.setImageDrawable(icon_img.getDrawable());
                            builder.setTextTitle(AppConfig.RUPEE_SIGN+inputAmount.getText().toString().trim());
                            builder.setTextSubTitle(selectoperator);
                            builder.setBody(inputPrepaid.getText().toString().trim());
                            builder.setNegativeColor(R.color.red);
                            builder.setNegativeButtonText(getResources().getString(R.string.cancel));
                            builder.setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    // Cancelling also clears the number and amount fields, which
                                    // fires their watchers and hides any error labels.
                                    dialog.dismiss();
                                    inputPrepaid.setText("");
                                    inputAmount.setText("");
                                }
                            });
                            builder.setPositiveButtonText(getResources().getString(R.string.Continue));
                            builder.setPositiveColor(R.color.green);
                            builder.setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    // The dialog closes first; the extra-field values are then
                                    // read from the widgets at this moment, not when the dialog
                                    // was opened.
                                    dialog.dismiss();

                                    /**extra fields */
                                    if (showfield1 && showfield2) {
                                        /*if both are on*/
                                        if (field1type_down && field2type_down) {
                /*both are dropdown*/
                                            onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode, dropone, droptwo);
                                        } else {
                                            // Mixed case: field 1 comes from its pick list and
                                            // field 2 from its text box.
                                            if (field1type_down && field2type_text) {
                  /*field1 is dropdown*/
                                                onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                        inputAmount.getText().toString().trim(),
                                                        opCode, dropone, inputfield2.getText().toString().trim());
                                            } else {
                                                // Mixed case the other way round: field 1 typed
                                                // text, field 2 pick-list value.
                                                if (field1type_text && field2type_down) {
                    /*field2 is dropdown*/
                                                    onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                            inputAmount.getText().toString().trim(),
                                                            opCode, inputfield1.getText().toString().trim(), droptwo);
                                                } else {
                                                    // If none of the four combinations matches the
                                                    // flags, this branch sends no request.
                                                    if (field1type_text && field2type_text) {
                    /*both fields are textedit*/
                                                        onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                                inputAmount.getText().toString().trim(),
                                                                opCode, inputfield1.getText().toString().trim(),
                                                                inputfield2.getText().toString().trim());
                                                    }
                                                }
                                            }
                                        }
                                    } else if (showfield1) {
                                        // Only field 1 is used: the text-box flag is tested before
                                        // the pick-list flag, and field 2 is always sent empty.
                                        if (field1type_text) {
                  /*only field1 is on*/
                                            onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    inputfield1.getText().toString().trim(), "");
                                        } else {
                                            if (field1type_down) {
                  /*only field1 is on*/
                                                onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                        inputAmount.getText().toString().trim(),
                                                        opCode, dropone, "");
                                            } else {
                                                // Field 1 is marked as shown but neither type flag
                                                // is set, so both extra values go out empty.
                                                onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                        inputAmount.getText().toString().trim(),
                                                        opCode, "", "");
                                            }
                                        }
                                    } else if (showfield2) {
                                        // Only field 2 is used; field 1 is sent empty and field 2
                                        // comes from whichever widget its flags name.
                                        if (field2type_text) {
                  /*only field2 is on*/
                                            onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                    inputAmount.getText().toString().trim(),
                                                    opCode,
                                                    "", inputfield2.getText().toString().trim());
                                        } else {
                                            if (field2type_down) {
                                                onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                        inputAmount.getText().toString().trim(),
                                                        opCode, "", droptwo);
                                            } else {
                                                onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                        inputAmount.getText().toString().trim(),
                                                        opCode, "", "");
                                            }
                                        }
                                    } else {
                                        // No extra fields are configured, so both extra values are
                                        // sent as empty strings.
                                        onRechargeCall(inputPrepaid.getText().toString().trim(),
                                                inputAmount.getText().toString().trim(),
                                                opCode, "", "");
                                    }

                                }
                            });

                            // build prepares the dialog and show displays it; the request itself
                            // only happens from the positive click handler.
                            builder.build();
                            builder.show();
                        }
                        // The keyboard is hidden after every recharge click, whether or not
                        // validation passed.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Request code 1 here is the value onActivityResult checks to recognise the picked
                // contact.
                case R.id.mdi_clipboard_account:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                            startActivityForResult(intent, 1);
                            // Both fields are cleared as soon as the picker is launched, before
                            // any result arrives, so a cancelled pick still leaves them empty.
                            inputPrepaid.setText("");
                            inputAmount.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Only the number has to be valid to browse plans; the operator code and name sent
                // are the tariff values from setMobileOP, not opCode.
                case R.id.mdi_browseplan:
                    try {
                        if (validateNumber()) {
                            Intent intent = new Intent(CONTEXT, PlanActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.TYPE_MOBILE);
                            // AppConfig.SIMPLE here, versus AppConfig.ROFFER in the next branch,
                            // is the only extra that differs between the two plan buttons.
                            intent.putExtra(AppConfig.SIMPLE_ROFFER, AppConfig.SIMPLE);
                            intent.putExtra(AppConfig.OPCODE, OPCODE);
                            intent.putExtra(AppConfig.OPNAME, OPNAME);
                            intent.putExtra(AppConfig.INPUT_NUMBER, inputPrepaid.getText().toString().trim());
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        InputMethodManager imms = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imms.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Same launch as the browse-plan branch, but the mode extra asks PlanActivity for
                // the ROFFER variant.
                case R.id.mdi_roffer:
                    try {
                        if (validateNumber()) {
                            Intent intent = new Intent(CONTEXT, PlanActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.TYPE_MOBILE);
                            intent.putExtra(AppConfig.SIMPLE_ROFFER, AppConfig.ROFFER);
                            intent.putExtra(AppConfig.OPCODE, OPCODE);
                            intent.putExtra(AppConfig.OPNAME, OPNAME);
                            intent.putExtra(AppConfig.INPUT_NUMBER, inputPrepaid.getText().toString().trim());
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm1.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                // The dialog opens only when Constant.ONE has entries; failures here are printed
                // but not sent to Crashlytics.
                case R.id.search:
                    try {
                        if (Constant.ONE != null &&
                                Constant.ONE.size() > 0) {
                            createCustomDialog(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Second pick list, guarded the same way on Constant.TWO.
                case R.id.search_two:
                    try {
                        if (Constant.TWO != null &&
                                Constant.TWO.size() > 0) {
                            createCustomDialogTwo(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * One watcher per input field; only onTextChanged does work, running the field's validator on
     * non-empty text and hiding its error label when the field becomes empty.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        /**
         * The view is kept so onTextChanged can dispatch on its id; the private constructor means
         * instances are created only inside this activity.
         */
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            switch (view.getId()) {
                case R.id.input_amount:
                    // Typing "0" shows the amount error, then setText("") re-enters this watcher
                    // with an empty field, which hides the error again, so a lone zero is silently
                    // erased.
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        if (inputAmount.getText().toString().trim()
                                .equals("0")) {
                            inputAmount.setText("");
                        } else {
                            // The button label follows the amount as typed, for example a trimmed
                            // "150" appears after the rupee sign, even when validateAmount has
                            // just flagged it.
                            recharge.setText(getString(R.string.recharges)+"  "+AppConfig.RUPEE_SIGN+inputAmount.getText().toString().trim());
                        }
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                    }
                    break;
                case R.id.input_prepaidnumber:
                    try {
                        // Empty text only hides the error; the length check runs for any non-empty
                        // input, and its requestFocus can switch the keyboard to visible.
                        if (!inputPrepaid.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorprepaidNumber.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_field1:
                    try {
                        // Non-empty text always satisfies validateTextOne, so this call mainly
                        // clears an error left by an earlier failed submit.
                        if (!inputfield1.getText().toString().trim().isEmpty()) {
                            validateTextOne();
                        } else {
                            errorinputfield1.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_field2:
                    try {
                        // Field 2 follows the same rule as field 1: validate when non-empty,
                        // otherwise hide the error label.
                        if (!inputfield2.getText().toString().trim().isEmpty()) {
                            validateTextTwo();
                        } else {
                            errorinputfield2.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }
    }

    /**
     * Accepts a trimmed length from mnlengthmin to mnlengthmax inclusive; with the defaults 1 and
     * 9, "12345" passes and "1234567890" fails, and every path requests focus on the number field.
     */
    public final boolean validateNumber() {
        try {
            if (inputPrepaid.getText().toString().trim().length() < mnlengthmin) {
                errorprepaidNumber.setText(invalidnumber);
                errorprepaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPrepaid);
                return false;
            } else if (inputPrepaid.getText().toString().trim().length() > mnlengthmax) {
                errorprepaidNumber.setText(invalidnumber);
                errorprepaidNumber.setVisibility(View.VISIBLE);
                requestFocus(inputPrepaid);
                return false;
            } else {
                // On success the error label is hidden but focus still moves to the number field,
                // which keeps the keyboard visible.
                errorprepaidNumber.setVisibility(View.GONE);
                requestFocus(inputPrepaid);
            }
            return true;
        } catch (Exception e) {
            // An exception is logged and the method still returns true, so the caller proceeds as
            // if the number were valid.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * The trimmed text is parsed as a double and compared with the int bounds; with minamt 10 and
     * maxamt 1000, "9.5" fails, "10" passes and "1000.01" fails.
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
            // Empty or non-numeric text makes parseDouble throw, which lands here, showing the
            // amount error and returning false.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
            errorinputAmount.setText(invalidamt);
            errorinputAmount.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Rejects a null or empty opCode with a warning dialog; the opCode comes only from the
     * launching intent.
     */
    public final boolean validateOP() {
        try {
            if (opCode == null ||
                    opCode.equals("")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sweetAlertDialog.setContentText(CONTEXT.getResources().getString(R.string.select_op_again));
                sweetAlertDialog.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks the text shown in the field-1 pick box, which is set only by an item tap in
     * createCustomDialog; nothing is checked unless field 1 is a mandatory pick list.
     */
    public final boolean validatedropOne() {
        try {
            /**only for dropdown*/
            if (field1ismandatory && field1type_down) {
                if (drop_field_one.getText().toString().trim().length() < 1) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                    // The warning body is the field's label, so the user sees which choice is
                    // still missing.
                    sweetAlertDialog.setContentText(select_drop_one);
                    sweetAlertDialog.show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Applies only to a mandatory text-box field 1; an empty trimmed value shows the error label
     * and moves focus there.
     */
    public final boolean validateTextOne() {
        try {
            /**only for textedits*/
            if (field1ismandatory && field1type_text) {
                if (inputfield1.getText().toString().trim().length() < 1) {
                    errorinputfield1.setText(invalidf1);
                    errorinputfield1.setVisibility(View.VISIBLE);
                    requestFocus(inputfield1);
                    return false;
                } else {
                    errorinputfield1.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VTO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same rule as validatedropOne for the second pick list and its label.
     */
    public final boolean validatedropTwo() {
        try {
            /**only for dropdowns*/
            if (field2ismandatory && field2type_down) {
                if (drop_field_two.getText().toString().trim().length() < 1) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                    sweetAlertDialog.setContentText(select_drop_two);
                    sweetAlertDialog.show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDT");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same rule as validateTextOne for the second text box.
     */
    public final boolean validateTextTwo() {
        try {
            /**only for textedits*/
            if (field2ismandatory && field2type_text) {
                if (inputfield2.getText().toString().trim().length() < 1) {
                    errorinputfield2.setText(invalidf2);
                    errorinputfield2.setVisibility(View.VISIBLE);
                    requestFocus(inputfield2);
                    return false;
                } else {
                    errorinputfield2.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDT");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * The keyboard is forced visible only when the view actually accepts focus; callers that want
     * it hidden must reset the soft input mode afterwards.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //recharge
    public final void onRechargeCall(final String number, final String amount, final String opcode, final String param1, final String param2) {
        // Sends nothing without network; otherwise it shows the progress dialog and passes the API
        // token, number, operator code, amount, both extra values and the JSON format flag to
        // RechargeRequest.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                // dropone or droptwo reaches this point as null when a non-mandatory pick list was
                // never used, and the HashMap stores that null as it is.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, number);
                params.put(AppConfig.OP, opcode);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FIELD1, param1);
                params.put(AppConfig.FIELD2, param2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // rechargeListener is this activity, so the outcome of this request is delivered
                // to onRecharge below.
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener,
                        AppConfig.RECHARGE_URL, params);
            } else {
                // Without network only a warning is shown; the progress dialog was never opened on
                // this path, so nothing needs hiding.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Hides the progress dialog first, then branches on type: RECHARGE with a bean is read by
     * status, ERROR shows flag_msg, and any other type shows a generic server message.
     */
    @Override
    public void onRecharge(String type, String flag_msg, RechargeBean bean) {
        try {
            hideDialog();
            if (type.equals("RECHARGE") && bean != null) {
                // Statuses are compared exactly, so a different case such as "success" falls to
                // the final else.
                if (bean.getStatus().equals("SUCCESS")) {
                    session.setBalance(bean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.setTitleText(bean.getStatus());
                    sweetAlertDialog.setContentText(bean.getRemark());
                    sweetAlertDialog.show();
                } else if (bean.getStatus().equals("PENDING")) {
                    session.setBalance(bean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.setTitleText(getString(R.string.pending));
                    sweetAlertDialog.setContentText(bean.getRemark());
                    sweetAlertDialog.show();
                } else if (bean.getStatus().equals("FAILED")) {
                    session.setBalance(bean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setTitleText(bean.getStatus());
                    sweetAlertDialog.setContentText(bean.getRemark());
                    sweetAlertDialog.show();
                } else {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setTitleText(bean.getStatus());
                    sweetAlertDialog.setContentText(bean.getRemark());
                    sweetAlertDialog.show();
                }
                // Inputs are cleared for every RECHARGE result with a bean, whatever its status;
                // the watchers then hide the error labels because the fields are empty.
                inputPrepaid.setText("");
                inputAmount.setText("");
            } else {
                if (type.equals("ERROR")) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText(getString(R.string.oops));
                    sweetAlertDialog.setContentText(flag_msg);
                    sweetAlertDialog.show();
                } else {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText(getString(R.string.oops));
                    sweetAlertDialog.setContentText(getString(R.string.server));
                    sweetAlertDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing checks make showDialog and hideDialog idempotent, so a repeated call neither
     * stacks nor double-dismisses the dialog.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Handles only request code 1 from the contact button, and only when the picker returned
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 1) {
                // contact picked
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // A null projection returns all columns; only the first row's phone number
                    // column is read.
                    Cursor cursor = CONTEXT.getContentResolver().query(contactData,null, null, null, null);
                    // The "null" text stays as a marker when the cursor has no row, and the check
                    // below then skips filling the field.
                    String number = "null";
                    if (cursor.moveToFirst()) {
                        number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }

                    cursor.close();

                    if (!number.equals("null") && number != null) {
                        // Spaces and hyphens are removed first, so "0 98765-43210" becomes
                        // "09876543210" before the length and prefix checks.
                        number = number.replace(" ", "").replace("-", "");
                        // A cleaned number of 8 characters or fewer is refused with a toast that
                        // shows it; longer numbers go into the field after any prefix is stripped.
                        if (number.length() > 8) {
                            String firstchar = number.substring(0, 1);
                            String first3 = number.substring(0, 3);
                            String first4 = number.substring(0, 4);
                            // A leading 0 is dropped, so "09876543210" becomes "9876543210".
                            if (firstchar.equals("0")) {
                                number = number.substring(1);
                                inputPrepaid.setText(number);
                            } else if (first4.equals("+910")) {
                                number = number.substring(4);
                                inputPrepaid.setText(number);
                            } else if (first3.equals("+91")) {
                                number = number.substring(3);
                                inputPrepaid.setText(number);
                            } else {
                                inputPrepaid.setText(number);
                            }
                        } else {
                            Toast.makeText(CONTEXT, getString(R.string.err_msg_number_contact) + number, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  oAR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Parses the session's tariff JSON into TariffsOperatorBean entries and looks up mnop among
     * their codes; the result drives the plan buttons and the OPCODE and OPNAME extras sent to
     * PlanActivity.
     */
    public final void setMobileOP(String mnop) {
        try {
            TARIFFS = new ArrayList<>();
            // Only parses when the stored string is longer than one character; each object needs
            // operator, code, simple and roffer, or getString throws and the catch ends the method
            // with TARIFFS partly filled.
            if (session.getTariffsMOBILE_OP().length() > 1) {
                JSONArray jsonArray = new JSONArray(session.getTariffsMOBILE_OP());
                for (int tr = 0; tr < jsonArray.length(); tr++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(tr);
                    TariffsOperatorBean tariffsOperatorBean = new TariffsOperatorBean();
                    tariffsOperatorBean.setOperator(jsonObject.getString("operator"));
                    tariffsOperatorBean.setCode(jsonObject.getString("code"));
                    tariffsOperatorBean.setSimple(jsonObject.getString("simple"));
                    tariffsOperatorBean.setRoffer(jsonObject.getString("roffer"));
                    TARIFFS.add(tariffsOperatorBean);
                }
            }
            // The loop has no break, so if several tariffs share the code, the last one's
            // operator, code, simple and roffer values are kept.
            if (TARIFFS.size() > 0 && TARIFFS != null) {
                for (int tt = 0; tt < TARIFFS.size(); tt++) {
                    if (TARIFFS.get(tt).getCode().equals(mnop)) {
                        OPNAME = TARIFFS.get(tt).getOperator();
                        OPCODE = TARIFFS.get(tt).getCode();
                        SIMPLE = TARIFFS.get(tt).getSimple();
                        ROFFER = TARIFFS.get(tt).getRoffer();
                    }
                }

                // A match shows each plan button only when its own value is non-empty, so an
                // operator can offer browse-plan without roffer or the reverse.
                if (OPCODE.length() > 0 && OPNAME.length() > 0) {
                    //Operator is matching with TARIFF

                    if (SIMPLE.length() > 0) {
                        findViewById(R.id.mdi_browseplan).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.mdi_browseplan).setVisibility(View.GONE);
                    }

                    if (ROFFER.length() > 0) {
                        findViewById(R.id.mdi_roffer).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.mdi_roffer).setVisibility(View.GONE);
                    }

                } else {
                    // Operator is not matching with TARIFF
                    findViewById(R.id.mdi_browseplan).setVisibility(View.GONE);
                    findViewById(R.id.mdi_roffer).setVisibility(View.GONE);
                }
            } else {
                // no tariffs stored
                OPCODE = "";
                // With no tariffs only the names are reset; the plan buttons keep whatever
                // visibility the layout gave them.
                OPNAME = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onSelect(String amount, String validity, String benefit) {
        try {
            // Only a non-empty amount is applied; setText fires the amount watcher, so the value
            // is validated and the button label updated at once.
            if (amount != null && amount.length() > 0) {
                inputAmount.setText(amount);
                // Moves the cursor to the end of the inserted amount so further typing appends to
                // it.
                inputAmount.setSelection(inputAmount.length());
                requestFocus(inputAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Rebuilds _one as a new list of the names whose id equals opCode, in their order in
     * Constant.ONE; j always equals the list size, so add(j, …) appends.
     */
    public final void getArrayOne(){
        _one=new ArrayList<>();
        int j=0;
        if (Constant.ONE != null &&
                Constant.ONE.size() > 0) {
            for (int i = 0; i < Constant.ONE.size(); i++) {
                if (Constant.ONE
                        .get(i)
                        .getId()
                        .equals(opCode)) {
                    _one.add(j, Constant.ONE.get(i).getName());
                    j++;
                }
            }
        }
    }
    /**
     * Inflates a searchable list, refilling _one first; lv, ifsc_select, SEARCH_FIELD,
     * stringArrayAdapter and builder are shared with createCustomDialogTwo, and each call
     * overwrites them.
     */
    public void createCustomDialog(Context context) {
        try {
            View viewInflated = View.inflate(context, R.layout.abc_unit, null);
            getArrayOne();

            ifsc_select = (TextView) viewInflated.findViewById(R.id.ifsc_select);
            lv = (ListView) viewInflated.findViewById(R.id.banklist);
            stringArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _one);
            SEARCH_FIELD = (EditText) viewInflated.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop_one);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every keystroke starts again from a fresh getArrayOne, so deleting
                    // characters widens the list again; an empty box restores the full list.
                    if (charSequence.length() == 0) {
                        getArrayOne();
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _one));
                    } else {
                        getArrayOne();
                        ArrayList<String> mabclist = new ArrayList<String>(_one.size());
                        for (int m = 0; m < _one.size(); m++) {
                            String ifsclistsample = _one.get(m);
                            // The match is a case-insensitive substring test, so typing "ab" on
                            // names "Abc" and "Xyz" keeps only "Abc".
                            if (ifsclistsample.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                mabclist.add(ifsclistsample);
                            }
                        }
                        // The clear empties the fresh unfiltered list, and _one is then pointed at
                        // the filtered copy that onItemClick indexes into.
                        _one.clear();
                        _one = mabclist;
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _one));
                    }
                    stringArrayAdapter.notifyDataSetChanged();

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            lv.setAdapter(stringArrayAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped name is looked up by name alone, so when two entries share a name
                    // the first one in Constant.ONE supplies the value, whatever its id.
                    if (Constant.ONE != null &&
                            Constant.ONE.size() > 0) {
                        for (int i = 0; i < Constant.ONE.size(); i++) {
                            if (Constant.ONE
                                    .get(i)
                                    .getName()
                                    .equals(_one.get(position))) {
                                // The visible text is what validatedropOne checks, dropone is what
                                // gets sent as param1, and the inflated label shows the chosen
                                // value.
                                drop_field_one.setText(Constant.ONE.get(i).getName());
                                dropone = Constant.ONE.get(i).getValue();
                                ifsc_select.setText(Constant.ONE.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            // Both buttons have empty handlers, and an AlertDialog closes on any button press, so
            // they only dismiss it; the choice has already been stored by the item tap.
            builder = new AlertDialog.Builder(context);
            builder.setView(viewInflated);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });

            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Same rebuild as getArrayOne, taking names from Constant.TWO that match opCode into a fresh
     * _two.
     */
    public final void getArrayTwo(){
        _two=new ArrayList<>();
        int j=0;
        if (Constant.TWO != null &&
                Constant.TWO.size() > 0) {
            for (int i = 0; i < Constant.TWO.size(); i++) {
                if (Constant.TWO
                        .get(i)
                        .getId()
                        .equals(opCode)) {
                    _two.add(j, Constant.TWO.get(i).getName());
                    j++;
                }
            }
        }
    }
    /**
     * Mirror of createCustomDialog for field 2, reusing the same layout and overwriting the shared
     * dialog fields.
     */
    public void createCustomDialogTwo(Context context) {
        try {
            View viewInflated = View.inflate(context, R.layout.abc_unit, null);
            getArrayTwo();

            ifsc_select = (TextView) viewInflated.findViewById(R.id.ifsc_select);
            lv = (ListView) viewInflated.findViewById(R.id.banklist);
            stringArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _two);
            SEARCH_FIELD = (EditText) viewInflated.findViewById(R.id.search_field);
            SEARCH_FIELD.setHint(select_drop_two);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Searching refilters a fresh _two on every change, with the same
                    // case-insensitive substring rule as the first dialog.
                    if (charSequence.length() == 0) {
                        getArrayTwo();
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _two));
                    } else {
                        getArrayTwo();
                        ArrayList<String> mabclist = new ArrayList<String>(_two.size());
                        for (int m = 0; m < _two.size(); m++) {
                            String ifsclistsample = _two.get(m);
                            if (ifsclistsample.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                mabclist.add(ifsclistsample);
                            }
                        }
                        // As in the first dialog, the fresh list is cleared and _two then refers
                        // to the filtered copy that item taps index.
                        _two.clear();
                        _two = mabclist;
                        lv.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _two));
                    }
                    stringArrayAdapter.notifyDataSetChanged();

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            lv.setAdapter(stringArrayAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Looks up the tapped name in Constant.TWO by name alone, so the first entry
                    // with that name supplies droptwo.
                    if (Constant.TWO != null &&
                            Constant.TWO.size() > 0) {
                        for (int i = 0; i < Constant.TWO.size(); i++) {
                            if (Constant.TWO
                                    .get(i)
                                    .getName()
                                    .equals(_two.get(position))) {
                                drop_field_two.setText(Constant.TWO.get(i).getName());
                                // droptwo is what the confirm handler passes as param2 whenever
                                // field 2 is a pick list.
                                droptwo = Constant.TWO.get(i).getValue();
                                ifsc_select.setText(Constant.TWO.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            // As with the first dialog, Select and Cancel only dismiss it, and the value has
            // already been recorded by the item tap.
            builder = new AlertDialog.Builder(context);
            builder.setView(viewInflated);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });

            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
