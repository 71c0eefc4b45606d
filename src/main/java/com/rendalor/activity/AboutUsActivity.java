/*
 * Shows an about screen with a toolbar, a fixed description, the installed version name and two
 * clickable actions. onCreate wires the toolbar back arrow and both clickable views to this
 * activity, and shows the log view only when AppConfig.LOG is set. onClick either opens the store
 * listing for this package or opens MainActivity's log viewer. If either throws, it opens the
 * store through the AppConfig.PLAY_STORE address instead and reports the exception to Crashlytics.
 * Back, from the key or the toolbar arrow, finishes the activity.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.MainActivity;
import com.rendalor.R;
import com.rendalor.config.AppConfig;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    // LogCat Tag
    public static final String TAG = AboutUsActivity.class.getSimpleName();
    /**
     * Holds this activity; onClick uses it for the package name and for the transition calls.
     */
    public Context CONTEXT;
    public Toolbar toolbar;
    public TextView ver, log;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_aboutus);
        CONTEXT = this;

        // Locate the ToolBar & set functionality.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_ABOUT_US);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Locate the TextView in activity_aboutus.xml
        TextView para = (TextView)findViewById(R.id.para);
        // Set the TextView text
        para.setText(Html.fromHtml("<b>Landeria is a young and fast growing team that is successfully building a new e-commerce model for India and also working towards the excellance in the Digital Payments.\n\nOur operating philosophy has remained simple: Keep costs down and pass the savings on to our customers.</b>"));

        ver = (TextView)findViewById(R.id.ver);
        log = (TextView)findViewById(R.id.log);

        PackageInfo pInfo = null;
        try {
            // versionName is appended to the AppConfig.VERSION prefix; if the lookup throws, the
            // ver view keeps the text from its layout.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            ver.setText(AppConfig.VERSION+pInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_update).setOnClickListener(this);
        // The log view serves as both label and button: clicking it opens MainActivity.
        findViewById(R.id.log).setOnClickListener(this);

        if (AppConfig.LOG)
            log.setVisibility(View.VISIBLE);
        else
            log.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_update:
                    // Builds a VIEW intent for AppConfig.MARKET_PLAY_STORE followed by the package
                    // name; startActivity throws ActivityNotFoundException when no app can handle
                    // it, which sends control to the catch below.
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(AppConfig.MARKET_PLAY_STORE + CONTEXT.getPackageName()));
                    startActivity(viewIntent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.log:
                    startActivity(new Intent(CONTEXT, MainActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            // Reached from either case; it opens the store again with the AppConfig.PLAY_STORE
            // prefix instead.
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse(AppConfig.PLAY_STORE + CONTEXT.getPackageName()));
            startActivity(viewIntent);
            ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so the toolbar arrow and the back key both close this
        // screen the same way.
        finish();
    }
}
