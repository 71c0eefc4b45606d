/*
 * Drives the recharge history, service history and transaction search screens end to end against
 * the server that JobTest provides. Each test logs in, fills the date or search fields, presses
 * search, then waits with idleUntil until the progress dialog closes or the adapter appears or
 * changes. Static helpers flatten a row's visible texts into one string, so assertions can use
 * contains on it, and they find the latest SweetAlertDialog. A complaint goes from the row button
 * to the confirm alert, then to the form dialog, and is submitted from there. Some tests read
 * standInState() to check what the server recorded.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.adapter.HistoryAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Recharge and service history with the complaint on a row, and the transaction search, as Home's
 * service grid and ReportServicesActivity start them (no extras), against the stand-in.
 */
public class HistoryJobsTest extends JobTest {

    /** SplashActivity sets up the image loader at launch (the history rows show operator icons) */
    @Before
    public void imageLoader() {
        // The history rows load operator icons through the ImageLoader singleton, which must be
        // initialised before any row is bound.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
    }

    /** the texts a row shows, one after the other */
    public static String shown(View view) {
        StringBuilder text = new StringBuilder();
        // Only the view's own visibility is checked, so a visible TextView inside a GONE parent is
        // still included. For example, a row holding TextViews "A" and "B" gives "A | B | ".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        // The instanceof test sits in the loop condition, so a plain View skips the loop, and
        // children are walked depth-first in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** row i of a recycler list, as the list binds it */
    @SuppressWarnings("unchecked")
    public static String row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder of the item's own view type is created on each call, so rows with
        // different layouts bind correctly. The holder is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return shown(holder.itemView);
    }

    /** the last message dialog shown */
    public static SweetAlertDialog lastAlert() {
        SweetAlertDialog alert = null;
        // Walks every dialog shown so far and keeps the last SweetAlertDialog among them, skipping
        // other dialog types. The result is null if none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            alert = dialog instanceof SweetAlertDialog ? (SweetAlertDialog) dialog : alert;
        }
        return alert;
    }

    public HistoryActivity history(String from, String to) throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup().get();
        // The first wait lets the screen's initial load finish, so the dates typed next are not
        // overwritten. The wait after the click covers the search request itself.
        idleUntil(() -> !activity.pDialog.isShowing());
        ((EditText) activity.findViewById(R.id.inputDate1)).setText(from);
        ((EditText) activity.findViewById(R.id.inputDate2)).setText(to);
        activity.findViewById(R.id.icon_search).performClick();
        idleUntil(() -> !activity.pDialog.isShowing());
        return activity;
    }

    /** opens the complaint form of a history row */
    public Dialog complaintForm(HistoryActivity activity, int position) {
        // getView with a null convertView builds a new row. Its request_refund click raises a
        // confirm alert, and confirming it makes the complaint form the latest dialog.
        activity.adapterSocial.getView(position, null, null).findViewById(R.id.request_refund).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void historyShowsTheDaysRechargesAndAComplaintMarksTheRow() throws Exception {
        login("9876500001", "retail@123");
        HistoryActivity activity = history("05-01-2026", "05-01-2026");
        idleUntil(() -> activity.adapterSocial != null);
        HistoryAdapter list = activity.adapterSocial;
        // The server holds two recharges for that day. Row 0 failed, and row 1 succeeded and
        // offers the complaint action.
        assertEquals(2, list.getCount());
        assertTrue(shown(list.getView(0, null, null)).contains("FAILED"));
        String airtel = shown(list.getView(1, null, null));
        assertTrue(airtel, airtel.contains("9812345678") && airtel.contains("SUCCESS") && airtel.contains("Complain"));

        Dialog form = complaintForm(activity, 1);
        ((EditText) form.findViewById(R.id.reason)).setText("Recharge not received");
        form.findViewById(R.id.btn_submit).performClick();
        // The screen replaces its adapter once the complaint is answered, so a changed adapter
        // reference marks completion.
        idleUntil(() -> activity.adapterSocial != list);

        assertEquals("Complaint registered for transaction TXN1001", lastAlert().getContentText());
        String marked = shown(activity.adapterSocial.getView(1, null, null));
        assertTrue(marked, marked.contains("Pending..."));
    }

    @Test
    public void reachingTheLastOfFiftyRowsLoadsTheNextPage() throws Exception {
        login("9876500001", "retail@123");
        // Posting 51 recharges makes today's history longer than one page of 50 rows.
        for (int i = 0; i < 51; i++) {
            post("https://www.payhub.example/ws/mobile/v5/recharge", "apiToken=" + session.getUSER_API_TOKEN() + "&mn=9812345678&op=1&amt=10");
        }
        // Today's date in dd-MM-yyyy with Locale.US, the format the date fields are filled in
        // elsewhere.
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(new java.util.Date());
        HistoryActivity activity = history(today, today);
        idleUntil(() -> activity.adapterSocial != null);
        HistoryAdapter list = activity.adapterSocial;
        assertEquals(50, list.getCount());
        // Binding row 49, the last row of the first page, triggers loading of the next page. The
        // count then grows from 50 to 51.
        list.getView(49, null, null);
        idleUntil(() -> list.getCount() == 51);
        assertTrue(shown(list.getView(50, null, null)).contains("9812345678"));
    }

    @Test
    public void anEmptyOrInvalidDateStopsTheRequest() throws Exception {
        login("9876500001", "retail@123");
        // An impossible day in the from field turns its text red, and no progress dialog opens.
        HistoryActivity activity = history("31-02-2026", "05-01-2026");
        EditText from = activity.findViewById(R.id.inputDate1);
        assertEquals(Color.RED, from.getCurrentTextColor());
        assertFalse(activity.pDialog.isShowing());

        from.setText("05-01-2026");
        ((EditText) activity.findViewById(R.id.inputDate2)).setText("");
        activity.findViewById(R.id.icon_search).performClick();
        assertFalse(activity.pDialog.isShowing());
        assertNull(activity.adapterSocial);
    }

    @Test
    public void aComplaintNeedsAReason() throws Exception {
        login("9876500001", "retail@123");
        HistoryActivity activity = history("05-01-2026", "05-01-2026");
        idleUntil(() -> activity.adapterSocial != null);
        Dialog form = complaintForm(activity, 1);
        form.findViewById(R.id.btn_submit).performClick();

        assertEquals(app.getString(R.string.err_msg_reason_sel), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        // The complaints array may be absent from the server state, and absent counts as zero
        // complaints.
        assertEquals(0, standInState().getAsJsonArray("complaints") == null ? 0 : standInState().getAsJsonArray("complaints").size());
    }

    @Test
    public void serviceHistoryShowsTheMoneyTransfersOnly() throws Exception {
        login("9876500002", "dist@123");
        // Built without extras, as the service grid starts it.
        DMRHistoryActivity activity = Robolectric.buildActivity(DMRHistoryActivity.class, new Intent(app, DMRHistoryActivity.class)).setup().get();
        idleUntil(() -> !activity.pDialog.isShowing());
        ((EditText) activity.findViewById(R.id.inputDate1)).setText("01-01-2026");
        ((EditText) activity.findViewById(R.id.inputDate2)).setText("31-01-2026");
        activity.findViewById(R.id.icon_search).performClick();
        idleUntil(() -> activity.adapterSocial != null);

        assertEquals(1, activity.adapterSocial.getCount());
        String row = shown(activity.adapterSocial.getView(0, null, null));
        // Only the single money-transfer entry in that range is listed, with its mode, account
        // number and amount.
        assertTrue(row, row.contains("IMPS") && row.contains("50100123456789") && row.contains("1005.00"));
    }

    @Test
    public void transactionSearchFindsTheNumbersRecharges() throws Exception {
        login("9876500001", "retail@123");
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class, new Intent(app, TransactionActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.search_trans)).setText("9812345678");
        activity.findViewById(R.id.search_btn1).performClick();
        idleUntil(() -> activity.adapterSocial != null);

        RecyclerView list = activity.findViewById(R.id.activity_listview);
        // Searching by the mobile number yields exactly one recharge.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).contains("Airtel"));
    }
}
