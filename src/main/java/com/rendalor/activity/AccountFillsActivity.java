/*
 * Shows an account statement list for a date range chosen in two date fields, with pull-to-refresh
 * and a text search over the loaded rows. Both fields start at today's date and can be changed by
 * typing or through date pickers, and text watchers validate each field after every change.
 * loadAccount sends the session token, the two dates and the paging values to the
 * MyPaymentHistoryListRequest singleton with this activity as listener, and the result comes back
 * through onStatus. A "PAYMENT" status builds the RecyclerView adapter from the current field text
 * and hooks the search field to the adapter's filter.
 */
package com.rendalor.activity;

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
import com.rendalor.adapter.AccountAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.MyPaymentHistoryListRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Serves both as the click listener for the toolbar and date icons, dispatching on view id, and as
 * the RequestListener that receives server results in onStatus.
 */
public class AccountFillsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    // LogCat Tag
    public static final String TAG = AccountFillsActivity.class.getSimpleName();
    public Context CONTEXT;
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SessionManager session; // User SessionManager.
    public ProgressDialog pDialog; // Progress Dialog Object.
    public EditText inputDate1, inputDate2; // EditText
    public Calendar calendar;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    /**
     * Picker state for the from (1) and to (2) dates; months are zero-based as Calendar and
     * DatePickerDialog use them, and onCreate overwrites these defaults with today.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2018, DD2 = 1, MM2 = 1, YYYY2 = 2018;
    /**
     * Holds this activity and is the listener passed with every server request, so onStatus is the
     * single place results arrive.
     */
    public RequestListener requestListener; // Request Listener.
    /**
     * Replaced on each successful load; the search watcher reads this field at filter time, so
     * typing always filters the newest adapter.
     */
    public AccountAdapter adapterSocial;
    // This layout display when click on search button in toolbar.
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD; // user type input here.

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens even though the date fields can take
        // focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_accountfills);
        CONTEXT = this;
        requestListener = this; // Set Request Listener.
        session = new SessionManager(getApplicationContext());
        // SwipeRefreshLayout
        CoordinatorLayout mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green,
                R.color.swipe_blue);
        // Locate the ToolBar & set functionality.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_ACCOUNT_FILLS);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this); // Search button click listener.
        findViewById(R.id.search_x).setOnClickListener(this); // For finish search click listener.
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar); // User to hide and show search bar.
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field); // User type input here.
        // ProgressDialog  Object.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        // widgets
        inputDate1 = (EditText) findViewById(R.id.inputDate1);
        inputDate2 = (EditText) findViewById(R.id.inputDate2);

        // Both pickers are seeded with today so the first dialog opens on the same date the fields
        // show.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        // EditText <-> Date
        final SimpleDateFormat sdf = new SimpleDateFormat(AppConfig.DD_MM_YYYY);
        // Both fields begin with the same date, formatted with the AppConfig.DD_MM_YYYY pattern in
        // the default locale.
        inputDate1.setText(sdf.format(new Date(System.currentTimeMillis())));
        inputDate2.setText(sdf.format(new Date(System.currentTimeMillis())));
        // Puts the cursor after the prefilled date for typing edits.
        inputDate1.setSelection(inputDate1.getText().length());
        inputDate2.setSelection(inputDate2.getText().length());

        // Listener
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // The first load uses the prefilled dates directly, without the validateDate checks that
        // refresh and search apply.
        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
        // SwipeRefreshLayout
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // When either date fails validation the spinner that the pull started must be
                    // stopped here, because no request is sent and onStatus would never clear it.
                    if (validateDateOne() && validateDateTwo()) {
                        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO,
                                inputDate1.getText().toString().trim(),
                                inputDate2.getText().toString().trim());
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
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
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                case R.id.icon_search:
                    try {
                        // On invalid dates nothing loads, but the keyboard is still hidden below.
                        if (validateDateOne() && validateDateTwo()) {
                            loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO,
                                    inputDate1.getText().toString().trim(),
                                    inputDate2.getText().toString().trim());
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Any view in the window supplies a usable token; the search bar's is used
                        // here.
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception allError) {
                    }
                    try {
                        AccountFillsActivity.this.getWindow().setSoftInputMode(WindowManager
                                .LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception allError) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(allError);
                        allError.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    // Only reveals the bar; filtering itself is driven by the search field watcher
                    // set up in setAdapter.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the search watcher if setAdapter has already run,
                    // which filters with an empty string and so brings the full list back.
                    SEARCH_FIELD.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Date One Set.
    public final void setDateOne() {
        try {
            // A new dialog is built on each tap, opening at the last picked from date or today.
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Builds the date from an M/D/Y string; the month gets +1 because the picker
                    // is zero-based, e.g. dayOfMonth 5, monthOfYear 2 and year Y give "3/5/Y".
                    Date d = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    final SimpleDateFormat sdf = new SimpleDateFormat(AppConfig.DD_MM_YYYY);
                    // setText fires the field's watchers, so the picked date is validated and
                    // recoloured at once.
                    inputDate1.setText(sdf.format(d));
                    inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
                    // Stored so the next dialog opens on this pick instead of today.
                    YYYY1 = year;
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

    // Date Two Set.
    public final void setDateTwo() {
        try {
            // Same flow as setDateOne, but for the to date, its field and the *2 picker values.
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Same zero-based month shift as the from date before reformatting.
                    Date d = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    final SimpleDateFormat sdf = new SimpleDateFormat(AppConfig.DD_MM_YYYY);
                    inputDate2.setText(sdf.format(d));
                    inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));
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

    // String Data validation.
    public final boolean validateDateOne() {
        // Empty text is rejected first; otherwise the trimmed text goes to the shared
        // validationUtils check, and either failure marks the field red and focuses it.
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else {
            // Resets to black so a field that was red turns normal once its text passes.
            inputDate1.setTextColor(Color.BLACK);
        }
        return true;
    }

    // String Data validation.
    public final boolean validateDateTwo() {
        // Same two checks as validateDateOne, applied to the to-date field.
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

    // Request focus for currently active view.
    public final void requestFocus(View view) {
        // The keyboard is forced visible only when focus was actually taken, so a failed
        // validation opens the keyboard on the offending field.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // Load account statement data from server.
    public final void loadAccount(final String offset, final String rows, final String date1, final String date2) {
        try {
            // Without a connection no request is made: the spinner is stopped and a warning dialog
            // is shown instead.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                // Turned off again in onStatus whatever status comes back.
                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> params = new HashMap<String, String>();
                // Request parameters: the user's API token from the session, both date strings as
                // typed, offset and row count as strings, and the response format.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Get the data from server as list.
                MyPaymentHistoryListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.MYSTATEMENTNEW_LIST_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                // This local dialog shadows the pDialog field, which stays unused here.
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(final String stats, final String ERROR_MSG) {
        try {
            // Stops the spinner first so every outcome, including failures, ends the refresh.
            swipeRefreshLayout.setRefreshing(false);
            // Status handling: "PAYMENT" builds the list, "ELSE" does nothing, "ERROR" shows the
            // message passed in, and any other value shows the generic server text; a null status
            // throws and is only logged by the catch.
            if (stats.equals("PAYMENT")) {
                setAdapter();
                // If Response have any error message.
            } else if (stats.equals("ELSE")) {
                // No alert for this status.
            } else if (stats.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(ERROR_MSG);
                pDialog.show();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.server));
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Method to set adapter in List View.
     */
    public void setAdapter() {
        try {
            // Sets the shared AppConfig.SHOW_DIALOG flag before the new adapter is created.
            AppConfig.SHOW_DIALOG = true;
            RecyclerView recyclerViewSocial = (RecyclerView) findViewById(R.id.activity_listview);
            // The adapter takes the field text at callback time, which matches the request dates
            // unless the user edited the fields while it was in flight.
            adapterSocial = new AccountAdapter(this, Constant.PAYMENT, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
            // The list is reconfigured on every successful load, with a linear layout and the
            // default item animator.
            recyclerViewSocial.setHasFixedSize(true);
            recyclerViewSocial.setLayoutManager(new LinearLayoutManager(CONTEXT));
            recyclerViewSocial.setItemAnimator(new DefaultItemAnimator());
            recyclerViewSocial.setAdapter(adapterSocial);
            // Click and long-click callbacks are empty, so rows react to no touch.
            recyclerViewSocial.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerViewSocial, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                }
                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            // Looked up again and given a watcher each time the list is rebuilt.
            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Lowercases the query with the default locale before handing it to the
                    // adapter's filter.
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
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
        // Closes the activity directly rather than through the default back handling.
        finish();
    }

    // Class Text Watcher.
    public class MyTextWatcher implements TextWatcher {
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Only afterTextChanged acts, so validation sees the finished text of each edit.
         */
        public void afterTextChanged(Editable editable) {
            try {
                // An id that matches neither date field does nothing.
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
}
