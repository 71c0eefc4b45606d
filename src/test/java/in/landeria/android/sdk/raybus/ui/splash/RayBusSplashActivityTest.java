package in.landeria.android.sdk.raybus.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.landeria.android.sdk.raybus.utils.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class RayBusSplashActivityTest {

    // as Home's "Bus Tickets" tile does: launchActivity(context, api token, server token)
    private void startAsHomeDoes() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RayBusSplashActivity.Companion.launchActivity(home, "api-token-7", "server-token-7");
        Intent started = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(RayBusSplashActivity.class, started).setup();
    }

    @Test
    public void detailsRequestThatFailsShowsSomethingWentWrong() throws Exception {
        startAsHomeDoes();

        // the details request goes out to the bus host, where nothing answers yet
        long deadline = System.currentTimeMillis() + 20000;
        while (!"Something Went Wrong!".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals("api-token-7", SharedPref.Companion.getInstance().getString(SharedPref.Key.ACCESS_TOKEN));
        assertEquals("server-token-7", SharedPref.Companion.getInstance().getString(SharedPref.Key.SERVER_TOKEN));
    }

    @Test
    public void withoutNetworkAsksToConnect() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        startAsHomeDoes();

        assertEquals("Phone not connected to internet. Please connect to internet.",
                ShadowToast.getTextOfLatestToast());
    }
}
