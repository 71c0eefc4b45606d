/*
 * Shows the support contact details stored in the session, then asks the server for fresh settings
 * and redraws the same views when the request reports back. onCreate fills each TextView from the
 * session getters and calls userSettings, which sends the settings request with this activity as
 * the RequestListener. onStatus then re-reads the session on "SET", or shows a dialog with the
 * update text for any other status. The call button dials the session's support call number with
 * ACTION_CALL, but only after checkPhonePermission passes.
 */
package com.rendalor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.SettingsRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    static {
        // Runs once when the class is loaded, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources for every screen created afterwards.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public RequestListener requestListener;
    public SessionManager session;
    public Toolbar toolbar;
    public TextView customer_care_dth, customer_care_no, support_email, support_hour, support_address, support_more;
    /**
     * Holds this activity, and is used wherever a Context is needed for toasts, dialogs,
     * permission checks and startActivity.
     */
    public Context CONTEXT;
    public static final String TAG = ContactUsActivity.class.getSimpleName();
    public ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contactus);
        CONTEXT = this;
        requestListener = this;
        // Built on the application context, not on the activity.
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_CONTACT_US);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before, so these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        customer_care_no = (TextView) findViewById(R.id.customer_care_no);
        // The cached session values are shown at once, so the screen has content while the
        // settings request is still running.
        customer_care_no.setText(session.getPrefSettingsSupportcontact());
        support_hour = (TextView) findViewById(R.id.support_hour);
        support_hour.setText(session.getPrefSettingsSupporthrs());
        support_email = (TextView) findViewById(R.id.support_email);
        support_email.setText(session.getPrefSettingsSupportemail());
        support_address = (TextView) findViewById(R.id.support_address);
        support_address.setText(session.getPrefSettingsSupportaddress());
        customer_care_dth = (TextView) findViewById(R.id.customer_care_dth);
        customer_care_dth.setText(session.getPrefSettingsSupportcall());

        support_more = (TextView) findViewById(R.id.support_more);
        support_more.setText("Welcome To " + session.getPrefSettingsWebsitename() + "\nMoreover, if you still have any questions and/or comments, or if you wish to contact us for any suggestions or ask for some help, simply email us on " + session.getPrefSettingsSupportemail());

        userSettings();

        // A support call value shorter than five characters hides the button; for example, a
        // four-character value gives GONE.
        if (session.getPrefSettingsSupportcall().length() < 5) {
            findViewById(R.id.btn_customer).setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden, because onStatus may make it
        // visible later; a GONE view gets no taps.
        findViewById(R.id.btn_customer).setOnClickListener(this);
    }

    /**
     * Returns true when CALL_PHONE is usable. Below API 23 the permission is granted at install,
     * so the check is skipped and true is returned. On newer APIs a missing grant shows the
     * R.string.call toast and returns false; no permission request is made here.
     */
    public final boolean checkPhonePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(CONTEXT, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(CONTEXT, CONTEXT.getString(R.string.call), Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_customer:
                    if (checkPhonePermission()) {
                        // The call needs more than five characters, while onCreate hides the
                        // button only below five. So a value of exactly five characters leaves the
                        // button visible, but a tap on it places no call.
                        if (session.getPrefSettingsSupportcall().length() > 5) {
                            // ACTION_CALL dials at once without a confirmation screen, which is
                            // why CALL_PHONE must be checked first.
                            Intent i = new Intent("android.intent.action.CALL");
                            i.setData(Uri.parse("tel:" + session.getPrefSettingsSupportcall()));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            CONTEXT.startActivity(i);
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the settings request only when the network check passes. The only parameter is the
     * response format. Passing requestListener, which is this activity, routes the outcome back
     * through onStatus.
     */
    public final void userSettings() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                SettingsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.SETTINGS_URL, params);
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(getString(R.string.network_conn));
                sd.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status, String update) {
        try {
            if (status.equals("SET")) {
                customer_care_no = (TextView) findViewById(R.id.customer_care_no);
                customer_care_no.setText(session.getPrefSettingsSupportcontact());
                support_hour = (TextView) findViewById(R.id.support_hour);
                support_hour.setText(session.getPrefSettingsSupporthrs());
                support_email = (TextView) findViewById(R.id.support_email);
                support_email.setText(session.getPrefSettingsSupportemail());
                support_address = (TextView) findViewById(R.id.support_address);
                support_address.setText(session.getPrefSettingsSupportaddress());
                // customer_care_dth is not looked up again here. It relies on the reference that
                // onCreate stored.
                customer_care_dth.setText(session.getPrefSettingsSupportcall());
                support_more = (TextView) findViewById(R.id.support_more);
                support_more.setText("Welcome To " + session.getPrefSettingsWebsitename() + "\nMoreover, if you still have any questions and/or comments, or if you wish to contact us for any suggestions or ask for some help, simply email us on " + session.getPrefSettingsSupportemail());

                // Visibility is recomputed in both directions. A call number that grows from three
                // characters to ten makes the button VISIBLE again, and one that shrinks below
                // five hides it.
                findViewById(R.id.btn_customer).setVisibility(session.getPrefSettingsSupportcall().length() < 5 ? View.GONE : View.VISIBLE);
            } else if (status.equals("SUCCESS")) {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                sd.setTitleText(getString(R.string.success));
                sd.setContentText(update);
                sd.show();
            } else if (status.equals("FAILED")) {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(update);
                sd.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(update);
                sd.show();
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(update);
                sd.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this screen with finish instead of calling super.
        finish();
    }


}
