/*
 * Checks, under Robolectric, that the bus-ticket splash screen warns with a toast when there is no
 * network. The helper launches it the way the home screen's tile does. The intent that
 * launchActivity starts is read back from the application's shadow and used to build the splash,
 * so the activity runs with exactly that intent.
 */
package in.landeria.android.sdk.raybus.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RayBusSplashActivityTest {

    // as Home's "Bus Tickets" tile does: launchActivity(context, api token, server token)
    private void startAsHomeDoes() {
        Application app = ApplicationProvider.getApplicationContext();
        // A bare Activity taken through setup() gives launchActivity a live activity to start
        // from, as the home screen would.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RayBusSplashActivity.Companion.launchActivity(home, "api-token-7", "server-token-7");
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start and resume, so anything the splash does on launch has
        // happened when this returns.
        Robolectric.buildActivity(RayBusSplashActivity.class, started).setup();
    }

    @Test
    public void withoutNetworkAsksToConnect() {
        Application app = ApplicationProvider.getApplicationContext();
        // Clearing the active network info makes ConnectivityManager report no connection. It must
        // come before startAsHomeDoes, because the toast is read straight after setup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        startAsHomeDoes();

        assertEquals("Phone not connected to internet. Please connect to internet.",
                ShadowToast.getTextOfLatestToast());
    }
}
