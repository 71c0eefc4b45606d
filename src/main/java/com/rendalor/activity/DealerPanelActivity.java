/*
 * Shows a dealer control panel. On creation it reads permission flags from a SessionManager,
 * stored as the strings "true" and "false", and hides or relabels buttons to match. Each button
 * tap then goes through onClick to a user-creation, credit/debit or user-list screen. The three
 * list buttons open the same UserListActivity, told apart only by a role extra under
 * AppConfig.ROLE. Exceptions during navigation are recorded in Crashlytics instead of ending the
 * app.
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

public class DealerPanelActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = DealerPanelActivity.class.getSimpleName();
    public Context CONTEXT;
    public Toolbar toolbar;

    public SessionManager session;

    public TextView credit_debit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the window first gains focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_dealer);

        // CONTEXT is the activity itself, which is why the casts to Activity in onClick succeed.
        CONTEXT = this;

        session = new SessionManager(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.DEALER);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar's back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }

        });

        /*
           Credit and Debit Button Visible InVisible
         */
        credit_debit=findViewById(R.id.credit_debit);

        // Hidden unless allow-add is "true". When allow-add is "true" and allow-reverse is
        // "false", the button is relabelled with the credit string. When both are "true", it keeps
        // the layout's own text.
        if (session.getAllowAdd().equals("true")) {

            if (session.getAllowReverse().equals("false")) {
                credit_debit.setText(getString(R.string.credit));
            }

        } else {
            credit_debit.setVisibility(View.GONE);
        }

        // Both taps route to onClick. credit_debit gets a listener even when GONE, but it can't be
        // tapped then.
        findViewById(R.id.add_user).setOnClickListener(this);
        findViewById(R.id.credit_debit).setOnClickListener(this);

        session.getPrefAllowCreateSDealer().equals("false");
        // A list button is hidden only when its create permission is exactly "false". INVISIBLE
        // keeps its layout space, so the remaining buttons don't shift.
        if (session.getPrefAllowCreateVendor().equals("false")) {
            findViewById(R.id.retailer_list).setVisibility(View.INVISIBLE);
        }
        if (session.getPrefAllowCreateDealer().equals("false")) {
            findViewById(R.id.distributor_list).setVisibility(View.INVISIBLE);
        }
        if (session.getPrefAllowCreateMDealer().equals("false")) {
            findViewById(R.id.masterdistributor_list).setVisibility(View.INVISIBLE);
        }

        // Listeners are attached whatever the visibility, since invisible views receive no taps.
        findViewById(R.id.retailer_list).setOnClickListener(this);
        findViewById(R.id.distributor_list).setOnClickListener(this);
        findViewById(R.id.masterdistributor_list).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        try {

            // Taps from any other view id fall through to default and do nothing.
            switch (view.getId()) {

                case R.id.add_user:
                    // Each overridePendingTransition call right after startActivity sets the enter
                    // and exit animations for that launch. Every target uses the same pair.
                    startActivity(new Intent(CONTEXT, CreateUserActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.credit_debit:
                    startActivity(new Intent(CONTEXT, CreditAndDebitActivity.class));
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.retailer_list:
                    Intent intent1 = new Intent(CONTEXT, UserListActivity.class);
                    // The role extra is the only difference among the three list launches:
                    // "Vendor" here, "Dealer" for distributor_list and "MDealer" for
                    // masterdistributor_list.
                    intent1.putExtra(AppConfig.ROLE, "Vendor");
                    startActivity(intent1);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.distributor_list:
                    Intent intent2 = new Intent(CONTEXT, UserListActivity.class);
                    intent2.putExtra(AppConfig.ROLE, "Dealer");
                    startActivity(intent2);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.masterdistributor_list:
                    Intent intent3 = new Intent(CONTEXT, UserListActivity.class);
                    intent3.putExtra(AppConfig.ROLE, "MDealer");
                    startActivity(intent3);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                default:
                    break;

            }

        } catch (Exception e) {
            // Launch failures are logged under TAG and recorded as non-fatal, so the panel stays
            // open.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

}
