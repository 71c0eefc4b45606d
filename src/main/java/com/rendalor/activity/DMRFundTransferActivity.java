/*
 * Shows a screen listing fund transfer statement entries between two dates typed or picked by the
 * user. On creation it fills both date fields with today, registers listeners and requests the
 * first page at once. A search, refresh or button press validates both dates and calls
 * loadHistory, which sends the session token, paging values and dates through FundTransferRequest
 * with this activity as listener. onStatus then clears the progress indicators and either builds
 * the list through setAdapter or shows a warning. A search bar, once the list exists, narrows the
 * adapter's entries by lowercase text.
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
import com.rendalor.adapter.DMRFundTransferAdapter;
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

@SuppressWarnings("ALL")
public class DMRFundTransferActivity extends AppCompatActivity implements View.OnClickListener,RequestListener,HistoryListener {

    /**
     * Passed to Crashlytics as a log line before each recorded exception, so crash reports show
     * which screen failed.
     */
    public static final String TAG = DMRFundTransferActivity.class.getSimpleName();

    public SwipeRefreshLayout swipeRefreshLayout;
    public SessionManager session;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public HistoryListener historyListener;
    public DMRFundTransferAdapter adapterSocial;
    public Calendar calendar;
    /**
     * The 2018 defaults are overwritten in onCreate by the current date. The MM fields hold
     * zero-based months, the form DatePickerDialog takes and returns, so they go straight back
     * into the picker.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2018, DD2 = 1, MM2 = 1, YYYY2 = 2018;
    public Toolbar toolbar;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD,inputDate1,inputDate2;
    /**
     * Both pickers are rebuilt on each icon tap; these fields only keep the most recent one.
     */
    public DatePickerDialog fromDatePickerDialog,toDatePickerDialog;

    static {
        // Lets vector drawables from resources be used through compat views on older platform
        // versions; being static, it runs once when the class loads, before any instance is
        // created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though date fields can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);
        CONTEXT=this;
        requestListener=this;
        historyListener=this;
        session = new SessionManager(getApplicationContext());
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_DMR_FUND_TRANSFER_STATEMENT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR=(LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD=(EditText) findViewById(R.id.search_field);
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the user cannot dismiss the wait dialog while a request is in flight;
        // only hideDialog closes it.
        pDialog.setCancelable(false);

        inputDate1=(EditText) findViewById(R.id.inputDate1);
        inputDate2=(EditText) findViewById(R.id.inputDate2);

        calendar = Calendar.getInstance();
        DD1  = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        // Both picker states start on today, matching the text set just below, so either picker
        // opens on the date already shown.
        YYYY2 = calendar.get(Calendar.YEAR);

        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));

        // Puts the cursor after the prefilled text so typing appends rather than inserts at the
        // start.
        inputDate1.setSelection(inputDate1.getText().length());
        inputDate2.setSelection(inputDate2.getText().length());

        // Each watcher keeps its own field so afterTextChanged knows which date to revalidate.
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // The first load skips validateDateOne and validateDateTwo, since both fields were just
        // filled from the clock; with equal dates it asks for today only.
        loadHistory(AppConfig.OFFSET_NO,AppConfig.ROWS_NO,inputDate1.getText().toString().trim(),inputDate2.getText().toString().trim(),AppConfig.SHOW_DIALOG);
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The && stops at the first failure, so when date one is invalid date two is
                    // neither checked nor recoloured. On failure the spinner must be stopped here,
                    // because no request will reach onStatus to stop it.
                    if (validateDateOne() && validateDateTwo()) {
                        loadHistory(AppConfig.OFFSET_NO,AppConfig.ROWS_NO,inputDate1.getText().toString().trim(),inputDate2.getText().toString().trim(),AppConfig.SHOW_DIALOG);
                    }else {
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

                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    // The keyboard is hidden on a best-effort basis; a failure here is swallowed
                    // so the bar still closes and the field is still cleared.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    }catch (Exception e){

                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Once setAdapter has attached its watcher, clearing the text sends an empty
                    // query to the adapter filter.
                    SEARCH_FIELD.setText("");
                    break;

                case R.id.date_icon1:
                    setDateOne();
                    break;

                case R.id.date_icon2:
                    setDateTwo();
                    break;

                case R.id.icon_search:
                    try {
                        // The keyboard is hidden whether or not the dates pass, so an invalid date
                        // leaves the field red with focus but no keyboard.
                        if (validateDateOne() && validateDateTwo()) {
                            loadHistory(AppConfig.OFFSET_NO,AppConfig.ROWS_NO,inputDate1.getText().toString().trim(),inputDate2.getText().toString().trim(),AppConfig.SHOW_DIALOG);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Revalidates a date field after each edit, so its colour follows the text as the user types.
     * Validation can also move focus and ask for the keyboard.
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
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }



    public final void setDateOne(){
        try {
            // Picking a date rewrites the field text, which fires MyTextWatcher and so revalidates
            // the new value at once.
            fromDatePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // picker months are zero-based; build an M/d/yyyy string for Date
                    String dateR=(monthOfYear+1)+"/"+dayOfMonth+"/"+year;
                    // For day 5 with monthOfYear 2 this builds "3/5/" plus the year, parsed month
                    // first, then reformatted with AppConfig.DD_MM_YYYY for display.
                    Date date=new Date(dateR);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    inputDate1.setSelection(inputDate1.getText().length());
                    // Stored so the next opening of this picker starts on the date just chosen
                    // rather than on today.
                    YYYY1 = year;
                    MM1 = (monthOfYear);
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



    public final void setDateTwo(){
        try {
            // Mirrors setDateOne for the end date, with its own picker state in YYYY2, MM2 and
            // DD2.
            toDatePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // picker months are zero-based; build an M/d/yyyy string for Date
                    String dateR=(monthOfYear+1)+"/"+dayOfMonth+"/"+year;
                    Date date=new Date(dateR);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    inputDate2.setSelection(inputDate2.getText().length());
                    YYYY2 = year;
                    MM2 = (monthOfYear);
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
     * Returns true only when the trimmed text is non-empty and accepted by the shared validator.
     * Otherwise it colours the text red and moves focus to the field; on success it restores
     * black.
     */
    public final boolean validateDateOne() {
        if ((inputDate1.getText().toString().trim().length() < 1)) {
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
     * Same checks and colouring as validateDateOne, applied to the end date field.
     */
    public final boolean validateDateTwo() {
        if ((inputDate2.getText().toString().trim().length() < 1)) {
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



    public final void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus, pointing the
        // user at the field to correct.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }



    public final void loadHistory(String offset, String rows, String date1, String date2, boolean showDialog){

        try {
            // Offline, no request is built and the wait dialog is never shown, so only the swipe
            // spinner needs stopping.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                if (showDialog) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                // The map carries the session API token, paging offset and row count, both dates
                // as typed and the response format; a blank token is still sent as is.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // While online the swipe spinner and wait dialog stay up until this listener's
                // onStatus is called.
                FundTransferRequest.getInstance(DMRFundTransferActivity.this).serverRequest(requestListener,AppConfig.DMRFUND_TRANSFER_STATEMENT_URL,params);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(DMRFundTransferActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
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

    @Override
    public void onStatus(String statuscode, String message) {
        try {
            // These two steps run before the status is compared, so even a null status code, which
            // throws in equals and lands in the catch, still leaves both indicators closed.
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            // "FUND" means the list can be built; "ELSE" and "ERROR" both show the message
            // supplied with the status, and any other code falls back to a generic server text
            // that ignores message.
            if (statuscode.equals("FUND")) {
                setAdapter();
            }else if(statuscode.equals("ELSE")){
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(DMRFundTransferActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            }else if (statuscode.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(DMRFundTransferActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(DMRFundTransferActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.server));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showDialog() {
        // The guard keeps a second show from running when a load starts while the dialog is
        // already up.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Dismissing only a showing dialog keeps repeated onStatus calls harmless.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void setAdapter(){
        try {
            // AppConfig.SHOW_DIALOG is static and shared, so after a list is built every later
            // load that passes it shows the wait dialog.
            AppConfig.SHOW_DIALOG = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            // A new adapter is created for each successful load, bound to the trimmed date texts
            // at that moment, and replaces the previous one on the list.
            adapterSocial = new DMRFundTransferAdapter(DMRFundTransferActivity.this, Constant.FUND_TRANSFER, historyListener,inputDate1.getText().toString().trim(),inputDate2.getText().toString().trim());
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
            // Looked up again because the adapter watcher below must reach the live field; the
            // watcher reads adapterSocial when it fires, so it always filters the current adapter.
            SEARCH_FIELD=(EditText) findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // The query is lowercased with the device locale, for example "Ram" becomes
                    // "ram", before it reaches the adapter filter.
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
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
}
