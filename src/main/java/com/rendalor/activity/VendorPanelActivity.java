/*
 * Shows a vendor menu screen whose three buttons each open another screen, with a toolbar back
 * arrow that returns to the previous one. onCreate builds the toolbar and registers the activity
 * itself as the click listener for all three buttons. onClick then picks the target screen from
 * the clicked view's id. Any failure while launching is sent to Crashlytics and printed, leaving
 * the user on this screen.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.config.AppConfig;

public class VendorPanelActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = VendorPanelActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate, so it is null until then and the Activity casts in onClick
     * always hold.
     */
    public Context CONTEXT;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the on-screen keyboard from opening when the screen appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_vendor);
        CONTEXT = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.VENDOR);
        setSupportActionBar(toolbar);

        Drawable icon = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // All three buttons share onClick, which tells them apart by view id.
        findViewById(R.id.add_user).setOnClickListener(this);
        findViewById(R.id.credit_debit).setOnClickListener(this);
        findViewById(R.id.user_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Each case starts its screen and then overrides the transition, so every target
            // slides in with the same animation pair; an unmatched id does nothing.
            switch (v.getId()) {
                case R.id.add_user:
                    startActivity(new Intent(CONTEXT, CreateUserActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.credit_debit:
                    startActivity(new Intent(CONTEXT, CreditAndDebitActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.user_list:
                    startActivity(new Intent(CONTEXT, UserListActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged with the class name as a breadcrumb and then swallowed, so a
            // failed launch does not crash the app.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
