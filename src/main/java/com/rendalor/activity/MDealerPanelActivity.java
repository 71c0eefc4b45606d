/*
 * Shows a panel screen whose entries open user creation, a credit/debit screen, and user lists
 * filtered by role. onCreate reads permission flags from SessionManager as the strings
 * "true"/"false" and hides or relabels entries to match, then routes every entry's click to this
 * activity's onClick. onClick starts the matching activity with a shared slide transition, and any
 * exception is reported to Crashlytics instead of crashing the screen.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;

public class MDealerPanelActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = MDealerPanelActivity.class.getSimpleName();
    public Context CONTEXT;
    public Toolbar toolbar;
    public TextView credit_debit;
    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mdealer);
        // onClick casts this field to Activity for overridePendingTransition, so it must be set
        // here before any click can arrive.
        CONTEXT = MDealerPanelActivity.this;
        session = new SessionManager(getApplicationContext());
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MDEALER);
        setSupportActionBar(toolbar);
        // The back arrow only calls onBackPressed, so it behaves like the system back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        credit_debit = findViewById(R.id.credit_debit);
        // If the add flag is "true" and the reverse flag is "false", the entry shows the credit
        // label. If add is "true" and reverse is any other string, it keeps its layout text. Any
        // add value other than "true" hides the entry with GONE, which frees its space.
        if (session.getAllowAdd().equals("true")) {
            if (session.getAllowReverse().equals("false")) {
                credit_debit.setText(getString(R.string.credit));
            }
        } else {
            credit_debit.setVisibility(View.GONE);
        }
        findViewById(R.id.add_user).setOnClickListener(this);
        findViewById(R.id.credit_debit).setOnClickListener(this);
        session.getPrefAllowCreateSDealer().equals("false");
        if (session.getPrefAllowCreateVendor().equals("false")) {
            // INVISIBLE rather than GONE keeps the entry's space in the layout, so the other
            // entries do not shift.
            findViewById(R.id.retailer_list).setVisibility(View.INVISIBLE);
        }
        if (session.getPrefAllowCreateDealer().equals("false")) {
            findViewById(R.id.distributor_list).setVisibility(View.INVISIBLE);
        }
        if (session.getPrefAllowCreateMDealer().equals("false")) {
            findViewById(R.id.masterdistributor_list).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.retailer_list).setOnClickListener(this);
        findViewById(R.id.distributor_list).setOnClickListener(this);
        findViewById(R.id.masterdistributor_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Every case starts its activity and then applies the same enter/exit animation pair,
            // which must follow startActivity to affect that transition.
            switch (v.getId()) {
                case R.id.add_user:
                    startActivity(new Intent(CONTEXT, CreateUserActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.credit_debit:
                    startActivity(new Intent(CONTEXT, CreditAndDebitActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.retailer_list:
                    Intent j = new Intent(CONTEXT, UserListActivity.class);
                    // All three list entries open UserListActivity, and only the role extra
                    // differs: "Vendor", "Dealer" or "MDealer".
                    j.putExtra(AppConfig.ROLE, "Vendor");
                    startActivity(j);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.distributor_list:
                    Intent k = new Intent(CONTEXT, UserListActivity.class);
                    k.putExtra(AppConfig.ROLE, "Dealer");
                    startActivity(k);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.masterdistributor_list:
                    Intent m = new Intent(CONTEXT, UserListActivity.class);
                    m.putExtra(AppConfig.ROLE, "MDealer");
                    startActivity(m);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            // The TAG log line goes to Crashlytics before the exception, so the recorded report
            // shows which screen it came from.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
