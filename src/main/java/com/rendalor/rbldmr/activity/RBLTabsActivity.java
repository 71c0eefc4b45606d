/*
 * Shows an RBL remitter's beneficiary screen: a header with sender name, gender icon and monthly
 * limit read from SessionManager, above a ViewPager with three tabs (beneficiary list,
 * transactions, add beneficiary). On creation and on every tab refresh, tabmainfunction sends
 * three server requests (history, bank IFSC list, beneficiary list), builds the pager and sets
 * custom tab views. Server replies come back through onStatus. On the beneficiary-list code "BDL0"
 * it rebuilds the pager and picks the starting tab by whether RBLConstant.BENEFICIARYDETAIL has
 * entries. The activity stores itself in static AppConfig fields, so code holding those fields can
 * reach onUpdate and onTabRefersh.
 */
package com.rendalor.rbldmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.rbldmr.listener.TabRefershListener;
import com.rendalor.rbldmr.rblfragment.RBLAddBenefFragment;
import com.rendalor.rbldmr.rblfragment.RBLBeneficiariesFragment;
import com.rendalor.rbldmr.rblfragment.RBLBeneficiariesTransFragment;
import com.rendalor.rbldmr.rblrequestmanager.RBLGetHistoryListRequest;
import com.rendalor.rbldmr.rblrequestmanager.RBLQueryBeneficiaryListRequest;
import com.rendalor.rbldmr.utils.RBLConstant;
import com.rendalor.spdmr.sprequestdmr.BankIFSCListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * One instance serves as the request callback, the limit-update target and the tab-refresh target,
 * so every reply and refresh ends up in this activity.
 */
public class RBLTabsActivity extends AppCompatActivity implements RequestListener, BalUpdateListener, TabRefershListener {
    public static final String TAG = RBLTabsActivity.class.getSimpleName();
    public Context CONTEXT;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RequestListener requestListener;
    public TextView limit, sendername, back;
    public ImageView gender;
    /**
     * Only an exact match of the stored gender with "FEMALE" swaps the icon to ic_woman; any other
     * value keeps the layout's default image.
     */
    public String GENDER = "FEMALE";
    public SessionManager session;
    public ProgressDialog pDialog;
    public BalUpdateListener limit_UpdateListener;
    public TabRefershListener tabRefershListener;
    /**
     * position0 is the tab selected after a non-empty beneficiary list loads; it starts from
     * AppConfig.POSITION and onTabRefersh replaces it. position2 is the index of the Add tab, the
     * third fragment added in setupViewPager, and is used when the list is empty.
     */
    public int position0 = 0, position2 = 2;
    static {
        // Runs once when the class loads, before any instance exists, so vector drawables from
        // resources such as ic_bene can be used by the compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the content view is inflated, so the keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbl_tabs);
        CONTEXT = this;
        requestListener = this;
        limit_UpdateListener = this;
        tabRefershListener = this;
        // These static fields let callers outside this class reach onUpdate and onTabRefersh on
        // this instance.
        AppConfig.BALUPDATELISTENER_LIMIT_RBL = this;
        AppConfig.TAB_REFERSH_LISTENER = this ;
        // Overwrites the 0 default, so the tab chosen after the list loads is whatever
        // AppConfig.POSITION held at creation.
        position0 = AppConfig.POSITION;
        // SessionManager
        session = new SessionManager(getApplicationContext());
        // Progress dialog
        pDialog = new ProgressDialog(CONTEXT);
        // A non-cancelable dialog can't be closed by the user; only hideDialog, called at the
        // start of onStatus, dismisses it.
        pDialog.setCancelable(false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        gender = (ImageView) findViewById(R.id.gender);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sendername = (TextView) findViewById(R.id.sendername);
        limit = (TextView) findViewById(R.id.limit);

        // Must run after the views above are found, because it writes to gender, sendername and
        // limit.
        tabmainfunction();
    }

    /**
     * Sends the three requests, then sets up the pager and tabs immediately; the pager is set up
     * again in onStatus on "BDL0". If any step throws, the catch logs to Crashlytics and the
     * remaining steps are skipped, leaving the header texts unset.
     */
    public final void tabmainfunction() {
        try {
            Gethistory();
            getbankIFSC();
            QueryBeneficiaryList();
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();
            // If the stored gender is null, equals throws and the catch below skips the name and
            // limit lines.
            if ((session.getPrefRblGender()).equals(GENDER)) {
                gender.setImageDrawable(ContextCompat.getDrawable(RBLTabsActivity.this, R.drawable.ic_woman));
            }
            sendername.setText(session.getPrefRblSenderName());
            // The limit goes through Double, so a stored limit of 25000 shows as "Available
            // Monthly Limit ₹ 25000.0".
            limit.setText("Available Monthly Limit ₹ " + new Double(session.getPrefRblSenderLimit()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onUpdate(SessionManager session, RechargeBean dmr, String TYPE, String MSG) {
        try {
            if (session != null) {
                sendername.setText(session.getPrefRblSenderName());
                limit.setText("Available Monthly Limit ₹ " + new Double(session.getPrefRblSenderLimit()).toString());
            } else {
                sendername.setText(this.session.getPrefRblSenderName());
                limit.setText("Available Monthly Limit ₹ " + new Double(this.session.getPrefRblSenderLimit()).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public void onTabRefersh(int position, String TYPE, String MSG) {
        try {
            this.position0 = position ;
            tabmainfunction();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Expects exactly tabs 0, 1 and 2 to exist; getTabAt returns null for a missing index and the
     * next call throws. It must run after setupWithViewPager, and again after each new adapter,
     * because TabLayout re-creates its tabs from the adapter titles and the custom views are lost.
     */
    public final void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(RBLTabsActivity.this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(RBLTabsActivity.this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        TextView tabThree = (TextView) LayoutInflater.from(RBLTabsActivity.this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }

    /**
     * Each call makes a new adapter and new fragment instances. The add order fixes the indices (0
     * Beneficiaries, 1 Transactions, 2 Add) that setupTabIcons and position2 depend on.
     */
    public final void setupViewPager(ViewPager viewPager) {
        RBLTabsActivity.ViewPagerAdapter adapter = new RBLTabsActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new RBLBeneficiariesFragment(), "Beneficiaries");
        adapter.addFrag(new RBLBeneficiariesTransFragment(), "Transactions");
        adapter.addFrag(new RBLAddBenefFragment(), "Add");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists that addFrag grows together, so the title at index i belongs to the
     * fragment at index i.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Sends only the API token and format and shows no progress dialog. When offline it shows a
     * warning instead, and because tabmainfunction calls all three request methods, being offline
     * produces three such dialogs.
     */
    public void getbankIFSC() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                Map<String, String> dataSet = new HashMap<>();
                dataSet.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                dataSet.put(AppConfig.FORMAT, AppConfig.JSON);
                BankIFSCListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.GETBANK_IFSC_URL, dataSet);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * This is the only request that shows the progress dialog. onStatus hides it for any reply, so
     * whichever reply comes first closes it.
     */
    public void QueryBeneficiaryList() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> dataSet = new HashMap<>();
                dataSet.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // The session ID and remitter code from the session identify the remitter to the
                // server; Gethistory sends the same keys.
                dataSet.put("SessionID", session.getPrefRblSession());
                dataSet.put("RemitterCode", session.getPrefRblCustomer());
                dataSet.put(AppConfig.FORMAT, AppConfig.JSON);
                RBLQueryBeneficiaryListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.RBL_QUERYBENEFICIARYLIST_URL, dataSet);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void Gethistory() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                Map<String, String> dataSet = new HashMap<>();
                dataSet.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                dataSet.put("SessionID", session.getPrefRblSession());
                dataSet.put("RemitterCode", session.getPrefRblCustomer());
                dataSet.put(AppConfig.FORMAT, AppConfig.JSON);

                RBLGetHistoryListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.RBL_GETHISTORY_URL, dataSet);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String message, String response) {
        try {
            hideDialog();
            // A beneficiary-list success replaces the adapter so the fragments are created afresh
            // after the new data.
            if (message.equals("BDL0")) {
                setupViewPager(viewPager);
                viewPager.setCurrentItem(position0);
                // If BENEFICIARYDETAIL has, for example, 3 entries, the pager stays on position0
                // (0 by default, the Beneficiaries tab). If it is empty, it moves to index 2 so
                // the user lands on the Add tab.
                if (RBLConstant.BENEFICIARYDETAIL.size() > 0) {
                    viewPager.setCurrentItem(position0);
                } else {
                    viewPager.setCurrentItem(position2);
                }
                // Needed because the new adapter made TabLayout rebuild its tabs without the
                // custom views.
                setupTabIcons();
            }else if (message.equals("RGH0")) {
                // history loaded; nothing to show here
            }else if (message.equals("RGH1")) {
                // A history failure is shown only as a toast, and the user stays on the current
                // tab.
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
            else if (message.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(response);
                sweetAlertDialog.show();
            } else {
                // Any other code, including ones not listed, shows the same warning dialog as
                // "ERROR".
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(response);
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing check keeps repeated calls from showing the dialog again.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard lets onStatus call this for every reply, even when no dialog was shown.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
