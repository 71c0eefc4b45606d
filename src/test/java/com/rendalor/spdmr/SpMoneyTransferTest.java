/*
 * Drives the SP money-transfer screens through Robolectric, from customer registration through the
 * tabs activity (beneficiaries, add, history) to transfer and re-transfer. Each test checks the
 * dialogs shown and the server state afterwards. Screen helpers (start, next, type, dialog, page,
 * row, text, stateRow, dmrBalance) are borrowed from EkoMoneyTransferTest. Each screen is started
 * from the intent the previous one fired (next), so the steps must run in the app's order. Before
 * every test the retailer signs in, the static beneficiary and transaction lists are reset and the
 * settings are loaded. Each OTC is read from server state under the id the OTC screen holds.
 */
package com.rendalor.spdmr;

import static com.rendalor.ekodmr.EkoMoneyTransferTest.dialog;
import static com.rendalor.ekodmr.EkoMoneyTransferTest.dmrBalance;
import static com.rendalor.ekodmr.EkoMoneyTransferTest.next;
import static com.rendalor.ekodmr.EkoMoneyTransferTest.page;
import static com.rendalor.ekodmr.EkoMoneyTransferTest.row;
import static com.rendalor.ekodmr.EkoMoneyTransferTest.start;
import static com.rendalor.ekodmr.EkoMoneyTransferTest.stateRow;
import static com.rendalor.ekodmr.EkoMoneyTransferTest.text;
import static com.rendalor.ekodmr.EkoMoneyTransferTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.requestmanager.AutoSettingsRequest;
import com.rendalor.spdmr.dmrfragments.AddBenefFragment;
import com.rendalor.spdmr.dmrfragments.BeneficiariesFragment;
import com.rendalor.spdmr.dmrfragments.TransactionFragment;
import com.rendalor.spdmr.sptransfer.SPAddBeneAndBeneDataTabsActivity;
import com.rendalor.spdmr.sptransfer.SPCustomerRegisterActivity;
import com.rendalor.spdmr.sptransfer.SPOTCActivity;
import com.rendalor.spdmr.sptransfer.SPReTransferActivity;
import com.rendalor.spdmr.sptransfer.SPTransferActivity;
import com.rendalor.utils.Constant;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** SP money transfer from the Home tile's SPCustomerRegisterActivity, against the stand-in's /ws/dmrSPaisa. */
public class SpMoneyTransferTest extends JobTest {

    /**
     * This registered customer has one beneficiary, Lakshmi Devi, and one failed transfer in the
     * server data the tests start from.
     */
    public static final String CUSTOMER = "9123500001";

    /**
     * Constant.BENEFICIARIES and Constant.TRANSACTION are static, so they are replaced with empty
     * lists to keep one test's rows out of the next. The settings request has no Answer, so the
     * website name is polled until stored.
     */
    @Before
    public void signIn() throws Exception {
        login("9876500001", "retail@123");
        Constant.BENEFICIARIES = new ArrayList<>();
        Constant.TRANSACTION = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        AutoSettingsRequest.getInstance(app).serverRequest(null, AppConfig.SETTINGS_URL, params);
        idleUntil(() -> session.getPrefSettingsWebsitename().length() > 0);
    }

    /** the customer registration as the Home tile starts it, filled in and sent */
    public SPCustomerRegisterActivity register(String number, String first, String last) {
        // The screen is started with the plain intent the Home tile uses. The click sends the
        // registration, and the caller picks up the screen it opens through next.
        SPCustomerRegisterActivity screen = start(SPCustomerRegisterActivity.class, new Intent(app, SPCustomerRegisterActivity.class));
        type(screen, R.id.input_customer_no, number);
        type(screen, R.id.input_first, first);
        type(screen, R.id.input_last, last);
        screen.findViewById(R.id.btn_reg_cust).performClick();
        return screen;
    }

    public SPAddBeneAndBeneDataTabsActivity tabs() throws Exception {
        // The tabs come from the intent the registration screen fires for CUSTOMER. The wait on
        // pDialog lets the loading finish, and the looper idle lets the fragments and lists draw
        // before tests look into them.
        SPAddBeneAndBeneDataTabsActivity tabs = start(SPAddBeneAndBeneDataTabsActivity.class, next(register(CUSTOMER, "Vikram", "Shetty")));
        idleUntil(() -> !tabs.pDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** the OTC screen the activity opens, with the OTC the stand-in sent typed in and submitted */
    public SPOTCActivity otc(android.app.Activity from) throws Exception {
        SPOTCActivity otc = start(SPOTCActivity.class, next(from));
        // The code typed is spOtcs[otc.OTC].otc from server state, so it is the one issued for
        // this very request, whatever action started it.
        type(otc, R.id.input_otc, standInState().getAsJsonObject("spOtcs").getAsJsonObject(otc.OTC).get("otc").getAsString());
        otc.findViewById(R.id.btn_otc).performClick();
        return otc;
    }

    public static JsonObject customer(String number) throws Exception {
        // Returns the spCustomers entry whose "number" equals the given number, as stateRow finds
        // it.
        return stateRow("spCustomers", "number", number);
    }

    @Test
    public void newCustomerIsRegisteredWithTheResentOtc() throws Exception {
        SPCustomerRegisterActivity screen = register("9123599999", "Anita", "Desai");
        SPOTCActivity otc = start(SPOTCActivity.class, next(screen));
        // For a new number the registration screen opens the OTC screen, whose CUST field carries
        // that number.
        assertEquals("9123599999", otc.CUST);

        // re_otc asks for the OTC again, and the dialog confirms it. The code is read from state
        // only afterwards, so the resent one is typed.
        otc.findViewById(R.id.re_otc).performClick();
        dialog("OTC sent again to 9123599999");
        type(otc, R.id.input_otc, standInState().getAsJsonObject("spOtcs").getAsJsonObject(otc.OTC).get("otc").getAsString());
        otc.findViewById(R.id.btn_otc).performClick();
        // Confirming the success dialog closes the OTC screen, which is what isFinishing checks.
        // The server record must now show verified as "true".
        dialog("Customer Anita Desai registered").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        assertTrue(otc.isFinishing());
        assertEquals("true", customer("9123599999").get("verified").getAsString());
    }

    @Test
    public void wrongOtcIsRefused() throws Exception {
        SPOTCActivity otc = start(SPOTCActivity.class, next(register("9123599999", "Anita", "Desai")));
        type(otc, R.id.input_otc, "000000");
        otc.findViewById(R.id.btn_otc).performClick();

        // A wrong code shows a dialog titled with R.string.oops and "Invalid OTC", and the
        // customer stays unverified.
        assertEquals(otc.getString(R.string.oops), dialog("Invalid OTC").getTitleText());
        assertEquals("false", customer("9123599999").get("verified").getAsString());
    }

    @Test
    public void registeredCustomerOpensTheTabsWithCardBalanceLimitAndBeneficiaries() throws Exception {
        SPAddBeneAndBeneDataTabsActivity tabs = tabs();

        assertEquals(CUSTOMER, session.getPrefCustomer());
        // The headers are the AppConfig prefix followed by the amount as a decimal: card "0.0",
        // limit "24000.0".
        assertEquals(AppConfig.CARD + "0.0", ((TextView) tabs.findViewById(R.id.card)).getText().toString());
        assertEquals(AppConfig.LIMIT + "24000.0", ((TextView) tabs.findViewById(R.id.limit)).getText().toString());
        View row = row(page(tabs, BeneficiariesFragment.class), 0);
        assertEquals("Nick Name : Lakshmi Devi", text(row, R.id.nickname));
        assertEquals("Bank : Canara Bank", text(row, R.id.bank));
    }

    @Test
    public void beneficiaryFromTheBankListIsAddedWithTheOtc() throws Exception {
        SPAddBeneAndBeneDataTabsActivity tabs = tabs();
        // Page 2 is the add-beneficiary tab. The looper is idled so its fragment exists before
        // page() looks it up.
        tabs.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        AddBenefFragment add = page(tabs, AddBenefFragment.class);
        // mdi_ifsc fills add.lv with three banks. Choosing position 1 puts HDFC0000001 into the
        // IFSC field.
        add.view.findViewById(R.id.mdi_ifsc).performClick();
        ListView banks = add.lv;
        assertEquals(3, banks.getCount());
        banks.performItemClick(null, 1, 1);
        assertEquals("HDFC0000001", add.inputIfsc.getText().toString());
        add.inputName.setText("Rahul Menon");
        add.inputNumber.setText("50100987654");
        add.view.findViewById(R.id.btn_addbenef).performClick();

        otc(tabs);
        dialog("Beneficiary Rahul Menon added");
        // The new beneficiary is appended after the existing one, at index 1, with its bank name
        // filled in from the IFSC and marked active.
        JsonObject added = customer(CUSTOMER).getAsJsonArray("beneficiaries").get(1).getAsJsonObject();
        assertEquals("HDFC Bank", added.get("bankname").getAsString());
        assertEquals("true", added.get("active").getAsString());
    }

    @Test
    public void validationShowsTheBanksDetailsForRs5() throws Exception {
        SPAddBeneAndBeneDataTabsActivity tabs = tabs();
        // Validation is confirmed first. The result dialog is then fetched without a title filter
        // and polled until its title changes, because the bank's reply arrives later.
        row(page(tabs, BeneficiariesFragment.class), 0).findViewById(R.id.validates).performClick();
        dialog(AppConfig.VALID_TEXT).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        SweetAlertDialog details = dialog(null);
        idleUntil(() -> details.getTitleText().equals("Account verified"));
        assertTrue(details.getContentText().startsWith("Account Name : Lakshmi Devi<br/>Account No : 20012345678"));
        // Validating costs Rs 5: 2000.00 − 5 = 1995.00. 2000.00 is the opening DMR balance, as the
        // transfer and re-transfer tests show.
        assertEquals("1995.00", dmrBalance());
    }

    @Test
    public void beneficiaryIsDeletedWithTheOtc() throws Exception {
        SPAddBeneAndBeneDataTabsActivity tabs = tabs();
        row(page(tabs, BeneficiariesFragment.class), 0).findViewById(R.id.del).performClick();
        // Deleting needs the confirm dialog titled with R.string.del, then an OTC. Afterwards the
        // customer's beneficiaries array is empty.
        dialog(tabs.getString(R.string.del)).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        otc(tabs);
        dialog("Beneficiary Lakshmi Devi deleted");
        assertEquals(0, customer(CUSTOMER).getAsJsonArray("beneficiaries").size());
    }

    @Test
    public void transferGoesFromTheDmrBalanceWithinTheRemitLimit() throws Exception {
        SPAddBeneAndBeneDataTabsActivity tabs = tabs();
        row(page(tabs, BeneficiariesFragment.class), 0).findViewById(R.id.trans).performClick();
        SPTransferActivity transfer = start(SPTransferActivity.class, next(tabs));
        type(transfer, R.id.input_amt, "500");
        transfer.findViewById(R.id.btn_transfer).performClick();
        // The confirmation shows name, account in brackets, amount and mode. The polled result
        // must start with "Rs. 500.00 sent to …".
        dialog("Lakshmi Devi( 20012345678 )<br/> Amount 500 IMPS").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        SweetAlertDialog done = dialog(null);
        idleUntil(() -> done.getContentText().startsWith("Rs. 500.00 sent to Lakshmi Devi (20012345678)"));
        assertEquals(transfer.getString(R.string.success), done.getTitleText());
        // Balance 2000.00 − 500 = 1500.00, and remit limit 24000.00 − 500 = 23500.00.
        assertEquals("1500.00", dmrBalance());
        assertEquals("23500.00", customer(CUSTOMER).get("remitlimit").getAsString());
    }

    /**
     * Waits until the seeded failed transfer is the single entry in Constant.TRANSACTION, then
     * idles so the list rows exist for row() to read.
     */
    public TransactionFragment history(SPAddBeneAndBeneDataTabsActivity tabs) throws Exception {
        TransactionFragment page = page(tabs, TransactionFragment.class);
        idleUntil(() -> Constant.TRANSACTION.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void historyOffersToReinitiateTheFailedTransfer() throws Exception {
        View row = row(history(tabs()), 0);

        assertEquals("Status : FAILED", text(row, R.id.Status));
        assertEquals("Amount : " + AppConfig.RUPEE_SIGN + "1000.00", text(row, R.id.Amount));
        // re_initi is visible on the FAILED row, which is what the re-transfer test clicks.
        assertEquals(View.VISIBLE, row.findViewById(R.id.re_initi).getVisibility());
    }

    @Test
    public void failedTransferIsReinitiatedWithoutAnotherCharge() throws Exception {
        SPAddBeneAndBeneDataTabsActivity tabs = tabs();
        row(history(tabs), 0).findViewById(R.id.re_initi).performClick();
        SPReTransferActivity again = start(SPReTransferActivity.class, next(tabs));
        ((Spinner) again.findViewById(R.id.select_paymentbenf)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.btn_retransfer).performClick();
        dialog("Lakshmi Devi( 20012345678 )<br/> Amount 1000.00").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        SweetAlertDialog done = dialog(null);
        // The result is polled until its content starts with the IMPS transaction id line, because
        // the reply arrives after the dialog opens.
        idleUntil(() -> done.getContentText().startsWith("IMPS Transaction ID<br/>6"));
        JsonArray transfers = standInState().getAsJsonArray("spTransfers");
        // The original entry is marked REINITIATED, and a new entry points back to it through
        // OriginalTransId SP1000. The balance stays 2000.00, so nothing is charged again.
        assertEquals("REINITIATED", transfers.get(0).getAsJsonObject().get("Status").getAsString());
        assertEquals("SP1000", transfers.get(1).getAsJsonObject().get("OriginalTransId").getAsString());
        assertEquals("2000.00", dmrBalance());
    }
}
