/*
 * Shows a screen with a back-arrow toolbar and two buttons that open SheetSplashActivity with the
 * session's two tokens. onCreate wires the toolbar and registers the activity as the click handler
 * for both buttons, and onClick picks the boolean flag to pass from the button pressed.
 */
package com.rendalor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;

import in.landeria.android.sdk.plansheet.ui.splash.SheetSplashActivity;

public class CherruActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = CherruActivity.class.getSimpleName();
    public Toolbar toolbar;
    public SessionManager session;
    public Context CONTEXT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden whenever this screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_cherru);
        CONTEXT = this;
        // Tokens are read from this session at click time, not stored when the screen is created.
        session = new SessionManager(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.icon_profile));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar back arrow goes through onBackPressed, so it closes the screen the same way
        // as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_plansheet).setOnClickListener(this);
        findViewById(R.id.btn_invoice).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        try {
            // Only the two buttons registered in onCreate reach this; any other id matches no case
            // and does nothing.
            switch (view.getId()) {
                case R.id.btn_invoice:
                    // The invoice button passes true and the plansheet button passes false; `this`
                    // and CONTEXT are the same activity.
                    SheetSplashActivity.Companion.launchActivity(this,
                            session.getUSER_API_TOKEN(),
                            session.bulkpaytoken(),
                            true);
                    break;
                case R.id.btn_plansheet:
                    SheetSplashActivity.Companion.launchActivity(CONTEXT,
                            session.getUSER_API_TOKEN(),
                            session.bulkpaytoken(),
                            false
                           );
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super.onBackPressed.
        finish();
    }
}
