/*
 * Shows a searchable list of banks fetched from the server for the logged-in user. onCreate wires
 * the toolbar, search controls and swipe-to-refresh, then calls loadBank, which posts the session
 * API token to the bank endpoint through BankListRequest. The request reports back through
 * onStatus, which always clears the progress dialog and refresh spinner before choosing a branch.
 * On "BANK", setAdapter builds the RecyclerView from Constant.BANK and hooks the search field to
 * the adapter's filter; other statuses show a warning dialog.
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
import com.rendalor.adapter.BankAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.BankListRequest;
import com.rendalor.utils.Constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BankDetailsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Used as the message logged to Crashlytics before each recorded exception.
     */
    public static final String TAG = BankDetailsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public SessionManager session;
    public RequestListener requestListener;
    /**
     * Holds this activity so dialogs and the layout manager get an activity context rather than
     * the application context.
     */
    public Context CONTEXT;
    public ProgressDialog pDialog;

    // swipeRefreshLayout
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays null until the first "BANK" status reaches setAdapter, and the search watcher filters
     * through it.
     */
    public BankAdapter adapterSocial;

    /**
     * Hidden or shown by onClick; the search field inside it is cleared when the bar closes.
     */
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though it holds an editable search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bank);
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_BANK);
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
        // The user cannot dismiss the wait dialog by tapping outside it; only hideDialog in
        // onStatus closes it.
        pDialog.setCancelable(false);

        // The first load runs before the refresh listener is attached, so the initial fetch does
        // not depend on it.
        loadBank();

        try{
            // A pull-to-refresh repeats the same request, and onStatus stops the spinner once the
            // response arrives.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadBank();
                }
            });
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.search_btn:
                    // Only reveals the bar; filtering starts as soon as text is typed, through the
                    // watcher set in setAdapter.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:

                    SEARCH_BAR.setVisibility(View.GONE);
                    // A failure to reach the input method service is ignored so the bar still
                    // closes and the field still clears.
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the search watcher with an empty string, which
                    // passes an empty filter to the adapter.
                    SEARCH_FIELD.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void loadBank() {
        try {
            // When offline, no request is sent and the wait dialog is not shown; only the refresh
            // spinner is stopped and a warning appears.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // requestListener is this activity, so the server result comes back through
                // onStatus below.
                BankListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.BANK_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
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
    public void onStatus(String status, String message) {
        try {
            // Both indicators are cleared first so neither stays on screen, whichever branch
            // follows.
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            // "BANK" marks a successful list response; the "ELSE" and "ERROR" statuses show the
            // server's own message.
            if (status.equals("BANK")) {
                setAdapter();
            } else if (status.equals("ELSE")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.server));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showDialog() {
        // The guard stops a second show when a refresh starts while the dialog is already up.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Dismissing only when showing makes this safe to call from onStatus even if the dialog
        // was never opened.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void setAdapter() {
        try {
            // Sets the shared AppConfig.SHOW_DIALOG flag each time the list is built.
            AppConfig.SHOW_DIALOG = true;
            final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            // The adapter is rebuilt from whatever Constant.BANK holds when the "BANK" status
            // arrives.
            adapterSocial = new BankAdapter(this, Constant.BANK);

            // Fixed size tells the RecyclerView that item changes do not resize the list view
            // itself.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CONTEXT);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterSocial);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    int includeid;
                    includeid = Constant.MORE.get(position).getmId();
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is lowercased with the device locale before filtering, so typing
                    // "Abc" passes "abc" to the adapter.
                    String text = SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault());
                    adapterSocial.filter(text);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen and returns to the one below it.
        finish();
    }

}
