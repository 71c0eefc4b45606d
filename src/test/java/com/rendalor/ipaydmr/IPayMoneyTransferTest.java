/*
 * Drives the iPay screens end to end under Robolectric, each test starting from a signed-in retail
 * account whose settings have already been fetched. The helpers build each screen from the intent
 * the previous screen started, type into its fields and click. They then wait for the next started
 * activity or the next SweetAlertDialog. Each outcome is checked on screen and again in the
 * server's stored JSON lists, read through standInState(). OTPs are never guessed; they are read
 * back from the server's ipayOtps map under keys such as "remitter:", "bene:", "remove:" and
 * "kyc:".
 */
package com.rendalor.ipaydmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.ipaydmr.activity.IPayCreateSenderActivity;
import com.rendalor.ipaydmr.activity.IPayCreateSenderIsVerifiedActivity;
import com.rendalor.ipaydmr.activity.IPayKycActivity;
import com.rendalor.ipaydmr.activity.IPayOTPActivity;
import com.rendalor.ipaydmr.activity.IPayTabsActivity;
import com.rendalor.ipaydmr.activity.IPayTransferActivity;
import com.rendalor.ipaydmr.activity.MoneyIPayActivity;
import com.rendalor.network.CustomVolleyRequestQueue;
import com.rendalor.requestmanager.AutoSettingsRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * iPay money transfer from Home's iPay tile against the stand-in's /ws/ipaydmr: the seeded remitter 9800000001
 * (limit 25000, 20000 used) has the beneficiary B1001; 9800000002 is registered but not verified.
 */
public class IPayMoneyTransferTest extends JobTest {

    /**
     * Logs in, asks for the app settings, then waits until the stored website name is non-empty,
     * which marks the settings answer as saved into the session.
     */
    @Before
    public void signIn() throws Exception {
        login("9876500001", "retail@123");
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        AutoSettingsRequest.getInstance(app).serverRequest(null, AppConfig.SETTINGS_URL, params);
        idleUntil(() -> session.getPrefSettingsWebsitename().length() > 0);
    }

    /**
     * Asserts the intent really targets the expected activity before building it, so a wrong
     * navigation fails here with both class names instead of later on a missing view; setup()
     * takes the activity through create, start and resume.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Waits until the screen has started some activity, then takes that intent off the shadow's
     * queue, so a second call returns the following intent rather than the same one again.
     */
    static Intent next(Activity screen) throws InterruptedException {
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** the message dialog an action leads to: the first one shown after it */
    static SweetAlertDialog dialogAfter(Runnable action) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Both conditions are needed: another kind of dialog shown first changes the latest dialog
        // but is not the answer, so waiting goes on until a SweetAlertDialog different from the
        // earlier one is latest.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Joins title and content as "Title: content", the form every dialog assertion compares
     * against, e.g. "Oops...: Invalid OTP".
     */
    static String text(SweetAlertDialog dialog) {
        return dialog.getTitleText() + ": " + dialog.getContentText();
    }

    /**
     * Linear search of one named array in the server state for the first object whose field equals
     * value as a string; null when nothing matches, which the removal test relies on, while an
     * element lacking the field would throw.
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
     * Reads the code the server issued under the given key, so tests type the real OTP; a missing
     * key throws.
     */
    static String otp(String key) throws Exception {
        return standInState().getAsJsonObject("ipayOtps").get(key).getAsString();
    }

    /** Home's iPay tile (no extras), the customer's mobile typed and validated: the screen the lookup opens */
    Intent lookUp(String mobile) throws Exception {
        // Started with no extras, as Home's tile starts it.
        MoneyIPayActivity screen = start(MoneyIPayActivity.class, new Intent(app, MoneyIPayActivity.class));
        assertEquals("Instant Money Transfer", screen.toolbar.getTitle().toString());
        type(screen, R.id.customer_no, mobile);
        screen.findViewById(R.id.validate).performClick();
        // Returns the intent instead of starting it, so each caller states which screen it
        // expects: tabs for a known remitter, the create form for a new number, the verify form
        // for an unverified one.
        return next(screen);
    }

    /** the tabs of the seeded remitter once its two requests (remitter details, history) have answered */
    IPayTabsActivity tabs() throws Exception {
        Intent intent = lookUp("9800000001");
        RequestQueue queue = CustomVolleyRequestQueue.getInstance(app).getRequestQueue();
        int[] answered = {0};
        // Counts finished Volley requests whose URL contains /ws/ipaydmr/; a one-element array
        // lets the lambda change the count, since captured locals must be effectively final.
        RequestQueue.RequestFinishedListener<Object> counter = r -> answered[0] += r.getUrl().contains("/ws/ipaydmr/") ? 1 : 0;
        // Registered before the activity starts so neither of its requests can finish unseen, and
        // removed afterwards so the next call to tabs() counts from zero.
        queue.addRequestFinishedListener(counter);
        IPayTabsActivity tabs = start(IPayTabsActivity.class, intent);
        // Exactly two answers (details and history) must be in, or the header and lists could
        // still be empty when read.
        idleUntil(() -> answered[0] == 2);
        queue.removeRequestFinishedListener(counter);
        return tabs;
    }

    /** the list of a tab: 0 beneficiaries, 1 transactions */
    static RecyclerView page(IPayTabsActivity tabs, int position) {
        // Finds the page fragment by the tag format FragmentPagerAdapter uses,
        // "android:switcher:<pager id>:<position>", so the page must already have been created.
        View page = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
        RecyclerView list = page.findViewById(R.id.activity_listview);
        if (list != null) {
            // Robolectric does no real layout pass, so the list is measured and laid out at a
            // fixed 1080x4000 px; without this the RecyclerView has no child views and getChildAt
            // returns null. A page without this list id is returned as null untouched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return list;
    }

    static String rowText(RecyclerView list, int row, int id) {
        // Reads a laid-out child view, so row 0 is the first item and only rows that fit the fixed
        // height can be read.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void foundSenderShowsLimitsBeneficiariesAndKycBanner() throws Exception {
        // Remaining is derived: limit 25000 minus 20000 consumed gives 5000, as the three header
        // texts show.
        assertEquals("true", session.getEnableIPay()); // Home's iPay tile shows
        IPayTabsActivity tabs = tabs();

        assertEquals("Meena Sharma ( +91 9800000001 )", tabs.sendername.getText().toString());
        assertEquals("Total Limit\n₹ 25000.0", tabs.totallimit.getText().toString());
        assertEquals("Consumed\n₹ 20000.0", tabs.totalconsumed.getText().toString());
        assertEquals("Remaining\n₹ 5000.0", tabs.totalremaining.getText().toString());
        assertEquals("Arjun Sharma", rowText(page(tabs, 0), 0, R.id.nickname));
        assertTrue(tabs.ipaykyc.isShown());
        assertEquals(AppConfig.IPAY_REQUIRED, tabs.ipaykyc.getText().toString());
    }

    /** a new sender's form, filled, with the OTP sent */
    IPayCreateSenderActivity newSenderWithOtp() throws Exception {
        // An unknown number makes the lookup open the create form, which carries the typed mobile
        // into its username field.
        IPayCreateSenderActivity form = start(IPayCreateSenderActivity.class, lookUp("9811122233"));
        assertEquals("9811122233", ((EditText) form.findViewById(R.id.input_username)).getText().toString());
        type(form, R.id.input_first, "Asha");
        type(form, R.id.input_surname, "Verma");
        type(form, R.id.input_address, "560034");
        // Sending the OTP reveals the OTP field; callers then type either the issued code or a
        // wrong one.
        assertEquals("Success: OTP sent to 9811122233", text(dialogAfter(() -> form.findViewById(R.id.btn_sendotp).performClick())));
        assertTrue(form.findViewById(R.id.input_otp).isShown());
        return form;
    }

    @Test
    public void newSenderIsRegisteredWithTheOtp() throws Exception {
        IPayCreateSenderActivity form = newSenderWithOtp();
        // The new remitter's id exists only once the OTP request has created its record, so it is
        // read from the server's list to build the OTP key.
        String id = stored("ipayRemitters", "mobile", "9811122233").get("id").getAsString();
        type(form, R.id.input_otp, otp("remitter:" + id));

        SweetAlertDialog done = dialogAfter(() -> form.findViewById(R.id.btn_add).performClick());
        assertEquals("Success: Remitter Asha Verma verified successfully", text(done));
        // Confirming the success dialog is what opens the tabs screen; is_verified turning "1"
        // shows the verification was saved, not only announced.
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(IPayTabsActivity.class.getName(), next(form).getComponent().getClassName());
        assertEquals("1", stored("ipayRemitters", "mobile", "9811122233").get("is_verified").getAsString());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        IPayCreateSenderActivity form = newSenderWithOtp();
        type(form, R.id.input_otp, "000000");

        assertEquals("Oops...: Invalid OTP", text(dialogAfter(() -> form.findViewById(R.id.btn_add).performClick())));
        // A refused code leaves is_verified at "0".
        assertEquals("0", stored("ipayRemitters", "mobile", "9811122233").get("is_verified").getAsString());
    }

    @Test
    public void unverifiedSenderIsVerifiedWithTheOtp() throws Exception {
        // 9800000002 exists but is unverified, so the lookup leads to the verify form; its OTP key
        // uses the seeded id R1002.
        IPayCreateSenderIsVerifiedActivity form = start(IPayCreateSenderIsVerifiedActivity.class, lookUp("9800000002"));
        type(form, R.id.input_first, "Kiran");
        type(form, R.id.input_surname, "Patil");
        type(form, R.id.input_address, "411001");
        type(form, R.id.input_otp, otp("remitter:R1002"));

        SweetAlertDialog done = dialogAfter(() -> form.findViewById(R.id.btn_add).performClick());
        assertEquals("Success: Remitter Kiran Patil verified successfully", text(done));
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(IPayTabsActivity.class.getName(), next(form).getComponent().getClassName());
    }

    @Test
    public void beneficiaryIsAddedWithTheOtp() throws Exception {
        IPayTabsActivity tabs = tabs();
        // Tab 2 holds the add-beneficiary form; idling the main looper lets the page switch finish
        // before its fields are looked up.
        tabs.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        type(tabs, R.id.input_number, "30012345678");
        type(tabs, R.id.input_ifsc, "SBIN0001234");
        type(tabs, R.id.input_name, "Priya Nair");
        tabs.findViewById(R.id.btn_add).performClick();

        Intent intent = next(tabs);
        // The extra named "false" tells the OTP screen whether it confirms a removal: "false" here
        // for an addition, "true" in the removal test.
        assertEquals("false", intent.getStringExtra("false"));
        String id = intent.getStringExtra("beneficiary_id");
        IPayOTPActivity[] otp = new IPayOTPActivity[1];
        // The OTP screen sends its code as it starts, so it is built inside the action given to
        // dialogAfter; the array carries the built activity out of the lambda.
        assertEquals("Success: " + tabs.getString(R.string.otp_send), text(dialogAfter(() -> otp[0] = start(IPayOTPActivity.class, intent))));
        type(otp[0], R.id.input_otp, otp("bene:" + id));

        assertEquals("Success: Beneficiary Priya Nair activated successfully", text(dialogAfter(() -> otp[0].findViewById(R.id.btn_otc).performClick())));
        JsonObject added = stored("ipayBeneficiaries", "id", id);
        // status "1" marks the beneficiary active, and the server recorded State Bank of India as
        // its bank.
        assertEquals("1", added.get("status").getAsString());
        assertEquals("State Bank of India", added.get("bank").getAsString());
    }

    @Test
    public void beneficiaryIsValidatedByARupeeTransfer() throws Exception {
        IPayTabsActivity tabs = tabs();
        // Row 0's validate button only asks for confirmation with IPAY_VALID_TEXT; confirming
        // sends the check.
        SweetAlertDialog confirm = dialogAfter(() -> page(tabs, 0).getChildAt(0).findViewById(R.id.btn_validate).performClick());
        assertEquals(AppConfig.IPAY_VALID_TEXT, confirm.getContentText());

        assertEquals("SUCCESS: Account 50100012345678 is held by ARJUN SHARMA", text(dialogAfter(() -> confirm.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick())));
        // The check costs one rupee of the retailer's DMR balance: 2000.00 becomes 1999.00, the
        // same start the transfer test's 2000.00 - 1000 = 1000.00 implies.
        assertEquals("1999.00", stored("accounts", "username", "9876500001").get("dmrbalance").getAsString());
    }

    @Test
    public void beneficiaryIsRemovedWithTheOtp() throws Exception {
        IPayTabsActivity tabs = tabs();
        // Deleting asks for confirmation first, and confirming starts the OTP screen rather than
        // deleting at once.
        dialogAfter(() -> page(tabs, 0).getChildAt(0).findViewById(R.id.del).performClick()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        Intent intent = next(tabs);
        assertEquals("true", intent.getStringExtra("false"));
        IPayOTPActivity otp = start(IPayOTPActivity.class, intent);
        type(otp, R.id.input_otp, otp("remove:B1001"));

        assertEquals("Success: Beneficiary Deleted Successfully", text(dialogAfter(() -> otp.findViewById(R.id.btn_otc).performClick())));
        // stored returns null once B1001 has left the server's list.
        assertNull(stored("ipayBeneficiaries", "id", "B1001"));
    }

    /** the transfer screen as the beneficiary row's transfer button opens it, with the amount typed */
    IPayTransferActivity transferScreen(String amount) throws Exception {
        IPayTabsActivity tabs = tabs();
        page(tabs, 0).getChildAt(0).findViewById(R.id.trans).performClick();
        IPayTransferActivity screen = start(IPayTransferActivity.class, next(tabs));
        // The transfer screen shows the 5000 remaining as its monthly limit.
        assertEquals("Available Monthly Limit ₹ 5000.0", screen.limit.getText().toString());
        type(screen, R.id.input_amt, amount);
        return screen;
    }

    @Test
    public void transferWithinTheLimitAsksThePasswordLowersTheLimitAndShowsInHistory() throws Exception {
        IPayTransferActivity screen = transferScreen("1000");
        // NEFT is chosen first; the first SweetAlertDialog is a confirmation, and confirming it
        // opens the password dialog, taken as the latest dialog.
        screen.findViewById(R.id.neft).performClick();
        screen.findViewById(R.id.btn_transfer).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.pwd)).setText("wrong");
        password.findViewById(R.id.btn_submit).performClick();
        // A wrong password only shows the pls_login toast and leaves the dialog open, so the same
        // dialog is reused with the right password.
        assertEquals(screen.getString(R.string.pls_login), ShadowToast.getTextOfLatestToast());

        ((EditText) password.findViewById(R.id.pwd)).setText("retail@123");
        SweetAlertDialog done = dialogAfter(() -> password.findViewById(R.id.btn_submit).performClick());
        assertEquals("SUCCESS", done.getTitleText());
        String remark = done.getContentText();
        // Only the start of the remark is fixed, since the reference goes on after the NEFT
        // prefix.
        assertTrue(remark, remark.startsWith("Rs. 1000.00 sent to Arjun Sharma (50100012345678) by NEFT, ref NEFT"));
        // The limit text updates after the answer arrives: 5000 - 1000 = 4000.
        idleUntil(() -> screen.limit.getText().toString().equals("Available Monthly Limit ₹ 4000.0"));
        assertEquals("1000.00", stored("accounts", "username", "9876500001").get("dmrbalance").getAsString());

        // A fresh tabs screen fetches details and history again, so its remaining limit and single
        // history row reflect the transfer.
        IPayTabsActivity tabs = tabs();
        assertEquals("Remaining\n₹ 4000.0", tabs.totalremaining.getText().toString());
        RecyclerView history = page(tabs, 1);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Amount : ₹ 1000.00", rowText(history, 0, R.id.amount));
        assertEquals("Status : SUCCESS", rowText(history, 0, R.id.status));
    }

    @Test
    public void transferOverTheLimitIsRefused() throws Exception {
        IPayTransferActivity screen = transferScreen("6000");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_transfer).performClick();

        // 6000 exceeds the 5000 remaining: the error under the amount shows the limit without
        // decimals, and the latest dialog is still the one from before the click.
        assertEquals("Available Monthly Limit ₹ 5000", screen.errorinputAmt.getText().toString());
        assertTrue(screen.errorinputAmt.isShown());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void remitterKycIsUploadedWithTheOtp() throws Exception {
        IPayTabsActivity tabs = tabs();
        tabs.ipaykyc.performClick();
        // Clicking the KYC banner opens the KYC screen.
        IPayKycActivity kyc = start(IPayKycActivity.class, next(tabs));
        type(kyc, R.id.input_aadhaar, "123412341234");
        // Only the last four Aadhaar digits, 1234, appear in the message.
        assertEquals("Success: OTP sent to the mobile linked with Aadhaar XXXXXXXX1234",
                text(dialogAfter(() -> kyc.findViewById(R.id.btn_continue).performClick())));
        type(kyc, R.id.input_otp, otp("kyc:9800000001"));
        // the Aadhaar card photo as the gallery hands it back
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 PNG is registered with the shadow content resolver under a gallery-style URI and
        // delivered through onActivityResult with request code 102, as picking an image would, so
        // the screen can open that URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        kyc.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(photo));

        assertEquals("Success: KYC documents of Meena Sharma uploaded, pending for approval",
                text(dialogAfter(() -> kyc.findViewById(R.id.btn_submit).performClick())));
        // kycdocs "UPLOADED" confirms the server stored the upload.
        assertEquals("UPLOADED", stored("ipayRemitters", "mobile", "9800000001").get("kycdocs").getAsString());
    }
}
