/*
 * Shows a fund transfer statement for a from/to date range and lists it in a RecyclerView that a
 * search field can filter. onCreate fills both date fields with today's date and requests the
 * first page at once. The search icon and swipe refresh validate both dates before calling
 * loadHistory again. loadHistory passes this activity as the RequestListener, and its onStatus
 * callback hides the progress dialog, stops the refresh spinner, and then either builds the list
 * through setAdapter or shows a warning dialog. The DD/MM/YYYY fields keep each picker's last
 * chosen date, so reopening a picker starts on that date.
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
import com.rendalor.adapter.FundTransferAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.HistoryBean;
import com.rendalor.requestmanager.FundTransferRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Serves as its own click listener, request listener and history listener. All of its fields are
 * public and shared between the lifecycle callbacks, the pickers and the request callback.
 */
public class FundTransferActivity  extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {
    static {
        // Lets AppCompat inflate vector drawables that are referenced from resources. It runs
        // once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Used as the Crashlytics log message by every catch block in this class.
     */
    public static final String TAG = FundTransferActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate and handed to each FundTransferAdapter that setAdapter
     * builds.
     */
    public HistoryListener historyListener;
    public FundTransferAdapter adapterSocial;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;
    public ProgressDialog pDialog;
    public Context CONTEXT;
    /**
     * Set to this activity in onCreate and passed to FundTransferRequest, so request outcomes come
     * back to onStatus.
     */
    public RequestListener requestListener;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EditText inputDate1, inputDate2;
    public Toolbar toolbar;
    public Calendar calendar;
    public DatePickerDialog fromDatePickerDialog, toDatePickerDialog;

    /**
     * The month values are zero-based, as Calendar.MONTH and DatePickerDialog use them, so March
     * is 2. onCreate replaces these defaults with today's date before any picker can open.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2018, DD2 = 1, MM2 = 1, YYYY2 = 2018;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens. requestFocus later switches the
        // mode to always visible when a date fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);

        CONTEXT = FundTransferActivity.this;
        requestListener = FundTransferActivity.this;
        historyListener = FundTransferActivity.this;

        session = new SessionManager(getApplicationContext());
        CoordinatorLayout coordinator = (CoordinatorLayout) this.findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_FUND_TRANSFER_STATEMENT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText)findViewById(R.id.search_field);

        pDialog = new ProgressDialog(CONTEXT);
        // The dialog is not cancelable, so the user cannot dismiss it. In this class only
        // hideDialog, called from onStatus, closes it.
        pDialog.setCancelable(false);

        inputDate1 = (EditText) findViewById(R.id.inputDate1);
        inputDate2 = (EditText) findViewById(R.id.inputDate2);

        // Both the start and end fields are read from the same Calendar instance, so the range
        // starts as a single day, today. On the fifth of March the values are DD=5 and MM=2.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        // Both fields show today's date in the AppConfig.DD_MM_YYYY pattern. This text is sent
        // unchanged as DATE1 and DATE2 by loadHistory.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate1.setSelection(inputDate1.getText().length());
        inputDate2.setSelection(inputDate2.getText().length());

        // The watchers are attached after setText, so filling in the initial dates does not run
        // validation.
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // Show Loader
        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);

        try {
            // When either date is invalid, no request is made and nothing else would clear the
            // spinner, so it is stopped here. The else-if chain checks the second date only after
            // the first one passes.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if(!validateDateOne()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }else if(!validateDateTwo()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }else {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                    }
                }
            });
        } catch (Exception e) {
            // A failure here is recorded in Crashlytics and the activity keeps running without
            // pull-to-refresh.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * On Click Operation.
     *
     * @param v - View
     */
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
                        // The && short-circuits, so when the first date fails, the second is
                        // neither checked nor recoloured. The keyboard is hidden whether or not a
                        // request was sent.
                        if (validateDateOne() && validateDateTwo()) {
                            loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                        }
                        ((InputMethodManager) FundTransferActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    }catch (Exception e){
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e2);
                            e2.printStackTrace();
                            return;
                        }
                    }
                    // Sets the soft input mode back to always hidden, undoing the always-visible
                    // mode that requestFocus sets when a date fails validation.
                    try {
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e3) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e3);
                        e3.printStackTrace();
                    }

                    break;

                case R.id.search_btn:
                    // The search bar only filters rows once setAdapter has attached its watcher to
                    // SEARCH_FIELD.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        ((InputMethodManager) FundTransferActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the field fires the watcher that setAdapter attaches, if that has
                    // run, which passes an empty string to adapterSocial.filter.
                    SEARCH_FIELD.setText("");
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
     * Set Date
     */
    public final void setDateOne() {
        // The picker opens on YYYY1/MM1/DD1, which is today's date or the last date chosen in this
        // picker.
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Builds a month/day/year string with the month moved from zero-based to
                    // one-based. For example, monthOfYear 2 and dayOfMonth 5 give "3/5/" followed
                    // by the year. The string is parsed by the Date(String) constructor and then
                    // reformatted with DD_MM_YYYY. Setting the text triggers MyTextWatcher, which
                    // validates the field again.
                    Date fromDate = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(fromDate.getTime())));
                    inputDate1.setSelection(inputDate1.getText().length());
                    // Stores the chosen date so the next time this picker opens, it starts on the
                    // same day.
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

    /**
     * Does the same as setDateOne, but for the end date field inputDate2 and the DD2/MM2/YYYY2
     * fields.
     */
    public final void setDateTwo() {
        try {
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    Date fromDate = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(fromDate.getTime())));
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
     * Returns false, turns the text red and moves focus to the field when the trimmed text is
     * empty or when CommonsObjects.validationUtils rejects it. Otherwise it turns the text black
     * and returns true. Callers depend on both the colour change and the focus change.
     */
    public final boolean validateDateOne() {
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else if(!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else{
            inputDate1.setTextColor(Color.BLACK);
        }
        return true;
    }

    public final boolean validateDateTwo() {
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else if(!CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else{
            inputDate2.setTextColor(Color.BLACK);
        }
        return true;
    }
    /**
     * The soft input mode switches to always visible only if the view accepts focus. That mode
     * stays in place until the search icon sets it back to hidden.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            FundTransferActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
        /**
         * Validates the field it was built for after every edit, so the field's colour follows its
         * current content. It does nothing before or during the change.
         */
        public class MyTextWatcher implements TextWatcher {

        public View view;

        /**
         * The constructor is private, so it is only built inside this activity, in onCreate, once
         * for each date field.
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
                // The view id picks the validator. Any other view is ignored.
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateDateOne();
                        break;

                    case R.id.inputDate2:
                        validateDateTwo();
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
    }

    /**
     * Sends nothing and shows a warning when the network check fails. Otherwise it optionally
     * shows the progress dialog, builds the form parameters and sends them to
     * FUND_TRANSFER_STATEMENT_URL. The date strings are sent exactly as the fields show them.
     */
    public final void loadHistory(final String offset, final String rows, final String date1, final String date2, final boolean showDialog) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                if(showDialog) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }

                Map<String, String> params = new HashMap<String, String>();
                // The API token comes from the stored session. Every request carries it together
                // with the paging values, the two dates and a JSON format flag.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                FundTransferRequest.getInstance(FundTransferActivity.this).serverRequest(requestListener, AppConfig.FUND_TRANSFER_STATEMENT_URL, params);

            } else {
                // In this branch no request is made and the progress dialog was never shown, so
                // the only cleanup needed is stopping the refresh spinner.
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog pdialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pdialog.setTitleText(getString(R.string.oops));
                pdialog.setContentText(getString(R.string.network_conn));
                pdialog.show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The dialog and spinner are cleared first, so they close whatever the status is. If status is
     * null, equals throws, and the catch below records the exception after the cleanup has already
     * happened.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            // Hide Loader
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);

            /**
             * check status whether it is success or failure
             */
            if (status.equals("FUND")) {
                // Only the "FUND" status builds the list. "ELSE" and "ERROR" show the server's
                // message, and any other status shows the generic R.string.server text.
                setAdapter();
            } else if (status.equals("ELSE")) {

                // This local SweetAlertDialog is also named pDialog and hides the ProgressDialog
                // field within this branch.
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

            } else if (status.equals("ERROR")) {

                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();

            } else {

                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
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

    @Override
    public void onHistory(HistoryBean historyBean) {

    }

    /**
     * The isShowing guard stops a second show call when a request starts while the dialog is
     * already open.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Runs after each "FUND" status. It creates a new adapter, puts it in the RecyclerView and
     * connects the search field to it.
     */
    public void setAdapter() {
        try {
            // Sets the shared AppConfig.SHOW_DIALOG flag, which every loadHistory call in this
            // class passes as showDialog.
            AppConfig.SHOW_DIALOG = true;

            RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.activity_listview);

            // The adapter gets the trimmed date texts as they are when the response arrives, not
            // as they were when the request was sent.
            adapterSocial = new FundTransferAdapter(FundTransferActivity.this, Constant.FUND_TRANSFER, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CONTEXT);
            recyclerView.setLayoutManager(layoutManager);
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

            SEARCH_FIELD = (EditText)findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is lowercased with the default locale before filtering.
                    // adapterSocial is read on every edit, so the filter always goes to the newest
                    // adapter.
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
}
