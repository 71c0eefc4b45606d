/*
 * Shows a date-range statement of funds received in a RecyclerView. Two text fields hold the from
 * and to dates, which onCreate sets to today. The user can type them or pick them through
 * DatePickerDialogs, and each field is revalidated on every edit. loadHistory sends the API token,
 * paging values and both dates through FundReceivedRequest, with this activity as the
 * RequestListener. onStatus turns the reply status into a new adapter, an empty list or a warning.
 * The first load runs from onCreate. Later loads come from the search icon or a swipe refresh,
 * each only after both dates validate. A hideable search bar filters the adapter's rows as the
 * user types.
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
import com.rendalor.adapter.FundReceivedAdapter;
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

public class FundReceivedActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {

    public static final String TAG = FundReceivedActivity.class.getSimpleName();

    static {
        // A process-wide AppCompat setting that lets vector drawables be loaded from resources; it
        // is set once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context CONTEXT;

    // views
    public Toolbar toolbar;
    /**
     * Shown and hidden by the search buttons; its window token is also used to close the keyboard.
     */
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;

    // return data instance
    public RequestListener requestListener;
    /**
     * Points at this activity and is handed to each new FundReceivedAdapter.
     */
    public HistoryListener historyListener;

    // session manager instance: to get user details
    public SessionManager session;

    // progress dialog
    public ProgressDialog pDialog;

    /**
     * Replaced on each FUND reply by setAdapter. The search watcher reads this field on every
     * edit, so it always filters the most recently built adapter.
     */
    public FundReceivedAdapter adapterSocial;
    public SwipeRefreshLayout swipeRefreshLayout;

    public EditText inputDate1;
    public EditText inputDate2;

    // date picker
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;

    public Calendar calendar;
    /**
     * These hold the last picked date parts for each field and seed the next picker. The month is
     * zero-based as in Calendar and DatePicker, so March is 2. The 2018 defaults are replaced in
     * onCreate by today's date.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2018;
    public int DD2 = 1, MM2 = 1, YYYY2 = 2018;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; requestFocus switches it to always visible when a date field
        // fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);
        CONTEXT = FundReceivedActivity.this;

        requestListener = this;
        historyListener = this;
        session = new SessionManager(getApplicationContext());

        Context context = getApplicationContext();

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_ACCOUNT_FILLS);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        // get views
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        inputDate1 = (EditText) findViewById(R.id.inputDate1);
        inputDate2 = (EditText) findViewById(R.id.inputDate2);

        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DATE);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DATE);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        // Both fields start at today, formatted with the AppConfig.DD_MM_YYYY pattern that the
        // pickers also use. The first request therefore asks for a range from today to today.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));

        // Puts the cursor at the end of the prefilled text.
        inputDate1.setSelection(inputDate1.getText().length());
        inputDate2.setSelection(inputDate2.getText().length());

        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // The first load runs immediately, without validating the dates. The shared
        // AppConfig.SHOW_DIALOG flag decides whether the progress dialog appears.
        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);

        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reloads only when both dates validate. Otherwise the spinner must be stopped
                    // here, because onStatus, which normally stops it, will not be called.
                    if (validateDateOne() && validateDateTwo()) {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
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
                case R.id.search_btn:
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                // Closing the bar hides the keyboard, and any failure doing so is ignored.
                // Clearing the text fires the watcher that setAdapter attached, if there is one,
                // so the adapter is filtered with an empty string.
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    SEARCH_FIELD.setText("");
                    break;
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                // Reloads from AppConfig.OFFSET_NO when both dates are valid; the keyboard is
                // closed either way.
                case R.id.icon_search:
                    try {
                        if (validateDateOne() && validateDateTwo()) {
                            loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), AppConfig.SHOW_DIALOG);
                        }
                        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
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
     * Revalidates the field it was built for after every edit, so the text turns red or black as
     * the user types; the boolean result is not used. A failed check also calls requestFocus,
     * which can bring up the keyboard.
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

    // date 1
    public final void setDateOne() {
        // Opens a picker seeded with YYYY1, MM1 and DD1. The chosen date is written to the from
        // field and stored back into those fields, so the picker reopens on the last choice.
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                    // DatePicker months are zero-based, so one is added before building the
                    // month/day/year string for the Date(String) constructor. For example, month 2
                    // and day 5 of year Y give "3/5/Y".
                    Date simpleDate = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(simpleDate));
                    inputDate1.setSelection(inputDate1.getText().length());

                    // save to memory
                    YYYY1 = year;
                    MM1 = month;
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

    //Date 2
    public final void setDateTwo() {
        // Works like setDateOne but for the to-date field, storing its picks in YYYY2, MM2 and
        // DD2.
        try {
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    Date simpleDate = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(simpleDate));
                    inputDate2.setSelection(inputDate2.getText().length());

                    // save to memory
                    YYYY2 = year;
                    MM2 = month;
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
     * Returns false, turns the text red and moves focus there when the field is empty or
     * CommonsObjects.validationUtils.validate rejects the text. Valid text turns black. The two
     * dates are not compared, so a from date later than the to date still passes.
     */
    public final boolean validateDateOne() {
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else {
            if (CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
                inputDate1.setTextColor(Color.BLACK);
            } else {
                inputDate1.setTextColor(Color.RED);
                requestFocus(inputDate1);
                return false;
            }
        }


        return true;
    }

    /**
     * Applies the same checks as validateDateOne to the to-date field.
     */
    public final boolean validateDateTwo() {
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else {
            if (CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
                inputDate2.setTextColor(Color.BLACK);
            } else {
                inputDate2.setTextColor(Color.RED);
                requestFocus(inputDate2);
                return false;
            }
        }


        return true;
    }

    /**
     * Forces the keyboard visible only when the view actually takes focus.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }




    /**
     * Builds the request parameters and sends them through FundReceivedRequest with
     * requestListener, so the reply arrives in onStatus. dialogStatus only controls the progress
     * dialog; the request is sent either way. Without network nothing is sent. The refresh spinner
     * is stopped here and a warning is shown, since onStatus will not run.
     */
    public final void loadHistory(String offset, String rows, String date1, String date2, boolean dialogStatus) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                if (dialogStatus) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                FundReceivedRequest.getInstance(this).serverRequest(requestListener, AppConfig.FUND_RECEIVED_STATEMENT_URL, params);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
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


    /**
     * Always stops the progress dialog and the refresh spinner first. FUND builds a fresh adapter,
     * and ELSE removes the adapter so the list shows nothing. ERROR shows the passed message in a
     * warning. Any other status shows the generic server string instead of the message.
     */
    @Override
    public void onStatus(String status, String message) {


        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);

            if (status.equals("FUND")) {
                setAdapter();
            } else if (status.equals("ELSE")) {
                // nothing to show
                ((RecyclerView) findViewById(R.id.activity_listview)).setAdapter(null);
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

    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Builds a new FundReceivedAdapter from the current date texts, the Constant.FUND_RECEIVED
     * type and historyListener; no rows are passed to it from this class. It also sets the shared
     * AppConfig.SHOW_DIALOG to true, so later loads that pass that flag show the progress dialog.
     */
    public void setAdapter() {
        try {
            AppConfig.SHOW_DIALOG = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            adapterSocial = new FundReceivedAdapter(this, Constant.FUND_RECEIVED, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterSocial);
            // The touch callbacks are empty, so tapping or long-pressing a row does nothing in
            // this class.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {


                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // get views
            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);

            // Each change lowercases the search text with the default locale and passes it to
            // adapterSocial.filter.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // When user changed the Text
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
