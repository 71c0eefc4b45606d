package com.rendalor.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.cropper.CropImage;
import com.rendalor.cropper.CropImageView;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.FieldFiveContent;
import com.rendalor.model.FieldFourContent;
import com.rendalor.model.FieldOneContent;
import com.rendalor.model.FieldThreeContent;
import com.rendalor.model.FieldTwoContent;
import com.rendalor.model.RechargeBean;
import com.rendalor.requestmanager.RechargeRequest;
import com.rendalor.requestmanager.ViewBillRequest;
import com.rendalor.utils.Constant;
import com.rendalor.utils.ImageUtil;
import fancydialog.FancyAlertDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Serves as its own click listener, recharge-result listener and request-result listener, so every
 * button, every bill reply and every recharge reply lands in a method of this class; nearly all
 * state sits in public fields that these methods share.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {
    /**
     * Used as the prefix of every Crashlytics log line written in the catch blocks, so a suffix
     * such as "UI", " VDO" or "  oRC" identifies which method caught the exception.
     */
    public static final String TAG = DyanmicActivity.class.getSimpleName();

    /**
     * Keeps the builder of the dropdown dialog opened most recently; each createCustomDialogN
     * replaces it before showing its dialog.
     */
    public AlertDialog.Builder builder;
    /**
     * Main account or mobile number input; loadUI takes its hint, its input type and its allowed
     * length range from the matching operator entry.
     */
    public EditText mnlabel;
    /**
     * Preview images for the ten file fields. loadUI hides them, yet onActivityResult still loads
     * each cropped image into its view so the bitmap can be read back from the drawable and
     * encoded.
     */
    public ImageView field1_file, field2_file, field3_file, field4_file, field5_file, field6_file, field7_file, field8_file, field9_file, field10_file;
    /**
     * SEARCH_FIELD points at the search box of whichever dropdown dialog was opened last; every
     * createCustomDialogN reassigns it to the box inside its freshly inflated layout.
     */
    public EditText mnno, inputAmount, SEARCH_FIELD;
    /**
     * Bill amount line of the bill card that onStatus fills after a successful fetch.
     */
    public TextView amt;
    public Toolbar toolbar;
    /**
     * One container per field per input type; in a single loadUI pass at most one of a field's
     * four containers is made visible, and the else branch hides all four.
     */
    public LinearLayout showfield1_1_textbox, showfield1_1_textboxmultiline, showfield2_2_textbox, showfield2_2_textboxmultiline, showfield3_3_textbox, showfield3_3_textboxmultiline, showfield4_4_textbox, showfield4_4_textboxmultiline,
            showfield5_5_textbox, showfield5_5_textboxmultiline, showfield6_6_textbox, showfield6_6_textboxmultiline, showfield7_7_textbox, showfield7_7_textboxmultiline, showfield8_8_textbox, showfield8_8_textboxmultiline, showfield9_9_textbox,
            showfield9_9_textboxmultiline, showfield10_10_textbox, showfield10_10_textboxmultiline, showfield1_1_file, showfield1_1_dropdown, showfield2_2_file, showfield2_2_dropdown, showfield3_3_file, showfield3_3_dropdown, showfield4_4_file,
            showfield4_4_dropdown, showfield5_5_file, showfield5_5_dropdown, showfield6_6_file, showfield6_6_dropdown, showfield7_7_file, showfield7_7_dropdown, showfield8_8_file, showfield8_8_dropdown,
            showfield9_9_file, showfield9_9_dropdown, showfield10_10_file, showfield10_10_dropdown;
    /**
     * Text inputs for the text, multi-line and dropdown variants. A dropdown EditText shows only
     * the chosen item's name; the value that is actually submitted is kept separately in dropN.
     */
    public EditText showfield1_textbox, showfield1_textboxmultiline, showfield2_textbox, showfield2_textboxmultiline, showfield3_textbox, showfield3_textboxmultiline, showfield4_textbox, showfield4_textboxmultiline, showfield5_textbox, showfield5_textboxmultiline, showfield6_textbox,
            showfield6_textboxmultiline, showfield7_textbox, showfield7_textboxmultiline, showfield8_textbox, showfield8_textboxmultiline, showfield9_textbox, showfield9_textboxmultiline, showfield10_textbox, showfield10_textboxmultiline, showfield1_dropdown, showfield2_dropdown, showfield3_dropdown,
            showfield4_dropdown, showfield5_dropdown, showfield6_dropdown, showfield7_dropdown, showfield8_dropdown, showfield9_dropdown, showfield10_dropdown;
    /**
     * Show the display name of the file picked for each file field; until a file is picked, the
     * field label stands in as the hint.
     */
    public TextView showfield1_file, showfield2_file, showfield3_file, showfield4_file, showfield5_file, showfield6_file, showfield7_file, showfield8_file, showfield9_file, showfield10_file;
    /**
     * Bill card text views; onStatus fills them from the first entry of Constant.BILL.
     */
    public TextView cust_name, bill_number, billdate, billperiod, b, du, max;
    /**
     * select_value points at the view inside the dropdown dialog opened last and receives the
     * value of the item tapped there.
     */
    public TextView p, pp, balance, marqueetext, input_op, select_value;
    /**
     * Error labels under the number, amount and customer-number inputs; the validators toggle them
     * between VISIBLE and GONE.
     */
    public TextView errormnlabel, errorinputAmount, errormnno, note;
    public ImageView icon_img;
    public CoordinatorLayout coordinatorLayout;
    /**
     * The activity itself, used as the context for dialogs, the session, the network check and the
     * request singletons.
     */
    public Context CONTEXT;
    public SessionManager session;
    /**
     * Both listener fields are set to this in onCreate and passed to the request singletons, so
     * bill replies reach onStatus and recharge replies reach onRecharge.
     */
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    public Button recharge;
    /**
     * When true, loadUI hides the amount row and the pay button and shows the view-bill button;
     * onStatus shows the pay button again once a fetched bill carries an amount.
     */
    public boolean enablefetchbill = false;
    /**
     * Defaults used only when the Intent has no extras at all; when extras exist, each of these
     * five is replaced by the extra's value, and a missing key makes that value null.
     */
    public String Type = "Recharge", selectoperator = "", opCode = "", url_icon = "", title = "Pay";
    /**
     * One progress dialog shared by both requests; showDialog opens it before a request and
     * hideDialog closes it at the top of onStatus and onRecharge.
     */
    public ProgressDialog pDialog;
    /**
     * Inclusive bounds, replaced by loadUI from the operator entry. With the defaults the number
     * must be 1 to 9 characters after trimming and the amount must lie between 1 and 100000.
     */
    public int mnlengthmin = 1, mnlengthmax = 9, minamt = 1, maxamt = 100000;
    /**
     * Error messages; loadUI rebuilds each one as "invalid " plus the operator's label for that
     * input.
     */
    public String invalidnumber = "invalid ", invalidamt = "invalid ";

    /**
     * Submitted values of the ten dropdowns, each taken from getValue of the item tapped in the
     * dialog; each stays null until an item is chosen.
     */
    public String drop1, drop2, drop3, drop4, drop5, drop6, drop7, drop8, drop9, drop10;

    /**
     * Per-dropdown adapter, list of visible item names and list view; createCustomDialogN
     * recreates all three each time its dialog opens.
     */
    public ArrayAdapter<String> arrayAdapter_1, arrayAdapter_2, arrayAdapter_3, arrayAdapter_4, arrayAdapter_5, arrayAdapter_6, arrayAdapter_7, arrayAdapter_8, arrayAdapter_9, arrayAdapter_10;
    /**
     * Each _array_N holds the names shown in dropdown N's dialog. onTextChanged replaces it with
     * the filtered list, so a tapped position always indexes the list currently on screen.
     */
    public ArrayList<String> _array_1, _array_2, _array_3, _array_4, _array_5, _array_6, _array_7, _array_8, _array_9, _array_10;
    public ListView list_1, list_2, list_3, list_4, list_5, list_6, list_7, list_8, list_9, list_10;

    /**
     * Field 1 state set by loadUI: showfield1 marks the field as shown, at most one type flag is
     * set per pass, and field1ismandatory decides whether validatedField1 checks for emptiness at
     * all.
     */
    public boolean showfield1 = false, field1type_text = false, field1type_multiline = false, field1type_down = false, field1type_file = false, field1ismandatory = false;
    /**
     * invalidf1 is the warning text for field 1, select_drop1 is its label used as the dropdown
     * and search hints, and field1_file_base64 holds the encoded file or image; it starts as null
     * and stays null until a pick succeeds.
     */
    public String invalidf1 = "invalid ", select_drop1 = "", field1_file_base64 = null;

    /**
     * Fields 2 to 10 repeat the field 1 flags and strings; each group is read only by its own
     * loadUI block, validatedFieldN, FieldN_Value, dialog and onActivityResult branch.
     */
    public boolean showfield2 = false, field2type_text = false, field2type_multiline = false, field2type_down = false, field2type_file = false, field2ismandatory = false;
    public String invalidf2 = "invalid ", select_drop2 = "", field2_file_base64 = null;

    public boolean showfield3 = false, field3type_text = false, field3type_multiline = false, field3type_down = false, field3type_file = false, field3ismandatory = false;
    public String invalidf3 = "invalid ", select_drop3 = "", field3_file_base64 = null;

    public boolean showfield4 = false, field4type_text = false, field4type_multiline = false, field4type_down = false, field4type_file = false, field4ismandatory = false;
    public String invalidf4 = "invalid ", select_drop4 = "", field4_file_base64 = null;

    public boolean showfield5 = false, field5type_text = false, field5type_multiline = false, field5type_down = false, field5type_file = false, field5ismandatory = false;
    public String invalidf5 = "invalid ", select_drop5 = "", field5_file_base64 = null;

    public boolean showfield6 = false, field6type_text = false, field6type_multiline = false, field6type_down = false, field6type_file = false, field6ismandatory = false;
    public String invalidf6 = "invalid ", select_drop6 = "", field6_file_base64 = null;

    public boolean showfield7 = false, field7type_text = false, field7type_multiline = false, field7type_down = false, field7type_file = false, field7ismandatory = false;
    public String invalidf7 = "invalid ", select_drop7 = "", field7_file_base64 = null;

    public boolean showfield8 = false, field8type_text = false, field8type_multiline = false, field8type_down = false, field8type_file = false, field8ismandatory = false;
    public String invalidf8 = "invalid ", select_drop8 = "", field8_file_base64 = null;

    public boolean showfield9 = false, field9type_text = false, field9type_multiline = false, field9type_down = false, field9type_file = false, field9ismandatory = false;
    public String invalidf9 = "invalid ", select_drop9 = "", field9_file_base64 = null;

    public boolean showfield10 = false, field10type_text = false, field10type_multiline = false, field10type_down = false, field10type_file = false, field10ismandatory = false;
    public String invalidf10 = "invalid ", select_drop10 = "", field10_file_base64 = null;

    /**
     * Hides the keyboard, inflates the layout, reads the launch extras, fills the header from the
     * session, wires the listeners and finally calls loadUI. Any exception inside the try is
     * logged to Crashlytics and leaves the screen partly set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before the content view exists and again further down, because the requestFocus
        // calls in between switch the soft input mode to ALWAYS_VISIBLE.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);
        try {
            CONTEXT = DyanmicActivity.this;
            // Both listener fields refer to this activity, so replies from the two request
            // singletons come back to onStatus and onRecharge.
            requestListener = this;
            rechargeListener = this;
            // With extras present, each value comes straight from the Bundle; a key that is absent
            // yields null, which validateOP later rejects for opCode.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Type = (String) extras.get(AppConfig.SELECTTYPE);
                opCode = (String) extras.get(AppConfig.OPCODE);
                url_icon = (String) extras.get(AppConfig.OPICON);
                selectoperator = (String) extras.get(AppConfig.OPNAME);
                title = (String) extras.get(AppConfig.TITLE);
            }
            session = new SessionManager(CONTEXT);
            pDialog = new ProgressDialog(this);
            // Made non-cancelable so the back key cannot close it while a request is pending; only
            // hideDialog closes it.
            pDialog.setCancelable(false);
            coordinatorLayout = findViewById(R.id.coordinatorprepaid);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            // setSupportActionBar must run first, otherwise getSupportActionBar returns no bar to
            // enable the up arrow on.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            marqueetext = findViewById(R.id.marqueetext);
            // The notice scrolls only when the session holds text; an empty notice removes the
            // view from the layout entirely.
            if (session.getUSER_APP_NOTICE().length() > 0) {
                // A TextView marquee scrolls only when the text is single-line and the view is
                // selected, which is why both are set here.
                marqueetext.setSingleLine(true);
                marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
                marqueetext.setSelected(true);
            } else {
                marqueetext.setVisibility(View.GONE);
            }

            balance = findViewById(R.id.balance);
            // The session stores the flag as the string "true". With it set, the separate DMR
            // balance is shown. Double.valueOf(...).toString() turns "250" into "250.0", and a
            // value that cannot be parsed throws, which skips everything below, including loadUI.
            if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
            } else {
                balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
            }
            icon_img = findViewById(R.id.icon);
            ImageUtil.displayImage(icon_img, url_icon, null);
            input_op = (TextView) findViewById(R.id.input_op);
            input_op.setText(selectoperator);
            mnlabel = (EditText) findViewById(R.id.mnlabel);
            requestFocus(mnlabel);
            errormnlabel = findViewById(R.id.errormnlabel);
            // One MyTextWatcher per input; the watcher dispatches on its view's id to the matching
            // validator.
            mnlabel.addTextChangedListener(new MyTextWatcher(mnlabel));

            inputAmount = (EditText) findViewById(R.id.input_amount);
            errorinputAmount = findViewById(R.id.errorinputAmount);
            note = findViewById(R.id.note);
            // Typing an amount runs validateAmount live and updates the pay button label with the
            // amount.
            inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));

            mnno = (EditText) findViewById(R.id.mnno);
            requestFocus(mnno);
            errormnno = findViewById(R.id.errormnno);
            mnno.addTextChangedListener(new MyTextWatcher(mnno));

            recharge = (Button) findViewById(R.id.recharge);
            // The pay and view-bill clicks both go to onClick, which tells them apart by view id.
            findViewById(R.id.recharge).setOnClickListener(this);
            findViewById(R.id.view_bill).setOnClickListener(this);
            // Restores the hidden keyboard mode after requestFocus turned it visible for mnlabel
            // and mnno.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            TextView txt = findViewById(R.id.ca_text);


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
            findViewById(R.id.view_bill).setOnClickListener(this);
            // The bill card stays hidden until onStatus receives a bill.
            findViewById(R.id.txt).setVisibility(View.GONE);


            // Runs last because it writes into mnlabel, inputAmount, note and balance, which are
            // looked up above.
            loadUI();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Applies the matching operator entry to the form. It sets the number and amount limits and
     * hints, locks a fixed price, configures the ten optional fields and chooses between direct
     * payment and fetch-bill mode. It runs from onCreate and again after every recharge reply, so
     * it also clears the field texts.
     */
    public final void loadUI() {
        try {

            // Refreshing the balance here lets onRecharge update the label simply by calling
            // loadUI after it stores the new balance.
            if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
            } else {
                balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
            }
            // Every enabled entry whose provider code equals opCode is applied in list order, so
            // when several match, the last one's settings win. When none match, nothing below
            // runs, the field flags stay false and the validators skip all ten fields.
            if (Constant.OP != null && Constant.OP.size() > 0) {
                for (int i = 0; i < Constant.OP.size(); i++) {
                    if (Constant.OP.get(i).getProvidercode().equals(opCode) && Constant.OP.get(i).getIsenabled().equals("true")) {
                        mnlabel.setHint(Constant.OP.get(i).getMnlabel());
                        mnlengthmin=Constant.OP.get(i).getMnlengthmin();
                        mnlengthmax=Constant.OP.get(i).getMnlengthmax();
                        // Only "ALPHANUMERIC" and "NUMERIC" change the keyboard; any other data
                        // type keeps the input type from the layout.
                        if(Constant.OP.get(i).getMndatatype().equals("ALPHANUMERIC")){mnlabel.setInputType(InputType.TYPE_CLASS_TEXT);}
                        else if(Constant.OP.get(i).getMndatatype().equals("NUMERIC")){mnlabel.setInputType(InputType.TYPE_CLASS_NUMBER);}
                        inputAmount.setHint(Constant.OP.get(i).getAmtlabel());
                        // These bounds feed validateAmount; for example minamt 10 and maxamt 5000
                        // reject 9.99 and 5000.01.
                        minamt=Constant.OP.get(i).getMinamt();
                        maxamt=Constant.OP.get(i).getMaxamt();
                        // A fixed price fills the amount and locks the input. Setting the text
                        // fires the amount watcher, so the pay button label already shows the
                        // price. Because loadUI reruns after each recharge, the price is restored
                        // after onRecharge clears the amount.
                        if(Constant.OP.get(i).getIsfixedprice().equals("true")){
                            inputAmount.setText(Constant.OP.get(i).getPrice());
                            inputAmount.setFocusable(false);
                            inputAmount.setEnabled(false);
                            inputAmount.setCursorVisible(false);
                            // With the key listener removed and focus disabled, the amount can no
                            // longer be typed or changed, only replaced in code.
                            inputAmount.setKeyListener(null);
                            inputAmount.setBackgroundColor(Color.TRANSPARENT);
                        }
                        note.setHint(Constant.OP.get(i).getNote());

                        // Each of the ten blocks below looks up one field's four containers and
                        // inputs, clears their text, attaches the picker and dropdown click
                        // listeners, then shows the single container for the configured type.
                        showfield1_1_textbox = (LinearLayout) findViewById(R.id.showfield1_1_textbox);
                        showfield1_textbox = (EditText) findViewById(R.id.showfield1_textbox);
                        // Only the visible text is cleared here; drop1 and field1_file_base64 keep
                        // whatever a previous selection stored.
                        showfield1_textbox.setText("");
                        TextView error_showfield1_textbox = (TextView) findViewById(R.id.error_showfield1_textbox);
                        showfield1_1_textboxmultiline = (LinearLayout) findViewById(R.id.showfield1_1_textboxmultiline);
                        showfield1_textboxmultiline = (EditText) findViewById(R.id.showfield1_textboxmultiline);
                        showfield1_textboxmultiline.setText("");
                        TextView error_showfield1_textboxmultiline = (TextView) findViewById(R.id.error_showfield1_textboxmultiline);
                        showfield1_1_dropdown = (LinearLayout) findViewById(R.id.showfield1_1_dropdown);
                        showfield1_dropdown = (EditText) findViewById(R.id.showfield1_dropdown);
                        showfield1_dropdown.setText("");
                        // Listeners are attached whatever the type; the buttons sit inside
                        // containers that stay hidden unless that type is chosen.
                        findViewById(R.id.showfield1_dropdown_search).setOnClickListener(this);
                        showfield1_1_file = (LinearLayout) findViewById(R.id.showfield1_1_file);
                        showfield1_file = (TextView) findViewById(R.id.showfield1_file);
                        showfield1_file.setText("");
                        findViewById(R.id.showfield1_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield1_file_search).setOnClickListener(this);
                        field1_file = (ImageView) findViewById(R.id.field1_file);
                        // The field is shown only when showfield1 is the string "true" and the
                        // type is one of four exact strings; "false" or any other type, such as
                        // "date", falls through to the else branch that hides everything.
                        if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textbox")){
                            showfield1 = true;
                            field1type_text=true;
                            showfield1_1_textbox.setVisibility(View.VISIBLE);
                            showfield1_textbox.setHint(Constant.OP.get(i).getField1label());
                            // NUMERIC gives a number keyboard; ALPHANUMERIC and any other data
                            // type give plain text.
                            if(Constant.OP.get(i).getField1datatype().equals("ALPHANUMERIC")){showfield1_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField1datatype().equals("NUMERIC")){showfield1_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield1_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            // Mandatory is read separately for each visible type; a hidden field
                            // keeps the flag it had from an earlier pass, but validatedField1
                            // ignores it while showfield1 is false.
                            field1ismandatory=Constant.OP.get(i).isField1ismandatory();
                        } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("textboxmultiline")){
                            showfield1 = true;
                            field1type_multiline=true;
                            showfield1_1_textboxmultiline.setVisibility(View.VISIBLE);
                            // Multi-line fields take only a label; no data type is applied to
                            // them.
                            showfield1_textboxmultiline.setHint(Constant.OP.get(i).getField1label());
                            field1ismandatory=Constant.OP.get(i).isField1ismandatory();
                        } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("dropdown")){
                            showfield1 = true;
                            field1type_down=true;
                            showfield1_1_dropdown.setVisibility(View.VISIBLE);
                            // The label becomes the hint of the dropdown field and, later, of the
                            // dialog's search box.
                            select_drop1 = Constant.OP.get(i).getField1label();
                            showfield1_dropdown.setHint(select_drop1);
                            // Prebuilds the list of names for this operator; createCustomDialog1
                            // rebuilds it again whenever the dialog opens.
                            getArray1();
                            field1ismandatory=Constant.OP.get(i).isField1ismandatory();
                        } else if (Constant.OP.get(i).getShowfield1().equals("true") && Constant.OP.get(i).getField1type().equals("file")){
                            showfield1 = true;
                            field1type_file=true;
                            showfield1_1_file.setVisibility(View.VISIBLE);
                            // The name view carries the label as its hint until a file is chosen,
                            // and the preview image is hidden.
                            showfield1_file.setHint(Constant.OP.get(i).getField1label());
                            field1_file.setVisibility(View.GONE);
                            field1ismandatory=Constant.OP.get(i).isField1ismandatory();
                        } else {
                            // Hiding all four containers and clearing every flag means
                            // validatedField1 passes and Field1_Value returns "" for this field.
                            showfield1 = false;
                            field1type_text = false;showfield1_1_textbox.setVisibility(View.GONE);
                            field1type_multiline = false;showfield1_1_textboxmultiline.setVisibility(View.GONE);
                            field1type_down = false;showfield1_1_dropdown.setVisibility(View.GONE);
                            field1type_file = false;showfield1_1_file.setVisibility(View.GONE);
                        }

                        // Field 2 follows the field 1 block; its dropdown reads Constant.TWO
                        // through getArray2, and its pick buttons use request codes 102 for the
                        // cropper and 112 for PDFs.
                        showfield2_2_textbox = (LinearLayout) findViewById(R.id.showfield2_2_textbox);
                        showfield2_textbox = (EditText) findViewById(R.id.showfield2_textbox);
                        showfield2_textbox.setText("");
                        TextView error_showfield2_textbox = (TextView) findViewById(R.id.error_showfield2_textbox);
                        showfield2_2_textboxmultiline = (LinearLayout) findViewById(R.id.showfield2_2_textboxmultiline);
                        showfield2_textboxmultiline = (EditText) findViewById(R.id.showfield2_textboxmultiline);
                        showfield2_textboxmultiline.setText("");
                        TextView error_showfield2_textboxmultiline = (TextView) findViewById(R.id.error_showfield2_textboxmultiline);
                        showfield2_2_dropdown = (LinearLayout) findViewById(R.id.showfield2_2_dropdown);
                        showfield2_dropdown = (EditText) findViewById(R.id.showfield2_dropdown);
                        showfield2_dropdown.setText("");
                        findViewById(R.id.showfield2_dropdown_search).setOnClickListener(this);
                        showfield2_2_file = (LinearLayout) findViewById(R.id.showfield2_2_file);
                        showfield2_file = (TextView) findViewById(R.id.showfield2_file);
                        showfield2_file.setText("");
                        findViewById(R.id.showfield2_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield2_file_search).setOnClickListener(this);
                        field2_file = (ImageView) findViewById(R.id.field2_file);
                        // Same four-way choice as field 1, driven by the field 2 columns of the
                        // same operator entry.
                        if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textbox")){
                            showfield2 = true;
                            field2type_text=true;
                            showfield2_2_textbox.setVisibility(View.VISIBLE);
                            showfield2_textbox.setHint(Constant.OP.get(i).getField2label());
                            if(Constant.OP.get(i).getField2datatype().equals("ALPHANUMERIC")){showfield2_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField2datatype().equals("NUMERIC")){showfield2_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield2_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field2ismandatory=Constant.OP.get(i).isField2ismandatory();
                        } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("textboxmultiline")){
                            showfield2 = true;
                            field2type_multiline=true;
                            showfield2_2_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield2_textboxmultiline.setHint(Constant.OP.get(i).getField2label());
                            field2ismandatory=Constant.OP.get(i).isField2ismandatory();
                        } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("dropdown")){
                            showfield2 = true;
                            field2type_down=true;
                            showfield2_2_dropdown.setVisibility(View.VISIBLE);
                            // Stores the label for the dialog hint, then fills _array_2 with the
                            // names that belong to this operator.
                            select_drop2 = Constant.OP.get(i).getField2label();
                            showfield2_dropdown.setHint(select_drop2);
                            getArray2();
                            field2ismandatory=Constant.OP.get(i).isField2ismandatory();
                        } else if (Constant.OP.get(i).getShowfield2().equals("true") && Constant.OP.get(i).getField2type().equals("file")){
                            showfield2 = true;
                            field2type_file=true;
                            showfield2_2_file.setVisibility(View.VISIBLE);
                            showfield2_file.setHint(Constant.OP.get(i).getField2label());
                            field2_file.setVisibility(View.GONE);
                            field2ismandatory=Constant.OP.get(i).isField2ismandatory();
                        } else {
                            // No recognised type, or the field is switched off: all field 2
                            // containers hide and its value reader returns "".
                            showfield2 = false;
                            field2type_text = false;showfield2_2_textbox.setVisibility(View.GONE);
                            field2type_multiline = false;showfield2_2_textboxmultiline.setVisibility(View.GONE);
                            field2type_down = false;showfield2_2_dropdown.setVisibility(View.GONE);
                            field2type_file = false;showfield2_2_file.setVisibility(View.GONE);
                        }

                        // Field 3 follows the same layout; Constant.THREE supplies its dropdown,
                        // and its pickers use request codes 103 and 113.
                        showfield3_3_textbox = (LinearLayout) findViewById(R.id.showfield3_3_textbox);
                        showfield3_textbox = (EditText) findViewById(R.id.showfield3_textbox);
                        showfield3_textbox.setText("");
                        TextView error_showfield3_textbox = (TextView) findViewById(R.id.error_showfield3_textbox);
                        showfield3_3_textboxmultiline = (LinearLayout) findViewById(R.id.showfield3_3_textboxmultiline);
                        showfield3_textboxmultiline = (EditText) findViewById(R.id.showfield3_textboxmultiline);
                        showfield3_textboxmultiline.setText("");
                        TextView error_showfield3_textboxmultiline = (TextView) findViewById(R.id.error_showfield3_textboxmultiline);
                        showfield3_3_dropdown = (LinearLayout) findViewById(R.id.showfield3_3_dropdown);
                        showfield3_dropdown = (EditText) findViewById(R.id.showfield3_dropdown);
                        showfield3_dropdown.setText("");
                        findViewById(R.id.showfield3_dropdown_search).setOnClickListener(this);
                        showfield3_3_file = (LinearLayout) findViewById(R.id.showfield3_3_file);
                        showfield3_file = (TextView) findViewById(R.id.showfield3_file);
                        showfield3_file.setText("");
                        findViewById(R.id.showfield3_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield3_file_search).setOnClickListener(this);
                        field3_file = (ImageView) findViewById(R.id.field3_file);
                        // The type string chosen here decides which input validatedField3 checks
                        // and which value Field3_Value returns.
                        if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("textbox")){
                            showfield3 = true;
                            field3type_text=true;
                            showfield3_3_textbox.setVisibility(View.VISIBLE);
                            showfield3_textbox.setHint(Constant.OP.get(i).getField3label());
                            if(Constant.OP.get(i).getField3datatype().equals("ALPHANUMERIC")){showfield3_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField3datatype().equals("NUMERIC")){showfield3_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield3_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field3ismandatory=Constant.OP.get(i).isField3ismandatory();
                        } else if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("textboxmultiline")){
                            showfield3 = true;
                            field3type_multiline=true;
                            showfield3_3_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield3_textboxmultiline.setHint(Constant.OP.get(i).getField3label());
                            field3ismandatory=Constant.OP.get(i).isField3ismandatory();
                        } else if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("dropdown")){
                            showfield3 = true;
                            field3type_down=true;
                            showfield3_3_dropdown.setVisibility(View.VISIBLE);
                            select_drop3 = Constant.OP.get(i).getField3label();
                            showfield3_dropdown.setHint(select_drop3);
                            getArray3();
                            field3ismandatory=Constant.OP.get(i).isField3ismandatory();
                        } else if (Constant.OP.get(i).getShowfield3().equals("true") && Constant.OP.get(i).getField3type().equals("file")){
                            showfield3 = true;
                            field3type_file=true;
                            showfield3_3_file.setVisibility(View.VISIBLE);
                            showfield3_file.setHint(Constant.OP.get(i).getField3label());
                            field3_file.setVisibility(View.GONE);
                            field3ismandatory=Constant.OP.get(i).isField3ismandatory();
                        } else {
                            // Field 3 hidden: its flags all become false, so it is neither
                            // validated nor given a value.
                            showfield3 = false;
                            field3type_text = false;showfield3_3_textbox.setVisibility(View.GONE);
                            field3type_multiline = false;showfield3_3_textboxmultiline.setVisibility(View.GONE);
                            field3type_down = false;showfield3_3_dropdown.setVisibility(View.GONE);
                            field3type_file = false;showfield3_3_file.setVisibility(View.GONE);
                        }

                        // Field 4 block; its dropdown draws from Constant.FOUR and its pickers
                        // report back with request codes 104 and 114.
                        showfield4_4_textbox = (LinearLayout) findViewById(R.id.showfield4_4_textbox);
                        showfield4_textbox = (EditText) findViewById(R.id.showfield4_textbox);
                        showfield4_textbox.setText("");
                        TextView error_showfield4_textbox = (TextView) findViewById(R.id.error_showfield4_textbox);
                        showfield4_4_textboxmultiline = (LinearLayout) findViewById(R.id.showfield4_4_textboxmultiline);
                        showfield4_textboxmultiline = (EditText) findViewById(R.id.showfield4_textboxmultiline);
                        showfield4_textboxmultiline.setText("");
                        TextView error_showfield4_textboxmultiline = (TextView) findViewById(R.id.error_showfield4_textboxmultiline);
                        showfield4_4_dropdown = (LinearLayout) findViewById(R.id.showfield4_4_dropdown);
                        showfield4_dropdown = (EditText) findViewById(R.id.showfield4_dropdown);
                        showfield4_dropdown.setText("");
                        findViewById(R.id.showfield4_dropdown_search).setOnClickListener(this);
                        showfield4_4_file = (LinearLayout) findViewById(R.id.showfield4_4_file);
                        showfield4_file = (TextView) findViewById(R.id.showfield4_file);
                        showfield4_file.setText("");
                        findViewById(R.id.showfield4_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield4_file_search).setOnClickListener(this);
                        field4_file = (ImageView) findViewById(R.id.field4_file);
                        // Same rules as field 1: the field shows only when its show flag is "true"
                        // and its type is one of the four known strings.
                        if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("textbox")){
                            showfield4 = true;
                            field4type_text=true;
                            showfield4_4_textbox.setVisibility(View.VISIBLE);
                            showfield4_textbox.setHint(Constant.OP.get(i).getField4label());
                            if(Constant.OP.get(i).getField4datatype().equals("ALPHANUMERIC")){showfield4_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField4datatype().equals("NUMERIC")){showfield4_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield4_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field4ismandatory=Constant.OP.get(i).isField4ismandatory();
                        } else if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("textboxmultiline")){
                            showfield4 = true;
                            field4type_multiline=true;
                            showfield4_4_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield4_textboxmultiline.setHint(Constant.OP.get(i).getField4label());
                            field4ismandatory=Constant.OP.get(i).isField4ismandatory();
                        } else if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("dropdown")){
                            showfield4 = true;
                            field4type_down=true;
                            showfield4_4_dropdown.setVisibility(View.VISIBLE);
                            select_drop4 = Constant.OP.get(i).getField4label();
                            showfield4_dropdown.setHint(select_drop4);
                            getArray4();
                            field4ismandatory=Constant.OP.get(i).isField4ismandatory();
                        } else if (Constant.OP.get(i).getShowfield4().equals("true") && Constant.OP.get(i).getField4type().equals("file")){
                            showfield4 = true;
                            field4type_file=true;
                            showfield4_4_file.setVisibility(View.VISIBLE);
                            showfield4_file.setHint(Constant.OP.get(i).getField4label());
                            field4_file.setVisibility(View.GONE);
                            field4ismandatory=Constant.OP.get(i).isField4ismandatory();
                        } else {
                            // Field 4 hidden; every container is set to GONE whatever the layout's
                            // default visibility was.
                            showfield4 = false;
                            field4type_text = false;showfield4_4_textbox.setVisibility(View.GONE);
                            field4type_multiline = false;showfield4_4_textboxmultiline.setVisibility(View.GONE);
                            field4type_down = false;showfield4_4_dropdown.setVisibility(View.GONE);
                            field4type_file = false;showfield4_4_file.setVisibility(View.GONE);
                        }

                        // Field 5 block; its dropdown draws from Constant.FIVE and its pickers use
                        // request codes 105 and 115.
                        showfield5_5_textbox = (LinearLayout) findViewById(R.id.showfield5_5_textbox);
                        showfield5_textbox = (EditText) findViewById(R.id.showfield5_textbox);
                        showfield5_textbox.setText("");
                        TextView error_showfield5_textbox = (TextView) findViewById(R.id.error_showfield5_textbox);
                        showfield5_5_textboxmultiline = (LinearLayout) findViewById(R.id.showfield5_5_textboxmultiline);
                        showfield5_textboxmultiline = (EditText) findViewById(R.id.showfield5_textboxmultiline);
                        showfield5_textboxmultiline.setText("");
                        TextView error_showfield5_textboxmultiline = (TextView) findViewById(R.id.error_showfield5_textboxmultiline);
                        showfield5_5_dropdown = (LinearLayout) findViewById(R.id.showfield5_5_dropdown);
                        showfield5_dropdown = (EditText) findViewById(R.id.showfield5_dropdown);
                        showfield5_dropdown.setText("");
                        findViewById(R.id.showfield5_dropdown_search).setOnClickListener(this);
                        showfield5_5_file = (LinearLayout) findViewById(R.id.showfield5_5_file);
                        showfield5_file = (TextView) findViewById(R.id.showfield5_file);
                        showfield5_file.setText("");
                        findViewById(R.id.showfield5_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield5_file_search).setOnClickListener(this);
                        field5_file = (ImageView) findViewById(R.id.field5_file);
                        // Field 5's textbox data type follows the same NUMERIC or text rule as the
                        // other fields.
                        if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("textbox")){
                            showfield5 = true;
                            field5type_text=true;
                            showfield5_5_textbox.setVisibility(View.VISIBLE);
                            showfield5_textbox.setHint(Constant.OP.get(i).getField5label());
                            if(Constant.OP.get(i).getField5datatype().equals("ALPHANUMERIC")){showfield5_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField5datatype().equals("NUMERIC")){showfield5_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield5_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field5ismandatory=Constant.OP.get(i).isField5ismandatory();
                        } else if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("textboxmultiline")){
                            showfield5 = true;
                            field5type_multiline=true;
                            showfield5_5_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield5_textboxmultiline.setHint(Constant.OP.get(i).getField5label());
                            field5ismandatory=Constant.OP.get(i).isField5ismandatory();
                        } else if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("dropdown")){
                            showfield5 = true;
                            field5type_down=true;
                            showfield5_5_dropdown.setVisibility(View.VISIBLE);
                            select_drop5 = Constant.OP.get(i).getField5label();
                            showfield5_dropdown.setHint(select_drop5);
                            getArray5();
                            field5ismandatory=Constant.OP.get(i).isField5ismandatory();
                        } else if (Constant.OP.get(i).getShowfield5().equals("true") && Constant.OP.get(i).getField5type().equals("file")){
                            showfield5 = true;
                            field5type_file=true;
                            showfield5_5_file.setVisibility(View.VISIBLE);
                            showfield5_file.setHint(Constant.OP.get(i).getField5label());
                            field5_file.setVisibility(View.GONE);
                            field5ismandatory=Constant.OP.get(i).isField5ismandatory();
                        } else {
                            // Field 5 hidden; the flags reset so later validation and submission
                            // skip it.
                            showfield5 = false;
                            field5type_text = false;showfield5_5_textbox.setVisibility(View.GONE);
                            field5type_multiline = false;showfield5_5_textboxmultiline.setVisibility(View.GONE);
                            field5type_down = false;showfield5_5_dropdown.setVisibility(View.GONE);
                            field5type_file = false;showfield5_5_file.setVisibility(View.GONE);
                        }

                        // Field 6 block; its dropdown draws from Constant.SIX and its pickers use
                        // request codes 106 and 116.
                        showfield6_6_textbox = (LinearLayout) findViewById(R.id.showfield6_6_textbox);
                        showfield6_textbox = (EditText) findViewById(R.id.showfield6_textbox);
                        showfield6_textbox.setText("");
                        TextView error_showfield6_textbox = (TextView) findViewById(R.id.error_showfield6_textbox);
                        showfield6_6_textboxmultiline = (LinearLayout) findViewById(R.id.showfield6_6_textboxmultiline);
                        showfield6_textboxmultiline = (EditText) findViewById(R.id.showfield6_textboxmultiline);
                        showfield6_textboxmultiline.setText("");
                        TextView error_showfield6_textboxmultiline = (TextView) findViewById(R.id.error_showfield6_textboxmultiline);
                        showfield6_6_dropdown = (LinearLayout) findViewById(R.id.showfield6_6_dropdown);
                        showfield6_dropdown = (EditText) findViewById(R.id.showfield6_dropdown);
                        showfield6_dropdown.setText("");
                        findViewById(R.id.showfield6_dropdown_search).setOnClickListener(this);
                        showfield6_6_file = (LinearLayout) findViewById(R.id.showfield6_6_file);
                        showfield6_file = (TextView) findViewById(R.id.showfield6_file);
                        showfield6_file.setText("");
                        findViewById(R.id.showfield6_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield6_file_search).setOnClickListener(this);
                        field6_file = (ImageView) findViewById(R.id.field6_file);
                        // The four branches differ only in which container appears and which type
                        // flag is set; each branch also reads the mandatory flag.
                        if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("textbox")){
                            showfield6 = true;
                            field6type_text=true;
                            showfield6_6_textbox.setVisibility(View.VISIBLE);
                            showfield6_textbox.setHint(Constant.OP.get(i).getField6label());
                            if(Constant.OP.get(i).getField6datatype().equals("ALPHANUMERIC")){showfield6_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField6datatype().equals("NUMERIC")){showfield6_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield6_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field6ismandatory=Constant.OP.get(i).isField6ismandatory();
                        } else if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("textboxmultiline")){
                            showfield6 = true;
                            field6type_multiline=true;
                            showfield6_6_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield6_textboxmultiline.setHint(Constant.OP.get(i).getField6label());
                            field6ismandatory=Constant.OP.get(i).isField6ismandatory();
                        } else if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("dropdown")){
                            showfield6 = true;
                            field6type_down=true;
                            showfield6_6_dropdown.setVisibility(View.VISIBLE);
                            select_drop6 = Constant.OP.get(i).getField6label();
                            showfield6_dropdown.setHint(select_drop6);
                            getArray6();
                            field6ismandatory=Constant.OP.get(i).isField6ismandatory();
                        } else if (Constant.OP.get(i).getShowfield6().equals("true") && Constant.OP.get(i).getField6type().equals("file")){
                            showfield6 = true;
                            field6type_file=true;
                            showfield6_6_file.setVisibility(View.VISIBLE);
                            showfield6_file.setHint(Constant.OP.get(i).getField6label());
                            field6_file.setVisibility(View.GONE);
                            field6ismandatory=Constant.OP.get(i).isField6ismandatory();
                        } else {
                            // Field 6 hidden; it contributes an empty string to both requests.
                            showfield6 = false;
                            field6type_text = false;showfield6_6_textbox.setVisibility(View.GONE);
                            field6type_multiline = false;showfield6_6_textboxmultiline.setVisibility(View.GONE);
                            field6type_down = false;showfield6_6_dropdown.setVisibility(View.GONE);
                            field6type_file = false;showfield6_6_file.setVisibility(View.GONE);
                        }

                        // Field 7 block; Constant.SEVEN feeds its dropdown, and request codes 107
                        // and 117 bring back its image and PDF.
                        showfield7_7_textbox = (LinearLayout) findViewById(R.id.showfield7_7_textbox);
                        showfield7_textbox = (EditText) findViewById(R.id.showfield7_textbox);
                        showfield7_textbox.setText("");
                        TextView error_showfield7_textbox = (TextView) findViewById(R.id.error_showfield7_textbox);
                        showfield7_7_textboxmultiline = (LinearLayout) findViewById(R.id.showfield7_7_textboxmultiline);
                        showfield7_textboxmultiline = (EditText) findViewById(R.id.showfield7_textboxmultiline);
                        showfield7_textboxmultiline.setText("");
                        TextView error_showfield7_textboxmultiline = (TextView) findViewById(R.id.error_showfield7_textboxmultiline);
                        showfield7_7_dropdown = (LinearLayout) findViewById(R.id.showfield7_7_dropdown);
                        showfield7_dropdown = (EditText) findViewById(R.id.showfield7_dropdown);
                        showfield7_dropdown.setText("");
                        findViewById(R.id.showfield7_dropdown_search).setOnClickListener(this);
                        showfield7_7_file = (LinearLayout) findViewById(R.id.showfield7_7_file);
                        showfield7_file = (TextView) findViewById(R.id.showfield7_file);
                        showfield7_file.setText("");
                        findViewById(R.id.showfield7_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield7_file_search).setOnClickListener(this);
                        field7_file = (ImageView) findViewById(R.id.field7_file);
                        // The field 7 configuration is read from the same operator entry at index
                        // i as every other setting in this pass.
                        if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("textbox")){
                            showfield7 = true;
                            field7type_text=true;
                            showfield7_7_textbox.setVisibility(View.VISIBLE);
                            showfield7_textbox.setHint(Constant.OP.get(i).getField7label());
                            if(Constant.OP.get(i).getField7datatype().equals("ALPHANUMERIC")){showfield7_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField7datatype().equals("NUMERIC")){showfield7_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield7_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field7ismandatory=Constant.OP.get(i).isField7ismandatory();
                        } else if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("textboxmultiline")){
                            showfield7 = true;
                            field7type_multiline=true;
                            showfield7_7_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield7_textboxmultiline.setHint(Constant.OP.get(i).getField7label());
                            field7ismandatory=Constant.OP.get(i).isField7ismandatory();
                        } else if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("dropdown")){
                            showfield7 = true;
                            field7type_down=true;
                            showfield7_7_dropdown.setVisibility(View.VISIBLE);
                            select_drop7 = Constant.OP.get(i).getField7label();
                            showfield7_dropdown.setHint(select_drop7);
                            getArray7();
                            field7ismandatory=Constant.OP.get(i).isField7ismandatory();
                        } else if (Constant.OP.get(i).getShowfield7().equals("true") && Constant.OP.get(i).getField7type().equals("file")){
                            showfield7 = true;
                            field7type_file=true;
                            showfield7_7_file.setVisibility(View.VISIBLE);
                            showfield7_file.setHint(Constant.OP.get(i).getField7label());
                            field7_file.setVisibility(View.GONE);
                            field7ismandatory=Constant.OP.get(i).isField7ismandatory();
                        } else {
                            // Field 7 hidden, with every flag cleared.
                            showfield7 = false;
                            field7type_text = false;showfield7_7_textbox.setVisibility(View.GONE);
                            field7type_multiline = false;showfield7_7_textboxmultiline.setVisibility(View.GONE);
                            field7type_down = false;showfield7_7_dropdown.setVisibility(View.GONE);
                            field7type_file = false;showfield7_7_file.setVisibility(View.GONE);
                        }

                        // Field 8 block; its dropdown uses Constant.EIGHT and its pickers use
                        // request codes 108 and 118.
                        showfield8_8_textbox = (LinearLayout) findViewById(R.id.showfield8_8_textbox);
                        showfield8_textbox = (EditText) findViewById(R.id.showfield8_textbox);
                        showfield8_textbox.setText("");
                        TextView error_showfield8_textbox = (TextView) findViewById(R.id.error_showfield8_textbox);
                        showfield8_8_textboxmultiline = (LinearLayout) findViewById(R.id.showfield8_8_textboxmultiline);
                        showfield8_textboxmultiline = (EditText) findViewById(R.id.showfield8_textboxmultiline);
                        showfield8_textboxmultiline.setText("");
                        TextView error_showfield8_textboxmultiline = (TextView) findViewById(R.id.error_showfield8_textboxmultiline);
                        showfield8_8_dropdown = (LinearLayout) findViewById(R.id.showfield8_8_dropdown);
                        showfield8_dropdown = (EditText) findViewById(R.id.showfield8_dropdown);
                        showfield8_dropdown.setText("");
                        findViewById(R.id.showfield8_dropdown_search).setOnClickListener(this);
                        showfield8_8_file = (LinearLayout) findViewById(R.id.showfield8_8_file);
                        showfield8_file = (TextView) findViewById(R.id.showfield8_file);
                        showfield8_file.setText("");
                        findViewById(R.id.showfield8_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield8_file_search).setOnClickListener(this);
                        field8_file = (ImageView) findViewById(R.id.field8_file);
                        // validatedField8 relies on exactly the flags set in these branches.
                        if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("textbox")){
                            showfield8 = true;
                            field8type_text=true;
                            showfield8_8_textbox.setVisibility(View.VISIBLE);
                            showfield8_textbox.setHint(Constant.OP.get(i).getField8label());
                            if(Constant.OP.get(i).getField8datatype().equals("ALPHANUMERIC")){showfield8_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField8datatype().equals("NUMERIC")){showfield8_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield8_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field8ismandatory=Constant.OP.get(i).isField8ismandatory();
                        } else if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("textboxmultiline")){
                            showfield8 = true;
                            field8type_multiline=true;
                            showfield8_8_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield8_textboxmultiline.setHint(Constant.OP.get(i).getField8label());
                            field8ismandatory=Constant.OP.get(i).isField8ismandatory();
                        } else if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("dropdown")){
                            showfield8 = true;
                            field8type_down=true;
                            showfield8_8_dropdown.setVisibility(View.VISIBLE);
                            select_drop8 = Constant.OP.get(i).getField8label();
                            showfield8_dropdown.setHint(select_drop8);
                            getArray8();
                            field8ismandatory=Constant.OP.get(i).isField8ismandatory();
                        } else if (Constant.OP.get(i).getShowfield8().equals("true") && Constant.OP.get(i).getField8type().equals("file")){
                            showfield8 = true;
                            field8type_file=true;
                            showfield8_8_file.setVisibility(View.VISIBLE);
                            showfield8_file.setHint(Constant.OP.get(i).getField8label());
                            field8_file.setVisibility(View.GONE);
                            field8ismandatory=Constant.OP.get(i).isField8ismandatory();
                        } else {
                            // Field 8 hidden; Field8_Value will return "".
                            showfield8 = false;
                            field8type_text = false;showfield8_8_textbox.setVisibility(View.GONE);
                            field8type_multiline = false;showfield8_8_textboxmultiline.setVisibility(View.GONE);
                            field8type_down = false;showfield8_8_dropdown.setVisibility(View.GONE);
                            field8type_file = false;showfield8_8_file.setVisibility(View.GONE);
                        }

                        // Field 9 block; Constant.NINE feeds its dropdown, and its pickers use
                        // request codes 109 and 119.
                        showfield9_9_textbox = (LinearLayout) findViewById(R.id.showfield9_9_textbox);
                        showfield9_textbox = (EditText) findViewById(R.id.showfield9_textbox);
                        showfield9_textbox.setText("");
                        TextView error_showfield9_textbox = (TextView) findViewById(R.id.error_showfield9_textbox);
                        showfield9_9_textboxmultiline = (LinearLayout) findViewById(R.id.showfield9_9_textboxmultiline);
                        showfield9_textboxmultiline = (EditText) findViewById(R.id.showfield9_textboxmultiline);
                        showfield9_textboxmultiline.setText("");
                        TextView error_showfield9_textboxmultiline = (TextView) findViewById(R.id.error_showfield9_textboxmultiline);
                        showfield9_9_dropdown = (LinearLayout) findViewById(R.id.showfield9_9_dropdown);
                        showfield9_dropdown = (EditText) findViewById(R.id.showfield9_dropdown);
                        showfield9_dropdown.setText("");
                        findViewById(R.id.showfield9_dropdown_search).setOnClickListener(this);
                        showfield9_9_file = (LinearLayout) findViewById(R.id.showfield9_9_file);
                        showfield9_file = (TextView) findViewById(R.id.showfield9_file);
                        showfield9_file.setText("");
                        findViewById(R.id.showfield9_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield9_file_search).setOnClickListener(this);
                        field9_file = (ImageView) findViewById(R.id.field9_file);
                        // As with the other fields, a type string outside the four known ones
                        // hides field 9.
                        if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("textbox")){
                            showfield9 = true;
                            field9type_text=true;
                            showfield9_9_textbox.setVisibility(View.VISIBLE);
                            showfield9_textbox.setHint(Constant.OP.get(i).getField9label());
                            if(Constant.OP.get(i).getField9datatype().equals("ALPHANUMERIC")){showfield9_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField9datatype().equals("NUMERIC")){showfield9_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield9_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field9ismandatory=Constant.OP.get(i).isField9ismandatory();
                        } else if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("textboxmultiline")){
                            showfield9 = true;
                            field9type_multiline=true;
                            showfield9_9_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield9_textboxmultiline.setHint(Constant.OP.get(i).getField9label());
                            field9ismandatory=Constant.OP.get(i).isField9ismandatory();
                        } else if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("dropdown")){
                            showfield9 = true;
                            field9type_down=true;
                            showfield9_9_dropdown.setVisibility(View.VISIBLE);
                            select_drop9 = Constant.OP.get(i).getField9label();
                            showfield9_dropdown.setHint(select_drop9);
                            getArray9();
                            field9ismandatory=Constant.OP.get(i).isField9ismandatory();
                        } else if (Constant.OP.get(i).getShowfield9().equals("true") && Constant.OP.get(i).getField9type().equals("file")){
                            showfield9 = true;
                            field9type_file=true;
                            showfield9_9_file.setVisibility(View.VISIBLE);
                            showfield9_file.setHint(Constant.OP.get(i).getField9label());
                            field9_file.setVisibility(View.GONE);
                            field9ismandatory=Constant.OP.get(i).isField9ismandatory();
                        } else {
                            // Field 9 hidden, with every flag cleared.
                            showfield9 = false;
                            field9type_text = false;showfield9_9_textbox.setVisibility(View.GONE);
                            field9type_multiline = false;showfield9_9_textboxmultiline.setVisibility(View.GONE);
                            field9type_down = false;showfield9_9_dropdown.setVisibility(View.GONE);
                            field9type_file = false;showfield9_9_file.setVisibility(View.GONE);
                        }

                        // Field 10 block; Constant.TEN feeds its dropdown, and its pickers use
                        // request codes 1010 and 1110 instead of continuing the 10x and 11x
                        // numbering.
                        showfield10_10_textbox = (LinearLayout) findViewById(R.id.showfield10_10_textbox);
                        showfield10_textbox = (EditText) findViewById(R.id.showfield10_textbox);
                        showfield10_textbox.setText("");
                        TextView error_showfield10_textbox = (TextView) findViewById(R.id.error_showfield10_textbox);
                        showfield10_10_textboxmultiline = (LinearLayout) findViewById(R.id.showfield10_10_textboxmultiline);
                        showfield10_textboxmultiline = (EditText) findViewById(R.id.showfield10_textboxmultiline);
                        showfield10_textboxmultiline.setText("");
                        TextView error_showfield10_textboxmultiline = (TextView) findViewById(R.id.error_showfield10_textboxmultiline);
                        showfield10_10_dropdown = (LinearLayout) findViewById(R.id.showfield10_10_dropdown);
                        showfield10_dropdown = (EditText) findViewById(R.id.showfield10_dropdown);
                        showfield10_dropdown.setText("");
                        findViewById(R.id.showfield10_dropdown_search).setOnClickListener(this);
                        showfield10_10_file = (LinearLayout) findViewById(R.id.showfield10_10_file);
                        showfield10_file = (TextView) findViewById(R.id.showfield10_file);
                        showfield10_file.setText("");
                        findViewById(R.id.showfield10_image_search).setOnClickListener(this);
                        findViewById(R.id.showfield10_file_search).setOnClickListener(this);
                        field10_file = (ImageView) findViewById(R.id.field10_file);
                        // Last of the ten field configurations in this operator pass.
                        if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("textbox")){
                            showfield10 = true;
                            field10type_text=true;
                            showfield10_10_textbox.setVisibility(View.VISIBLE);
                            showfield10_textbox.setHint(Constant.OP.get(i).getField10label());
                            if(Constant.OP.get(i).getField10datatype().equals("ALPHANUMERIC")){showfield10_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            else if(Constant.OP.get(i).getField10datatype().equals("NUMERIC")){showfield10_textbox.setInputType(InputType.TYPE_CLASS_NUMBER);}
                            else{showfield10_textbox.setInputType(InputType.TYPE_CLASS_TEXT);}
                            field10ismandatory=Constant.OP.get(i).isField10ismandatory();
                        } else if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("textboxmultiline")){
                            showfield10 = true;
                            field10type_multiline=true;
                            showfield10_10_textboxmultiline.setVisibility(View.VISIBLE);
                            showfield10_textboxmultiline.setHint(Constant.OP.get(i).getField10label());
                            field10ismandatory=Constant.OP.get(i).isField10ismandatory();
                        } else if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("dropdown")){
                            showfield10 = true;
                            field10type_down=true;
                            showfield10_10_dropdown.setVisibility(View.VISIBLE);
                            select_drop10 = Constant.OP.get(i).getField10label();
                            showfield10_dropdown.setHint(select_drop10);
                            getArray10();
                            field10ismandatory=Constant.OP.get(i).isField10ismandatory();
                        } else if (Constant.OP.get(i).getShowfield10().equals("true") && Constant.OP.get(i).getField10type().equals("file")){
                            showfield10 = true;
                            field10type_file=true;
                            showfield10_10_file.setVisibility(View.VISIBLE);
                            showfield10_file.setHint(Constant.OP.get(i).getField10label());
                            field10_file.setVisibility(View.GONE);
                            field10ismandatory=Constant.OP.get(i).isField10ismandatory();
                        } else {
                            // Field 10 hidden, with every flag cleared.
                            showfield10 = false;
                            field10type_text = false;showfield10_10_textbox.setVisibility(View.GONE);
                            field10type_multiline = false;showfield10_10_textboxmultiline.setVisibility(View.GONE);
                            field10type_down = false;showfield10_10_dropdown.setVisibility(View.GONE);
                            field10type_file = false;showfield10_10_file.setVisibility(View.GONE);
                        }

                        // Messages are built by string concatenation, so a label of "Consumer No"
                        // gives "invalid Consumer No", and a null label gives "invalid null".
                        invalidnumber = "invalid " + Constant.OP.get(i).getMnlabel();
                        invalidamt = "invalid " + Constant.OP.get(i).getAmtlabel();
                        invalidf1 = "invalid " + Constant.OP.get(i).getField1label();
                        invalidf2 = "invalid " + Constant.OP.get(i).getField2label();
                        invalidf3 = "invalid " + Constant.OP.get(i).getField3label();
                        invalidf4 = "invalid " + Constant.OP.get(i).getField4label();
                        invalidf5 = "invalid " + Constant.OP.get(i).getField5label();
                        invalidf6 = "invalid " + Constant.OP.get(i).getField6label();
                        invalidf7 = "invalid " + Constant.OP.get(i).getField7label();
                        invalidf8 = "invalid " + Constant.OP.get(i).getField8label();
                        invalidf9 = "invalid " + Constant.OP.get(i).getField9label();
                        invalidf10 = "invalid " + Constant.OP.get(i).getField10label();
                        // In fetch-bill mode the amount row, its error label and the pay button
                        // disappear until onStatus fills the amount from a fetched bill.
                        enablefetchbill=Constant.OP.get(i).isEnablefetchbill();
                        if (enablefetchbill){
                            findViewById(R.id.view_bill).setVisibility(View.VISIBLE);
                            findViewById(R.id.Amt).setVisibility(View.GONE);
                            findViewById(R.id.errorinputAmount).setVisibility(View.GONE);
                            findViewById(R.id.recharge).setVisibility(View.GONE);
                        } else {
                            // Direct-pay mode hides the view-bill button and shows the amount row
                            // and the pay button.
                            findViewById(R.id.view_bill).setVisibility(View.GONE);
                            findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                            findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            // Shows the customer-number row only for the Electricity type when the session flag is
            // "true"; validateCustomerNumber tests the same condition, so the two checks must
            // change together.
            if (session.getShowElectNo().equals("true") && Type.equals("Electricity")) {
                findViewById(R.id.show_cust_no).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.show_cust_no).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "UI");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Routes every registered click by view id. The pay and view-bill buttons validate and submit;
     * each field's three buttons open a PDF picker, the image cropper or the dropdown dialog. Each
     * case has its own catch, so a failure in one does not reach the outer handler.
     */
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The validators run left to right and stop at the first false, so only
                        // the first problem gets reported; the amount is checked last. validateOP,
                        // validateNumber and the field checks each show their own message.
                        if (validateOP() && validateNumber() && validateCustomerNumber() && validatedField1() && validatedField2() && validatedField3() && validatedField4() && validatedField5() && validatedField6() && validatedField7() && validatedField8() && validatedField9() && validatedField10() && validateAmount()) {
                            // Confirmation dialog showing the operator icon, the amount as its
                            // title, the operator name and the entered number before anything is
                            // sent.
                            FancyAlertDialog.Builder infoAlert = new FancyAlertDialog.Builder(this);
                            infoAlert.setImageDrawable(icon_img.getDrawable());
                            infoAlert.setTextTitle(AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                            infoAlert.setTextSubTitle(selectoperator);
                            infoAlert.setBody(mnlabel.getText().toString().trim());
                            infoAlert.setNegativeColor(R.color.red);
                            infoAlert.setNegativeButtonText(getResources().getString(R.string.cancel));
                            infoAlert.setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    // Cancelling clears only the number and the amount; the
                                    // optional fields keep their entries.
                                    dialog.dismiss();
                                    mnlabel.setText("");
                                    inputAmount.setText("");
                                }
                            });
                            infoAlert.setPositiveButtonText(getResources().getString(R.string.Continue));
                            infoAlert.setPositiveColor(R.color.green);
                            infoAlert.setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    // Field values are read when Continue is tapped, after
                                    // validation has passed, and sent with the trimmed number and
                                    // amount.
                                    onRechargeCall(mnlabel.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, Field1_Value(), Field2_Value(), Field3_Value(), Field4_Value(), Field5_Value(), Field6_Value(), Field7_Value(), Field8_Value(), Field9_Value(), Field10_Value());
                                }
                            });
                            infoAlert.build();
                            infoAlert.show();
                        }
                        // The keyboard is hidden whether validation passed or not.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.view_bill:
                    try {

                        // Same chain as the pay button minus validateAmount, because in fetch-bill
                        // mode the amount comes from the bill itself.
                        if (validateOP() && validateNumber() && validateCustomerNumber() && validatedField1() && validatedField2() && validatedField3() && validatedField4() && validatedField5() && validatedField6() && validatedField7() && validatedField8() && validatedField9() && validatedField10()) {
                            // The bill reply comes back through onStatus with message type "BILL".
                            getViewBill(mnlabel.getText().toString().trim(), opCode, Field1_Value(), Field2_Value(), Field3_Value(), Field4_Value(), Field5_Value(), Field6_Value(), Field7_Value(), Field8_Value(), Field9_Value(), Field10_Value());
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mnlabel.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                ////////////// Field 1///////////////////////

                case R.id.showfield1_file_search:
                    // The picker opens only when permission is already granted; otherwise
                    // checkPhonePermission asks for it and the user has to tap again after
                    // granting.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            // Restricts the picker to PDF documents; the result returns with
                            // request code 111 and is read in onActivityResult.
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 111);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_image_search:
                    try {
                        if (checkPhonePermission()) {
                            // Starts the cropper with no source image, with guidelines on and
                            // request code 101, so the cropped image for field 1 lands in
                            // onActivityResult.
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.showfield1_dropdown_search:
                    try {

                        // The dialog opens only when Constant.ONE has entries; the dialog then
                        // lists only the entries whose id matches opCode, so it can still be
                        // empty.
                        if (Constant.ONE != null && Constant.ONE.size() > 0) {
                            createCustomDialog1(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                ////////////// Field 2///////////////////////

                case R.id.showfield2_image_search:
                    // Field 2's image picker, returning with request code 102.
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 102);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 2's PDF picker, returning with request code 112.
                case R.id.showfield2_file_search:
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 112);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Opens field 2's dialog only when Constant.TWO holds entries.
                case R.id.showfield2_dropdown_search:
                    try {

                        if (Constant.TWO != null && Constant.TWO.size() > 0) {
                            createCustomDialog2(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                ////////////// Field 3///////////////////////

                case R.id.showfield3_file_search:
                    // Field 3 PDF picker, request code 113, gated by the same permission check.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 113);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 3 cropper, request code 103.
                case R.id.showfield3_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 103);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Field 3 dialog, opened only when Constant.THREE is non-empty.
                case R.id.showfield3_dropdown_search:
                    try {

                        if (Constant.THREE != null && Constant.THREE.size() > 0) {
                            createCustomDialog3(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                ////////////// Field 4///////////////////////

                case R.id.showfield4_file_search:
                    // Field 4 PDF picker, request code 114.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 114);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 4 cropper, request code 104.
                case R.id.showfield4_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 104);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Field 4 dialog, opened only when Constant.FOUR is non-empty.
                case R.id.showfield4_dropdown_search:
                    try {

                        if (Constant.FOUR != null && Constant.FOUR.size() > 0) {
                            createCustomDialog4(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            ////////////// Field 5///////////////////////

                case R.id.showfield5_file_search:
                    // Field 5 PDF picker, request code 115.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 115);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 5 cropper, request code 105.
                case R.id.showfield5_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 105);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Field 5 dialog, opened only when Constant.FIVE is non-empty.
                case R.id.showfield5_dropdown_search:
                    try {
                        if (Constant.FIVE != null && Constant.FIVE.size() > 0) {
                            createCustomDialog5(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
              ////////////// Field 6///////////////////////

                case R.id.showfield6_file_search:
                    // Field 6 PDF picker, request code 116.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 116);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 6 cropper, request code 106.
                case R.id.showfield6_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 106);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Field 6 dialog, opened only when Constant.SIX is non-empty.
                case R.id.showfield6_dropdown_search:
                    try {
                        if (Constant.SIX != null && Constant.SIX.size() > 0) {
                            createCustomDialog6(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

             ////////////// Field 7///////////////////////

                case R.id.showfield7_file_search:
                    // Field 7 PDF picker, request code 117.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 117);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 7 cropper, request code 107.
                case R.id.showfield7_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 107);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Field 7 dialog, opened only when Constant.SEVEN is non-empty.
                case R.id.showfield7_dropdown_search:
                    try {
                        if (Constant.SEVEN != null && Constant.SEVEN.size() > 0) {
                            createCustomDialog7(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


             ////////////// Field 8///////////////////////

                case R.id.showfield8_file_search:
                    // Field 8 PDF picker, request code 118.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 118);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 8 cropper, request code 108.
                case R.id.showfield8_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 108);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Field 8 dialog, opened only when Constant.EIGHT is non-empty.
                case R.id.showfield8_dropdown_search:
                    try {
                        if (Constant.EIGHT != null && Constant.EIGHT.size() > 0) {
                            createCustomDialog8(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
             ////////////// Field 9///////////////////////

                case R.id.showfield9_file_search:
                    // Field 9 PDF picker, request code 119.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 119);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 9 cropper, request code 109.
                case R.id.showfield9_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 109);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Field 9 dialog, opened only when Constant.NINE is non-empty.
                case R.id.showfield9_dropdown_search:
                    try {
                        if (Constant.NINE != null && Constant.NINE.size() > 0) {
                            createCustomDialog9(CONTEXT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


          ////////////// Field 10///////////////////////

                case R.id.showfield10_file_search:
                    // Field 10 PDF picker, request code 1110; onActivityResult matches it in the
                    // last branch.
                    try {
                        if (checkPhonePermission()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 1110);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Field 10 cropper, request code 1010.
                case R.id.showfield10_image_search:
                    try {
                        if (checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            activityBuilder.start(this, 1010);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // Field 10 dialog, opened only when Constant.TEN is non-empty.
                case R.id.showfield10_dropdown_search:
                    try {
                        if (Constant.TEN != null && Constant.TEN.size() > 0) {
                            createCustomDialog10(CONTEXT);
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
     * Checks that the trimmed number length lies within mnlengthmin..mnlengthmax inclusive. With
     * limits 10 and 12, "98765 43210" trims to 11 characters and passes, while "12345" fails and
     * shows invalidnumber. It runs on every keystroke through MyTextWatcher and again before each
     * submit; an exception ends in the trailing return true.
     */
    public final boolean validateNumber() {
        try {

            if (mnlabel.getText().toString().trim().length() < mnlengthmin) {
                errormnlabel.setText(invalidnumber);
                errormnlabel.setVisibility(View.VISIBLE);
                requestFocus(mnlabel);
                return false;

            } else if (mnlabel.getText().toString().trim().length() > mnlengthmax) {
                errormnlabel.setText(invalidnumber);
                errormnlabel.setVisibility(View.VISIBLE);
                requestFocus(mnlabel);
                return false;

            } else {
                errormnlabel.setVisibility(View.GONE);
                // Focus is requested on success too, which also turns the keyboard mode to visible
                // through requestFocus.
                requestFocus(mnlabel);
                return true;

            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }


    /**
     * Requires a customer number only when the customer-number row is shown, and then requires at
     * least 10 characters after trimming. In every other case the field is emptied so that no
     * stale value is sent as CUSTMN. An exception returns false and blocks submission.
     */
    public final boolean validateCustomerNumber() {
        try {

            if (session.getShowElectNo().equals("true") && Type.equals("Electricity")) {

                // An empty entry gets the "required" message rather than the length message below.
                if (mnno.getText().toString().trim().length() < 1) {
                    errormnno.setText(getString(R.string.err_msg_cust_number));
                    errormnno.setVisibility(View.VISIBLE);
                    requestFocus(mnno);
                    return false;
                } else if (!(mnno.getText().toString().trim().length() > 9)) {
                    errormnno.setText(getString(R.string.err_msg_cust_numberp));
                    errormnno.setVisibility(View.VISIBLE);
                    requestFocus(mnno);
                    return false;
                } else {
                    errormnno.setVisibility(View.GONE);
                    return true;
                }


            } else {
                // Clearing the text fires the mnno watcher with empty text, which only hides the
                // error label, so the call does not loop.
                mnno.setText("");
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


    /**
     * Parses the trimmed amount as a double and checks it against minamt and maxamt, both
     * inclusive. With bounds 10 and 5000, "10" and "5000" pass while "9.5" and "5000.01" fail.
     * Empty input fails with invalidamt; text that does not parse throws, and the catch then
     * returns true.
     */
    public final boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() > 0) {
                // Converting the int bound through Integer.toString and back gives the same number
                // as a double, so 10 is compared as 10.0.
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
                }
                errorinputAmount.setVisibility(View.GONE);
                return true;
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



    /**
     * Rejects a null or empty opCode with a warning; a null one comes from launch extras that lack
     * the operator code.
     */
    public final boolean validateOP() {
        try {
            if (opCode == null || opCode.equals("")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }



    /**
     * Checks field 1 only when it is shown and mandatory; optional fields pass even when empty.
     * Text and dropdown variants test the trimmed visible text, so a dropdown counts as filled
     * once a name is shown, whatever drop1 holds.
     */
    public final boolean validatedField1() {
        try {
            if (showfield1) {
                if (field1ismandatory) {
                    if (field1type_text) {
                        if (showfield1_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf1)
                                    .show();
                            return false;
                        }

                    } else if (field1type_multiline) {
                        if (showfield1_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf1)
                                    .show();
                            return false;
                        }

                    } else if (field1type_down) {
                        if (showfield1_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf1)
                                    .show();
                            return false;
                        }

                    } else if (field1type_file) {
                        // When no file has been picked, field1_file_base64 is still null; length()
                        // then throws, and the catch returns false, which also blocks submission.
                        if (field1_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf1)
                                    .show();
                            return false;
                        }
                    }
                }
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
     * Returns what field 1 submits: trimmed text for the two box types, the stored dropN value
     * (not the displayed name) for a dropdown, and the Base64 payload for a file. A hidden field,
     * or one with no type flag set, gives "".
     */
    public final String Field1_Value() {
        try {
            if (showfield1) {
                if (field1type_text) {
                    return showfield1_textbox.getText().toString().trim();
                } else if (field1type_multiline) {
                    return showfield1_textboxmultiline.getText().toString().trim();
                } else if (field1type_down) {
                    // drop1 is null until an item is tapped in the dialog, and that null is
                    // returned as it is.
                    return drop1;
                } else if (field1type_file) {
                    return field1_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }



    /**
     * Field 2 version of the mandatory check; the first empty input shows invalidf2 and stops the
     * submit chain.
     */
    public final boolean validatedField2() {
        try {
            if (showfield2) {
                if (field2ismandatory) {
                    if (field2type_text) {
                        if (showfield2_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf2)
                                    .show();
                            return false;
                        }

                    } else if (field2type_multiline) {
                        if (showfield2_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf2)
                                    .show();
                            return false;
                        }

                    } else if (field2type_down) {
                        if (showfield2_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf2)
                                    .show();
                            return false;
                        }

                    } else if (field2type_file) {
                        if (field2_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf2)
                                    .show();
                            return false;
                        }
                    }
                }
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
     * Field 2 value reader; dropdowns give drop2 and files give field2_file_base64.
     */
    public final String Field2_Value() {
        try {
            if (showfield2) {
                if (field2type_text) {
                    return showfield2_textbox.getText().toString().trim();
                } else if (field2type_multiline) {
                    return showfield2_textboxmultiline.getText().toString().trim();
                } else if (field2type_down) {
                    return drop2;
                } else if (field2type_file) {
                    return field2_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }


    /**
     * Field 3 mandatory check, following the same type order: text, multi-line, dropdown, file.
     */
    public final boolean validatedField3() {
        try {
            if (showfield3) {
                if (field3ismandatory) {
                    if (field3type_text) {
                        if (showfield3_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf3)
                                    .show();
                            return false;
                        }

                    } else if (field3type_multiline) {
                        if (showfield3_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf3)
                                    .show();
                            return false;
                        }

                    } else if (field3type_down) {
                        if (showfield3_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf3)
                                    .show();
                            return false;
                        }

                    } else if (field3type_file) {
                        if (field3_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf3)
                                    .show();
                            return false;
                        }
                    }
                }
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
     * Field 3 value reader; "" when the field is hidden.
     */
    public final String Field3_Value() {
        try {
            if (showfield3) {
                if (field3type_text) {
                    return showfield3_textbox.getText().toString().trim();
                } else if (field3type_multiline) {
                    return showfield3_textboxmultiline.getText().toString().trim();
                } else if (field3type_down) {
                    return drop3;
                } else if (field3type_file) {
                    return field3_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }


    /**
     * Field 4 mandatory check; an unpicked file leaves field4_file_base64 null and ends in the
     * catch's false.
     */
    public final boolean validatedField4() {
        try {
            if (showfield4) {
                if (field4ismandatory) {
                    if (field4type_text) {
                        if (showfield4_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf4)
                                    .show();
                            return false;
                        }

                    } else if (field4type_multiline) {
                        if (showfield4_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf4)
                                    .show();
                            return false;
                        }

                    } else if (field4type_down) {
                        if (showfield4_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf4)
                                    .show();
                            return false;
                        }

                    } else if (field4type_file) {
                        if (field4_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf4)
                                    .show();
                            return false;
                        }
                    }
                }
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
     * Field 4 value reader.
     */
    public final String Field4_Value() {
        try {
            if (showfield4) {
                if (field4type_text) {
                    return showfield4_textbox.getText().toString().trim();
                } else if (field4type_multiline) {
                    return showfield4_textboxmultiline.getText().toString().trim();
                } else if (field4type_down) {
                    return drop4;
                } else if (field4type_file) {
                    return field4_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }



    /**
     * Field 5 mandatory check using invalidf5 as the warning.
     */
    public final boolean validatedField5() {
        try {
            if (showfield5) {
                if (field5ismandatory) {
                    if (field5type_text) {
                        if (showfield5_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf5)
                                    .show();
                            return false;
                        }
                    } else if (field5type_multiline) {
                        if (showfield5_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf5)
                                    .show();
                            return false;
                        }

                    } else if (field5type_down) {
                        if (showfield5_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf5)
                                    .show();
                            return false;
                        }

                    } else if (field5type_file) {
                        if (field5_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf5)
                                    .show();
                            return false;
                        }
                    }
                }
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
     * Field 5 value reader.
     */
    public final String Field5_Value() {
        try {

            if (showfield5) {
                if (field5type_text) {
                    return showfield5_textbox.getText().toString().trim();
                } else if (field5type_multiline) {
                    return showfield5_textboxmultiline.getText().toString().trim();
                } else if (field5type_down) {
                    return drop5;
                } else if (field5type_file) {
                    return field5_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }


    /**
     * Field 6 mandatory check using invalidf6 as the warning.
     */
    public final boolean validatedField6() {
        try {
            if (showfield6) {
                if (field6ismandatory) {
                    if (field6type_text) {
                        if (showfield6_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf6)
                                    .show();
                            return false;
                        }

                    } else if (field6type_multiline) {
                        if (showfield6_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf6)
                                    .show();
                            return false;
                        }

                    } else if (field6type_down) {
                        if (showfield6_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf6)
                                    .show();
                            return false;
                        }

                    } else if (field6type_file) {
                        if (field6_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf6)
                                    .show();
                            return false;
                        }
                    }
                }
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
     * Field 6 value reader.
     */
    public final String Field6_Value() {
        try {

            if (showfield6) {
                if (field6type_text) {
                    return showfield6_textbox.getText().toString().trim();
                } else if (field6type_multiline) {
                    return showfield6_textboxmultiline.getText().toString().trim();
                } else if (field6type_down) {
                    return drop6;
                } else if (field6type_file) {
                    return field6_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }



    /**
     * Field 7 mandatory check using invalidf7 as the warning.
     */
    public final boolean validatedField7() {
        try {
            if (showfield7) {
                if (field7ismandatory) {
                    if (field7type_text) {
                        if (showfield7_textbox.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf7)
                                    .show();
                            return false;
                        }

                    } else if (field7type_multiline) {
                        if (showfield7_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf7)
                                    .show();
                            return false;
                        }

                    } else if (field7type_down) {
                        if (showfield7_dropdown.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf7)
                                    .show();
                            return false;
                        }

                    } else if (field7type_file) {
                        if (field7_file_base64.length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf7)
                                    .show();
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }



    // Returns the value of dynamic field 7 according to its input type, or "" when hidden.
    public final String Field7_Value() {
        // field_value stays "" and is returned when field 7 is hidden or no type flag is set.
        try {
            String field_value = "";
            if (showfield7) {
                if (field7type_text) {

                    return showfield7_textbox.getText().toString().trim();
                } else if (field7type_multiline) {

                    return showfield7_textboxmultiline.getText().toString().trim();
                } else if (field7type_down) {

                    return drop7;
                } else if (field7type_file) {

                    return field7_file_base64;
                }
            }


            return field_value;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }


    /**
     * Joins the shown and mandatory tests in one condition and returns directly from each type
     * branch; the outcome matches the nested form used for fields 1 to 7.
     */
    public final boolean validatedField8() {
        try {

            // A shown but optional field 8 skips straight to the final true.
            if (showfield8 && field8ismandatory) {
                if (field8type_text) {
                    String field8_value = showfield8_textbox.getText().toString().trim();
                    if (field8_value.length() < 1) {


                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf8);


                        pDialog.show();

                        return false;
                    } else {

                        return true;
                    }
                } else if (field8type_multiline) {
                    String field8_value = showfield8_textboxmultiline.getText().toString().trim();


                    if (field8_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf8);


                        pDialog.show();

                        return false;

                    } else {

                        return true;
                    }
                } else if (field8type_down) {
                    String field8_value = showfield8_dropdown.getText().toString().trim();

                    if (field8_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf8);


                        pDialog.show();

                        return false;

                    } else {
                        return true;
                    }
                } else if (field8type_file) {

                    // The file case checks the stored Base64 string, not the file name shown on
                    // screen.
                    if (field8_file_base64.length() < 1) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf8);


                        pDialog.show();
                        return false;
                    } else {
                        return true;

                    }
                }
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
     * Field 8 value reader; returns the empty field_value when nothing applies.
     */
    public final String Field8_Value() {
        try {

            String field_value = "";
            if (showfield8) {
                if (field8type_text) {

                    return showfield8_textbox.getText().toString().trim();
                } else if (field8type_multiline) {

                    return showfield8_textboxmultiline.getText().toString().trim();
                } else if (field8type_down) {

                    return drop8;
                } else if (field8type_file) {

                    return field8_file_base64;
                }
            }


            return field_value;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }


    /**
     * Field 9 check with the same flattened shape as field 8.
     */
    public final boolean validatedField9() {
        try {

            if (showfield9 && field9ismandatory) {
                if (field9type_text) {
                    String field9_value = showfield9_textbox.getText().toString().trim();
                    if (field9_value.length() < 1) {


                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf9);


                        pDialog.show();

                        return false;
                    } else {

                        return true;
                    }
                } else if (field9type_multiline) {
                    String field9_value = showfield9_textboxmultiline.getText().toString().trim();


                    if (field9_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf9);


                        pDialog.show();

                        return false;

                    } else {

                        return true;
                    }
                } else if (field9type_down) {
                    String field9_value = showfield9_dropdown.getText().toString().trim();

                    if (field9_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf9);


                        pDialog.show();

                        return false;

                    } else {
                        return true;
                    }
                } else if (field9type_file) {

                    if (field9_file_base64.length() < 1) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf9);


                        pDialog.show();
                        return false;
                    } else {
                        return true;

                    }
                }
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
     * Field 9 value reader.
     */
    public final String Field9_Value() {
        try {

            String field_value = "";
            if (showfield9) {
                if (field9type_text) {

                    return showfield9_textbox.getText().toString().trim();
                } else if (field9type_multiline) {

                    return showfield9_textboxmultiline.getText().toString().trim();
                } else if (field9type_down) {

                    return drop9;
                } else if (field9type_file) {

                    return field9_file_base64;
                }
            }


            return field_value;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }


    /**
     * Field 10 check, also flattened; it is the last field before validateAmount in the pay chain.
     */
    public final boolean validatedField10() {
        try {

            if (showfield10 && field10ismandatory) {
                if (field10type_text) {
                    String field10_value = showfield10_textbox.getText().toString().trim();
                    if (field10_value.length() < 1) {


                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf10);


                        pDialog.show();

                        return false;
                    } else {

                        return true;
                    }
                } else if (field10type_multiline) {
                    String field10_value = showfield10_textboxmultiline.getText().toString().trim();


                    if (field10_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf10);


                        pDialog.show();

                        return false;

                    } else {

                        return true;
                    }
                } else if (field10type_down) {
                    String field10_value = showfield10_dropdown.getText().toString().trim();

                    if (field10_value.length() < 1) {

                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf10);


                        pDialog.show();

                        return false;

                    } else {
                        return true;
                    }
                } else if (field10type_file) {

                    if (field10_file_base64.length() < 1) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                        pDialog.setContentText(invalidf10);


                        pDialog.show();
                        return false;
                    } else {
                        return true;

                    }
                }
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
     * Field 10 value reader, the last argument passed to both request methods.
     */
    public final String Field10_Value() {
        try {

            String field_value = "";
            if (showfield10) {
                if (field10type_text) {

                    return showfield10_textbox.getText().toString().trim();
                } else if (field10type_multiline) {

                    return showfield10_textboxmultiline.getText().toString().trim();
                } else if (field10type_down) {

                    return drop10;
                } else if (field10type_file) {

                    return field10_file_base64;
                }
            }


            return field_value;


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }


    /**
     * Moves focus to the given view and, only when it actually accepts focus, sets the window to
     * keep the soft keyboard visible.
     */
    public final void requestFocus(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }

    }


    /**
     * Sends the bill-fetch request, with every value already validated. The reply is delivered to
     * onStatus through requestListener; offline, a warning is shown and no request or progress
     * dialog starts.
     */
    public final void getViewBill(String mobileNumber, String operator, String field1, String field2, String field3, String field4, String field5,
                              String field6, String field7, String field8, String field9, String field10) {

        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait...");
                showDialog();
                // The parameter map carries the session's API token, the number, the operator
                // code, all ten field values (hidden ones as "") and the response format.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mobileNumber);
                params.put(AppConfig.OP, operator);
                params.put(AppConfig.FIELD1, field1);
                params.put(AppConfig.FIELD2, field2);
                params.put(AppConfig.FIELD3, field3);
                params.put(AppConfig.FIELD4, field4);
                params.put(AppConfig.FIELD5, field5);
                params.put(AppConfig.FIELD6, field6);
                params.put(AppConfig.FIELD7, field7);
                params.put(AppConfig.FIELD8, field8);
                params.put(AppConfig.FIELD9, field9);
                params.put(AppConfig.FIELD10, field10);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Goes through the ViewBillRequest singleton for this context; the progress dialog
                // opened above stays up until onStatus calls hideDialog.
                ViewBillRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.Bill, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Handles every reply from the bill request. It closes the progress dialog first, then fills
     * the bill card from Constant.BILL when the type is "BILL" and the message is "true". Other
     * replies become warning dialogs: the bill's own status message for "false", a generic message
     * for any other "BILL" message, and the server text for other types.
     */
    @Override
    public void onStatus(String message_type, String message) {
        try {
            hideDialog();
            if (message_type.equals("BILL")) {
                try {
                    // The message is a status string: "true" means Constant.BILL holds the fetched
                    // bill; an empty list leaves the card hidden.
                    if (message.equals("true")) {
                        if (Constant.BILL != null) {
                            if (Constant.BILL.size() > 0) {
                                // Reveals the bill card that onCreate hid.
                                findViewById(R.id.txt).setVisibility(View.VISIBLE);
                                // Each line falls back to "N/A" when its value is null or empty.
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

                                // A bill amount such as "450.00" is shown as "₹ 450.00" and copied
                                // into the amount input. The copy fires the amount watcher, which
                                // validates it against minamt and maxamt and puts the amount on
                                // the pay button.
                                if (Constant.BILL.get(0).getBillAmount() != null && Constant.BILL.get(0).getBillAmount().length() > 0) {
                                    amt.setText("\u20B9 " + Constant.BILL.get(0).getBillAmount());
                                    inputAmount.setText(Constant.BILL.get(0).getBillAmount());
                                    // Places the cursor after the last character, at index 6 for
                                    // "450.00".
                                    inputAmount.setSelection(Constant.BILL.get(0).getBillAmount().length());
                                    requestFocus(inputAmount);

                                    // Only a bill that carries an amount brings back the pay
                                    // button that fetch-bill mode hid.
                                    findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                                } else {
                                    // Without an amount the pay button stays hidden, so this bill
                                    // cannot be paid from the form.
                                    amt.setText("N/A");
                                    inputAmount.setText("");
                                    findViewById(R.id.recharge).setVisibility(View.GONE);
                                }

                                if (Constant.BILL.get(0).getBilldate() != null && Constant.BILL.get(0).getBilldate().length() > 0) {
                                    billdate.setText("Bill Date : " + Constant.BILL.get(0).getBilldate());
                                } else {
                                    billdate.setText("Bill Date : N/A");
                                }

                                if (Constant.BILL.get(0).getBillperiod() != null && Constant.BILL.get(0).getBillperiod().length() > 0) {
                                    billperiod.setText("Bill Period : " + Constant.BILL.get(0).getBillperiod());
                                } else {
                                    billperiod.setText("Bill Period : N/A");
                                }


                                // Status, payment and part-payment lines are always hidden for
                                // fetched bills.
                                b.setVisibility(View.GONE);

                                // A due date of "NA" counts as missing, just like null or empty.
                                if (Constant.BILL.get(0).getDueDate() != null && !Constant.BILL.get(0).getDueDate().equals("NA") && Constant.BILL.get(0).getDueDate().length() > 0) {
                                    String dt = Constant.BILL.get(0).getDueDate();
                                    du.setText("Bill Due Date : " + Constant.BILL.get(0).getDueDate());
                                } else {
                                    du.setText("");
                                    du.setVisibility(View.GONE);
                                }


                                // The max amount line is shown only when the bill supplies one.
                                String maxdt = Constant.BILL.get(0).getMaxBillAmount();
                                if (Constant.BILL.get(0).getMaxBillAmount() != null && Constant.BILL.get(0).getMaxBillAmount().length() > 0) {
                                    max.setText("Max Bill Amt : " + Constant.BILL.get(0).getMaxBillAmount());
                                } else {
                                    max.setText("");
                                    max.setVisibility(View.GONE);
                                }


                                p.setVisibility(View.GONE);
                                pp.setVisibility(View.GONE);
                            }
                        }
                    } else if (message.equals("false")) {
                        // A "false" reply reads its message from the first Constant.BILL entry, so
                        // the bill list must hold that status entry.
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(getString(R.string.oops));
                        pDialog.setContentText(Constant.BILL.get(0).getStatusMessage());
                        pDialog.show();


                    } else {
                        // Any other message for a "BILL" reply shows the generic error text.
                        SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText(getString(R.string.oops));
                        pDialog.setContentText(getString(R.string.something));
                        pDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " BILL ST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (message_type.equals("ERROR")) {
                // "ERROR" replies show the message text exactly as received.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

            } else {


                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Sends the recharge request after confirmation. Offline, a warning is shown and nothing is
     * sent; otherwise the reply arrives in onRecharge through rechargeListener.
     */
    public final void onRechargeCall(String mobileNumber, String amount, String operator, String field1, String field2, String field3, String field4, String field5,
                                 String field6, String field7, String field8, String field9, String field10) {

        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // The wait message comes from AppConfig here, whereas the bill request uses a
                // literal "Please wait...".
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mobileNumber);
                params.put(AppConfig.OP, operator);
                params.put(AppConfig.AMT, amount);
                // The customer number is read directly from mnno; validateCustomerNumber emptied
                // it when the row does not apply, so "" is sent in that case.
                params.put(AppConfig.CUSTMN, mnno.getText().toString().trim());
                params.put(AppConfig.FIELD1, field1);
                params.put(AppConfig.FIELD2, field2);
                params.put(AppConfig.FIELD3, field3);
                params.put(AppConfig.FIELD4, field4);
                params.put(AppConfig.FIELD5, field5);
                params.put(AppConfig.FIELD6, field6);
                params.put(AppConfig.FIELD7, field7);
                params.put(AppConfig.FIELD8, field8);
                params.put(AppConfig.FIELD9, field9);
                params.put(AppConfig.FIELD10, field10);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Posts to AppConfig.RECHARGE_URL through the RechargeRequest singleton.
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Handles a recharge reply. It closes the progress dialog, shows a result dialog chosen by the
     * status, stores the new balance for SUCCESS, PENDING and FAILED, then clears the number and
     * amount and reruns loadUI to rebuild the form. "ERROR" replies and replies without a
     * RechargeBean show a warning and leave the form untouched.
     */
    @Override
    public void onRecharge(String message_type, String message, RechargeBean rechargeBean) {

        try {
            hideDialog();
            if (message_type.equals("RECHARGE") && rechargeBean != null) {
                // Status strings are compared exactly: "SUCCESS", "PENDING" and "FAILED" each have
                // a branch, and anything else falls to the generic error dialog.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    // The balance label is not set here; the loadUI call below rewrites it from
                    // the session.
                    session.setBalance(rechargeBean.getBalance());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());

                    pDialog.show();
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setBalance(rechargeBean.getBalance());
                    // The label is set from the user balance here, then loadUI below sets it
                    // again, choosing the DMR balance when the separated-balance flag is "true".
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(getString(R.string.pending));
                    pDialog.setContentText(rechargeBean.getRemark());

                    pDialog.show();
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    // A failed recharge still updates the stored balance from the reply.
                    session.setBalance(rechargeBean.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());

                    pDialog.show();
                } else {
                    // An unknown status shows the status and remark as they are, without changing
                    // the stored balance.
                    SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(rechargeBean.getStatus());
                    pDialog.setContentText(rechargeBean.getRemark());

                    pDialog.show();
                }

                // Clearing the amount first means that, for a fixed-price operator, loadUI puts
                // the price back, and it also clears every optional field's text.
                mnlabel.setText("");
                inputAmount.setText("");

                loadUI();
            } else if (message_type.equals("ERROR")) {
                // A transport or server error leaves the form as it was, so the user can retry.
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
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Shows the shared progress dialog only if it is not already showing, so repeated calls do not
     * stack it.
     */
    public final void showDialog() {

        if (!pDialog.isShowing()) {

            pDialog.show();
        }

    }


    /**
     * Closes the progress dialog only when it is showing, so the callbacks can call this
     * unconditionally.
     */
    public final void hideDialog() {
        if (pDialog.isShowing()) {

            pDialog.dismiss();

        }
    }






    /**
     * Rebuilds _array_1 as a new list holding the names of Constant.ONE entries whose id equals
     * opCode, in list order. For ids [A, B, A] with names [x, y, z] and opCode A, the result is
     * [x, z]. j always equals the list size, so add(j, ...) appends. A null or empty Constant.ONE
     * gives an empty list.
     */
    public final void getArray1() {
        _array_1 = new ArrayList<>();
        List<FieldOneContent> list = Constant.ONE;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.ONE.size(); i++) {

                if (Constant.ONE.get(i).getId().equals(opCode)) {
                    _array_1.add(j, Constant.ONE.get(i).getName());
                    j++;
                }
            }
        }
    }




    /**
     * Builds and shows the field 1 picker dialog: a search box, a list of this operator's names
     * and two buttons. Typing filters the list; tapping a name writes it into the dropdown field
     * and stores its value in drop1. A new layout and adapter are created every time the dialog
     * opens.
     */
    public void createCustomDialog1(Context context) {
        try {

            // Inflated fresh for each dialog, so select_value, list_1 and SEARCH_FIELD are
            // reassigned to views of the new layout.
            View view = View.inflate(context, R.layout.abc_unit, null);
            // Rebuilding the list here picks up changes to Constant.ONE or opCode since loadUI
            // last ran.
            getArray1();


            select_value = view.findViewById(R.id.ifsc_select);
            list_1 = view.findViewById(R.id.banklist);
            arrayAdapter_1 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_1);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop1);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the search restores the full name list from Constant.ONE.
                    if (s.length() == 0) {

                        getArray1();
                        list_1.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_1));
                    } else {
                        // Rebuilds the full list, then keeps the names containing the search text,
                        // ignoring case: "del" keeps "New Delhi" and drops "Mumbai".
                        getArray1();
                        ArrayList<String> updateddata = new ArrayList<>(_array_1.size());

                        for (int i = 0; i < _array_1.size(); i++) {
                            String name = _array_1.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        // Clears the freshly rebuilt list, not one on screen, then points _array_1
                        // at the filtered names so that item positions match the new adapter set
                        // below.
                        _array_1.clear();
                        _array_1 = updateddata;


                        list_1.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_1));

                    }
                    // Notifies the adapter created when the dialog opened; the list view already
                    // uses the new adapter set just above.
                    arrayAdapter_1.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The initial adapter shows the unfiltered names.
            list_1.setAdapter(arrayAdapter_1);

            list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                        // The lookup runs over all of Constant.ONE, not just this operator's
                        // entries.
                        List<FieldOneContent> list = Constant.ONE;
                        if (list != null && list.size()>0){
                            for (int i = 0; i < Constant.ONE.size(); i++) {


                                // Matches on name only, so if two entries share a name, the first
                                // one in Constant.ONE supplies the value.
                                if (Constant.ONE.get(i).getName().equals(_array_1.get(position))) {


                                    // The shown name and the submitted value can differ;
                                    // validatedField1 checks the shown name, while Field1_Value
                                    // sends drop1.
                                    showfield1_dropdown.setText(Constant.ONE.get(i).getName());
                                    drop1 = Constant.ONE.get(i).getValue();

                                    // Shows the selected value inside the dialog so it can be seen
                                    // before closing.
                                    select_value.setText(Constant.ONE.get(i).getValue());

                                    break;

                                }


                            }
                        }





                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            // Both buttons have empty handlers and only close the dialog, because the choice is
            // already stored on item tap; Cancel does not undo it.
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });
            // The shared builder field is replaced by this dialog's builder before it is shown.
            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }





    /**
     * Same filtering as getArray1, applied to Constant.TWO: only names whose entry id equals
     * opCode, in their original order.
     */
    public final void getArray2() {
        _array_2 = new ArrayList<>();
        List<FieldTwoContent> list = Constant.TWO;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.TWO.size(); i++) {
                if (Constant.TWO.get(i).getId().equals(opCode)) {
                    _array_2.add(j, Constant.TWO.get(i).getName());
                    j++;
                }
            }
        }
    }




    /**
     * Field 2 version of the picker dialog; a tap stores the item's value in drop2 and its name in
     * the field 2 dropdown.
     */
    public void createCustomDialog2(Context context) {


        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray2();

            select_value = view.findViewById(R.id.ifsc_select);
            list_2 = view.findViewById(R.id.banklist);
            arrayAdapter_2 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_2);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

           SEARCH_FIELD.setHint(select_drop2);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty search shows every field 2 name for this operator.
                    if (s.length() == 0) {

                        getArray2();
                        list_2.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_2));
                    } else {
                        // Case-insensitive substring filter over the rebuilt list; the filtered
                        // list replaces _array_2 so tapped positions stay aligned.
                        getArray2();
                        ArrayList<String> updateddata = new ArrayList<>(_array_2.size());

                        for (int i = 0; i < _array_2.size(); i++) {
                            String name = _array_2.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        _array_2.clear();
                        _array_2 = updateddata;


                        list_2.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_2));

                    }
                    arrayAdapter_2.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_2.setAdapter(arrayAdapter_2);

            list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    List<FieldTwoContent> list = Constant.TWO;
                    if (list != null && list.size()>0) {
                        for (int i = 0; i < Constant.TWO.size(); i++) {


                            // Looks up by name across all of Constant.TWO; the first entry with a
                            // matching name wins.
                            if (Constant.TWO.get(i).getName().equals(_array_2.get(position))) {

                                showfield2_dropdown.setText(Constant.TWO.get(i).getName());
                                drop2 = Constant.TWO.get(i).getValue();
                                select_value.setText(Constant.TWO.get(i).getValue());
                                break;

                            }


                        }
                    }


                }
            });

            // Empty button handlers; the chosen value was already saved on item tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });

            // Replaces the shared builder field before showing.
            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
           FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }




    /**
     * Builds the field 3 name list from Constant.THREE entries matching opCode.
     */
    public final void getArray3() {
        _array_3 = new ArrayList<>();
        List<FieldThreeContent> list = Constant.THREE;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.THREE.size(); i++) {
                if (Constant.THREE.get(i).getId().equals(opCode)) {
                    _array_3.add(j, Constant.THREE.get(i).getName());
                    j++;
                }
            }
        }
    }



    /**
     * Field 3 picker dialog; results go to showfield3_dropdown and drop3.
     */
    public void createCustomDialog3(Context context) {


        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray3();


            select_value = view.findViewById(R.id.ifsc_select);
            list_3 = view.findViewById(R.id.banklist);
            arrayAdapter_3 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_3);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

          SEARCH_FIELD.setHint(select_drop3);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty search restores the full field 3 list.
                    if (s.length() == 0) {

                        getArray3();
                        list_3.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_3));
                    } else {
                        getArray3();
                        ArrayList<String> updateddata = new ArrayList<>(_array_3.size());

                        for (int i = 0; i < _array_3.size(); i++) {
                            String name = _array_3.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        // Swaps in the filtered list so that _array_3.get(position) in the click
                        // handler names the row that was tapped.
                        _array_3.clear();
                        _array_3 = updateddata;

                        list_3.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_3));

                    }
                    arrayAdapter_3.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_3.setAdapter(arrayAdapter_3);

            list_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              // Value lookup over all of Constant.THREE by name.
              List<FieldThreeContent> list = Constant.THREE;
              if (list != null && list.size()>0) {
                        for (int i = 0; i < Constant.THREE.size(); i++) {
                            // The first entry whose name matches supplies drop3, even if it
                            // belongs to another operator.
                            if (Constant.THREE.get(i).getName().equals(_array_3.get(position))) {
                                showfield3_dropdown.setText(Constant.THREE.get(i).getName());
                                drop3 = Constant.THREE.get(i).getValue();
                                select_value.setText(Constant.THREE.get(i).getValue());

                                break;
                            }


                        }
                }}
            });

            // The dialog closes on either button and keeps any choice already made.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });

            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }




    /**
     * Builds the field 4 name list from Constant.FOUR entries matching opCode.
     */
    public final void getArray4() {
        _array_4 = new ArrayList<>();
        List<FieldFourContent> list = Constant.FOUR;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.FOUR.size(); i++) {
                if (Constant.FOUR.get(i).getId().equals(opCode)) {
                    _array_4.add(j, Constant.FOUR.get(i).getName());
                    j++;
                }
            }
        }
    }



    /**
     * Field 4 picker dialog; results go to showfield4_dropdown and drop4.
     */
    public void createCustomDialog4(Context context) {




        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray4();

            select_value = view.findViewById(R.id.ifsc_select);
            list_4 = view.findViewById(R.id.banklist);
            arrayAdapter_4 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_4);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

          SEARCH_FIELD.setHint(select_drop4);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty search restores the full field 4 list.
                    if (s.length() == 0) {

                        getArray4();
                        list_4.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_4));
                    } else {
                        getArray4();
                        ArrayList<String> updateddata = new ArrayList<>(_array_4.size());

                        for (int i = 0; i < _array_4.size(); i++) {
                            String name = _array_4.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        // Filtered names replace _array_4, keeping click positions aligned with
                        // the visible rows.
                        _array_4.clear();
                        _array_4 = updateddata;


                        list_4.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_4));

                    }
                    arrayAdapter_4.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_4.setAdapter(arrayAdapter_4);

            list_4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    List<FieldFourContent> list = Constant.FOUR;
                    if (list != null && list.size()>0) {
                        for (int i = 0; i < Constant.FOUR.size(); i++) {
                            // The first Constant.FOUR entry with the tapped name supplies drop4.
                            if (Constant.FOUR.get(i).getName().equals(_array_4.get(position))) {
                                showfield4_dropdown.setText(Constant.FOUR.get(i).getName());
                                drop4 = Constant.FOUR.get(i).getValue();

                                select_value.setText(Constant.FOUR.get(i).getValue());
                                break;

                            }


                        }
                    }}
            });

            // Buttons only close the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });
            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
           FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }


    /**
     * Builds the field 5 name list from Constant.FIVE entries matching opCode.
     */
    public final void getArray5() {
        _array_5 = new ArrayList<>();
        List<FieldFiveContent> list = Constant.FIVE;
        if (list != null && list.size()>0){
            int j = 0;
            for (int i = 0; i < Constant.FIVE.size(); i++) {
                if (Constant.FIVE.get(i).getId().equals(opCode)) {
                    _array_5.add(j, Constant.FIVE.get(i).getName());
                    j++;

                }
            }
        }
    }



    /**
     * Field 5 picker dialog; results go to showfield5_dropdown and drop5.
     */
    public void createCustomDialog5(Context context) {


        try {

            View view = View.inflate(context, R.layout.abc_unit, null);
            getArray5();

            select_value = view.findViewById(R.id.ifsc_select);
            list_5 = view.findViewById(R.id.banklist);
            arrayAdapter_5 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, _array_5);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop5);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty search restores the full field 5 list.
                    if (s.length() == 0) {

                        getArray5();
                        list_5.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_5));
                    } else {
                        getArray5();
                        ArrayList<String> updateddata = new ArrayList<>(_array_5.size());

                        for (int i = 0; i < _array_5.size(); i++) {
                            String name = _array_5.get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {

                                updateddata.add(name);
                            }
                        }
                        // Filtered names replace _array_5 before the new adapter is set.
                        _array_5.clear();
                        _array_5 = updateddata;


                        list_5.setAdapter(new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_1, _array_5));

                    }
                    arrayAdapter_5.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            list_5.setAdapter(arrayAdapter_5);

            list_5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    List<FieldFiveContent> list = Constant.FIVE;
                    if (list != null && list.size()>0) {
                        for (int i = 0; i < Constant.FIVE.size(); i++) {
                            // The first Constant.FIVE entry with the tapped name supplies drop5.
                            if (Constant.FIVE.get(i).getName().equals(_array_5.get(position))) {
                                showfield5_dropdown.setText(Constant.FIVE.get(i).getName());
                                drop5 = Constant.FIVE.get(i).getValue();

                                select_value.setText(Constant.FIVE.get(i).getValue());
                                break;

                            }


                        }
                    }}
            });

            // Buttons only close the dialog; drop5 is already set.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setPositiveButton("Select",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });
            this.builder = builder;

            builder.create().show();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }


    // Collects the names of the field-six entries that belong to the current operator
    public final void getArray6(){

        // A fresh list replaces the old one on every call; count mirrors its size, so names are
        // appended in Constant.SIX order.
        _array_6 = new ArrayList<>();

        int count=0;

        if (Constant.SIX != null && Constant.SIX.size() > 0) {

            for (int i=0;i < Constant.SIX.size();i++){

                if(Constant.SIX.get(i).getId().equals(opCode)){

                    _array_6.add(count,Constant.SIX.get(i).getName());
                    count++;

                }
            }
        }
    }


    /**
     * Field 6 picker dialog; the builder chain at the end stores the builder in the shared field
     * directly.
     */
    public void createCustomDialog6(final Context context) {
        try {

            // The inflation lint warning is suppressed because the dialog view has no parent to
            // inflate into.
            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray6();

            select_value = view.findViewById(R.id.ifsc_select);

            list_6 = view.findViewById(R.id.banklist);

            arrayAdapter_6 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_6);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop6);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty search restores the full field 6 list.
                    if (s.length() == 0) {

                        getArray6();

                        list_6.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_6));

                    } else {

                        getArray6();

                        // Collects matching names, ignoring case; for example, "pre" keeps
                        // "Prepaid" and drops "Postpaid".
                        ArrayList<String> _displayedValues = new ArrayList<>(_array_6.size());
                        String sub_str;

                        for (int i = 0; i < _array_6.size(); i++) {

                            sub_str = _array_6.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        // The freshly rebuilt list is cleared and _array_6 is pointed at the
                        // filtered names, which the new adapter below displays.
                        _array_6.clear();

                        _array_6 = _displayedValues;

                        list_6.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_6));
                    }

                    arrayAdapter_6.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_6.setAdapter(arrayAdapter_6);

            list_6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.SIX != null && Constant.SIX.size() > 0) {

                        for (int i=0;i < Constant.SIX.size();i++){

                            // The name of the tapped row is looked up in all of Constant.SIX; the
                            // first match supplies drop6.
                            if(Constant.SIX.get(i).getName().equals(_array_6.get(position))){

                                showfield6_dropdown.setText(Constant.SIX.get(i).getName());
                                drop6 = Constant.SIX.get(i).getValue();
                                select_value.setText(Constant.SIX.get(i).getValue());

                                break;
                            }
                        }
                    }


                }
            });

            // Builds, stores and shows the dialog; both buttons only close it.
            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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


    // Collects the names of the field-seven entries that belong to the current operator
    public final void getArray7(){

        // Rebuilds _array_7 from Constant.SEVEN entries whose id equals opCode, keeping their
        // order.
        _array_7 = new ArrayList<>();

        int count=0;

        if (Constant.SEVEN != null && Constant.SEVEN.size() > 0) {

            for (int i=0;i < Constant.SEVEN.size();i++){

                if(Constant.SEVEN.get(i).getId().equals(opCode)){

                    _array_7.add(count,Constant.SEVEN.get(i).getName());
                    count++;

                }
            }
        }
    }


    /**
     * Field 7 picker dialog; results go to showfield7_dropdown and drop7.
     */
    public void createCustomDialog7(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray7();

            select_value = view.findViewById(R.id.ifsc_select);

            list_7 = view.findViewById(R.id.banklist);

            arrayAdapter_7 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_7);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop7);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty search restores the full field 7 list.
                    if (s.length() == 0) {

                        getArray7();

                        list_7.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_7));

                    } else {

                        getArray7();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_7.size());
                        String sub_str;

                        for (int i = 0; i < _array_7.size(); i++) {

                            sub_str = _array_7.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        // _array_7 becomes the filtered list that the click handler indexes.
                        _array_7.clear();

                        _array_7 = _displayedValues;

                        list_7.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_7));
                    }

                    arrayAdapter_7.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_7.setAdapter(arrayAdapter_7);

            list_7.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.SEVEN != null && Constant.SEVEN.size() > 0) {

                        for (int i=0;i < Constant.SEVEN.size();i++){

                            // The first Constant.SEVEN entry with the tapped name supplies drop7.
                            if(Constant.SEVEN.get(i).getName().equals(_array_7.get(position))){

                                showfield7_dropdown.setText(Constant.SEVEN.get(i).getName());
                                drop7 = Constant.SEVEN.get(i).getValue();
                                select_value.setText(Constant.SEVEN.get(i).getValue());

                                break;
                            }
                        }
                    }

                }
            });

            // Stores the builder and shows the dialog; the buttons add no behaviour.
            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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


    // Collects the names of the field-eight entries that belong to the current operator
    public final void getArray8(){

        // Rebuilds _array_8 from Constant.EIGHT entries whose id equals opCode.
        _array_8 = new ArrayList<>();

        int count=0;

        if (Constant.EIGHT != null && Constant.EIGHT.size() > 0) {

            for (int i=0;i < Constant.EIGHT.size();i++){

                if(Constant.EIGHT.get(i).getId().equals(opCode)){

                    _array_8.add(count,Constant.EIGHT.get(i).getName());
                    count++;

                }
            }
        }
    }


    /**
     * Field 8 picker dialog; results go to showfield8_dropdown and drop8.
     */
    public void createCustomDialog8(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray8();

            select_value = view.findViewById(R.id.ifsc_select);

            list_8 = view.findViewById(R.id.banklist);

            arrayAdapter_8 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_8);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop8);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty search restores the full field 8 list.
                    if (s.length() == 0) {

                        getArray8();

                        list_8.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_8));

                    } else {

                        getArray8();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_8.size());
                        String sub_str;

                        for (int i = 0; i < _array_8.size(); i++) {

                            sub_str = _array_8.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        // _array_8 becomes the filtered list shown by the new adapter.
                        _array_8.clear();

                        _array_8 = _displayedValues;

                        list_8.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_8));
                    }

                    arrayAdapter_8.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_8.setAdapter(arrayAdapter_8);

            list_8.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.EIGHT != null && Constant.EIGHT.size() > 0) {

                        for (int i=0;i < Constant.EIGHT.size();i++){

                            // The first Constant.EIGHT entry with the tapped name supplies drop8.
                            if(Constant.EIGHT.get(i).getName().equals(_array_8.get(position))){

                                showfield8_dropdown.setText(Constant.EIGHT.get(i).getName());
                                drop8 = Constant.EIGHT.get(i).getValue();
                                select_value.setText(Constant.EIGHT.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            // The dialog closes on either button and keeps any earlier tap.
            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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


    // Collects the names of the field-nine entries that belong to the current operator
    public final void getArray9(){

        // Rebuilds _array_9 from Constant.NINE entries whose id equals opCode.
        _array_9 = new ArrayList<>();

        int count=0;

        if (Constant.NINE != null && Constant.NINE.size() > 0) {

            for (int i = 0; i < Constant.NINE.size(); i++) {

                if(Constant.NINE.get(i).getId().equals(opCode)){

                    _array_9.add(count,Constant.NINE.get(i).getName());
                    count++;

                }
            }
        }
    }


    /**
     * Field 9 picker dialog; results go to showfield9_dropdown and drop9.
     */
    public void createCustomDialog9(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray9();

            select_value = view.findViewById(R.id.ifsc_select);

            list_9 = view.findViewById(R.id.banklist);

            arrayAdapter_9 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_9);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop9);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty search restores the full field 9 list.
                    if (s.length() == 0) {

                        getArray9();

                        list_9.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_9));

                    } else {

                        getArray9();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_9.size());
                        String sub_str;

                        for (int i = 0; i < _array_9.size(); i++) {

                            sub_str = _array_9.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        // _array_9 becomes the filtered list shown by the new adapter.
                        _array_9.clear();

                        _array_9 = _displayedValues;

                        list_9.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_9));
                    }

                    arrayAdapter_9.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_9.setAdapter(arrayAdapter_9);

            list_9.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.NINE != null && Constant.NINE.size() > 0) {

                        for (int i=0;i < Constant.NINE.size();i++){

                            // The first Constant.NINE entry with the tapped name supplies drop9.
                            if(Constant.NINE.get(i).getName().equals(_array_9.get(position))){

                                showfield9_dropdown.setText(Constant.NINE.get(i).getName());
                                drop9 = Constant.NINE.get(i).getValue();
                                select_value.setText(Constant.NINE.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            // Stores the builder and shows the dialog.
            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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


    // Collects the names of the field-ten entries that belong to the current operator
    public final void getArray10(){

        // Rebuilds _array_10 from Constant.TEN entries whose id equals opCode.
        _array_10 = new ArrayList<>();

        int count=0;

        if (Constant.TEN != null && Constant.TEN.size() > 0) {

            for (int i=0;i < Constant.TEN.size();i++){

                if(Constant.TEN.get(i).getId().equals(opCode)){

                    _array_10.add(count,Constant.TEN.get(i).getName());
                    count++;

                }
            }
        }
    }


    /**
     * Field 10 picker dialog; results go to showfield10_dropdown and drop10.
     */
    public void createCustomDialog10(final Context context) {
        try {

            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.abc_unit, null);

            getArray10();

            select_value = view.findViewById(R.id.ifsc_select);

            list_10 = view.findViewById(R.id.banklist);

            arrayAdapter_10 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, _array_10);

            SEARCH_FIELD = view.findViewById(R.id.search_field);

            SEARCH_FIELD.setHint(select_drop10);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty search restores the full field 10 list.
                    if (s.length() == 0) {

                        getArray10();

                        list_10.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_10));

                    } else {

                        getArray10();

                        ArrayList<String> _displayedValues = new ArrayList<>(_array_10.size());
                        String sub_str;

                        for (int i = 0; i < _array_10.size(); i++) {

                            sub_str = _array_10.get(i);

                            if (sub_str.toLowerCase().contains(s.toString().toLowerCase())) {
                                _displayedValues.add(sub_str);
                            }
                        }

                        // _array_10 becomes the filtered list shown by the new adapter.
                        _array_10.clear();

                        _array_10 = _displayedValues;

                        list_10.setAdapter(new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, _array_10));
                    }

                    arrayAdapter_10.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            list_10.setAdapter(arrayAdapter_10);

            list_10.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (Constant.TEN != null && Constant.TEN.size() > 0) {

                        for (int i=0;i < Constant.TEN.size();i++){

                            // The first Constant.TEN entry with the tapped name supplies drop10.
                            if(Constant.TEN.get(i).getName().equals(_array_10.get(position))){

                                showfield10_dropdown.setText(Constant.TEN.get(i).getName());
                                drop10 = Constant.TEN.get(i).getValue();
                                select_value.setText(Constant.TEN.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            // Stores the builder and shows the dialog; both buttons only close it.
            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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


    /*This method will check whether user has granted storage and camera permission or not*/
    public final boolean checkPhonePermission() {
        // Returns true only when no request is needed. Any missing permission shows a toast, asks
        // for both permissions under request code 1 and returns false, so the caller opens nothing
        // on that tap. An exception also returns false.
        try {
            // Runtime permissions exist from API 23 (M); below that, permissions are granted at
            // install, so the method returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    // Both permissions are requested together, even when only storage is missing,
                    // so one system prompt covers both.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, }, 1);
                    return false;
                } else if (ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Storage is granted but the camera is not; the same two-permission request is
                    // made.
                    Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, }, 1);
                    return false;
                }
                return true;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }


    /*Handles cropped images (request codes 101-109 and 1010) and picked files (111-119 and 1110) for the ten file fields*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The field branches below are separate if/else-if pairs; each request code is distinct,
        // so at most one branch handles a given result.
        super.onActivityResult(requestCode, resultCode, data);
        // Image crop for field 1. The cropper's result is read from the returned Intent before the
        // result code is checked, so that the error branch can show result.getError().
        if (requestCode == 101) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield1_file.setText(getFileName(result.getUri()));
                    // Loads the cropped image into the hidden preview; the bitmap is then taken
                    // back from the view's drawable, which must be a BitmapDrawable for the cast
                    // to work.
                    field1_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field1_file.getDrawable()).getBitmap();
                    // Stores the image re-encoded as JPEG rather than the cropper's original
                    // bytes; see getStringImage.
                    field1_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 111) {
            // PDF pick for field 1; data.getData() is the URI chosen in the system picker.
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield1_file.setText(file_name);
                    // Stores the PDF's original bytes encoded as Base64; a read failure leaves ""
                    // here, which the mandatory check then treats as empty.
                    field1_file_base64 = getBase64FromUri(fileUri);

                    // Shows the chosen file's name back as confirmation.
                    Toast.makeText(this, showfield1_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                // Any result other than OK, including the user backing out of the picker, shows
                // the generic error toast.
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 2 results: 102 is the cropped image, and the following branch handles 112, the
        // PDF.
        if (requestCode == 102) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield2_file.setText(getFileName(result.getUri()));
                    field2_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field2_file.getDrawable()).getBitmap();
                    field2_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield2_file.setText(file_name);
                    field2_file_base64 = getBase64FromUri(fileUri);

                    Toast.makeText(this, showfield2_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 3 results: 103 for the image and 113 for the PDF, stored in field3_file_base64.
        if (requestCode == 103) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield3_file.setText(getFileName(result.getUri()));
                    field3_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field3_file.getDrawable()).getBitmap();
                    field3_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield3_file.setText(file_name);
                    field3_file_base64 = getBase64FromUri(fileUri);

                    Toast.makeText(this, showfield3_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 4 results: 104 for the image and 114 for the PDF.
        if (requestCode == 104) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield4_file.setText(getFileName(result.getUri()));
                    field4_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field4_file.getDrawable()).getBitmap();
                    field4_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 114) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield4_file.setText(file_name);
                    field4_file_base64 = getBase64FromUri(fileUri);

                    Toast.makeText(this, showfield4_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 5 results: 105 for the image and 115 for the PDF.
        if (requestCode == 105) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield5_file.setText(getFileName(result.getUri()));
                    field5_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field5_file.getDrawable()).getBitmap();
                    field5_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 115) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield5_file.setText(file_name);
                    field5_file_base64 = getBase64FromUri(fileUri);

                    Toast.makeText(this, showfield5_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 6 results: 106 for the image and 116 for the PDF.
        if (requestCode == 106) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield6_file.setText(getFileName(result.getUri()));
                    field6_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field6_file.getDrawable()).getBitmap();
                    field6_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 116) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);
                    showfield6_file.setText(file_name);
                    field6_file_base64 = getBase64FromUri(fileUri);

                    Toast.makeText(this, showfield6_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 7 results: 107 for the image and 117 for the PDF.
        if (requestCode == 107) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield7_file.setText(getFileName(result.getUri()));
                    field7_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field7_file.getDrawable()).getBitmap();
                    field7_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 117) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);

                    showfield7_file.setText(file_name);
                    field7_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield7_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 8 results: 108 for the image and 118 for the PDF.
        if (requestCode == 108) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield8_file.setText(getFileName(result.getUri()));
                    field8_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field8_file.getDrawable()).getBitmap();
                    field8_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 118) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);

                    showfield8_file.setText(file_name);
                    field8_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield8_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 9 results: 109 for the image and 119 for the PDF.
        if (requestCode == 109) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield9_file.setText(getFileName(result.getUri()));
                    field9_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field9_file.getDrawable()).getBitmap();
                    field9_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 119) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);

                    showfield9_file.setText(file_name);
                    field9_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield9_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }

        // Field 10 results use 1010 for the image and 1110 for the PDF, matching the codes started
        // in onClick.
        if (requestCode == 1010) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    showfield10_file.setText(getFileName(result.getUri()));
                    field10_file.setImageURI(result.getUri());
                    Bitmap bitmap = ((BitmapDrawable) field10_file.getDrawable()).getBitmap();
                    field10_file_base64 = getStringImage(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1110) {
            // Field 10 PDF pick; the name goes to showfield10_file and the encoded bytes to
            // field10_file_base64.
            if (resultCode == RESULT_OK) {
                try {
                    Uri fileUri = data.getData();

                    String file_name = "";
                    file_name = getFileName(fileUri);

                    showfield10_file.setText(file_name);
                    field10_file_base64 = getBase64FromUri(fileUri);
                    Toast.makeText(this, showfield10_file.getText().toString().trim(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        }
    }


    /*This method will get control after the user answers the storage and camera permission request*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1, the one checkPhonePermission uses, is handled; a grant does not
        // reopen the picker, and the user taps again.
        if (requestCode == 1) {
            try {
                // Maps each permission name to its grant result so both can be tested by name
                // whatever order the system returns them in.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                // 0 equals PackageManager.PERMISSION_GRANTED, so a permission absent from the
                // returned arrays counts as granted.
                perms.put(Manifest.permission.CAMERA, 0);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    // Offer a shortcut to the app's settings page
                    final Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE);
                    // The snackbar stays up indefinitely; its action opens this app's system
                    // settings page, where a denied permission can be granted by hand.
                    snackbar.setAction("Show", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A "package:" URI built from this app's package name selects the
                            // app's own details screen.
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        }
                    });
                    snackbar.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }


    /*Returns the display name of a content:// URI or the decoded file name of a file:// URI, otherwise an empty string*/
    public String getFileName(Uri uri) {
        try {
            String result = "";
            String path = uri.toString();
            // The File is built from the whole URI string only so that getName() returns the text
            // after the last "/".
            File myFile = new File(path);
            if (path.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    // moveToFirst is false for an empty cursor, and the name then stays "".
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // The cursor is closed in finally so it is released even when reading the
                    // column throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (path.startsWith("file://")) {
                // Decodes percent escapes as UTF-8; a "+" in the name also becomes a space, as
                // URLDecoder defines.
                result = URLDecoder.decode(myFile.getName(), "UTF-8");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }


    /**
     * Turns a bitmap into Base64 text of its JPEG encoding at quality 80; a null bitmap or a
     * failure gives "".
     */
    public String getStringImage(Bitmap bitmap_i) {
        try {
            if (bitmap_i != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 80 re-encodes with loss, so the uploaded image is usually smaller than
                // the cropped source and not byte-identical to it.
                bitmap_i.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                // NO_WRAP keeps the output on one line; every 3 input bytes become 4 characters,
                // so 90,000 JPEG bytes give 120,000 characters.
                return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP).toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }


    /**
     * Reads the whole stream behind the URI into memory and returns it as single-line Base64; an
     * IOException is printed and "" is returned.
     */
    private String getBase64FromUri(Uri uri) {
        String base64String = "";
        // try-with-resources closes the input stream whether the read succeeds or throws.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies the stream 8192 bytes at a time; a 1,500,000-byte PDF takes 184 reads and
            // encodes to 2,000,000 characters.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            // The full byte array and the Base64 string are both held in memory at this point.
            base64String = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64String;
    }


    /**
     * Live validation for the number, customer-number and amount inputs; one instance per input,
     * each dispatching on the id of the view it was created with.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        /**
         * Private constructor, used only by onCreate to attach one watcher to each of the three
         * inputs.
         */
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Runs on every keystroke. An empty input only hides its error label, while a non-empty
         * one runs the full validator so the error shows as the user types.
         */
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            switch (view.getId()) {
                case R.id.mnlabel:
                    try {
                        // Empty text skips validateNumber, so clearing the number after a recharge
                        // shows no error.
                        if (!mnlabel.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errormnlabel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.mnno:
                    try {
                        // validateCustomerNumber may itself clear mnno when the row is hidden;
                        // that re-enters this watcher with empty text and only hides the error.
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
                // Amount changes validate the value and keep the pay button label in step with it.
                case R.id.input_amount:
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone "0" is wiped; that re-enters the watcher with empty text, which
                        // resets the button label and hides the error.
                        if (inputAmount.getText().toString().trim().equals("0")) {
                            inputAmount.setText("");
                        } else {
                            // For example "299" makes the button read the rech_pay text followed
                            // by two spaces, the rupee sign and 299.
                            recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                        }
                    } else {
                        // An empty amount restores the plain pay label with no amount.
                        errorinputAmount.setVisibility(View.GONE);
                        recharge.setText(getString(R.string.rech_pay));
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable editable) {

        }
    }

}
