/*
 * Shows a server-fetched list of account records for a from/to date range, with a search bar that
 * filters the loaded list. Both date fields start at today. Picker dialogs and typed edits change
 * them, and each edit is revalidated: a field that is empty or rejected by the shared validator
 * turns red and takes focus. A load runs on create, on swipe-to-refresh and on the search icon;
 * the last two run only when both dates are valid. loadAccount posts the dates, paging values and
 * session token, and the reply arrives in onStatus, which on "PAYMENT" builds a new adapter over
 * the current dates and wires the search field to its filter.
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
 * Serves as the click listener for the search buttons, date icons and search icon, and as the
 * RequestListener that receives the server reply.
 */
public class DMRAccountFillsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * The simple class name is logged to Crashlytics before each recorded exception, so reports
     * can be traced to this screen.
     */
    public static final String TAG = DMRAccountFillsActivity.class.getSimpleName();
    public Context CONTEXT;

    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;

    public SwipeRefreshLayout swipeRefreshLayout;
    public AccountAdapter adapterSocial;
    public Toolbar toolbar;

    public ProgressDialog pDialog;
    public Calendar calendar;

    public EditText inputDate1, inputDate2;

    /**
     * Last chosen from-date, used to reopen the picker on it. The month is zero-based, as in
     * Calendar and DatePicker, so 0 is January. onCreate replaces these defaults with today's date
     * before any picker can open.
     */
    public int DD1 = 1;
    public int MM1 = 1;
    public int YYYY1 = 2018;

    /**
     * Last chosen to-date, with the same zero-based month and the same overwrite in onCreate.
     */
    public int DD2 = 1;
    public int MM2 = 1;
    public int YYYY2 = 2018;

    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;

    /**
     * Holds this activity. It is handed to the request singleton as the callback for the reply.
     */
    public RequestListener requestListener;
    public SessionManager session;

    static {
        // Runs once when the class loads and turns on AppCompat's process-wide support for vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the date fields are
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_dmraccountfills);

        CONTEXT = this;
        requestListener = this;
        // Built on the application context. It supplies the user API token that loadAccount sends.
        session = new SessionManager(getApplicationContext());

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_DMR_ACCOUNT_FILLS);

        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, because that call is what makes getSupportActionBar
        // return this toolbar rather than null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = findViewById(R.id.search_bar);
        SEARCH_FIELD = findViewById(R.id.search_field);

        pDialog = new ProgressDialog(DMRAccountFillsActivity.this);
        pDialog.setCancelable(false);

        inputDate1 = findViewById(R.id.inputDate1);
        inputDate2 = findViewById(R.id.inputDate2);

        // Seeds both date states with today's day, zero-based month and year, so the first picker
        // of either field opens on today.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        // Both fields show today's date in AppConfig.DD_MM_YYYY, the same format the pickers
        // write. The text is what gets validated and sent to the server.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));

        inputDate1.setSelection(inputDate1.getText().length());
        inputDate2.setSelection(inputDate2.getText().length());

        // The watchers are attached after the initial setText calls, so filling in today's date
        // does not trigger validation.
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);

        findViewById(R.id.icon_search).setOnClickListener(this);

        // The first load skips validation because both fields hold freshly formatted dates.
        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO,
                inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());

        try {

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // With &&, an invalid first date stops the check, so the second field is
                    // neither recoloured nor focused. A refresh always restarts from the first
                    // page, OFFSET_NO and ROWS_NO.
                    if (validateDateOne() && validateDateTwo()) {
                        // Fetching data from server
                        loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO,
                                inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                    } else {
                        // No request is sent on this path, so onStatus will never stop the
                        // spinner; it has to be stopped here.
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

                case R.id.search_btn:
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                // Closes the bar, hides the keyboard and clears the query. Clearing the text also
                // fires the filter watcher with an empty query, once setAdapter has installed one.
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) { }
                    // Runs even when hiding the keyboard throws, so the bar still closes and the
                    // field is still cleared.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    SEARCH_FIELD.setText("");
                    break;
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                // Reloads from the first page only when both dates are valid. The keyboard is
                // hidden in either case.
                case R.id.icon_search:
                    try {
                        if (validateDateOne() && validateDateTwo()) {
                            // Fetching data from server
                            loadAccount(AppConfig.OFFSET_NO, AppConfig.ROWS_NO,
                                    inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
                        }
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) { }
                    // Sits after the try block, so it also reverses the ALWAYS_VISIBLE mode that
                    // requestFocus sets when validation fails.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void setDateOne() {
        try {
            // Opens on the last chosen from-date (YYYY1, MM1, DD1).
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so +1 builds a month/day/year string for
                    // the Date(String) parser. For example, monthOfYear 2 and dayOfMonth 5 give
                    // the prefix "3/5/", read as the fifth of March.
                    Date newDate = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    // setText fires MyTextWatcher, which revalidates the field right away.
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(newDate));
                    inputDate1.setSelection(inputDate1.getText().length());
                    // Stores the zero-based month unchanged, so the next picker reopens exactly on
                    // this date.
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

    public final void setDateTwo() {
        try {

            // Same flow as setDateOne, but for the to-date field and the YYYY2/MM2/DD2 state.
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Date newDate = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(newDate));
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
     * Returns false when the trimmed text is empty or CommonsObjects.validationUtils.validate
     * rejects it. On failure the text turns red and the field requests focus; on success the
     * colour goes back to black. It runs after every edit and before each user-triggered load.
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
     * Same checks and colouring as validateDateOne, applied to the to-date field.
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
     * Switches the window to an always-visible keyboard only when the view actually takes focus,
     * so the user can correct the field.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Bound to one date field. After each edit it picks the matching validator by view id, so the
     * red or black colour follows the typed text.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        /**
         * The constructor is private, so only this activity creates these watchers, one per date
         * field in onCreate.
         */
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                // Any view id other than the two date fields falls through and does nothing.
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
     * Without a network, stops the spinner, shows a warning and sends nothing. Otherwise it turns
     * the spinner on and posts the token, both dates, the paging strings and the JSON format.
     * Every caller here passes OFFSET_NO and ROWS_NO, and the dates are sent exactly as typed,
     * trimmed.
     */
    public final void loadAccount(final String OFFSET, final String ROWS, final String DATE1, final String DATE2) {
        try {
            // check internet connection, if present call the url
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> postParams = new HashMap<>();

                postParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                postParams.put(AppConfig.DATE1, DATE1);
                postParams.put(AppConfig.DATE2, DATE2);
                postParams.put(AppConfig.OFFSET, OFFSET);
                postParams.put(AppConfig.ROWS, ROWS);
                postParams.put(AppConfig.FORMAT, AppConfig.JSON);

                // Sends through the request singleton keyed on the application context. The
                // outcome returns later to requestListener, which is this activity, via onStatus.
                MyPaymentHistoryListRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.MYSTATEMENTNEW_DMR_LIST_URL, postParams);

            } else {

                swipeRefreshLayout.setRefreshing(false);

                // This local dialog shadows the pDialog field.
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
    public void onStatus(String status, String message) {
        try {
            // The spinner stops first for every status, including "ELSE", which then does nothing
            // more.
            swipeRefreshLayout.setRefreshing(false);

            // "PAYMENT" rebuilds the list, "ERROR" shows the server's message, and any other
            // status except "ELSE" shows the generic server text.
            if (status.equals("PAYMENT")) {
                setAdapter();
            } else if (status.equals("ELSE")) {

            } else if (status.equals("ERROR")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(DMRAccountFillsActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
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

    public void setAdapter() {
        try {
            AppConfig.SHOW_DIALOG = true;

            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            // The adapter receives Constant.PAYMENT and the dates currently in the fields. Each
            // successful load creates a new adapter and replaces the previous one on the
            // RecyclerView.
            adapterSocial = new AccountAdapter(DMRAccountFillsActivity.this, Constant.PAYMENT, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());

            // The list's own size does not depend on its contents, so RecyclerView can skip
            // relayout when items change.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterSocial);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));


            // Looked up again here because the filter watcher must be attached after adapterSocial
            // exists.
            SEARCH_FIELD = findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Lowercases the query with the default locale before filtering. It reads the
                    // adapterSocial field at each edit, so the adapter from the latest load is the
                    // one filtered.
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Back closes this activity directly with finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
