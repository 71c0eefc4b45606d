/*
 * Checks the sign-in screen and the screens it leads to (OTP, sign-up and forgot password) by
 * clicking through them. Each test then reads back what the screens show and what the server
 * recorded. signIn, start, next and alert come from StartTest, and the tests chain them from one
 * screen to the next.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rendalor.R;
import com.rendalor.StartTest;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The sign-in screen and the screens it opens (OTP, sign-up, forgot password), against the stand-in server. */
public class SignInScreensTest extends StartTest {

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = signIn("9876500001", "retail@999");

        assertEquals("Invalid Username or Password", alert().getContentText());
        // A null next Intent shows that the failed sign-in did not move on to any screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyUsernameIsRefusedAtTheField() throws Exception {
        LoginActivity login = signIn("", "retail@123");

        assertEquals(login.getString(R.string.err_msg_username), login.inputLayoutUsername.getError().toString());
        // The check relies on the progress dialog not showing when the username is refused at the
        // field.
        assertFalse(login.pDialog.isShowing());
    }

    @Test
    public void otpAccountSignsInWithTheTextedOtp() throws Exception {
        OTPActivity otp = next(signIn("9876500003", "otp@123"));
        // The OTP is read from the server's state under otps, keyed by the account number,
        // standing in for the text message.
        otp.inputOtp.setText(standInState().getAsJsonObject("otps").get("9876500003").getAsString());
        otp.findViewById(R.id.btn_otp).performClick();

        CustomActivity home = next(otp);
        assertEquals("login", session.getUSER_LOGIN());
        // The session's API token must map back to this account in the server's token table.
        assertEquals("9876500003", standInState().getAsJsonObject("tokens").get(session.getUSER_API_TOKEN()).getAsString());
        assertTrue(home.bottomNavigationView.isShown());
    }

    @Test
    public void signUpIsSentAndLeadsBackToSignIn() throws Exception {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = next(login);
        register.inputNumber.setText("9123400009");
        register.inputEmail.setText("meena@example.com");
        register.inputName.setText("Meena Iyer");
        register.findViewById(R.id.btn_reg).performClick();

        SweetAlertDialog done = alert();
        assertEquals(register.getString(R.string.register), done.getContentText());
        // The first registration recorded on the server must carry the name typed on the form.
        assertEquals("Meena Iyer", standInState().getAsJsonArray("registrations").get(0).getAsJsonObject().get("name").getAsString());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the success alert is the step that returns to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordTellsWhereItWent() throws Exception {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.btn_forgot).performClick();
        ForgotActivity forgot = next(login);
        forgot.inputName.setText("9876500002");
        forgot.findViewById(R.id.btn_forgot).performClick();

        SweetAlertDialog sent = alert();
        assertEquals(forgot.getString(R.string.success), sent.getTitleText());
        // The number is masked down to its last four digits, 0002 of the account typed.
        assertEquals("Your password has been sent to your registered mobile number XXXXXX0002", sent.getContentText());
    }
}
