/*
 * Drives a screen for booking a new DTH connection: it takes the operator code, icon URL and name
 * from the launching intent, requests that operator's packages, then lets the user choose a
 * set-top box, fill in customer details and submit a recharge. The activity is its own
 * RequestListener and RechargeListener, so GetPlansRequest answers through onStatus and
 * RechargeRequest through onRecharge. Each of these callbacks first hides the shared progress
 * dialog that getPlans or onRechargeCall showed. Package data flows through the static list
 * Constant.DTHPACKAGE, which onStatus turns into spinner entries and the spinner listener reads
 * back to fill the form. A successful or pending recharge hides the form again and clears opCode.
 */
package com.rendalor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.dthconnrequestmanager.GetPlansRequest;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.requestmanager.RechargeRequest;
import com.rendalor.utils.Constant;
import com.rendalor.utils.ImageUtil;

import fancydialog.FancyAlertDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Both listener interfaces are implemented here so the request singletons can call back into this
 * activity; the click handler reacts only to the proceed button.
 */
public class DTHCActivity extends AppCompatActivity implements View.OnClickListener,RechargeListener,RequestListener {

    /**
     * Prefixes every Crashlytics log message, usually with a short suffix naming the step that
     * threw.
     */
    public static final String TAG = DTHCActivity.class.getSimpleName();
    /**
     * Holds this activity itself, used as the Context for dialogs, resources and the request
     * singletons.
     */
    public Context CONTEXT;
    /**
     * Both listener fields reference this activity; they are the callbacks handed to
     * GetPlansRequest and RechargeRequest.
     */
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    /**
     * One non-cancelable progress dialog is shared by plan loading and recharge; showDialog and
     * hideDialog guard against showing or dismissing it twice.
     */
    public ProgressDialog pDialog;
    public SessionManager session;

    public Toolbar toolbar;
    public TextView balance;
    public TextView marqueetext;
    /**
     * Key of the chosen package, copied from Constant.DTHPACKAGE in the spinner listener and sent
     * as FIELD1; reset to empty after a success or pending result.
     */
    public String select_package_key="";
    /**
     * Filled from intent extras in onCreate; opCode gates plan loading and validateOP, and it is
     * cleared after a successful or pending recharge, so a further submission then fails
     * validateOP.
     */
    public String selectoperator="",opCode="",url_icon="";

    public Spinner drop_field_box;
    /**
     * Text of the current spinner entry; it stays null until the spinner first reports a
     * selection.
     */
    public String select_box;
    /**
     * Spinner entries: the select-box prompt at index 0, followed by one sub-product per package.
     */
    public ArrayList<String> _box;

    //Containers
    public LinearLayout show_drop_field_box, show_drop_field_desc, show_text_field_name, show_text_field_mobile,
            show_text_field_pin, show_text_field_add, dth_amt, proceed;

    //Edittext
    public EditText text_field_name, text_field_mobile, text_field_pin, text_field_add, input_amount;

    //Textview
    public TextView box_name, box_desc, pack_desc, input_op;

    public ImageView icon_img;

    //Layout
    public TextInputLayout input_layout_field_name,input_layout_field_mobile,input_layout_field_pin,
            input_layout_field_add,input_layout_amount;

    /**
     * Reads the intent extras, fills the toolbar, notice marquee, balance and operator header,
     * hides every form section, then starts the plan request when an operator code is present. The
     * keyboard is forced hidden before super.onCreate so it does not open over the empty form;
     * requestFocus later switches the mode to visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthconn);

        CONTEXT = DTHCActivity.this;
        requestListener=DTHCActivity.this;
        rechargeListener=DTHCActivity.this;
        session = new SessionManager(CONTEXT);
        pDialog = new ProgressDialog(DTHCActivity.this);
        pDialog.setCancelable(false);

        // Extras are cast to String; a value of another type throws and is only logged. A missing
        // key leaves the field null, which the opCode check below handles.
        try{
            Bundle extras= getIntent().getExtras();
            if(extras!=null){
                String selecttype=(String) extras.get(AppConfig.SELECTTYPE);
                opCode=(String) extras.get(AppConfig.OPCODE);
                url_icon=(String) extras.get(AppConfig.OPICON);
                selectoperator=(String) extras.get(AppConfig.OPNAME);
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.DTH_CONN_HOME);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Marquee-TextView
        marqueetext =  findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The notice is stored as HTML; single-line mode plus setSelected(true) is what lets the
        // TextView scroll as a marquee.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        //TextView
        balance = findViewById(R.id.balance);
        // The preference is compared to the literal "true", and only then is the separate DMR
        // balance shown. Double.valueOf(...).toString() reformats the stored string, e.g. "150"
        // becomes "150.0".
        if(session.getPrefEnableSeparatedmrbalance().equals("true")){
            balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
        }else{
            balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        }

        //Init
        icon_img=findViewById(R.id.icon);
        // Loads the operator icon from the URL in the extras; the same drawable is reused later in
        // the confirmation dialog.
        ImageUtil.displayImage(icon_img,url_icon,null);
        input_op=findViewById(R.id.input_op);
        input_op.setText(selectoperator);

        //Views
        show_drop_field_box = findViewById(R.id.show_drop_field_box);
        drop_field_box = findViewById(R.id.drop_field_box);
        show_drop_field_desc = findViewById(R.id.show_drop_field_desc);
        box_name = findViewById(R.id.box_name);
        box_desc = findViewById(R.id.box_desc);
        pack_desc = findViewById(R.id.pack_desc);
        show_text_field_name = findViewById(R.id.show_text_field_name);
        input_layout_field_name = findViewById(R.id.input_layout_field_name);
        text_field_name = findViewById(R.id.text_field_name);
        show_text_field_mobile = findViewById(R.id.show_text_field_mobile);
        input_layout_field_mobile = findViewById(R.id.input_layout_field_mobile);
        text_field_mobile = findViewById(R.id.text_field_mobile);
        show_text_field_pin = findViewById(R.id.show_text_field_pin);
        input_layout_field_pin = findViewById(R.id.input_layout_field_pin);
        text_field_pin = findViewById(R.id.text_field_pin);
        show_text_field_add = findViewById(R.id.show_text_field_add);
        input_layout_field_add = findViewById(R.id.input_layout_field_add);
        text_field_add = findViewById(R.id.text_field_add);
        dth_amt = findViewById(R.id.dth_amt);
        input_layout_amount = findViewById(R.id.input_layout_amount);
        input_amount = findViewById(R.id.input_amount);
        proceed = findViewById(R.id.proceed);

        //Hide components
        show_drop_field_box.setVisibility(View.GONE);
        show_drop_field_desc.setVisibility(View.GONE);
        box_desc.setText("");
        pack_desc.setText("");
        show_text_field_name.setVisibility(View.GONE);
        show_text_field_mobile.setVisibility(View.GONE);
        show_text_field_pin.setVisibility(View.GONE);
        show_text_field_add.setVisibility(View.GONE);
        text_field_name.setText("");
        text_field_mobile.setText("");
        text_field_pin.setText("");
        text_field_add.setText("");
        dth_amt.setVisibility(View.GONE);
        input_amount.setText("");
        proceed.setVisibility(View.GONE);

        //Load the plans of the selected operator
        if(opCode!=null && !opCode.equals("")){
            getPlans(opCode);
        }

        //Set-top box selection
        drop_field_box.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                try{

                    select_box=drop_field_box.getSelectedItem().toString();

                    if(select_box!=null && !select_box.equals(CONTEXT.getResources().getString(R.string.Select_Set_Top_Box))){

                        if(Constant.DTHPACKAGE!=null && Constant.DTHPACKAGE.size()>0){

                            // The loop has no break, so when several packages share the selected
                            // sub-product, the values of the last match remain.
                            for(int k=0;k<Constant.DTHPACKAGE.size();k++){

                                if(Constant.DTHPACKAGE.get(k).getSub_product().equals(select_box)){
                                    box_name.setText(Constant.DTHPACKAGE.get(k).getName());
                                    box_desc.setText(Constant.DTHPACKAGE.get(k).getSub_product());
                                    pack_desc.setText(Constant.DTHPACKAGE.get(k).getDescription());
                                    // The amount comes from the package, so the amount field is
                                    // prefilled and validateAmount passes unless the user clears
                                    // it.
                                    input_amount.setText(Constant.DTHPACKAGE.get(k).getAmount());
                                    select_package_key=Constant.DTHPACKAGE.get(k).getPackage_key();
                                }

                            }
                        }

                        // Fields are revealed even when no package matched; in that case the texts
                        // and key keep their previous values.
                        show_drop_field_desc.setVisibility(View.VISIBLE);
                        show_text_field_name.setVisibility(View.VISIBLE);
                        show_text_field_mobile.setVisibility(View.VISIBLE);
                        show_text_field_pin.setVisibility(View.VISIBLE);
                        show_text_field_add.setVisibility(View.VISIBLE);
                        dth_amt.setVisibility(View.VISIBLE);
                        proceed.setVisibility(View.VISIBLE);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG+" ONSELEITEMLIST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Only the button inside the proceed container is wired; the container itself is only
        // toggled for visibility.
        findViewById(R.id.proceed_btn).setOnClickListener(this);
    }

    /**
     * URL-encodes a free-text field as UTF-8 so it can sit between the | separators of FIELD2,
     * since a typed | becomes %7C. Null or empty input, or an encoding failure, yields an empty
     * string; e.g. "Main Rd" becomes "Main+Rd".
     */
    public final String encodeText(String text){

        try{
            if(text!=null && text.length()>0){
                return URLEncoder.encode(text, "UTF-8");
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Runs the validators as a short-circuit chain, so only the first failing one shows its error
     * and focuses its field. When all pass, a confirmation dialog shows the box, description and
     * amount, and its Continue button starts the recharge.
     */
    @Override
    public void onClick(View view) {

        try{

            if (view.getId() == R.id.proceed_btn) {

                    try{

                        // The chain order sets the order of user prompts: operator, box, name,
                        // mobile, pin, address, amount.
                        if (validateOP() &&  validatedropBox() && select_package_key!=null && validateName()
                                && validateNumber() && validatePin() && validateAddress() && validateAmount()) {

                            FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder(DTHCActivity.this);
                            builder.setImageDrawable(icon_img.getDrawable());
                            builder.setTextTitle(box_name.getText().toString().trim());
                            builder.setTextSubTitle(selectoperator);
                            // Body layout: sub-product, package description, a blank line, then
                            // the rupee sign with the amount.
                            builder.setBody(box_desc.getText().toString().trim() +"\n"+pack_desc.getText().toString().trim()+"\n\n"+ AppConfig.RUPEE_SIGN +input_amount.getText().toString().trim());
                            builder.setNegativeColor(R.color.red);
                            builder.setNegativeButtonText(getResources().getString(R.string.cancel));
                            builder.setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setPositiveButtonText(getResources().getString(R.string.Continue));
                            builder.setPositiveColor(R.color.green);
                            builder.setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // FIELD2 is built as pin|name|address| with name and
                                            // address URL-encoded and the pin sent as typed; e.g.
                                            // pin 110001, name "A B" and address "Main Rd" give
                                            // "110001|A+B|Main+Rd|".
                                            onRechargeCall(text_field_mobile.getText().toString().trim(),input_amount.getText().toString().trim(),opCode,select_package_key,text_field_pin.getText().toString().trim() + "|" + encodeText(text_field_name.getText().toString().trim())+ "|" + encodeText(text_field_add.getText().toString().trim())+ "|");
                                        }
                                    });
                            builder.build();

                            builder.show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+" ONPRO");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
            }

        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" ONCK");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fails with a warning dialog when opCode is null or empty, which happens after a successful
     * or pending recharge or when the intent carried no operator.
     */
    public final boolean validateOP() {
        try{
            if(opCode==null || opCode.equals("")){
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sd.setContentText(CONTEXT.getResources().getString(R.string.select_op_again));
                sd.show();
                return false;
            }else{
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+"  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Rejects the prompt entry with a warning. A null select_box makes the equals call throw, so
     * the catch logs it and false is returned without a dialog. The empty string set after a
     * recharge passes here, but validateOP runs first and already fails then.
     */
    public final boolean validatedropBox() {
        try{
            if (select_box.equals(CONTEXT.getResources().getString(R.string.Select_Set_Top_Box))) {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                sd.setContentText(CONTEXT.getResources().getString(R.string.Select_Set_Top_Box));
                sd.show();
                return false;
            } else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDB");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * The trimmed text must have at least one character. On failure the error is set on the
     * TextInputLayout and focus moves to the field; on success the error line is disabled so a
     * stale message disappears.
     */
    public final boolean validateName() {
        try{
            if (text_field_name.getText().toString().trim().length() < 1) {
                input_layout_field_name.setError(getString(R.string.err_msg_fullname));
                requestFocus(text_field_name);
                return false;
            } else {
                input_layout_field_name.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VN");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Two checks on the trimmed text: empty gives the missing-number message, and 1 to 9
     * characters gives the invalid-number one, so at least 10 characters are needed. For example
     * "98765" (5) fails and "9876543210" (10) passes; only length is checked.
     */
    public final boolean validateNumber() {
        try{
            if (text_field_mobile.getText().toString().trim().length() < 1) {
                input_layout_field_mobile.setError(getString(R.string.err_msg_mobile));
                requestFocus(text_field_mobile);
                return false;
            }else if(text_field_mobile.getText().toString().trim().length()<=9) {
                input_layout_field_mobile.setError(getString(R.string.err_msg_vmobile));
                requestFocus(text_field_mobile);
                return false;
            } else {
                input_layout_field_mobile.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VNO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only emptiness is checked; the pin is sent unencoded as the first part of FIELD2.
     */
    public final boolean validatePin() {
        try{
            if (text_field_pin.getText().toString().trim().length() < 1) {
                input_layout_field_pin.setError(getString(R.string.err_msg_pin));
                requestFocus(text_field_pin);
                return false;
            } else {
                input_layout_field_pin.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VPIN");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same pattern as the other text validators: an empty trimmed address sets the DTH address
     * error and focuses the field.
     */
    public final boolean validateAddress() {

        try{
            if (text_field_add.getText().toString().trim().length() < 1) {
                input_layout_field_add.setError(getString(R.string.err_msg_dthaddress));
                requestFocus(text_field_add);
                return false;
            } else {
                input_layout_field_add.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only a non-empty value is required; the text is sent as AMT as typed, with no numeric
     * parsing here.
     */
    public final boolean validateAmount() {
        try{
            if (input_amount.getText().toString().trim().length() < 1) {
                input_layout_amount.setError(getString(R.string.err_msg_amount));
                requestFocus(input_amount);
                return false;
            } else {
                input_layout_amount.setErrorEnabled(false);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * When focus moves, the window's soft input mode switches from the hidden mode set in onCreate
     * to always visible, so the keyboard opens for the field that has the error.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Posts the API token, operator code and JSON format to GETPLANS_URL through GetPlansRequest,
     * with this activity as listener. The progress dialog stays up until onStatus hides it;
     * without network only a warning is shown and no dialog is opened.
     */
    public final void getPlans(String op) {

        try{
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OP, op);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                GetPlansRequest.getInstance(CONTEXT).serverRequest(requestListener,AppConfig.GETPLANS_URL, params);

            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(getString(R.string.network_conn));
                sd.show();
            }

        }catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles the plan response: hides the progress dialog, then on PLAN builds spinner entries
     * from Constant.DTHPACKAGE; ERROR and any other status both show the message in a warning.
     */
    @Override
    public void onStatus(String status, String message) {
        try{
            hideDialog();
            if (status.equals("PLAN")) {

                try{
                    // A null or empty package list leaves the spinner section hidden, with no
                    // message shown.
                    if(Constant.DTHPACKAGE!=null && Constant.DTHPACKAGE.size()>0){
                        show_drop_field_box.setVisibility(View.VISIBLE);

                        _box = new ArrayList<String>();
                        _box.add(0, CONTEXT.getResources().getString(R.string.Select_Set_Top_Box));
                        for(int i = 0; i< Constant.DTHPACKAGE.size(); i++){
                            // Each sub-product is inserted at index 1, right after the prompt, so
                            // the list ends up in reverse of DTHPACKAGE order; e.g. packages A, B,
                            // C give prompt, C, B, A.
                            _box.add(1,  Constant.DTHPACKAGE.get(i).getSub_product());
                        }

                        // The same single-choice row layout serves both the closed spinner and its
                        // drop-down rows.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_single_choice, _box);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        drop_field_box.setAdapter(dataAdapter);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG+ " PLAN");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else if (status.equals("ERROR")) {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(message);
                sd.show();
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(message);
                sd.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the mobile number as MN, amount as AMT, operator as OP, package key as FIELD1 and the
     * pin|name|address| string as FIELD2 to RECHARGE_URL. The answer arrives in onRecharge, which
     * hides the progress dialog shown here.
     */
    public final void onRechargeCall(String mn,String amt,String op,String package_key,String field) {

        try{
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mn);
                params.put(AppConfig.OP, op);
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.FIELD1, package_key);
                params.put(AppConfig.FIELD2, field);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener,AppConfig.RECHARGE_URL, params);

            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(getString(R.string.network_conn));
                sd.show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only a RECHARGE status with a non-null bean inspects the bean's own status. SUCCESS, PENDING
     * and FAILED store the bean's balance and refresh the label; any other bean status only shows
     * its remark.
     */
    @Override
    public void onRecharge(String status, String message, RechargeBean recharge) {

        try{
            hideDialog();

            if (status.equals("RECHARGE") && recharge != null) {

                // SUCCESS and PENDING run the same steps: refresh the balance, show the remark,
                // then clear opCode, the selection and inputs and hide every section. Plans are
                // requested only in onCreate, so the form stays hidden afterwards.
                if (recharge.getStatus().equals("SUCCESS")) {
                    session.setBalance(recharge.getBalance());
                    // The label is refreshed from USER_BALANCE here, even when onCreate showed the
                    // DMR balance.
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sd.setTitleText(recharge.getStatus());
                    sd.setContentText(recharge.getRemark());
                    sd.show();

                    opCode="";
                    select_box="";
                    select_package_key="";
                    text_field_name.setText("");
                    text_field_mobile.setText("");
                    text_field_pin.setText("");
                    text_field_add.setText("");
                    input_amount.setText("");
                    show_drop_field_box.setVisibility(View.GONE);
                    show_drop_field_desc.setVisibility(View.GONE);
                    box_desc.setText("");
                    pack_desc.setText("");
                    show_text_field_name.setVisibility(View.GONE);
                    show_text_field_mobile.setVisibility(View.GONE);
                    show_text_field_pin.setVisibility(View.GONE);
                    show_text_field_add.setVisibility(View.GONE);
                    dth_amt.setVisibility(View.GONE);
                    proceed.setVisibility(View.GONE);

                } else if (recharge.getStatus().equals("PENDING")) {

                    session.setBalance(recharge.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    sd.setTitleText(recharge.getStatus());
                    sd.setContentText(recharge.getRemark());
                    sd.show();

                    opCode="";
                    select_box="";
                    select_package_key="";
                    text_field_name.setText("");
                    text_field_mobile.setText("");
                    text_field_pin.setText("");
                    text_field_add.setText("");
                    input_amount.setText("");
                    show_drop_field_box.setVisibility(View.GONE);
                    show_drop_field_desc.setVisibility(View.GONE);
                    box_desc.setText("");
                    pack_desc.setText("");
                    show_text_field_name.setVisibility(View.GONE);
                    show_text_field_mobile.setVisibility(View.GONE);
                    show_text_field_pin.setVisibility(View.GONE);
                    show_text_field_add.setVisibility(View.GONE);
                    dth_amt.setVisibility(View.GONE);
                    proceed.setVisibility(View.GONE);

                } else if (recharge.getStatus().equals("FAILED")) {
                    session.setBalance(recharge.getBalance());
                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    sd.setTitleText(recharge.getStatus());
                    sd.setContentText(recharge.getRemark());
                    sd.show();
                } else {
                    SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    sd.setTitleText(recharge.getStatus());
                    sd.setContentText(recharge.getRemark());
                    sd.show();
                }
            } else if (status.equals("ERROR")) {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(message);
                sd.show();
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(message);
                sd.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" ONRH");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * The guards make show and dismiss idempotent, since both request paths and both callbacks use
     * the same dialog.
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
