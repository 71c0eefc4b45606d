/*
 * Shows downline outstanding totals and rows for a from/to date range. onCreate sets both ends of
 * the range to today and writes them into the dt1 and dt2 labels. It then calls
 * loaddownlineOutStanding, which sends the session API token, both label dates and the format to
 * OutListRequest, with this activity as the listener. The two date pickers only change the labels
 * and the stored day/month/year fields. A reload happens only from the View button, a swipe
 * refresh or the first load. On an "OUT" status, onStatus calls setAdapter, which reads totals and
 * rows from the static Constant.OUTSTAND and Constant.DATA.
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
import com.rendalor.adapter.DownlineOutAdapter;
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

public class DownlineOutActivity extends AppCompatActivity implements View.OnClickListener, RequestListener{
    public static final String TAG =  DownlineOutActivity.class.getSimpleName();
    public SwipeRefreshLayout swipeRefreshLayout;
    public Context CONTEXT;
    public Toolbar toolbar;
    public SessionManager session;
    public RequestListener requestListener;
    public TextView totalamtgiven,totalamtreceived, totalamtoutstanding;
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;
    public DownlineOutAdapter adapterSocial;
    public TextView dt1, dt2;
    public Calendar calendar;
    /**
     * Day, month and year of the from-date. The month is zero-based, as Calendar.MONTH and
     * DatePickerDialog use it. These start values are replaced with today in onCreate.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2020;
    public int DD2 = 1, MM2 = 1, YYYY2 = 2020;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    /**
     * Range of the last request actually sent, passed to the list adapter. Picking a date without
     * pressing View leaves these unchanged.
     */
    public String DATE_ONE = "", DATE_TWO = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_downlineout);
        // CONTEXT and requestListener both hold this activity, so the anonymous listeners and the
        // request manager can refer to it.
        CONTEXT=this;
        requestListener=this;
        session = new SessionManager(getApplicationContext());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_DOWNLINEOUTSTANDINGS);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //Get a Calendar instance
        calendar = Calendar.getInstance();
        //Get current date
        DD1=calendar.get(Calendar.DAY_OF_MONTH);
        MM1=calendar.get(Calendar.MONTH);
        YYYY1=calendar.get(Calendar.YEAR);
        DD2=calendar.get(Calendar.DAY_OF_MONTH);
        MM2=calendar.get(Calendar.MONTH);
        YYYY2=calendar.get(Calendar.YEAR);
        dt1 = (TextView) findViewById(R.id.dt1);
        dt2 = (TextView) findViewById(R.id.dt2);
        // The request later sends this label text, so the server receives dates in the
        // AppConfig.DD_MM_YYYY pattern.
        dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        // The totals block stays hidden until a successful response calls setAdapter.
        findViewById(R.id.total).setVisibility(View.GONE);
        totalamtgiven= (TextView) findViewById(R.id.totalamtgiven);
        totalamtreceived= (TextView) findViewById(R.id.totalamtreceived);
        totalamtoutstanding= (TextView) findViewById(R.id.totalamtoutstanding);

        findViewById(R.id.date1).setOnClickListener(this);
        findViewById(R.id.date2).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);
        // Loads today's range as soon as the screen opens.
        loaddownlineOutStanding(dt1.getText().toString().trim(),dt2.getText().toString().trim());
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reads the dates back from the labels, so a refresh uses whatever range is
                    // currently shown.
                    loaddownlineOutStanding(dt1.getText().toString().trim(),dt2.getText().toString().trim());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    static {
        // Runs once when the class loads, before any instance exists. It lets AppCompat inflate
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    public void onClick(View v) {
        try{
            // Only the two date rows and the View button are handled; clicks from other ids fall
            // through the switch.
            switch (v.getId()) {
                case R.id.date1:
                    setDateOne();
                    break;

                case R.id.date2:
                    setDateTwo();
                    break;
                case R.id.btn_view:
                    // Picking dates does not reload by itself; this button sends the request for
                    // the shown range.
                    loaddownlineOutStanding(dt1.getText().toString().trim(),dt2.getText().toString().trim());
                    break;

            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void setDateOne() {
        try{
            // The dialog opens on the stored from-date, which is today at first or the last date
            // picked.
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // monthOfYear is zero-based, so 1 is added before building a month/day/year
                    // string. For example, 5 January 2024 arrives as month 0 and becomes
                    // "1/5/2024". The legacy Date(String) constructor parses it, and the result is
                    // reformatted into the label pattern.
                    Date date = new Date(monthOfYear+ 1 + "/" + dayOfMonth + "/" + year);
                    dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    YYYY1 = year;
                    // The zero-based month is stored unchanged, so the next dialog reopens on this
                    // same date.
                    MM1 = monthOfYear;
                    DD1 = dayOfMonth;

                }

            }, YYYY1, MM1, DD1);
            fromDatePickerDialog .show();
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }
    public final void setDateTwo() {
        try{
            // Same as setDateOne, but for the to-date fields and the dt2 label.
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    Date date = new Date(monthOfYear+ 1 + "/" + dayOfMonth + "/" + year);
                    dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    YYYY2 = year;
                    MM2 = monthOfYear;
                    DD2 = dayOfMonth;

                }

            }, YYYY2, MM2, DD2);
            toDatePickerDialog .show();
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }
    public final void loaddownlineOutStanding(String from,String to) {
        try {
            // When offline, no request is sent: the spinner is stopped and a warning dialog is
            // shown instead.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                // The spinner stays on until onStatus turns it off.
                swipeRefreshLayout.setRefreshing(true);
                // Hides the totals from the previous range while the new one loads.
                findViewById(R.id.total).setVisibility(View.GONE);
                // Records the range sent so setAdapter can hand it to the adapter.
                DATE_ONE = from;
                DATE_TWO = to;
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, from);
                params.put(AppConfig.DATE2, to);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Uses the OutListRequest singleton; the outcome arrives through onStatus on
                // requestListener, which is this activity.
                OutListRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.OUTSTANDINGSDOWNLINE_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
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
            // The spinner is stopped for every outcome, before the status is examined.
            swipeRefreshLayout.setRefreshing(false);
            // Only "OUT" fills the list. "ERROR" and any other status both show the message in a
            // warning dialog. A null status throws in equals and is logged by the catch.
            if (status.equals("OUT")) {
                    setAdapter();
                } else if (status.equals("ERROR")) {
                    SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    alertDialog.setTitleText(getString(R.string.oops));
                    alertDialog.setContentText(message);
                    alertDialog.show();
                } else {
                    SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    alertDialog.setTitleText(getString(R.string.oops));
                    alertDialog.setContentText(message);
                    alertDialog.show();
                }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    public void setAdapter() {
        try {
            // A new adapter is built on each successful response, replacing the previous list
            // contents.
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            findViewById(R.id.total).setVisibility(View.VISIBLE);
            totalamtgiven.setText(Constant.OUTSTAND.getTotalamtgiven());
            totalamtreceived.setText(Constant.OUTSTAND.getTotalamtreceived());
            totalamtoutstanding.setText(Constant.OUTSTAND.getTotalamtoutstanding());
            // Rows come from the shared Constant.DATA, together with the range of the last request
            // rather than the labels.
            adapterSocial = new DownlineOutAdapter(this, Constant.DATA,DATE_ONE,DATE_TWO);
            // The item click handler is empty, so tapping a row does nothing.
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                }
            });
            // DownlineOutAdapter is wrapped in a fade-in animation adapter. That is wrapped in a
            // sticky-header decorator, which needs the list wrapper to drive its animation.
            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(adapterSocial);
            final StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator = new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Both animators wait 500 ms before the first items animate in.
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
