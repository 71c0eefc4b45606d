/*
 * Shows a list of DMR history records fetched from a server, filtered by a date range, a number, a
 * status and free search text. onCreate wires the views and at once requests records for today's
 * date in both date fields. Later requests come from the search icon, swipe-to-refresh and the
 * adapter's onHistory callback, and all of them go through loadDMRHistory, which builds the
 * parameter map and hands it to DMRHistoryListRequest. Replies come back through onStatus, which
 * clears the busy indicators and, on success, rebuilds the list in setAdapter. The two date
 * fields, the picker day/month/year fields and select_status are state shared by every request
 * path.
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
import com.rendalor.adapter.DMRHistoryAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.HistoryBean;
import com.rendalor.requestmanager.DMRHistoryListRequest;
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
 * Acts as its own click handler, as the RequestListener that receives server replies in onStatus,
 * and as the HistoryListener the adapter calls to trigger a reload.
 */
public class DMRHistoryActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {

    public static final String TAG = DMRHistoryActivity.class.getSimpleName();
    /**
     * Blocking progress dialog, shown by showDialog before a request and dismissed by hideDialog
     * when onStatus runs.
     */
    public ProgressDialog pDialog;
    public Context CONTEXT;

    /**
     * inputDate1 and inputDate2 bound the queried range; inputnumber is sent as the MN parameter
     * only by the search icon.
     */
    public EditText inputDate1, inputDate2, inputnumber;

    public SessionManager session;

    public SwipeRefreshLayout swipeRefreshLayout;
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;
    /**
     * Points at this activity, so the request manager reports back to onStatus.
     */
    public RequestListener requestListener;

    public DMRHistoryAdapter adapterSocial;

    public Spinner status;

    /**
     * Spinner text last chosen; "ALL" is translated to an empty STATUS parameter in
     * loadDMRHistory.
     */
    public String select_status ="ALL";

    public Toolbar toolbar;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;

    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;

    /**
     * Last picked date for each field, used to open each picker on that date. Months are
     * zero-based, as Calendar and DatePicker use them; onCreate replaces these defaults with
     * today's date.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2018,
            DD2 = 1, MM2 = 1, YYYY2 = 2018;

    /**
     * Handed to DMRHistoryAdapter so rows can call back into onHistory.
     */
    public HistoryListener historyListener;
    public Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts with the keyboard hidden; requestFocus may later switch it to always visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_history);

        CONTEXT = this;

        requestListener = this;
        // requestListener and historyListener are set before any request is sent, since both are
        // passed on by loadDMRHistory and setAdapter.
        historyListener = this;

        session = new SessionManager(getApplicationContext());

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);

        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.dmr_history));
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

        SEARCH_BAR = findViewById(R.id.search_bar);
        SEARCH_FIELD = findViewById(R.id.search_field);

        // Not cancelable, so the user cannot dismiss it while a request is pending; only
        // hideDialog closes it.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        inputDate1 = findViewById(R.id.inputDate1);
        inputDate2 = findViewById(R.id.inputDate2);

        inputnumber = findViewById(R.id.inputnumber);

        status = findViewById(R.id.status);


        // Keeps select_status in step with the spinner; it is read only when the search icon is
        // pressed or the adapter is rebuilt.
        status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                try {
                    select_status = status.getSelectedItem().toString();
                }catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Seeds both pickers with today's date so the first picker opens on the same day shown in
        // the text fields.
        calendar = Calendar.getInstance();

        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        // Both fields start as today's date in AppConfig.DD_MM_YYYY, so the first load covers a
        // single-day range.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));

        // Each watcher revalidates its own field after every edit, turning the text red or black.
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));


        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

         // SHOW_DIALOG is a shared static flag in AppConfig; setting it true makes this first load
         // show the progress dialog.
         AppConfig.SHOW_DIALOG=true;
        // Initial load sends an empty number and an empty status string; since "" is not "ALL" it
        // passes through unchanged as an empty STATUS.
        loadDMRHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO,
                inputDate1.getText().toString().trim(),
                inputDate2.getText().toString().trim(),
                "",
                "",
                AppConfig.SHOW_DIALOG);

        try {

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // If either date fails validation no request is made, so onStatus will never
                    // run and the spinner must be stopped here.
                    if (validateDateOne() && validateDateTwo())
                        loadDMRHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);
                    else
                        swipeRefreshLayout.setRefreshing(false);

                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {

        try {

            // Dispatches the date icons, the search icon and the show/hide controls of the search
            // bar by view id.
            switch (view.getId()) {

                case R.id.date_icon1:
                    setDateOne();
                    break;

                case R.id.date_icon2:
                    setDateTwo();
                    break;

                case R.id.icon_search:
                    try {
                        // Unlike refresh and onHistory, this search sends the typed number and the
                        // spinner status. The keyboard is hidden whether or not the dates are
                        // valid.
                        if (validateDateOne() && validateDateTwo())
                            loadDMRHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), inputnumber.getText().toString().trim(), select_status, AppConfig.SHOW_DIALOG);


                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);

                    }catch (Exception e){
                    }finally {
                        try {
                            // Runs after the search attempt to reset the soft input mode, which
                            // requestFocus may have set to always visible on a failed validation.
                            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                    }

                    break;

                case R.id.search_btn:
                    // Only reveals the bar; filtering happens through the watcher that setAdapter
                    // attaches to SEARCH_FIELD.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);

                    try {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    }catch (Exception e){}

                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires that watcher, if one is attached, with an empty
                    // filter string.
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
     * Opens a date picker for the start date, seeded with YYYY1/MM1/DD1, and writes the choice
     * back into inputDate1 and those fields.
     */
    public final void setDateOne() {

        try {

            fromDatePickerDialog = new DatePickerDialog(DMRHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    // DatePicker months are zero-based, so one is added to build a month/day/year
                    // string for Date; picking month index 2 and day 5 yields "3/5/" followed by
                    // the year.
                    Date date = new Date("" + (month + 1) + "/" + day + "/" + year);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));

                    // Places the cursor after the new text; the setText call has already triggered
                    // revalidation through MyTextWatcher.
                    inputDate1.setSelection(inputDate1.getText().length());

                    // Stored so reopening the picker starts on the date just chosen.
                    YYYY1 = year;
                    MM1 = month;
                    DD1 = day;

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
     * Same flow as setDateOne for the end date, using inputDate2 and the YYYY2/MM2/DD2 fields.
     */
    public final void setDateTwo() {

        try {

            toDatePickerDialog = new DatePickerDialog(DMRHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    // Month index plus one, as in setDateOne, so that Date reads it as a calendar
                    // month.
                    Date date = new Date("" + (month + 1) + "/" + day + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));

                    inputDate2.setSelection(inputDate2.getText().length());

                    YYYY2 = year;
                    MM2 = month;
                    DD2 = day;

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
     * Text watcher bound to one view, choosing which date validator to run from that view's id;
     * views other than the two date fields are ignored.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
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

    /**
     * Returns false and marks the field red, focusing it, when the trimmed start date is empty or
     * rejected by validationUtils.validate; otherwise restores black text and returns true.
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
            return true;
        }

    }

    /**
     * Same checks as validateDateOne, applied to the end date field.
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
            return true;
        }

    }


    /**
     * Shows the keyboard only if the view actually took focus, so an invalid field is ready for
     * typing.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onHistory(HistoryBean shubhpaymentBean) {
        loadDMRHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);
    }

    /**
     * Sends one history request when checkNow reports a connection; otherwise stops the refresh
     * spinner and shows a warning. Any exception is logged to Crashlytics and the request is
     * dropped.
     */
    public final void loadDMRHistory(final String offset, final String rows, final String date1, final String date2, final String mn, final String status, boolean show_dialog) {

        try {

            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {


                // The dialog is shown only when show_dialog is true; it is dismissed in onStatus.
                if (show_dialog) { pDialog.setMessage(AppConfig.PLEASEWAIT); showDialog();
                }

                String statusupdate;
                // "ALL" means no status filter, so it is sent as an empty string; any other
                // spinner text is sent as is.
                if(status.equals("ALL")){
                    statusupdate = "";
                }else {
                    statusupdate = status;
                }

                Map<String, String> params = new HashMap<>();
                // The session's API token goes with every request alongside the paging, date,
                // number, status and format parameters.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.MN, mn);
                params.put(AppConfig.STATUS, statusupdate);

                params.put(AppConfig.FORMAT, AppConfig.JSON);

                DMRHistoryListRequest.getInstance(this).serverRequest(requestListener, AppConfig.DMRHISTORY_URL, params);

            } else {

                // Stop animation
                swipeRefreshLayout.setRefreshing(false);

                // This local SweetAlertDialog shadows the progress-dialog field, which is left
                // unchanged.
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

    @Override
    public void onStatus(String key, String message) {

        try {

            hideDialog();

            // Stop animation
            swipeRefreshLayout.setRefreshing(false);

            // "HISTORY" rebuilds the list, "ELSE" does nothing more, "ERROR" shows the server's
            // message, and any other key shows the generic server text.
            if (key.equals("HISTORY")) {
                setAdapter();
            } else if (key.equals("ELSE")) {

            } else if (key.equals("ERROR")) {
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

    /**
     * Guards against showing the same dialog twice when requests overlap.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, as onStatus does on every reply.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds a fresh adapter from Constant.DMRHISTORY and the current filters, then layers it into
     * an alpha-in animation adapter and a sticky-header decorator before attaching it to the list.
     */
    public void setAdapter() {

        try {

            final StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);

            // Restores the shared flag so the next request shows the progress dialog again.
            AppConfig.SHOW_DIALOG=true;
            // The current dates, number and status are passed along with historyListener, which
            // lets the adapter call onHistory.
            adapterSocial = new DMRHistoryAdapter(DMRHistoryActivity.this, Constant.DMRHISTORY, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), inputnumber.getText().toString().trim(), select_status);

            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });

            // For Search
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) { adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault())); }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(adapterSocial);

            // Decorate it with sticky headers.
            final StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator =
                    new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            // The decorator needs the list wrapper to run its appearance animations inside the
            // sticky-header list.
            stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));

            // Delay the first item animations
            ANIMATION_ADAPTER.getViewAnimator().setInitialDelayMillis(500);
            // Both layers delay their first item animations by 500 ms.
            stickyListHeadersAdapterDecorator.getViewAnimator().setInitialDelayMillis(500);

            // Set combined adapter to the list.
            stickyList.setAdapter(stickyListHeadersAdapterDecorator);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


}
