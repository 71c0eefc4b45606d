/*
 * End-to-end tests of the profile-side screens. All but the about-screen test log in as 9876500001
 * through JobTest.login, drive a screen, then read the outcome from the dialog, from the screen
 * and from the server state returned by standInState(). forcedProfile and uploadKyc fill a form
 * and press its button without waiting, leaving each test to wait for its own outcome: a started
 * activity, a field error or a dialog. answerDialog waits for a SweetAlertDialog that is showing.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.ipaydmr.utils.IPayConstant;
import com.rendalor.service.MyFirebaseMessagingService;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Profile and KYC with iPay KYC OTP, notifications, feedback, contact us, about and the push token, against the
 * stand-in.
 */
public class ProfileJobTest extends JobTest {

    /**
     * Requiring isShowing as well as the type means a SweetAlertDialog that exists but is not
     * showing does not end the wait.
     */
    public static SweetAlertDialog answerDialog() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The account is expected to hold exactly two notifications. The adapter is null-checked first
     * because it can still be unset while the list loads.
     */
    public NotificationsActivity notifications() throws Exception {
        login("9876500001", "retail@123");
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, new Intent(app, NotificationsActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return activity;
    }

    /**
     * -1 marks a list with no adapter yet, so a wait for 0 rows cannot end before the list has
     * loaded.
     */
    public static int rows(NotificationsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_listview);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theListShowsTheAccountsNotificationsAndClearsOne() throws Exception {
        NotificationsActivity activity = notifications();
        RecyclerView list = activity.findViewById(R.id.activity_listview);
        // Measuring and laying out at 480x800 makes the RecyclerView bind view holders; without a
        // layout findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Your DTH commission is raised to 3%", ((android.widget.TextView) first.itemView.findViewById(R.id.text_msg)).getText().toString());

        // Delete asks for confirmation first. Pressing the confirm button of the latest
        // SweetAlertDialog sends the removal, after which one row and one server notification are
        // expected to remain.
        first.itemView.findViewById(R.id.ic_delete).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idleUntil(() -> rows(activity) == 1);
        assertEquals(1, standInState().getAsJsonArray("notifications").size());
    }

    @Test
    public void clearAllEmptiesTheList() throws Exception {
        NotificationsActivity activity = notifications();
        // No confirmation is pressed here; the click alone is expected to empty both the list and
        // the server's notifications array.
        activity.findViewById(R.id.btn_clear).performClick();
        idleUntil(() -> rows(activity) == 0);
        assertEquals(0, standInState().getAsJsonArray("notifications").size());
    }

    @Test
    public void feedbackIsSentWithItsCategory() throws Exception {
        login("9876500001", "retail@123");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        ((Spinner) activity.findViewById(R.id.feedback)).setSelection(2);
        ((EditText) activity.findViewById(R.id.input_text)).setText("Electricity bills fail at night");
        // The third spinner entry (index 2) is expected to be recorded as the title Complaint. The
        // username comes from the logged-in account, not from the form.
        activity.findViewById(R.id.btn_submit).performClick();

        SweetAlertDialog answer = answerDialog();
        assertEquals("Thank you for your feedback", answer.getContentText());
        // get(0) reads the first feedback entry, expected to be this test's own.
        JsonObject sent = standInState().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("Complaint", sent.get("title").getAsString());
        assertEquals("9876500001", sent.get("username").getAsString());
    }

    /** the splash's forced-GST path */
    public ProfileActivity forcedProfile(String aadhaar, String pan) throws Exception {
        login("9876500001", "retail@123");
        // PANCARD_NO passed as boolean true selects the forced path. With bitmaps supplied, only
        // the typed numbers decide whether the form is sent; the validation errors are set during
        // the click itself.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra(AppConfig.PANCARD_NO, true)).setup().get();
        ((EditText) profile.findViewById(R.id.input_aadhaar)).setText(aadhaar);
        ((EditText) profile.findViewById(R.id.input_pancard)).setText(pan);
        // the photos the camera/gallery would give
        profile.bitmap_aadhaar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        profile.bitmap_pan = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        profile.findViewById(R.id.btn_reg).performClick();
        return profile;
    }

    @Test
    public void theForcedProfileIsSavedAndGoesHome() throws Exception {
        ProfileActivity profile = forcedProfile("234567890123", "ABCPK1234F");
        // Saving is asynchronous, so the test waits for an activity to be queued, then checks it
        // is CustomActivity and that the number is both on the server account and in the session.
        idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(CustomActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        JsonObject account = standInState().getAsJsonArray("accounts").get(0).getAsJsonObject();
        assertEquals("234567890123", account.get("aadhaarnumber").getAsString());
        assertEquals("ABCPK1234F", account.get("pancard").getAsString());
        assertEquals("234567890123", session.getPrefAadhaarNumber());
    }

    @Test
    public void anInvalidPanIsRefusedBeforeSending() throws Exception {
        // ABC1234 has seven characters, not the ten-character letters-digits-letter shape of the
        // accepted ABCPK1234F, so the PAN error is expected.
        ProfileActivity profile = forcedProfile("234567890123", "ABC1234");
        assertEquals(profile.getString(R.string.err_msg_v_pan), ((TextInputLayout) profile.findViewById(R.id.input_layout_pancard)).getError().toString());
        // The ternary maps absent to "" and present to "sent", so the assertion fails if any
        // pancard value reached the account.
        assertEquals("", standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("pancard") == null ? "" : "sent");
    }

    @Test
    public void anInvalidAadhaarIsRefusedBeforeSending() throws Exception {
        // 12345 has five digits against the twelve of the accepted number, so the Aadhaar error is
        // expected and no aadhaarnumber key may appear on the account.
        ProfileActivity profile = forcedProfile("12345", "ABCPK1234F");
        assertEquals(profile.getString(R.string.err_msg_v_aadhaar), ((TextInputLayout) profile.findViewById(R.id.input_layout_aadhaar)).getError().toString());
        assertEquals("", standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("aadhaarnumber") == null ? "" : "sent");
    }

    /** KYC from the Services tab: numbers and the four cropped images, uploaded */
    public KycActivity uploadKyc() throws Exception {
        login("9876500001", "retail@123");
        KycActivity kyc = Robolectric.buildActivity(KycActivity.class).setup().get();
        // The form is filled only once the status text ends with REQUIRED, which shows the screen
        // has loaded the account's KYC status.
        idleUntil(() -> ((android.widget.TextView) kyc.findViewById(R.id.kyc_status)).getText().toString().endsWith("REQUIRED"));
        ((EditText) kyc.findViewById(R.id.input_aadhaarnumber)).setText("234567890123");
        ((EditText) kyc.findViewById(R.id.input_pan)).setText("ABCPK1234F");
        // the images the cropper gives back (KycActivityTest takes one through the cropper)
        kyc.bitmap_aadhaar_front = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        kyc.bitmap_aadhaar_back = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        kyc.bitmap_photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        kyc.bitmap_shop = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Both numbers and all four images are set before upload; the outcome depends on the
        // enablekyc flag of IPAYDMR, which each caller sets first.
        kyc.findViewById(R.id.btn_upload).performClick();
        return kyc;
    }

    @Test
    public void uploadedKycGoesToScreening() throws Exception {
        // enablekyc is static state, so it is set explicitly. With it false, the upload ends in a
        // success dialog and status SCREENING, both on screen and on the server.
        IPayConstant.IPAYDMR.setEnablekyc("false");
        KycActivity kyc = uploadKyc();
        assertEquals("KYC documents uploaded successfully", answerDialog().getContentText());
        idleUntil(() -> ((android.widget.TextView) kyc.findViewById(R.id.kyc_status)).getText().toString().endsWith("SCREENING"));
        assertEquals("SCREENING", standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("kycstatus").getAsString());
    }

    @Test
    public void withIPayKycTheOutletIsRegisteredByOtp() throws Exception {
        IPayConstant.IPAYDMR.setEnablekyc("true");
        KycActivity kyc = uploadKyc();
        // With iPay KYC on, the upload is expected to start KycipayOTPActivity, carrying the
        // outlet name as the OUTLETNAME extra.
        idleUntil(() -> shadowOf(kyc).peekNextStartedActivity() != null);
        Intent toOtp = shadowOf(kyc).getNextStartedActivity();
        assertEquals(KycipayOTPActivity.class.getName(), toOtp.getComponent().getClassName());
        assertEquals("Ravi Mobiles", toOtp.getStringExtra(AppConfig.OUTLETNAME));

        KycipayOTPActivity otp = Robolectric.buildActivity(KycipayOTPActivity.class, toOtp).setup().get();
        // The OTP is read from the server's ipayKycOtps map, keyed by mobile number, so the test
        // types the code actually issued.
        String issued = standInState().getAsJsonObject("ipayKycOtps").get("9876500001").getAsString();
        ((EditText) otp.findViewById(R.id.input_otp)).setText(issued);
        otp.findViewById(R.id.btn_otc).performClick();
        assertEquals("Outlet registered successfully", answerDialog().getContentText());
        assertEquals("Ravi Mobiles", standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("ipayoutlet").getAsString());
        // Set back to false so later tests start without iPay KYC.
        IPayConstant.IPAYDMR.setEnablekyc("false");
    }

    @Test
    public void contactUsShowsTheRefreshedSettings() throws Exception {
        login("9876500001", "retail@123");
        // The saved supportcontact is blanked first, so the number the wait sees is expected to
        // come from the settings fetched by the screen rather than from the session.
        session.put("supportcontact", "");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, new Intent(app, ContactUsActivity.class)).setup().get();
        android.widget.TextView number = contact.findViewById(R.id.customer_care_no);
        idleUntil(() -> number.getText().length() > 0);
        assertEquals("+91 80 4000 1234", number.getText().toString());
        assertEquals("support@payhub.example", ((android.widget.TextView) contact.findViewById(R.id.support_email)).getText().toString());
    }

    @Test
    public void aboutUsUpdateOpensTheStore() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, new Intent(app, AboutUsActivity.class)).setup().get();
        about.findViewById(R.id.btn_update).performClick();
        // No login is needed. The Intent's data is MARKET_PLAY_STORE followed by this app's
        // package name.
        assertEquals(AppConfig.MARKET_PLAY_STORE + app.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewPushTokenIsSentWithTheNextLogin() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The token reaches the service before login, and the next login is expected to send it,
        // where it is stored as regid on the account.
        service.onNewToken("fcm-token-42");
        login("9876500001", "retail@123");
        assertEquals("fcm-token-42", standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("regid").getAsString());
    }

    @Test
    public void theMainProfileSavesEmailAndBirthDate() throws Exception {
        login("9876500001", "retail@123");
        MainProfileActivity profile = Robolectric.buildActivity(MainProfileActivity.class, new Intent(app, MainProfileActivity.class)).setup().get();
        ((EditText) profile.findViewById(R.id.input_email)).setText("ravi.kumar@example.com");
        ((EditText) profile.findViewById(R.id.input_dbo)).setText("1990-05-13");
        // The date is typed as yyyy-MM-dd and is expected back unchanged in dob.
        profile.findViewById(R.id.btn_reg).performClick();
        assertEquals("Profile updated successfully", answerDialog().getContentText());
        JsonObject account = standInState().getAsJsonArray("accounts").get(0).getAsJsonObject();
        assertEquals("ravi.kumar@example.com", account.get("email").getAsString());
        assertEquals("1990-05-13", account.get("dob").getAsString());
    }

    @Test
    public void differingNewAndConfirmPasswordsAreRefused() throws Exception {
        login("9876500001", "retail@123");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, new Intent(app, ChangePasswordActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.input_old)).setText("retail@123");
        ((EditText) change.findViewById(R.id.input_new)).setText("new@123");
        ((EditText) change.findViewById(R.id.input_conf)).setText("new@124");
        // This screen's button id is recharge. A mismatched confirmation sets err_msg_conf on the
        // confirm field, and the old password on the account shows nothing was sent.
        change.findViewById(R.id.recharge).performClick();
        assertEquals(change.getString(R.string.err_msg_conf), ((TextInputLayout) change.findViewById(R.id.input_layout_conf)).getError().toString());
        assertEquals("retail@123", standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("password").getAsString());
    }
}
