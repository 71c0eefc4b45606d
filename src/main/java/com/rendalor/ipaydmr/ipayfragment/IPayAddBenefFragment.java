/*
 * Registers a new money-transfer beneficiary from a form with three fields: holder name, account
 * number and IFSC. Fields are checked live as the user types and checked fully again on button
 * taps. A search button opens a bank picker that turns a bank name into its IFSC. The picker uses
 * the shared IPayConstant.IPAY_BANKIFSC list, or requests it first by account number when that
 * list is empty. A validate button asks for confirmation, then sends an account check whose
 * successful reply fills in the holder name. The add button sends the registration. Every network
 * call shows one shared progress dialog, which the onStatus and onRecharge callbacks close before
 * handling the reply.
 */
package com.rendalor.ipaydmr.ipayfragment;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonCustomDialog;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ipaydmr.activity.IPayOTPActivity;
import com.rendalor.ipaydmr.activity.IPayTabsActivity;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayBankIFSCListRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayBeneficiaryRegistrationRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayValidateBenRequest;
import com.rendalor.ipaydmr.model.IPayBankListBean;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RechargeListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The fragment is its own callback for both request styles: RequestListener replies arrive in
 * onStatus, keyed by an app key, and RechargeListener replies arrive in onRecharge.
 */
public class IPayAddBenefFragment extends Fragment implements View.OnClickListener, RequestListener, RechargeListener {

    public static final String TAG = IPayAddBenefFragment.class.getSimpleName();

    /**
     * SEARCH_FIELD belongs to the bank picker, not the form; it is looked up again each time
     * createCustomDialog inflates a fresh picker layout.
     */
    public EditText inputName, inputNumber, inputIfsc, SEARCH_FIELD;
    /**
     * Each error label sits under its input and is shown or hidden only by the matching validate
     * method or by the text watcher.
     */
    public TextView ifsc_select, errorinputName, errorinputNumber, errorinputIfsc;
    public ImageView search;

    public SessionManager session;
    public ProgressDialog pDialog;
    public RequestListener requestListener;

    /**
     * Copied from AppConfig statics in onCreate; any of them may be null, so each is checked
     * before use when a TXN status arrives.
     */
    public BalUpdateListener custom_balUpdateListener, home_balUpdateListener, balUpdateListener_ipay,limit_UpdateListener;

    public View view;
    public RechargeListener rechargeListener;
    // operator code and amount sent when validating the beneficiary account
    public String _OP = "504", _AMT = "1";
    public ListView lv;
    /**
     * Holds bank names in the same order as IPayConstant.IPAY_BANKIFSC until the picker filters
     * it; after filtering it holds only the matches. Item click positions always index into this
     * list, not into the shared bank list.
     */
    public ArrayList<String> ifsclist;
    public ArrayAdapter<String> stringArrayAdapter;
    public AlertDialog.Builder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Keeps the keyboard closed when the screen opens; requestFocus later switches this to
        // always visible when a field fails validation.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Both listener fields point at this fragment, so the request classes call back into
        // onStatus and onRecharge here.
        this.requestListener = this;
        this.rechargeListener = this;
        this.custom_balUpdateListener = AppConfig.BALUPDATELISTENER_CUSTOMTAB;
        this.home_balUpdateListener = AppConfig.BALUPDATELISTENER;
        this.balUpdateListener_ipay=AppConfig.BALUPDATELISTENER_IPAY;
        this.limit_UpdateListener=AppConfig.BALUPDATELISTENER_LIMIT_IPAY;
        // Resets the shared IFSC value to a placeholder each time the fragment is created;
        // addBenef overwrites it with the submitted code just before sending.
        AppConfig.IFSC="IFSC";
        session = new SessionManager(getActivity());
        // One progress dialog is reused for every request. Because it cannot be cancelled, only
        // hideDialog closes it, so each request path that calls showDialog depends on a callback
        // arriving.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_ipay_createbene, container, false);
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coordinator);

        inputName = view.findViewById(R.id.input_name);
        errorinputName = view.findViewById(R.id.errorinputName);

        inputIfsc = view.findViewById(R.id.input_ifsc);
        search = view.findViewById(R.id.search);
        // The search icon is forced visible regardless of its layout default, so bank lookup is
        // always offered.
        search.setVisibility(View.VISIBLE);
        errorinputIfsc = view.findViewById(R.id.errorinputIfsc);

        inputNumber = view.findViewById(R.id.input_number);
        errorinputNumber = view.findViewById(R.id.errorinputNumber);

        // Each watcher stores the view it is attached to and switches on that view's id, so one
        // class serves all three fields.
        inputName.addTextChangedListener(new IPayAddBenefFragment.MyTextWatcher(inputName));
        inputNumber.addTextChangedListener(new IPayAddBenefFragment.MyTextWatcher(inputNumber));
        inputIfsc.addTextChangedListener(new IPayAddBenefFragment.MyTextWatcher(inputIfsc));

        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.btn_validate).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        return view;
    }

    /**
     * Passes when the trimmed name has at least one character. On failure it shows the error,
     * moves focus to the field and returns false. Any exception is reported and also counts as
     * invalid.
     */
    public final boolean validateName() {
        try {
            if (inputName.getText().toString().trim().length() < 1) {
                errorinputName.setText(getString(R.string.err_msg_rbl_acount_name));
                errorinputName.setVisibility(View.VISIBLE);
                requestFocus(inputName);
                return false;
            } else {
                errorinputName.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateNumber() {
        try {
            // An account number needs at least 5 characters after trimming: "1234" fails and
            // "12345" passes. Content is not checked, only length.
            if (inputNumber.getText().toString().trim().length() < 5) {
                errorinputNumber.setText(getString(R.string.err_msg_rbl_acount_number));
                errorinputNumber.setVisibility(View.VISIBLE);
                requestFocus(inputNumber);
                return false;
            } else {
                errorinputNumber.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateifsc() {
        try {
            // The IFSC only has to be non-empty here; its format is left to the server.
            if (inputIfsc.getText().toString().trim().length() < 1) {
                errorinputIfsc.setText(getString(R.string.err_msg_ifsc));
                errorinputIfsc.setVisibility(View.VISIBLE);
                requestFocus(inputIfsc);
                return false;
            } else {
                errorinputIfsc.setVisibility(View.GONE);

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
     * The keyboard is forced open only if the view actually took focus, so the user lands in the
     * failing field ready to type.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_add:
                    try {
                        // The && chain stops at the first failure, so only one error label and
                        // focus change appear per tap. With a short number and an empty name, only
                        // the number error shows. The beneficiary mobile sent is the current
                        // customer's number from the session.
                        if (validateNumber() && validateifsc() && validateName()) {
                            addBenef(inputName.getText().toString().trim(), session.getPrefIPayCustomer(), inputNumber.getText().toString().trim(), inputIfsc.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_validate:
                    try {
                        // Validation uses the same checks as add, then asks for confirmation
                        // before any request is sent; answering no just closes the alert.
                        if (validateNumber() && validateifsc() && validateName()) {
                            SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            DD.setTitleText(getActivity().getResources().getString(R.string.title));
                            DD.setContentText(AppConfig.IPAY_VALID_TEXT);
                            DD.setCancelText(getActivity().getResources().getString(R.string.no));
                            DD.setConfirmText(getActivity().getResources().getString(R.string.yes));
                            DD.showCancelButton(true);
                            DD.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            DD.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // Field values are read when the user confirms, not when the
                                    // alert opened. The request id is the current time in
                                    // milliseconds as a string, so taps at least one millisecond
                                    // apart get distinct ids.
                                    onValidateBeneCall(session.getPrefIPayCustomer(), _OP, _AMT, System.currentTimeMillis()+"", inputNumber.getText().toString().trim(), inputIfsc.getText().toString().trim());

                                }
                            });
                            DD.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.search:
                    try {
                        // Bank lookup needs a valid account number first. If the shared bank list
                        // is already non-empty, the picker opens at once. Otherwise loadbank
                        // fetches it, and the LOAD branch of onStatus opens the picker afterwards.
                        if (validateNumber()) {
                            if(IPayConstant.IPAY_BANKIFSC != null && IPayConstant.IPAY_BANKIFSC.size() > 0){
                                    createCustomDialog(getActivity());
                            }else {
                                loadbank(inputNumber.getText().toString().trim());
                            }
                        }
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
     * Gives live feedback without nagging. A non-empty field is validated on each change, but a
     * field cleared to empty has its error hidden rather than shown. The full check still runs
     * when a button is tapped.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        /**
         * The constructor is private, so watchers are only created inside this fragment, in
         * onCreateView.
         */
        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_name:
                        // Erasing the name hides its error instead of flagging it; an empty name
                        // is reported only by the add or validate buttons.
                        if(!inputName.getText().toString().trim().isEmpty() ){
                            validateName();}
                        else {
                            errorinputName.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.input_ifsc:
                        if(!inputIfsc.getText().toString().trim().isEmpty() ){
                            validateifsc();  }
                        else {
                            errorinputIfsc.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.input_number:
                        // Typing a number shorter than 5 characters shows the error and refocuses
                        // the field on every keystroke until it reaches the minimum length.
                        if(!inputNumber.getText().toString().trim().isEmpty() ){
                            validateNumber();
                        }
                        else {
                            errorinputNumber.setVisibility(View.GONE);
                        }

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);

            }
        }
    }

    /**
     * Sends the account check as a recharge-style request: mn is the customer mobile, field1 is
     * the account and field2 is the IFSC, with the user's API token and JSON format. The reply
     * goes to onRecharge, which closes the progress dialog. Without a network, only a warning
     * alert appears and no progress dialog is shown.
     */
    public final void onValidateBeneCall(String mn, String op, String amt,String reqId,String account,String ifsc) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN,session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mn);
                params.put(AppConfig.OP, op);
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.REQID,reqId);
                params.put(AppConfig.FIELD1,account);
                params.put(AppConfig.FIELD2,ifsc);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayValidateBenRequest.getInstance(getActivity()).serverRequest(rechargeListener, AppConfig.IPAY_RECHARGE_URL, params);
            } else {
                SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                DD.setTitleText(getString(R.string.oops));
                DD.setContentText(getString(R.string.network_conn));
                DD.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Refreshes the remitter's details after a successful account check. No progress dialog is
     * shown for this call, and its reply comes back through the request listener.
     */
    public final void QueryBeneficiaryList() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("mobile", session.getPrefIPayCustomer());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayRemitterDetailsRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.IPAY_REMITTER_DETAILS_URL, params);
            } else {
                SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                DD.setTitleText(getString(R.string.oops));
                DD.setContentText(getString(R.string.network_conn));
                DD.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRecharge(String code, String msg, RechargeBean rechargeBean) {
        try {
            // The progress dialog is closed before any branch, so it never stays up after a reply,
            // whatever the outcome.
            hideDialog();
            if (code.equals("RVB0") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    QueryBeneficiaryList();
                    // Setting the name triggers the name watcher, which validates the new text and
                    // hides any earlier name error.
                    inputName.setText(rechargeBean.getField1());
                    SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    DD.setTitleText(CommonCustomDialog.errorCode(getActivity(), rechargeBean.getEc()));
                    DD.setContentText(rechargeBean.getRemark());
                    DD.show();
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    DD.setTitleText(getString(R.string.Accepted));
                    DD.setContentText(rechargeBean.getRemark());
                    DD.show();
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    DD.setTitleText(CommonCustomDialog.errorCode(getActivity(), rechargeBean.getEc()));
                    DD.setContentText(rechargeBean.getRemark());
                    DD.show();
                } else {
                    SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    DD.setTitleText(CommonCustomDialog.errorCode(getActivity(), rechargeBean.getEc()));
                    DD.setContentText(rechargeBean.getRemark());
                    DD.show();
                }
            } else if (code.equals("ERROR")) {
                SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                DD.setTitleText(getString(R.string.oops));
                DD.setContentText(msg);
                DD.show();
            } else {
                SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                DD.setTitleText(getString(R.string.oops));
                DD.setContentText(msg);
                DD.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the bank and IFSC data for the given account number, sent as "account". The LOAD
     * reply then opens the picker, which reads IPayConstant.IPAY_BANKIFSC.
     */
    public final void loadbank(String id) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN,session.getUSER_API_TOKEN());
                params.put("account", id);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayBankIFSCListRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.IPAY_BANK_DETAILS_URL, params);
            } else {
                SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                DD.setTitleText(getString(R.string.oops));
                DD.setContentText(getString(R.string.network_conn));
                DD.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The IFSC is saved to AppConfig.IFSC before the request, so other screens can read the code
     * that was submitted. The remitter id comes from the session, and mn fills the beneficiary
     * mobile.
     */
    public final void addBenef(String name, String mn, String acccount, String ifsc) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                AppConfig.IFSC=ifsc;
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("remitter_id", session.getPref_IPAY_ID());
                params.put("benificiary_name",name);
                params.put("benificiary_mobile",mn);
                params.put("benificiary_account_no",acccount);
                params.put("benificiary_ifsc",ifsc);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayBeneficiaryRegistrationRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.IPAY_BENEFICIARY_REGISTER_URL, params);
            } else {
                SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                DD.setTitleText(getString(R.string.oops));
                DD.setContentText(getString(R.string.network_conn));
                DD.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String app_key, String result) {
        try {
            hideDialog();
            if (app_key.equals("ADD")) {
                // The form is cleared for every ADD reply before checking the result, so the
                // inputs are empty whether the flow goes to the tabs screen or the OTP screen.
                inputName.setText("");
                inputNumber.setText("");
                inputIfsc.setText("");
                // A result of "1" means the beneficiary was added with no further step. After the
                // user taps OK, the tabs screen opens and this activity finishes. Any other result
                // is passed to the OTP screen as the beneficiary id, together with an extra named
                // "false".
                if (result.equals("1")) {
                    SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    DD.setTitleText(getActivity().getResources().getString(R.string.success));
                    DD.setContentText("Beneficiary Added Successfully");
                    DD.setConfirmText(getActivity().getResources().getString(R.string.ok));
                    DD.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            startActivity(new Intent(getActivity(), IPayTabsActivity.class));
                            getActivity().finish();

                        }
                    });
                    DD.show();
                }

                else {
                    Intent intent= new Intent(getActivity(), IPayOTPActivity.class);
                    intent.putExtra("beneficiary_id",result);
                    intent.putExtra("false","false");
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }

            }

            else if (app_key.equals("TXN")) {
                // The same arguments go to each balance or limit listener that is set; unset ones
                // are skipped, so missing listeners cause no error.
                if(limit_UpdateListener!=null){
                limit_UpdateListener.onUpdate(session,null,"1","2");}
                if(balUpdateListener_ipay!=null){
                    balUpdateListener_ipay.onUpdate(session,null,"1","2");}
                if (custom_balUpdateListener!=null) {
                custom_balUpdateListener.onUpdate(session, null, "1", "2");}
                if(home_balUpdateListener!=null){
                    home_balUpdateListener.onUpdate(session,null,"1","2");}


            }   else if (app_key.equals("LOAD")) {
                // The number is checked again because the user may have edited it while the bank
                // request was running; if it is now invalid, the picker stays closed.
                if (validateNumber()) {
                createCustomDialog(getActivity());}
            } else {
                SweetAlertDialog DD = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                DD.setTitleText(getString(R.string.oops));
                DD.setContentText(result);
                DD.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a new name list on every call, so earlier filtering never carries over. If the shared
     * bank list is null or empty, the result is an empty list.
     */
    public final void getBankArray() {

        ifsclist = new ArrayList<>();
        if (IPayConstant.IPAY_BANKIFSC != null && IPayConstant.IPAY_BANKIFSC.size() > 0) {
            for (int i = 0; i < IPayConstant.IPAY_BANKIFSC.size(); i++) {
                ifsclist.add(i, IPayConstant.IPAY_BANKIFSC.get(i).getBank_name());
            }
        }
    }

    /**
     * Builds the bank picker: a search box, a list of bank names and Done/Cancel buttons. Typing
     * filters the names. Tapping a name finds the matching bank entry and writes its IFSC into the
     * form.
     */
    public void createCustomDialog(Context context) {
        try {
            View li = View.inflate(context, R.layout.abc_dialog, null);
            getBankArray();

             ifsc_select = li.findViewById(R.id.ifsc_select);
             lv = li.findViewById(R.id.banklist);

            stringArrayAdapter
                    = new ArrayAdapter<String>(
                    context,
                    android.R.layout.simple_list_item_1, ifsclist);

            SEARCH_FIELD = li.findViewById(R.id.search_field);

            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // An empty query restores every name. Otherwise the full list is rebuilt and
                    // filtered by case-insensitive substring match, so the query "ab" keeps "XABY"
                    // and drops "Xyz". The list view gets a new adapter each time.
                    if (charSequence.length() == 0) {
                        getBankArray();
                        lv.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, ifsclist));

                    } else {
                        getBankArray();
                        ArrayList<String> tempList = new ArrayList<String>(ifsclist.size());

                        for (int k = 0; k < ifsclist.size(); k++) {
                            String selectedCountyName = ifsclist.get(k);
                            if (selectedCountyName.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                tempList.add(selectedCountyName);
                            }
                        }

                        ifsclist.clear();
                        // ifsclist now points at the filtered names, so a tap at position i refers
                        // to the row the user sees.
                        ifsclist = tempList;
                        lv.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, ifsclist));
                    }
                    stringArrayAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            lv.setAdapter(stringArrayAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (IPayConstant.IPAY_BANKIFSC != null && IPayConstant.IPAY_BANKIFSC.size() > 0) {
                        for (int j = 0; j < IPayConstant.IPAY_BANKIFSC.size(); j++) {
                            // The tapped name is matched back to the shared bank list by exact
                            // name, and the first match wins. If two entries share a name, the
                            // IFSC of the earlier one is used.
                            if (IPayConstant.IPAY_BANKIFSC.get(j).getBank_name().equals(ifsclist.get(i))) {
                                // Writing the IFSC into the form runs the IFSC watcher, which
                                // hides a visible IFSC error; the label in the picker echoes the
                                // choice.
                                inputIfsc.setText(IPayConstant.IPAY_BANKIFSC.get(j).getBranch_ifsc());
                                ifsc_select.setText(IPayConstant.IPAY_BANKIFSC.get(j).getBranch_ifsc());

                                break;
                            }
                        }
                    }
                }
            });

            builder = new AlertDialog.Builder(context);
            builder.setView(li);

            // Neither button does anything beyond closing the picker. The IFSC is already applied
            // when an item is tapped, so Cancel does not undo a selection.
            builder.setPositiveButton("Done",

                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing guard prevents a second show when two requests start back to back.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Callbacks call this on every reply, including replies to requests that never showed the
     * dialog, so the guard keeps those calls harmless.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
