/*
 * Hosts the Eko money-transfer screen, with three tabs: add beneficiary, beneficiary list and
 * transactions. onCreate sends two requests, for the bank IFSC list and for all recipients, using
 * the session's API token. It also registers the activity in AppConfig as the balance-update
 * listener. The activity is the RequestListener for both requests. Each onStatus call hides the
 * progress dialog. A "0" code rebuilds the pager and picks the beneficiary tab when
 * EkoConstant.BENEFICIARIES has entries; any other code shows a warning. setLimit derives the
 * remaining-limit label from EkoConstant.CUST_LIMIT, both at startup and whenever onUpdate is
 * called.
 */
package com.rendalor.ekodmr.eko;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.rendalor.ekodmr.ekofragment.AddBenefFragment;
import com.rendalor.ekodmr.ekofragment.BeneficiariesFragment;
import com.rendalor.ekodmr.ekofragment.TransactionsFragment;
import com.rendalor.ekodmr.ekorequestmanager.BankIFSCListRequest;
import com.rendalor.ekodmr.ekorequestmanager.GetAllRecipientRequest;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AddBeneMain extends AppCompatActivity implements RequestListener, BalUpdateListener {

    public static final String TAG = AddBeneMain.class.getSimpleName();
    public Context CONTEXT;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * Tab indexes used by onStatus: 0 is the Add tab and 1 is the Beneficiaries tab.
     */
    public int position = 0, position1 = 1;
    public TextView text, ekolimit, back;
    public RequestListener requestListener;
    public BalUpdateListener balUpdateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eko_addben_benlist_tabs);

        CONTEXT = AddBeneMain.this;
        balUpdateListener = this;
        // Published globally so that other code can call onUpdate on this activity and refresh the
        // limit label.
        AppConfig.BALUPDATELISTENER_REMAINING = balUpdateListener;
        requestListener = this;

        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        text = (TextView) findViewById(R.id.text);
        text.setText(AppConfig.EKO_LIMIT);

        ekolimit = (TextView) findViewById(R.id.ekolimit);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        try {

            // Both requests are queued before the pager exists. Both report back through onStatus,
            // which uses viewPager and tabLayout.
            getbankIFSC();
            getAllReceipents();

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            viewPager.setCurrentItem(position);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // setupWithViewPager creates one tab per adapter page. setupTabIcons therefore has to
            // run after it, or there are no tabs to decorate.
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

            // Shows the limit from whatever is already in EkoConstant.CUST_LIMIT. If that list is
            // empty, the label is left unchanged.
            setLimit(session);

        } catch (Exception e) {

            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRestart() {

        super.onRestart();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Replaces the three default tabs with inflated custom views that each have a title and a top
     * icon. getTabAt(2) requires the adapter to have at least three pages, which setupViewPager
     * provides.
     */
    public final void setupTabIcons() {
        TextView topic = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        topic.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        topic.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);

        tabLayout.getTabAt(0).setCustomView(topic);


        TextView topic1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        topic1.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        topic1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(1).setCustomView(topic1);

        TextView topic2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        topic2.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        topic2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(2).setCustomView(topic2);


    }

    /**
     * Each call builds a new adapter with three new fragment instances. Page order is Add,
     * Beneficiaries, Transactions, which is the order setupTabIcons and the position fields
     * assume.
     */
    public final void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new AddBenefFragment(), "Add");
        adapter.addFrag(new BeneficiariesFragment(), "Beneficiaries");
        adapter.addFrag(new TransactionsFragment(), "Transactions");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFrag appends
     * to both lists so the indexes stay aligned.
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

    public void getbankIFSC () {

        try {

            // When the network check fails, a warning dialog is shown and no request is sent.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                Map<String, String> parms = new HashMap<String, String>();
                parms.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                parms.put(AppConfig.FORMAT, AppConfig.JSON);

                // No progress dialog is shown for this request, unlike getAllReceipents. The
                // activity is passed as the listener.
                BankIFSCListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.GETBANK_IFSC_URL, parms);
            } else {


                SweetAlertDialog errorDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.network_conn));
                errorDialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void getAllReceipents() {

        try {

            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage("Please wait " +
                        "Loading.....");
                // The dialog stays up until the next onStatus call hides it. That call can come
                // from either of the two requests, because both use this activity as listener.
                showDialog();

                Map<String, String> parms = new HashMap<String, String>();
                parms.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // The recipient list is requested for the Eko customer id stored in the session.
                parms.put(AppConfig.CUST_ID, session.getPrefEkoCustomerId());
                parms.put(AppConfig.FORMAT, AppConfig.JSON);

                GetAllRecipientRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.GETALLRECEIPENTS, parms);


            } else {

                SweetAlertDialog errorDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.network_conn));
                errorDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String code, String message) {

        try {

            // Hidden first so that the dialog goes away on every status code, including the error
            // codes.
            hideDialog();

            if (code.equals("0")) {

                // A new adapter is set on the pager. setupWithViewPager then repopulates the tabs
                // from that adapter and drops the custom views, which is why setupTabIcons runs
                // again below.
                setupViewPager(viewPager);
                viewPager.setCurrentItem(position);

                // If beneficiaries exist, the Beneficiaries tab opens. Otherwise the Add tab stays
                // selected.
                if (EkoConstant.BENEFICIARIES.size() > 0) {

                    viewPager.setCurrentItem(position1);
                } else {
                    viewPager.setCurrentItem(position);

                }

                setupTabIcons();


            } else if (code.equals("ERROR")) {
                // This local SweetAlertDialog hides the ProgressDialog field of the same name for
                // the rest of this branch. The same warning dialog is shown for "ERROR" and for
                // every other non-"0" code.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onUpdate(SessionManager sessionManager, RechargeBean rechargeBean, String id, String transType ) {

        // A null manager falls back to this activity's own session. setLimit therefore always
        // receives a non-null SessionManager.
        if (sessionManager != null) {
            setLimit(sessionManager);
        } else {
            setLimit(session);
        }
    }

    /**
     * Sums the remaining amounts of the limit entries whose status is "1", stores the total in the
     * session, and shows it in ekolimit. For example, entries with status "1" and remaining
     * "2500", status "0" and "1000", and status "1" and "500.5" give 3000.5. The label then
     * becomes RUPEE_SIGN, two spaces, and "3000.5".
     */
    public final void setLimit (SessionManager sessionManager){

        try {
            if (EkoConstant.CUST_LIMIT.size() > 0) {
                double remaining_limit = 0;
                for (int i = 0; i < EkoConstant.CUST_LIMIT.size(); i++) {

                    if (EkoConstant.CUST_LIMIT.get(i).getStatus().equals("1")) {

                        // A remaining value that is not numeric throws NumberFormatException. The
                        // catch block below then only prints the stack trace, and neither the
                        // session nor the label changes.
                        remaining_limit = remaining_limit + Double.parseDouble(EkoConstant.CUST_LIMIT.get(i).getRemaining());
                    }

                }

                // Double.toString switches to exponent form from 10^7 upward, so a total of
                // 12000000 is stored and shown as "1.2E7".
                sessionManager.setEKOLimit(Double.toString(remaining_limit));
                ekolimit.setText(AppConfig.RUPEE_SIGN+"  "+Double.valueOf(sessionManager.getEKOLimit()).toString());

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
