/*
 * Shows a grid of report and account screens and opens the screen that matches the tapped tile.
 * onCreate sets up the toolbar and grid, then calls ServiceIcon. ServiceIcon gets its tiles from
 * getServiceList, which builds a fresh list from fixed entries plus entries switched on by
 * SessionManager flags. A tap looks up the tapped tile's code in a newly built list and starts the
 * matching activity with a slide animation. Exceptions during setup or list building are printed
 * and reported to Crashlytics instead of being thrown.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.adapter.IconTabAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.model.TabBean;
import com.rendalor.utils.ScrollableGridView;

import java.util.ArrayList;
import java.util.List;

public class ReportServicesActivity extends AppCompatActivity {

    /**
     * Used as the message logged to Crashlytics just before each recorded exception.
     */
    public static final String TAG = ReportServicesActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate, so the casts to Activity in the click handler always
     * succeed.
     */
    public Context CONTEXT;
    public Toolbar toolbar;
    public IconTabAdapter serviceadapter;
    /**
     * Read each time getServiceList runs, and once more when the code "18" branch runs.
     */
    public SessionManager session;
    /**
     * Assigned from the layout's ScrollableGridView but held through the plain GridView type,
     * because only adapter and click-listener calls are made on it.
     */
    public GridView service_gridview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the activity opens, since this screen only has
        // tappable tiles.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_reportservices);

        CONTEXT = this;
        // Must be created before ServiceIcon runs, because getServiceList reads its flags while
        // building the tiles.
        session = new SessionManager(CONTEXT);
        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.SERVICES));
        setSupportActionBar(toolbar);
        // The navigation arrow calls onBackPressed, which here just finishes the activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The cast throws ClassCastException if the layout's service_gridview is not a
        // ScrollableGridView, and onCreate does not catch it.
        service_gridview=(ScrollableGridView)findViewById(R.id.service_gridview);
        // Fills the grid only after the session and view fields are set, because ServiceIcon
        // depends on both.
        ServiceIcon();
    }


    /**
     * When getServiceList returns an empty list, no adapter and no click listener are set, so the
     * grid stays empty and tapping does nothing.
     */
    public final void ServiceIcon() {
        try {

            // Each call to getServiceList builds a new list, so this check and the adapter's list
            // are separate instances with the same contents.
            if (getServiceList().size() > 0) {
                // The adapter shows the list built at this point, and its positions are later used
                // to index a different list built on click.
                serviceadapter = new IconTabAdapter(CONTEXT, getServiceList(), "");
                service_gridview.setAdapter(serviceadapter);
                service_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list is rebuilt on every tap, so position gives the right tile only
                        // while the session flags still produce the same list as when the adapter
                        // was made. For example, with all four flags "true" position 0 is the "16"
                        // tile, and if getEnable() returns "16" FundReceivedActivity opens.
                        String sId = getServiceList().get(position).getEnable();

                        // Codes are matched by exact string equality, and a code that matches no
                        // branch does nothing.
                        if (sId.equals("1")) {
                            Intent create_user = new Intent(CONTEXT, CreateUserActivity.class);
                            ((Activity) CONTEXT).startActivity(create_user);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right,
                                    R.anim.abc_anim);
                        } else if (sId.equals("2")) {
                            Intent create_user = new Intent(CONTEXT,
                                    CreditAndDebitActivity.class);
                            ((Activity) CONTEXT).startActivity(create_user);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right,
                                    R.anim.abc_anim);
                        } else if (sId.equals("3")) {
                            Intent create_user = new Intent(CONTEXT, UserListActivity.class);
                            // The same list screen is opened for codes "3", "4" and "5"; only the
                            // ROLE extra differs ("MDealer", "Dealer" or "Vendor"), and it uses
                            // the right-to-left animation.
                            create_user.putExtra(AppConfig.ROLE, "MDealer");
                            startActivity(create_user);
                            ((Activity) CONTEXT).overridePendingTransition(
                                    R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (sId.equals("4")) {
                            Intent create_user = new Intent(CONTEXT, UserListActivity.class);
                            create_user.putExtra(AppConfig.ROLE, "Dealer");
                            startActivity(create_user);
                            ((Activity) CONTEXT).overridePendingTransition(
                                    R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (sId.equals("5")) {
                            Intent create_user = new Intent(CONTEXT, UserListActivity.class);
                            create_user.putExtra(AppConfig.ROLE, "Vendor");
                            startActivity(create_user);
                            ((Activity) CONTEXT).overridePendingTransition(
                                    R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (sId.equals("6")) {
                            // Most other branches start one activity with no extras and use the
                            // slide_right enter animation.
                            Intent today_report = new Intent(CONTEXT, ReportActivity.class);
                            ((Activity) CONTEXT).startActivity(today_report);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right,
                                    R.anim.abc_anim);

                        } else if (sId.equals("11")) {
                            Intent recharge_history = new Intent(CONTEXT, HistoryActivity.class);
                            ((Activity) CONTEXT).startActivity(recharge_history);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (sId.equals("12")) {
                            Intent recharge_history = new Intent(CONTEXT, DMRHistoryActivity.class);
                            ((Activity) CONTEXT).startActivity(recharge_history);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (sId.equals("13")) {
                            Intent recharge_history = new Intent(CONTEXT, DownActivity.class);
                            ((Activity) CONTEXT).startActivity(recharge_history);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sId.equals("14")) {
                            Intent recharge_history = new Intent(CONTEXT, ExpandableSocialListViewActivity.class);
                            ((Activity) CONTEXT).startActivity(recharge_history);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sId.equals("24")) {
                            Intent recharge_history = new Intent(CONTEXT, ExpandableSocialListViewServiceActivity.class);
                            ((Activity) CONTEXT).startActivity(recharge_history);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sId.equals("15")) {
                            Intent recharge_history = new Intent(CONTEXT, BankDetailsActivity.class);
                            ((Activity) CONTEXT).startActivity(recharge_history);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (sId.equals("16")) {
                            Intent recharge_history = new Intent(CONTEXT, FundReceivedActivity.class);
                            ((Activity) CONTEXT).startActivity(recharge_history);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (sId.equals("17")) {
                            Intent recharge_history = new Intent(CONTEXT, DMRFundReceivedActivity.class);
                            ((Activity) CONTEXT).startActivity(recharge_history);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        }else if (sId.equals("18")) {
                            // Payment requests open only when the session flag is exactly "true";
                            // any other value shows a short toast instead.
                            if (session.getIsCreateByAdmin().equals("true")) {
                                Intent admin_pay = new Intent(CONTEXT, PaymentRequestActivity.class);
                                ((Activity) CONTEXT).startActivity(admin_pay);
                                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            } else {
                                Toast toast = Toast.makeText(CONTEXT,
                                        getString(R.string.contact_dis),
                                        Toast.LENGTH_SHORT);
                                // Places the toast in the middle of the screen rather than at its
                                // default position.
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }else if (sId.equals("19")) {
                                // Unlike "18", this branch checks no session flag before opening
                                // the screen.
                                Intent admin_pay = new Intent(CONTEXT, UserPaymentRequestActivity.class);
                                ((Activity) CONTEXT).startActivity(admin_pay);
                                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if (sId.equals("21")) {
                         Intent m_outstanding = new Intent(CONTEXT,OutActivity.class);
                        ((Activity) CONTEXT).startActivity(m_outstanding);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if (sId.equals("51")) {
                            Intent load_money = new Intent(CONTEXT,LoadMoneyActivity.class);
                            ((Activity) CONTEXT).startActivity(load_money);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if (sId.equals("22")) {
                            Intent m_outstanding = new Intent(CONTEXT, DownlineOutActivity.class);
                            ((Activity) CONTEXT).startActivity(m_outstanding);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (sId.equals("23")) {
                            Intent m_outstanding = new Intent(CONTEXT, TransactionActivity.class);
                            ((Activity) CONTEXT).startActivity(m_outstanding);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                    }
                });
            }
        } catch (Exception e) {
            // This catch only covers the code that builds the adapter and sets the listener; the
            // click handler runs later, outside this try block.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    /**
     * The list holds up to eleven tiles in a fixed order, and four of them depend on flags. With
     * every flag "true" the codes are 16, 17, 6, 11, 12, 14, 24, 23, 21, 18, 15; with none "true"
     * only the seven fixed ones remain: 16, 6, 11, 14, 24, 23, 15.
     */
    public List<TabBean> getServiceList() {

        List<TabBean> mServicesList = new ArrayList<>();
        TabBean mItem;
        // If a session getter returns null, calling equals on it throws, and the catch returns
        // only the tiles added before that point.
        try {

                 // Every tile gets 0 as its first argument, plus an icon, a title from AppConfig
                 // and the code string that the click handler matches on.
                 mItem = new TabBean(0,
                         R.drawable.ic_account_fill,
                         AppConfig.MORE_ACCOUNT_FILLS, "16");
                 mServicesList.add(mItem);
            // This flag controls both the "17" tile here and the "12" tile below, so both appear
            // or neither does.
            if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                 mItem = new TabBean(0,
                         R.drawable.ic_account_fill,
                         AppConfig.MORE_DMR_ACCOUNT_FILLS, "17");
                 mServicesList.add(mItem);
            }
                 // The tile order set here is the grid order, so reordering these blocks changes
                 // which tile sits at each position.
                 mItem = new TabBean(0,
                         R.drawable.ic_time,
                         AppConfig.TODAY_REPORT, "6");
                 mServicesList.add(mItem);

            mItem = new TabBean(0,
                    R.drawable.ic_hours_new,
                    AppConfig.MORE_RECHARGE_HISTORY, "11");
            mServicesList.add(mItem);

            if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                mItem = new TabBean(0,
                        R.drawable.ic_money_new,
                        AppConfig.MORE_DMR_HISTORY, "12");
                mServicesList.add(mItem);
            }
            mItem = new TabBean(0,
                    R.drawable.ic_commission_new,
                    AppConfig.MORE_RECHARGE_COMMISSION, "14");
            mServicesList.add(mItem);

            mItem = new TabBean(0,
                    R.drawable.ic_commission_new,
                    AppConfig.MORE_SERVICES_COMMISSION, "24");
            mServicesList.add(mItem);

            mItem = new TabBean(0,
                    R.drawable.ic_outstanding,
                    AppConfig.MORE_TRANSACTION_SEARCH, "23");
            mServicesList.add(mItem);

            // Adds the "21" tile only when credit is enabled; it sits after the transaction search
            // tile and before any payment request tile.
            if (session.getPrefEnablecredit().equals("true")) {
                mItem = new TabBean(0,
                        R.drawable.ic_notepad,
                        AppConfig.M_OUTSTANDINGS, "21");
                mServicesList.add(mItem);
            }
            // Adds the "18" tile only when payment requests are allowed. Tapping it still requires
            // getIsCreateByAdmin() to be "true" before the screen opens.
            if (session.getAllowPaymentRequest().equals("true")) {
                mItem = new TabBean(0,
                        R.drawable.ic_payment_req,
                        AppConfig.MORE_PAYMENT_REQUEST, "18");
                mServicesList.add(mItem);
            }
            // Always added last, so the bank tile ends the grid whatever the flags are.
            mItem = new TabBean(0,
                    R.drawable.ic_bank_new,
                    AppConfig.MORE_BANK, "15");
            mServicesList.add(mItem);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returns a new list on every call, so callers get no shared state between calls.
        return mServicesList;
    }

    @Override
    public void onBackPressed() {
        // Closes only this activity and leaves the rest of the back stack as it is.
        finish();
    }
}
