/*
 * Shows DTH tariffs as a spinner of operators above a tabbed pager of plan categories. The
 * operator list is parsed from a JSON string kept in the session, stored in
 * PlanConstant.TARIFFS_DTH_OP and shown in the spinner. Picking an operator maps its name to a
 * plan value through that list and builds a request URL. The URL goes to DthTariffsListRequest,
 * whose result returns through onStatus. onStatus reads the types in PlanConstant.TARIFFS_DTH,
 * orders them and builds one MyDthPagerFragment tab per type. OP, the static PlanConstant lists
 * and the shared progress dialog link these steps.
 */
package com.rendalor.plan.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.plan.adapters.CustomSpinner;
import com.rendalor.plan.adapters.MyFragmentPageAdapter;
import com.rendalor.plan.model.ItemData;
import com.rendalor.plan.model.TariffsDTHOperatorBean;
import com.rendalor.plan.planutils.PlanConstant;
import com.rendalor.plan.requestplan.DthTariffsListRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MDthFragment extends Fragment implements RequestListener {
    /**
     * Label written to the Crashlytics log before an exception is recorded.
     */
    public  static  final String TAG=MDthFragment.class.getSimpleName();
    public View view;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MyFragmentPageAdapter myFragmentPageAdapter;
    public ArrayList<String> type;
    /**
     * Holds the plan value of the chosen operator, or the placeholder text when nothing matched;
     * validateOP compares it with operator_select.
     */
    public String OP="Select Operator" ;
    /**
     * Placeholder row text in the spinner, also used as the "nothing chosen" value for OP.
     */
    public String operator_select = "Select Operator";

    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * Set to this fragment in onCreate and handed to the request, so the response is delivered to
     * onStatus.
     */
    public RequestListener requestListener;
    /**
     * Rows shown in the spinner; a spinner position indexes straight into this list in
     * onItemSelected.
     */
    public ArrayList<ItemData> oplist;
    /**
     * Every parsed operator, including ones left out of the spinner, later published to
     * PlanConstant.TARIFFS_DTH_OP.
     */
    public List<TariffsDTHOperatorBean> OPERATOR;
       /**
        * Static, so each onCreateView overwrites these for every instance of the class.
        */
       public static String OPCODE="OPCODE";
    public static String OPNAME="OPNAME";
    public Spinner select_op;

    public MDthFragment() {
        // Required empty public constructor
    }
    /**
     * Attaches no arguments; a Bundle with AppConfig.OPCODE and AppConfig.OPNAME must be set
     * before the view is created, since onCreateView reads both.
     */
    public static MDthFragment newInstance() {
        MDthFragment fragment = new MDthFragment();

        return fragment;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden; it is set again in onCreateView.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        requestListener = this;
        // One non-cancelable dialog, reused by showDialog and hideDialog for every request.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_plandth, container, false);
        // Any exception in here, such as missing arguments, skips the rest of the setup, so no
        // selection listener is attached, but the inflated view is still returned.
        try {
            OPCODE = getArguments().getString(AppConfig.OPCODE);
            OPNAME =getArguments().getString(AppConfig.OPNAME);


            viewPager = (ViewPager) view.findViewById(R.id.viewpagerrecharge);
            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            select_op = (Spinner) view.findViewById(R.id.select_op);
            // With both values non-empty the spinner gets only the operator whose code matches;
            // otherwise it gets a placeholder at position 0 followed by every operator that has a
            // plan.
            if(OPCODE.length()>0&& OPNAME.length()>0){
                loadMplan_DTHOPSelect(OPCODE);
            }else {
                loadMplan_DTHOP();
            }






            // A Spinner reports its first selection once laid out. In the single-operator path
            // that starts a request at once. In the full list, position 0 is the placeholder and
            // fails validateOP.
            select_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Reset first so a name with no match in the operator list leaves OP at
                        // the placeholder and no request is made.
                        OP=operator_select;

                        String valueSelected_OP = oplist.get(position).getText();

                        if(PlanConstant.TARIFFS_DTH_OP!=null && PlanConstant.TARIFFS_DTH_OP.size()>0) {
                            for (int i = 0; i < PlanConstant.TARIFFS_DTH_OP.size(); i++) {
                                // The loop does not break, so if two entries share the name, the
                                // last one's plan is used.
                                if (PlanConstant.TARIFFS_DTH_OP.get(i).getOperator().equals(valueSelected_OP)) {
                                    OP = PlanConstant.TARIFFS_DTH_OP.get(i).getPlan();

                                }


                            }
                        }

                    if(validateOP()) {
                            String tariffsdth_url = AppConfig.PLAN_URL + session.getTariffsURL_DTH();
                        // Fills the token and plan into the URL template; replaceAll treats its
                        // first argument as a regular expression. Spaces are encoded last, so a
                        // plan value "A B" ends up as "A%20B".
                        String DTH_url = tariffsdth_url.replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");

                        tariffsdth(DTH_url);

                    }


                        } catch (Exception e) {
                        e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);


                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.log(TAG);
            firebaseCrashlytics.recordException(e);
        }

        return view;
    }

    /**
     * Returns true only when OP differs from the placeholder; a null OP throws inside the try and
     * yields false.
     */
    public final boolean validateOP() {
        try {
            if (OP.equals(operator_select)) {

                return false;
            }


            return true;


        } catch (Exception e) {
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
     * The parameter is compared with each entry's "code" field. A matching entry with a plan
     * longer than one character is inserted at index 0. If none matches, the placeholder row is
     * added so the spinner is never empty.
     */
    public final void loadMplan_DTHOPSelect(String OPNAME) {
        try {
            // Nothing is built when the session holds no operator JSON or the fragment is
            // detached, leaving oplist and the spinner adapter unset.
            if (getActivity() != null && session.getTariffsDTH_OP() != null && session.getTariffsDTH_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();

                JSONArray getListArray = new JSONArray(session.getTariffsDTH_OP());
                for (int i = 0; i < getListArray.length(); i++) {
                    JSONObject obj = getListArray.getJSONObject(i);
                    TariffsDTHOperatorBean tarifbean = new TariffsDTHOperatorBean();
                    tarifbean.setOperator(obj.getString("operator"));
                    tarifbean.setCode(obj.getString("code"));
                    tarifbean.setCustinfo(obj.getString("custinfo"));
                    tarifbean.setPlan(obj.getString("plan"));

                    OPERATOR.add(tarifbean);
                    // Entries whose plan has zero or one character are kept in OPERATOR but never
                    // shown.
                    if (obj.getString("plan").length() >1 &&obj.getString("code").equals(OPNAME) ) {


                        oplist.add(0, new ItemData(obj.getString("operator"), R.drawable.ic_tower));
                    }



                }


                if (oplist.size() == 0) {

                    oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                }

                // Published so the selection listener can map a displayed name back to its plan
                // value.
                PlanConstant.TARIFFS_DTH_OP = OPERATOR;
                CustomSpinner adapter_op = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter_op);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

        }




    }

    /**
     * Builds the full spinner: placeholder first, then each operator with a plan longer than one
     * character, in JSON order.
     */
    public final void loadMplan_DTHOP() {
        try {
            if (getActivity() != null && session.getTariffsDTH_OP() != null && session.getTariffsDTH_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();

                // A 1-based id counts every JSON entry, shown or not. For example, the third entry
                // gets id "3" even if the second was skipped.
                int value = 1;
                oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                JSONArray getListArray = new JSONArray(session.getTariffsDTH_OP());
                for (int i = 0; i < getListArray.length(); i++) {
                    JSONObject obj = getListArray.getJSONObject(i);
                    TariffsDTHOperatorBean tarifbean = new TariffsDTHOperatorBean();
                    tarifbean.setId("" + value);
                    tarifbean.setOperator(obj.getString("operator"));
                    tarifbean.setCode(obj.getString("code"));
                    tarifbean.setCustinfo(obj.getString("custinfo"));
                    tarifbean.setPlan(obj.getString("plan"));

                    OPERATOR.add(tarifbean);
                    if (obj.getString("plan").length() > 1) {


                        oplist.add(new ItemData(obj.getString("operator"), R.drawable.ic_tower));
                    }
                    value++;


                }


                PlanConstant.TARIFFS_DTH_OP = OPERATOR;
                CustomSpinner adapter_op = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter_op);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

        }




    }
    public final void tariffsdth(String url) {

        try {
            // When offline, a warning is shown and no request is sent, so the progress dialog
            // never appears.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                HashMap<String, String> params = new HashMap<String, String>();
                // Sent with no parameters, since everything needed is already in the URL; the
                // outcome arrives in onStatus.
                DthTariffsListRequest.getInstance(getActivity()).serverRequest(requestListener, url, params);

            } else {

                final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getActivity().getResources().getString(R.string.oops));
                pDialog.setContentText(getActivity().getResources().getString(R.string.network_conn
                ));

                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.log(TAG);
            firebaseCrashlytics.recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Hides the progress dialog first, for every status. Only "SUCCESS" rebuilds the tabs;
     * "FAILED" shows an error dialog, and any other status shows a warning with the server
     * message.
     */
    @Override
    public void onStatus(String Status, String msg) {
        try {
            hideDialog();
            if (Status.equals("SUCCESS")) {
                // If PlanConstant.TARIFFS_DTH is null or empty, type stays empty and the pager
                // gets an adapter with no tabs.
                type = new ArrayList<>();
                if(PlanConstant.TARIFFS_DTH != null && PlanConstant.TARIFFS_DTH.size()>0){


                    for (int i=0; i<PlanConstant.TARIFFS_DTH.size(); i++){
                        type.add(PlanConstant.TARIFFS_DTH.get(i).getType());
                    }
                }
                // The set removes duplicate types but loses their order, which the loop below
                // restores for the known types.
                Set<String> hs = new HashSet<>();
                hs.addAll(type);
                type.clear();
                type.addAll(hs);


                ArrayList<String> sortedList = new ArrayList<String>();
                // "Plan" and then "Add-On Pack" come first when present, followed by the rest in
                // set order. For example, {"Top", "Add-On Pack", "Plan"} becomes "Plan", "Add-On
                // Pack", "Top".
                ArrayList<String> desiredOrderList = new ArrayList<String>(Arrays.asList("Plan","Add-On Pack" ));


                for (int i = 0; i < desiredOrderList.size(); i++) {
                    String currentType = desiredOrderList.get(i);
                    if (type.contains(currentType)) {
                        sortedList.add(currentType);
                        type.remove(currentType);
                    }
                }

                sortedList.addAll(type);
                type = sortedList;

                // Each successful response makes a new adapter, which replaces the previous tabs.
                List<Fragment> listfragment = buildFragments();
                myFragmentPageAdapter = new MyFragmentPageAdapter(getActivity(), getChildFragmentManager(), listfragment, type);
                viewPager.setAdapter(myFragmentPageAdapter);
                tabLayout.setupWithViewPager(viewPager);


            } else if (Status.equals("FAILED")) {

                final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(msg);
                pDialog.show();
            } else if (Status.equals("ERROR")) {


                final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(msg);
                pDialog.show();

            } else {

                final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(msg);
                pDialog.show();

            }
        }catch (Exception e){
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.log(TAG);
            firebaseCrashlytics.recordException(e);
            e.printStackTrace();

        }


    }
    /**
     * Guards against showing the same dialog twice when requests overlap.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Makes one MyDthPagerFragment per entry in type, passing its index and type name. Tab order
     * matches type, which the adapter also receives. On an exception, the fragments built so far
     * are still returned.
     */
    public final List<Fragment> buildFragments() {

        List<Fragment> fragment = new ArrayList<>();

        try {

            for (int i = 0; i < type.size(); i++) {
                Bundle b = new Bundle();
                b.putInt("position", i);
                b.putString("type", type.get(i));
                Fragment offerFragment = Fragment.instantiate(getActivity(), MyDthPagerFragment.class.getName(), b);
                fragment.add(offerFragment);

            }

        }catch (Exception e){
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.log(TAG);
            firebaseCrashlytics.recordException(e);

            e.printStackTrace();
        }



        return fragment;
    }




}
