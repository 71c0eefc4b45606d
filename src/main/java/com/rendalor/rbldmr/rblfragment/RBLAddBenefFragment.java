/*
 * Shows a form for adding a money-transfer beneficiary and sends its data to the server. The
 * remitter mobile comes from the session, and the user enters the beneficiary name, mobile,
 * account number and IFSC code; the IFSC can also be picked from a searchable bank list. The
 * Validate button confirms with the user, then sends a recharge-style validation request whose
 * result arrives in onRecharge. The Add button sends a registration request whose result arrives
 * in onStatus; a BR0 code there opens the OTP screen. Both buttons share one non-cancelable
 * progress dialog that is shown before the request and hidden in the callback, and every handled
 * onStatus response ends by sending a new keep-alive.
 */
package com.rendalor.rbldmr.rblfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.rbldmr.activity.RBLOTPActivity;
import com.rendalor.rbldmr.rblrequestmanager.RBLBeneficiaryRegistrationRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLKeepAliveRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLQueryRegistrationRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLValidateBenRequest;
import com.rendalor.rbldmr.utils.RBLConstant;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements both listener interfaces, so the request singletons call back into this fragment:
 * keep-alive, registration query, login and beneficiary registration reach onStatus, and the
 * validation request reaches onRecharge.
 */
public class RBLAddBenefFragment extends Fragment implements View.OnClickListener, RequestListener, RechargeListener
{

    public static final String TAG = RBLAddBenefFragment.class.getSimpleName();
    /**
     * Copied from static AppConfig fields in onCreate, so any of them may be null; onStatus checks
     * each one for null before calling onUpdate.
     */
    public BalUpdateListener custom_balUpdateListener, home_balUpdateListener, balUpdateListener_rbl;
    public RequestListener requestListener;
    public RechargeListener rechargeListener;

    public View view;
    /**
     * SEARCH_FIELD belongs to the bank picker dialog's layout, not the fragment layout, and is set
     * again each time the picker is built.
     */
    public EditText inputUserName, inputName, inputMobile, inputIfsc, inputNumber, SEARCH_FIELD;
    public TextView errorinputUserName, errorinputName, errorinputMobile, errorinputIfsc, errorinputNumber;
    /**
     * Sent unchanged as the OP and AMT parameters of the validation request in onValidateBeneCall;
     * no code here changes them.
     */
    public String _OP = "166", _AMT = "1";
    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * Label inside the bank picker dialog that shows the IFSC code of the bank last tapped.
     */
    public TextView ifsc_select;
    public BalUpdateListener limit_UpdateListener;
    public AlertDialog.Builder builder;
    public ListView lv;
    public ArrayAdapter<String> stringArrayAdapter;
    /**
     * Bank names built from Constant.BANKIFSC by getBankArray; while the user searches, this field
     * is replaced by the filtered list, and onItemClick looks up the tapped name by position in
     * whatever list is current.
     */
    public ArrayList<String> ifsclist;


    /**
     * Fragments need a public no-argument constructor so Android can re-create them, for example
     * after a configuration change.
     */
    public RBLAddBenefFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Keeps the keyboard hidden when the screen opens; requestFocus switches the mode to
        // always visible once a validation error moves focus to a field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        // The request singletons take these listener references, which routes their responses to
        // onStatus and onRecharge on this instance.
        requestListener = this;
        rechargeListener = this;
        custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        home_balUpdateListener = AppConfig.BALUPDATELISTENER;
        balUpdateListener_rbl = AppConfig.BALUPDATELISTENER_RBL;
        limit_UpdateListener = AppConfig.BALUPDATELISTENER_LIMIT_RBL;
        // Resets the shared static IFSC value to the literal "IFSC" each time the fragment is
        // created; addBenef overwrites it with the typed code just before sending a registration.
        AppConfig.IFSC="IFSC";

        session = new SessionManager(getActivity());
        // One ProgressDialog is reused by every request through showDialog and hideDialog; because
        // it is non-cancelable, the user cannot dismiss it until a callback hides it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        view = inflater.inflate(R.layout.fragment_rbl_createbene, container, false);

        CoordinatorLayout coordinator_layout = (CoordinatorLayout) view.findViewById(R.id.coordinator);

        inputUserName = (EditText) view.findViewById(R.id.input_username);
        // Prefilled with the remitter mobile stored in the session, the same value
        // QueryRegistration sends as "Mobile"; the user can still edit it before validating or
        // adding.
        inputUserName.setText(session.getPrefRblCustomer());
        errorinputUserName = (TextView) view.findViewById(R.id.errorinputUserName);
        inputName = (EditText) view.findViewById(R.id.input_name);
        errorinputName = (TextView) view.findViewById(R.id.errorinputName);
        inputMobile = (EditText) view.findViewById(R.id.input_mobile);
        errorinputMobile = (TextView) view.findViewById(R.id.errorinputMobile);
        inputIfsc = (EditText) view.findViewById(R.id.input_ifsc);
        errorinputIfsc = (TextView) view.findViewById(R.id.errorinputIfsc);
        inputNumber = (EditText) view.findViewById(R.id.input_number);
        errorinputNumber = (TextView) view.findViewById(R.id.errorinputNumber);

        // Each watcher keeps its own EditText, so afterTextChanged can choose the matching
        // validator by view id.
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        inputMobile.addTextChangedListener(new MyTextWatcher(inputMobile));
        inputNumber.addTextChangedListener(new MyTextWatcher(inputNumber));
        inputIfsc.addTextChangedListener(new MyTextWatcher(inputIfsc));
        // A keep-alive request is sent every time the view is created; its response goes to
        // onStatus like the other requests.
        KeepAlive();

        // All three buttons share onClick, which tells them apart by view id.
        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.btn_validate).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);

        return view;
    }

    /**
     * Checks the trimmed length: empty shows the "required" message, 1 to 9 characters shows the
     * "invalid" message, and 10 or more passes and hides the error. For example, "98765" (5
     * characters) fails the second test, while "9876543210" passes. On failure, focus moves to the
     * field; any exception is logged to Crashlytics and counts as invalid.
     */
    public final boolean validateUserName()
    {
        try
        {
            if (inputUserName.getText().toString().trim().length() < 1)
            {
                errorinputUserName.setText(getString(R.string.err_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            }
            if (inputUserName.getText().toString().trim().length() <= 9)
            {
                errorinputUserName.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            }
            else
            {
                errorinputUserName.setVisibility(View.GONE);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same length rules as validateUserName, but for the beneficiary mobile: an empty value and a
     * value of up to 9 characters each get their own message, and a value of 10 or more characters
     * passes.
     */
    public final boolean validateMobileNumber()
    {
        try
        {
            if (inputMobile.getText().toString().trim().length() < 1)
            {
                errorinputMobile.setText(getString(R.string.err_msg_rbl_mobile));
                errorinputMobile.setVisibility(View.VISIBLE);
                requestFocus(inputMobile);
                return false;
            }
            if (inputMobile.getText().toString().trim().length() <= 9)
            {
                errorinputMobile.setText(getString(R.string.err_msg_rbl_valid_mobile));
                errorinputMobile.setVisibility(View.VISIBLE);
                requestFocus(inputMobile);
                return false;
            }
            else
            {
                errorinputMobile.setVisibility(View.GONE);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only rejects an empty name after trimming; there is no length or character check.
     */
    public final boolean validateName()
    {
        try
        {
            if (inputName.getText().toString().trim().length() < 1)
            {
                errorinputName.setText(getString(R.string.err_msg_rbl_acount_name));
                errorinputName.setVisibility(View.VISIBLE);
                requestFocus(inputName);
                return false;
            }
            else
            {
                errorinputName.setVisibility(View.GONE);
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            return false;
        }
    }

    /**
     * Only rejects an empty account number; digits and length are not checked here.
     */
    public final boolean validateNumber()
    {
        try
        {
            if (inputNumber.getText().toString().trim().length() < 1)
            {
                errorinputNumber.setText(getString(R.string.err_msg_rbl_acount_number));
                errorinputNumber.setVisibility(View.VISIBLE);
                requestFocus(inputNumber);
                return false;
            }

            else
            {
                errorinputNumber.setVisibility(View.GONE);
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only rejects an empty IFSC code; its format is left to the server.
     */
    public final boolean validateifsc()
    {
        try
        {
            if (inputIfsc.getText().toString().trim().length() < 1)
            {
                errorinputIfsc.setText(getString(R.string.err_msg_rbl_ifsc_code));
                errorinputIfsc.setVisibility(View.VISIBLE);
                requestFocus(inputIfsc);
                return false;
            }

            else
            {
                errorinputIfsc.setVisibility(View.GONE);
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * The keyboard is forced visible only if the view actually took focus; the mode then stays
     * visible until onCreate or onCreateView sets it back to hidden.
     */
    public final void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
                case R.id.btn_validate:
                    try
                    {
                        // The && chain runs the validators in field order and stops at the first
                        // failure, so only the first bad field gets its error shown and focus;
                        // error labels of later fields keep whatever state they had before.
                        if (validateUserName() && validateName() && validateMobileNumber() && validateNumber() && validateifsc())
                        {
                            // This local SweetAlertDialog hides the ProgressDialog field of the
                            // same name; it is only the yes/no confirmation, and the progress
                            // dialog is shown later by onValidateBeneCall.
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText(getActivity().getResources().getString(R.string.title));
                            pDialog.setContentText(AppConfig.RBL_VALID_TEXT);
                            pDialog.setCancelText(getActivity().getResources().getString(R.string.no));
                            pDialog.setConfirmText(getActivity().getResources().getString(R.string.yes));
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener((new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }));

                            pDialog.setConfirmClickListener((new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // Packs two fields into each request value with an underscore,
                                    // for example name "Test" and mobile "9876543210" become
                                    // "Test_9876543210", and IFSC "ABCD0123456" with account
                                    // "1234567" becomes "ABCD0123456_1234567".
                                    final String nameMob = inputName.getText().toString().trim() + '_' + inputMobile.getText().toString().trim();
                                    final String ifscnumm = inputIfsc.getText().toString().trim() + '_' + inputNumber.getText().toString().trim();
                                    // The remitter mobile from the first field is sent as MN, and
                                    // the two packed strings go out as FIELD1 and FIELD2.
                                    RBLAddBenefFragment.this.onValidateBeneCall(inputUserName.getText().toString().trim(), _OP, _AMT, nameMob, ifscnumm);
                                }
                            }));
                            pDialog.show();
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case R.id.btn_add:
                    try
                    {
                        // Runs the same validation chain as Validate, but registers right away
                        // with the trimmed values and no confirmation prompt.
                        if (validateUserName() && validateName() && validateMobileNumber() && validateNumber() && validateifsc())
                        {
                            addBenef(inputUserName.getText().toString().trim(), inputName.getText().toString().trim(),
                                    inputMobile.getText().toString().trim(), inputNumber.getText().toString().trim(),
                                inputIfsc.getText().toString().trim());
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case R.id.search:
                try
                    {
                        // The picker is inflated and its list rebuilt from Constant.BANKIFSC on
                        // every tap, so a search typed earlier does not carry over.
                        createCustomDialog(getActivity());
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the API token and the session id stored in the session. No progress dialog is shown;
     * the response goes to onStatus, which itself ends by calling KeepAlive again. When offline,
     * only a warning dialog is shown.
     */
    public final void KeepAlive()
    {
        try
        {
            if (CommonsObjects.networkCheck.checkNow(getActivity()))
            {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RBLKeepAliveRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.RBL_KEEPALIVE_URL, params);

            }
            else
            {
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        }
        catch(Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Asks the server about the remitter's registration, using the customer mobile saved in the
     * session rather than the text field. It is called after a successful validation, and a QR0
     * response in onStatus then notifies the limit listener.
     */
    public final void QueryRegistration()
    {
        try
        {
            if (CommonsObjects.networkCheck.checkNow(getActivity()))
            {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("Mobile", session.getPrefRblCustomer());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RBLQueryRegistrationRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.RBL_QUERYREGISTRATION_URL, params);

            }
            else
            {
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Logs in again with the stored username, password, device id and registration id. It is
     * called after a validation result of SUCCESS or PENDING; its response reaches onStatus, where
     * a SUCCESS code pushes updates to the three balance listeners.
     */
    public final void userLogin()
    {
        try
        {
            if (CommonsObjects.networkCheck.checkNow(getActivity()))
            {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                LoginRequest.getInstance(getActivity()).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);

            }
            else
            {
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the progress dialog before sending, and onRecharge hides it when the result arrives.
     * When offline, the progress dialog is never shown, so nothing is left to hide.
     */
    public final void onValidateBeneCall(String mobile, String _op, String amount, String nameMob, String accIfsc)
    {
        try
        {
            if (CommonsObjects.networkCheck.checkNow(getActivity()))
            {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mobile);
                params.put(AppConfig.OP, _op);
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.FIELD1, nameMob);
                params.put(AppConfig.FIELD2, accIfsc);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Uses rechargeListener rather than requestListener, so this result goes to
                // onRecharge with a RechargeBean instead of to onStatus.
                RBLValidateBenRequest.getInstance(getActivity()).serverRequest(rechargeListener, AppConfig.RBL_VALIDATE_URL, params);

            }
            else
            {
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRecharge(String code, String msg, RechargeBean response)
    {
        try
        {
            // The progress dialog is hidden first, whatever the outcome, so an unexpected code
            // never leaves it on screen.
            hideDialog();
            //Success
            if (code.equals("RVB0") && response != null)
            {
                //Transaction completed
                if (response.getStatus().equals("SUCCESS"))
                {
                    // A successful validation refreshes the balance through a new login, refreshes
                    // the registration and limit through QueryRegistration, and replaces the typed
                    // name with the response's Field1 before showing the server remark.
                    userLogin();
                    QueryRegistration();
                    inputName.setText(response.getField1());
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(response.getStatus());
                    pDialog.setContentText(response.getRemark());
                    pDialog.show();
                }

                //Transaction is pending
                else if (response.getStatus().equals("PENDING"))
                {
                    // A pending result refreshes only the balance through login; the name field
                    // and registration data are left unchanged.
                    userLogin();
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(response.getStatus());
                    pDialog.setContentText(response.getRemark());
                    pDialog.show();
                }

                //Transaction failed
                else if (response.getStatus().equals("FAILED"))
                {
                    // FAILED and any unrecognised status both show an error dialog with the
                    // server's status and remark and start no follow-up requests.
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(response.getStatus());
                    pDialog.setContentText(response.getRemark());
                    pDialog.show();
                }
                else
                {
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText(response.getStatus());
                    pDialog.setContentText(response.getRemark());
                    pDialog.show();
                }
            }
            else
            {
                //General error
                if (code.equals("ERROR"))
                {
                    // ERROR and every other code show the same warning with msg; this branch also
                    // runs when the code is RVB0 but the response is null.
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText(getString(R.string.oops));
                    pDialog.setContentText(msg);
                    pDialog.show();
                }
                else
                {
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText(getString(R.string.oops));
                    pDialog.setContentText(msg);
                    pDialog.show();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void addBenef(String remitter, String name, String mobile, String accNumber, String accIfsc)
    {
        try
        {
            if (CommonsObjects.networkCheck.checkNow(getActivity()))
            {
                // Stores the entered IFSC in the shared static field before sending, replacing the
                // "IFSC" value set in onCreate.
                AppConfig.IFSC = accIfsc;
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("RemitterCode", remitter);
                params.put("Name", name);
                params.put("Mobile", mobile);
                params.put("BankAccountNumber", accNumber);
                params.put("BankIfscode", accIfsc);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The result comes back to onStatus, where BR0 marks a successful registration and
                // opens the OTP step.
                RBLBeneficiaryRegistrationRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.RBL_BENEFICIARYREGISTRATION_URL, params);

            }
            else
            {
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String responseCode, String message)
    {
        try
        {
            // Called for every response, including keep-alive and login ones that never showed the
            // dialog; hideDialog does nothing when the dialog is not showing.
            hideDialog();

            // On BR0, every field except the remitter mobile is cleared, and the OTP screen opens
            // with the transaction reference and beneficiary code read from
            // RBLConstant.BENEFICIARYREGISTRATION. The host activity is then finished, which
            // removes this fragment.
            if (responseCode.equals("BR0"))
            {

                inputName.setText("");
                inputMobile.setText("");
                inputNumber.setText("");
                inputIfsc.setText("");

                Intent i = new Intent(getActivity(), RBLOTPActivity.class);
                i.putExtra("TransactionRefNo", RBLConstant.BENEFICIARYREGISTRATION.getTransactionRefNo());
                i.putExtra("BeneficiaryCode", RBLConstant.BENEFICIARYREGISTRATION.getBeneficiaryCode());
                getActivity().startActivity(i);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }

            else if (responseCode.equals("SUCCESS"))
            {
                // Each listener that is not null gets the session and the arguments null, "1" and
                // "2", passed on as they are.
                if (null != balUpdateListener_rbl)
                    balUpdateListener_rbl.onUpdate(session, null, "1", "2");

                if (null != custom_balUpdateListener)
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");

                if (null != home_balUpdateListener)
                    home_balUpdateListener.onUpdate(session, null, "1", "2");
            }

            else if (responseCode.equals("QR0"))
            {
                // QR0 answers QueryRegistration and updates only the limit listener.
                if (null != limit_UpdateListener)
                    limit_UpdateListener.onUpdate(session, null, "1", "2");
            }

            else
            {
                // Any other response code shows the server message in a warning dialog.
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }

            // Every response that gets here without an exception ends by sending a new keep-alive.
            KeepAlive();

        }

        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Validates a field while the user types; an empty field hides its error instead of showing
     * the "required" message, so that message appears only through the button checks.
     */
    public class MyTextWatcher implements TextWatcher
    {
        public View view;
        private MyTextWatcher(View view)
        {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        /**
         * Chooses the validator by the id of the watched view, since a single watcher class serves
         * all five fields.
         */
        public void afterTextChanged(Editable editable)
        {
            try
            {
                switch (view.getId())
                {
                    case R.id.input_mobile:
                        if (!inputMobile.getText().toString().trim().isEmpty()) {
                            validateMobileNumber();
                        } else {
                            errorinputMobile.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_username:
                        if (!inputUserName.getText().toString().trim().isEmpty()) {
                            validateUserName();
                        } else {
                            errorinputUserName.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_name:
                        if (!inputName.getText().toString().trim().isEmpty()) {
                            validateName();
                        } else {
                            errorinputName.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_number:
                        if (!inputNumber.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorinputNumber.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_ifsc:
                        if (!inputIfsc.getText().toString().trim().isEmpty()) {
                            validateifsc();
                        } else {
                            errorinputIfsc.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Rebuilds the bank name list in the same order as Constant.BANKIFSC, so each index matches
     * BANKIFSC only until a search filters the list; a null or empty BANKIFSC gives an empty list.
     */
    public final void getBankArray()
    {
        ifsclist= new ArrayList<>();
        if (null != Constant.BANKIFSC && Constant.BANKIFSC.size() > 0)
        {
            for (int i = 0; i < Constant.BANKIFSC.size(); i++)
            {
                ifsclist.add(i, Constant.BANKIFSC.get(i).getBankname());
            }
        }
    }

    /**
     * Custom Dialog For select bank
     */
    public void createCustomDialog(Context mContext)
    {
        try
        {
            // Inflated with no parent because the AlertDialog built below hosts the view.
            View abc_dialog = View.inflate(mContext, R.layout.abc_dialog, null);
            getBankArray();
            ifsc_select = (TextView) abc_dialog.findViewById(R.id.ifsc_select);
            lv = (ListView) abc_dialog.findViewById(R.id.banklist);
            stringArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, ifsclist);
            SEARCH_FIELD = (EditText) abc_dialog.findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher()
            {

                @Override
                public void afterTextChanged(Editable s)
                {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count)
                {
                    // An empty query restores the full bank list under a new adapter.
                    if (s.length() == 0)
                    {
                        getBankArray();
                        lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                                ifsclist));
                    } else
                    {
                        // The list is rebuilt before filtering, so each keystroke filters the full
                        // set and not the previous result. The match is a case-insensitive
                        // substring test: for example, the query "ban" keeps both "Alpha Bank" and
                        // "Beta Bank".
                        getBankArray();
                        ArrayList<String> user = new ArrayList<String>(ifsclist.size());

                        for (int i = 0; i < ifsclist.size(); i++)
                        {
                            String item = ifsclist.get(i);
                            if (item.toLowerCase().contains(s.toString().toLowerCase()))
                                user.add(item);
                        }
                        // The field now points to the filtered list, so positions in onItemClick
                        // line up with the rows on screen.
                        ifsclist.clear();
                        ifsclist = user;
                        lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                                ifsclist));
                    }

                    stringArrayAdapter.notifyDataSetChanged();

                }

            });

            // The picker opens with the unfiltered list built by getBankArray above.
            lv.setAdapter(stringArrayAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                // Maps the tapped name back to its code by scanning BANKIFSC for the first entry
                // with an equal bank name, then writes the code to both the form's IFSC field and
                // the dialog label. If no name matches, neither field changes.
                public void onItemClick(AdapterView<?> adapter, View parent, int position, long id)
                {
                    if (null != Constant.BANKIFSC)
                    {
                        if (Constant.BANKIFSC.size() > 0)
                        {
                            for (int i = 0; i < Constant.BANKIFSC.size(); i++)
                            {
                                if (Constant.BANKIFSC.get(i).getBankname().equals(ifsclist.get(position)))
                                {
                                    inputIfsc.setText(Constant.BANKIFSC.get(i).getIfsc());
                                    ifsc_select.setText(Constant.BANKIFSC.get(i).getIfsc());
                                    break;
                                }
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(mContext);
            builder.setView(abc_dialog);
            // Both buttons have empty handlers, and the AlertDialog closes itself on either one.
            // The IFSC is already written when a row is tapped, so Cancel does not undo a
            // selection.
            builder.setPositiveButton("Done",new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * The isShowing guard keeps a second request from calling show on a dialog that is already
     * visible.
     */
    public final void showDialog()
    {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Does nothing if the dialog is not showing, so callbacks can call it without checking which
     * request they answer.
     */
    public final void hideDialog()
    {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
