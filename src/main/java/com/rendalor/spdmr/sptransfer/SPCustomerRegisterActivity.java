/*
 * Collects a customer number and first and last name, validates them, and registers the customer
 * with the server. Tapping the register button runs the three validators in order and sends the
 * request only if all pass. The server's reply arrives in onStatus. Status "23" opens the OTC
 * screen with the reply's remark as the code and closes this screen. Status "0" opens the
 * beneficiary tabs, and any other status shows the remark in a warning dialog. A progress dialog
 * covers the time between sending and the reply.
 */
package com.rendalor.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.spdmr.sprequestdmr.SPCustomerRegisterRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SPCustomerRegisterActivity  extends AppCompatActivity implements View.OnClickListener,RequestListener {

    public static final String TAG = SPCustomerRegisterActivity.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Input fields whose trimmed text is validated and sent; input_customer_no is prefilled from
     * the session.
     */
    public EditText input_first,input_last,input_customer_no;
    public Context CONTEXT;
    /**
     * Wrappers that show the validation error under each matching field.
     */
    public TextInputLayout input_layout_first,input_layout_last,input_layout_customer_no;
    public SessionManager session;
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on open; requestFocus switches it to always visible once a
        // field fails validation.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_customerregister);

        CONTEXT = SPCustomerRegisterActivity.this;
        requestListener=this;

        session=new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.customer_reg));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorabout);

        input_layout_customer_no = (TextInputLayout) findViewById(R.id.input_layout_customer_no);
        input_layout_first = (TextInputLayout) findViewById(R.id.input_layout_first);
        input_layout_last = (TextInputLayout) findViewById(R.id.input_layout_last);

        input_customer_no = (EditText) findViewById(R.id.input_customer_no);
        input_first = (EditText) findViewById(R.id.input_first);
        input_last = (EditText) findViewById(R.id.input_last);

        // Prefills the customer number saved in the session so the user usually only types the
        // names.
        input_customer_no.setText(session.getPrefCustomer());

        findViewById(R.id.btn_reg_cust).setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_reg_cust:
                    try {
                        // The && chain stops at the first failing check, so only that field gets
                        // an error message and focus, and customerreg runs only when all three
                        // pass.
                        if (validateCustNumber() && validatefirst() && validatelast())
                            customerreg(input_customer_no.getText().toString().trim(),input_first.getText().toString().trim(),input_last.getText().toString().trim());
                    } catch (Exception e)
                    {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requires at least 10 characters after trimming. An empty field gets err_msg_cust_number;
     * "98765", with 5 characters, fails the <= 9 test and gets err_msg_cust_numberp. A
     * 10-character value clears the error and returns true.
     */
    public final boolean validateCustNumber() {
        try {
            if (input_customer_no.getText().toString().trim().length() < 1) {
                input_layout_customer_no.setError(getString(R.string.err_msg_cust_number));
                requestFocus(input_customer_no);
                return false;
            } else if (input_customer_no.getText().toString().trim().length() <= 9) {
                input_layout_customer_no.setError(getString(R.string.err_msg_cust_numberp));
                requestFocus(input_customer_no);
                return false;
            } else {
                input_layout_customer_no.setErrorEnabled(false);
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // An exception during validation counts as a failed check, so no request is sent.
            return false;
        }
        return true;
    }

    /**
     * Fails only on an empty trimmed first name; any non-empty text passes and clears the error.
     */
    public final boolean validatefirst() {
        try {
            if (input_first.getText().toString().trim().length() < 1) {
                input_layout_first.setError(getString(R.string.err_msg_cust_first));
                requestFocus(input_first);
                return false;
            } else {
                input_layout_first.setErrorEnabled(false);
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same rule as validatefirst, applied to the last name.
     */
    public final boolean validatelast() {
        try {
            if (input_last.getText().toString().trim().length() < 1) {
                input_layout_last.setError(getString(R.string.err_msg_cust_last));
                requestFocus(input_last);
                return false;
            } else {
                input_layout_last.setErrorEnabled(false);
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The soft-input mode changes only if the view actually took focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the number, first name, last name, token and a time-based session id. When offline it
     * shows a warning dialog and leaves the form as entered.
     */
    public final void customerreg(final String customer_number,final String first, final String last) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // Session id is "d" plus the current millisecond time, e.g. "d123456", so each
                // attempt carries a new id.
                params.put(AppConfig.SESSION, "d"+System.currentTimeMillis());
                params.put(AppConfig.NUMBER, customer_number);
                params.put(AppConfig.FIRSTNAME, first);
                params.put(AppConfig.LASTNAME, last);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                SPCustomerRegisterRequest.getInstance(CONTEXT)
                        .serverRequest(requestListener, AppConfig.REGISTER_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }

        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status, String remark) {
        try{
            hideDialog();
            // Status "23" treats the remark as the OTC code and passes it on with an empty IFSC
            // and the trimmed customer number. finish() removes this form from the back stack.
            if (status.equals("23")) {
                Intent i = new Intent(SPCustomerRegisterActivity.this, SPOTCActivity.class);
                i.putExtra(AppConfig.OTC_CODE, remark);
                i.putExtra(AppConfig.IFSC, "");
                i.putExtra(AppConfig.CUST,input_customer_no.getText().toString().trim());
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("0")) {
                startActivity(new Intent(CONTEXT, SPAddBeneAndBeneDataTabsActivity.class));
            }else if (status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(remark);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(remark);
                sweetAlertDialog.show();
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guards prevent a second show or a dismiss of a dialog that is not showing.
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
