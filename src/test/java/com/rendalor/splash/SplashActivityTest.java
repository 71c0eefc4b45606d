package com.rendalor.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.rendalor.StartTest;
import com.rendalor.activity.CustomActivity;

import org.junit.Test;

public class SplashActivityTest extends StartTest {

    @Test
    public void aStoredLoginSignsInAgainFromTheLauncher() throws Exception {
        // an earlier run: signed in (device id as LoginActivity sets it), plan settings stored, permissions allowed
        login("9876500001", "retail@123");
        // Built as LoginActivity builds it: the user name followed by getID().
        session.setDeviceID(session.getUSER_NAME() + session.getID());
        // the plan templates come with the settings (AutoSettingsRequest stores them); set here as that earlier run stored them
        session.setTariffs(standInState().getAsJsonObject("settings").get("mplan").toString(), "", "", "");
        // Granted in advance, as the earlier run would have left them.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        String earlier = session.getUSER_API_TOKEN();

        SplashActivity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        CustomActivity home = next(splash);

        // Launching signs in again. A new token replaces the earlier one, and the server maps it
        // to the same user.
        assertNotEquals(earlier, session.getUSER_API_TOKEN());
        assertEquals("9876500001", standInState().getAsJsonObject("tokens").get(session.getUSER_API_TOKEN()).getAsString());
        // The splash finishes and hands over to the home screen.
        assertEquals(true, splash.isFinishing() && !home.isFinishing());
    }
}
