package com.rendalor.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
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
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.utils.ImageUtil;
import java.util.ArrayList;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {
    public static final String TAG = DyanmicActivity.class.getSimpleName();

    public AlertDialog.Builder builder;
    public EditText mnlabel;
    public ImageView field1_file, field2_file, field3_file, field4_file, field5_file, field6_file, field7_file, field8_file, field9_file, field10_file;
    public EditText mnno, inputAmount, SEARCH_FIELD;
    public TextView amt;
    public Toolbar toolbar;
    public LinearLayout showfield1_1_textbox, showfield1_1_textboxmultiline, showfield2_2_textbox, showfield2_2_textboxmultiline, showfield3_3_textbox, showfield3_3_textboxmultiline, showfield4_4_textbox, showfield4_4_textboxmultiline,
            showfield5_5_textbox, showfield5_5_textboxmultiline, showfield6_6_textbox, showfield6_6_textboxmultiline, showfield7_7_textbox, showfield7_7_textboxmultiline, showfield8_8_textbox, showfield8_8_textboxmultiline, showfield9_9_textbox,
            showfield9_9_textboxmultiline, showfield10_10_textbox, showfield10_10_textboxmultiline, showfield1_1_file, showfield1_1_dropdown, showfield2_2_file, showfield2_2_dropdown, showfield3_3_file, showfield3_3_dropdown, showfield4_4_file,
            showfield4_4_dropdown, showfield5_5_file, showfield5_5_dropdown, showfield6_6_file, showfield6_6_dropdown, showfield7_7_file, showfield7_7_dropdown, showfield8_8_file, showfield8_8_dropdown,
            showfield9_9_file, showfield9_9_dropdown, showfield10_10_file, showfield10_10_dropdown;
    public EditText showfield1_textbox, showfield1_textboxmultiline, showfield2_textbox, showfield2_textboxmultiline, showfield3_textbox, showfield3_textboxmultiline, showfield4_textbox, showfield4_textboxmultiline, showfield5_textbox, showfield5_textboxmultiline, showfield6_textbox,
            showfield6_textboxmultiline, showfield7_textbox, showfield7_textboxmultiline, showfield8_textbox, showfield8_textboxmultiline, showfield9_textbox, showfield9_textboxmultiline, showfield10_textbox, showfield10_textboxmultiline, showfield1_dropdown, showfield2_dropdown, showfield3_dropdown,
            showfield4_dropdown, showfield5_dropdown, showfield6_dropdown, showfield7_dropdown, showfield8_dropdown, showfield9_dropdown, showfield10_dropdown;
    public TextView showfield1_file, showfield2_file, showfield3_file, showfield4_file, showfield5_file, showfield6_file, showfield7_file, showfield8_file, showfield9_file, showfield10_file;
    public TextView cust_name, bill_number, billdate, billperiod, b, du, max;
    public TextView p, pp, balance, marqueetext, input_op, select_value;
    public TextView errormnlabel, errorinputAmount, errormnno, note;
    public ImageView icon_img;
    public CoordinatorLayout coordinatorLayout;
    public Context CONTEXT;
    public SessionManager session;
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    public Button recharge;
    public boolean enablefetchbill = false;
    public String Type = "Recharge", selectoperator = "", opCode = "", url_icon = "", title = "Pay";
    public ProgressDialog pDialog;
    public int mnlengthmin = 1, mnlengthmax = 9, minamt = 1, maxamt = 100000;
    public String invalidnumber = "invalid ", invalidamt = "invalid ";

    public String drop1, drop2, drop3, drop4, drop5, drop6, drop7, drop8, drop9, drop10;

    public ArrayAdapter<String> arrayAdapter_1, arrayAdapter_2, arrayAdapter_3, arrayAdapter_4, arrayAdapter_5, arrayAdapter_6, arrayAdapter_7, arrayAdapter_8, arrayAdapter_9, arrayAdapter_10;
    public ArrayList<String> _array_1, _array_2, _array_3, _array_4, _array_5, _array_6, _array_7, _array_8, _array_9, _array_10;
    public ListView list_1, list_2, list_3, list_4, list_5, list_6, list_7, list_8, list_9, list_10;

    public boolean showfield1 = false, field1type_text = false, field1type_multiline = false, field1type_down = false, field1type_file = false, field1ismandatory = false;
    public String invalidf1 = "invalid ", select_drop1 = "", field1_file_base64 = null;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);
        try {
            CONTEXT = DyanmicActivity.this;
            requestListener = this;
            rechargeListener = this;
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
            pDialog.setCancelable(false);
            coordinatorLayout = findViewById(R.id.coordinatorprepaid);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            marqueetext = findViewById(R.id.marqueetext);
            if (session.getUSER_APP_NOTICE().length() > 0) {
                marqueetext.setSingleLine(true);
                marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
                marqueetext.setSelected(true);
            } else {
                marqueetext.setVisibility(View.GONE);
            }

            balance = findViewById(R.id.balance);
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
            mnlabel.addTextChangedListener(new MyTextWatcher(mnlabel));

            inputAmount = (EditText) findViewById(R.id.input_amount);
            errorinputAmount = findViewById(R.id.errorinputAmount);
            note = findViewById(R.id.note);
            inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));

            mnno = (EditText) findViewById(R.id.mnno);
            requestFocus(mnno);
            errormnno = findViewById(R.id.errormnno);
            mnno.addTextChangedListener(new MyTextWatcher(mnno));

            recharge = (Button) findViewById(R.id.recharge);
            findViewById(R.id.recharge).setOnClickListener(this);
            findViewById(R.id.view_bill).setOnClickListener(this);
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
            findViewById(R.id.txt).setVisibility(View.GONE);


            loadUI();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

}
