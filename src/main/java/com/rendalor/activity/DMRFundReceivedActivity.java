/*
 * Shows a list of fund-received statement entries for a range between two dates, with a progress
 * dialog, swipe-to-refresh and a text filter. onCreate wires the views, fills both date fields
 * with today's date and sends the first request through loadHistory. Swipe-to-refresh and the
 * search icon send the request again, but only after both dates pass validation.
 * FundReceivedRequest reports back through onStatus on this activity, which hides the progress
 * indicators and, on status "FUND", builds a new list adapter in setAdapter from the current date
 * texts. The two date pickers keep the last chosen year, month and day in fields, so reopening a
 * picker starts from that choice.
 */
package com.rendalor.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.adapter.DMRFundReceivedAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.HistoryBean;
import com.rendalor.requestmanager.FundReceivedRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own RequestListener, which receives server results in onStatus. It is also
 * its own HistoryListener, whose onHistory callback does nothing here.
 */
public class DMRFundReceivedActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {

    public static final String TAG = DMRFundReceivedActivity.class.getSimpleName();
    /**
     * Holds the activity itself rather than the application context, because the progress and
     * alert dialogs are built from it. The session and the network check use the application
     * context instead.
     */
    public Context CONTEXT;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;
    /**
     * Both listener fields are set to this in onCreate. historyListener goes to the adapter and
     * requestListener goes to the network request.
     */
    public HistoryListener historyListener;
    public ProgressDialog pDialog;
    public DMRFundReceivedAdapter adapterSocial;
    public SessionManager session;
    public RequestListener requestListener;

    /**
     * SEARCH_BAR is shown and hidden by the search buttons. Text typed into SEARCH_FIELD filters
     * the adapter once setAdapter has attached its watcher.
     */
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;

    // Date Picker

    public Calendar calendar;
    public EditText inputDate1;
    public EditText inputDate2;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    /**
     * These defaults are replaced in onCreate with today's values. The MM fields hold zero-based
     * Calendar months, which is what DatePickerDialog expects.
     */
    public int DD1 = 01;
    public int MM1 = 01;
    public int YYYY1 = 2018;
    public int DD2 = 01;
    public int MM2 = 01;
    public int YYYY2 = 2018;

    // Date Picker

    static {
        // Lets AppCompat inflate vector drawables that are referenced through resources. The
        // static block runs once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden so that the date EditTexts do not open it on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);
        CONTEXT = DMRFundReceivedActivity.this;

        requestListener = this;
        historyListener = this;

        session = new SessionManager(getApplicationContext());

        final Context context = getApplicationContext();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_DMR_ACCOUNT_FILLS);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);

        // The dialog cannot be cancelled by the user. It is dismissed only through hideDialog,
        // which onStatus calls.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        // Date Picker

        inputDate1 = (EditText) findViewById(R.id.inputDate1);
        inputDate2 = (EditText) findViewById(R.id.inputDate2);

        // Calendar.MONTH is zero-based, so if the device date falls in March, MM1 and MM2 become
        // 2.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);
        // Both fields start as today's date, formatted with the AppConfig.DD_MM_YYYY pattern. The
        // first request in onCreate sends these two strings as the range.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));

        // Puts the cursor after the pre-filled text.
        inputDate1.setSelection(inputDate1.getText().length());
        inputDate2.setSelection(inputDate2.getText().length());

        // The watchers are added after the initial setText calls, so filling in today's date does
        // not trigger validation. Every later change re-validates the field.
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // Date Picker

        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);


        try {
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                            // The && short-circuits, so when date one fails, date two is neither
                            // checked nor recolored. On failure no request is sent and onStatus
                            // never runs, so the spinner has to be stopped here.
                            if (validateDateOne() && validateDateTwo()) {
                                loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                        }
                    }
            );

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // Handles every click target registered in onCreate; an id not listed is ignored.
            switch (v.getId()) {
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                case R.id.icon_search:
                    try {
                        // Reloads only when both dates pass validation. The keyboard is hidden
                        // either way, using the search bar's window token.
                        if (validateDateOne() && validateDateTwo()) {
                            loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Switches the keyboard back to always hidden, which undoes
                        // SOFT_INPUT_STATE_ALWAYS_VISIBLE if requestFocus set it after a failed
                        // validation.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    // Only reveals the filter bar; no request is made.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the filter watcher, if setAdapter has attached one,
                    // with an empty string.
                    SEARCH_FIELD.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Opens the picker at YYYY1/MM1/DD1. Those values are today's date at first and the last
     * picked date afterwards.
     */
    public final void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker reports months from zero, so one is added to build an M/D/Y
                    // string for the Date(String) constructor. For example, monthOfYear 2 and
                    // dayOfMonth 5 give "3/5/" followed by the year.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    // setText fires MyTextWatcher, so the new value is validated and colored right
                    // away.
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    inputDate1.setSelection(inputDate1.getText().length());
                    YYYY1 = year;
                    // The zero-based monthOfYear is stored as it is, so it can be passed straight
                    // back to the next DatePickerDialog.
                    MM1 = monthOfYear;
                    DD1 = dayOfMonth;
                }
            }, YYYY1, MM1, DD1);
            fromDatePickerDialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Works like setDateOne, but for the end date in inputDate2, with its own YYYY2/MM2/DD2 state.
     */
    public final void setDateTwo() {
        try {
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    inputDate2.setSelection(inputDate2.getText().length());
                    YYYY2 = year;
                    MM2 = monthOfYear;
                    DD2 = dayOfMonth;
                }
            }, YYYY2, MM2, DD2);
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when the trimmed text is non-empty and passes
     * CommonsObjects.validationUtils.validate. On failure it turns the text red and calls
     * requestFocus; on success it turns the text black.
     */
    public final boolean validateDateOne() {
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else {
            inputDate1.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Same rule as validateDateOne, applied to the end date field.
     */
    public final boolean validateDateTwo() {
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else {
            inputDate2.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Ties one watcher to one date field. After every edit it re-runs that field's validator, so
     * the red or black color follows the text live.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                // Branches on the id of the view the watcher was created for, not on the edited
                // text. An instance attached to any other view does nothing.
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateDateOne();
                        break;
                    case R.id.inputDate2:
                        validateDateTwo();
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Switches the keyboard to always visible only when the view actually takes focus, so the user
     * can correct the highlighted date.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends one statement request with the given offset, row count and date strings. When isLoad
     * is true it first shows the progress dialog. Without a network connection it stops the
     * refresh spinner and shows a warning instead, and onStatus is not called.
     */
    public final void loadHistory(String offset, String rows, String date1, String date2, boolean isLoad) {

        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                if (isLoad) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                Map<String, String> hashMap = new HashMap<>();
                // The session's API token goes into every request, along with the paging values,
                // both dates and a format value.
                hashMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                hashMap.put(AppConfig.OFFSET, offset);
                hashMap.put(AppConfig.ROWS, rows);
                hashMap.put(AppConfig.DATE1, date1);
                hashMap.put(AppConfig.DATE2, date2);
                hashMap.put(AppConfig.FORMAT, AppConfig.JSON);

                // The result comes back through requestListener, which is this activity's
                // onStatus.
                FundReceivedRequest.getInstance(this).serverRequest(requestListener, AppConfig.DMRFUND_RECEIVED_STATEMENT_URL, hashMap);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Always clears both the progress dialog and the refresh spinner first, whatever the status.
     * "FUND" builds the list, "ELSE" removes its adapter, "ERROR" shows the server's message, and
     * any other status shows a generic server warning.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (status.equals("FUND")) {
                setAdapter();
            } else if (status.equals("ELSE")) {
                ((RecyclerView) findViewById(R.id.activity_listview)).setAdapter(null);
            } else if (status.equals("ERROR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing so that a dialog already on screen is not shown again.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Checks isShowing so that dismiss is called only on a visible dialog.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Runs on each "FUND" result. It creates a fresh adapter from the dates currently in the
     * fields, instead of updating the old one.
     */
    public void setAdapter() {

        try {
            // Sets the shared static AppConfig.SHOW_DIALOG flag, which later loadHistory calls
            // from this screen pass as isLoad.
            AppConfig.SHOW_DIALOG = true;

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            adapterSocial = new DMRFundReceivedAdapter(this, Constant.FUND_RECEIVED, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterSocial);

            // The touch listener's click and long-click callbacks are both empty, so tapping a row
            // does nothing.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            // Each call adds another watcher to the same field. Every watcher reads the
            // adapterSocial field when it fires, so filtering always targets the newest adapter.
            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    // Lowercases the query with the default locale before handing it to the
                    // adapter's filter.
                    String text = SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault());
                    adapterSocial.filter(text);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Required by HistoryListener; the body is empty, so nothing the adapter reports through this
     * callback has any effect.
     */
    @Override
    public void onHistory(HistoryBean historyBean) {

    }

}
