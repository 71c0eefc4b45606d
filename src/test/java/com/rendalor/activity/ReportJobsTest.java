/*
 * Runs the statement, report and listing screens for a logged-in account and checks their totals
 * and rows against the data the server returns for that account. Two helpers carry most tests.
 * statement opens any dated list screen from an Intent, waits out its first load, searches a date
 * range and returns the list. report does the same for ReportActivity, whose balances can be
 * clicked to open statements, which statement then drives. Waits are conditions on views or on
 * fields read through field, so screens passed to statement must expose pDialog and adapterSocial
 * as public fields.
 */
package com.rendalor.activity;

import static com.rendalor.activity.HistoryJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.view.AnimatedExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Fund statements, reports, downline report, commissions and bank details, as Home's service
 * grid and ReportServicesActivity start them (no extras), the statements Home doesn't list from the report's rows.
 */
public class ReportJobsTest extends JobTest {

    /**
     * Reads a field by name through reflection, so one helper can wait on screens of different
     * classes. getField finds public fields only, and a missing or non-public field becomes an
     * AssertionError that fails the test.
     */
    public static Object field(Object o, String name) {
        try {
            return o.getClass().getField(name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** a dated statement screen started by the intent, searched over from..to; its list */
    public RecyclerView statement(Intent intent, String from, String to) throws Exception {
        // The screen class comes from the Intent's component, so the same helper serves an Intent
        // built in the test or one captured from a click on the report. The unchecked cast holds
        // only for activity classes.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // The dates are typed only after the first load's progress dialog has stopped showing.
        idleUntil(() -> !((ProgressDialog) field(activity, "pDialog")).isShowing());
        ((EditText) activity.findViewById(R.id.inputDate1)).setText(from);
        ((EditText) activity.findViewById(R.id.inputDate2)).setText(to);
        activity.findViewById(R.id.icon_search).performClick();
        // The list is read once adapterSocial has been set on the screen.
        idleUntil(() -> field(activity, "adapterSocial") != null);
        return activity.findViewById(R.id.activity_listview);
    }

    /** the report over from..to, both wallets loaded */
    public ReportActivity report(String from, String to) throws Exception {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, new Intent(app, ReportActivity.class)).setup().get();
        // This first wait covers the initial load. dmr_closingbalance is then emptied, so the wait
        // after the click ends only when the new search fills it again, not on the value already
        // shown.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.dmr_closingbalance)).length() > 0);
        ((TextView) activity.findViewById(R.id.dt1)).setText(from);
        ((TextView) activity.findViewById(R.id.dt2)).setText(to);
        ((TextView) activity.findViewById(R.id.dmr_closingbalance)).setText("");
        activity.findViewById(R.id.btn_view).performClick();
        idleUntil(() -> ((TextView) activity.findViewById(R.id.dmr_closingbalance)).length() > 0);
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fundsReceivedListTheParentsCreditsPerWallet() throws Exception {
        login("9876500001", "retail@123");
        RecyclerView main = statement(new Intent(app, FundReceivedActivity.class), "01-01-2026", "31-01-2026");
        assertEquals(1, main.getAdapter().getItemCount());
        String credit = row(main, 0);
        // The credit row carries the amount, the sender, a reference and a balance of 3195.02,
        // which is 2195.02 plus the 1000.0 credit. 2195.02 is also the opening balance asserted in
        // the report test.
        assertTrue(credit, credit.contains("1000.0") && credit.contains("Sunita Rao") && credit.contains("FT1002") && credit.contains("3195.02"));

        RecyclerView dmr = statement(new Intent(app, DMRFundReceivedActivity.class), "01-01-2026", "31-01-2026");
        assertTrue(row(dmr, 0).contains("Service wallet top-up"));
    }

    @Test
    public void reportAddsUpBothWalletsAndItsClosingBalanceOpensTheStatement() throws Exception {
        login("9876500001", "retail@123");
        ReportActivity activity = report("04-01-2026", "05-01-2026");
        // The main wallet's figures add up: 2195.02 opening plus 1000.00 added, minus 199.00
        // recharged, plus 3.98 commission, gives the 3000.00 closing balance.
        assertEquals("2195.02", text(activity, R.id.main_openingbal));
        assertEquals("1000.00", text(activity, R.id.main_addbalance));
        assertEquals("199.00", text(activity, R.id.main_totalrecharge));
        assertEquals("3.98", text(activity, R.id.main_commission));
        assertEquals("3000.00", text(activity, R.id.main_closingbalance));
        assertEquals("1500.00", text(activity, R.id.dmr_openingbal));
        assertEquals("2000.00", text(activity, R.id.dmr_closingbalance));

        // Clicking the main closing balance starts a statement screen. Its Intent goes straight
        // into statement with the same range, and the statement lists two rows.
        activity.findViewById(R.id.main_closingbalance).performClick();
        RecyclerView fills = statement(shadowOf(activity).getNextStartedActivity(), "04-01-2026", "05-01-2026");
        assertEquals(2, fills.getAdapter().getItemCount());
        assertTrue(row(fills, 0).contains("195.02"));
        assertTrue(row(fills, 1).contains("Sunita Rao"));
        activity.findViewById(R.id.dmr_closingbalance).performClick();
        // The service wallet's closing balance routes to DMRAccountFillsActivity; only the class
        // is checked.
        assertEquals(DMRAccountFillsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewRechargesReportShowsItsCommission() throws Exception {
        login("9876500001", "retail@123");
        // A recharge of 100 is posted directly with the session's API token before the report
        // opens, so a report over today must include it.
        post("https://www.payhub.example/ws/mobile/v5/recharge", "apiToken=" + session.getUSER_API_TOKEN() + "&mn=9812345678&op=1&amt=100");
        // The date is formatted as dd-MM-yyyy, the form the other tests type into the report's
        // date fields.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        ReportActivity activity = report(today, today);
        assertEquals("100.00", text(activity, R.id.main_totalrecharge));
        // 2.00 is 2% of 100.00, the same rate as the " % 2.0" commission row checked in
        // commissionsSplitByWallet.
        assertEquals("2.00", text(activity, R.id.main_commission));
        assertEquals("4902.00", text(activity, R.id.main_closingbalance));
    }

    @Test
    public void aDistributorsBalanceTransferOpensWhatItTransferred() throws Exception {
        login("9876500002", "dist@123");
        ReportActivity activity = report("01-01-2026", "31-01-2026");
        // This is a distributor login. Each wallet's balance-transfer figure can be clicked, and
        // each opens a statement whose first row is that transfer.
        assertEquals("1000.00", text(activity, R.id.main_baltransfer));
        assertEquals("500.00", text(activity, R.id.dmr_baltransfer));
        assertEquals("5.00", text(activity, R.id.dmr_surcharge));

        activity.findViewById(R.id.main_baltransfer).performClick();
        String transfer = row(statement(shadowOf(activity).getNextStartedActivity(), "01-01-2026", "31-01-2026"), 0);
        assertTrue(transfer, transfer.contains("9876500001") && transfer.contains("1000.0"));
        activity.findViewById(R.id.dmr_baltransfer).performClick();
        assertTrue(row(statement(shadowOf(activity).getNextStartedActivity(), "01-01-2026", "31-01-2026"), 0).contains("500.0"));
    }

    @Test
    public void downlineReportShowsAChosenRetailersTransactions() throws Exception {
        login("9876500002", "dist@123");
        DownActivity activity = Robolectric.buildActivity(DownActivity.class, new Intent(app, DownActivity.class)).setup().get();
        Spinner users = activity.findViewById(R.id.status);
        // The test waits for four spinner entries before selecting entry 1, a retailer. Idling the
        // main looper after setSelection lets any posted selection callback run before the search.
        idleUntil(() -> users.getCount() == 4);
        assertEquals("Ravi Kumar", users.getItemAtPosition(1));
        users.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.inputDate1)).setText("05-01-2026");
        ((EditText) activity.findViewById(R.id.inputDate2)).setText("05-01-2026");
        activity.findViewById(R.id.icon_search).performClick();
        idleUntil(() -> activity.adapterSocial != null);

        RecyclerView list = activity.findViewById(R.id.activity_listview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(row(list, 1).contains("9812345678"));
    }

    @Test
    public void commissionsSplitByWallet() throws Exception {
        login("9876500001", "retail@123");
        ExpandableSocialListViewActivity recharge = Robolectric.buildActivity(ExpandableSocialListViewActivity.class,
                new Intent(app, ExpandableSocialListViewActivity.class)).setup().get();
        // adapter is a public field on both commission screens, so the wait reads it directly
        // instead of going through field.
        idleUntil(() -> recharge.adapter != null);
        AnimatedExpandableListView list = recharge.findViewById(R.id.expandable_lv_social_list_view);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // The recharge commission screen has four groups, and the first group's first child shows
        // the rate text " % 2.0".
        assertEquals(4, groups.getGroupCount());
        assertEquals(" % 2.0", ((TextView) groups.getChildView(0, 0, false, null, list).findViewById(R.id.list_percent)).getText().toString());

        ExpandableSocialListViewServiceActivity service = Robolectric.buildActivity(ExpandableSocialListViewServiceActivity.class,
                new Intent(app, ExpandableSocialListViewServiceActivity.class)).setup().get();
        idleUntil(() -> service.adapter != null);
        AnimatedExpandableListView services = service.findViewById(R.id.expandable_lv_social_list_view);
        assertEquals(1, services.getExpandableListAdapter().getGroupCount());
        // The service-wallet screen has a single group, and its first child mentions IMPS.
        assertTrue(HistoryJobsTest.shown(services.getExpandableListAdapter().getChildView(0, 0, false, null, services)).contains("IMPS"));
    }

    @Test
    public void bankDetailsAreTheDistributorsAccounts() throws Exception {
        login("9876500001", "retail@123");
        BankDetailsActivity activity = Robolectric.buildActivity(BankDetailsActivity.class, new Intent(app, BankDetailsActivity.class)).setup().get();
        // Bank details take no date range. The list is read as soon as adapterSocial is set, and
        // it holds two accounts.
        idleUntil(() -> activity.adapterSocial != null);

        RecyclerView list = activity.findViewById(R.id.activity_listview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).contains("State Bank of India"));
    }
}
