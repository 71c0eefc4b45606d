/*
 * Runs the sign-in, OTP, forgot-password and sign-up request classes against the server that the
 * AppConfig URLs reach, and checks the status and message each one returns as well as what ends up
 * in the session. Each helper builds a parameter map, passes a new Answer to the request singleton
 * and blocks on answer.await(), so the tests read each reply in order. Expected values such as the
 * balance, the issued OTP and the recorded registrations are read from standInState() rather than
 * written into the test. loginOtp needs an earlier login call, because it takes the user name,
 * password and device id from the session.
 */
package com.rendalor.requestmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendalor.JobTest;
import com.rendalor.config.AppConfig;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** Sign-in, OTP, forgot password and sign-up requests against the stand-in server. */
public class SignInTest extends JobTest {

    /** the OTP as OTPActivity sends it */
    public Answer loginOtp(String otp) throws Exception {
        // The user name, password and device id are read back from the session, so this is only
        // meaningful after login has stored them, as otpAccountSignsInWithTheIssuedOtp does.
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, session.getUSER_NAME());
        params.put(AppConfig.PWD, session.getUSER_PASS());
        params.put(AppConfig.IP, session.getDeviceID());
        params.put(AppConfig.OTP, otp);
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        Answer answer = new Answer();
        // The reply arrives asynchronously through the Answer, and await() waits for it before the
        // result is returned.
        LoginOtpRequest.getInstance(app).serverRequest(answer, AppConfig.USER_LOGIN_OTP_URL, params);
        return answer.await();
    }

    public static JsonObject account(String username) throws Exception {
        // This scans the accounts array by username and returns the first match. When no account
        // matches, the loop ends and the method returns null.
        for (com.google.gson.JsonElement a : standInState().getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("username").getAsString().equals(username)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void rightPasswordSignsIn() throws Exception {
        Answer answer = login("9876500001", "retail@123");

        assertEquals("SUCCESS", answer.status);
        // The expected balance is taken from the server's account record instead of a literal, so
        // the check holds for whatever balance that account is seeded with.
        assertEquals(account("9876500001").get("balance").getAsString(), session.getUSER_BALANCE());
        assertEquals("login", session.getUSER_LOGIN());
        assertEquals("Vendor", session.getUSER_ROLE());
    }

    @Test
    public void anUnreachableServerIsReportedAsAnError() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, "9876500001");
        params.put(AppConfig.PWD, "retail@123");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        Answer answer = new Answer();
        // nothing listens on port 9: the error carries no network response
        LoginRequest.getInstance(app).serverRequest(answer, "9876500001", "retail@123", true,
                AppConfig.USER_LOGIN_URL.replace("payhub.example/", "payhub.example:9/"), params);

        // ERROR marks a request that got no network response. A server refusal is reported as
        // FAILED with the server's message, as the wrong-password test shows.
        assertEquals("ERROR", answer.await().status);
    }

    @Test
    public void wrongPasswordGetsTheServersMessage() throws Exception {
        Answer answer = login("9876500001", "wrong");

        assertEquals("FAILED", answer.status);
        assertEquals("Invalid Username or Password", answer.message);
    }

    @Test
    public void otpAccountSignsInWithTheIssuedOtp() throws Exception {
        // An OTP account answers the first step with LOGINOTP and leaves the API token at "0".
        // Only the second step, with the issued OTP, replaces the token.
        assertEquals("LOGINOTP", login("9876500003", "otp@123").status);
        assertEquals("0", session.getUSER_API_TOKEN());

        // The OTP is taken from the server's "otps" map, keyed by user name, so the test types
        // exactly the code that was issued.
        String otp = standInState().getAsJsonObject("otps").get("9876500003").getAsString();
        assertEquals("SUCCESS", loginOtp(otp).status);
        assertNotEquals("0", session.getUSER_API_TOKEN());
        assertEquals("login", session.getUSER_LOGIN());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        login("9876500003", "otp@123");

        Answer answer = loginOtp("000000");

        assertEquals("FAILED", answer.status);
        assertEquals("Invalid OTP", answer.message);
        // The token is still "0" after the refused OTP, so a failed second step leaves the user
        // signed out.
        assertEquals("0", session.getUSER_API_TOKEN());
    }

    /** the forgot-password request as ForgotActivity sends it; the answer */
    public Answer forgot(String uid) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.UID, uid);
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        Answer answer = new Answer();
        ForgotRequest.getInstance(app).serverRequest(answer, AppConfig.USER_PASSWORD_FORGOT_URL, params);
        return answer.await();
    }

    @Test
    public void forgotPasswordGoesToTheMobile() throws Exception {
        Answer answer = forgot("9876500001");
        assertEquals("SUCCESS", answer.status);
        // Only the tail is checked: the message must end with "0001", the last four digits of the
        // user id. The message is also passed as the assertion text so a failure shows it.
        assertTrue(answer.message, answer.message.endsWith("0001"));
    }

    @Test
    public void forgotPasswordOfAnUnknownUserFails() throws Exception {
        Answer answer = forgot("9000000000");
        assertEquals("FAILED", answer.status);
        assertEquals("Invalid Username", answer.message);
    }

    public Answer register(String mobile) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.MOBILE, mobile);
        params.put(AppConfig.EMAIL, "new@example.com");
        params.put(AppConfig.NAME, "Asha Patil");
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        Answer answer = new Answer();
        UserRegisterRequest.getInstance(app).serverRequest(answer, AppConfig.USER_REGISTER_URL, params);
        return answer.await();
    }

    @Test
    public void signUpIsRecordedOnce() throws Exception {
        // The new mobile is expected at index 0 of "registrations", which assumes that array is
        // empty when the test starts.
        assertEquals("SUCCESS", register("9123400001").status);
        assertEquals("9123400001", standInState().getAsJsonArray("registrations").get(0).getAsJsonObject().get("mobile").getAsString());

        // A second sign-up with the same mobile must be refused. Only the substring "already
        // registered" is checked, not the whole message.
        Answer again = register("9123400001");
        assertEquals("FAILED", again.status);
        assertTrue(again.message, again.message.contains("already registered"));
    }
}
