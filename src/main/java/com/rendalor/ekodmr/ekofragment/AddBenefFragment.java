/*
 * Builds a form for adding a bank beneficiary to the customer ID stored in the session. It can
 * also check an account number on the server and pre-fill the form from the reply. onCreateView
 * binds the inputs and wires three buttons to onClick. The add button runs the field validators in
 * order and calls addBenef, whose reply comes back through onStatus. The validate button asks for
 * confirmation and then calls onValidateCall, whose reply comes back through onRecharge. The IFSC
 * icon opens createCustomDialog, a searchable bank list built from EkoConstant.BANKIFSC that fills
 * the IFSC field and bank_id. The shared progress dialog is shown before each request and hidden
 * at the start of each callback.
 */
package com.rendalor.ekodmr.ekofragment;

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

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonCustomDialog;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ekodmr.eko.AddBeneMain;
import com.rendalor.ekodmr.ekorequestmanager.AddBenefRequest;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.requestmanager.RechargeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements both listener interfaces so that the replies to its own add and validate requests
 * come straight back into this fragment.
 */
public class AddBenefFragment extends Fragment implements View.OnClickListener, RequestListener,RechargeListener {
    /**
     * Used as the log message for every Crashlytics report from this fragment.
     */
    public static final String TAG = AddBenefFragment.class.getSimpleName();
    public View view;
    public TextInputLayout inputLayoutUsername, inputLayoutName, inputLayoutNumber, inputLayoutIfsc,inputLayoutMobile;
    public EditText inputUserName, inputName, inputNumber, inputIfsc,inputMobile;
    public ProgressDialog pDialog;
    public SessionManager session;
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    /**
     * Stays empty until a bank is picked in the bank dialog, and is sent with addBenef as it
     * stands. If the IFSC is typed by hand, the request carries an empty bank ID.
     */
    public String bank_id = "";
    public AlertDialog.Builder builder;
    public ListView lv;
    public EditText SEARCH_FIELD;
    public ArrayAdapter<String> stringArrayAdapter;
    /**
     * Rebuilt by getBankArray and replaced by the filtered list while searching. onItemClick
     * indexes it by list position, so it must hold the rows the list view is currently showing.
     */
    public ArrayList<String> ifsclist;
    public TextView ifsc_select;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard closed when the fragment opens. requestFocus switches this to always
        // visible once a validator points at a field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The listener fields hold this fragment and are handed to the request managers, which
        // call onStatus and onRecharge on it.
        requestListener = this;
        rechargeListener = this;
        session = new SessionManager(getActivity());

        // One progress dialog is created here and reused by showDialog and hideDialog. It is not
        // cancelable, so the user cannot close it while a request is running; only the callbacks
        // close it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // hide keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Define The layout for this fragment
        view = inflater.inflate(R.layout.fragment_ekoaddbenef, container, false);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator);

        inputLayoutUsername = (TextInputLayout) view.findViewById(R.id.input_layout_username);
        inputUserName = (EditText) view.findViewById(R.id.input_username);


        inputLayoutName = (TextInputLayout) view.findViewById(R.id.input_layout_name);
        inputName = (EditText) view.findViewById(R.id.input_name);

        inputLayoutNumber = (TextInputLayout) view.findViewById(R.id.input_layout_number);
        inputNumber = (EditText) view.findViewById(R.id.input_number);


        inputLayoutIfsc = (TextInputLayout) view.findViewById(R.id.input_layout_ifsc);
        inputIfsc = (EditText) view.findViewById(R.id.input_ifsc);

        inputLayoutMobile = (TextInputLayout) view.findViewById(R.id.input_layout_mobile);
        inputMobile = (EditText) view.findViewById(R.id.input_mobile);



        (view.findViewById(R.id.btn_validate)).setOnClickListener(this);

        (view.findViewById(R.id.btn_addbenef)).setOnClickListener(this);


        (view.findViewById(R.id.mdi_ifsc)).setOnClickListener(this);


        // Pre-fills the customer ID from the session. validateUserName still checks its length
        // before any request is sent.
        inputUserName.setText(session.getPrefEkoCustomerId());


        return view;
    }


    /**
     * Checks the trimmed customer ID. Empty text gets one message, one to nine characters get
     * another, and ten or more pass and clear the error. For example, "987654321" has nine
     * characters and fails with the second message.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                inputLayoutUsername.setError(getString(R.string.err_msg_usernamep));
                requestFocus(inputUserName);
                return false;
            } else {
                // Because the test is "at most 9", at least ten characters are needed to pass.
                if (inputUserName.getText().toString().trim().length() <= 9) {
                    inputLayoutUsername.setError(getString(R.string.err_v_msg_usernamep));
                    requestFocus(inputUserName);
                    return false;
                } else {
                    inputLayoutUsername.setErrorEnabled(false);
                }
            }

        } catch (Exception e) {
            // Any exception counts as a failed check, so the chain in onClick stops and no request
            // is sent.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Requires only a non-empty trimmed account holder name; the content is not checked.
     */
    public final boolean validateName() {
        try {
            if (inputName.getText().toString().trim().length() < 1) {
                inputLayoutName.setError(getString(R.string.err_msg_acount_name));
                requestFocus(inputName);
                return false;
            } else {
                inputLayoutName.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }


        return true;
    }

    /**
     * Requires only a non-empty trimmed account number, with no check on length or digits.
     */
    public final boolean validateNumber() {
        try {
            if (inputNumber.getText().toString().trim().length() < 1) {
                inputLayoutNumber.setError(getString(R.string.err_msg_acount_number));
                requestFocus(inputNumber);
                return false;
            } else {
                inputLayoutNumber.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }


        return true;
    }

    /**
     * Requires only a non-empty IFSC. It may be typed by hand or filled by picking a bank in the
     * dialog.
     */
    public final boolean validateifsc() {
        try {
            if (inputIfsc.getText().toString().trim().length() < 1) {
                inputLayoutIfsc.setError(getString(R.string.err_msg_ifsc_code));
                requestFocus(inputIfsc);
                return false;
            } else {
                inputLayoutIfsc.setErrorEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            return false;
        }


        return true;
    }



    /**
     * Applies the same rule as the customer ID: empty gives one message, and fewer than ten
     * trimmed characters give the length message.
     */
    public final boolean validateMobile() {
        try {
            if (inputMobile.getText().toString().trim().length() < 1) {
                inputLayoutMobile.setError(getString(R.string.err_msg_mobilep));
                requestFocus(inputMobile);
                return false;
            } else {
                if (inputMobile.getText().toString().trim().length() <= 9) {
                    inputLayoutMobile.setError(getString(R.string.err_v_msg_mobilep));
                    requestFocus(inputMobile);
                    return false;
                } else {
                    inputLayoutMobile.setErrorEnabled(false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }




    /**
     * Switches the keyboard to always visible only if the view actually accepted focus. This
     * overrides the hidden mode set in onCreate and onCreateView.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // The outer catch reports to Crashlytics. The inner per-button catches only print the
        // stack trace, so errors inside a case are not reported.
        try {
            switch (v.getId()) {

                case R.id.btn_addbenef:
                    try {
                        // The && chain stops at the first failing validator, so only that field
                        // shows its error and takes focus. Fields after it keep any earlier error
                        // state.
                        if (validateUserName() && validateName() && validateNumber() && validateifsc() && validateMobile()) {



                                // Sends the trimmed values together with whatever bank_id holds at
                                // this moment.
                                addBenef(inputUserName.getText().toString().trim(), inputName.getText().toString().trim(), inputNumber.getText().toString().trim(), inputIfsc.getText().toString().trim(), inputMobile.getText().toString().trim(), bank_id);
                                // The form is cleared right after the request is queued, before
                                // the reply arrives. The customer ID and bank_id are left as they
                                // are.
                                inputName.setText("");
                                inputNumber.setText("");
                                inputIfsc.setText("");
                                inputMobile.setText("");


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.btn_validate:

                    try {
                        if (validateUserName() && validateName() && validateNumber() && validateifsc() && validateMobile()) {


                            // This local confirmation dialog hides the progress-dialog field
                            // inside this case, so both click listeners below act on the
                            // confirmation dialog only.
                            final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText(getActivity().getResources().getString(R.string.title));
                            pDialog.setContentText(AppConfig.VALID_TEXT_EkO);
                            pDialog.setCancelText(getActivity().getResources().getString(R.string.no));
                            pDialog.setConfirmText(getActivity().getResources().getString(R.string.yes));
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    pDialog.dismissWithAnimation();

                                }
                            });

                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    pDialog.dismissWithAnimation();
                                    // Sends the fixed operator "166" and amount "1", with the IFSC
                                    // as FIELD1 and the account number as FIELD2, read from the
                                    // fields at the moment of confirmation.
                                    onValidateCall("166", "1", inputIfsc.getText().toString().trim(), inputNumber.getText().toString().trim());

                                }
                            });

                            pDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;




                case R.id.mdi_ifsc:
                    try {
                        // A new bank dialog is built and shown on every tap of the IFSC icon.
                        createCustomDialog(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Sends the add-beneficiary request only when the network check passes, and shows the progress
     * dialog first. The reply arrives in onStatus through requestListener.
     */
    public final void addBenef(String cid, String aname, String anumber, String ainfsc, String mobile, String bank_id) {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                // initializing progressbar Dialog
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                // The recipient ID joins account number and IFSC with an underscore. For example,
                // "1234567890" and "ABCD0123456" give "1234567890_ABCD0123456".
                String rid = anumber + "_" + ainfsc;
                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                stringMap.put(AppConfig.CUST_ID, cid);
                stringMap.put(AppConfig.RECIPIENT_NAME, aname);
                stringMap.put(AppConfig.RECIPIENT_MOBILE, mobile);
                stringMap.put(AppConfig.RECIPIENT_ID, rid);
                stringMap.put(AppConfig.BANK_ID, bank_id);
                stringMap.put(AppConfig.FORMAT, AppConfig.JSON);
                AddBenefRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.ADDRECEIPENT, stringMap);
            } else {
                // Without a network, only a warning is shown. The progress dialog was never
                // opened, so nothing needs hiding.
                SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetaalert.setTitleText(getString(R.string.oops));
                sweetaalert.setContentText(getString(R.string.network_conn));
                sweetaalert.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog first, then branches on the status. "0" shows a success dialog
     * whose OK button opens AddBeneMain with a slide transition and finishes the host activity.
     * Every other status, "ERROR" or not, shows the server message in a warning dialog.
     */
    @Override
    public void onStatus(String status, String message) {


        try {
            hideDialog();
            // A null status throws here and ends up in the catch below, after the progress dialog
            // has already been hidden.
            if (status.equals("0")) {
                SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                sweetaalert.setTitleText(getActivity().getResources().getString(R.string.success));
                sweetaalert.setContentText(message);
                sweetaalert.setConfirmText(getActivity().getResources().getString(R.string.ok));
                sweetaalert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        Intent in = new Intent(getActivity(), AddBeneMain.class);
                        getActivity().startActivity(in);
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        getActivity().finish();


                    }
                });
                sweetaalert.show();
            } else {
                if (status.equals("ERROR")) {
                    SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sweetaalert.setTitleText(getString(R.string.oops));
                    sweetaalert.setContentText(message);
                    sweetaalert.show();
                } else {
                    SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sweetaalert.setTitleText(getString(R.string.oops));
                    sweetaalert.setContentText(message);
                    sweetaalert.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the validation request through the recharge endpoint. Its reply arrives in onRecharge
     * through rechargeListener.
     */
    public final void onValidateCall(String op,String amount,String eko_id,String account_number) {


        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                // initializing progressbar Dialog
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                //OPERATOR AMOUNT FIELD1 FIELD2
                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // The MN field takes the customer ID from the session, not from the customer ID
                // input, so edits to that field do not change this request.
                stringMap.put(AppConfig.MN, session.getPrefEkoCustomerId());
                stringMap.put(AppConfig.OP, op);
                stringMap.put(AppConfig.AMT, amount);
                stringMap.put(AppConfig.FIELD1, eko_id);
                stringMap.put(AppConfig.FIELD2, account_number);
                stringMap.put(AppConfig.FORMAT, AppConfig.JSON);

                RechargeRequest.getInstance(getActivity()).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, stringMap);
            } else {
                SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetaalert.setTitleText(getString(R.string.oops));
                sweetaalert.setContentText(getString(R.string.network_conn));
                sweetaalert.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Hides the progress dialog, then reads the bean only when status is "RECHARGE" and a bean is
     * present. SUCCESS, PENDING and FAILED each store the returned balance in the session before
     * building their dialog.
     */
    @Override
    public void onRecharge(String status, String message, RechargeBean rechargeBean) {



        try{
            hideDialog();
            if (status.equals("RECHARGE")&&rechargeBean!=null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargeBean.getBalance());
                    // The remark is compared with the four-letter text "null", which is how an
                    // absent remark arrives here. That case shows an error dialog with the raw
                    // status and remark.
                    if (!rechargeBean.getRemark().equals("null")) {

                        String bank="";
                        // The remark must be JSON holding a "data" object. If parsing fails or
                        // "data" is missing, a JSONException goes to the catch and no dialog is
                        // shown.
                        JSONObject jmain = new JSONObject(rechargeBean.getRemark());
                        JSONObject data = jmain.getJSONObject("data");

                        // Each key is optional. A key that is present overwrites the matching form
                        // field, so a successful check leaves the form ready for the add button.
                        if (data.has("recipient_name")) {
                            inputName.setText(data.getString("recipient_name"));
                        }
                        if (data.has("account")) {
                            inputNumber.setText(data.getString("account"));
                        }
                        if (data.has("ifsc")) {
                            inputIfsc.setText(data.getString("ifsc"));

                        }

                        if (data.has("bank")) {
                            bank =  data.getString("bank");
                        }


                        // The title comes from CommonCustomDialog.errorCode for the bean's code.
                        // The lines in the content are separated by the text "<br/>".
                        SweetAlertDialog sSout1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        sSout1.setTitleText(CommonCustomDialog.errorCode(getActivity(), rechargeBean.getEc()));
                        // Values are read back from the form fields, so a key missing from the
                        // reply shows whatever the user had typed. The bank name is blank if
                        // "bank" was absent.
                        sSout1.setContentText("Bank : " +bank +" <br/> " +
                                "Name : " + inputName.getText().toString().trim() +" <br/> " +
                                "A/C No. : " + inputNumber.getText().toString().trim()+" <br/> " +
                                "IFSC : " + inputIfsc.getText().toString().trim());
                        sSout1.show();


                    } else {
                        SweetAlertDialog sSout = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        sSout.setTitleText(rechargeBean.getStatus());
                        sSout.setContentText(rechargeBean.getRemark());
                        sSout.show();
                    }
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    session.setBalance(rechargeBean.getBalance());
                    if (!rechargeBean.getRemark().equals("null")) {
                        JSONObject jmain = new JSONObject(rechargeBean.getRemark());
                        SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        sweetaalert.setTitleText(rechargeBean.getStatus());
                        sweetaalert.setContentText(jmain.getString("message"));
                        sweetaalert.show();
                    } else {
                        SweetAlertDialog sSout = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        sSout.setTitleText(rechargeBean.getStatus());
                        sSout.setContentText(rechargeBean.getRemark());
                        sSout.show();
                    }
                } else if (rechargeBean.getStatus().equals("FAILED")){
                    session.setBalance(rechargeBean.getBalance());
                    if (!rechargeBean.getRemark().equals("null")) {
                        JSONObject jmain = new JSONObject(rechargeBean.getRemark());
                        SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        sweetaalert.setTitleText(rechargeBean.getStatus());
                        sweetaalert.setContentText(jmain.getString("message"));
                        sweetaalert.show();
                    } else {
                        SweetAlertDialog sSout = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        sSout.setTitleText(rechargeBean.getStatus());
                        sSout.setContentText(rechargeBean.getRemark());
                        sSout.show();
                    }
                } else {
                    SweetAlertDialog sSout = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    sSout.setTitleText(rechargeBean.getStatus());
                    sSout.setContentText(rechargeBean.getRemark());
                    sSout.show();
                }
            } else {
                // Reached when the status is not "RECHARGE" or the bean is null. Both branches
                // show the message the same way.
                if (status.equals("ERROR")) {
                    SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sweetaalert.setTitleText(getString(R.string.oops));
                    sweetaalert.setContentText(message);
                    sweetaalert.show();
                } else {
                    SweetAlertDialog sweetaalert = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sweetaalert.setTitleText(getString(R.string.oops));
                    sweetaalert.setContentText(message);
                    sweetaalert.show();
                }
            }

        } catch (Exception e) {
            // Adds the bean's string form to the log so the failing reply can be seen in
            // Crashlytics.
            FirebaseCrashlytics.getInstance().log(TAG + "  " + String.valueOf(rechargeBean));
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }


    /**
     * Replaces ifsclist with a new list of bank names in the same order as EkoConstant.BANKIFSC,
     * so an index into the full list matches an index into that source. A null or empty source
     * gives an empty list.
     */
    public final void getBankArray() {

        ifsclist = new ArrayList<>();
        if (EkoConstant.BANKIFSC != null && EkoConstant.BANKIFSC.size() > 0) {
            for (int i = 0; i < EkoConstant.BANKIFSC.size(); i++) {
                ifsclist.add(i, EkoConstant.BANKIFSC.get(i).getBankname());
            }
        }
    }


    /**
     * Builds the bank picker each time it is called: a search field, a list of bank names and a
     * selected-IFSC label, shown in an AlertDialog.
     */
    public void createCustomDialog(Context context) {


        try {

            View subView = View.inflate(context, R.layout.abc_dialog, null);


            getBankArray();


            ifsc_select = (TextView) subView.findViewById(R.id.ifsc_select);

            lv = (ListView) subView.findViewById(R.id.banklist);

            // The first adapter is bound to the list object created by getBankArray just above.
            // The search watcher later swaps in new adapters over new lists.
            stringArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ifsclist);

            SEARCH_FIELD = (EditText) subView.findViewById(R.id.search_field);


            // On each text change the full name list is rebuilt, then filtered by case-insensitive
            // substring and shown through a fresh adapter. For example, typing "sb" keeps every
            // name containing "sb", "SB" or "Sb". Empty text shows the full list again.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // When user changed the SesarchText
                    if (cs.length() == 0) {
                        // Rebuilding from the source on every change lets deleted characters widen
                        // the results again, instead of filtering an already filtered list.
                        getBankArray();

                        lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ifsclist));
                    } else {
                        getBankArray();


                        ArrayList filterDataList = new ArrayList(ifsclist.size());
                        for (int i = 0; i < ifsclist.size(); i++) {
                            String data = ifsclist.get(i);
                            if (data.toLowerCase().contains(cs.toString().toLowerCase())) {
                                filterDataList.add(data);
                            }
                        }

                        // After this, ifsclist refers to the filtered list, which is what the
                        // visible adapter shows and what onItemClick indexes by position.
                        ifsclist.clear();


                        ifsclist = filterDataList;


                        lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ifsclist));


                    }
                    stringArrayAdapter.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });


            lv.setAdapter(stringArrayAdapter);


            // Takes the tapped name and copies the IFSC and bank ID of the first BANKIFSC entry
            // with that exact name into the form, the dialog label and bank_id. If two banks share
            // a name, the first one wins.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (EkoConstant.BANKIFSC != null && EkoConstant.BANKIFSC.size() > 0) {
                        for (int i = 0; i < EkoConstant.BANKIFSC.size(); i++) {
                            // position refers to the current ifsclist, which matches the filtered
                            // rows being shown. The lookup goes by name because filtered positions
                            // no longer match indexes in BANKIFSC.
                            if (EkoConstant.BANKIFSC.get(i).getBankname().equals(ifsclist.get(position))) {
                                inputIfsc.setText(EkoConstant.BANKIFSC.get(i).getIfsc());
                                ifsc_select.setText(EkoConstant.BANKIFSC.get(i).getIfsc());
                                bank_id = EkoConstant.BANKIFSC.get(i).getBank_id();
                                break;
                            }
                        }
                    }


                }
            });


            builder = new AlertDialog.Builder(context);

            builder.setView(subView);
            // Neither button does any work of its own, and AlertDialog closes the dialog on
            // either. A bank tapped before pressing Cancel stays applied, because the item click
            // already set the fields.
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });


            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * The isShowing guard keeps a second request from calling show on a dialog that is already
     * visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, so each callback can call it without tracking whether
     * a request opened the dialog.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
