/*
 * Runs a screen that collects a sender's mobile number, first and last name, gender, birth date
 * and an address value, checks each field and posts a sender-registration request. onCreate binds
 * the views, fills the mobile field from the session and at once sends a keep-alive request. A tap
 * on the add button runs the five validators in order, saves the mobile number to the session and
 * hands the trimmed values to SenderRegistration, which builds the parameter map. The reply comes
 * back through onStatus, which closes the progress dialog and shows a success or warning alert.
 * Text watchers re-run a field's validator as the user types, and the date fields DD1, MM1 and
 * YYYY1 carry the last picked date between openings of the picker.
 */
package com.rendalor.rbldmr.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.rbldmr.rblrequestmanager.RBLKeepAliveRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLSenderRegistrationRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class RBLCreateSenderActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = RBLCreateSenderActivity.class.getSimpleName();
    public Context CONTEXT;
    public Toolbar toolbar;
    public TextView errorinputFirst, errorinputLast, errorinputUserName, errorinputBirth, errorinputAddress;
    public EditText inputFirst, inputLast, inputUserName, inputBirth, inputAddress;
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public SessionManager session;
    /**
     * Used as sent if the user never touches the radio group, so a default is always present.
     */
    public String selectGender = "MALE";
    public RadioGroup radioGroup;

    /**
     * Seeds the date picker; MM1 uses the picker's zero-based month, so the first opening shows 1
     * February 1980, not January.
     */
    public int DD1 = 1;
    public int MM1 = 1;
    public int YYYY1 = 1980;
    public DatePickerDialog fromDatePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on open; requestFocus switches this to always visible once a
        // validation error moves focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_rbl_createsender);
        CONTEXT = RBLCreateSenderActivity.this;
        requestListener = this;
        // Not cancelable, so the user cannot close it while a request is running; in this class it
        // closes only through hideDialog in onStatus.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        toolbar =  findViewById(R.id.toolbar);
        session = new SessionManager(getApplicationContext());

        toolbar.setTitle(getResources().getString(R.string.add_sender));
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);

        inputUserName = findViewById(R.id.input_username);
        // Prefills the mobile number last stored in the session so a returning user need not type
        // it again.
        inputUserName.setText(session.getPrefRblCustomer());
        errorinputUserName = findViewById(R.id.errorinputUserName);

        inputFirst = findViewById(R.id.input_first);
        errorinputFirst = findViewById(R.id.errorinputFirst);
        inputLast = findViewById(R.id.input_last);
        errorinputLast = findViewById(R.id.errorinputLast);

        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than male or female leaves selectGender unchanged.
                if (checkedId == R.id.male)
                    selectGender = "MALE";

                else if (checkedId == R.id.female)
                    selectGender = "FEMALE";
            }
        });

        inputBirth = findViewById(R.id.input_birth);
        errorinputBirth = findViewById(R.id.errorinputBirth);
        inputAddress = findViewById(R.id.input_address);
        errorinputAddress = findViewById(R.id.errorinputAddress);

        // Both views route to this activity's onClick, which tells them apart by id.
        findViewById(R.id.calendar).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);

        // Each watcher keeps its own field so afterTextChanged can switch on that field's id.
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputFirst.addTextChangedListener(new MyTextWatcher(inputFirst));
        inputLast.addTextChangedListener(new MyTextWatcher(inputLast));
        inputBirth.addTextChangedListener(new MyTextWatcher(inputBirth));
        inputAddress.addTextChangedListener(new MyTextWatcher(inputAddress));

        // Sent every time the activity is created, before the user has filled anything in.
        KeepAlive();
    }

    /**
     * Trimmed length 0 gives the required message, lengths 1 to 9 give the second message, 10 or
     * more pass; for example "98765" (5 characters) fails the second check. Any exception is
     * recorded and counts as invalid.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            }  else  if (inputUserName.getText().toString().trim().length() <= 9) {
                errorinputUserName.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else {
                errorinputUserName.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Passes when the trimmed first name has at least one character; an exception counts as a
     * failure.
     */
    public final boolean validateFirstName() {
        try {
            if (inputFirst.getText().toString().trim().length() < 1) {
                errorinputFirst.setText(getString(R.string.err_msg_first_name));
                errorinputFirst.setVisibility(View.VISIBLE);
                requestFocus(inputFirst);
                return false;
            } else {
                errorinputFirst.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Same rule as the first name, applied to the last-name field and its error view.
     */
    public final boolean validateLastName() {
        try {
            if (inputLast.getText().toString().trim().length() < 1) {
                errorinputLast.setText(getString(R.string.err_msg_last_name));
                errorinputLast.setVisibility(View.VISIBLE);
                requestFocus(inputLast);
                return false;
            } else {
                errorinputLast.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Passes only when the field is non-empty and CommonsObjects.validationUtils.isValidDate
     * accepts the trimmed text, which the picker writes in the AppConfig.YYYY_MM_DD pattern.
     */
    public final boolean validateBirth() {
        try {
            if (inputBirth.getText().toString().trim().length() < 1) {
                errorinputBirth.setText(getString(R.string.err_msg_dateofbirth));
                errorinputBirth.setVisibility(View.VISIBLE);
                requestFocus(inputBirth);
                return false;
            } else  if (!CommonsObjects.validationUtils.isValidDate(inputBirth.getText().toString().trim())) {
                errorinputBirth.setText(getString(R.string.err_msg_valid_dateofbirth));
                errorinputBirth.setVisibility(View.VISIBLE);
                requestFocus(inputBirth);
                return false;
            } else {
                errorinputBirth.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only requires a non-empty trimmed value; no format is checked here.
     */
    public final boolean validateAddress() {
        try {
            if (inputAddress.getText().toString().trim().length() < 1) {
                errorinputAddress.setText(getString(R.string.err_msg_address));
                errorinputAddress.setVisibility(View.VISIBLE);
                requestFocus(inputAddress);
                return false;
            } else {
                errorinputAddress.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


    /**
     * Shows the keyboard only if the view really took focus, so a failed focus request leaves the
     * input mode as it was.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.calendar:
                    try{
                        setDateOne();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_add:
                    try {

                        // The && chain stops at the first failing validator, so only that field's
                        // error is shown and focused; later fields keep whatever error state they
                        // had.
                        if (validateUserName() && validateFirstName() && validateLastName() && validateBirth() && validateAddress()) {
                            // Stored before the request is sent, so the number stays in the
                            // session even when registration fails or the device is offline.
                            session.setRBLCustomer(inputUserName.getText().toString().trim());
                            // Gender comes from the radio-group state, not from a view read at
                            // this point.
                            SenderRegistration(inputFirst.getText().toString().trim(), inputLast.getText().toString().trim(), selectGender, inputBirth.getText().toString().trim(), inputAddress.getText().toString().trim());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void setDateOne(){
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Builds an "M/d/yyyy" string for the Date(String) constructor; month + 1
                    // turns the picker's zero-based month into a calendar month, so year 1990,
                    // month 4, day 9 becomes "5/9/1990", that is 9 May 1990, before it is
                    // reformatted.
                    Date date = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    inputBirth.setText(new SimpleDateFormat(AppConfig.YYYY_MM_DD).format(date));
                    // Moves the cursor to the end of the new text.
                    inputBirth.setSelection(inputBirth.getText().length());
                    // Saved with the month still zero-based so that reopening the picker starts on
                    // the date just chosen.
                    YYYY1 = year;
                    MM1 = month;
                    DD1 = dayOfMonth;
                }
            }, YYYY1, MM1, DD1);
            fromDatePickerDialog.show();

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*http request*/
    public final void KeepAlive() {
        try {
            // When offline, a warning alert is shown and no request is made.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // The session id is read from the session; this screen never sets it.
                params.put("SessionID", session.getPrefRblSession());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                RBLKeepAliveRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.RBL_KEEPALIVE_URL, params);
            } else {
                SweetAlertDialog beepBeep = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                beepBeep.setTitleText(getString(R.string.oops));
                beepBeep.setContentText(getString(R.string.network_conn));
                beepBeep.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The progress dialog opens only on the online path; the mobile value comes from the session,
     * not from the field, and the address text goes under the "Pincode" key.
     */
    public final void SenderRegistration(String firstname, String lastname, String gender, String dob, String add) {
        try {
            // When offline, no progress dialog is shown, so nothing is left for onStatus to close.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("FirstName", firstname);
                params.put("LastName", lastname);
                params.put("Gender", gender);
                params.put("DateOfBirth", dob);
                params.put("Mobile", session.getPrefRblCustomer());
                params.put("Pincode", add);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                RBLSenderRegistrationRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.RBL_SENDERREGISTRATION_URL, params);
            } else {
                SweetAlertDialog beepBeep = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                beepBeep.setTitleText(getString(R.string.oops));
                beepBeep.setContentText(getString(R.string.network_conn));
                beepBeep.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard keeps repeated calls from showing the dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, which holds when the keep-alive reply arrives.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Receives replies for both requests sent here; the "SR0" type goes to the success branch and
     * every other type shows the server message as a warning while the user stays on the form.
     */
    @Override
    public void onStatus(String type, String message) {
        try {
            // Runs before the switch so the blocking dialog closes whatever the reply type is.
            hideDialog();
            switch (type){

                case "SR0": //SenderRegistration
                    // Clears every field except the mobile number; each clear fires its watcher,
                    // which hides that field's error rather than validating an empty value.
                    inputFirst.setText("");inputLast.setText("");inputBirth.setText("");inputAddress.setText("");
                    SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    alertDialog.setTitleText(CONTEXT.getResources().getString(R.string.success));
                    alertDialog.setContentText(message);
                    alertDialog.setConfirmText(CONTEXT.getResources().getString(R.string.ok));
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Closes the alert and then finishes this activity, which CONTEXT
                            // points to, returning to the previous screen.
                            sweetAlertDialog.dismissWithAnimation();
                            ((Activity)CONTEXT).finish();
                        }
                    });
                    alertDialog.show();

                    break;

                default:
                    SweetAlertDialog beepBeep = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    beepBeep.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                    beepBeep.setContentText(message);
                    beepBeep.show();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Inner, not static, so it can reach the activity's fields and validators.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * A field that is empty after trimming only hides its error, so deleting text does not
         * bring up the required message. A non-empty field re-runs its validator, which can move
         * focus and show the keyboard while the user types.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {

                    case R.id.input_username:
                        if (!inputUserName.getText().toString().trim().isEmpty()) {
                            validateUserName();
                        } else
                            errorinputUserName.setVisibility(View.GONE);
                        break;

                    case R.id.input_first:
                        if (!inputFirst.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else
                            errorinputFirst.setVisibility(View.GONE);
                        break;

                    case R.id.input_last:
                        if (!inputLast.getText().toString().trim().isEmpty()) {
                            validateLastName();
                        } else
                            errorinputLast.setVisibility(View.GONE);
                        break;

                    case R.id.input_birth:
                        if (!inputBirth.getText().toString().trim().isEmpty()) {
                            validateBirth();
                        } else
                            errorinputBirth.setVisibility(View.GONE);
                        break;

                    case R.id.input_address:
                        if (!inputAddress.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else
                            errorinputAddress.setVisibility(View.GONE);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
