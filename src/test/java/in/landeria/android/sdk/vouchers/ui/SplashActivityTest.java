/*
 * Follows the voucher splash from launchActivity to the voucher home. The splash must store both
 * tokens in the ray_vouchers preferences, finish itself and start HomeActivity. Offline,
 * HomeActivity keeps the title Home and shows the no-internet toast. Each intent a screen starts
 * is read back from the application's shadow and used to build the next screen, so each activity
 * runs with the intent its predecessor created.
 */
package in.landeria.android.sdk.vouchers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.landeria.android.sdk.vouchers.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void keepsTheTokensAndOpensTheVoucherHome() {
        Application app = ApplicationProvider.getApplicationContext();
        // The application context is enough to launch from; the intent this produces is taken from
        // the shadow on the next line rather than started.
        SplashActivity.Companion.launchActivity(app, "api-token", "bulk-token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // The file name and keys must match what the splash writes; any mismatch reads as null and
        // fails the assertions.
        SharedPreferences prefs = app.getSharedPreferences("ray_vouchers", Context.MODE_PRIVATE);
        assertEquals("api-token", prefs.getString("ACCESS_TOKEN", null));
        assertEquals("bulk-token", prefs.getString("SERVER_TOKEN", null));
        assertTrue(splash.isFinishing());
        // This is the second started intent. The first was consumed when the splash was built, so
        // the order of the getNextStartedActivity calls matters.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // the home screen opens; offline it says so instead of asking for the categories
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertEquals("Phone not connected to internet. Please connect to internet.", ShadowToast.getTextOfLatestToast());
    }
}
