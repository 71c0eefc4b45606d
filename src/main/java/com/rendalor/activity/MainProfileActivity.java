/*
 * Shows the signed-in user's profile from SessionManager and lets the user edit the email and date
 * of birth, then submit the changes. The submit button runs the email and date checks, and only if
 * both pass does userupdate send the form through UserUpdateRequest with this activity as
 * listener. Every server reply comes back to onStatus: "UPDATE" starts userLogin with the stored
 * credentials, and a later "SUCCESS" refills the fields from the session and notifies the shared
 * balance listener. The progress dialog is shown before the update request and hidden at the start
 * of every onStatus call.
 */
package com.rendalor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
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
import com.rendalor.config.Common;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.requestmanager.UserUpdateRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is both the submit button's click handler and the RequestListener for the update
 * and login requests, so all replies arrive in its own onStatus.
 */
public class MainProfileActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = MainProfileActivity.class.getSimpleName();
    public Context CONTEXT;
    public Toolbar toolbar;
    public EditText inputUsername, inputDBO,inputNumber, inputEmail, inputFirst, inputLast;
    public TextInputLayout inputLayoutEmail,inputLayoutDBO;

    public ProgressDialog pDialog;
    public SessionManager session;
    public Common common;

    public RequestListener requestListener;
    public BalUpdateListener custom_balUpdateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches this mode to always visible when a
        // field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mainprofile);

        CONTEXT = this;
        requestListener = this;
        // Read once from a static in AppConfig; it can be null, which onStatus checks before
        // calling it.
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot close it while a request is pending; hideDialog in
        // onStatus is what closes it.
        pDialog.setCancelable(false);

        CoordinatorLayout  coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextInputLayout inputLayoutUsername = (TextInputLayout)findViewById(R.id.input_layout_username);
        TextInputLayout inputLayoutNumber = (TextInputLayout)findViewById(R.id.input_layout_number);
        inputLayoutEmail = (TextInputLayout)findViewById(R.id.input_layout_email);
        TextInputLayout inputLayoutFirst = (TextInputLayout)findViewById(R.id.input_layout_first);
        TextInputLayout inputLayoutLast= (TextInputLayout)findViewById(R.id.input_layout_last);
        inputLayoutDBO = (TextInputLayout)findViewById(R.id.input_layout_dbo);

        inputUsername = (EditText) findViewById(R.id.input_username);
        // Username, number, first name and last name are read-only; only email and date of birth
        // can be edited, though userupdate still sends the first and last names as shown.
        inputUsername.setEnabled(false);
        inputUsername.setCursorVisible(false);
        inputUsername.setText(session.getUSER_NAME());

        inputNumber = (EditText) findViewById(R.id.input_number);
        inputNumber.setCursorVisible(false);
        inputNumber.setEnabled(false);
        inputNumber.setText(session.getUSER_NAME());

        inputEmail = (EditText) findViewById(R.id.input_email);
        inputEmail.setText(session.getUSER_EMAIL());

        inputFirst = (EditText) findViewById(R.id.input_first);
        inputFirst.setEnabled(false);
        inputFirst.setCursorVisible(false);
        inputFirst.setText(session.getUSER_FIRST());

        inputLast = (EditText) findViewById(R.id.input_last);
        inputLast.setEnabled(false);
        inputLast.setCursorVisible(false);
        inputLast.setText(session.getUSER_LAST());

        inputDBO = (EditText) findViewById(R.id.input_dbo);
        inputDBO.setText(session.getUSER_DBO());

        findViewById(R.id.btn_reg).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reg:

                // The && short-circuits, so when the email fails the date is not checked, and only
                // the email error and its focus change appear.
                if(validateEmail() && validateDateDOB() ){
                    userupdate();
                }

                break;

        }
    }

    public final boolean validateEmail() {
        String email = inputEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError(getString(R.string.err_v_msg_email));
            requestFocus(inputEmail);
            return false;
        } else {
            // Clears any earlier error message together with the space it took under the field.
            inputLayoutEmail.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * TextUtils.isEmpty handles null as well as "", so this returns false instead of throwing for
     * a null input.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final boolean validateDateDOB() {

        // Three checks run in order and the first failure wins: an empty field, a text of 9
        // characters or fewer, then common.validateMinus on the trimmed text; e.g. "1990-5-3" has
        // 8 characters and stops at the second check.
        if (inputDBO.getText().toString().trim().length()<1) {
            inputLayoutDBO.setError(getString(R.string.err_msg_date));
            requestFocus(inputDBO);
            return false;
        }else if (inputDBO.getText().toString().trim().length()<=9) {
            inputLayoutDBO.setError(getString(R.string.err_msg_datedob));
            requestFocus(inputDBO);
            return false;
        }else if (!common.validateMinus(inputDBO.getText().toString().trim())) {
            inputLayoutDBO.setError(getString(R.string.err_msg_datedob));
            requestFocus(inputDBO);
            return false;
        }else {
            inputLayoutDBO.setErrorEnabled(false);
        }

        return true;
    }

    public final void requestFocus(View view) {
        // The keyboard mode only changes when the view actually takes focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void userupdate() {

        try {

            // Offline, no dialog is shown and no request is sent; the warning alert is the only
            // outcome.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                // Every field value is trimmed before sending, matching what the validators
                // checked; the result format is fixed to JSON.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FNAME, inputFirst.getText().toString().trim());
                params.put(AppConfig.LNAME, inputLast.getText().toString().trim());
                params.put(AppConfig.EMAIL, inputEmail.getText().toString().trim());
                params.put(AppConfig.DOB, inputDBO.getText().toString().trim());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply reaches onStatus through requestListener, which hides the progress
                // dialog shown above.
                UserUpdateRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.USER_UPDATE_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        }catch (Exception e){
            // Failures are recorded to Crashlytics under this class's tag; the local log line is
            // written only when AppConfig.LOG is set.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            if(AppConfig.LOG)
                Log.e(TAG, e.toString());
        }
    }

    // Logs in again with the stored credentials so the session picks up the updated profile
    public final void userLogin() {
        try {

            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                // The login reuses the stored username, password, device ID and registration ID;
                // no progress dialog is shown for it, so the hideDialog call in onStatus has
                // nothing to close on its reply.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP,session.getDeviceID() );
                params.put(AppConfig.REG,session.getRegID() );
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(CONTEXT).serverRequest(requestListener,
                        session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);

            } else {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String message) {
        try {

            // Hiding first means the dialog closes for every status, including ones that match no
            // branch below.
            hideDialog();

            if (status.equals("UPDATE")) {

                // The login goes out before the success alert is shown; its own reply comes back
                // into this same method.
                userLogin();
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.success));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            } else if (status.equals("SUCCESS")) {

                // These four fields are refilled from the session, so the form shows what the
                // session holds after the login reply.
                inputEmail.setText(session.getUSER_EMAIL());
                inputFirst.setText(session.getUSER_FIRST());
                inputLast.setText(session.getUSER_LAST());
                inputDBO.setText(session.getUSER_DBO());

                if(custom_balUpdateListener!=null){
                    // Only called when a balance listener was registered at creation.
                    custom_balUpdateListener.onUpdate(session,null,"1","2");
                }

            } else if (status.equals("FAILED")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            } else if (status.equals("ERROR")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            }else {

                // Any unrecognised status gets the same warning alert as "ERROR", showing the
                // server's message.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            }
        }catch (Exception e){

                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
    }

    public final void showDialog() {
        // Both helpers check isShowing first, so repeated calls neither stack nor fail on an
        // already closed dialog.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
