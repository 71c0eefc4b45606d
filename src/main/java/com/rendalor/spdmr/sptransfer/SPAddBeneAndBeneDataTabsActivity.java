/*
 * Shows the beneficiary screen as three swipeable tabs for beneficiaries, transactions and adding
 * a beneficiary, headed by the stored balance and remittance limit. onCreate fires two requests,
 * one for the bank IFSC list and one for the session customer's beneficiaries. It then builds the
 * pager and attaches the tab strip. Both requests report back through this activity's onStatus. A
 * "0" status rebuilds the pages and their tab icons, while any other status hides the progress
 * dialog and shows a warning. setupTabIcons depends on setupViewPager having added exactly the
 * three pages first.
 */
package com.rendalor.spdmr.sptransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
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
import com.rendalor.listener.RequestListener;
import com.rendalor.spdmr.dmrfragments.AddBenefFragment;
import com.rendalor.spdmr.dmrfragments.BeneficiariesFragment;
import com.rendalor.spdmr.dmrfragments.TransactionFragment;
import com.rendalor.spdmr.sprequestdmr.BankIFSCListRequest;
import com.rendalor.spdmr.sprequestdmr.SPGetBeneficiariesRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SPAddBeneAndBeneDataTabsActivity extends AppCompatActivity implements RequestListener{
    public static final String TAG = SPAddBeneAndBeneDataTabsActivity.class.getSimpleName();
    /**
     * Holds this activity, which is passed to both request singletons as the callback target.
     */
    public RequestListener requestListener;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SessionManager session;
    public ProgressDialog pDialog;
    /**
     * Activity context used for dialogs, which need an activity rather than the application
     * context.
     */
    public Context CONTEXT;

    public TextView card,limit;
    public ImageView back;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spaddben_benlist_tabs);

        CONTEXT = SPAddBeneAndBeneDataTabsActivity.this;
        requestListener = this;

        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        card = (TextView) findViewById(R.id.card);
        // Double.valueOf(...).toString() renders the stored balance in Java's double form, so 250
        // is shown as "250.0" after the AppConfig.CARD prefix.
        card.setText(AppConfig.CARD + Double.valueOf(session.getPrefValidationBalance()).toString());
        limit = (TextView) findViewById(R.id.limit);
        // Same formatting for the available remittance limit, shown after the AppConfig.LIMIT
        // prefix.
        limit.setText(AppConfig.LIMIT + Double.valueOf(session.getPrefValidationRemitlimitavailable()).toString());

        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // Both requests are queued before the pager exists; their replies come back later
            // through onStatus.
            getbankIFSC();
            // The customer number comes from the session, set by an earlier screen.
            getben(session.getPrefCustomer());
            // Get the ViewPager and set it's PagerAdapter so that it can display items
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            // Give the TabLayout the ViewPager
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Must follow setupWithViewPager, because the tabs it customises are created from the
            // adapter's pages.
            setupTabIcons();

        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    // Add Icons to TabLayout
    public final void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tabOne.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabThree.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);


    }

    // Add Fragments to Tabs
    public final void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new BeneficiariesFragment(), "Beneficiaries");
        adapter.addFrag(new TransactionFragment(), "Transactions");
        adapter.addFrag(new AddBenefFragment(), "Add");
        viewPager.setAdapter(adapter);
    }

    /**
     * Pages are kept in two parallel lists, fragments and titles. addFrag appends to both so a
     * position indexes the same page in each.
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
     * Sends only the token and format; no progress dialog is shown for this request. When offline
     * it shows a warning dialog instead of sending.
     */
    public void getbankIFSC() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                BankIFSCListRequest.getInstance(getApplicationContext())
                        .serverRequest(requestListener, AppConfig.GETBANK_IFSC_URL, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog, which stays up until onStatus hides it on the first reply from
     * either request.
     */
    public void getben(String number) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                pDialog.setMessage("Please wait Loading.....");
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // Session id is "d" followed by the current time in milliseconds, so a value of
                // 123456 gives "d123456" and each call sends a different id.
                params.put(AppConfig.SESSION, "d"+System.currentTimeMillis());
                params.put(AppConfig.NUMBER, number);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                SPGetBeneficiariesRequest.getInstance(getApplicationContext())
                        .serverRequest(requestListener, AppConfig.GETBENEFICIARIES_URL,params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onStatus(String status, String remark) {
        try {
            hideDialog();

            // Status "0" rebuilds the pages and their custom tab views so the fragments are
            // created after the beneficiary data has arrived.
            if (status.equals("0")) {
                // Rebuild the pages once the beneficiaries have loaded
                setupViewPager(viewPager);
                setupTabIcons();
            } else if(status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(remark);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.server));
                sweetAlertDialog.show();
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Guards keep show and dismiss from running twice when both requests reply or one reply is
     * repeated.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
