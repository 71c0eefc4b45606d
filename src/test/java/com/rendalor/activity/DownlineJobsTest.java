/*
 * Runs the downline jobs end to end against the server JobTest starts, signing in with login as
 * the role each job needs and building each screen from the Intent the app would pass. Spinners
 * and lists fill asynchronously, so select and idleUntil wait for them; results are checked on
 * screen, through lastAlert, and in the server's accounts and transfers read by account and
 * standInState. request and details are shared steps: one makes a payment request as the signed-in
 * retailer, the other opens the collection dialog of the first downline outstanding.
 */
package com.rendalor.activity;

import static com.rendalor.activity.HistoryJobsTest.lastAlert;
import static com.rendalor.activity.HistoryJobsTest.row;
import static com.rendalor.activity.HistoryJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.adapter.DownlineOutAdapter;
import com.rendalor.adapter.OutAdapter;
import com.rendalor.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Downline jobs: create user, user list, credit and debit, payment requests and their approval,
 * outstandings and collection, signed in as the role each needs, screens started as Home's service grid, the user
 * list rows and the outstanding rows start them.
 */
public class DownlineJobsTest extends JobTest {

    /** a fresh app process loads the payment modes and banks again */
    @Before
    public void freshProcess() {
        // These flags are static, so a value left by an earlier test in the same JVM would carry
        // over; setting them true makes the screens load modes and banks again.
        AppConfig.PAYMENT_MODE = true;
        AppConfig.BANK_ID_MODE = true;
    }

    public static void select(Spinner spinner, String item) throws Exception {
        // Items come from the server after the screen is built, so this waits, up to idleUntil's
        // 20 s, for the item to exist.
        idleUntil(() -> indexOf(spinner, item) >= 0);
        // as a tap: the spinner tells its listener once (the shadow's setSelection(int) would call it a second time)
        spinner.setSelection(indexOf(spinner, item), false);
        // Drains the main-looper work the selection posted, so the screen has reacted before the
        // caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares with equals position by position; returns -1 when absent, which select reads as not
     * loaded yet. Entries that are not Strings never match.
     */
    public static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** the laid-out row view of a recycler list */
    public static View rowView(RecyclerView list, int i) {
        // Rows exist only after layout: measuring at 1080 by 4000 pixels and laying out binds the
        // rows that fit, so a position beyond that height has no holder and makes itemView throw a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Returns the first account whose username matches in the server's current state, read again
     * on each call so it reflects earlier steps; null if none matches.
     */
    public static JsonObject account(String username) throws Exception {
        for (JsonElement e : standInState().getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aCreatedRetailerCanSignIn() throws Exception {
        login("9876500002", "dist@123");
        CreateUserActivity activity = Robolectric.buildActivity(CreateUserActivity.class, new Intent(app, CreateUserActivity.class)).setup().get();
        // Role is chosen before package, as on screen; select waits for Retailer Gold to appear
        // whenever the package list gets filled.
        select(activity.findViewById(R.id.role), "Retailer");
        select(activity.findViewById(R.id.packages), "Retailer Gold");
        type(activity, R.id.input_number, "9876512345");
        type(activity, R.id.input_first, "Asha Nair");
        type(activity, R.id.input_email, "asha@example.com");
        type(activity, R.id.input_gst, "29ABCDE1234F1Z5");
        type(activity, R.id.input_pincode, "560004");
        type(activity, R.id.input_address, "3 Hill Road, Bengaluru");
        activity.findViewById(R.id.btn_add).performClick();
        idleUntil(() -> lastAlert() != null);

        assertEquals("User 9876512345 created, the password is sent to the mobile number", lastAlert().getContentText());
        JsonObject created = account("9876512345");
        // The chosen package is stored in the new account as package id 12.
        assertEquals("12", created.get("packageid").getAsString());
        // The generated password is read from the server's state; signing in with it proves the
        // account works, and the Retailer role chosen on screen comes back as Vendor.
        assertEquals("SUCCESS", login("9876512345", created.get("password").getAsString()).status);
        assertEquals("Vendor", session.getUSER_ROLE());
    }

    @Test
    public void retailerListOffersFosFilterSearchAndRowActions() throws Exception {
        login("9876500004", "master@123");
        // CALL_PHONE is granted so the row's call button can start the dial Intent checked below.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The list is asked for retailers through the ROLE extra Vendor, the same value a created
        // retailer gets above.
        Intent intent = new Intent(app, UserListActivity.class).putExtra(AppConfig.ROLE, "Vendor");
        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        idleUntil(() -> activity.adapterSocial != null);
        RecyclerView list = activity.findViewById(R.id.activity_listview);
        assertEquals(3, list.getAdapter().getItemCount());
        select(activity.findViewById(R.id.fosname), "Sunita Rao");
        // Picking the FOS still leaves all three rows with this seed.
        assertEquals(3, list.getAdapter().getItemCount());

        type(activity, R.id.user_name, "meena");
        activity.findViewById(R.id.search).performClick();
        // Search reloads from the server and may swap the adapter, so each check reads getAdapter
        // again and waits for a single row.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(row(list, 0).contains("9876500021"));

        View row = rowView(list, 0);
        row.findViewById(R.id.list_add_reverse).performClick();
        // The credit/debit button starts CreditAndDebitActivity with the row's user as USERNAME,
        // read back from the recorded Intent.
        Intent credit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditAndDebitActivity.class.getName(), credit.getComponent().getClassName());
        assertEquals("9876500021", credit.getStringExtra(AppConfig.USERNAME));
        row.findViewById(R.id.list_call).performClick();
        // The call button dials the row's number with +91 prefixed.
        assertEquals("tel:+919876500021", shadowOf(activity).getNextStartedActivity().getData().toString());
        row.findViewById(R.id.list_forgot).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Forgot password asks first; after the confirm tap, the success alert ends with the
        // number masked to its last four digits.
        idleUntil(() -> lastAlert().getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        assertTrue(lastAlert().getContentText().endsWith("XXXXXX0021"));
    }

    @Test
    public void creditAndDebitMoveTheAmountAndRefreshTheBalance() throws Exception {
        login("9876500002", "dist@123");
        Intent intent = new Intent(app, CreditAndDebitActivity.class).putExtra(AppConfig.USERNAME, "9876500001");
        CreditAndDebitActivity activity = Robolectric.buildActivity(CreditAndDebitActivity.class, intent).setup().get();
        select(activity.findViewById(R.id.select_paymentmode), "Cash");
        type(activity, R.id.input_amount, "1000");
        type(activity, R.id.input_comm, "2");
        type(activity, R.id.input_info, "Float for the week");
        activity.findViewById(R.id.btn_credit_debit).performClick();
        // 2 is taken as a percent: 1000 + 2% = 1020 is credited, the distributor's balance drops
        // from 25000 to 23980.0 and the retailer's rises from 5000 to 6020.00.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.bal_current)).getText().toString().equals(AppConfig.RUPEE_SIGN + "23980.0"));
        assertEquals("Rs. 1020.00 credited to 9876500001", lastAlert().getContentText());
        assertEquals("6020.00", account("9876500001").get("balance").getAsString());

        activity.findViewById(R.id.debit).performClick();
        // debit and dmr switch the form to debiting the service balance; it is filled again, with
        // the username typed this time.
        activity.findViewById(R.id.dmr).performClick();
        select(activity.findViewById(R.id.select_paymentmode), "Cash");
        type(activity, R.id.input_username, "9876500001");
        type(activity, R.id.input_amount, "500");
        type(activity, R.id.input_comm, "0");
        type(activity, R.id.input_info, "Unused service balance");
        activity.findViewById(R.id.btn_credit_debit).performClick();
        // With commission 0 exactly 500 moves: the distributor's service balance rises from 10000
        // to 10500.0 and the retailer's falls from 2000 to 1500.00.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.dmr_current)).getText().toString().equals(AppConfig.RUPEE_SIGN + "10500.0"));
        assertEquals("1500.00", account("9876500001").get("dmrbalance").getAsString());
    }

    /** the retailer created by admin (so Home offers it payment requests) asks its distributor for balance */
    public PaymentRequestActivity request(String amount) throws Exception {
        // Built with no extras: the request comes from whoever the calling test signed in.
        PaymentRequestActivity activity = Robolectric.buildActivity(PaymentRequestActivity.class, new Intent(app, PaymentRequestActivity.class)).setup().get();
        select(activity.findViewById(R.id.select_paymentmode), "Bank Transfer");
        select(activity.findViewById(R.id.select_bank), "State Bank of India");
        type(activity, R.id.input_amount, amount);
        type(activity, R.id.input_info, "NEFT ref 4471");
        // The wait below needs a new success alert, not one left by an earlier request in the same
        // test, as happens when request runs twice.
        SweetAlertDialog before = lastAlert();
        activity.findViewById(R.id.btn_payment_request).performClick();
        idleUntil(() -> lastAlert() != before && lastAlert().getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        return activity;
    }

    @Test
    public void aRetailerMakesAndListsItsPaymentRequest() throws Exception {
        login("9876500021", "shop@123");
        PaymentRequestActivity activity = request("1500");
        assertEquals("Payment request of Rs. 1500.00 sent", lastAlert().getContentText());
        RecyclerView mine = activity.findViewById(R.id.activity_listview);
        // The own-request list loads after the success alert, so its count is awaited.
        idleUntil(() -> mine.getAdapter().getItemCount() == 1);
        assertTrue(row(mine, 0).contains("Status : Pending"));
    }

    @Test
    public void theDistributorAcceptsOneRequestAndRejectsAnother() throws Exception {
        login("9876500021", "shop@123");
        request("1500");
        request("700");
        login("9876500002", "dist@123");
        UserPaymentRequestActivity activity = Robolectric.buildActivity(UserPaymentRequestActivity.class, new Intent(app, UserPaymentRequestActivity.class)).setup().get();
        idleUntil(() -> activity.adapterSocial != null);
        RecyclerView list = activity.findViewById(R.id.activity_listview);
        assertEquals(2, list.getAdapter().getItemCount());
        // The 1500 request, made first, is at position 1, so the list puts the later 700 request
        // first.
        assertTrue(row(list, 1).contains("1500.00") && row(list, 1).contains("Meena Iyer"));

        rowView(list, 1).findViewById(R.id.accept).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Accepting removes the row and credits the retailer: 800 + 1500 = 2300.00.
        assertEquals("2300.00", account("9876500021").get("balance").getAsString());

        // The 700 request is now at position 0; rejecting it removes the row and leaves the
        // balance unchanged.
        rowView(list, 0).findViewById(R.id.reject).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Payment request rejected", lastAlert().getContentText());
        assertEquals("2300.00", account("9876500021").get("balance").getAsString());
    }

    @Test
    public void aRetailerSeesWhatItOwesItsDistributor() throws Exception {
        login("9876500001", "retail@123");
        OutActivity activity = Robolectric.buildActivity(OutActivity.class, new Intent(app, OutActivity.class)).setup().get();
        idleUntil(() -> activity.adapterSocial != null);
        // The screen first loads its default range; keeping that adapter lets the wait below
        // notice the one built for the range typed into dt1 and dt2.
        OutAdapter today = activity.adapterSocial;
        ((TextView) activity.findViewById(R.id.dt1)).setText("01-02-2026");
        ((TextView) activity.findViewById(R.id.dt2)).setText("28-02-2026");
        activity.findViewById(R.id.btn_view).performClick();
        idleUntil(() -> activity.adapterSocial != today);

        assertEquals("1500.00", ((TextView) activity.findViewById(R.id.totalamtoutstanding)).getText().toString());
        String row = shown(activity.adapterSocial.getView(0, null, null));
        // The row's 2000.00 and 500.00 differ by the 1500.00 total shown above.
        assertTrue(row, row.contains("Sunita Rao") && row.contains("2000.00") && row.contains("500.00"));
    }

    /** the distributor's downline outstandings of February, the first row's details */
    public DownlineOutDetailsActivity details() throws Exception {
        login("9876500002", "dist@123");
        DownlineOutActivity list = Robolectric.buildActivity(DownlineOutActivity.class, new Intent(app, DownlineOutActivity.class)).setup().get();
        idleUntil(() -> list.adapterSocial != null);
        DownlineOutAdapter today = list.adapterSocial;
        ((TextView) list.findViewById(R.id.dt1)).setText("01-02-2026");
        ((TextView) list.findViewById(R.id.dt2)).setText("28-02-2026");
        list.findViewById(R.id.btn_view).performClick();
        idleUntil(() -> list.adapterSocial != today);
        assertTrue(shown(list.adapterSocial.getView(0, null, null)).contains("Ravi Kumar"));
        list.adapterSocial.getView(0, null, null).findViewById(R.id.view_details).performClick();

        // The details screen is built from the Intent the view_details tap started, so it gets
        // that row's extras.
        DownlineOutDetailsActivity activity = Robolectric.buildActivity(DownlineOutDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idleUntil(() -> activity.adapter != null);
        assertEquals("1500.00", ((TextView) activity.findViewById(R.id.totalamtoutstanding)).getText().toString());
        // Tapping collect on the first group opens the dialog the two collection tests read
        // through ShadowDialog.
        activity.adapter.getGroupView(0, false, null, activity.listView).findViewById(R.id.collect_amt).performClick();
        return activity;
    }

    @Test
    public void collectingReducesTheOutstanding() throws Exception {
        DownlineOutDetailsActivity activity = details();
        Dialog collect = ShadowDialog.getLatestDialog();
        // The dialog pre-fills the whole pending amount.
        assertEquals("1500", ((EditText) collect.findViewById(R.id.input_amount)).getText().toString());
        ((EditText) collect.findViewById(R.id.input_amount)).setText("600");
        collect.findViewById(R.id.submit).performClick();
        // 1500 − 600 = 900.00, shown once the server answers.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.totalamtoutstanding)).getText().toString().equals("900.00"));
        assertEquals("Rs. 600 collected, Rs. 900.00 pending", lastAlert().getContentText());
    }

    @Test
    public void aCollectionAbovePendingIsRefused() throws Exception {
        details();
        Dialog collect = ShadowDialog.getLatestDialog();
        ((EditText) collect.findViewById(R.id.input_amount)).setText("2000");
        collect.findViewById(R.id.submit).performClick();

        TextView error = collect.findViewById(R.id.errorinputAmount);
        assertTrue(error.isShown());
        assertEquals("Amount can't be more than the amount pending", error.getText().toString());
        // The inline error keeps the dialog open without sending anything.
        assertTrue(collect.isShowing());
        // The transfer at index 3 still has one collection, so the refused amount was never
        // recorded.
        assertEquals(1, standInState().getAsJsonArray("transfers").get(3).getAsJsonObject().getAsJsonArray("collections").size());
    }
}
