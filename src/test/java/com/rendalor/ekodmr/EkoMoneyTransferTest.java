/*
 * Walks the money-transfer flow through its screens: customer lookup, registration with an OTP,
 * the recipients tabs, adding, validating and deleting a recipient, a transfer, and the refund of
 * a failed transfer. Each step builds the next screen from the Intent the previous one sent, waits
 * for replies by condition, then checks both the screen and the server's recorded state. setUp
 * signs in, clears the static data in EkoConstant and loads the settings. tabs and transferScreen
 * build on lookup, so most tests start from the customer's tab screen.
 */
package com.rendalor.ekodmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.ekodmr.eko.AddBeneMain;
import com.rendalor.ekodmr.eko.CreateCustomerActivity;
import com.rendalor.ekodmr.eko.MoneyActivity;
import com.rendalor.ekodmr.eko.OTCActivity;
import com.rendalor.ekodmr.eko.ResendRf;
import com.rendalor.ekodmr.eko.TransferActivity;
import com.rendalor.ekodmr.ekofragment.AddBenefFragment;
import com.rendalor.ekodmr.ekofragment.BeneficiariesFragment;
import com.rendalor.ekodmr.ekofragment.TransactionsFragment;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.model.EkoModel;
import com.rendalor.requestmanager.AutoSettingsRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Eko money transfer from the Home tile's MoneyActivity, against the stand-in's /ws/ekodmr. */
public class EkoMoneyTransferTest extends JobTest {

    /**
     * CUSTOMER is already registered on the server. The tests below find one recipient, a 20000.0
     * remaining limit and two past transfers for it.
     */
    public static final String CUSTOMER = "9123400001";

    @Before
    public void signIn() throws Exception {
        login("9876500001", "retail@123");
        // These static fields hold data that screens share, so they are reset before every test to
        // keep an earlier test's values from being read.
        EkoConstant.EKOMSG = new EkoModel();
        EkoConstant.CUST_LIMIT = new ArrayList<>();
        EkoConstant.BENEFICIARIES = new ArrayList<>();
        EkoConstant.TRANSACTION = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // The settings request is sent with no listener. The wait ends once the session's
        // getPrefSettingsEkoName is non-empty.
        AutoSettingsRequest.getInstance(app).serverRequest(null, AppConfig.SETTINGS_URL, params);
        idleUntil(() -> session.getPrefSettingsEkoName().length() > 0);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Checking the class first makes a wrong route fail here with both names shown, instead of
        // building a screen from an Intent meant for another.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** the screen the activity starts next, once Volley has answered */
    public static Intent next(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the Intent queued, so the wait doesn't use it up.
        // getNextStartedActivity then removes it, so the next call to next sees only later starts.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** the SweetAlertDialog shown last, once shown */
    public static SweetAlertDialog dialog(String content) throws InterruptedException {
        // With content null, any showing SweetAlertDialog ends the wait. Otherwise the content
        // text must match exactly, which keeps the wait going past a dialog still showing an
        // earlier message.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && (content == null || content.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText())));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** the customer number typed into MoneyActivity (as the Home tile starts it) and validated */
    public MoneyActivity lookup(String customer) {
        MoneyActivity screen = start(MoneyActivity.class, new Intent(app, MoneyActivity.class));
        type(screen, R.id.customer_no, customer);
        screen.findViewById(R.id.validate).performClick();
        return screen;
    }

    public AddBeneMain tabs() throws Exception {
        // Looks up CUSTOMER and builds the tab screen from the Intent that validation sends. The
        // pDialog wait covers the tab screen's own load, and the looper idle runs the fragment
        // work it posted.
        AddBeneMain main = start(AddBeneMain.class, next(lookup(CUSTOMER)));
        idleUntil(() -> !main.pDialog.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    public static <F extends Fragment> F page(FragmentActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment counts only once its view exists, because callers read views from it.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** row i of the page's list, laid out */
    public static android.view.View row(Fragment page, int i) {
        RecyclerView list = page.getView().findViewById(R.id.activity_listview);
        // A RecyclerView creates its row views only during layout, so the list is measured and
        // laid out at a fixed 1080 by 4000 before getChildAt. Without this, the row would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    public static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** the entry of the stand-in state's list whose key holds value */
    public static JsonObject stateRow(String list, String key, String value) throws Exception {
        for (com.google.gson.JsonElement e : standInState().getAsJsonArray(list)) {
            // Returns null when no entry matches, and callers then fail with a
            // NullPointerException on their first get.
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject ekoCustomer(String id) throws Exception {
        return stateRow("ekoCustomers", "customer_id", id);
    }

    public static String dmrBalance() throws Exception {
        // The DMR balance is read from the first entry of the server's accounts.
        return standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("dmrbalance").getAsString();
    }

    @Test
    public void registeredCustomerOpensTheTabsWithTheRemainingLimit() throws Exception {
        AddBeneMain main = tabs();

        assertEquals(CUSTOMER, session.getPrefEkoCustomerId());
        // The limit text is the rupee sign, two spaces and 20000.0, as the server gives it.
        assertEquals(AppConfig.RUPEE_SIGN + "  20000.0", ((TextView) main.findViewById(R.id.ekolimit)).getText().toString());
    }

    @Test
    public void newCustomerRegistersWithTheOtpSentToThem() throws Exception {
        CreateCustomerActivity create = start(CreateCustomerActivity.class, next(lookup("9123499999")));
        assertEquals("9123499999", ((EditText) create.findViewById(R.id.input_customer_no)).getText().toString());
        type(create, R.id.input_first, "Kiran Rao");
        create.findViewById(R.id.btn_reg_cust).performClick();

        OTCActivity otc = start(OTCActivity.class, next(create));
        otc.findViewById(R.id.re_otc).performClick();
        // Asking again for the OTP confirms it went to the new customer's number. The OTP typed
        // next is read from that customer's server entry.
        assertEquals("OTP sent to 9123499999", dialog(null).getContentText());
        String otp = ekoCustomer("9123499999").get("otp").getAsString();
        type(otc, R.id.input_otc, otp);
        otc.findViewById(R.id.btn_otc).performClick();
        dialog("Customer Kiran Rao verified").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        // Confirming the verified dialog leads to the tab screen, and the server now marks the
        // customer as verified.
        assertEquals(AddBeneMain.class.getName(), next(otc).getComponent().getClassName());
        assertEquals("true", ekoCustomer("9123499999").get("verified").getAsString());
    }

    @Test
    public void recipientsTabListsTheCustomersRecipients() throws Exception {
        AddBeneMain main = tabs();

        // The tab screen opens on index 1, the recipients tab.
        assertEquals(1, main.viewPager.getCurrentItem());
        android.view.View row = row(page(main, BeneficiariesFragment.class), 0);
        assertEquals("Name : Suresh Patil", text(row, R.id.nickname));
        assertEquals("A/C Number : 30012345678", text(row, R.id.accountnumber));
    }

    @Test
    public void addedRecipientIsKeptForTheCustomer() throws Exception {
        AddBeneMain main = tabs();
        AddBenefFragment add = page(main, AddBenefFragment.class);
        add.inputName.setText("Asha Nair");
        add.inputNumber.setText("50100123456");
        add.inputIfsc.setText("HDFC0000123");
        add.inputMobile.setText("9123400003");
        add.getView().findViewById(R.id.btn_addbenef).performClick();

        dialog("Recipient Asha Nair added").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(AddBeneMain.class.getName(), next(main).getComponent().getClassName());
        // The new recipient is second in the customer's list, after the existing one. The server
        // stores a bank name for it even though none was typed.
        JsonObject added = ekoCustomer(CUSTOMER).getAsJsonArray("recipients").get(1).getAsJsonObject();
        assertEquals("HDFC Bank", added.get("bank").getAsString());
        assertEquals("50100123456", added.get("account").getAsString());
    }

    @Test
    public void validatedAccountShowsItsHolderForTheCharge() throws Exception {
        AddBenefFragment add = page(tabs(), AddBenefFragment.class);
        add.inputName.setText("Priya");
        add.inputNumber.setText("30012345678");
        add.inputIfsc.setText("SBIN0001234");
        add.inputMobile.setText("9123400003");
        // Validating asks for confirmation first, and the latest dialog is confirmed at once,
        // without waiting.
        add.getView().findViewById(R.id.btn_validate).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        // The result dialog lists the bank, holder, account and IFSC. The holder's name replaces
        // the typed name, and the session balance reads 4997.00 after the check.
        dialog("Bank : State Bank of India <br/> Name : PRIYA NAIR <br/> A/C No. : 30012345678 <br/> IFSC : SBIN0001234");
        assertEquals("PRIYA NAIR", add.inputName.getText().toString());
        assertEquals("4997.00", session.getUSER_BALANCE());
    }

    @Test
    public void deletedRecipientIsGone() throws Exception {
        AddBeneMain main = tabs();
        row(page(main, BeneficiariesFragment.class), 0).findViewById(R.id.del).performClick();
        // Deleting first asks for confirmation with the R.string.del text, then reports the
        // deletion. The customer's recipient list on the server ends up empty.
        dialog(main.getString(R.string.del)).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        dialog("Recipient deleted");
        assertEquals(0, ekoCustomer(CUSTOMER).getAsJsonArray("recipients").size());
    }

    public TransferActivity transferScreen() throws Exception {
        Application application = (Application) app;
        // Location permissions are granted and the GPS provider gets a last known fix before the
        // tabs open, so a location request from the transfer flow finds one.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AddBeneMain main = tabs();
        row(page(main, BeneficiariesFragment.class), 0).findViewById(R.id.trans).performClick();
        // The transfer screen opens from the first recipient's transfer button. ID proof and
        // pincode are filled in here, so tests set only the amount.
        TransferActivity transfer = start(TransferActivity.class, next(main));
        type(transfer, R.id.input_proof, "ABCDE1234F");
        type(transfer, R.id.input_pincode, "560001");
        return transfer;
    }

    @Test
    public void transferSendsTheAmountFromTheDmrBalance() throws Exception {
        TransferActivity transfer = transferScreen();
        type(transfer, R.id.input_amt, "500");
        transfer.findViewById(R.id.btn_transfer).performClick();
        dialog("Suresh Patil( 30012345678 ) <br/>  Amount 500").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        SweetAlertDialog done = dialog(null);
        // The wait is on the content text, because dialog(null) can return while the dialog's
        // content is not yet the result.
        idleUntil(() -> done.getContentText().startsWith("Rs. 500.00 sent to Suresh Patil (30012345678)"));
        assertEquals(transfer.getString(R.string.summary), done.getTitleText());
        // 2000.00 less the 500 sent leaves 1500.00, and the customer's remaining limit falls from
        // 20000 to 19500.00.
        assertEquals("1500.00", dmrBalance());
        assertEquals("19500.00", ekoCustomer(CUSTOMER).getAsJsonArray("limit").get(0).getAsJsonObject().get("remaining").getAsString());
    }

    @Test
    public void amountOutsideEkosLimitsIsRefused() throws Exception {
        TransferActivity transfer = transferScreen();
        TextInputLayout amount = transfer.findViewById(R.id.input_layout_amount);

        type(transfer, R.id.input_amt, "50");
        // 50 is refused with the stored EKOMSG validation message after four spaces, while 20001
        // gets err_amt_valid instead.
        assertEquals("    " + EkoConstant.EKOMSG.getValidationmessage(), amount.getError().toString());
        type(transfer, R.id.input_amt, "20001");
        assertEquals(transfer.getString(R.string.err_amt_valid), amount.getError().toString());
        transfer.findViewById(R.id.btn_transfer).performClick();
        // After the refused amount, no SweetAlertDialog is showing and the DMR balance is
        // untouched at 2000.00.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2000.00", dmrBalance());
    }

    @Test
    public void transactionsTabListsTheCustomersTransfersNewestFirst() throws Exception {
        AddBeneMain main = tabs();
        TransactionsFragment page = page(main, TransactionsFragment.class);
        // The transactions tab loads on its own, so the test waits for both rows before reading
        // them.
        idleUntil(() -> page.recyclerView.getAdapter().getItemCount() == 2);

        android.view.View row = row(page, 0);
        // Rows are newest first: the failed 2000.00 transfer is row 0 and a successful one is row
        // 1.
        assertEquals("Status : FAILED", text(row, R.id.status));
        assertEquals("Amount : " + AppConfig.RUPEE_SIGN + "2000.00", text(row, R.id.amount));
        assertEquals("Status : SUCCESS", text(row(page, 1), R.id.status));
    }

    @Test
    public void failedTransferIsRefundedWithTheCustomersOtp() throws Exception {
        AddBeneMain main = tabs();
        TransactionsFragment page = page(main, TransactionsFragment.class);
        idleUntil(() -> page.recyclerView.getAdapter().getItemCount() == 2);
        row(page, 0).findViewById(R.id.refund).performClick();
        ResendRf refund = start(ResendRf.class, next(main));

        refund.findViewById(R.id.re_otc).performClick();
        dialog("Refund OTP sent to the customer");
        // Index 1 of ekoTransfers is the entry marked REFUNDED below, the failed transfer shown
        // first in the newest-first tab. Its OTP is typed as the customer would type it.
        String otp = standInState().getAsJsonArray("ekoTransfers").get(1).getAsJsonObject().get("otp").getAsString();
        type(refund, R.id.input_otc, otp);
        refund.findViewById(R.id.btn_otc).performClick();

        dialog("Rs. 2000.00 refunded");
        // The refunded 2000.00 is added back, taking the DMR balance from 2000.00 to 4000.00.
        assertEquals("4000.00", dmrBalance());
        assertTrue(standInState().getAsJsonArray("ekoTransfers").get(1).toString().contains("REFUNDED"));
    }
}
