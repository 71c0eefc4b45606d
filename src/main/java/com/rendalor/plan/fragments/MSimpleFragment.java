/*
 * Shows the simple tariff plans for a mobile operator and circle picked from two spinners, fetched
 * from a server and split into tabs by plan type. onCreateView fills the operator spinner from the
 * session's operator JSON, narrowed to one operator when the arguments carry a code and name, and
 * fills the circle spinner from the session's circle JSON. Each parsed list is published to
 * PlanConstant so the selection handlers can map a shown label back to the value the URL needs.
 * Once both spinners hold a real choice, tariffs sends the built URL through
 * MobileTariffsListRequest with this fragment as listener. onStatus then groups
 * PlanConstant.TARIFFS_MOBILE by type, orders the tabs and gives each type its own
 * MyMobilePagerFragment page.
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
import com.rendalor.plan.model.StateListBean;
import com.rendalor.plan.model.TariffsOperatorBean;
import com.rendalor.plan.planutils.PlanConstant;
import com.rendalor.plan.requestplan.MobileTariffsListRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements RequestListener so tariffs can pass this fragment, through requestListener, and
 * receive the server result in onStatus.
 */
public class MSimpleFragment extends Fragment implements RequestListener {
    public static final String TAG = MSimpleFragment.class.getSimpleName();
    public View view;
    public ArrayList<String> type;
    public SessionManager session;
    public MyFragmentPageAdapter myFragmentPageAdapter;
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Static, so the values written in onCreateView are shared by every instance of this fragment;
     * the initial strings are overwritten before they are read.
     */
    public static String OPCODE = "OPCODE", OPNAME = "OPNAME";
    public ArrayList<ItemData> oplist, circlelist;
    public List<TariffsOperatorBean> OPERATOR;
    public List<StateListBean> STATE;
    public Spinner select_circle, select_op;
    /**
     * Hold the circle code and operator value put into the URL. They start equal to the
     * placeholder labels below, which makes validateCircle and validateOP false until a real row
     * is chosen.
     */
    public String CIRCLE = "Select Circle", OP = "Select Operator";
    /**
     * Placeholder labels, used both as the first spinner row and as the sentinel the validate
     * methods compare against.
     */
    public String circle_select = "Select Circle", operator_select = "Select Operator";

    public MSimpleFragment() {
    }

    public static MSimpleFragment newInstance() {
        return new MSimpleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        // Kept in a field so the anonymous spinner listeners reach the same listener when they
        // call tariffs.
        requestListener = this;
        pDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it while a request is pending; only
        // hideDialog, called from onStatus, closes it.
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_plansimple, container, false);
        try {
            // Both arguments are required: with no Bundle or a missing key, the exception lands in
            // the outer catch and neither spinner is filled or given a listener.
            OPCODE = getArguments().getString(AppConfig.OPCODE);
            OPNAME = getArguments().getString(AppConfig.OPNAME);
            viewPager = (ViewPager) view.findViewById(R.id.viewpagerrecharge);
            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            select_op = (Spinner) view.findViewById(R.id.select_op);
            // With an operator code and name supplied, the spinner offers only that operator;
            // otherwise it lists every operator with simple plans behind a placeholder row.
            if (OPCODE.length() > 0 && OPNAME.length() > 0) {
                loadMplan_OPSelect(OPCODE);
            } else {
                loadMplan_OP();
            }
            select_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Reset to the placeholder first, so a label with no match, such as the
                        // placeholder row itself, leaves validateOP false and blocks the request.
                        OP = operator_select;
                        String StrSelect = oplist.get(position).getText();
                        if (PlanConstant.TARIFFS_OPERATOR != null && PlanConstant.TARIFFS_OPERATOR.size() > 0) {
                            // Matched by display name because spinner positions do not line up
                            // with TARIFFS_OPERATOR indices. The loop does not break, so a later
                            // duplicate name wins. OP takes the operator's "simple" value, not its
                            // "code".
                            for (int j = 0; j < PlanConstant.TARIFFS_OPERATOR.size(); j++) {
                                if (PlanConstant.TARIFFS_OPERATOR.get(j).getOperator().equals(StrSelect)) {
                                    OP = PlanConstant.TARIFFS_OPERATOR.get(j).getSimple();
                                }
                            }
                        }
                        // Both selections must be real. Whichever spinner is set second starts the
                        // first fetch, and changing either one afterwards fetches again.
                        if (validateOP() && validateCircle()) {
                            // replaceAll treats each AppConfig marker as a regular expression and
                            // each value as a replacement string, in which $ and \ are special.
                            // Only spaces are percent-encoded afterwards.
                            String url = AppConfig.PLAN_URL + session.getTariffsURL_SIMPLE().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_CIRCLE_R, CIRCLE).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");
                            tariffs(url);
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
            select_circle = (Spinner) view.findViewById(R.id.select_circle);
            loadMplan_Circle();
            select_circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Same reset as for OP, so an unmatched label keeps validateCircle false.
                        CIRCLE = circle_select;
                        String strselect = circlelist.get(position).getText();
                        if (PlanConstant.STATE != null && PlanConstant.STATE.size() > 0) {
                            for (int i = 0; i < PlanConstant.STATE.size(); i++) {
                                // Matched by title; CIRCLE becomes that entry's code. A later
                                // duplicate title overrides an earlier one.
                                if (PlanConstant.STATE.get(i).getTitle().equals(strselect)) {
                                    CIRCLE = PlanConstant.STATE.get(i).getCode();
                                }
                            }
                        }
                        if (validateOP() && validateCircle()) {
                            String url = AppConfig.PLAN_URL + session.getTariffsURL_SIMPLE().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_CIRCLE_R, CIRCLE).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");
                            tariffs(url);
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
            // The tag is logged before the exception so the Crashlytics report shows which
            // fragment failed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    /**
     * True only when OP holds something other than the placeholder; a null OP throws inside the
     * try and yields false.
     */
    public final boolean validateOP() {
        boolean result;
        try {
            result = !OP.equals(operator_select);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Same rule for CIRCLE: the placeholder or null gives false.
     */
    public final boolean validateCircle() {
        boolean result;
        try {
            result = !CIRCLE.equals(circle_select);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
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
     * Parses the session's circle JSON, an array of objects with "title" and "code". Row 0 is the
     * placeholder, so spinner row p is STATE entry p-1. Example: [{"title":"A","code":"9"}] gives
     * rows ["Select Circle", "A"] and STATE [id "1", A, 9]. Nothing changes if the fragment is
     * detached or the JSON is null or empty.
     */
    public final void loadMplan_Circle() {
        try {
            if (getActivity() != null && session.getTariffsMPLAN_CIRCLE() != null && session.getTariffsMPLAN_CIRCLE().length() > 0) {
                StateListBean stateBean;
                STATE = new ArrayList<>();
                circlelist = new ArrayList<>();
                int p = 1;
                circlelist.add(0, new ItemData(circle_select, R.drawable.ic_finger_right_direction));
                // getString throws when an entry lacks a key. That aborts the whole parse into the
                // catch, before PlanConstant.STATE is replaced or the adapter is set.
                JSONArray stateArray = new JSONArray(session.getTariffsMPLAN_CIRCLE());
                for (int q = 0; q < stateArray.length(); q++) {
                    JSONObject groupobj = stateArray.getJSONObject(q);
                    stateBean = new StateListBean();
                    stateBean.setId("" + p);
                    stateBean.setTitle(groupobj.getString("title"));
                    stateBean.setCode(groupobj.getString("code"));
                    STATE.add(stateBean);
                    circlelist.add(p, new ItemData(groupobj.getString("title"), R.drawable.ic_india_republic));
                    p++;
                }
                // Published to the shared static list that the circle selection handler reads to
                // turn a title into its code.
                PlanConstant.STATE = STATE;
                CustomSpinner adapter = new CustomSpinner(getActivity(), R.id.custome_txt, circlelist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_circle.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Every operator is stored in OPERATOR with ids counted from 1, but only those whose "simple"
     * string is longer than one character get a spinner row. Example: A("ab"), B(""), C("cd")
     * gives rows [placeholder, A, C] while OPERATOR holds A, B and C. This is why selection looks
     * operators up by name, not by position.
     */
    public final void loadMplan_OP() {
        try {
            if (getActivity() != null && session.getTariffsMOBILE_OP() != null && session.getTariffsMOBILE_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                TariffsOperatorBean operatorBean;
                int p = 1;
                oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                JSONArray stateArray = new JSONArray(session.getTariffsMOBILE_OP());
                for (int q = 0; q < stateArray.length(); q++) {
                    JSONObject groupobj = stateArray.getJSONObject(q);
                    operatorBean = new TariffsOperatorBean();
                    operatorBean.setId("" + p);
                    operatorBean.setOperator(groupobj.getString("operator"));
                    operatorBean.setCode(groupobj.getString("code"));
                    operatorBean.setSimple(groupobj.getString("simple"));
                    operatorBean.setRoffer(groupobj.getString("roffer"));
                    OPERATOR.add(operatorBean);
                    // only operators with simple plans are offered; appended since skipped ones leave gaps in p
                    if (groupobj.getString("simple").length() > 1)
                        oplist.add(new ItemData(groupobj.getString("operator"), R.drawable.ic_tower));
                    p++;
                }
                // Replaces the shared operator list that the operator selection handler searches.
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;
                CustomSpinner adapter = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The parameter shadows the static OPCODE. All operators still go into OPERATOR, without ids,
     * but the spinner gets only those whose code equals the argument and that have simple plans.
     * Each match is inserted at row 0, so with several matches the last one is shown first.
     */
    public final void loadMplan_OPSelect(String OPCODE) {
        try {
            if (getActivity() != null && session.getTariffsMOBILE_OP() != null && session.getTariffsMOBILE_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                TariffsOperatorBean operatorBean;
                JSONArray stateArray = new JSONArray(session.getTariffsMOBILE_OP());
                for (int q = 0; q < stateArray.length(); q++) {
                    JSONObject groupobj = stateArray.getJSONObject(q);
                    operatorBean = new TariffsOperatorBean();
                    operatorBean.setOperator(groupobj.getString("operator"));
                    operatorBean.setCode(groupobj.getString("code"));
                    operatorBean.setSimple(groupobj.getString("simple"));
                    operatorBean.setRoffer(groupobj.getString("roffer"));
                    OPERATOR.add(operatorBean);
                    if (groupobj.getString("simple").length() > 1) {
                        if (groupobj.getString("code").equals(OPCODE)) {
                            oplist.add(0, new ItemData(groupobj.getString("operator"), R.drawable.ic_tower));
                        }
                    }
                }
                // With no match, the placeholder is shown so the spinner is not empty, and OP
                // stays unselected.
                if (oplist.size() == 0) {
                    oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                }
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;
                CustomSpinner adapter = new CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the plans only when the network check passes: it shows the progress dialog, then
     * sends the request with an empty parameter map, since every value is already in the URL. With
     * no connection a warning alert is shown and no dialog is opened.
     */
    public final void tariffs(String url) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                HashMap<String, String> params = new HashMap<>();
                // The dialog stays up until the reply reaches onStatus.
                MobileTariffsListRequest.getInstance(getActivity()).serverRequest(requestListener, url, params);
            } else {
                SweetAlertDialog alertr3 = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertr3.setTitleText(getActivity().getResources().getString(R.string.oops));
                alertr3.setContentText(getActivity().getResources().getString(R.string.network_conn));
                alertr3.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog first, whatever the status. Only "SUCCESS" rebuilds the tabs.
     * "FAILED" shows an error alert; "ERROR" and any other status show a warning. Each alert
     * carries the server message.
     */
    @Override
    public void onStatus(String status, String msg) {
        try {
            hideDialog();
            if (status.equals("SUCCESS")) {
                type = new ArrayList<>();
                // With TARIFFS_MOBILE null or empty, type stays empty and the pager gets zero
                // tabs.
                if (PlanConstant.TARIFFS_MOBILE != null && PlanConstant.TARIFFS_MOBILE.size() > 0)
                    for (int i = 0; i < PlanConstant.TARIFFS_MOBILE.size(); i++)
                        type.add(PlanConstant.TARIFFS_MOBILE.get(i).getType());
                // The HashSet removes duplicate types but loses their order, hence the explicit
                // ordering below.
                HashSet<String> distinct = new HashSet<>(type);
                type.clear();
                type.addAll(distinct);
                ArrayList<String> newlist = new ArrayList<>();
                // preferred tab order; any other types follow
                List<String> dlistName = new ArrayList<>(Arrays.asList(new String[]{"FULLTT", "TOPUP", "3G/4G", "RATE CUTTER", "SMS", "Romaing", "COMBO", "FRC"}));
                // Known types are taken out in list order and the rest appended. Example: types
                // {"SMS", "DATA", "TOPUP"} give ["TOPUP", "SMS", "DATA"]. Matching is exact and
                // case-sensitive, and the appended extras follow HashSet iteration order.
                for (int i = 0; i < dlistName.size(); i++) {
                    String strshort = dlistName.get(i);
                    if (type.contains(strshort)) {
                        newlist.add(strshort);
                        type.remove(strshort);
                    }
                }
                newlist.addAll(type);
                type = newlist;
                // Built from the reordered type list, so page i's fragment and tab title both come
                // from type.get(i).
                final List<Fragment> listFagment = buildFragments();
                // A new adapter on each success replaces the previous pages instead of adding to
                // them.
                myFragmentPageAdapter = new MyFragmentPageAdapter(getActivity(), getChildFragmentManager(), listFagment, type);
                viewPager.setAdapter(myFragmentPageAdapter);
                tabLayout.setupWithViewPager(viewPager);
            } else if (status.equals("FAILED")) {
                SweetAlertDialog alertr3 = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                alertr3.setTitleText(getString(R.string.oops));
                alertr3.setContentText(msg);
                alertr3.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog alertr3 = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertr3.setTitleText(getString(R.string.oops));
                alertr3.setContentText(msg);
                alertr3.show();
            } else {
                SweetAlertDialog alertr3 = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertr3.setTitleText(getString(R.string.oops));
                alertr3.setContentText(msg);
                alertr3.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The isShowing guard means repeated calls do not show the dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so a reply that arrives after the dialog has already closed does nothing extra.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Creates one MyMobilePagerFragment per entry in type, passing its index as "position" and its
     * type string as "type". If an exception stops the loop, the fragments built so far are still
     * returned.
     */
    public final List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        try {
            for (int i = 0; i < type.size(); i++) {
                Bundle b = new Bundle();
                b.putInt("position", i);
                b.putString("type", type.get(i));
                fragments.add(Fragment.instantiate(getActivity(), MyMobilePagerFragment.class.getName(), b));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return fragments;
    }
}
