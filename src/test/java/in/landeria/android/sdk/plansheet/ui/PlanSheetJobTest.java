/*
 * Drives the plan sheet and invoice screens end to end under Robolectric. Each test signs in,
 * launches the splash with the session's two tokens, waits for it to finish and builds the screen
 * it started. Helpers then read menus, open the recharge statement and set a date range. The tests
 * check what lists, dialogs and toasts show and what the downloaded files hold. Every step goes
 * through next(), which reads the application's queue of started intents, so each started screen
 * must be read before the next click starts another. Downloads land under INVOICES, which
 * removeDownloads empties and deletes after each test.
 */
package in.landeria.android.sdk.plansheet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.zip.ZipFile;

import in.landeria.android.sdk.SdkJobTest;
import in.landeria.android.sdk.plansheet.R;
import in.landeria.android.sdk.plansheet.ui.invoice.InvoiceListActivity;
import in.landeria.android.sdk.plansheet.ui.invoice.SingleTransactionActivity;
import in.landeria.android.sdk.plansheet.ui.selector.ListInvoiceTypeActivity;
import in.landeria.android.sdk.plansheet.ui.selector.ReportInvoiceActivity;
import in.landeria.android.sdk.plansheet.ui.serviceinvoices.ServiceInvoiceActivity;
import in.landeria.android.sdk.plansheet.ui.sheet.ListOperatorActivity;
import in.landeria.android.sdk.plansheet.ui.sheet.PlanSheetActivity;
import in.landeria.android.sdk.plansheet.ui.splash.SheetSplashActivity;

/**
 * Plan sheets and invoices, from the Profile tab's CherruActivity buttons, against the stand-in
 * (stubs/server/standin/PlanSheetApi). Downloads go where InvoiceDownloadTask puts them, /sdcard/LandeRia/Invoices/.
 */
public class PlanSheetJobTest extends SdkJobTest {

    /**
     * Absolute directory where the download tests read their files and which removeDownloads
     * clears; it matches the location only while external storage resolves to /sdcard.
     */
    public static final File INVOICES = new File("/sdcard/LandeRia/Invoices");

    /**
     * Runs after every test, passing or failing; listFiles returns null when the directory was
     * never created, and the loop guard turns that into no work.
     */
    @After
    public void removeDownloads() {
        File[] files = INVOICES.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        // File.delete removes only empty directories and returns false instead of throwing, so the
        // folders are removed innermost first and a parent that still holds other entries stays.
        INVOICES.delete();
        INVOICES.getParentFile().delete();
        INVOICES.getParentFile().getParentFile().delete();
    }

    /** signs in and taps CherruActivity's invoice (or plan sheet) button: the screen the splash opens */
    public <T extends Activity> T cherru(String uid, String pwd, boolean invoice, Class<T> opens) throws Exception {
        // login fills the inherited session whose two tokens are handed to the splash below.
        login(uid, pwd);
        // A plain Activity is only the context the splash is launched from; next() then finds that
        // launch among the application's started intents.
        Activity cherru = Robolectric.buildActivity(Activity.class).setup().get();
        SheetSplashActivity.Companion.launchActivity(cherru, session.getUSER_API_TOKEN(), session.bulkpaytoken(), invoice);
        SheetSplashActivity splash = next(SheetSplashActivity.class);
        // Waiting until the splash is finishing gives it time to start its follow-up screen, which
        // next(opens) then reads and checks against the expected class.
        idleUntil(splash::isFinishing);
        return next(opens);
    }

    /** the types of an invoice menu */
    public static String menu(ListInvoiceTypeActivity activity) throws Exception {
        // The adapter is set only once the menu has loaded, so counting before this wait could see
        // no adapter at all.
        RecyclerView list = activity.findViewById(R.id.rvServiceType);
        idleUntil(() -> list.getAdapter() != null);
        StringBuilder names = new StringBuilder();
        // Joins the type names with ", ", for example two rows named A and B give "A, B", and an
        // empty list gives "". Each row is scrolled into view first, because rows off screen have
        // no view holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(names.length() == 0 ? "" : ", ").append(text(row(activity, R.id.rvServiceType, i), R.id.tvTypeName));
        }
        return names.toString();
    }

    /** the retailer's received recharge funds, January 2026 picked on the date range dialog */
    public InvoiceListActivity januaryStatement() throws Exception {
        // true picks the invoice path, so the splash opens the report screen, whose recharge card
        // leads to the type menu.
        cherru("9876500001", "retail@123", true, ReportInvoiceActivity.class).findViewById(R.id.cvInvoiceRecharge).performClick();
        ListInvoiceTypeActivity menu = next(ListInvoiceTypeActivity.class);
        assertEquals("Received Transactions", menu(menu));
        row(menu, R.id.rvServiceType, 0).performClick();
        InvoiceListActivity statement = next(InvoiceListActivity.class);
        // Before a range is chosen, the list loads empty and shows this toast; waiting for it
        // keeps the date dialog from opening while that first load is still running.
        idleUntil(() -> "No transactions available".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(statement).clickMenuItem(R.id.action_date);
        // The dialog appears asynchronously after the menu item, so the cast waits until the
        // latest dialog is an AlertDialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        // views() walks the dialog depth first, so the first DatePicker found is the range start
        // and the second its end.
        List<DatePicker> dates = views(range.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from zero, so 0 is the first month of the year.
        dates.get(0).updateDate(2026, 0, 1);
        dates.get(1).updateDate(2026, 0, 31);
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list reloads asynchronously after the positive button, so callers read its rows
        // through row(), which waits until the row exists.
        return statement;
    }

    @Test
    public void planSheetShowsTheOperatorsImages() throws Exception {
        // false opens the plan sheet path, whose selector screen leads to the operator list.
        cherru("9876500001", "retail@123", false, SelectorActivity.class).findViewById(R.id.cvPlanSheet).performClick();
        ListOperatorActivity operators = next(ListOperatorActivity.class);
        assertEquals("Prepaid", text(row(operators, R.id.operatorRecyclerView, 0), R.id.operatorTypeNameTextView));
        assertEquals("DTH", text(row(operators, R.id.operatorRecyclerView, 1), R.id.operatorTypeNameTextView));
        // After the first type is tapped, the same RecyclerView holds operator rows, so position 2
        // is read with the operator-name view and tapping position 1 opens that operator's sheet.
        row(operators, R.id.operatorRecyclerView, 0).performClick();
        assertEquals("Jio", text(row(operators, R.id.operatorRecyclerView, 2), R.id.operatorNameTextView));
        row(operators, R.id.operatorRecyclerView, 1).performClick();

        PlanSheetActivity sheet = next(PlanSheetActivity.class);
        assertEquals("Airtel", sheet.getSupportActionBar().getTitle());
        for (int i = 0; i < 2; i++) {
            // Each plan row is itself an ImageView whose image loads asynchronously, so the test
            // waits row by row for a drawable.
            ImageView image = (ImageView) row(sheet, R.id.planRecyclerView, i);
            idleUntil(() -> image.getDrawable() != null);
        }
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.planRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void invoiceMenusFollowTheRoleAndTheDmrWallet() throws Exception {
        // This account's menus are set against the retailer's menus in the workbook test, where
        // both the service list and the recharge list differ.
        ReportInvoiceActivity report = cherru("9876500004", "master@123", true, ReportInvoiceActivity.class);

        report.findViewById(R.id.cvInvoiceRecharge).performClick();
        assertEquals("Received Transactions, Transfer Transactions", menu(next(ListInvoiceTypeActivity.class)));
        report.findViewById(R.id.cvInvoiceService).performClick();
        assertEquals("Payment Receipt, BBPS Services Commission Summary, Money Transfer Commission Summary, Payment Summary",
                menu(next(ListInvoiceTypeActivity.class)));
    }

    @Test
    public void statementListsTheTransfersReceivedInTheRange() throws Exception {
        InvoiceListActivity statement = januaryStatement();

        View first = row(statement, R.id.rvInvoice, 0);
        // The header repeats the chosen range with weekday and two-digit year, which shows the
        // positive button applied both pickers.
        assertEquals("Recharge History (Thu, 01 Jan 26 - Sat, 31 Jan 26)", text(statement, R.id.textView));
        assertEquals("₹ 3000.00", text(first, R.id.tvTransactionAmount));
        assertEquals("Cash Sunita Rao (9876500002)", text(first, R.id.tvInfo));
        assertEquals("Sat, 03 Jan 26", text(first, R.id.tvTransactionDate));
        assertEquals("₹ 1500.00", text(row(statement, R.id.rvInvoice, 1), R.id.tvTransactionAmount));
        // The count of two confirms that the list holds only the transfers inside the range.
        assertEquals(2, ((RecyclerView) statement.findViewById(R.id.rvInvoice)).getAdapter().getItemCount());
    }

    @Test
    public void transactionInvoiceDownloadsAndOpensThroughTheFileProvider() throws Exception {
        row(januaryStatement(), R.id.rvInvoice, 0).performClick();
        SingleTransactionActivity transaction = next(SingleTransactionActivity.class);
        assertEquals("Txn Id: FT2002", text(transaction, R.id.tvTransactionId));
        // Permission, mounted state and directory are all set before the click, so the download
        // task writes under INVOICES.
        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));

        transaction.findViewById(R.id.ivDownload).performClick();
        idleUntil(() -> "Invoice downloaded successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // ISO-8859-1 maps every byte to one character, so the binary PDF can be searched as text.
        String pdf = new String(Files.readAllBytes(new File(INVOICES, "FT2002.pdf").toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-"));
        // PDF text operands are written in parentheses, so this finds the amount as it was drawn
        // on the page.
        assertTrue(pdf.contains("(Amount: Rs. 3000.00)"));
        // After saving, the screen starts a VIEW intent for the file through a FileProvider
        // content URI, not a file path.
        Intent view = shadowOf(transaction).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://in.landeria.sdk.cherru.provider/invoices/FT2002.pdf", view.getData().toString());
    }

    @Test
    public void monthlyPaymentSummaryDownloadsAsAWorkbook() throws Exception {
        cherru("9876500001", "retail@123", true, ReportInvoiceActivity.class).findViewById(R.id.cvInvoiceService).performClick();
        ListInvoiceTypeActivity menu = next(ListInvoiceTypeActivity.class);
        assertEquals("Payment Receipt, BBPS Services Commission Summary, Services Invoices, Gift Vouchers, Money Transfer, "
                + "Money Transfer Commission Summary, Money Transfer Summary, Payment Summary", menu(menu));
        // Position 7 is the last of the eight types listed above, the payment summary.
        row(menu, R.id.rvServiceType, 7).performClick();
        ServiceInvoiceActivity invoice = next(ServiceInvoiceActivity.class);
        assertEquals("Payment Summary", text(invoice, R.id.tvTitle));
        shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // The change-date dialog holds two NumberPickers, month then year; month 0 is the first
        // month.
        invoice.findViewById(R.id.changeDateButton).performClick();
        AlertDialog month = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = views(month.getWindow().getDecorView(), NumberPicker.class);
        pickers.get(0).setValue(0);
        pickers.get(1).setValue(2026);
        month.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dismissal lets the screen update tvDate before it is read.
        idleUntil(() -> !month.isShowing());
        // The label runs from the first to the last day of the chosen month, with no zero padding.
        assertEquals("2026/1/1 to 2026/1/31", text(invoice, R.id.tvDate));
        invoice.findViewById(R.id.submitButton).performClick();

        idleUntil(() -> "Payment summary downloaded successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The file name is the summary type followed by the two dates of the label with their
        // slashes dropped.
        try (ZipFile workbook = new ZipFile(new File(INVOICES, "serviceInvoice_PaymentSummary_202611to2026131.xlsx"))) {
            // An .xlsx file is a zip archive; the first sheet's XML keeps its cell strings in <t>
            // elements.
            String sheet = new String(workbook.getInputStream(workbook.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), "UTF-8");
            // The sheet XML is the failure message, so a mismatch prints what was written.
            assertTrue(sheet, sheet.contains("<t>TXN1001</t>") && sheet.contains("<t>199.00</t>"));
        }
        // Unlike the PDF download, saving the workbook starts no viewer.
        assertNull(shadowOf(invoice).getNextStartedActivity());
    }

    @Test
    public void lockedRechargeInvoicesShowTheLockMessage() throws Exception {
        // For this account the service card is hidden and the recharge card opens a message dialog
        // instead of a menu.
        ReportInvoiceActivity report = cherru("9876500002", "dist@123", true, ReportInvoiceActivity.class);
        assertEquals(View.GONE, report.findViewById(R.id.cvInvoiceService).getVisibility());

        report.findViewById(R.id.cvInvoiceRecharge).performClick();

        // dialog() waits for the fragment tagged "message", since it is added after the click.
        View message = dialog(report, "message").getView();
        assertEquals("Recharge invoices are locked until your KYC is approved", text(message, R.id.loadingTextView));
        // A null next intent shows that the locked card started no screen.
        assertNull(shadowOf((Application) app).getNextStartedActivity());
    }
}
