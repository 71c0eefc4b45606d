/*
 * Shows recharge offers for one mobile number and operator, fetched from a URL built from session
 * templates. onCreateView reads the fragment arguments, fills the operator spinner from the
 * session's operator JSON (all operators, or only the one whose code was passed) and publishes the
 * parsed operators to PlanConstant.TARIFFS_OPERATOR. A spinner selection, or the number field
 * reaching ten characters, resolves OP to an operator's roffer code and calls tariffs, but only
 * while OP is not the placeholder. The request reports back through onStatus, which hides the
 * progress dialog and, on success, lists PlanConstant.TARIFFS_MOBILE.
 */
package com.rendalor.plan.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.plan.adapters.CustomSpinner;
import com.rendalor.plan.adapters.PlanListAdapter;
import com.rendalor.plan.model.ItemData;
import com.rendalor.plan.model.TariffsOperatorBean;
import com.rendalor.plan.planutils.PlanConstant;
import com.rendalor.plan.requestplan.ROffersTariffsListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MROffersFragment extends Fragment implements RequestListener{

    public static final String TAG = MROffersFragment.class.getSimpleName();
    public View view;
    public EditText inputNumber;
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public SessionManager session;
    /**
     * Holds the roffer code of the chosen operator, or the placeholder text while none is
     * resolved; validateOP compares it with operator_select.
     */
    public String OP = "Select Operator";
    public String operator_select = "Select Operator";
    /**
     * These static fields are overwritten from the arguments in each onCreateView, so every
     * instance shares the last values read.
     */
    public static String OPCODE="OPCODE";
    public static String OPNAME="OPNAME";
    public static String INPUT_NUMBER="";
    public PlanListAdapter adapterSocial;
    public List<TariffsOperatorBean> OPERATOR;
    public Spinner select_op;
    public ArrayList<ItemData> oplist;


    /**
     * No argument bundle is set here; onCreateView reads OPCODE, OPNAME and INPUT_NUMBER from
     * getArguments, and if that bundle is missing the resulting exception is caught there and the
     * rest of the setup is skipped.
     */
    public static MROffersFragment newInstance() {
        MROffersFragment fragment = new MROffersFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        // The request is given this listener so its result comes back to onStatus.
        requestListener=this;
        pDialog = new ProgressDialog(getActivity());
        // The dialog cannot be dismissed by the user; only hideDialog, called from onStatus,
        // closes it.
        pDialog.setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_planroffers, container, false);

        try{
            OPCODE = getArguments().getString(AppConfig.OPCODE);
            OPNAME = getArguments().getString(AppConfig.OPNAME);
            INPUT_NUMBER = getArguments().getString(AppConfig.INPUT_NUMBER);

            select_op=view.findViewById(R.id.select_op);
            // A key missing from the bundle gives null here, so length() throws and the outer
            // catch skips the remaining setup. With both values present, the spinner lists only
            // that operator.
            if (OPCODE.length()>0 && OPNAME.length()>0){
                loadMplan_OPSelect(OPCODE);
            }else {
                loadMplan_OP();
            }
            // The listener reads inputNumber, which is assigned a few lines below; any exception
            // inside it is caught and recorded.
            select_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        // OP is reset first, so an operator name with no entry in TARIFFS_OPERATOR
                        // leaves the placeholder and validateOP returns false. Operators are
                        // matched by name because spinner positions do not line up with
                        // TARIFFS_OPERATOR indexes; with duplicate names the last match wins.
                        OP=operator_select;
                        String op= oplist.get(position).getText() ;
                        if (PlanConstant.TARIFFS_OPERATOR!=null && PlanConstant.TARIFFS_OPERATOR.size()>0) {
                            for (int i = 0; i < PlanConstant.TARIFFS_OPERATOR.size(); i++) {
                                if (PlanConstant.TARIFFS_OPERATOR.get(i).getOperator().equals(op)) {
                                    OP = PlanConstant.TARIFFS_OPERATOR.get(i).getRoffer();
                                }
                            }
                        }
                        if (inputNumber.getText().toString().trim().length()==10){
                            if (validateOP()){
                                // replaceAll treats each template token as a regular expression.
                                // Spaces are encoded last, so an operator code such as "AB C" is
                                // sent as "AB%20C".
                                String url =AppConfig.PLAN_URL + session.getTariffsURL_ROFFER().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_NO_R, inputNumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ","%20");
                                tariffs(url);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            inputNumber = view.findViewById(R.id.input_number);
            // A prefilled number locks the field. The watcher is added only after setText, so this
            // text does not fire a request; the request then comes from the spinner selection.
            if (INPUT_NUMBER.length()==10){
                inputNumber.setClickable(false);
                inputNumber.setFocusable(false);
                inputNumber.setText(INPUT_NUMBER);
                inputNumber.setSelection(inputNumber.length());
                inputNumber.setEnabled(false);
            }
            inputNumber.addTextChangedListener(new MyTextWatcher(inputNumber));
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }
    /**
     * Returns true only when OP holds a real roffer code; any exception from the comparison also
     * yields false.
     */
    public final boolean validateOP() {
        try {

            return !OP.equals(operator_select);
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Builds the spinner with the placeholder at index 0, then one entry per operator whose roffer
     * value is longer than one character, while OPERATOR keeps every operator. For three operators
     * with roffer values "AT", "" and "VI", OPERATOR has three beans with ids 1 to 3 and oplist is
     * placeholder, first and third operator. Nothing is built when the activity is gone or the
     * session holds no operator JSON.
     */
    public final void loadMplan_OP() {
        try {
            if (getActivity() != null && session.getTariffsMOBILE_OP() != null && session.getTariffsMOBILE_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                JSONArray jarry = new JSONArray(session.getTariffsMOBILE_OP());
                for (int i = 0; i < jarry.length(); i++) {
                    JSONObject oo = jarry.getJSONObject(i);
                    TariffsOperatorBean model = new TariffsOperatorBean();
                    model.setId("" + (i + 1));
                    // getString throws when a key is missing, and the catch then abandons the
                    // whole list, so the spinner gets no adapter.
                    model.setOperator(oo.getString("operator"));
                    model.setCode(oo.getString("code"));
                    model.setSimple(oo.getString("simple"));
                    model.setRoffer(oo.getString("roffer"));
                    OPERATOR.add(model);
                    if (oo.getString("roffer").length()>1)
                    oplist.add(new ItemData(oo.getString("operator"), R.drawable.ic_tower));
                }
                // The spinner listener looks up roffer codes from this shared list, so it must be
                // set before a selection is made.
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;

                CustomSpinner adapter = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter);

            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Acts only when the watched view is the number field, and only once its trimmed text is
     * exactly ten characters.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (view.getId()) {
                case R.id.input_number:
                    try {
                            // Every edit that leaves exactly ten characters fires again, so
                            // retyping the last digit sends a new request.
                            if (inputNumber.getText().toString().trim().isEmpty()|| inputNumber.getText().toString().trim().length() != 10) {
                            } else {

                                    if (validateOP()){
                                        String url = AppConfig.PLAN_URL + session.getTariffsURL_ROFFER().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_NO_R, inputNumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ","%20");
                                        tariffs(url);
                                    }
                                    // The keyboard is hidden whenever ten characters are reached,
                                    // even when no operator is chosen yet and no request is sent.
                                    try {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(inputNumber.getWindowToken(), 0);
                                    } catch (Exception e) {
                                    }
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                default:

                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) { }
    }

    /**
     * Sends the offer request only when the network check passes; otherwise it shows a warning and
     * leaves the list as it is. All query data travels in the URL, so the parameter map stays
     * empty.
     */
    public final void tariffs(String url) {

        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The progress dialog stays up until onStatus calls hideDialog.
                showDialog();
                HashMap<String, String> params = new HashMap<String, String>();

                ROffersTariffsListRequest.getInstance(getActivity()).serverRequest(requestListener,url, params);

            } else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getActivity().getResources().getString(R.string.oops));
                errorDialog.setContentText(getActivity().getResources().getString(R.string.network_conn));
                errorDialog.show();

            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
    /**
     * Hides the progress dialog first for every status. On "SUCCESS" the response string is not
     * read; the list is built from PlanConstant.TARIFFS_MOBILE. "FAILED" shows an error dialog,
     * while "ERROR" and any other status show a warning, each with the response text as message.
     */
    @Override
    public void onStatus(String status, String response) {
        try {
            hideDialog();
            if (status.equals("SUCCESS")) {

                setAdapter();
            }else if (status.equals("FAILED")) {
                SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(response);
                errorDialog.show();

            }else if (status.equals("ERROR")) {
                SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(response);
                errorDialog.show();

            }else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(response);
                errorDialog.show();

            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
    public final void showDialog() {
        // Guards against showing the dialog twice when requests overlap.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Dismisses only a showing dialog, so a status that arrives after the dialog was closed
        // does nothing here.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Creates a new adapter on each successful response, so the list always reflects the latest
     * PlanConstant.TARIFFS_MOBILE contents.
     */
    public void setAdapter() {
        try {
            RecyclerView listView = view.findViewById(R.id.activity_listview);
            adapterSocial = new PlanListAdapter(getActivity(), PlanConstant.TARIFFS_MOBILE,"");
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapterSocial);
            listView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), listView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * The parameter shadows the static OPCODE field. Only operators with that code and a roffer
     * value longer than one character enter the spinner, each inserted at index 0, so with two
     * matches the later one comes first. Unlike loadMplan_OP, no ids are set on the beans.
     */
    public final void loadMplan_OPSelect(String OPCODE) {
        try {
            if (getActivity() != null && session.getTariffsMOBILE_OP() != null && session.getTariffsMOBILE_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                JSONArray jarry = new JSONArray(session.getTariffsMOBILE_OP());
                for (int i = 0; i < jarry.length(); i++) {
                    JSONObject oo = jarry.getJSONObject(i);
                    TariffsOperatorBean model = new TariffsOperatorBean();
                    model.setOperator(oo.getString("operator"));
                    model.setCode(oo.getString("code"));
                    model.setSimple(oo.getString("simple"));
                    model.setRoffer(oo.getString("roffer"));
                    OPERATOR.add(model);
                    if (oo.getString("roffer").length()>1 && oo.getString("code").equals(OPCODE))
                        oplist.add(0,new ItemData(oo.getString("operator"), R.drawable.ic_tower));
                }
                // The placeholder is added only when no operator matched, so a match becomes the
                // first item and its initial selection resolves OP at once; otherwise OP stays the
                // placeholder and no request is made.
                if (oplist.size()==0){
                    oplist.add(0,new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                }

                // Every operator is still published here, not just the matching one, so name
                // lookups in the spinner listener keep working.
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;
                CustomSpinner adapter = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter);

            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
