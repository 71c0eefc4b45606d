/*
 * Shows a money-transfer remitter's name, transfer limits and KYC state from the session, above a
 * three-page tab pager for the beneficiary list, transactions and adding a beneficiary. onCreate
 * registers the activity in AppConfig static fields as the limit-update and tab-refresh callback,
 * then tabmainfunction sends two network requests (history and remitter details) and builds the
 * pager. Request results come back through onStatus, which passes this activity as the listener;
 * on success codes it rebuilds the pager and the limit labels. Which tab opens depends on whether
 * IPayConstant.IPAY_BENEFICIARYDETAIL holds any entries. Other screens can push new limits via
 * onUpdate or ask for a rebuild at a given tab via onTabRefersh.
 */
package com.rendalor.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ipaydmr.ipayfragment.IPayAddBenefFragment;
import com.rendalor.ipaydmr.ipayfragment.IPayBeneficiariesFragment;
import com.rendalor.ipaydmr.ipayfragment.IPayBeneficiariesTransFragment;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayGetHistoryListRequest;
import com.rendalor.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.rbldmr.listener.TabRefershListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

@SuppressWarnings("ALL")
public class IPayTabsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, BalUpdateListener, TabRefershListener {
    public static final String TAG = IPayTabsActivity.class.getSimpleName();
    /**
     * Time in milliseconds of the last back press. It is static, so it is shared by all instances
     * of this activity.
     */
    public static long BACK_PRESS;
    public SessionManager session;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public CoordinatorLayout coordinatorLayout;
    public RequestListener requestListener;
    public TextView sendername,totallimit,totalconsumed,totalremaining,ipaykyc;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * position0 is the tab to show when beneficiaries exist. position2 is index 2, the Add page,
     * used when the beneficiary list is empty.
     */
    public int position0 = 0,position2=2;
    public BalUpdateListener limit_UpdateListener;
    public TabRefershListener tabRefershListener;

    static {
        // Allows vector drawables from resources to be used by compat views, such as the
        // compound-drawable tab icons set in setupTabIcons.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_tabs);
        CONTEXT = this;
        requestListener = this;
        limit_UpdateListener = this;
        tabRefershListener = this;
         // These static fields let other classes reach this activity for limit updates and tab
         // refreshes. They keep a reference to it until something else overwrites them.
         AppConfig.BALUPDATELISTENER_LIMIT_IPAY = this;
         AppConfig.TAB_REFERSH_LISTENER_IPAY = this;

        position0 = 0;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        sendername = findViewById(R.id.sendername);
        totallimit = findViewById(R.id.totallimit);
        totalconsumed = findViewById(R.id.totalconsumed);
        totalremaining = findViewById(R.id.totalremaining);
        ipaykyc = findViewById(R.id.ipaykyc);
        findViewById(R.id.ipaykyc).setOnClickListener(this);

        // Three banner states. Status "0" with docs "REQUIRED" shows a clickable prompt. Status
        // "0" with "UPLOADED" shows a non-clickable scrolling orange notice. Anything else hides
        // the banner. This runs outside any try, so both KYC preference getters must return
        // non-null.
        if (session.getPref_IPAY_KYCSTATUS().equals("0") && session.getPref_IPAY_KYCDOCS().equals("REQUIRED")) {
            findViewById(R.id.ipaykyc).setVisibility(View.VISIBLE);
            ipaykyc.setText(AppConfig.IPAY_REQUIRED);

        } else if (session.getPref_IPAY_KYCSTATUS().equals("0") && session.getPref_IPAY_KYCDOCS().equals("UPLOADED")) {
            findViewById(R.id.ipaykyc).setVisibility(View.VISIBLE);
            ipaykyc.setBackgroundResource(R.drawable.ic_transparent);
            ipaykyc.setClickable(false);
            // A marquee needs single-line text, horizontal scrolling and setSelected(true) before
            // it scrolls. The name and message are written twice in the text.
            ipaykyc.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            ipaykyc.setHorizontallyScrolling(true);
            ipaykyc.setSingleLine(true);
            ipaykyc.setText(Html.fromHtml("  " + session.getPref_IPAY_NAME() + " " + AppConfig.IPAY_UPLOADED + "  " + session.getPref_IPAY_NAME() + " " + AppConfig.IPAY_UPLOADED));
            ipaykyc.setSelected(true);
            ipaykyc.setTextColor(Color.parseColor("#FF9900"));

        } else {
            findViewById(R.id.ipaykyc).setVisibility(View.GONE);
        }

        tabmainfunction();

    }

    /**
     * Both requests are sent before the pager is built, so the size check below sees the
     * beneficiary list as it stands at that moment. onStatus rebuilds the pager when the remitter
     * details arrive with "TXN".
     */
    public final void tabmainfunction(){
        try {
            Gethistory();
            QueryBeneficiaryList();
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            viewPager.setCurrentItem(position0);
            // An empty beneficiary list overrides the requested tab and opens the Add page (index
            // 2).
            if(IPayConstant.IPAY_BENEFICIARYDETAIL.size() > 0) {
                viewPager.setCurrentItem(position0);
            } else {
                viewPager.setCurrentItem(position2);
            }
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();


            // Limits are stored as strings and parsed as int for the sum. For example, remaining
            // "20000" and consumed "5000" give 25000, shown as "25000.0". A decimal value such as
            // "5000.50" throws NumberFormatException, which is caught below and leaves the labels
            // unset.
            int s1 = Integer.parseInt(session.getPref_IPAY_REMAININGLIMIT());
            int s2 = Integer.parseInt(session.getPref_IPAY_CONSUMEDLIMIT());
            int total_limit = s1 + s2;
            sendername.setText(session.getPref_IPAY_NAME() + " ( " + AppConfig.PLUS_NINEONE + session.getPrefIPayCustomer() + " )");
            totallimit.setText(AppConfig.TOTAL_LIMIT + Double.valueOf(total_limit).toString());
            // Double.valueOf adds a decimal, so a consumed value of "5000" displays as "5000.0".
            totalconsumed.setText(AppConfig.TOTAL_CONS+ Double.valueOf(session.getPref_IPAY_CONSUMEDLIMIT()).toString());
            totalremaining.setText(AppConfig.TOTAL_REMAIN + Double.valueOf(session.getPref_IPAY_REMAININGLIMIT()).toString());
        }catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View view) {
        try{
            switch (view.getId()) {
                case R.id.ipaykyc:
                try {
                    // The KYC screen opens only while documents are still required. In any other
                    // state a tap just hides the banner.
                    if (session.getPref_IPAY_KYCSTATUS().equals("0") && session.getPref_IPAY_KYCDOCS().equals("REQUIRED")) {
                        startActivity(new Intent(CONTEXT, IPayKycActivity.class));
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


                    } else {
                        findViewById(R.id.ipaykyc).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            }
        }catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onBackPressed() {

        // Press back twice within 2000 ms to exit. With a press at 10000 ms and another at 11500
        // ms, 10000 + 2000 > 11500, so the activity closes. A single press only shows the
        // snackbar. BACK_PRESS is updated on every press, so each press restarts the window.
        if (BACK_PRESS + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
        }
        BACK_PRESS = System.currentTimeMillis();
    }

    @Override
    public void onUpdate(SessionManager session, RechargeBean request, String status, String message) {
        try {
            if (session != null) {
                int s1 = Integer.parseInt(session.getPref_IPAY_REMAININGLIMIT());
                int s2 = Integer.parseInt(session.getPref_IPAY_CONSUMEDLIMIT());
                int total_limit = s1 + s2;
                sendername.setText(session.getPref_IPAY_NAME() + " ( " + AppConfig.PLUS_NINEONE + session.getPrefIPayCustomer() + " )");
                totallimit.setText(AppConfig.TOTAL_LIMIT + Double.valueOf(total_limit).toString());
                totalconsumed.setText(AppConfig.TOTAL_CONS + Double.valueOf(session.getPref_IPAY_CONSUMEDLIMIT()).toString());
                totalremaining.setText(AppConfig.TOTAL_REMAIN + Double.valueOf(session.getPref_IPAY_REMAININGLIMIT()).toString());
            } else {
                // No session passed in: fall back to this activity's own session
                int s1 = Integer.parseInt(this.session.getPref_IPAY_REMAININGLIMIT());
                int s2 = Integer.parseInt(this.session.getPref_IPAY_CONSUMEDLIMIT());
                int total_limit = s1 + s2;
                sendername.setText(this.session.getPref_IPAY_NAME() + " ( " + AppConfig.PLUS_NINEONE + this.session.getPrefIPayCustomer() + " )");
                totallimit.setText(AppConfig.TOTAL_LIMIT + Double.valueOf(total_limit).toString());
                totalconsumed.setText(AppConfig.TOTAL_CONS + Double.valueOf(this.session.getPref_IPAY_CONSUMEDLIMIT()).toString());
                totalremaining.setText(AppConfig.TOTAL_REMAIN + Double.valueOf(this.session.getPref_IPAY_REMAININGLIMIT()).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onTabRefersh(int s, String status, String message) {
        try {
            position0 = s;
            tabmainfunction();
        }catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Must run after tabLayout.setupWithViewPager. It assumes the three pages added in
     * setupViewPager: with fewer pages, getTabAt returns null and setCustomView throws.
     */
    public final void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }

    /**
     * The order of addFrag calls fixes the tab indices 0, 1 and 2 that position0, position2 and
     * setupTabIcons depend on. Each call builds a new adapter with new fragment objects.
     */
    public final void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new IPayBeneficiariesFragment(), "Beneficiaries");
        adapter.addFrag(new IPayBeneficiariesTransFragment(), "Transactions");
        adapter.addFrag(new IPayAddBenefFragment(), "Add");
        viewPager.setAdapter(adapter);
    }

    /**
     * The fragment and title lists are parallel. addFrag appends to both, so index i in one always
     * matches index i in the other.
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
     * Sends the API token, the remitter id and the response format. Unlike QueryBeneficiaryList it
     * shows no progress dialog. When offline it shows a warning dialog instead and sends nothing.
     */
    public void Gethistory() {
        try{
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("remitter_id", session.getPrefIPayCustomer());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayGetHistoryListRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_GET_HISTORY_URL, params);
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        }catch(Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the shared progress dialog before sending, and onStatus hides it. The "mobile"
     * parameter carries the same customer value that Gethistory sends as remitter_id.
     */
    public final void QueryBeneficiaryList() {
        try{
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("mobile", session.getPrefIPayCustomer());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                IPayRemitterDetailsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.IPAY_REMITTER_DETAILS_URL, params);

            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e){
           e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Every response hides the progress dialog first. Because both requests use this listener, the
     * first response to arrive dismisses it. "TXN" refreshes the limits and rebuilds the pager,
     * falling back to the Add page when no beneficiaries exist. "IPAYH0" rebuilds at position0
     * with no fallback. "IPAYH1" and "RGH1" only show a toast. Any other code shows a warning
     * dialog with the message. A null code throws and is caught below.
     */
    @Override
    public void onStatus(String RESPONSE_CODE, String message) {
        try{
            hideDialog();
            if (RESPONSE_CODE.equals("TXN")){
                int s1 = Integer.parseInt(session.getPref_IPAY_REMAININGLIMIT());
                int s2 = Integer.parseInt(session.getPref_IPAY_CONSUMEDLIMIT());
                int total_limit = s1 + s2;
                sendername.setText(session.getPref_IPAY_NAME() + " ( " + AppConfig.PLUS_NINEONE + session.getPrefIPayCustomer() + " )");
                totallimit.setText(AppConfig.TOTAL_LIMIT + Double.valueOf(total_limit).toString());
                totalconsumed.setText(AppConfig.TOTAL_CONS + Double.valueOf(session.getPref_IPAY_CONSUMEDLIMIT()).toString());
                totalremaining.setText(AppConfig.TOTAL_REMAIN + Double.valueOf(session.getPref_IPAY_REMAININGLIMIT()).toString());
                setupViewPager(viewPager);
                viewPager.setCurrentItem(position0);
                if(IPayConstant.IPAY_BENEFICIARYDETAIL.size() > 0) {
                    viewPager.setCurrentItem(position0);
                } else {
                    viewPager.setCurrentItem(position2);
                }
                setupTabIcons();
            } else if (RESPONSE_CODE.equals("IPAYH0")){
                setupViewPager(viewPager);
                viewPager.setCurrentItem(position0);
                setupTabIcons();
            }   else if (RESPONSE_CODE.equals("IPAYH1")){
                Toast.makeText(CONTEXT,message, Toast.LENGTH_LONG).show();
            }   else if (RESPONSE_CODE.equals("RGH1")){
                Toast.makeText(getApplicationContext(),message, Toast.LENGTH_LONG).show();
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

    /**
     * The isShowing guard makes repeated calls harmless while the dialog is already visible.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The guard makes hiding idempotent, so onStatus can call this for responses whose request
     * never showed the dialog.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
