/*
 * Registers a new Eko customer from a form with a customer-number field and a name field. The
 * number field is prefilled from the session's stored Eko customer id. The register button
 * validates the number first and then the name. On success it sends the API token, customer id and
 * name through CreateCustomerRequest, with the activity as the listener. Only a "00" status moves
 * on: it opens OTCActivity with the entered name and closes this screen. Every other status shows
 * the server message in a warning dialog.
 */
package com.rendalor.ekodmr.eko;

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
import com.rendalor.ekodmr.ekorequestmanager.CreateCustomerRequest;
import com.rendalor.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CreateCustomerActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = CreateCustomerActivity.class.getSimpleName();

    public ProgressDialog pDialog;
    public Context CONTEXT;
    public SessionManager session;
    public RequestListener requestListener;

    public Toolbar toolbar;
    public EditText input_customer_no, input_first;
    public TextInputLayout input_layout_customer_no, input_layout_first;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. requestFocus later switches it to always visible when a
        // validation error moves focus into a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ekocreatecustomer);

        CONTEXT = CreateCustomerActivity.this;
        requestListener = this;

        session = new SessionManager(getApplicationContext());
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

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        input_layout_customer_no = (TextInputLayout) findViewById(R.id.input_layout_customer_no);
        input_layout_first = (TextInputLayout) findViewById(R.id.input_layout_first);

        input_customer_no = (EditText) findViewById(R.id.input_customer_no);
        input_first = (EditText) findViewById(R.id.input_first);

        // The field is prefilled with the customer id stored in the session, and the user can
        // still edit it.
        input_customer_no.setText(session.getPrefEkoCustomerId());

        findViewById(R.id.btn_reg_cust).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {

                case R.id.btn_reg_cust:

                    try {

                        // The && stops at the first failed check. The name error appears only
                        // after the number passes, so at most one field shows an error per tap.
                        if (validateCustNumber() && validatefirst()) {

                            createCustomer(input_customer_no.getText().toString().trim(),
                                    input_first.getText().toString().trim()
                            );
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;

            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Only the trimmed length is checked. An empty value gets err_msg_cust_number, and 1 to 9
     * characters get err_msg_cust_numberp; for example, "98765" has length 5 and gets the second
     * message. The number passes only with 10 or more characters, and then the field's error is
     * cleared.
     */
    public final boolean validateCustNumber() {

        try {

            String keyword = input_customer_no.getText().toString().trim();

            if (keyword.length() < 1) {
                input_layout_customer_no.setError(getString(R.string.err_msg_cust_number));
                requestFocus(input_customer_no);
                return false;
            } else if (keyword.length() <= 9) {
                input_layout_customer_no.setError(getString(R.string.err_msg_cust_numberp));
                requestFocus(input_customer_no);
                return false;
            } else {
                input_layout_customer_no.setErrorEnabled(false);
            }

            return true;

        } catch (Exception e) {

            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Reached only when the try block throws. A failure while validating counts as invalid, so
        // nothing is sent.
        return false;
    }

    /**
     * The name only has to be non-empty after trimming. When it passes, any earlier error on the
     * field is cleared.
     */
    public final boolean validatefirst() {

        try {
            String keyword = input_first.getText().toString().trim();

            if (keyword.length() < 1) {
                input_layout_first.setError(getString(R.string.err_msg_username));
                requestFocus(input_first);
                return false;
            } else {
                input_layout_first.setErrorEnabled(false);
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * The soft-input mode changes only if the view actually took focus. The keyboard then opens on
     * the field that has the error.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void createCustomer(String customer_no, String first) {
        try {
            // When offline, a warning dialog is shown and no request is made. The progress dialog
            // is never shown in that case, so there is nothing to hide.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.CUST_ID, customer_no);
                params.put(AppConfig.NAME, first);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The activity is passed as the listener, so the outcome arrives in onStatus,
                // which hides the progress dialog.
                CreateCustomerRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CREATE_CUSTOMER, params);

            } else {


                SweetAlertDialog errorDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.network_conn));
                errorDialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }

    }

    @Override
    public void onStatus(String code, String message) {

        try {

            // Hidden before branching so that the dialog closes for every status code.
            hideDialog();

            // The registration counts as done only when the code is exactly "00".
            if (code.equals("00")) {

                Intent intent = new Intent(CreateCustomerActivity.this, OTCActivity.class);
                // The name is read again from the input field at this moment, not taken from the
                // value sent with the request.
                intent.putExtra(AppConfig.INTENT_CUSTOMER_NAME, input_first.getText().toString().trim());
                startActivity(intent);
                // finish removes this form from the back stack, so going back from OTCActivity
                // skips it.
                finish();
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (code.equals("ERROR")) {

                // This local SweetAlertDialog hides the ProgressDialog field of the same name,
                // which hideDialog has already dismissed. Both non-"00" branches show the server
                // message the same way.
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing checks keep show and dismiss from running twice on the one ProgressDialog that
     * all requests share.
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
