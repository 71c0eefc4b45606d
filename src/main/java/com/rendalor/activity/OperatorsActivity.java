/*
 * Shows a grid of the providers for one payment category and opens the matching payment screen
 * when one is tapped. onCreate reads the category and title from the launching intent, calls
 * getOperatorBeen to filter the shared Constant.OP list into OPERATOR, and binds that list to the
 * grid through OperatorAdapter. The click handler reads code, icon and name for the tapped
 * position through the three getProvider methods, which index that same OPERATOR list, so grid
 * positions and list indices stay aligned. The category string then picks the next activity, and
 * these values travel as intent extras. Exceptions caught in onCreate and the helpers are printed
 * and sent to Crashlytics rather than rethrown.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.adapter.OperatorAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.model.ClickOperatorBean;
import com.rendalor.model.GetOperatorBean;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its working state in public fields that are filled during onCreate and read again inside
 * the grid click listener, so the listener always sees the values from the most recent setup and
 * the most recent tap.
 */
public class OperatorsActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Set to this activity in onCreate; the click listener casts it back to Activity to start the
     * next screen and apply the transition animation.
     */
    public Context CONTEXT;

    public GridView gridview;
    /**
     * Built once in onCreate over OPERATOR, so the grid shows exactly the entries that
     * getOperatorBeen kept, in the same order.
     */
    public OperatorAdapter adapter;
    /**
     * Default shown only when the intent carries no extras; otherwise replaced by the TITLE extra
     * and also forwarded as the next screen's title for several categories.
     */
    public String title = "Operator";
    /**
     * Filled on each tap from the selected provider; the getProvider helpers use a local variable
     * of the same name, so they do not touch this field.
     */
    public String CODE = "";
    public String ICON = "";
    public String ICONNAME = "";

    /**
     * Type starts as "Recharge" and is replaced by the SELECTTYPE extra when extras exist; OP is
     * handed to the adapter as its third argument; ENABLE is the exact string a provider's
     * isenabled value must equal to be listed.
     */
    public String Type = "Recharge", OP = "Prepaid", ENABLE = "true";


    /**
     * Rebuilt by getOperatorBeen; also the list the adapter draws from and the getProvider helpers
     * read, so all three see the same positions.
     */
    public List<ClickOperatorBean> OPERATOR;

    public Toolbar toolbar;


    static {
        // Lets AppCompat inflate vector drawables from resources on older platform versions; it
        // runs once when the class loads, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when this window gains focus, since the screen only shows
        // a grid of choices.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        /** Set Content View **/
        setContentView(R.layout.activity_operators);
        // Captured after setContentView so later code, including the click listener, can use the
        // activity through this field.
        CONTEXT = this;
        SessionManager session = new SessionManager(getApplicationContext());


        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar); // toolbar

        toolbar.setTitle(Type);
        setSupportActionBar(toolbar); // setSupportActionBar inside your view(activity)
        // Uses the AppCompat back-arrow drawable; tapping it calls onBackPressed, which finishes
        // this activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        gridview = findViewById(R.id.gridview);

        try {

            // Both extras are read only when the intent carries a bundle; a bundle without them
            // sets title and Type to null.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = (String) bundle.get(AppConfig.TITLE);
                Type = (String) bundle.get(AppConfig.SELECTTYPE);
            }


            // Done after reading extras so the toolbar shows the caller's title instead of the
            // default type.
            toolbar.setTitle(title);


            // Must run before the adapter is created, because it assigns the OPERATOR list the
            // adapter and the click handler use.
            getOperatorBeen(Type);


            // Any exception up to here jumps to the catch below, so the grid is then left without
            // an adapter or click listener.
            adapter = new OperatorAdapter(CONTEXT, OPERATOR, OP);
            gridview.setAdapter(adapter);
            // The tapped position indexes OPERATOR directly, because the adapter was built on that
            // list.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    {

                        // For example, tapping position 2 of a list with three entries reads the
                        // third provider's code, icon and name; an out-of-range position gives
                        // empty strings.
                        CODE = getProviderCode(position);
                        ICON = getProviderCodeIcon(position);
                        ICONNAME = getProviderCodeName(position);


                        // Compares the category against each known constant in turn; only the
                        // first match launches a screen, and a category matching none of them
                        // leaves the tap with no effect.
                        if (Type.equals(AppConfig.Prepaid)) {
                            // Prepaid, DTH and DTHCONNS each open their own screen with four
                            // extras and no title extra; every other category opens
                            // DyanmicActivity with a title as well.
                            Intent intent=new Intent(CONTEXT, PrepaidActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.DTH)) {
                            // Same extras as the prepaid branch, routed to the DTH screen.
                            Intent intent=new Intent(CONTEXT, DthActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Data_Card)) {
                            // From here the generic screen is reused for several categories, and
                            // the TITLE extra tells it which heading to show.
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            // For these utility categories the title comes from a fixed string
                            // resource, not from the title this screen received.
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_DATACARD_HOME));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Broadband)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Postpaid)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Landline)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Electricity)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Gas)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_GAS_HOME));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Water)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_WATER_HOME));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Insurance)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.DTHCONNS)) {
                            // Connection requests for DTH open their own screen, again without a
                            // title extra.
                            Intent intent=new Intent(CONTEXT, DTHCActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }else if (Type.equals(AppConfig.FASTAG)) {
                            // FASTag also uses the generic screen, with a fixed resource title.
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, CONTEXT.getResources().getString(R.string.TITLE_FASTAG));
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        }else if (Type.equals(AppConfig.Credit_Card)) {
                            // From this branch to the last one, the generic screen receives the
                            // title this screen was opened with, so the caller's wording carries
                            // through.
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            // Passes the same title shown in this toolbar, which may be null if
                            // the launching intent had extras but no TITLE.
                            intent.putExtra(AppConfig.TITLE, title);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if (Type.equals(AppConfig.LOAN)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, title);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                        else if (Type.equals(AppConfig.Cable_TV)) {

                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, title);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Housing_Society)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, title);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Education_Fees)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, title);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Hospital)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, title);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (Type.equals(AppConfig.Municipal_Taxes)) {
                            Intent intent=new Intent(CONTEXT, DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, Type);
                            intent.putExtra(AppConfig.OPCODE, CODE);
                            intent.putExtra(AppConfig.OPICON, ICON);
                            intent.putExtra(AppConfig.OPNAME, ICONNAME);
                            intent.putExtra(AppConfig.TITLE, title);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        }


                    }

                }

            });

        } catch (Exception e) {
            // Any setup failure is printed, then logged with TAG and recorded as a non-fatal
            // exception so the activity keeps running.
            e.printStackTrace();
            // Logging TAG first ties the recorded exception to this class in the crash report.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }


    /**
     * Filters Constant.OP down to providers whose type equals the argument and whose isenabled
     * string equals ENABLE, copying six fields of each into a new ClickOperatorBean. Example:
     * entries typed Prepaid/true, DTH/true and Prepaid/false with type Prepaid leave one entry.
     * Source order is kept, so grid order follows Constant.OP.
     */
    public final List<ClickOperatorBean> getOperatorBeen(String type){
        // A fresh list on every call, so earlier results never pile up; it is assigned to the
        // field before filtering, so callers see it even if filtering fails partway.
        OPERATOR = new ArrayList<>();
        try {
            List<GetOperatorBean> list = Constant.OP;
            if (list != null && list.size() > 0) {
                // Indexes Constant.OP directly rather than the local copy of the reference; both
                // refer to the same list here.
                for (int i = 0; i < Constant.OP.size(); i++) {

                    // Uses equals on the stored values, so a null provider type or flag throws and
                    // is caught below, ending the loop early.
                    if (Constant.OP.get(i).getProvidertype().equals(type) && Constant.OP.get(i).getIsenabled().equals(ENABLE)) {
                        ClickOperatorBean mClickOperatorBean = new ClickOperatorBean();
                        mClickOperatorBean.setProvidercode(Constant.OP.get(i).getProvidercode());
                        mClickOperatorBean.setProvidername(Constant.OP.get(i).getProvidername());
                        mClickOperatorBean.setProvidericon(Constant.OP.get(i).getProvidericon());
                        mClickOperatorBean.setProvidersmscode(Constant.OP.get(i).getProvidersmscode());
                        mClickOperatorBean.setIsenabled(Constant.OP.get(i).getIsenabled());
                        mClickOperatorBean.setProvidertype(Constant.OP.get(i).getProvidertype());
                        // Each kept provider is copied into a new bean rather than shared, so
                        // later changes to these beans do not affect Constant.OP.
                        OPERATOR.add(mClickOperatorBean);
                    }

                }
            }
        } catch (Exception e) {
            // Entries added before the failure stay in OPERATOR and are still returned and shown.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returns the same list object now held in the OPERATOR field.
        return OPERATOR;
    }

    /**
     * Returns the provider code at the given grid position, or an empty string when OPERATOR is
     * null or empty.
     */
    public final String getProviderCode(int pos) {
        String CODE = "";
        try {
            // Only checks that the list has entries; a position beyond its size throws
            // IndexOutOfBoundsException, which is caught and turned into the empty default.
            if (OPERATOR != null && OPERATOR.size() > 0)
                CODE = OPERATOR.get(pos).getProvidercode();
        } catch (Exception e) {
            // On failure the empty default is returned, so the next screen receives an empty code
            // instead of a crash.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return CODE;
    }

    /**
     * Same lookup and fallbacks as getProviderCode, returning the icon value at the position; the
     * local is named CODE but holds the icon.
     */
    public final String getProviderCodeIcon(int pos) {
        String CODE = "";
        try {
            if (OPERATOR != null && OPERATOR.size() > 0)
                CODE = OPERATOR.get(pos).getProvidericon();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return CODE;
    }


    /**
     * Same lookup and fallbacks as getProviderCode, returning the provider name at the position,
     * or an empty string.
     */
    public final String getProviderCodeName(int pos) {
        String CODE = "";
        try {
            if (OPERATOR != null && OPERATOR.size() > 0)
                CODE = OPERATOR.get(pos).getProvidername();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return CODE;
    }

    /**
     * Required by View.OnClickListener; the body is empty, so any click routed here does nothing.
     */
    @Override
    public void onClick(View view) {

    }


    /**
     * Shared by the hardware back button and the toolbar navigation arrow, so both leave the
     * screen the same way.
     */
    @Override
    public void onBackPressed() {

        // Ends this activity directly without calling the superclass method, which removes it from
        // the back stack and returns to the previous screen.
        finish();

    }


    /**
     * TAG is used to debug in Android logcat console
     */
    public static final String TAG = OperatorsActivity.class.getSimpleName();

}
