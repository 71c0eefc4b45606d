/*
 * Runs one transfer. onCreate reads the beneficiary from the intent extras and fills the labels,
 * the radio group sets impstype, and the transfer button checks the amount against
 * SPConstant.SPMSG before showing a confirm dialog. Confirming calls transfer, which posts the
 * request with this activity as listener; onStatus closes the progress dialog and reports the
 * outcome. The beneficiary fields and impstype are shared state read at send time, so the values
 * current when the user confirms are the ones sent.
 */
package com.rendalor.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.spdmr.sprequestdmr.TransferRequest;
import com.rendalor.spdmr.utils.SPConstant;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The SP money transfer to one beneficiary (SPBeneficiariesAdapter sends bencode, acname, acno, ifsc):
 * amount and IMPS/NEFT, confirmed, then sent to REMIT_URL through TransferRequest.
 */
public class SPTransferActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = SPTransferActivity.class.getSimpleName();
    public Context CONTEXT;
    public SessionManager session;
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public TextInputLayout inputLayoutAmount;
    public EditText inputAmt;
    /**
     * impstype stays IMPS until the radio group reports a change; the other four start empty and
     * are overwritten from the intent.
     */
    public String bencode = "", acname = "", acno = "", ifsc = "", impstype = "IMPS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_sptransfer);
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Up navigation is handled by onSupportNavigateUp, which just finishes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // Without extras the labels show the empty defaults, and bencode and ifsc are sent empty.
        if (extras != null) {
            bencode = extras.getString(AppConfig.INTENT_BENCODE);
            acname = extras.getString(AppConfig.INTENT_NAME);
            acno = extras.getString(AppConfig.INTENT_NO);
            ifsc = extras.getString(AppConfig.INTENT_IFSC);
        }
        ((TextView) findViewById(R.id.name)).setText("Paying to \n" + acname);
        ((TextView) findViewById(R.id.acname)).setText("A/C Name : " + acname);
        ((TextView) findViewById(R.id.acno)).setText("A/C Number : " + acno);
        ((TextView) findViewById(R.id.ifsc)).setText("IFSC Code : " + ifsc);

        inputLayoutAmount = findViewById(R.id.input_layout_amount);
        inputAmt = findViewById(R.id.input_amt);

        RadioGroup radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the NEFT button yields NEFT; any other checked id, including a later IMPS
                // choice, sets IMPS.
                impstype = checkedId == R.id.neft ? "NEFT" : "IMPS";
            }
        });

        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    /**
     * The bounds come as strings from SPConstant.SPMSG, are parsed on each call and are inclusive.
     * With min 100 and max 25000, 50 shows the display message, 30000 shows the validation
     * message, and 100 or 25000 pass. Text that Double cannot parse throws, and onClick's catch
     * logs it, so no dialog opens.
     */
    public final boolean validateAmount() {
        String amt = inputAmt.getText().toString().trim();
        if (amt.length() < 1) {
            inputLayoutAmount.setError(getString(R.string.err_amt));
            return false;
        } else if (Double.parseDouble(amt) < Double.parseDouble(SPConstant.SPMSG.getMinamt())) {
            inputLayoutAmount.setError(SPConstant.SPMSG.getDisplaymessage());
            return false;
        } else if (Double.parseDouble(amt) > Double.parseDouble(SPConstant.SPMSG.getMaxamt())) {
            inputLayoutAmount.setError(SPConstant.SPMSG.getValidationmessage());
            return false;
        }
        // Clears the error from an earlier failed try.
        inputLayoutAmount.setErrorEnabled(false);
        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_transfer && validateAmount()) {
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitleText(acno);
                // The confirm text repeats name, account, amount and transfer type so the user
                // checks them before the transfer is sent.
                dialog.setContentText(acname + "( " + acno + " )" + AppConfig.BR + " Amount " + inputAmt.getText().toString().trim() + " " + impstype);
                dialog.setCancelText(getString(R.string.cancel));
                dialog.setConfirmText(getString(R.string.confirm));
                dialog.showCancelButton(true);
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // The amount is read from the field again here rather than captured when
                        // the dialog was built.
                        transfer(inputAmt.getText().toString().trim());
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void transfer(String amount) {
        // Offline, nothing is sent and a warning shows; the progress dialog is never opened, so
        // onStatus has nothing to close.
        if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
            pDialog.setMessage(AppConfig.PLEASEWAIT);
            pDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
            // A "d" followed by the millisecond clock, so taps at different milliseconds send
            // different session values.
            params.put(AppConfig.SESSION, "d" + System.currentTimeMillis());
            params.put(AppConfig.NUMBER, session.getPrefCustomer());
            params.put(AppConfig.BENECODE, bencode);
            params.put(AppConfig.BENEIFSC, ifsc);
            params.put(AppConfig.AMOUNT, amount);
            params.put(AppConfig.IMPSTYPE, impstype);
            params.put(AppConfig.FORMAT, AppConfig.JSON);
            TransferRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.REMIT_URL, params);
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText(getString(R.string.oops));
            dialog.setContentText(getString(R.string.network_conn));
            dialog.show();
        }
    }

    @Override
    public void onStatus(String status, String message) {
        if (pDialog.isShowing())
            pDialog.dismiss();
        // TRANS is the only success; any other status gets a warning with the server's message.
        SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, status.equals("TRANS") ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getString(status.equals("TRANS") ? R.string.success : R.string.oops));
        dialog.setContentText(message);
        dialog.show();
        // Clearing the amount after success means a second tap fails validation instead of
        // repeating the transfer.
        if (status.equals("TRANS"))
            inputAmt.setText("");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen rather than navigating to a declared parent.
        finish();
        return true;
    }
}
