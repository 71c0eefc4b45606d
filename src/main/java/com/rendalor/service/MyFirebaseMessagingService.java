/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and records refreshed
 * registration tokens. onMessageReceived handles a message's notification part and data part
 * separately. Each part is packed into a JSONObject with title, body, an empty icon and a
 * formatted local time, then passed to sendNotification or sendNotificationData. Both builders
 * share the resIntent and numMessages fields, the "default" channel and notification id 0. A
 * message carrying both parts therefore posts twice, and the second post replaces the first.
 * onNewToken saves the token to preferences and the session, then broadcasts it locally under
 * "registrationComplete".
 */
package com.rendalor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rendalor.R;
import com.rendalor.activity.NotificationsActivity;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used as the Crashlytics log line whenever a notification build fails.
     */
    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Reassigned on every notification, so it only ever holds the intent built for the latest
     * message.
     */
    public Intent resIntent;
    /**
     * Per-instance counter shown as the notification number; it is pre-incremented, so the first
     * notification shows 1, and it starts again at 0 whenever a new service object is created.
     */
    public int numMessages = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Returns before any logging or parsing when no message is given.
        if (remoteMessage == null)
            return;
        if (AppConfig.LOG)
            Log.e("From", " = " + remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null) {
            if (AppConfig.LOG)
                Log.e("Notification Body: ", " = " + remoteMessage.getNotification().getBody());
            try {
                // Two spaces separate date and time, and "hh:mm aa" gives a 12-hour clock with a
                // marker, so 14:05 formats as "02:05 PM" in the default locale.
                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa").format(Calendar.getInstance().getTime());
                String title = remoteMessage.getNotification().getTitle();
                // Nulls become "" because JSONObject.put drops the key for a null value, and the
                // later getString would then throw.
                if (title == null)
                    title = "";
                String message = remoteMessage.getNotification().getBody();
                if (message == null)
                    message = "";
                JSONObject json = new JSONObject();
                json.put("title", title);
                json.put("body", message);
                // This caller always sends an empty icon, so the notification from this path never
                // carries a picture.
                json.put("icon", "");
                json.put("timestamp", currentDateTimeString);
                sendNotification(json);
            } catch (JSONException e) {
                if (AppConfig.LOG)
                    Log.e("Json Exception: ", e.getMessage());
            } catch (Exception e) {
                if (AppConfig.LOG)
                    Log.e("Exception: ", e.getMessage());
            }
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            if (AppConfig.LOG)
                Log.e("Data Payload: ", " = " + remoteMessage.getData().toString());
            try {
                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa").format(Calendar.getInstance().getTime());
                String title = remoteMessage.getData().get("title");
                if (title == null)
                    title = "";
                String message = remoteMessage.getData().get("body");
                if (message == null)
                    message = "";
                JSONObject json = new JSONObject();
                json.put("title", title);
                json.put("body", message);
                json.put("icon", "");
                json.put("timestamp", currentDateTimeString);
                // Also sends an empty icon, so the big-picture branch in sendNotificationData is
                // skipped for messages arriving here.
                sendNotificationData(json);
            } catch (Exception e) {
                if (AppConfig.LOG)
                    Log.e("Exception: ", e.getMessage());
            }
        }
    }

    /**
     * Builds and shows a notification from the given payload.
     */
    public final void sendNotification(JSONObject json) {
        try {
            // Works on a copy made from the JSON text, and getString throws if any of the four
            // keys is missing; that exception is caught at the end and reported to Crashlytics.
            JSONObject data = new JSONObject(json.toString());
            String title = data.getString("title");
            String body = data.getString("body");
            String icon = data.getString("icon");
            String timestamp = data.getString("timestamp");
            if (AppConfig.LOG)
                Log.e("title: ", "" + title);
            if (AppConfig.LOG)
                Log.e("body: ", "" + body);
            if (AppConfig.LOG)
                Log.e("icon: ", "" + icon);
            if (AppConfig.LOG)
                Log.e("timestamp: ", "" + timestamp);

            // The activity receives the time under the extra "time", not "timestamp".
            resIntent = new Intent(MyFirebaseMessagingService.this, NotificationsActivity.class);
            resIntent.putExtra("title", title);
            resIntent.putExtra("body", body);
            resIntent.putExtra("time", timestamp);
            resIntent.putExtra("icon", icon);

            // With request code 0 and FLAG_UPDATE_CURRENT, all notifications share one
            // PendingIntent whose extras are overwritten by the newest message.
            PendingIntent resPendingIntent = PendingIntent.getActivity(this, 0, resIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The channel id "default" must match the channel created below on Android O and
            // later, or the notification is not shown there.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "default");
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(body);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mBuilder.setContentIntent(resPendingIntent);
            mBuilder.setContentInfo("Hello");
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            mBuilder.setColor(getResources().getColor(R.color.colorAccent));
            mBuilder.setLights(Color.RED, 1000, 300);
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            mBuilder.setNumber(++numMessages);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; creating a channel whose id already exists keeps
            // its existing settings apart from name and description, so repeating this call on
            // each message is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("default", "App Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Firebase Cloud Messaging");
                notificationChannel.setShowBadge(true);
                notificationChannel.canShowBadge();
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // A fixed id of 0 makes each new notification replace the one already shown.
            mNotificationManager.notify(0, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds and shows a notification from the given payload, with a big picture
     * loaded from the icon URL when one is given.
     */
    public final void sendNotificationData(JSONObject json) {
        // Same flow as sendNotification, plus an optional picture downloaded from the icon value.
        try {
            JSONObject data = new JSONObject(json.toString());
            String title = data.getString("title");
            String body = data.getString("body");
            String icon = data.getString("icon");
            String timestamp = data.getString("timestamp");
            if (AppConfig.LOG)
                Log.e("title: ", "" + title);
            if (AppConfig.LOG)
                Log.e("body: ", "" + body);
            if (AppConfig.LOG)
                Log.e("icon: ", "" + icon);
            if (AppConfig.LOG)
                Log.e("timestamp: ", "" + timestamp);

            resIntent = new Intent(MyFirebaseMessagingService.this, NotificationsActivity.class);
            resIntent.putExtra("title", title);
            resIntent.putExtra("body", body);
            resIntent.putExtra("time", timestamp);
            resIntent.putExtra("icon", icon);

            PendingIntent resPendingIntent = PendingIntent.getActivity(this, 0, resIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "default");
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(body);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mBuilder.setContentIntent(resPendingIntent);
            mBuilder.setContentInfo("Hello");
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            mBuilder.setColor(getResources().getColor(R.color.colorAccent));
            mBuilder.setLights(Color.RED, 1000, 300);
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            mBuilder.setNumber(++numMessages);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // Only a non-empty icon is treated as a URL; the image is read synchronously before
            // the notification is posted.
            if (icon != null && !"".equals(icon)) {
                try {
                    URL url = new URL(icon);
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                    s.bigPicture(bitmap);
                    s.setSummaryText(body);
                    mBuilder.setStyle(s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("default", "App Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Firebase Cloud Messaging");
                notificationChannel.setShowBadge(true);
                notificationChannel.canShowBadge();
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // Uses the same id 0 as sendNotification, so either method replaces the other's
            // notification.
            mNotificationManager.notify(0, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onNewToken(String s) {
        // The token is saved before any broadcast, so receivers can also read it from preferences
        // or the session.
        storeRegIdInPref(s);
        sendRegistrationToServer(s);

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", s);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        sendRegistrationToServer(s);
    }

    public final void storeRegIdInPref(String token) {
        // Mode 0 is MODE_PRIVATE; the token is kept under "regId" in the "ah_firebase" file.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        // commit writes synchronously, so the value is on disk before the session copy is made.
        editor.commit();

        // The token is also stored through SessionManager for other screens to read.
        SessionManager session = new SessionManager(getApplicationContext());
        session.setRegID(token);
    }

    public final void sendRegistrationToServer(final String token) {
    }
}
