/*
 * Lets a logged-in user create a downline account: the user picks a role the session allows, a
 * package id is resolved, the contact and tax fields are validated, and the data is sent to the
 * server. onCreate builds the allowed roles from session flags into the shared Constant.ROLE,
 * fills the role spinner and wires the listeners. Picking a role either takes a package id stored
 * in the session or fetches packages and shows a second spinner. Those listeners leave their
 * result in the role and id fields, which the Add button's validation chain reads before addUser
 * posts. Server replies arrive in onStatus, keyed by a status string, which closes the progress
 * dialog and then refreshes the spinners or shows an alert.
 */
package com.rendalor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.rendalor.model.PackageBean;
import com.rendalor.model.RoleTypeBean;
import com.rendalor.requestmanager.CreateUserRequest;
import com.rendalor.requestmanager.PackagesRequest;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is both the click listener for the Add button and the RequestListener handed to
 * both request singletons, so package replies and create replies both come back through onStatus.
 */
public class CreateUserActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    //Defining a Constant String Field
    public static final String TAG = CreateUserActivity.class.getSimpleName();
    public EditText inputMobile, inputFirst, inputEmail, inputGST, inputpincode, inputAddress;
    public TextView errorinputMobile, errorinputFirst, errorinputEmail, errorinputGST, errorinputpincode, errorinputAddress;
    public Toolbar toolbar;
    public ProgressDialog pDialog;
    public Context CONTEXT;

    public SessionManager session;
    /**
     * Role code sent as the role parameter. The role spinner sets it to a code such as "MDealer",
     * or clears it to "" when the placeholder is chosen or the role list is empty; before any
     * selection it holds "Vendor".
     */
    public String role = "Vendor";
    public Spinner roletype,packages;
    /**
     * Placeholder shown at index 0 of the role spinner. validateUserType compares select_value
     * against this exact text, so the two must stay identical for the check to work.
     */
    public String select_usertype = "Select User Type";
    /**
     * Text of the currently selected role item. It starts equal to the placeholder, so submission
     * is refused until a real role has been selected.
     */
    public String select_value = "Select User Type";
    /**
     * Package id sent with the create request. It comes either from a session preference or from
     * the package spinner, and "" means no package has been resolved.
     */
    public String id="";
    /**
     * Overwritten with the package spinner's current text on each selection, then matched against
     * package names to find id.
     */
    public String select_packages = "Select Package";
    public RequestListener requestListener;
    public LinearLayout hide_view_role,hide_view;
    /**
     * Display strings behind the two spinners, each with a placeholder at index 0, so spinner
     * position p shows item p-1 of Constant.ROLE or Constant.PACKAGE.
     */
    public ArrayList<String> rolelist,packagelist;

    static {
        // Lets AppCompat inflate vector drawables from resources. It runs in a static block so it
        // is in effect before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * This method will be called when the activity created
     *
     * @param savedInstanceState savedInstanceState if there is one,
     *                           otherwise this is null
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard starts hidden. It only appears once a validator calls requestFocus, which
        // switches the soft input mode to always visible.
        super.onCreate(savedInstanceState);

        //Keep the keyboard hidden initially
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Setting layout
        setContentView(R.layout.activity_createuser);
        // The activity context is used for dialogs, adapters and the network check. loadUserType
        // and loadPackage test it for null before building adapters.
        CONTEXT = CreateUserActivity.this;
        requestListener = this;
        // The progress dialog cannot be cancelled by the user. It stays up until hideDialog runs
        // at the top of onStatus; addPackages and addUser both show it before sending.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        // The session supplies the role flags, role display names, stored downline package ids and
        // the API token used by both requests.
        session = new SessionManager(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_user));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow behaves like the system back button.
                onBackPressed();
            }
        });

        final CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);

        inputMobile = (EditText) findViewById(R.id.input_number);
        errorinputMobile = (TextView) findViewById(R.id.errorinputMobile);

        inputFirst = (EditText) findViewById(R.id.input_first);
        errorinputFirst = (TextView) findViewById(R.id.errorinputFirst);

        inputEmail = (EditText) findViewById(R.id.input_email);
        errorinputEmail = (TextView) findViewById(R.id.errorinputEmail);

        inputGST = (EditText) findViewById(R.id.input_gst);
        errorinputGST = (TextView) findViewById(R.id.errorinputgst);

        inputpincode = (EditText) findViewById(R.id.input_pincode);
        errorinputpincode = (TextView) findViewById(R.id.errorinputpincode);

        inputAddress = (EditText) findViewById(R.id.input_address);
        errorinputAddress = (TextView) findViewById(R.id.errorinputAddress);

        // Each watcher is bound to its own field and revalidates only that field after every edit;
        // see MyTextWatcher.
        inputMobile.addTextChangedListener(new MyTextWatcher(inputMobile));
        inputFirst.addTextChangedListener(new MyTextWatcher(inputFirst));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputGST.addTextChangedListener(new MyTextWatcher(inputGST));
        inputpincode.addTextChangedListener(new MyTextWatcher(inputpincode));
        inputAddress.addTextChangedListener(new MyTextWatcher(inputAddress));

        hide_view_role = (LinearLayout) findViewById(R.id.hide_view_role);
        roletype = (Spinner) findViewById(R.id.role);

        hide_view = (LinearLayout) findViewById(R.id.hide_view);
        packages = (Spinner) findViewById(R.id.packages);

        // Roles are added in a fixed order (SDealer, MDealer, Dealer, Vendor), each only when its
        // session flag is exactly the string "true". The display name is concatenated with "", so
        // a null name would show as the text "null".
        List<RoleTypeBean> roleList = new ArrayList<>();
        if (session.getPrefAllowCreateSDealer().equals("true")){
            roleList.add(new RoleTypeBean("SDealer", "" + session.getSD_NAME()));
        }
        if (session.getPrefAllowCreateMDealer().equals("true")){
            roleList.add(new RoleTypeBean("MDealer", "" + session.getMD_NAME()));
        }
        if (session.getPrefAllowCreateDealer().equals("true")){
            roleList.add(new RoleTypeBean("Dealer", "" + session.getD_NAME()));
        }
        if (session.getPrefAllowCreateVendor().equals("true")) {
            roleList.add(new RoleTypeBean("Vendor", "" + session.getV_NAME()));
        }

        // The role row is hidden only when all four flags are exactly "false". Any other value,
        // such as an empty string, keeps the row visible even though no role was added for it.
        if (session.getPrefAllowCreateSDealer().equals("false") && session.getPrefAllowCreateMDealer().equals("false")
                && session.getPrefAllowCreateDealer().equals("false") && session.getPrefAllowCreateVendor().equals("false")){
            hide_view_role.setVisibility(View.GONE);
            roletype.setVisibility(View.GONE);
        }

        // Published to the shared Constant.ROLE before loadUserType runs, because loadUserType
        // reads it. The role listener later looks selected names up in the same list.
        Constant.ROLE=roleList;

        // If roleList is empty, loadUserType sets no adapter and select_value keeps the
        // placeholder, so validateUserType refuses every submission.
        loadUserType();

        roletype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The spinner shows display names, so the role code is found by matching the
                    // selected text against each bean's display name. The loop does not break, so
                    // with duplicate names the last match wins.
                    select_value = roletype.getSelectedItem().toString();
                    if (select_value != null && !select_value.equals(select_usertype)) {
                        if (Constant.ROLE != null && Constant.ROLE.size() > 0){
                            for (int j = 0; j < Constant.ROLE.size(); j++) {
                                if (Constant.ROLE.get(j).getRolename().equals(select_value)) {

                                    role = Constant.ROLE.get(j).getRole();

                                    // For MDealer, Dealer and Vendor, the session may already hold
                                    // a downline package id. When that preference is the text
                                    // "null" or empty, the package row is shown and packages are
                                    // fetched; otherwise the stored id is used and the row is
                                    // hidden. Any other code, such as SDealer, always fetches
                                    // packages.
                                    if (role.equals("MDealer")){
                                        if (session.getPrefDownlineMasterdistpackage().equals("null") || session.getPrefDownlineMasterdistpackage().length() == 0){
                                            hide_view.setVisibility(View.VISIBLE);
                                            addPackages();
                                        } else {
                                            hide_view.setVisibility(View.GONE);
                                            id = session.getPrefDownlineMasterdistpackage();
                                        }
                                    } else if (role.equals("Dealer")){
                                        if (session.getPrefDownlineDistributorpackage().equals("null") || session.getPrefDownlineDistributorpackage().length() == 0){
                                            hide_view.setVisibility(View.VISIBLE);
                                            addPackages();
                                        } else {
                                            hide_view.setVisibility(View.GONE);
                                            id = session.getPrefDownlineDistributorpackage();
                                        }
                                    } else if (role.equals("Vendor")){
                                        if (session.getPrefDownlineRetailerpackage().equals("null") || session.getPrefDownlineRetailerpackage().length() == 0){
                                            hide_view.setVisibility(View.VISIBLE);
                                            addPackages();
                                        } else {
                                            hide_view.setVisibility(View.GONE);
                                            id = session.getPrefDownlineRetailerpackage();
                                        }
                                    } else {
                                        hide_view.setVisibility(View.VISIBLE);
                                        addPackages();
                                    }

                                }
                            }
                        } else {
                            // An empty shared role list leaves no code to match, so role is
                            // cleared.
                            role = "";
                        }
                    } else {
                        // Choosing the placeholder clears role to "". That still passes the role
                        // != null test in onClick; validateUserType is what blocks submission in
                        // this case.
                        role = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        packages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Example: with packages named "Basic" and "Gold", selecting "Gold" sets id to
                    // that bean's id. Selecting the placeholder "Select Package" leaves id as ""
                    // unless a package carries that exact name, so validatePackage then fails. id
                    // is reset before the lookup, so an earlier package id is not kept.
                    select_packages = packages.getSelectedItem().toString();
                    if (select_packages != null && select_packages.length() > 0) {
                        if (Constant.PACKAGE != null && Constant.PACKAGE.size() > 0){
                            id = "";
                            for (int j = 0; j < Constant.PACKAGE.size(); j++) {
                                if (Constant.PACKAGE.get(j).getName().equals(select_packages)) {
                                    id = Constant.PACKAGE.get(j).getId();
                                }
                            }
                        } else {
                            id = "";
                        }
                    } else {
                        id = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Only the Add button is routed to onClick.
        findViewById(R.id.btn_add).setOnClickListener(this);

    }

    /**
     * Validating user role
     * */
    public final boolean validateUserType() {
        try {
            // The warning dialog is shown and false returned while the selected role text still
            // equals the placeholder; an exception also yields false.
            if (select_value.equals(select_usertype)) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT,SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                alertDialog.setContentText(CONTEXT.getResources().getString(R.string.select_user_type));
                alertDialog.show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Validating user package
     * */
    public final boolean validatePackage() {
        try {
            // Rejects an empty id and the literal text "null", which a stored package preference
            // may hold. onClick checks that id is non-null before this runs.
            if (id.length() == 0 || id.equals("") || id.equals("null")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT,SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                alertDialog.setContentText(CONTEXT.getResources().getString(R.string.select_package));
                alertDialog.show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Validating GSTIN
     * */
    public final boolean validateGST() {
        try {
            // Trimmed length under 1 means the field is blank, and only presence is checked here.
            // A blank field shows its label, takes focus (raising the keyboard) and returns false;
            // non-blank text hides the label. The pincode, address and first-name validators below
            // follow the same pattern.
            if (inputGST.getText().toString().trim().length() < 1) {
                errorinputGST.setText(getString(R.string.hint_gstin));
                errorinputGST.setVisibility(View.VISIBLE);
                requestFocus(inputGST);
                return false;
            } else {
                errorinputGST.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validating pincode
     * */
    public final boolean validatePincode() {
        try {
            // Blank pincode shows the pincode hint as the error; no length or digit rule is
            // applied.
            if (inputpincode.getText().toString().trim().length() < 1) {
                errorinputpincode.setText(getString(R.string.hint_pincode));
                errorinputpincode.setVisibility(View.VISIBLE);
                requestFocus(inputpincode);
                return false;
            } else {
                errorinputpincode.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validating address
     * */
    public final boolean validateAddress() {
        try {
            // Blank address shows err_msg_address and focuses the field.
            if (inputAddress.getText().toString().trim().length() < 1) {
                errorinputAddress.setText(getString(R.string.err_msg_address));
                errorinputAddress.setVisibility(View.VISIBLE);
                requestFocus(inputAddress);
                return false;
            } else {
                errorinputAddress.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validating first name
     * */
    public final boolean validateFirstName() {
        try {
            // Blank first name shows err_msg_username and focuses the field.
            if (inputFirst.getText().toString().trim().length() < 1) {
                errorinputFirst.setText(getString(R.string.err_msg_username));
                errorinputFirst.setVisibility(View.VISIBLE);
                requestFocus(inputFirst);
                return false;
            } else {
                errorinputFirst.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validating email
     * */
    public final boolean validateEmail() {
        try {
            // The text is trimmed first, so surrounding spaces do not fail the pattern. A blank
            // value and a pattern mismatch both show the same message.
            String email = inputEmail.getText().toString().trim();
            if (email.isEmpty() || !isValidEmail(email)) {
                errorinputEmail.setText(getString(R.string.err_v_msg_email));
                errorinputEmail.setVisibility(View.VISIBLE);
                requestFocus(inputEmail);
                return false;
            } else {
                errorinputEmail.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Static, so it needs no activity instance. TextUtils.isEmpty rejects both null and "" before
     * the platform's EMAIL_ADDRESS pattern must match the whole string.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Validating mobile number
     * */
    public final boolean validateMobileNumber() {
        try {
            // Checked in two steps: blank shows err_msg_numberp, and otherwise any trimmed length
            // of 9 or less shows err_v_msg_numberp. Example: "12345" has length 5 and gets the
            // second message; 10 characters pass, and there is no upper limit or digit check here.
            if (inputMobile.getText().toString().trim().length() < 1) {
                errorinputMobile.setText(getString(R.string.err_msg_numberp));
                errorinputMobile.setVisibility(View.VISIBLE);
                requestFocus(inputMobile);
                return false;
            } else if (inputMobile.getText().toString().trim().length() <= 9) {
                errorinputMobile.setText(getString(R.string.err_v_msg_numberp));
                errorinputMobile.setVisibility(View.VISIBLE);
                requestFocus(inputMobile);
                return false;
            } else {
                errorinputMobile.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Request focus method
     * */
    public final void requestFocus(View view) {
        // The soft input mode switches to always visible only when the view actually takes focus.
        // Nothing here resets the mode afterwards.
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * My text watcher
     * */
    public class MyTextWatcher implements TextWatcher {

        /**
         * The field this watcher serves; its id selects the branch in afterTextChanged.
         */
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after every edit. Non-blank text revalidates the field at once, so its label
         * appears or clears as the user types. Blank text only hides the label, so an emptied
         * field, including those cleared in onStatus, shows no error until Add is pressed.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {

                    case R.id.input_first:
                        if (!inputFirst.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else {
                            errorinputFirst.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_number:
                        if (!inputMobile.getText().toString().trim().isEmpty()) {
                            validateMobileNumber();
                        } else {
                            errorinputMobile.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_email:
                        if (!inputEmail.getText().toString().trim().isEmpty()) {
                            validateEmail();
                        } else {
                            errorinputEmail.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_gst:
                        if (!inputGST.getText().toString().trim().isEmpty()) {
                            validateGST();
                        } else {
                            errorinputGST.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_pincode:
                        if (!inputpincode.getText().toString().trim().isEmpty()) {
                            validatePincode();
                        } else {
                            errorinputpincode.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_address:
                        if (!inputAddress.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            errorinputAddress.setVisibility(View.GONE);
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
     * view listeners
     * */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_add:
                    try {
                        // && short-circuits left to right, so the validators run in this order and
                        // stop at the first failure: only that field's message appears and takes
                        // focus. Role and package are checked before any text field.
                        if (role != null && validateUserType() && id != null && validatePackage() && validateMobileNumber() && validateFirstName()
                                && validateEmail() && validateGST() && validatePincode() && validateAddress()) {
                            // Every text value is trimmed before it is sent. The role code and
                            // package id come from the fields set by the spinner listeners, not
                            // from the spinners directly.
                            addUser(role,id,inputGST.getText().toString().trim(),inputFirst.getText().toString().trim(),
                                    inputMobile.getText().toString().trim(),inputAddress.getText().toString().trim(),
                                    inputEmail.getText().toString().trim(),inputGST.getText().toString().trim(),
                                    inputpincode.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*
     * method to make add packages request
     * */
    public final void addPackages() {
        try {
            // The network check comes first. When offline, only a warning is shown and no request
            // is sent, so the package spinner keeps whatever adapter it had.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                // The package request carries only the API token and response format. A "PK"
                // status arriving in onStatus then rebuilds the package spinner from
                // Constant.PACKAGE.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                PackagesRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.PACKAGES_URL,
                        params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT,SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*
     * method to make add user request
     * */
    public final void addUser(String roletype,String id,String gstin,String firstname,String mobile,String address,String email,String gst,String pincode) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                // Parameter keys come from AppConfig. Each value is a string, and the map is
                // handed to the create-request singleton together with this activity as listener.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.ROLE, roletype);
                params.put(AppConfig.PACKAGEID, id);
                params.put(AppConfig.GSTIN, gst);
                params.put(AppConfig.PIN, pincode);
                params.put(AppConfig.EMAIL, email);
                params.put(AppConfig.ADDRESSADD, address);
                params.put(AppConfig.MOBILE, mobile);
                params.put(AppConfig.NAME, firstname);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                CreateUserRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CREATE_URL,
                        params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT,SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Callback method from web request
     *
     * @param response response
     **/
    @Override
    public void onStatus(String status, String response) {
        try {
            // hideDialog runs first, so the progress dialog closes for every status, including
            // unrecognised ones.
            hideDialog();
            if (status.equals("PK")) {
                // "PK" is the status this screen treats as meaning the package list is ready to
                // display.
                loadPackage();
            } else if (status.equals("SUCCESS")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT,SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(getString(R.string.success));
                alertDialog.setContentText(response);
                alertDialog.show();
                // Setting fresh adapters returns both spinners to their placeholder rows. Clearing
                // each field then fires its watcher with empty text, which only hides that field's
                // error label.
                loadPackage();
                loadUserType();
                inputGST.setText("");
                inputpincode.setText("");
                inputFirst.setText("");
                inputMobile.setText("");
                inputAddress.setText("");
                inputEmail.setText("");
                // The package row stays hidden until the next role selection shows it again.
                hide_view.setVisibility(View.GONE);
            } else if (status.equals("FAILED")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(response);
                alertDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT,SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(response);
                alertDialog.show();
            } else {
                // Statuses other than PK, SUCCESS, FAILED and ERROR show the generic server
                // message instead of the response text. A null status throws inside the try and is
                // only logged, so no alert appears.
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT,SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * method to show dialog
     * */
    public final void showDialog() {
        // The isShowing guard means repeated calls from back-to-back requests do not show the
        // dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * method to hide dialog
     * */
    public final void hideDialog() {
        // Dismisses only a dialog that is showing, since onStatus calls this for every reply.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Called to save UI state changes
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the framework's default view state is saved; fields such as role, id and
        // select_value are not written to the bundle.
        super.onSaveInstanceState(outState);
    }

    /**
     * Called to restore the saved UI state
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // After recreation, role, id and select_value hold their initial values again until a
        // spinner selection sets them.
        super.onRestoreInstanceState(savedInstanceState);
    }

    public final void loadUserType() {
        // Rebuilds the role spinner: the placeholder at index 0, then each display name in
        // Constant.ROLE order. The counter c always equals j+1, so each add appends. Example: two
        // roles give the placeholder followed by the two names. A null or empty list leaves the
        // current adapter unchanged, and exceptions are only printed.
        try {
            if (CONTEXT != null) {
                if (Constant.ROLE != null && Constant.ROLE.size() > 0) {

                    rolelist = new ArrayList<>();

                    rolelist.add(0,select_usertype);

                    int c = 1;
                    for (int j = 0; j < Constant.ROLE.size(); j++) {
                        rolelist.add(c, Constant.ROLE.get(j).getRolename());
                        c++;
                    }
                    // The single-choice list item layout is used for both the closed spinner and
                    // its dropdown rows.
                    ArrayAdapter<String> data_adapter_active = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_single_choice, rolelist);
                    data_adapter_active
                            .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                    roletype.setAdapter(data_adapter_active);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPackage() {
        // Same shape as loadUserType, but for Constant.PACKAGE. The placeholder here is the
        // literal "Select Package", which the package listener resolves to an empty id.
        try {
            if (CONTEXT != null) {
                if (Constant.PACKAGE != null && Constant.PACKAGE.size() > 0) {

                    packagelist = new ArrayList<>();

                    packagelist.add(0,"Select Package");

                    int c = 1;
                    for (int j = 0; j < Constant.PACKAGE.size(); j++) {
                        packagelist.add(c, Constant.PACKAGE.get(j).getName());
                        c++;
                    }
                    ArrayAdapter<String> data_adapter_active = new ArrayAdapter<String>(CONTEXT, android.R.layout.simple_list_item_single_choice, packagelist);
                    data_adapter_active
                            .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

                    // Assigning a new adapter replaces any earlier package list, so repeated
                    // fetches do not stack entries.
                    packages.setAdapter(data_adapter_active);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
