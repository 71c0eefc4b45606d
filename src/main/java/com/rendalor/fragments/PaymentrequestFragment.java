/*
 * Collects a payment request (amount, info, payment mode, bank and an optional slip image) and
 * sends it to the server. onCreate prepares the shared session, helper and progress dialog, and
 * onCreateView wires the form and fills the mode and bank spinners, either by fetching them from
 * the server or straight from the Constant lists, depending on the AppConfig flags. All three
 * server calls pass this fragment as the listener, so every reply comes back through onStatus as a
 * status string. onStatus then fills a spinner ("MODE", "BANK"), resets the form ("PAY") or shows
 * a warning. The slip button validates the form, checks permissions and starts the crop activity.
 * The cropped image is kept in bitmap_slip until payment() encodes it as Base64 JPEG text.
 */
package com.rendalor.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.Common;
import com.rendalor.config.CommonsObjects;
import com.rendalor.cropper.CropImage;
import com.rendalor.cropper.CropImageView;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.BankListRequest;
import com.rendalor.requestmanager.PaymentModeRequest;
import com.rendalor.requestmanager.PaymentRequestRequest;
import com.rendalor.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Fragment that acts as its own click listener for the two buttons and as the RequestListener for
 * its server calls.
 */
public class PaymentrequestFragment extends Fragment implements View.OnClickListener, RequestListener {
    /**
     * Also written to the Crashlytics log when image encoding fails.
     */
    public static final String TAG = PaymentrequestFragment.class.getSimpleName();
    public View view;
    public LinearLayout dmr_view;
    public RadioGroup radiogroupdmr;
    public EditText inputAmount, inputInfo;
    public TextView errorinputAmount, errorinputInfo;
    public Spinner payment, bank;
    public Common common;
    public ImageView slipfront;
    public SessionManager session;
    public ProgressDialog pDialog;
    public ArrayList<String> modelist;
    public ArrayList<String> bankmodelist;
    /**
     * Stays null until the payment spinner first reports a selection; if validatePayment runs
     * before that, its equals call throws, is caught, and the check returns false.
     */
    public String paymentmode = null;
    public String bankmode = null;
    /**
     * Payment mode id looked up from the selected spinner text; validatePaymentID rejects it while
     * it is null or empty.
     */
    public String ID = "";
    /**
     * Left empty when the bank placeholder is selected, and sent to the server as it is.
     */
    public String bankid = "";
    /**
     * Placeholder text put at index 0 of modelist by loadMode.
     */
    public String respoperator = "Select PaymentMode";
    /**
     * Placeholder at index 0 of bankmodelist; selecting it clears bankid.
     */
    public String bankrespoperator = "Select Bank";
    /**
     * Set in onCreate and again in onAttach; loadMode and loadBank do nothing while it is null.
     */
    public Activity mActivity = null;
    public Context CONTEXT;
    /**
     * Points to this fragment, so every request it starts reports back to onStatus.
     */
    public RequestListener requestListener;
    /**
     * Null means no slip was picked, in which case payment() sends an empty "slip" value.
     */
    public Bitmap bitmap_slip = null;
    /**
     * Wallet type, either "main" or "dmr"; it filters which banks loadBank shows and is sent as
     * the request's TYPE.
     */
    public String type = "main";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens; requestFocus switches it back to
        // visible when a validation fails.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        requestListener = PaymentrequestFragment.this;
        CONTEXT = getActivity();
        mActivity = getActivity();
        session = new SessionManager(getActivity());
        common = new Common(getActivity());
        // One non-cancelable dialog is shared by all requests: showDialog and hideDialog only
        // toggle it, so overlapping requests reuse the same dialog.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_payment_request, container, false);
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coordinator);
        inputAmount = view.findViewById(R.id.input_amount);
        errorinputAmount = view.findViewById(R.id.errorinputAmount);
        inputInfo = view.findViewById(R.id.input_info);
        errorinputInfo = view.findViewById(R.id.errorinputInfo);
        Button btn_payment_request = view.findViewById(R.id.btn_payment_request);
        payment = view.findViewById(R.id.select_paymentmode);
        bank = view.findViewById(R.id.select_bank);
        // When the flag is set, the list is fetched and filled later from onStatus("MODE");
        // otherwise the spinner is built at once from Constant.PAYMENTMODE.
        if (AppConfig.PAYMENT_MODE)
            getPaymentMode();
        else
            loadMode();
        // Same choice for banks: a server fetch answered by onStatus("BANK"), or a direct build
        // filtered by the current type.
        if (AppConfig.BANK_ID_MODE)
            loadBankId();
        else
            loadBank(type);
        dmr_view = view.findViewById(R.id.dmr_view);
        radiogroupdmr = view.findViewById(R.id.radiogroupdmr);
        // The wallet choice is shown only when the session value is exactly "true"; otherwise type
        // stays "main" for the whole screen.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr_view.setVisibility(View.VISIBLE);
            radiogroupdmr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radiogroup, int i) {
                    // An unrecognised id leaves type as it was, but the bank list is rebuilt in
                    // every case so it matches the chosen wallet.
                    switch (i) {
                        case R.id.main:
                            type = "main";
                            break;
                        case R.id.dmr:
                            type = "dmr";
                            break;
                    }
                    loadBank(type);
                }
            });
        }

        payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> spinner, View container, int position, long id) {
                try {
                    // The mode id is looked up from the display text; while modelist is still null
                    // no list has been loaded, so ID keeps its previous value.
                    paymentmode = payment.getSelectedItem().toString();
                    if (modelist != null)
                        ID = common.paymentMode(getActivity(), paymentmode);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });
        bank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> spinner, View container, int position, long id) {
                try {
                    bankmode = bank.getSelectedItem().toString();
                    // A null list or the placeholder entry clears bankid; any other name is mapped
                    // to its id through common.bankMode.
                    if ((bankmodelist != null) && !bankmode.equals(bankrespoperator)) {
                        bankid = common.bankMode(mActivity, bankmode);
                    } else
                        bankid = "";

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });
        Button btn_slip = view.findViewById(R.id.btn_slip);
        btn_slip.setOnClickListener(this);
        slipfront = view.findViewById(R.id.slip_img);
        // The slip preview stays hidden until a crop succeeds in onActivityResult.
        slipfront.setVisibility(View.GONE);
        btn_payment_request.setOnClickListener(this);
        // Each watcher re-validates its own field as the user types; see MyTextWatcher.
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));
        inputInfo.addTextChangedListener(new MyTextWatcher(inputInfo));
        return view;
    }

    /**
     * Shows a warning and returns false when the sentinel entry is selected; any exception,
     * including a null paymentmode, also yields false.
     */
    public final boolean validatePayment() {
        try {
            if (paymentmode.equals("--Select PaymentMode--")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(mActivity.getResources().getString(R.string.oops));
                pDialog.setContentText(mActivity.getResources().getString(R.string.select_payment));
                pDialog.show();
                return false;
            } else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fails with a warning while no payment mode id has been resolved from the spinner.
     */
    public final boolean validatePaymentID() {
        try {
            if (ID == null || ID.equals("")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(mActivity.getResources().getString(R.string.oops));
                pDialog.setContentText(mActivity.getResources().getString(R.string.select_payment_id));
                pDialog.show();
                return false;
            } else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only checks that the trimmed amount is not empty, so "  " fails but "abc" passes; an
     * exception here falls through and returns true.
     */
    public final boolean validateAmount() {
        try {
            String amount = inputAmount.getText().toString().trim();
            if (amount.length() < 1) {
                errorinputAmount.setText(getString(R.string.err_msg_amount));
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            } else {
                errorinputAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Same rule as validateAmount, applied to the info field and its error label.
     */
    public final boolean validateInfo() {
        try {
            String info = inputInfo.getText().toString().trim();
            if (info.length() < 1) {
                errorinputInfo.setText(getString(R.string.err_v_msg_info));
                errorinputInfo.setVisibility(View.VISIBLE);
                requestFocus(inputInfo);
                return false;
            } else {
                errorinputInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * The keyboard is only forced visible when the view actually takes focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_payment_request:
                    try {

                        // The checks short-circuit in this order, so only the first failing one
                        // shows its message; with both amount and info empty, only the amount
                        // error appears.
                        if (validatePayment() && validatePaymentID() && validateAmount() && validateInfo()) {
                            // Values are trimmed again here, and the current bankid and ID are
                            // read at click time, so they reflect the latest spinner selections.
                            payment(bankid, inputAmount.getText().toString().trim(), inputInfo.getText().toString().trim(), ID, bitmap_slip);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.btn_slip:
                    try {

                        // The same form checks gate the slip picker, and the permission check runs
                        // last, so a permission prompt only appears once the form is valid.
                        if (validatePayment() && validatePaymentID() && validateAmount() && validateInfo() && checkPhonePermission()) {
                            CropImage.ActivityBuilder activityBuilder = CropImage.activity(null);
                            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
                            // Starting the crop with this fragment routes its result to this
                            // fragment's onActivityResult.
                            activityBuilder.start(CONTEXT, this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Fetches payment modes from the server; the reply arrives in onStatus, which closes the
     * progress dialog.
     */
    public void getPaymentMode() {
        try {
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {
                pDialog.setMessage("Please wait Loading.....");
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                PaymentModeRequest.getInstance(mActivity).serverRequest(requestListener, AppConfig.PAYMENTMODES_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the request parameters and sends them; the outcome is handled in onStatus, which
     * hides the progress dialog first.
     */
    public final void payment(String bankId, String amount, String info, String paymentid, Bitmap bitmap_slip) {
        try {
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                String slip;
                // Encoding happens on the calling thread just before the request, so a large slip
                // delays the send.
                if (bitmap_slip != null)
                    slip = getStringImage(bitmap_slip);
                else
                    slip = "";
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.AMT, amount);
                params.put(AppConfig.PAYMENTMODEID, paymentid);
                params.put(AppConfig.BANKID, bankId);
                // Reads the field rather than a parameter, so the wallet chosen on the radio group
                // is what gets sent.
                params.put(AppConfig.TYPE, type);
                params.put(AppConfig.PAYMENTINFO, info);
                // The key is a literal here, unlike the AppConfig keys used for the other fields.
                params.put("slip", slip);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                PaymentRequestRequest.getInstance(mActivity).serverRequest(requestListener, AppConfig.PAYMENTREQUEST_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fetches the bank list; the reply is handled in onStatus under "BANK".
     */
    public final void loadBankId() {
        try {
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                BankListRequest.getInstance(mActivity).serverRequest(requestListener, AppConfig.BANK_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Dispatches on the status string from the request classes; every branch first closes the
     * progress dialog.
     */
    @Override
    public void onStatus(String status, String status_msg) {
        try {
            hideDialog();
            if (status.equals("PAY")) {
                // The listener is notified with null arguments after a successful payment.
                if (AppConfig.DELETELISTENER != null) {
                    AppConfig.DELETELISTENER.onDelete(null, null, null);
                }
                SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(getString(R.string.success));
                pDialog.setContentText(status_msg);
                pDialog.show();
                // Clearing the fields also fires MyTextWatcher, which hides the error labels for
                // empty text instead of showing them.
                inputAmount.setText("");
                inputInfo.setText("");
                // Rebuilding both spinners puts them back on their placeholder entries, ready for
                // a new request.
                loadMode();
                loadBank(type);
                slipfront.setImageDrawable(getResources().getDrawable(R.drawable.ic_transparent));
                slipfront.setVisibility(View.GONE);
                // Dropping the bitmap makes the next request send an empty slip unless a new one
                // is cropped.
                bitmap_slip = null;
            } else if (status.equals("MODE")) {
                // Clearing the flag means later views build the list from Constant.PAYMENTMODE
                // without fetching it again.
                AppConfig.PAYMENT_MODE = false;
                loadMode();
            } else if (status.equals("BANK")) {
                // Clearing the flag means later views build the bank list from Constant.BANK
                // without fetching it again.
                AppConfig.BANK_ID_MODE = false;
                loadBank(type);
            } else if (status.equals("FAILED")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(status_msg);
                pDialog.show();
            } else if (status.equals("ELSE")) {
            } else if (status.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(status_msg);
                pDialog.show();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(status_msg);
                pDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the shared dialog only if it is not already visible, so repeated calls do not stack.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a visible dialog, so calling it for a reply that arrives twice has no effect.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds the payment spinner as the placeholder followed by each mode in order, where count is
     * always i + 1; three modes give four entries. A null or empty list leaves the current adapter
     * unchanged.
     */
    public final void loadMode() {
        try {
            if (mActivity != null) {
                if (Constant.PAYMENTMODE != null && Constant.PAYMENTMODE.size() > 0) {
                    modelist = new ArrayList<String>();
                    modelist.add(0, respoperator);
                    for (int count = 1, i = 0; i < Constant.PAYMENTMODE.size(); i++, count++) {
                        modelist.add(count, Constant.PAYMENTMODE.get(i).getPaymentmode());
                    }
                    ArrayAdapter<String> spinnerPaymentModeAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, modelist);
                    spinnerPaymentModeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    payment.setAdapter(spinnerPaymentModeAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the bank spinner from the banks whose wallet type equals walletType; count only
     * advances on a match. For banks [A main, B dmr, C main] and "main" the list is [Select Bank,
     * A, C].
     */
    public final void loadBank(String walletType) {
        try {
            if (mActivity != null) {
                if (Constant.BANK != null && Constant.BANK.size() > 0) {
                    bankmodelist = new ArrayList<String>();
                    bankmodelist.add(0, bankrespoperator);
                    for (int count = 1, i = 0; i < Constant.BANK.size(); i++) {
                        // The comparison is case-sensitive and exact, so the stored wallet type
                        // must match "main" or "dmr" as written.
                        if (Constant.BANK.get(i).getWallettype().equals(walletType)) {
                            bankmodelist.add(count, Constant.BANK.get(i).getBankname());
                            count++;
                        }
                    }
                    ArrayAdapter<String> spinnerBankModeAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, bankmodelist);
                    spinnerBankModeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    bank.setAdapter(spinnerBankModeAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Refreshes mActivity from the context the fragment is attached to, before onCreate runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Below Android M it always returns true. Otherwise a missing storage or camera permission
     * shows a toast, requests both under code 1 and returns false, so the user must press the slip
     * button again after granting.
     */
    public final boolean checkPhonePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    return false;
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), getString(R.string.sd), Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Only crop results are handled; the image is shown first and the bitmap is then read back
     * from the ImageView's drawable.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataPR) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(dataPR);
            if (resultCode == Activity.RESULT_OK) {
                slipfront.setVisibility(View.VISIBLE);
                slipfront.setImageURI(result.getUri());
                // The cast relies on setImageURI having produced a BitmapDrawable; a failure here
                // is not caught in this method.
                BitmapDrawable drawable = (BitmapDrawable) slipfront.getDrawable();
                bitmap_slip = drawable.getBitmap();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop error is appended directly to the localized message.
                Toast.makeText(getActivity(), getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request code used by checkPhonePermission; nothing is started here, so
        // cropping waits for the next button press.
        if (requestCode == 1) {
            try {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                for (int i = 0, len = permissions.length; i < len; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Compresses to JPEG at quality 80 and encodes it as Base64 with NO_WRAP, so the result is one
     * line without breaks. A null bitmap or any failure yields "".
     */
    public String getStringImage(Bitmap bitmap) {
        String encodedImage = "";
        try {
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return encodedImage;
    }

    /**
     * Re-validates a field after each edit, but an empty field just hides its error; the
     * "required" message only appears on a button press.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        /**
         * The view is kept so afterTextChanged can tell by id which field changed.
         */
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @SuppressLint("NonConstantResourceId")
        public void afterTextChanged(Editable s) {
            try {
                switch (view.getId()) {
                    case R.id.input_amount:
                        // A non-empty amount always passes validateAmount, so this branch
                        // effectively hides an error left from an earlier failed submit.
                        if (!inputAmount.getText().toString().trim().isEmpty())
                            validateAmount();
                        else
                            errorinputAmount.setVisibility(View.GONE);
                        break;
                    case R.id.input_info:
                        if (!inputInfo.getText().toString().trim().isEmpty())
                            validateInfo();
                        else
                            errorinputInfo.setVisibility(View.GONE);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
