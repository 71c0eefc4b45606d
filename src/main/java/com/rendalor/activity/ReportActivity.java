/*
 * Shows a balance report for a chosen date range, split into a main wallet panel and an optional
 * separate DMR panel. onCreate sets both date labels to today and requests the main report at
 * once; the date buttons open pickers that rewrite the labels, and the view button requests again
 * using the label text. Replies arrive in onStatus: code RPM fills the main panel from the static
 * Constant.REPORT and, when the session's separate-DMR setting is "true", chains a second request
 * whose RPD reply fills the DMR panel from Constant.REPORTDMR. Closing balance and balance
 * transfer figures act as links to statement screens.
 */
package com.rendalor.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.ReportDmrRequest;
import com.rendalor.requestmanager.ReportMainRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ReportActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = ReportActivity.class.getSimpleName();
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public RequestListener requestListener;
    public Toolbar toolbar;
    /**
     * Rebuilt on every tap, so each picker opens on the date last chosen for its side.
     */
    public DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    /**
     * The main panel is made visible once its data is set; the DMR panel is shown or hidden by the
     * session flag in onStatus.
     */
    public LinearLayout linearLayout_main, linearLayout_dmr;
    /**
     * Main wallet figures, written by setMainTextView.
     */
    public TextView main_openingbal, main_closingbalance, main_addbalance, main_baltransfer, main_totalrecharge, main_addoldrefund, main_commission, main_surcharge;
    /**
     * DMR wallet figures, written by setDMRTextView.
     */
    public TextView dmr_openingbal, dmr_closingbalance, dmr_addbalance, dmr_baltransfer, dmr_totalrecharge, dmr_addoldrefund, dmr_commission, dmr_surcharge;
    /**
     * Read once in onCreate to seed today's day, month and year; it is not updated afterwards.
     */
    public Calendar calendar;
    /**
     * dt1 and dt2 hold the start and end dates as formatted text; that text, not the int fields,
     * is what each request sends.
     */
    public TextView dt1, dt2, user;
    /**
     * Supplies the API token for each request and the separate-DMR flag read in onStatus.
     */
    public SessionManager session;
    public ProgressDialog pDialog;
    public Context CONTEXT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_report);
        CONTEXT = ReportActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        // Non-cancelable, so the wait dialog leaves only through hideDialog in onStatus.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.TODAY_REPORT);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar arrow takes the same path as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        calendar = Calendar.getInstance();

        // Both picker dates start at today; MM values are Calendar's 0-based months, January being
        // 0, the form DatePickerDialog expects.
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        dt1 = findViewById(R.id.dt1);
        dt2 = findViewById(R.id.dt2);

        user = findViewById(R.id.user);
        linearLayout_main = findViewById(R.id.account_main);
        main_openingbal = findViewById(R.id.main_openingbal);
        main_closingbalance = findViewById(R.id.main_closingbalance);
        main_addbalance = findViewById(R.id.main_addbalance);
        main_baltransfer = findViewById(R.id.main_baltransfer);
        main_totalrecharge = findViewById(R.id.main_totalrecharge);
        main_addoldrefund = findViewById(R.id.main_addoldrefund);
        main_commission = findViewById(R.id.main_commission);
        main_surcharge = findViewById(R.id.main_surcharge);
        linearLayout_dmr = findViewById(R.id.account_dmr);
        dmr_openingbal = findViewById(R.id.dmr_openingbal);
        dmr_closingbalance = findViewById(R.id.dmr_closingbalance);
        dmr_addbalance = findViewById(R.id.dmr_addbalance);
        dmr_baltransfer = findViewById(R.id.dmr_baltransfer);
        dmr_totalrecharge = findViewById(R.id.dmr_totalrecharge);
        dmr_addoldrefund = findViewById(R.id.dmr_addoldrefund);
        dmr_commission = findViewById(R.id.dmr_commission);
        dmr_surcharge = findViewById(R.id.dmr_surcharge);

        // Both labels start as today's date in the AppConfig.DD_MM_YYYY pattern, so the first
        // report covers a single day.
        dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        dt2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));

        findViewById(R.id.date1).setOnClickListener(this);
        findViewById(R.id.date2).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);
        // a wallet's closing balance opens its statement, its balance transfer the fund transfer statement
        main_closingbalance.setOnClickListener(this);
        main_baltransfer.setOnClickListener(this);
        dmr_closingbalance.setOnClickListener(this);
        dmr_baltransfer.setOnClickListener(this);

        // The first request goes out as soon as the screen is built, without waiting for the user.
        loadMainreport(dt1.getText().toString().trim(), dt2.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.date1:
                    setDateOne();
                    break;
                case R.id.date2:
                    setDateTwo();
                    break;
                case R.id.btn_view:
                    // Reads the label text again, so the range is whatever the pickers last set.
                    loadMainreport(dt1.getText().toString().trim(), dt2.getText().toString().trim());
                    break;
                case R.id.main_closingbalance:
                    startActivity(new Intent(CONTEXT, AccountFillsActivity.class));
                    break;
                case R.id.main_baltransfer:
                    startActivity(new Intent(CONTEXT, FundTransferActivity.class));
                    break;
                case R.id.dmr_closingbalance:
                    startActivity(new Intent(CONTEXT, DMRAccountFillsActivity.class));
                    break;
                case R.id.dmr_baltransfer:
                    startActivity(new Intent(CONTEXT, DMRFundTransferActivity.class));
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
     * Picker state; these starting values are replaced with today in onCreate before any picker
     * can open.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2017;
    public int DD2 = 1, MM2 = 1, YYYY2 = 2017;

    /**
     * Opens a picker set to the last chosen start date; on selection it rewrites dt1 and stores
     * the picked day, month and year for the next opening.
     */
    public final void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Turns the picker's 0-based month into a month/day/year string for the
                    // Date(String) parser: year Y, monthOfYear 0, dayOfMonth 15 gives "1/15/Y",
                    // the 15th of January, which is then reformatted into the label pattern.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    dt1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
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
     * Same flow as setDateOne for the end date, writing dt2 and the DD2, MM2 and YYYY2 fields.
     */
    public final void setDateTwo() {
        try {
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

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
     * Sends the session's API token, both date strings exactly as given and a JSON format entry to
     * the main report URL. Without a network connection only a warning dialog appears and nothing
     * is sent. The wait dialog goes up before the request and comes down in onStatus.
     */
    public final void loadMainreport(String date1, String date2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // This activity is the listener, so the reply is expected through onStatus.
                ReportMainRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.TODAYSREPORT_URL, params);
            } else {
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

    /**
     * Same parameters as loadMainreport, sent through ReportDmrRequest to the DMR URL. It is
     * called only from onStatus after an RPM reply, so the two requests run one after the other;
     * the wait dialog hidden by that reply is shown again here.
     */
    public final void loadDmrreport(String date1, String date2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ReportDmrRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.TODAYSREPORT_DMR_URL, params);
            } else {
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

    /**
     * Hides the wait dialog first for every code, then branches on exact, case-sensitive strings.
     */
    @Override
    public void onStatus(String code, String message) {
        try {
            hideDialog();
            // RPM fills the main panel, then checks the DMR flag against the string "true"; any
            // other value, such as "false" or "TRUE", hides the DMR panel and skips the second
            // request. When it matches, the panel is shown before its data arrives, so it keeps
            // its earlier text until the RPD reply. A null flag throws and is caught, leaving the
            // main panel filled.
            if (code.equals("RPM")) {
                setMainTextView();
                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    loadDmrreport(dt1.getText().toString().trim(), dt2.getText().toString().trim());
                    linearLayout_dmr.setVisibility(View.VISIBLE);
                } else
                    linearLayout_dmr.setVisibility(View.GONE);
            } else if (code.equals("RPD")) {
                // RPD is the reply to loadDmrreport.
                setDMRTextView();
            } else if (code.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guarded so a second call while the dialog is up does nothing.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so calling it when nothing is showing is a no-op.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Makes the main panel visible first, then copies the user and each balance figure from the
     * shared static Constant.REPORT. If REPORT is null the first getter throws and the catch
     * leaves the panel visible with its earlier text.
     */
    public final void setMainTextView() {
        try {
            linearLayout_main.setVisibility(View.VISIBLE);
            user.setText(Constant.REPORT.getUser());
            main_openingbal.setText(Constant.REPORT.getOpeningbal());
            main_closingbalance.setText(Constant.REPORT.getClosingbalance());
            main_addbalance.setText(Constant.REPORT.getAddbalance());
            main_baltransfer.setText(Constant.REPORT.getBaltransfer());
            main_totalrecharge.setText(Constant.REPORT.getTotalrecharge());
            main_addoldrefund.setText(Constant.REPORT.getAddoldrefund());
            main_commission.setText(Constant.REPORT.getCommission());
            main_surcharge.setText(Constant.REPORT.getSurcharge());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same as setMainTextView for Constant.REPORTDMR and the DMR panel; the user label is not
     * touched here.
     */
    public final void setDMRTextView() {
        try {
            linearLayout_dmr.setVisibility(View.VISIBLE);
            dmr_openingbal.setText(Constant.REPORTDMR.getOpeningbal());
            dmr_closingbalance.setText(Constant.REPORTDMR.getClosingbalance());
            dmr_addbalance.setText(Constant.REPORTDMR.getAddbalance());
            dmr_baltransfer.setText(Constant.REPORTDMR.getBaltransfer());
            dmr_totalrecharge.setText(Constant.REPORTDMR.getTotalrecharge());
            dmr_addoldrefund.setText(Constant.REPORTDMR.getAddoldrefund());
            dmr_commission.setText(Constant.REPORTDMR.getCommission());
            dmr_surcharge.setText(Constant.REPORTDMR.getSurcharge());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
