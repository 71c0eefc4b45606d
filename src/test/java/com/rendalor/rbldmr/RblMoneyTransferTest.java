/*
 * Exercises the RBL money-transfer screens under Robolectric and reads the server's state back
 * through standInState(). Before each test the static RBLConstant lists and AppConfig.POSITION are
 * reset, since the screens fill those lists and the tests wait on their sizes. Tests start screens
 * directly from hand-built intents or from intents other screens started, then drive them by
 * typing and clicking. Each test waits for a SweetAlertDialog with an expected title or text, then
 * checks the stored records and the retailer's DMR balance.
 */
package com.rendalor.rbldmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.StartTest;
import com.rendalor.activity.CustomActivity;
import com.rendalor.config.AppConfig;
import com.rendalor.rbldmr.activity.RBLCreateSenderActivity;
import com.rendalor.rbldmr.activity.RBLOTPActivity;
import com.rendalor.rbldmr.activity.RBLRefundActivity;
import com.rendalor.rbldmr.activity.RBLTabsActivity;
import com.rendalor.rbldmr.activity.RBLTransferActivity;
import com.rendalor.rbldmr.adapter.RBLGetHistoryAdapter;
import com.rendalor.rbldmr.rblfragment.RBLBeneficiariesTransFragment;
import com.rendalor.rbldmr.utils.RBLConstant;
import com.rendalor.requestmanager.AutoSettingsRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** RBL money transfer, against the stand-in's /ws/rbldmr: the seeded sender 9812300001 has beneficiaries B1001-3. */
public class RblMoneyTransferTest extends JobTest {

    /**
     * The seeded sender's mobile; tests that need an existing sender put it in the session with
     * setRBLCustomer before starting a screen.
     */
    static final String SENDER = "9812300001";

    @Before
    public void signIn() throws Exception {
        // Fresh lists, so the waits on their sizes (3 beneficiaries, 2 history entries) count only
        // this test's answers.
        RBLConstant.BENEFICIARYDETAIL = new ArrayList<>();
        RBLConstant.GETHISTORY = new ArrayList<>();
        AppConfig.POSITION = 0;
        login("9876500001", "retail@123");
    }

    /**
     * No check of the intent's target here; tests that care assert the component class themselves.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** the showing message dialog whose title or text is text, once it is shown */
    static SweetAlertDialog shown(String text) throws InterruptedException {
        SweetAlertDialog[] found = new SweetAlertDialog[1];
        // Searches every dialog shown so far, not only the latest, because the message may lie
        // beneath a later dialog; a match must still be showing, and when several match the last
        // found wins.
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof SweetAlertDialog && d.isShowing() && (text.equals(((SweetAlertDialog) d).getTitleText())
                        || text.equals(((SweetAlertDialog) d).getContentText()))) {
                    found[0] = (SweetAlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * First element of the named server list whose field equals value, or null when none does.
     */
    static JsonObject stored(String list, String key, String value) throws Exception {
        for (JsonElement e : standInState().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The retailer account's DMR balance as the server stores it, a two-decimal string such as
     * "1000.00".
     */
    static String dmrBalance() throws Exception {
        return stored("accounts", "username", "9876500001").get("dmrbalance").getAsString();
    }

    /**
     * Waits for a started activity and takes its intent off the queue, so each call yields the
     * next one.
     */
    static Intent next(Activity screen) throws InterruptedException {
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void senderIsRegistered() throws Exception {
        RBLCreateSenderActivity screen = start(RBLCreateSenderActivity.class, new Intent(app, RBLCreateSenderActivity.class));
        type(screen, R.id.input_username, "9812300009");
        type(screen, R.id.input_first, "Vikram");
        type(screen, R.id.input_last, "Shah");
        type(screen, R.id.input_birth, "1991-07-21");
        type(screen, R.id.input_address, "560034");
        screen.findViewById(R.id.btn_add).performClick();

        assertEquals(screen.getString(R.string.success), shown("Sender Vikram Shah registered").getTitleText());
        // No gender was typed, yet the stored sender record says MALE.
        assertEquals("MALE", stored("rblSenders", "Mobile", "9812300009").get("Gender").getAsString());
        // Registering also makes the new number the session's current RBL customer.
        assertEquals("9812300009", session.getPrefRblCustomer());
    }

    @Test
    public void beneficiaryIsValidatedAndAdded() throws Exception {
        session.setRBLCustomer(SENDER);
        RBLTabsActivity tabs = start(RBLTabsActivity.class, new Intent(app, RBLTabsActivity.class));
        // Waits for the three seeded beneficiaries and for the progress dialog to close, so the
        // tabs are built before switching to tab 2.
        idleUntil(() -> RBLConstant.BENEFICIARYDETAIL.size() == 3 && !tabs.pDialog.isShowing());
        tabs.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The add form comes prefilled with the session's sender.
        assertEquals(SENDER, ((EditText) tabs.findViewById(R.id.input_username)).getText().toString());
        type(tabs, R.id.input_name, "Kiran");
        type(tabs, R.id.input_mobile, "9812300005");
        type(tabs, R.id.input_number, "30012345678");
        type(tabs, R.id.input_ifsc, "SBIN0001234");

        // Validating asks for confirmation first; confirming sends the account check.
        tabs.findViewById(R.id.btn_validate).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("SUCCESS", shown("Account verified: KIRAN RAO, State Bank of India").getTitleText());
        // The verified holder name replaces the typed "Kiran", and the check costs the DMR balance
        // 5: 2000.00 becomes 1995.00.
        assertEquals("KIRAN RAO", ((EditText) tabs.findViewById(R.id.input_name)).getText().toString());
        assertEquals("1995.00", dmrBalance());
        idleUntil(() -> tabs.sendername.getText().toString().equals("Asha Verma"));

        tabs.findViewById(R.id.btn_add).performClick();
        Intent otpIntent = next(tabs);
        assertEquals(RBLOTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        // The beneficiary code comes from the OTP intent, and the code to type is the otp field of
        // that beneficiary's server record.
        String code = otpIntent.getStringExtra("BeneficiaryCode");
        RBLOTPActivity otp = start(RBLOTPActivity.class, otpIntent);
        type(otp, R.id.input_otp, stored("rblBeneficiaries", "BeneficiaryCode", code).get("otp").getAsString());
        otp.findViewById(R.id.btn_otc).performClick();

        // Confirming the success dialog returns to the tabs screen, and the record's Status
        // becomes ACTIVE.
        shown("Beneficiary KIRAN RAO is now active").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(RBLTabsActivity.class.getName(), next(otp).getComponent().getClassName());
        assertEquals("ACTIVE", stored("rblBeneficiaries", "BeneficiaryCode", code).get("Status").getAsString());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        session.setRBLCustomer(SENDER);
        // Built by hand for the seeded transaction TR1003 and pending beneficiary B1003 instead of
        // going through the add flow.
        Intent intent = new Intent(app, RBLOTPActivity.class).putExtra("TransactionRefNo", "TR1003").putExtra("BeneficiaryCode", "B1003");
        RBLOTPActivity otp = start(RBLOTPActivity.class, intent);
        otp.findViewById(R.id.re_otc).performClick();
        // The resent OTP is read from the server only after the resend message shows, so it is the
        // current code.
        shown("OTP sent again to " + SENDER);
        String sent = stored("rblBeneficiaries", "BeneficiaryCode", "B1003").get("otp").getAsString();

        // Picks whichever of 111111 and 222222 differs from the issued code, so the typed code is
        // certainly wrong.
        type(otp, R.id.input_otp, sent.equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.btn_otc).performClick();

        assertEquals(otp.getString(R.string.oops), shown("Invalid OTP").getTitleText());
        // A refused code leaves the beneficiary PENDING.
        assertEquals("PENDING", stored("rblBeneficiaries", "BeneficiaryCode", "B1003").get("Status").getAsString());
    }

    @Test
    public void transferFromTheHomeTilesSenderIsShownInTheHistory() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        AutoSettingsRequest.getInstance(app).serverRequest(null, AppConfig.SETTINGS_URL, params);
        // Waits until the settings answer has filled RBLConstant.RBLDMR, recognised by its minimum
        // amount "100".
        idleUntil(() -> RBLConstant.RBLDMR.getMinamt().equals("100"));
        session.setRBLCustomer(SENDER);
        CustomActivity home = start(CustomActivity.class, new Intent(app, CustomActivity.class));
        GridView tiles = home.findViewById(R.id.gridview);
        // Clicks Home's grid at the position of the tile labelled with the settings' clare name,
        // as a user opens RBL.
        shadowOf(tiles).performItemClick(StartTest.tiles(tiles).indexOf(session.getPrefSettingsClareName()));
        RBLTabsActivity opened = start(RBLTabsActivity.class, next(home));
        assertEquals("Asha Verma", ((TextView) opened.findViewById(R.id.sendername)).getText().toString());
        assertEquals("Available Monthly Limit ₹ 20000.0", ((TextView) opened.findViewById(R.id.limit)).getText().toString());

        // The transfer screen is built by hand with B1001's details rather than from a beneficiary
        // row.
        Intent intent = new Intent(app, RBLTransferActivity.class).putExtra(AppConfig.RBL_INTENT_BENCODE, "B1001")
                .putExtra(AppConfig.RBL_INTENT_ORGACNO, "AK1001").putExtra(AppConfig.RBL_INTENT_NAME, "MEENA IYER")
                .putExtra(AppConfig.RBL_INTENT_NO, "50100012345678").putExtra(AppConfig.RBL_INTENT_BANK, "HDFC Bank")
                .putExtra(AppConfig.RBL_INTENT_IFSC, "HDFC0000123");
        RBLTransferActivity transfer = start(RBLTransferActivity.class, intent);
        type(transfer, R.id.input_amt, "1000");
        transfer.findViewById(R.id.btn_transfer).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        // The answer is the SweetAlertDialog that is latest and showing once the request
        // completes.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("SUCCESS", done.getTitleText());
        assertTrue(done.getContentText().startsWith("Rs. 1000 sent to MEENA IYER by IMPS, UTR "));
        // The DMR balance drops by the amount: 2000.00 - 1000 = 1000.00.
        assertEquals("1000.00", dmrBalance());

        // Going back starts the tabs screen, which is built from the intent it started.
        transfer.onBackPressed();
        RBLTabsActivity tabs = start(RBLTabsActivity.class, next(transfer));
        idleUntil(() -> RBLConstant.GETHISTORY.size() == 2 && RBLConstant.BENEFICIARYDETAIL.size() == 3 && !tabs.pDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // After a transfer the tabs open on the history page, index 1, which is also the fragment
        // taken from the manager.
        assertEquals(1, tabs.viewPager.getCurrentItem());
        RBLBeneficiariesTransFragment history = (RBLBeneficiariesTransFragment) tabs.getSupportFragmentManager().getFragments().get(1);
        // the screen asks for the beneficiaries and the history at once and builds its pages on the beneficiaries'
        // answer, so the page may hold the history from before the transfer; a pull to refresh, as a user does,
        // shows the one the server has now
        RBLGetHistoryAdapter before = history.adapter;
        // Gethistory replaces the adapter, so a different adapter instance shows the new answer
        // has arrived.
        history.Gethistory();
        idleUntil(() -> history.adapter != before);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = history.getView().findViewById(R.id.activity_listview);
        TextView status = rows.getChildAt(0).findViewById(R.id.status);
        // Row 0 is expected to be this transfer, RBL2002, with status SUCCESS.
        assertEquals("RBL2002", ((TextView) rows.getChildAt(0).findViewById(R.id.tranid)).getText().toString());
        assertEquals("SUCCESS", status.getText().toString());
    }

    @Test
    public void failedTransferIsRefunded() throws Exception {
        session.setRBLCustomer(SENDER);
        // Built by hand for the seeded failed transfer RBL1001 of 5000 to B1002.
        Intent intent = new Intent(app, RBLRefundActivity.class).putExtra(AppConfig.RBL_INTENT_TRANSID, "RBL1001")
                .putExtra(AppConfig.RBL_INTENT_ORGACNO, "AK2001").putExtra(AppConfig.RBL_INTENT_BENCODE, "B1002")
                .putExtra(AppConfig.RBL_INTENT_AMT, "5000").putExtra(AppConfig.RBL_INTENT_TYPE, "IMPS")
                .putExtra(AppConfig.RBL_INTENT_NO, "0112000100045678").putExtra(AppConfig.RBL_INTENT_BANK, "Punjab National Bank")
                .putExtra(AppConfig.RBL_INTENT_IFSC, "PUNB0011200");
        RBLRefundActivity refund = start(RBLRefundActivity.class, intent);
        // Asking for the refund OTP makes the server store it as refundotp on the transfer record.
        refund.findViewById(R.id.re_otp).performClick();
        shown("OTP sent to " + SENDER + " to refund Rs. 5000");

        type(refund, R.id.input_otp, stored("rblTransfers", "tranid", "RBL1001").get("refundotp").getAsString());
        refund.findViewById(R.id.btn_submit).performClick();

        assertEquals(refund.getString(R.string.success), shown("Rs. 5000 of RBL1001 refunded to your DMR balance").getTitleText());
        // The refund returns the amount to the DMR balance: 2000.00 + 5000 = 7000.00, and the
        // transfer is marked REFUNDED.
        assertEquals("7000.00", dmrBalance());
        assertEquals("REFUNDED", stored("rblTransfers", "tranid", "RBL1001").get("status").getAsString());
    }
}
