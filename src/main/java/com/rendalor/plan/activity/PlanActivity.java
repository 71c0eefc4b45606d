/*
 * Screen that lists recharge plans for one operator. onCreate reads the plan type, operator code
 * and name, number and simple-or-R-offer choice from intent extras, then fills a spinner with one
 * entry matching that choice. The spinner's selection listener maps the chosen label to the
 * simple, R-offer or DTH fragment and swaps it into container_mplan with the operator values as
 * arguments. The fields typelist and TYPE are shared between the loaders, onCreate and the
 * listener.
 */
package com.rendalor.plan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.plan.adapters.CustomSpinner;
import com.rendalor.plan.fragments.MDthFragment;
import com.rendalor.plan.fragments.MROffersFragment;
import com.rendalor.plan.fragments.MSimpleFragment;
import com.rendalor.plan.model.ItemData;
import com.rendalor.plan.planutils.PlanConstant;

import java.util.ArrayList;

public class PlanActivity extends AppCompatActivity {

    /**
     * Used as the Crashlytics log message when setup in onCreate fails.
     */
    public static final String TAG = PlanActivity.class.getSimpleName();
    public Context CONTEXT;
    public Spinner spinner_type;
    public Toolbar toolbar;
    public ArrayList<ItemData> typelist;
    /**
     * Starts as the extras' plan type, then is overwritten with the spinner label on each
     * selection; extras lacking the key leave it null.
     */
    public String TYPE = "Mobile Plans";
    /**
     * Empty by default, but any missing extra key sets the field to null.
     */
    public String OPCODE = "", OPNAME = "", INPUT_NUMBER = "", SIMPLE_ROFFER = "";
    /**
     * Built in onCreate as non-cancelable, so back cannot dismiss it while shown.
     */
    public ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        CONTEXT = this;
        new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // A non-String extra throws ClassCastException here, and the outer catch then skips
            // all spinner setup.
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                TYPE = (String) extra.get(AppConfig.SELECTTYPE);
                OPCODE = (String) extra.get(AppConfig.OPCODE);
                OPNAME = (String) extra.get(AppConfig.OPNAME);
                INPUT_NUMBER = (String) extra.get(AppConfig.INPUT_NUMBER);
                SIMPLE_ROFFER = (String) extra.get(AppConfig.SIMPLE_ROFFER);
            }
            spinner_type = findViewById(R.id.Spinner_type);

            // Constant on the left, so a null TYPE just matches neither branch.
            if (AppConfig.TYPE_MOBILE.equals(TYPE)) {
                // A null SIMPLE_ROFFER throws here; the outer catch logs it and the spinner gets
                // no adapter or listener.
                if (SIMPLE_ROFFER.equals(AppConfig.SIMPLE)) {
                    loadMplanSimple_Type();
                } else if (SIMPLE_ROFFER.equals(AppConfig.ROFFER)) {
                    loadMplanROffer_Type();
                } else {
                    loadMplanSimple_Type();
                }
            } else if (AppConfig.TYPE_DTH.equals(TYPE)) {
                loadMplan_TypeDTH();
            }

            // Spinner reports its initial position 0 once the adapter has items, so the first
            // fragment loads without a tap; for unknown types no adapter is set and this never
            // fires.
            spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The label of the chosen entry is compared with the three string
                        // resources below; a label matching none loads nothing.
                        TYPE = typelist.get(position).getText();

                        if (TYPE.equals(getResources().getString(R.string.plan_simple))) {
                            /* SIMPLE PLAN FRAGMENT */
                            Fragment fragmentSIM = null;
                            // Resets the shared mobile tariff list so the new fragment starts from
                            // an empty list; the DTH branch leaves it as is.
                            PlanConstant.TARIFFS_MOBILE = new ArrayList<>();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConfig.OPCODE, OPCODE);
                            bundle.putString(AppConfig.OPNAME, OPNAME);
                            fragmentSIM = MSimpleFragment.newInstance();
                            fragmentSIM.setArguments(bundle);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // replace removes the fragment already in the container, so only one
                            // plan view shows at a time.
                            ft.replace(R.id.container_mplan, fragmentSIM);
                            ft.commit();

                        } else if (TYPE.equals(getResources().getString(R.string.plan_roffer))) {
                            /* ROFFER PLAN FRAGMENT */
                            Fragment fragmentROF = null;
                            PlanConstant.TARIFFS_MOBILE = new ArrayList<>();
                            Bundle bundle1 = new Bundle();
                            bundle1.putString(AppConfig.OPCODE, OPCODE);
                            bundle1.putString(AppConfig.OPNAME, OPNAME);
                            // Only the R-offer fragment also receives the entered number.
                            bundle1.putString(AppConfig.INPUT_NUMBER, INPUT_NUMBER);
                            fragmentROF = MROffersFragment.newInstance();
                            fragmentROF.setArguments(bundle1);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.container_mplan, fragmentROF);
                            ft.commit();
                        } else if (TYPE.equals(getResources().getString(R.string.plan_dth))) {
                            /* DTH PLAN FRAGMENT */
                            Fragment fragmentDTH = null;
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConfig.OPCODE, OPCODE);
                            bundle.putString(AppConfig.OPNAME, OPNAME);
                            fragmentDTH = MDthFragment.newInstance();
                            fragmentDTH.setArguments(bundle);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.container_mplan, fragmentDTH);
                            ft.commit();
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void loadMplanSimple_Type() {
        try {
            // Each loader replaces typelist with a fresh one-entry list, so the listener's
            // position is always 0 and reads the entry just added.
            typelist = new ArrayList<>();

            typelist.add(0, new ItemData(getResources().getString(R.string.plan_simple), R.drawable.ic_finger_right_direction));
            // The adapter shows typelist through the custome_txt view, and setting it triggers the
            // initial selection.
            CustomSpinner custometelcoList = new CustomSpinner(CONTEXT, R.id.custome_txt, typelist, 0, 0, 0);
            spinner_type.setAdapter(custometelcoList);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void loadMplanROffer_Type() {
        try {
            typelist = new ArrayList<>();
            // Same single-entry pattern, labelled with the R-offer string so the listener opens
            // MROffersFragment.
            typelist.add(0, new ItemData(getResources().getString(R.string.plan_roffer), R.drawable.ic_finger_right_direction));
            CustomSpinner custometelcoList = new CustomSpinner(CONTEXT, R.id.custome_txt, typelist, 0, 0, 0);
            spinner_type.setAdapter(custometelcoList);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void loadMplan_TypeDTH() {
        try {
            typelist = new ArrayList<>();
            // Labelled with the DTH string so the listener opens MDthFragment.
            typelist.add(0, new ItemData(getResources().getString(R.string.plan_dth), R.drawable.ic_finger_right_direction));
            CustomSpinner custometelcoList = new CustomSpinner(CONTEXT, R.id.custome_txt, typelist, 0, 0, 0);
            spinner_type.setAdapter(custometelcoList);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
