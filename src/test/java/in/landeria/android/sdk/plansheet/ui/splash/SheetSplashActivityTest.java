/*
 * Checks the splash launched with no network: it writes both tokens it was given to the
 * plan_sheet_app preferences, shows the offline toast and keeps itself open instead of moving on.
 */
package in.landeria.android.sdk.plansheet.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SheetSplashActivityTest {

    @Test
    public void keepsTheTokensAndSaysWhenOffline() {
        Application app = ApplicationProvider.getApplicationContext();
        // A null active network makes the device look offline to the splash.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // the app starts it from its profile screen (an activity)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SheetSplashActivity.Companion.launchActivity(caller, "api-token", "bulk-token", true);
        // Built from the intent launchActivity started, so the splash sees the same extras as in
        // the app.
        SheetSplashActivity splash = Robolectric.buildActivity(SheetSplashActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        SharedPreferences prefs = app.getSharedPreferences("plan_sheet_app", Context.MODE_PRIVATE);
        // The API token is stored under ACCESS_TOKEN and the bulk token under SERVER_TOKEN.
        assertEquals("api-token", prefs.getString("ACCESS_TOKEN", null));
        assertEquals("bulk-token", prefs.getString("SERVER_TOKEN", null));
        assertEquals("Phone not connected to internet. Please connect to internet.", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }
}
