/*
 * Shows outstanding amounts for a chosen date range, with totals above a list that has sticky
 * headers. On create both date labels get today's date and a first request is sent at once. The
 * two date pickers only change the label text; the View button and pull-to-refresh both send the
 * labels' current text to loadOutStanding. That method sends the request with this activity as the
 * RequestListener, and onStatus gets the result. On status "OUT", setAdapter reads the totals and
 * rows from Constant.OUTSTAND and Constant.DATA. Exceptions are logged to Crashlytics and not
 * thrown again, so the screen stays open.
 */
package com.rendalor.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.rendalor.R;
import com.rendalor.adapter.OutAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.OutListRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * This is a simple Activity class used for showing OutstandingAmount data.
 */
public class OutActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    // Log cat tag
    public static final String TAG = OutActivity.class.getSimpleName();

    /**
     * Holds this activity. It is used as the context for dialogs and for the OutListRequest
     * singleton.
     */
    public Context CONTEXT;
    public Toolbar toolbar;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Calendar calendar;

    public OutAdapter adapterSocial;
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;


    /**
     * The dt1 and dt2 labels hold the range to load: every call to loadOutStanding reads its dates
     * from their trimmed text.
     */
    public TextView dt1, dt2, totalamtgiven, totalamtreceived, totalamtoutstanding;

    /**
     * These fields set the date each picker opens on. Months are zero-based, as in Calendar.MONTH
     * and DatePicker, and onCreate replaces the starting values with today.
     */
    public int DD1 = 1,
            MM1 = 1,
            YYYY1 = 2020,
            DD2 = 1,
            MM2 = 1,
            YYYY2 = 2020;

    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;

    /**
     * Set only when a request is actually sent, so these hold the range of the last request, which
     * the adapter receives, and not whatever the labels show now.
     */
    public String DATE_ONE = "", DATE_TWO = "";

    /**
     * Set to this activity in onCreate and passed to OutListRequest, so results come back through
     * onStatus.
     */
    public RequestListener requestListener;


    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // used from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_out);
        CONTEXT = this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());

        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_OUTSTANDINGS);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Both ends of the range start at today, so each picker first opens on the current date.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);


        dt1 = findViewById(R.id.dt1);
        dt2 = findViewById(R.id.dt2);

        // The labels use the AppConfig.DD_MM_YYYY pattern, and this same text is what goes to the
        // server as DATE1 and DATE2.
        dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));

        // The totals panel stays hidden until a successful response arrives.
        findViewById(R.id.total).setVisibility(View.GONE);

        totalamtgiven = findViewById(R.id.totalamtgiven);
        totalamtreceived = findViewById(R.id.totalamtreceived);
        totalamtoutstanding = findViewById(R.id.totalamtoutstanding);


        findViewById(R.id.date1).setOnClickListener(this);
        findViewById(R.id.date2).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);

        // The first load runs immediately, with today as both the start and end date.
        loadOutStanding(dt1.getText().toString().trim(), dt2.getText().toString().trim());


        try {
            // Pull-to-refresh reloads whatever the labels show now, even if View was never pressed
            // after a date was changed.
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadOutStanding(dt1.getText().toString().trim(), dt2.getText().toString().trim());
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    @Override
    public void onClick(View v) {
        try {
            // Only the two date views and the View button are handled; other ids fall through and
            // do nothing.
            switch (v.getId()) {
                case R.id.date1:
                    setDateOne();
                    break;
                case R.id.date2:
                    setDateTwo();
                    break;
                case R.id.btn_view:
                    loadOutStanding(dt1.getText().toString().trim(), dt2.getText().toString().trim());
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
            // The picker opens on the last chosen start date, because YYYY1, MM1 and DD1 are
            // updated each time a date is set.
            fromDatePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, so one is added before the
                            // month/day/year string is parsed. For example, monthOfYear 0 with
                            // dayOfMonth 7 gives "1/7/" followed by the year.
                            Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                            YYYY1 = year;
                            // The month is stored zero-based so it can be passed straight back to
                            // the next picker.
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
     * Works like setDateOne, but for the end date: it updates dt2 and the YYYY2, MM2 and DD2
     * fields.
     */
    public final void setDateTwo() {
        try {
            toDatePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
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
     * Does nothing if the network check fails, apart from showing a warning. Otherwise it shows
     * the spinner, hides the old totals, records the range, and sends the API token, both dates
     * and the JSON format to OUTSTANDINGS_URL. The answer comes back in onStatus.
     */
    public final void loadOutStanding(final String date1, final String date2) {

        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                // Hidden again so totals from the previous range are not shown while the new range
                // loads.
                findViewById(R.id.total).setVisibility(View.GONE);
                DATE_ONE = date1;
                DATE_TWO = date2;

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                OutListRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.OUTSTANDINGS_URL, params);

            } else {
                // A swipe gesture turns the spinner on by itself, so it has to be turned off here
                // when no request is sent.
                swipeRefreshLayout.setRefreshing(false);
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
            // The spinner stops for every status, whether the request succeeded or failed.
            swipeRefreshLayout.setRefreshing(false);
            // Only "OUT" fills the screen. "ERROR" and any other status both show the server
            // message in a warning dialog. A null status throws here, and the catch below handles
            // it.
            if (status.equals("OUT")) {
                setAdapter();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter chain on each successful load, which replaces the list shown before.
     */
    public void setAdapter() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);

            // Shows the totals panel and fills it from Constant.OUTSTAND, which onStatus's "OUT"
            // case relies on being available.
            findViewById(R.id.total).setVisibility(View.VISIBLE);
            totalamtgiven.setText(Constant.OUTSTAND.getTotalamtgiven());
            totalamtreceived.setText(Constant.OUTSTAND.getTotalamtreceived());
            totalamtoutstanding.setText(Constant.OUTSTAND.getTotalamtoutstanding());

            // Receives the range that was actually requested, from DATE_ONE and DATE_TWO, and not
            // the current label text.
            adapterSocial = new OutAdapter(OutActivity.this, Constant.DATA, DATE_ONE, DATE_TWO);

            // Rows do nothing when tapped.
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                }
            });

            // OutAdapter is wrapped in the alpha fade-in adapter, which is in turn wrapped by the
            // sticky-header decorator. The list wrapper tells the decorator which list view to
            // animate.
            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(adapterSocial);
            StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator = new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Both animators wait 500 milliseconds before the first row animates.
            ANIMATION_ADAPTER.getViewAnimator().setInitialDelayMillis(500);
            stickyListHeadersAdapterDecorator.getViewAnimator().setInitialDelayMillis(500);
            stickyList.setAdapter(stickyListHeadersAdapterDecorator);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
