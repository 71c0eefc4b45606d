/*
 * A fragment form that collects a customer value, an account holder name, an account number and an
 * IFSC, validates them, and sends an add-beneficiary request through AddBenefRequest. The fragment
 * itself is the RequestListener, so results arrive in onStatus. The IFSC can be typed, or picked
 * from a searchable dialog that lists bank names from Constant.BANKIFSC; picking a name writes the
 * matching code into the field. addBenef stores the submitted IFSC in the shared AppConfig.IFSC,
 * which onCreate resets to "IFSC". A "0" status opens SPOTCActivity and finishes the host
 * activity, while any other status shows a warning with the returned text.
 */
package com.rendalor.spdmr.dmrfragments;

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
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.spdmr.sprequestdmr.AddBenefRequest;
import com.rendalor.spdmr.sptransfer.SPOTCActivity;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AddBenefFragment extends Fragment implements View.OnClickListener, RequestListener {

    public static final String TAG = AddBenefFragment.class.getSimpleName();
    /**
     * Set to this fragment in onCreate and passed to AddBenefRequest, so the server result comes
     * back to onStatus.
     */
    public RequestListener requestListener;
    public View view;

    public SessionManager session;
    /**
     * A single progress dialog shared by addBenef and onStatus; it is non-cancelable, so it stays
     * up until onStatus hides it.
     */
    public ProgressDialog pDialog;

    public TextInputLayout inputLayoutUsername, inputLayoutName, inputLayoutNumber, inputLayoutIfsc;
    public EditText inputUserName, inputName, inputNumber, inputIfsc;

    /**
     * Bank names rebuilt by getBankArray and replaced by the filtered list while searching; item
     * clicks index into it, so it must match the list currently shown.
     */
    public ArrayList<String> ifsclist;

    public TextView ifsc_select;

    public AlertDialog.Builder builder;

    public ListView lv;

    public EditText SEARCH_FIELD;
    public ArrayAdapter<String> stringArrayAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens; requestFocus switches it to
        // visible only when validation fails.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        requestListener = this;
        // Resets the shared static to the placeholder "IFSC" on every creation; addBenef
        // overwrites it with the code being submitted.
        AppConfig.IFSC = "IFSC";
        session = new SessionManager(getActivity());

        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_spaddbenef, container, false);
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coordinator);
        inputLayoutUsername = view.findViewById(R.id.input_layout_username);
        inputUserName = view.findViewById(R.id.input_username);
        inputLayoutName = view.findViewById(R.id.input_layout_name);
        inputName = view.findViewById(R.id.input_name);
        inputLayoutNumber = view.findViewById(R.id.input_layout_number);
        inputNumber = view.findViewById(R.id.input_number);
        inputLayoutIfsc = view.findViewById(R.id.input_layout_ifsc);
        inputIfsc = view.findViewById(R.id.input_ifsc);
        view.findViewById(R.id.btn_addbenef).setOnClickListener(this);
        view.findViewById(R.id.mdi_ifsc).setOnClickListener(this);

        // The customer field is prefilled from the session and is not cleared after submitting.
        inputUserName.setText(session.getPrefCustomer());
        return view;
    }

    /**
     * After trimming, empty input gets one error and 1 to 9 characters get another, so at least 10
     * characters are needed; for example "98765" (5) fails with the second error.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                inputLayoutUsername.setError(getString(R.string.err_msg_usernamep));
                requestFocus(inputUserName);
                return false;
            } else if (inputUserName.getText().toString().trim().length() <= 9) {
                inputLayoutUsername.setError(getString(R.string.err_v_msg_usernamep));
                requestFocus(inputUserName);
                return false;
            } else {
                // Turning the error off removes any message left from an earlier failed attempt.
                inputLayoutUsername.setErrorEnabled(false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only checks that the trimmed name is not empty; there is no check on length or characters.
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only checks for a non-empty value; there is no digit or length check.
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Accepts any non-empty text, whether it was typed or filled in by the bank picker.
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The keyboard is shown only when the view actually takes focus.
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
                case R.id.btn_addbenef:
                    try {
                        // The && chain stops at the first invalid field, so only that field shows
                        // an error and takes focus.
                        if (validateUserName() && validateName() && validateNumber() && validateifsc()) {
                            addBenef(inputUserName.getText().toString().trim(), inputName.getText().toString().trim(), inputNumber.getText().toString().trim(),
                                    inputIfsc.getText().toString().trim());
                            // Clears the entry fields right after the request is sent, before the
                            // result arrives; the customer field keeps its value for the next
                            // entry.
                            inputName.setText("");
                            inputNumber.setText("");
                            inputIfsc.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Opens a new bank picker dialog on each tap.
                case R.id.mdi_ifsc:
                    try {
                        createCustomDialog(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Method to perform add beneficiary
     */
    public final void addBenef(String username, String name, String accountnumber, String ifsc) {
        try {
            // When offline, only a warning is shown, and no request or progress dialog is started.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                // Saved before the request so the shared static holds the code that was just
                // submitted.
                AppConfig.IFSC = ifsc;
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> parameters = new HashMap<>();
                parameters.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // "d" followed by the current epoch milliseconds, so each request carries a
                // different session value.
                parameters.put(AppConfig.SESSION, "d" + System.currentTimeMillis());
                parameters.put(AppConfig.NUMBER, username);
                parameters.put(AppConfig.BENACCOUNTNUMBER, accountnumber);
                // The nickname and mobile fields are always sent empty from this form.
                parameters.put(AppConfig.BENNICK, "");
                parameters.put(AppConfig.BENIFSC, ifsc);
                parameters.put(AppConfig.BENNAME, name);
                parameters.put(AppConfig.BENMOBILE, "");
                parameters.put(AppConfig.FORMAT, AppConfig.JSON);
                // The progress dialog stays up until AddBenefRequest calls onStatus on this
                // fragment.
                AddBenefRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.ADDBENEFICIARY_URL, parameters);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onStatus(String message, String type) {
        try {
            // Hidden first, so the progress dialog closes whatever the outcome.
            hideDialog();
            // "0" is the only success case; type is passed on as the OTC_CODE extra. A null
            // message throws here and is caught below.
            if (message.equals("0")) {
                Intent intent = new Intent(getActivity(), SPOTCActivity.class);
                intent.putExtra(AppConfig.OTC_CODE, type);
                intent.putExtra(AppConfig.CUST, session.getPrefCustomer());
                // AppConfig.IFSC is used as the extra key, so after addBenef the key is the
                // submitted code itself, mapped to an empty value.
                intent.putExtra(AppConfig.IFSC, "");
                startActivity(intent);
                // Finishes the host activity, so going back from SPOTCActivity does not return to
                // this form.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (message.equals("FAILED")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(type);
                sweetAlertDialog.show();
            } else if (message.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(type);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(type);
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list from scratch on every call; a null or empty Constant.BANKIFSC gives an
     * empty list, and add(i, ...) keeps the source order.
     */
    public final void getBankArray() {
        ifsclist = new ArrayList<String>();
        if (Constant.BANKIFSC != null && Constant.BANKIFSC.size() > 0) {
            for (int i = 0; i < Constant.BANKIFSC.size(); i++) {
                ifsclist.add(i, Constant.BANKIFSC.get(i).getBankname());
            }
        }
    }

    /**
     * Each call inflates and shows a fresh dialog; the chosen IFSC is written into inputIfsc as
     * soon as a row is tapped.
     */
    public void createCustomDialog(Context context) {
        try {
            View view = View.inflate(context, R.layout.abc_dialog, null);
            getBankArray();
            ifsc_select = view.findViewById(R.id.ifsc_select);
            lv = view.findViewById(R.id.banklist);
            // Wraps the list as it is at this moment; searching later gives the ListView new
            // adapters over new lists.
            stringArrayAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_list_item_1, ifsclist);
            SEARCH_FIELD = view.findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // An empty query restores the full bank list.
                    if (s.length() == 0) {
                        getBankArray();
                        lv.setAdapter(new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_list_item_1, ifsclist));
                    } else {
                        // Rebuilds the full list before filtering, so a shorter query also
                        // searches every bank; with "State Bank" and "Axis Bank", typing "ax"
                        // leaves only Axis, and deleting back to "a" shows both again.
                        getBankArray();
                        ArrayList<String> lv_items_filtered = new ArrayList<String>(ifsclist.size());
                        for (int i = 0; i < ifsclist.size(); i++) {
                            String name = ifsclist.get(i);
                            // A case-insensitive substring match using lower case in the default
                            // locale.
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                                lv_items_filtered.add(name);
                            }
                        }
                        // Clears only the freshly built full list; the filtered list is a separate
                        // ArrayList and is kept as the new ifsclist.
                        ifsclist.clear();
                        ifsclist = lv_items_filtered;
                        lv.setAdapter(new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_list_item_1, ifsclist));
                    }
                    stringArrayAdapter.notifyDataSetChanged();
                }
            });
            lv.setAdapter(stringArrayAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Maps the tapped name back to its code using the first bank with an equal
                    // name, so for duplicate names the first entry's code wins.
                    if (Constant.BANKIFSC != null && Constant.BANKIFSC.size() > 0) {
                        for (int j = 0; j < Constant.BANKIFSC.size(); j++) {
                            if (Constant.BANKIFSC.get(j).getBankname().equals(ifsclist.get(position))) {
                                inputIfsc.setText(Constant.BANKIFSC.get(j).getIfsc());
                                ifsc_select.setText(Constant.BANKIFSC.get(j).getIfsc());
                                break;
                            }
                        }
                    }
                }
            });
            builder = new AlertDialog.Builder(context);
            builder.setView(view);
            // Both buttons only close the dialog; the code was already copied into the field when
            // the row was tapped.
            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The guard avoids calling show on a dialog that is already visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses only when showing, so onStatus can call this on every result.
     */
    public final void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
