/*
 * Shows a full-screen splash with an optional server-configured background image and the app
 * version, then decides which screen comes next. On Android 6.0 and later it first checks three
 * runtime permissions; if any is missing it asks for all three and continues in
 * onRequestPermissionsResult. With a saved login it resends the stored credentials through
 * LoginRequest and routes on the status string delivered to onStatus; without one, a one-shot
 * Timer calls loadLogin after AppConfig.TIME_SEC, opening the welcome or login screen. Most steps
 * catch their own exceptions, log them to Crashlytics and, where a fallback exists, end in
 * loadLogin.
 */
package com.rendalor.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyLog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rendalor.R;
import com.rendalor.activity.CustomActivity;
import com.rendalor.activity.LoginActivity;
import com.rendalor.activity.OTPActivity;
import com.rendalor.activity.ProfileActivity;
import com.rendalor.activity.WelcomeActivity;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.font.RobotoTextView;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;
import com.rendalor.utils.ImageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements RequestListener so LoginRequest can report back through onStatus, and the permission
 * callback so the request made with code 1 ends in onRequestPermissionsResult.
 */
public class SplashActivity extends AppCompatActivity implements RequestListener, ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = SplashActivity.class.getSimpleName();
    public RobotoTextView splash_version;
    public RequestListener requestListener;
    public ImageView mKenBurns;
    public TextView welcomeText;
    public ObjectAnimator alphaAnimation;
    /**
     * Replaced by a fresh Timer in onCreate; a java.util.Timer that has been cancelled rejects
     * further schedule calls, so each activity instance needs its own.
     */
    public Timer timer = new Timer();
    public MyTimerTask myTimerTask;
    public ImageView mLogo;
    public SessionManager session;
    /**
     * Holds this activity; the casts to AppCompatActivity and Activity in loadLogin and onStatus
     * depend on that.
     */
    public Context CONTEXT;
    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestFeature must run before any content is set, which is why the window is configured
        // ahead of super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abc_android_loading);
        CONTEXT = SplashActivity.this;
        requestListener = this;
        ImageLoader mImageLoader = ImageLoader.getInstance();
        // The ImageLoader is a shared singleton, so it is initialised with the default
        // configuration only if no earlier screen did it; the splash image below needs it ready.
        if (mImageLoader.isInited()) {
        } else {
            mImageLoader.init(ImageLoaderConfiguration.createDefault(SplashActivity.this));
        }
        VolleyLog.DEBUG = AppConfig.LOG;
        session = new SessionManager(getApplicationContext());
        getApplicationContext();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator1);
        mKenBurns = (ImageView) findViewById(R.id.ken_burns_images);

        try {
            // The image is loaded only when the enable flag is the string "true" and the stored
            // name is non-empty and not "NO"; the name is appended to AppConfig.IMG_URL. If a
            // getter returns null where equals is called on it, the exception lands in the catch
            // and the layout's own image stays.
            if (session.getSplashImageEnable().equals("true") && session.getSplashImage() != null && !session.getSplashImage().equals("")) {
                if (!session.getSplashImage().equals("NO") && session.getSplashImage() != null && !session.getSplashImage().equals(""))
                    ImageUtil.displayImage(mKenBurns, AppConfig.IMG_URL + session.getSplashImage(), null);

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        mLogo = (ImageView) findViewById(R.id.logo);
        welcomeText = (TextView) findViewById(R.id.loading);

        splash_version = (RobotoTextView) findViewById(R.id.splash_version);
        try {
            // Reads this package's own versionName and shows it after the AppConfig.VERSION
            // prefix.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            splash_version.setText(AppConfig.VERSION + pInfo.versionName);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        timer = new Timer();
        myTimerTask = new MyTimerTask();
        try {
            // Runtime permissions exist only from API 23; on older devices they are granted at
            // install, so the code goes straight to the login decision.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // One missing permission is enough to ask for all three at once with request code
                // 1, under an indefinite snackbar. On these paths no timer is scheduled;
                // onRequestPermissionsResult decides what happens next.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Snackbar.make(coordinatorLayout, getString(R.string.permission),
                            Snackbar.LENGTH_INDEFINITE).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 1);
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    Snackbar.make(coordinatorLayout, getString(R.string.permission),
                            Snackbar.LENGTH_INDEFINITE).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 1);
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Snackbar.make(coordinatorLayout, getString(R.string.permission),
                            Snackbar.LENGTH_INDEFINITE).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 1);
                } else if (session.getDeviceID() != null && !session.getDeviceID().equals("0") && session.getUSER_LOGIN() != null && session.getUSER_LOGIN().length() > 0 && session.getUSER_LOGIN().equals("login") && session.getTariffsMplan()) {
                    session.setDeviceID(session.getUSER_NAME() + session.getID());
                    checkLogin();
                    setAnimationAuto();
                } else {
                    // No saved login: the task fires once after AppConfig.TIME_SEC milliseconds,
                    // while the logo and text animate.
                    timer.schedule(myTimerTask, AppConfig.TIME_SEC);
                    setAnimationLogin();
                }
            } else {
                if (session.getDeviceID() != null && !session.getDeviceID().equals("0") && session.getUSER_LOGIN() != null && session.getUSER_LOGIN().length() > 0 && session.getUSER_LOGIN().equals("login") && session.getTariffsMplan()) {
                    session.setDeviceID(session.getUSER_NAME() + session.getID());
                    checkLogin();
                    setAnimationAuto();
                } else {
                    timer.schedule(myTimerTask, AppConfig.TIME_SEC);
                    setAnimationLogin();
                }
            }
        } catch (Exception e) {
            // Any exception in the decision above falls back to the timed route to loadLogin.
            timer.schedule(myTimerTask, AppConfig.TIME_SEC);
            setAnimationLogin();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Starts the logo slide and the text fade together; the fade carries its own delay, so the
     * logo moves first.
     */
    public final void setAnimationLogin() {
        try {
            animationLogin2();
            animationLogin3();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void animationLogin2() {
        try {
            Animation translation = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
            mLogo.startAnimation(translation);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void animationLogin3() {
        try {
            // Alpha goes from 0 to 1 beginning 1700 ms after start and lasting 500 ms, so the text
            // is fully visible at 2200 ms.
            alphaAnimation = ObjectAnimator.ofFloat(welcomeText, "alpha", 0f, 1f);
            alphaAnimation.setStartDelay(1700);
            alphaAnimation.setDuration(500);
            alphaAnimation.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs the same pair of animations as setAnimationLogin while the login request is in flight.
     */
    public final void setAnimationAuto() {
        try {
            animationAuto2();
            animationAuto3();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void animationAuto2() {
        try {
            Animation translation = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
            mLogo.startAnimation(translation);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void animationAuto3() {
        try {
            alphaAnimation = ObjectAnimator.ofFloat(welcomeText, "alpha", 0f, 1f);
            alphaAnimation.setStartDelay(1700);
            alphaAnimation.setDuration(500);
            alphaAnimation.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling drops a pending task so loadLogin cannot start another screen after this one
        // is gone, and lets the timer's thread end.
        timer.cancel();
    }

    /**
     * TimerTask.run executes on the Timer's background thread, so the navigation is posted to the
     * UI thread, where starting activities must happen. A TimerTask instance can be scheduled only
     * once.
     */
    public class MyTimerTask extends TimerTask {
        public void run() {
            SplashActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Cancelling the timer here lets its thread finish now that its single task
                    // has run.
                    timer.cancel();
                    loadLogin();

                }
            });
        }
    }

    /**
     * Shared exit point for the timer, a full permission grant and failed or erroring logins.
     */
    public void loadLogin() {

        try {
            // First-time users see WelcomeActivity, everyone else LoginActivity; both paths finish
            // the splash so Back does not return to it.
            if (session.getFirstTimeUser()) {

                Intent appIntro = new Intent(CONTEXT, WelcomeActivity.class);
                ((AppCompatActivity) CONTEXT).startActivity(appIntro);
                ((AppCompatActivity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                finish();

            } else {

                Intent appIntro = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(appIntro);
                ((AppCompatActivity) CONTEXT).finish();
                ((AppCompatActivity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Back closes the splash; onDestroy then cancels any pending timer task.
     */
    public void onBackPressed() {
        finish();
    }

    public final void checkLogin() {

        try {
            // Without a network the warning dialog is shown and neither a request nor a timer is
            // started on this path, so the user stays on the splash.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                // Request parameters come from the stored session: user name, password, the device
                // ID rebuilt in onCreate, the registration ID and the JSON format marker, under
                // keys from AppConfig.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The outcome arrives later through requestListener, which is this activity, as a
                // call to onStatus.
                LoginRequest.getInstance(getApplicationContext()).serverRequest(requestListener, session.getUSER_NAME(), session.getUSER_PASS(), true, AppConfig.USER_LOGIN_URL, params);

            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * "SUCCESS" leads to CustomActivity or a profile step, "LOGINOTP" to OTPActivity, "FAILED" and
     * "ERROR" to loadLogin; any other status leaves the user on the splash. An exception while
     * routing also ends in loadLogin.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            if (status.equals("SUCCESS")) {
                // Only when both GST settings are "true" do the Aadhaar and PAN values decide
                // whether a profile step is needed; otherwise the user goes straight to
                // CustomActivity.
                if (session.getPrefSettingsCheckgst().equals("true") && session.getPrefSettingsForcegst().equals("true")) {
                    if (session.getPrefAadhaarandPanValidation().equals("true")) {
                        // With validation on, both the Aadhaar number and the PAN must be
                        // non-empty to continue; otherwise ProfileActivity opens with the
                        // PANCARD_NO extra set to true.
                        if (!session.getPrefAadhaarNumber().equals("") && session.getPrefAadhaarNumber().length() >= 1 && session.getPrefPanCard().length() >= 1 && !session.getPrefPanCard().equals("")) {
                            Intent login = new Intent(this, CustomActivity.class);
                            startActivity(login);
                            finish();
                        } else {
                            Intent myIntent = new Intent(CONTEXT, ProfileActivity.class);
                            myIntent.putExtra(AppConfig.PANCARD_NO, true);
                            ((Activity) CONTEXT).startActivity(myIntent);
                            finish();
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    } else if (session.getPrefAadhaarNumber().equals("") && session.getPrefAadhaarNumber().length() < 1 && session.getPrefPanCard().length() < 1 && session.getPrefPanCard().equals("")) {

                        // Validation off: the profile step opens only when both values are empty.
                        // Aadhaar "" and PAN "" lead here; Aadhaar "" with a PAN set falls to
                        // CustomActivity below.
                        Intent myIntent = new Intent(CONTEXT, ProfileActivity.class);
                        myIntent.putExtra(AppConfig.PANCARD_NO, true);
                        ((Activity) CONTEXT).startActivity(myIntent);
                        finish();
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else {
                        Intent login = new Intent(this, CustomActivity.class);
                        startActivity(login);
                        finish();
                    }
                } else {
                    Intent login = new Intent(this, CustomActivity.class);
                    startActivity(login);
                    finish();
                }
            } else if (status.equals("LOGINOTP")) {
                // The server asked for a one-time password, so the OTP screen takes over and the
                // splash closes.
                Intent login = new Intent(this, OTPActivity.class);
                startActivity(login);
                finish();
                overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (status.equals("FAILED")) {
                loadLogin();
            } else if (status.equals("ERROR")) {
                loadLogin();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            loadLogin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 is handled, the code used by every request in onCreate.
        if (requestCode == 1) {
            try {

                // All three start as granted and are overwritten by the reported results, so a
                // permission missing from the arrays counts as granted. Example: results GRANTED,
                // DENIED, GRANTED for phone state, contacts and call phone leave contacts denied,
                // so the snackbar shows.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for READ_PHONE_STATE, CALL_PHONE and READ_CONTACTS
                if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    loadLogin();
                } else {
                    // After any denial the user stays on the splash; the indefinite snackbar's
                    // action is the only way forward and nothing retries the request.
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout,
                                    getString(R.string.deny),
                                    Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Show",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A "package" URI with this app's package name opens its own
                                    // system details page, where permissions can be granted by
                                    // hand.
                                    startActivity(new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts(
                                                    "package",
                                                    getPackageName(),
                                                    null)));
                                }
                            });
                    snackbar.show();
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
