/*
 * Shows the user's notifications in a list and lets the user clear them all. A list load can start
 * from onCreate, from pull-to-refresh, or from a row deletion reported by the adapter through
 * onDelete, each gated by a check on the session token and login state. NotificationListRequest
 * answers into onStatus, where status "ND" builds the list from the static Constant.NOTIFICATIONS.
 * The clear button sends ClearNotificationsRequest, and its "SUCCESS" reply starts a fresh load.
 * The refresh spinner is the progress indicator: it is turned on before each request and off in
 * onStatus or in the offline branch.
 */
package com.rendalor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.DeleteListener;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.notificationAdapter.NotificationAdapter;
import com.rendalor.requestmanager.ClearNotificationsRequest;
import com.rendalor.requestmanager.NotificationListRequest;
import com.rendalor.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is the click handler, the listener for all server replies and the deletion callback
 * handed to the adapter.
 */
public class NotificationsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, DeleteListener {
    public static final String TAG = NotificationsActivity.class.getSimpleName();
    public Context CONTEXT;
    public Toolbar toolbar;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RequestListener requestListener;
    public DeleteListener deleteListener;
    public NotificationAdapter adapterSocial;

    static {
        // Runs once when the class is loaded, before any instance inflates its layout, so compat
        // views can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        CONTEXT = this;
        requestListener = this;
        deleteListener = this;
        session = new SessionManager(getApplicationContext());

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_NOTIFICATION);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {

            // A load runs only when the token is present, is not "0", and the login state is not
            // "logout"; otherwise a generic toast is shown.
            if ((session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("0") &&
                    !session.getUSER_LOGIN().equals("logout"))) {

                loadNotification();

            } else {
                Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }

            // Pull-to-refresh repeats the same session check before loading again.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if ((session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("0") &&
                            !session.getUSER_LOGIN().equals("logout"))) {

                        loadNotification();

                    } else {
                        Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


        findViewById(R.id.btn_clear).setOnClickListener(this);

    }

    @Override
    public void onDelete(String passed_status, String id, String position) {

        try {

            if ((session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00") &&
                    !session.getUSER_LOGIN().equals("logout"))) {

                loadNotification();

            } else {
                Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {
                case R.id.btn_clear:

                    // Clearing is gated by a session check like the one used for loading.
                    if ((session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00") &&
                            !session.getUSER_LOGIN().equals("logout"))) {

                        clearAllNotification();

                    } else {
                        Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }

                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void loadNotification() {
        try {

            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                // The spinner stays on until onStatus or an exception stops the flow; offline, it
                // is turned off at once.
                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply arrives in onStatus, where status "ND" builds the list.
                NotificationListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.NOTIFICATIONS_URL, params);

            } else {

                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void clearAllNotification() {

        try {

            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.ID, "");
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // A successful reply comes back as "SUCCESS" in onStatus, which then reloads the
                // list.
                ClearNotificationsRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.CLEARNOTIFICATIONS_URL, params);

            } else {

                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status, String message) {
        try {

            // The spinner is stopped first, so it ends for every status, including ones that open
            // an alert.
            swipeRefreshLayout.setRefreshing(false);

            // "ND" builds the list from Constant.NOTIFICATIONS.
            if (status.equals("ND")) {

                setAdapter();

            }else if (status.equals("SUCCESS")) {

                if ((session.getUSER_API_TOKEN() != null && !session.getUSER_API_TOKEN().equals("00") &&
                        !session.getUSER_LOGIN().equals("logout"))) {

                    loadNotification();

                } else {
                    Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }

            } else {
                // Every other status shows the server message in a warning alert.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            }

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            }
    }


    public void setAdapter() {

        try {

            AppConfig.SHOW_DIALOG = true;

            RecyclerView list = (RecyclerView) findViewById(R.id.activity_listview);
            // A non-empty list gets a plain gray background; an empty one shows the bell drawable,
            // so the screen is not blank.
            if (Constant.NOTIFICATIONS.size() > 0) {
                list.setBackgroundResource(R.color.gray);
            } else {
                list.setBackgroundResource(R.drawable.ic_bell);
            }

            // The adapter is built over the shared static list and given deleteListener, so a row
            // can call back onDelete here.
            adapterSocial = new NotificationAdapter(this, Constant.NOTIFICATIONS,deleteListener);
            // Lets RecyclerView skip re-measuring itself when item contents change.
            list.setHasFixedSize(true);
            list.setLayoutManager(new LinearLayoutManager(CONTEXT));
            list.setItemAnimator(new DefaultItemAnimator());
            list.setAdapter(adapterSocial);

            list.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, list, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
