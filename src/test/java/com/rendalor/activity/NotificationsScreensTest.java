/*
 * Robolectric tests of the notifications screen and the push handler, each building its own
 * activity or service on the application context. The first checks that the list request carries
 * the saved token when signed in. The second checks that the screen ends setup idle and showing a
 * toast when the session says logout. The third feeds a data message to MyFirebaseMessagingService
 * and inspects the posted notification and the Intent it opens.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.requestmanager.NotificationListRequest;
import com.rendalor.appsession.SessionManager;
import com.rendalor.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Notifications list (Home's bell) and the push messages that open it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsScreensTest {

    /**
     * JUnit makes a new instance per test and Robolectric gives each test a fresh application, so
     * session values one test puts are not seen by the next.
     */
    public Context ctx = ApplicationProvider.getApplicationContext();

    @Test
    public void notificationsLoadForASignedInUser() {
        // put takes alternating keys and values here: autologin set to login and apiToken to
        // tok-4410, the token the log assertion then looks for.
        new SessionManager(ctx).put("autologin", "login", "apiToken", "tok-4410");
        // Logging is on only while the activity is set up, so the request's line under
        // NotificationListRequest.TAG reaches ShadowLog; AppConfig.LOG is static, so it is
        // switched off again before other tests run.
        AppConfig.LOG = true;
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, new Intent(ctx, NotificationsActivity.class)).setup().get();
        AppConfig.LOG = false;

        // asked with the user's token (the stand-in of the job tests may have answered already)
        assertTrue(ShadowLog.getLogsForTag(NotificationListRequest.TAG).get(0).msg.contains("apiToken=tok-4410"));
    }

    @Test
    public void notificationsAreNotAskedForAfterLogout() {
        // Same keys as the signed-in case but with autologin set to logout; the screen is then
        // expected to leave the swipe indicator idle and toast the generic something string.
        new SessionManager(ctx).put("autologin", "logout", "apiToken", "00");
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, new Intent(ctx, NotificationsActivity.class)).setup().get();

        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swirefersh)).isRefreshing());
        assertEquals(ctx.getString(R.string.something), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheList() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("server@fcm").addData("title", "Fund received").addData("body", "500 credited").build());

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first posted notification and throws if onMessageReceived posted none.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Fund received", shadowOf(shown).getContentTitle().toString());
        // The pending intent's saved Intent shows where a tap leads: NotificationsActivity, with
        // the message body carried as the body extra.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("500 credited", opens.getStringExtra("body"));
    }
}
