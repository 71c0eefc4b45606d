/*
 * Hosts the main screen: a bottom navigation bar that swaps the Home, Category, Services and
 * Reports fragments into R.id.rootLayout, and opens CherruActivity for the profile item. On
 * creation it publishes itself through static AppConfig fields and reloads stored operator data.
 * It then starts the settings, operator-list and offers requests, builds the tabs through reset,
 * and may show an offers dialog. Five boolean flags track which tabs may be opened; a false flag
 * marks the fragment that was committed last. Request results return through onStatus, and
 * onUpdate lets other code start Logout.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.fragments.Category;
import com.rendalor.fragments.Home;
import com.rendalor.fragments.Reports;
import com.rendalor.fragments.Services;
import com.rendalor.listener.BalUpdateListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.RechargeBean;
import com.rendalor.requestmanager.AllOperatorBackGroundRequest;
import com.rendalor.requestmanager.AutoSettingsRequest;
import com.rendalor.requestmanager.LogoutRequest;
import com.rendalor.requestmanager.OffersRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CustomActivity extends AppCompatActivity implements RequestListener, BalUpdateListener {

    /**
     * Used as the Crashlytics log message in every catch block of this class.
     */
    public static final String TAG = CustomActivity.class.getSimpleName();
    public RequestListener requestListener;
    public SessionManager session;
    public ProgressDialog pDialog;
    public Context CONTEXT;
    public BalUpdateListener balUpdateListener;
    /**
     * Time of the last back press in milliseconds. It is static, so it is shared by all instances.
     * It starts at 0, so the first press always fails the two-second test (0 + 2000 is far below
     * the current time) and shows the exit toast.
     */
    public static long BACK_PRESS;
    public BottomNavigationView bottomNavigationView;
    /**
     * A true flag means that tab may be opened; a false flag means its fragment is already on
     * screen, so selecting it again does nothing. PROFILE is never set to false.
     */
    public boolean HOME = true, CATEGORY = true, SERVICES = true, REPORT = true, PROFILE = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set on the window before super.onCreate runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);
        CONTEXT = this;
        // These static fields let other classes reach this activity. Each new instance overwrites
        // them.
        AppConfig.CONTEXTDATA = this;
        requestListener = this;
        balUpdateListener = this;
        AppConfig.BALUPDATELISTENER_CUSTOMTAB = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        try {
            // Stored operator data is reloaded only when the stored OP string has at least one
            // character.
            if (session.getOP().length() > 0) {
                session.StaticLoadOP(session.getOP());
            }
            // userSettings and getOperatorsList pass this activity as the listener, so their
            // results arrive at onStatus. reset then inflates the tabs and commits Home.
            userSettings();
            getOperatorsList();
            reset();
            userOffers();

            // Only the exact string "true" opens the dialog; "TRUE" or any other value skips it.
            // The title and HTML come from whatever the session holds at this moment.
            if (session.getPrefEnableOffers().equals("true")) {
                OffersDialog();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout again, drops the old views, attaches a new navigation listener, commits
     * a fresh Home fragment and resets the flags. It is called from onCreate, and from
     * onBackPressed whenever HOME is true.
     */
    public final void reset() {
        try {
            setContentView(R.layout.activity_custom_view_icon_text_tabs);
            bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
            // The listener's return value decides selection: true marks the tapped item as
            // selected, false leaves the current selection unchanged.
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {

                        @Override
                        public boolean onNavigationItemSelected(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.navigation_category:
                                    // When CATEGORY is already false, the switch falls to break
                                    // and returns false, so no second Category fragment is
                                    // committed.
                                    if (CATEGORY) {
                                        Category category = Category.newInstance();
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.rootLayout, category);
                                        transaction.commit();
                                        // Only the tab just opened is marked as showing; every
                                        // other tab is re-enabled.
                                        CATEGORY = false;
                                        HOME = true;
                                        SERVICES = true;
                                        REPORT = true;
                                        PROFILE = true;
                                        return true;
                                    }
                                    break;
                                case R.id.navigation_home:
                                    if (HOME) {
                                        Home home = Home.newInstance();
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.rootLayout, home);
                                        transaction.commit();
                                        HOME = false;
                                        CATEGORY = true;
                                        SERVICES = true;
                                        REPORT = true;
                                        PROFILE = true;
                                        return true;
                                    }
                                    break;
                                case R.id.navigation_profile:
                                    if (PROFILE) {
                                        // Profile opens a separate activity and never returns
                                        // true, so the highlighted tab does not change. All flags
                                        // become true. For example, after Home and then Profile,
                                        // HOME is true: tapping Home rebuilds the Home fragment,
                                        // and a back press calls reset instead of showing the exit
                                        // prompt.
                                        CustomActivity.this.startActivity(new Intent(CONTEXT, CherruActivity.class));
                                        ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                        PROFILE = true;
                                        HOME = true;
                                        CATEGORY = true;
                                        SERVICES = true;
                                        REPORT = true;
                                    }
                                    break;
                                case R.id.navigation_services:
                                    if (SERVICES) {
                                        Services services = Services.newInstance();
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.rootLayout, services);
                                        transaction.commit();
                                        SERVICES = false;
                                        CATEGORY = true;
                                        HOME = true;
                                        REPORT = true;
                                        PROFILE = true;
                                        return true;
                                    }
                                    break;
                                case R.id.navigation_report:
                                    if (REPORT) {
                                        Reports reports = Reports.newInstance();
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.rootLayout, reports);
                                        transaction.commit();
                                        HOME = true;
                                        CATEGORY = true;
                                        SERVICES = true;
                                        REPORT = false;
                                        PROFILE = true;
                                        return true;
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
            // The starting tab is always Home, so HOME is cleared and all others are enabled.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.rootLayout, Home.newInstance());
            transaction.commit();
            HOME = false;
            CATEGORY = true;
            SERVICES = true;
            REPORT = true;
            PROFILE = true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(SessionManager sessionManager, RechargeBean rechargeBean, String status, String message) {
        try {
            if (status.equals("log")) {
                Logout();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // HOME true means Home is not marked as showing, so a back press returns to Home
            // through reset instead of counting toward an exit.
            if (HOME) {
                reset();
                return;
            }
            // Exit only on a second back press within two seconds
            if (BACK_PRESS + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(CONTEXT, getString(R.string.exit), Toast.LENGTH_LONG).show();
            }
            // The time is updated after every press that reaches this point, including the one
            // that exits.
            BACK_PRESS = System.currentTimeMillis();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog before sending the logout request with the stored API token.
     * onStatus hides that dialog first, whatever the result. When offline, only a warning is shown
     * and the session is not changed.
     */
    public final void Logout() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                LogoutRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.USER_LOGOUT_URL, params);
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

    /**
     * Sends the offers request with a null listener instead of this activity.
     */
    public final void userOffers() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                OffersRequest.getInstance(CONTEXT).serverRequest(null, AppConfig.OFFERDATA_URL, params);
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

    /**
     * Requests the app settings with only the response format as a parameter. requestListener
     * routes the result to onStatus.
     */
    public final void userSettings() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                AutoSettingsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.SETTINGS_URL, params);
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

    /**
     * Uses the application context for both the network check and the request singleton. The
     * offline warning still needs the activity context to show a dialog.
     */
    public void getOperatorsList() {
        try {
            Context context = this;
            if (CommonsObjects.networkCheck.checkNow(context.getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                AllOperatorBackGroundRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.OPERATORS_LIST_URL, params);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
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
            // The dialog is dismissed before the status is checked, so the progress dialog from
            // Logout is cleared on every outcome.
            hideDialog();
            if (status.equals("LOGOUT")) {
                // Overwrites the stored token with the AppConfig logout values before
                // LoginActivity opens.
                session.setApiToken(AppConfig.USER_LOGOUT, AppConfig.USER_TOKEN, AppConfig.USER_TOKEN);
                Intent i_back = new Intent(CONTEXT, LoginActivity.class);
                startActivity(i_back);
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                // Concatenating with an empty string turns a null update into the text "null"
                // instead of throwing.
                Toast.makeText(CONTEXT, "" + update, Toast.LENGTH_LONG).show();
            } else {
                // Any status other than "LOGOUT", from any request given this listener, shows the
                // fixed network message and ignores update.
                SweetAlertDialog sd = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(getString(R.string.oops));
                sd.setContentText(getString(R.string.network_conn));
                sd.show();
                // The no-internet layout replaces the tabs and fragment container. They return
                // only when reset runs again, for example on a back press while HOME is true.
                setContentView(R.layout.activity_nointernet);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only if it is not already on screen, so repeated calls show a single
     * dialog.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, so calling this when nothing is visible has no
     * effect.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds a new untitled dialog with a transparent background on each call. It fills the title
     * view from the session and loads the session's HTML content into the WebView as "text/html"
     * with UTF-8 encoding.
     */
    public final void OffersDialog() {
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            ((TextView) dialog.findViewById(R.id.title)).setText(session.getPrefTitle());
            WebView webView = (WebView) dialog.findViewById(R.id.content);
            webView.loadData(session.getPrefContent(), "text/html", "UTF-8");
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
