/*
 * Shows the signed-in user's history as a sticky-header list, fetched from the server for a start
 * and end date and optionally a status picked from a spinner. Each fetch goes through loadHistory,
 * which checks the network, builds the request parameters and hands them to HistoryListRequest
 * with this activity as the RequestListener. The answer comes back in onStatus, which dismisses
 * the progress dialog and, on success, rebuilds the list through setAdapter from Constant.HISTORY.
 * Date fields are revalidated on every edit, and the number and search fields filter the current
 * adapter as the user types.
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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.rendalor.R;
import com.rendalor.adapter.HistoryAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.HistoryBean;
import com.rendalor.requestmanager.HistoryListRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click handler, its own network callback (onStatus) and its own history callback
 * (onHistory), so the listener fields below all point back to this instance.
 */
public class HistoryActivity extends AppCompatActivity implements
        View.OnClickListener, RequestListener, HistoryListener {


    public static final String TAG = HistoryActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate and used as the owner of the progress dialog.
     */
    public Context CONTEXT;

    public Toolbar toolbar;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed to HistoryListRequest so that server replies reach onStatus.
     */
    public RequestListener requestListener;
    /**
     * Handed to each new HistoryAdapter so that it can call onHistory, which reloads the list.
     */
    public HistoryListener historyListener;

    public EditText SEARCH_FIELD, inputDate1, inputDate2, inputnumber;
    public LinearLayout SEARCH_BAR;

    public ProgressDialog pDialog;
    public HistoryAdapter adapterSocial;
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;

    public Spinner status;
    /**
     * Last text picked in the status spinner, starting as "ALL"; loadHistory sends "ALL" as an
     * empty status.
     */
    public String select_status = "ALL";

    /**
     * Start date parts, with the month zero-based as in Calendar.MONTH and DatePickerDialog;
     * onCreate overwrites these defaults with today's date.
     */
    public int DD1 = 1;
    public int MM1 = 1;
    public int YYYY1 = 2018;
    /**
     * End date parts, kept the same way as the start date parts.
     */
    public int DD2 = 1;
    public int MM2 = 1;
    public int YYYY2 = 2018;

    public Calendar calendar;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout holds
        // several EditText fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);

        CONTEXT = HistoryActivity.this;
        requestListener = this;
        historyListener = this;
        session = new SessionManager(getApplicationContext());

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_RECHARGE_HISTORY);
        setSupportActionBar(toolbar);
        // Back arrow in the toolbar that behaves like the system back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryActivity.this.onBackPressed();
            }
        });

        // SEARCH BAR OPENER
        findViewById(R.id.search_btn).setOnClickListener(this);

        // SEARCH BAR CLOSER
        findViewById(R.id.search_x).setOnClickListener(this);

        // SEARCH BAR LAYOUT
        SEARCH_BAR = findViewById(R.id.search_bar);

        // INIT FOR SEARCH WORDS FINDER
        SEARCH_FIELD =  findViewById(R.id.search_field);

        // Not cancelable, so the user can't dismiss it while a request runs; onStatus hides it
        // when the reply arrives.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        inputDate1 = findViewById(R.id.inputDate1);
        inputDate2 = findViewById(R.id.inputDate2);
        inputnumber = findViewById(R.id.inputnumber);

        status = findViewById(R.id.status);
        status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // getSelectedItem can return null when nothing is selected, and toString would
                    // then throw; the catch logs that to Crashlytics and leaves select_status
                    // unchanged.
                    select_status = status.getSelectedItem().toString();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts both date pickers on today, so the first dialog opens on the current day rather
        // than the field defaults.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        // Both date fields show today's date in the AppConfig.DD_MM_YYYY format. The text is set
        // before the watchers are attached, so these defaults are not validated or recoloured.
        SimpleDateFormat sdf = new SimpleDateFormat(AppConfig.DD_MM_YYYY);
        Date resultdate = new Date(System.currentTimeMillis());
        inputDate1.setText(sdf.format(resultdate));

        SimpleDateFormat sdfs = new SimpleDateFormat(AppConfig.DD_MM_YYYY);
        Date resultdates = new Date(System.currentTimeMillis());
        inputDate2.setText(sdfs.format(resultdates));

        // From here on, every change to a date field runs its validator, which turns the text red
        // and focuses the field when the date is empty or fails validation.
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // AppConfig.SHOW_DIALOG is shared static state; setting it true here makes this first load
        // and later reloads show the progress dialog.
        AppConfig.SHOW_DIALOG = true;
        // First load covers today to today, with no number and an empty status, whatever the
        // spinner shows.
        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);

        // SWIPE TO REFRESH AND GET NEW REQUEST FROM SERVER
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh with an invalid date stops the spinner at once, because no request
                    // is sent and onStatus would never clear it.
                    if (!validateDateOne()) {
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    if (!validateDateTwo()) {
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    // Refresh reloads the current date range but always sends an empty number and
                    // status, so the spinner choice is not applied here.
                    loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * checking the onclick events
     *
     * @param v is used for the view
     */
    public void onClick(View v) {
        // Any exception thrown by a case below is logged to Crashlytics instead of crashing the
        // activity.
        try {
            switch (v.getId()) {

                // Search validates both dates first, then loads with the chosen status and hides
                // the keyboard. Exceptions in this block are swallowed without logging.
                case R.id.icon_search:
                    try {
                        if (!validateDateOne()) {
                            return;
                        }
                        if (!validateDateTwo()) {
                            return;
                        }
                        // Only this path passes select_status; loadHistory turns "ALL" into an
                        // empty status.
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", select_status, AppConfig.SHOW_DIALOG);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;

                case R.id.search_btn:
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;

                // Closing the search bar clears SEARCH_FIELD. Once setAdapter has added its
                // watcher, that clear runs the adapter filter with an empty string.
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    SEARCH_FIELD.setText("");
                    break;

                case R.id.date_icon1:
                    setDateOne();
                    break;

                case R.id.date_icon2:
                    setDateTwo();
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * pick the start date
     */
    public final void setDateOne() {
        try {
            // Opens on the last picked start date, or today if none has been picked yet, because
            // YYYY1, MM1 and DD1 are updated on each pick.
            fromDatePickerDialog = new DatePickerDialog(HistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Builds a month/day/year string with the month made one-based and parses it
                    // through the Date(String) constructor. For example, year 2020, monthOfYear 2
                    // and day 5 give "3/5/2020", which is 5 March 2020.
                    String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    Date startDate = new Date(date);
                    // Setting the text fires MyTextWatcher, so the picked date is validated and
                    // recoloured straight away.
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(startDate));
                    // Puts the cursor after the new text.
                    inputDate1.setSelection(inputDate1.getText().length());
                    YYYY1 = year;
                    MM1 = monthOfYear;
                    DD1 = dayOfMonth;
                }
            }, YYYY1, MM1, DD1);
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * pick the end date
     */
    public final void setDateTwo() {
        try {
            // Same flow as setDateOne, applied to the end date field and YYYY2, MM2 and DD2.
            toDatePickerDialog = new DatePickerDialog(HistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    // Same month/day/year string and parse as for the start date, here for the end
                    // date.
                    Date endDate = new Date(date);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(endDate));
                    inputDate2.setSelection(inputDate2.getText().length());
                    YYYY2 = year;
                    MM2 = monthOfYear;
                    DD2 = dayOfMonth;
                }
            }, YYYY2, MM2, DD2);
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * start date validation
     */
    public final boolean validateDateOne() {
        // An empty or blank field fails before the shared validator is asked.
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else {
            // Non-empty text is checked by CommonsObjects.validationUtils; a pass resets the
            // colour to black so that an earlier red mark is cleared.
            if (!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
                inputDate1.setTextColor(Color.RED);
                requestFocus(inputDate1);
                return false;
            } else {
                inputDate1.setTextColor(Color.BLACK);
            }
        }
        return true;
    }

    /**
     * end date validation
     */
    public final boolean validateDateTwo() {
        // Same checks as validateDateOne, applied to the end date field.
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else {
            if (!CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
                inputDate2.setTextColor(Color.RED);
                requestFocus(inputDate2);
                return false;
            } else {
                inputDate2.setTextColor(Color.BLACK);
            }
        }
        return true;
    }

    /**
     * focus the view and show the keyboard
     *
     * @param view for the request focus
     */
    public final void requestFocus(View view) {
        // The keyboard mode is changed only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * reload the history list
     */
    public void onHistory(HistoryBean bean) {
        // Called through HistoryListener; reloads the current date range with an empty number and
        // status.
        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);
    }

    /**
     * request the history list from the server
     *
     * @param date1 start date
     * @param date2 end date
     */
    public final void loadHistory(String offset, String rows, String date1, String date2, String mn, String status, boolean show_dialog) {
        // Exceptions while building or sending the request are logged, and in that case the dialog
        // and refresh spinner are left as they are.
        try {
            // When the network check fails, no request is sent: the refresh spinner is stopped and
            // a warning dialog is shown.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                if (show_dialog) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                // This reassigns only the local parameter, so select_status still reads "ALL".
                if (status.equals("ALL"))
                    status = "";
                // The session's API token and the JSON format flag go with every request alongside
                // the caller's paging, date, number and status values.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.MN, mn);
                params.put(AppConfig.STATUS, status);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply comes back in onStatus through requestListener.
                HistoryListRequest.getInstance(HistoryActivity.this).serverRequest(requestListener, AppConfig.HISTORY_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog dialog_network = new SweetAlertDialog(HistoryActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog_network.setTitleText(getString(R.string.oops));
                dialog_network.setContentText(getString(R.string.network_conn));
                dialog_network.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * getting response from network
     *
     * @param response status of the response
     * @param msg message shown on error
     */
    public void onStatus(String response, String msg) {
        // Exceptions while handling the reply are logged instead of crashing the activity.
        try {
            // The progress dialog and the refresh spinner are cleared first, whatever the outcome.
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);

            // "HISTORY" rebuilds the list; "ELSE" does nothing more; "ERROR" shows msg in the
            // warning dialog; any other value shows the generic server message.
            if (response.equals("HISTORY")) {
                setAdapter();
            } else if (response.equals("ELSE")) {
            } else if (response.equals("ERROR")) {
                SweetAlertDialog dialog_network = new SweetAlertDialog(HistoryActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog_network.setTitleText(getString(R.string.oops));
                dialog_network.setContentText(msg);
                dialog_network.show();
            } else {
                SweetAlertDialog dialog_network = new SweetAlertDialog(HistoryActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog_network.setTitleText(getString(R.string.oops));
                dialog_network.setContentText(getString(R.string.server));
                dialog_network.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so that a second load during a running request doesn't show the dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so that a reply arriving without a shown dialog, as after a load with show_dialog
     * false, is harmless.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Set the adapter of the history list
     */
    public void setAdapter() {
        try {
            // Sets the shared AppConfig.SHOW_DIALOG flag to true again, so later loads keep
            // showing the progress dialog.
            AppConfig.SHOW_DIALOG = true;
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            AppConfig.SHOW_DIALOG = true;
            // A new adapter is built on each successful reply from Constant.HISTORY, together with
            // the date, number and status values as they stand at this moment.
            adapterSocial = new HistoryAdapter(HistoryActivity.this, Constant.HISTORY, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), inputnumber.getText().toString().trim(), select_status);
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            // Each keystroke in the number field lowercases the text with the default locale and
            // filters the list.
            inputnumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = inputnumber.getText().toString().toLowerCase(Locale.getDefault());
                    // Reads the adapterSocial field when the text changes, so the filter always
                    // goes to the latest adapter.
                    adapterSocial.filter(text);
                }
            });
            // Search field text filters the same adapter in the same way as the number field.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault());
                    adapterSocial.filter(text);
                }
            });
            // The adapter is wrapped twice: rows fade in through AlphaInAnimationAdapter, and the
            // result is wrapped again so that sticky headers keep working.
            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(adapterSocial);
            StickyListHeadersAdapterDecorator adapterDecorator = new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            // The decorator is given the list wrapper before the adapter is set, so that its
            // animations can find the sticky list.
            adapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Both layers wait 500 ms before the first rows animate in.
            ANIMATION_ADAPTER.getViewAnimator().setInitialDelayMillis(500);
            adapterDecorator.getViewAnimator().setInitialDelayMillis(500);
            // Replaces any earlier adapter on the list, so the screen shows only the latest reply.
            stickyList.setAdapter(adapterDecorator);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * validates the date field it watches
     */
    public class MyTextWatcher implements TextWatcher {

        /**
         * The field whose id picks which validator runs.
         */
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after every edit, including text set by the date pickers, so the colour always
         * matches the current text; ids other than the two date fields are ignored.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateDateOne();
                        break;
                    case R.id.inputDate2:
                        validateDateTwo();
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(HistoryActivity.TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
