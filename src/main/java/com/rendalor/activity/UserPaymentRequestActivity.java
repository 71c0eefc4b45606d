/*
 * Shows the user's payment requests in a RecyclerView with pull-to-refresh and a local text
 * filter. getRequest posts the session token to the payment request list URL with this activity as
 * the RequestListener. onStatus then closes the dialog and the refresh spinner and, on REQ or
 * ELSE, rebuilds the list from Constant.REQUESTS in setAdapter. This activity is also the
 * DeleteListener handed to the adapter, so a delete reported through onDelete triggers a fresh
 * getRequest. Whether the first load shows a progress dialog depends on the shared
 * AppConfig.SHOW_DIALOG flag, which setAdapter sets to true.
 */
package com.rendalor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.adapter.RequestsAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.DeleteListener;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.RequestsListRequest;
import com.rendalor.utils.Constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class UserPaymentRequestActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, DeleteListener {

    public static final String TAG = UserPaymentRequestActivity.class.getSimpleName();
    public Context CONTEXT;

    public RequestsAdapter adapterSocial;
    public RequestListener requestListener;
    public DeleteListener deleteListener;
    public ProgressDialog pDialog;
    public SessionManager session;

    public SwipeRefreshLayout swipeRefreshLayout;
    public EditText SEARCH_FIELD;
    public LinearLayout SEARCH_BAR;

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate and again when the search bar closes,
        // keeping the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_requestlist);

        CONTEXT = this;
        deleteListener = this;
        requestListener = this;

        session = new SessionManager(getApplicationContext());

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_payment_req));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);

        pDialog = new ProgressDialog(this);
        // Not cancelable; only hideDialog, called from onStatus, dismisses it.
        pDialog.setCancelable(false);

        // The dialog argument is the shared AppConfig.SHOW_DIALOG flag, so whether a dialog
        // appears on open depends on whether a setAdapter has already set it true.
        getRequest(AppConfig.SHOW_DIALOG);

        try {
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Pull-to-refresh reloads without the blocking dialog, since the
                            // refresh spinner already shows progress.
                            getRequest(AppConfig.SHOW_DIALOG_FALSE);
                        }
                    }
            );
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Ignores the success, message and status code arguments and always reloads the list, with the
     * dialog governed by AppConfig.SHOW_DIALOG.
     */
    @Override
    public void onDelete(String success, String msg,String statuscode) {

        getRequest(AppConfig.SHOW_DIALOG);
    }


    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.search_btn:
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    // Reapplies the always-hidden keyboard mode after the search bar closes.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the watcher added in setAdapter, which filters with
                    // an empty string.
                    SEARCH_FIELD.setText("");
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void getRequest(boolean dialog) {


        try {
            // The network check uses the activity context. When offline, the refresh spinner is
            // stopped here because onStatus will not be reached, and a warning is shown.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                if (dialog) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                // Only the API token and the JSON format flag are sent; the request has no paging
                // or role parameters.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RequestsListRequest.getInstance(CONTEXT).
                        serverRequest(requestListener, AppConfig.PAYMENTREQUEST_LIST_URL, params);


            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(getString(R.string.network_conn));
                alert.show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status, String message) {

        try {
            // Every reply closes the dialog and the refresh spinner before its status is examined.
            hideDialog();

            swipeRefreshLayout.setRefreshing(false);

            // REQ and ELSE both rebuild the list from Constant.REQUESTS; ERROR shows the reply
            // message, and any other status shows the generic server error string.
            if (status.equals("REQ")) {

                setAdapter();

            } else if (status.equals("ERROR")) {

                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(message);
                alert.show();

            } else if ((status.equals("ELSE"))) {

                setAdapter();

            }
            else {
                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(getString(R.string.server));
                alert.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //Show and Hide pDialog/
    public final void showDialog() {
        // The isShowing guards keep repeated show or hide calls from stacking dialogs or
        // dismissing one that is already closed.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void setAdapter() {

        try {
            // Marks the shared flag, so later loads, including the reload triggered by a delete,
            // show the progress dialog.
            AppConfig.SHOW_DIALOG = true;
            RecyclerView listView = (RecyclerView) findViewById(R.id.activity_listview);
            // Passing deleteListener lets the adapter report a delete back to onDelete, which
            // reloads the list.
            adapterSocial = new RequestsAdapter(this, Constant.REQUESTS, deleteListener);

            listView.setHasFixedSize(true);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(CONTEXT);
            listView.setLayoutManager(mLayoutManager);
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapterSocial);

            // Row taps and long presses are intercepted but have no action.
            listView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, listView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);


            // afterTextChanged filters the adapter by the field text lower-cased in the default
            // locale; the other two callbacks do nothing.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
