/*
 * Shows a payment-request screen with two swipeable tabs: one holds a fragment for making a
 * request, the other a fragment listing requests. onCreate sets the layout, a progress dialog and
 * a toolbar whose back arrow calls onBackPressed. It then builds the pager adapter, links the tab
 * strip to the pager and swaps each tab's look for an inflated custom view. Tab styling must
 * follow setupWithViewPager, since the tabs only exist after that call.
 */
package com.rendalor.activity;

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
import com.rendalor.fragments.MyPaymentRequestsFragment;
import com.rendalor.fragments.PaymentrequestFragment;

import java.util.ArrayList;
import java.util.List;

public class PaymentRequestActivity extends AppCompatActivity {
    public static final String TAG = PaymentRequestActivity.class.getSimpleName();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public ProgressDialog pDialog;
    public Context CONTEXT;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the soft keyboard stays hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_and_list_tabs);
        CONTEXT = PaymentRequestActivity.this;
        new SessionManager(getApplicationContext());

        //progress dialog
        pDialog = new ProgressDialog(CONTEXT);
        // The user cannot dismiss this dialog with the back key or an outside touch.
        pDialog.setCancelable(false);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);

        //toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.payment_request));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    // Any exception while building the pager or tabs is logged to Crashlytics under TAG and
    // swallowed, so the screen still opens, perhaps without tabs.
    try {
        //view pager
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        //tab layout
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        //to change tab icons
        setupTabIcons();
    }catch (Exception e){
        FirebaseCrashlytics.getInstance().log(TAG);
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }
    }

    /**
     * Assumes tabLayout already has tabs at positions 0 and 1; getTabAt returns null for a missing
     * index, and the resulting exception is caught in onCreate.
     */
    public final void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_payment));

        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_request, 0, 0);
        // Position 0 matches the first fragment added in setupViewPager.
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.icon_allrequest));

        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

    }

    /**
     * The order of addFrag calls fixes the tab positions: 0 is PaymentrequestFragment and 1 is
     * MyPaymentRequestsFragment. Both must be added before setAdapter, because the pager reads
     * getCount when the adapter is attached.
     */
    public final void setupViewPager(ViewPager viewPager) {
        PaymentRequestActivity.ViewPagerAdapter adapter = new PaymentRequestActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new PaymentrequestFragment(), "Payment Request");
        adapter.addFrag(new MyPaymentRequestsFragment(), "All Payment Request");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists that addFrag grows together, so position i maps to fragment i and
     * title i.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException.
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
            // These titles become the plain tab text until setupTabIcons replaces each tab with a
            // custom view.
            return mFragmentTitleList.get(position);
        }
    }
}
