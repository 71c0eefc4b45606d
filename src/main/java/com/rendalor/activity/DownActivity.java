/*
 * Lets the signed-in user pick a date range and one of their downline users, then requests that
 * user's downline history and shows it in a filterable list. On create, the user spinner is filled
 * from whatever Constant.DOWNLINE_USER already holds, and then a fresh user list is requested.
 * Both requests report back through onStatus: "DOWNUSER" rebuilds the spinner and "DOWN" builds
 * the list adapter. The two date fields, the DD/MM/YYYY picker fields and select_user/select_name
 * are shared state. Date pickers, the spinner and the text watchers write them; search, swipe
 * refresh and setAdapter read them. A history request is sent only when both dates validate and a
 * name other than the placeholder is selected.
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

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
import com.rendalor.adapter.DownAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.Common;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.HistoryListener;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.model.HistoryBean;
import com.rendalor.requestmanager.DownLineRequest;
import com.rendalor.requestmanager.DownLineUserRequest;
import com.rendalor.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/*
  This is DownActivity Activity used to fetch Downline History.
*/

public class DownActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {
    //Declare Variables
    public static final String TAG = DownActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and used wherever dialogs, adapters and lookups need an
     * activity context.
     */
    public Context CONTEXT;
    public Toolbar toolbar;
    /**
     * Both listener fields point at this activity, so request results arrive in onStatus and
     * adapter item callbacks arrive in onHistory.
     */
    public HistoryListener historyListener;
    /**
     * Replaced by a new adapter on every successful history response; the search field watcher
     * filters whichever adapter was set last.
     */
    public DownAdapter adapterSocial;
    /**
     * Non-cancelable progress dialog. loadHistory shows it only when its dialog flag is true, and
     * onStatus dismisses it on every response.
     */
    public ProgressDialog pDialog;
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;
    public RequestListener requestListener;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Common common;
    public SessionManager session;
    public EditText inputDate1, inputDate2;
    /**
     * These defaults are overwritten with today in onCreate. The month fields are zero-based, as
     * Calendar.MONTH and DatePickerDialog expect, so March is held as 2.
     */
    public int DD1 = 1, MM1 = 1, YYYY1 = 2017, DD2 = 1, MM2 = 1, YYYY2 = 2017;
    public Calendar calendar;
    public DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    /**
     * Stays null until load() runs; the spinner listener resolves a username only after this list
     * exists.
     */
    public ArrayList<String> userlist;
    public Spinner spinneruser;
    /**
     * Shown as the first spinner entry. validateUser compares select_name against the same
     * literal, so the two must stay identical.
     */
    public String user = "--Select User--";
    /**
     * Sent as the USERNAME request parameter; it stays "0" until the spinner listener resolves a
     * real user.
     */
    public String select_user = "0";
    public String select_name = "--Select User--";

    static {
        // Process-wide AppCompat flag that allows vector drawables from resources; it is set once
        // when this class is first loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry. requestFocus later switches the mode to always
        // visible when a date field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_down);
        CONTEXT = this;
        // Assigned before loadUser, which passes requestListener to the request manager.
        requestListener = this;
        historyListener = this;
        session = new SessionManager(getApplicationContext());
        common = new Common(getApplicationContext());
        //using swipe refresh layout
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        //findViewByID
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_DOWNLINE_HISTORY);
        setSupportActionBar(toolbar);
        //setup the ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
        // Created before any request is sent, because onStatus calls hideDialog on every response
        // and needs pDialog to exist.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        inputDate1 = (EditText) findViewById(R.id.inputDate1);
        inputDate2 = (EditText) findViewById(R.id.inputDate2);
        spinneruser = (Spinner) findViewById(R.id.status);
        //spinner selected listener for get the member name
        spinneruser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    // The selected item's text becomes select_name. Choosing the placeholder
                    // stores the placeholder text, which validateUser then rejects.
                    select_name = spinneruser.getSelectedItem().toString();
                    // Before load() has built userlist, no lookup runs and select_user keeps its
                    // previous value.
                    if (userlist != null) {
                        select_user = Common.downline_username(CONTEXT, select_name);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Builds the spinner from cached users right away, so it shows at least the placeholder
        // before the user request answers.
        load();
        calendar = Calendar.getInstance();
        // Today's date becomes the starting position for both pickers until the user picks a date.
        DD1 = calendar.get(Calendar.DATE);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);
        DD2 = calendar.get(Calendar.DATE);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        // Both fields are prefilled with today in the AppConfig.DD_MM_YYYY pattern, so a search
        // can run without opening a picker. The watchers are attached after this, so this initial
        // text is not validated here.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        // to move the cursor always to the right side
        inputDate1.setSelection(inputDate1.getText().length());
        inputDate2.setSelection(inputDate2.getText().length());
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));
        //onclick
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // Runs after the spinner and refresh layout are set up, because loadUser turns the refresh
        // indicator on and onStatus turns it off.
        loadUser();
        try {
            // swipe refresh reloads the history when the input is valid
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Same checks as the search icon. The && short-circuits, so only the first
                    // failing date is turned red and focused; validateUser and its alert run only
                    // when both dates pass.
                    if (validateDateOne() && validateDateTwo() && validateUser()) {
                        loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                    } else {
                        // Cancel the refresh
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

    /*
    onClick event listener
    */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                case R.id.icon_search:
                    try {
                        // Checks run in order and stop at the first failure, so at most one field
                        // is marked and the user alert appears only after both dates pass.
                        if (validateDateOne()) {
                            if (validateDateTwo()) {
                                if (validateUser()) {
                                    loadHistory(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user, AppConfig.SHOW_DIALOG);
                                }
                            }
                        }
                        // The keyboard is hidden whether or not validation passed.
                        InputMethodManager immm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        immm2.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e1);
                            e1.printStackTrace();
                        }
                    }
                    try {
                        // Setting this mode after validation replaces the always-visible mode that
                        // requestFocus may have just set on a failing date.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e2) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e2);
                        e2.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    // Only reveals the bar; the filtering itself is wired up in setAdapter.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Hides the bar and clears the field. Once setAdapter has attached its
                    // watcher, clearing the text filters the list again with an empty string.
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    SEARCH_FIELD.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*
    Method for validate a User Name
    */
    public final boolean validateUser() {
        try {
            // Only the placeholder text fails. Any other selected name passes, and the alert is
            // shown from here. An exception also yields false.
            if (select_name.equals("--Select User--")) {
                SweetAlertDialog pDialog1 = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                pDialog1.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                pDialog1.setContentText(CONTEXT.getResources().getString(R.string.select_user));
                pDialog1.show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    /*
    show the date picker dialog for the first date, starting at the last picked date
     */
    public final void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Builds an M/d/y string for Date's string constructor, adding one because the
                    // picker's month is zero-based. For example, month 0 and day 5 give "1/5/"
                    // followed by the year, which is then reformatted with AppConfig.DD_MM_YYYY.
                    Date date = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    inputDate1.setSelection(inputDate1.getText().length());
                    // remember the picked date for the next dialog
                    YYYY1 = year;
                    MM1 = month;
                    DD1 = dayOfMonth;
                }
            }, YYYY1, MM1, DD1);
            //display the dialog
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*
    show the date picker dialog for the second date, starting at the last picked date
    */
    public final void setDateTwo() {
        try {
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Same conversion as the first picker: the zero-based month plus one, parsed,
                    // then reformatted into the second field.
                    Date date = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(date));
                    inputDate2.setSelection(inputDate2.getText().length());
                    // Stored for the next opening of the second picker; these fields are separate
                    // from the first picker's fields.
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

    /*
    Method for validating the Date
    */
    public final boolean validateDateOne() {
        // An empty field after trimming fails before the format check runs. Both failure paths
        // turn the text red and request focus; a pass restores black. The text watcher also calls
        // this on every edit, so the color updates as the user types.
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else {
            // Format rules live in CommonsObjects.validationUtils; this method only reacts to its
            // boolean result.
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

    /*
    Method for validating the Date
    */
    public final boolean validateDateTwo() {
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

    // focus the view and show the keyboard
    public final void requestFocus(View view) {
        // The keyboard mode changes only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /*
     * CheckNetwork
     * If network is enable it will request the downline users otherwise it will display network not available.
     * */
    public final void loadUser() {
        try {
            // When online, the refresh indicator is turned on and a request is sent with the API
            // token and the JSON format; the result comes back through onStatus with status
            // "DOWNUSER" or another status.
            boolean isNetwork = CommonsObjects.networkCheck.checkNow(getApplicationContext());
            if (isNetwork) {
                swipeRefreshLayout.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                DownLineUserRequest.getInstance(DownActivity.this).serverRequest(requestListener, AppConfig.DOWNLINE_USERS_URL, params);
            } else {
                // Offline: the indicator is stopped here because no response will arrive to stop
                // it.
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog pDialog = new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception e) {
            // An exception also stops the indicator, so it does not keep spinning.
            swipeRefreshLayout.setRefreshing(false);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*
     * CheckNetwork this is used to check the Network.
     * If network is disable it will show network not available.
     * */
    public final void loadHistory(String offset, String rows, String date1, String date2, String username, boolean dialog) {
        try {
            boolean isNetwork = CommonsObjects.networkCheck.checkNow(getApplicationContext());
            if (isNetwork) {
                // Callers pass AppConfig.SHOW_DIALOG, which setAdapter sets to true after the
                // first successful load; showDialog skips showing when the dialog is already
                // visible.
                if (dialog) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }
                // All values are sent as strings. The offset and rows come from the caller, and
                // the dates are sent exactly as typed after trimming.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.USERNAME, username);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                DownLineRequest.getInstance(DownActivity.this).serverRequest(requestListener, AppConfig.DOWNLINE_URL, params);
            } else {
                // Offline: only the swipe indicator needs stopping, because the progress dialog
                // was never shown on this path.
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog pDialog = new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE);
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

    /*
     * Request result callback.
     * Reloads the user list or the history list, otherwise shows an alert with the message.
     * */
    @Override
    public void onStatus(String status, String response) {
        try {
            // Every status, including unknown ones, first clears the progress dialog and the
            // refresh indicator.
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (status.equals("DOWNUSER")) {
                // Rebuilds the spinner from Constant.DOWNLINE_USER, replacing the list built in
                // onCreate.
                load();
            } else if (status.equals("DOWN")) {
                // A history response rebuilds the whole list and adapter from Constant.DOWNLINE.
                setAdapter();
            } else if (status.equals("ELSE")) {
                // "ELSE" and "ERROR" both show the response text as the alert body.
                SweetAlertDialog pDialog = new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(response);
                pDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(response);
                pDialog.show();
            } else {
                // Any other status shows the generic server string instead of the response text.
                SweetAlertDialog pDialog = new SweetAlertDialog(DownActivity.this, SweetAlertDialog.WARNING_TYPE);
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
     * this method is used to show the dialog.
     */
    public final void showDialog() {
        // Guards against showing the same dialog twice when several loads overlap.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * this method is used to hide the dialog.
     */
    public final void hideDialog() {
        // Dismisses only when showing, so onStatus can call this on every response.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Used to setup the adapter with the downline history
     * and to filter it by the search field.
     */
    public void setAdapter() {
        try {
            // Writes a static AppConfig field, so later loadHistory calls from search or refresh
            // show the progress dialog.
            AppConfig.SHOW_DIALOG = true;
            RecyclerView list = (RecyclerView) findViewById(R.id.activity_listview);
            // The adapter receives the date texts and select_user as they are when the response
            // arrives, not the values captured when the request was sent.
            adapterSocial = new DownAdapter(this, Constant.DOWNLINE, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), select_user);
            list.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CONTEXT);
            list.setLayoutManager(layoutManager);
            list.setItemAnimator(new DefaultItemAnimator());
            list.setAdapter(adapterSocial);
            //set onClick on Recycler items
            list.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, list, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
            // Filters on every edit, lowercasing the text with the device's default locale before
            // passing it to the adapter.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*this method is used fetch downline users from Constant class then it adds their names into array list.*/
    public final void load() {
        try {
            // Index 0 always holds the placeholder, and the cached names follow in order from
            // index 1. planslist always equals i + 1, so three cached users give a four-entry
            // list. A null or empty cache gives the placeholder alone.
            if (Constant.DOWNLINE_USER != null && Constant.DOWNLINE_USER.size() > 0) {
                userlist = new ArrayList<>();
                userlist.add(0, user);
                int planslist = 1;
                for (int i = 0; i < Constant.DOWNLINE_USER.size(); i++) {
                    userlist.add(planslist, Constant.DOWNLINE_USER.get(i).getName());
                    planslist++;
                }
                // apply all of your values into a spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(CONTEXT,
                        android.R.layout.simple_list_item_1, userlist);
                // Drop down layout style
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                // Uses simple_list_item_1 for both the closed spinner and its drop-down rows.
                spinneruser.setAdapter(dataAdapter);
            } else {
                userlist = new ArrayList<>();
                userlist.add(0, user);
                // apply all of your values into a spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(CONTEXT, android.R.layout.simple_list_item_1, userlist);
                // Drop down layout style
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                // With no cached users, the spinner still gets an adapter holding only the
                // placeholder, so validateUser keeps failing until users arrive.
                spinneruser.setAdapter(dataAdapter);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*
        History item callback; nothing to do on this screen.
      */
    @Override
    public void onHistory(HistoryBean bean) {

    }

    /*
       Listening to each view basically verifying each view when user
       changes the data
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * Remembers which field this watcher was attached to, so afterTextChanged can choose the
         * matching validator.
         */
        public View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Dispatches by view id, so each edit revalidates only its own date field and
                // recolors it; any other id is ignored.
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
