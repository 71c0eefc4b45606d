package com.rendalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;

import com.rendalor.activity.CustomActivity;
import com.rendalor.activity.LoginActivity;
import com.rendalor.activity.WelcomeActivity;
import com.rendalor.config.AppConfig;
import com.rendalor.fragments.Category;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The start command (README "Start the app"): the launcher activity of the manifest on a fresh device, against the
 * stand-in server. The user allows the permissions the splash asks for, pages through the first-run welcome, signs in
 * with the seeded retailer 9876500001 / retail@123 and sees the home screen, which this prints: the Home tab's tiles
 * and the Dashboard tab's balances.
 */
public class StartAppTest extends StartTest {

    @Test
    public void launcherToHome() throws Exception {
        // This is the Intent a home-screen launcher sends, so the manifest's launcher entry is
        // what runs.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launcher);

        // first run: the splash asks for the phone, contacts and call permissions; the user allows them
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // A permission request appears as a started activity whose extra lists the names asked
        // for.
        String[] asked = shadowOf(splash).getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The shadow grants them first, so checkSelfPermission agrees with the result passed
        // below.
        shadowOf(splash.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered by hand with request code 1; the flow only goes on if the
        // splash's handler accepts that code.
        splash.onRequestPermissionsResult(1, asked, granted);

        WelcomeActivity welcome = next(splash);
        // One click per slide; the last click leaves the welcome for the login.
        for (int page = 0; page < welcome.slide_array.length; page++) {
            welcome.next.performClick();
        }
        LoginActivity login = next(welcome);
        // Passing the welcome clears the first-run flag in the session.
        assertFalse(session.getFirstTimeUser());

        login.inputUsername.setText("9876500001");
        login.inputPassword.setText("retail@123");
        login.findViewById(R.id.btn_login).performClick();
        CustomActivity home = next(login);

        List<String> tiles = tiles((GridView) home.findViewById(R.id.gridview));
        home.bottomNavigationView.setSelectedItemId(R.id.navigation_category);
        // Idling lets the tab's fragment transaction commit before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Category dashboard = (Category) home.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        // The balances load behind the progress dialog, so they are read once it closes.
        idleUntil(() -> !dashboard.pDialog.isShowing());
        String balance = text(home.getWindow().getDecorView(), R.id.bal_current), serviceBalance = text(home.getWindow().getDecorView(), R.id.dmr_current);

        System.out.println("Started " + launcher.getComponent().getShortClassName() + " (launcher) > first-run permissions allowed > "
                + welcome.getLocalClassName() + " > " + login.getLocalClassName() + " (9876500001 / retail@123) > " + home.getLocalClassName());
        System.out.println("Home screen of " + session.getUSER_FIRST() + " " + session.getUSER_LAST() + " (" + session.getUSER_ROLE() + ")");
        System.out.println("  tiles: " + String.join(" | ", tiles));
        System.out.println("  Dashboard: balance " + balance + ", service balance " + serviceBalance);

        // The shown balances are compared with the account the server holds now, not with fixed
        // numbers.
        assertEquals(AppConfig.RUPEE_SIGN + account("9876500001").get("balance").getAsString(), balance);
        assertEquals(AppConfig.RUPEE_SIGN + account("9876500001").get("dmrbalance").getAsString(), serviceBalance);
        // a retailer's tile grid: the services the login enables, then the fixed ones
        assertTrue(tiles.toString(), tiles.containsAll(Arrays.asList("Mobile Recharge", "Electricity Bill Pay", "Bus Tickets", "Shop", "Gift Vouchers")));
    }
}
