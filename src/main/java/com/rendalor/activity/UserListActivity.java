/*
 * Shows a list of users of one role in a RecyclerView, with pull-to-refresh, a local text filter
 * and a server-side name search. The role comes from the ROLE intent extra and defaults to Vendor.
 * Requests go out through loadUser or searchUser with this activity as the RequestListener, and
 * onStatus routes each reply: a USER status builds the list adapter in setAdapter, and a FOSUSER
 * status fills the Fos spinner in load. When the session role is MDealer and the list shows
 * Vendors, a second Dealer-role request feeds that spinner, and its selection filters the adapter.
 * The progress dialog opens before a request and is closed in onStatus.
 */
package com.rendalor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.adapter.UserListAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.FosUserListRequest;
import com.rendalor.requestmanager.UserListRequest;
import com.rendalor.requestmanager.UserSearchListRequest;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class UserListActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = UserListActivity.class.getSimpleName();
    public Context CONTEXT;
    public RecyclerView listView;
    public UserListAdapter adapterSocial;
    public RequestListener requestListener;

    public ProgressDialog pDialog;
    public SessionManager session;

    public SwipeRefreshLayout swipeRefreshLayout;
    public EditText SEARCH_FIELD;
    public LinearLayout SEARCH_BAR;

    public Toolbar toolbar;
    /**
     * Role sent to the server and used to pick the toolbar title; it stays "Vendor" when the
     * intent carries no extras.
     */
    public String role = "Vendor";
    public EditText user_name;
    /**
     * Placeholder text put at index 0 of the spinner list by load; it must match the literal
     * checked in the selection listener, or the placeholder would be applied as a filter.
     */
    public String user="--Select Fos--";
    /**
     * Spinner items rebuilt by load on each call: the placeholder followed by the names from
     * Constant.FOSLIST, in order.
     */
    public ArrayList<String> foslist;
    /**
     * Last spinner selection; it starts as the placeholder, so no filter applies until a real name
     * is picked.
     */
    public String select_name = "--Select Fos--";
    public Spinner fosname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the layout holds text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_user);

        CONTEXT = this;
        requestListener = this;

        session = new SessionManager(getApplicationContext());

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);


        toolbar = (Toolbar) findViewById(R.id.toolbar);

        session = new SessionManager(getApplicationContext());


        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A ROLE extra overrides the default Vendor role before the title and the first
                // request use it.
                role = (String) bundle.get(AppConfig.ROLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title is the session's display name for the role plus AppConfig.LIST; any role other
        // than the three named falls back to a fixed string resource.
        if (role.equals("Vendor")) {
            toolbar.setTitle(session.getV_NAME() + AppConfig.LIST);
        } else if (role.equals("Dealer")) {
            toolbar.setTitle(session.getD_NAME() + AppConfig.LIST);
        } else if (role.equals("MDealer")) {
            toolbar.setTitle(session.getMD_NAME() + AppConfig.LIST);
        } else {
            toolbar.setTitle(getResources().getString(R.string.user_list_V));
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request is pending; only
        // hideDialog, called from onStatus, closes it.
        pDialog.setCancelable(false);

        // The first load passes "Userlist" as the offset, so it never matches "0" and always goes
        // through UserListRequest, with no progress dialog.
        loadUser(AppConfig.ROWS_NO, "Userlist", AppConfig.SHOW_DIALOG_FALSE, role);

        try {
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // For an MDealer viewing Vendors, the spinner is rebuilt from whatever
                            // Constant.FOSLIST holds now, before the user list is requested again.
                            if (session.getUSER_ROLE().equals("MDealer") && role.equals("Vendor")) {
                                load();
                            }
                            loadUser(AppConfig.ROWS_NO, "Userlist", AppConfig.SHOW_DIALOG_FALSE, role);
                        }
                    }
            );


            // Only an MDealer viewing Vendors gets the Fos spinner. In that case a Dealer-role
            // request with AppConfig.OFFSET_NO is sent as well, and its reply comes back through
            // onStatus like the user list's.
            if (session.getUSER_ROLE().equals("MDealer")) {
                if (role.equals("Vendor")) {
                    loadUser(AppConfig.ROWS_NO
                            , AppConfig.OFFSET_NO, false, "Dealer");
                    findViewById(R.id.spinner).setVisibility(View.VISIBLE);
                }else
                {
                    findViewById(R.id.spinner).setVisibility(View.GONE);
                }
            }else
            {
                findViewById(R.id.spinner).setVisibility(View.GONE);
            }
            fosname = (Spinner) findViewById(R.id.fosname);

            fosname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    try {


                        // Reads the selected item from the spinner rather than using the callback
                        // position, so the label is the item text taken from foslist.
                        select_name = fosname.getSelectedItem().toString();

                        if (adapterSocial != null) {
                            // Picking the placeholder does not reset the adapter, so the last name
                            // filter stays in effect.
                            if (!select_name.equals("--Select Fos--")) {

                                // Lower-cased with the default locale, matching how the search
                                // field text is passed to the same filter.
                                adapterSocial.filter(select_name.toLowerCase(Locale.getDefault()));
                            }
                        }


                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        user_name=(EditText)findViewById(R.id.user_name);

        findViewById(R.id.search).setOnClickListener(this);


    }

    /**
     * Returns true only when the name field holds at least one non-space character. Otherwise it
     * shows a warning dialog and returns false; any exception also yields false, so no search is
     * sent.
     */
    public final boolean validatename_username() {

        try {

            if (user_name.getText().toString().trim().length() < 1) {

                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(CONTEXT.getResources().getString(R.string.oops));
                alert.setContentText(CONTEXT.getResources().getString(R.string.username_name));
                alert.show();

                return false;
            }
            return true;

        }catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        try {
            // Dispatches the three click targets registered in onCreate; any other view id falls
            // through and does nothing.
            switch (v.getId()) {
                case R.id.search_btn:

                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:

                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Clearing the field fires the TextWatcher added in setAdapter, which filters
                    // again with an empty string.
                    SEARCH_FIELD.setText("");
                    break;

                case R.id.search:

                    try {
                        if (validatename_username()) {

                            // The trimmed name is sent as the search keyword with a progress
                            // dialog. The field is emptied only after a valid search has been
                            // issued.
                            searchUser(user_name.getText().toString().trim(),null,true);

                            user_name.setText("");
                        }
                        // Runs whether or not validation passed, so the keyboard closes in both
                        // cases.
                        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;


            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * When the network check passes, sends a user list request for the given role, with the
     * session API token, the role and the JSON format flag as parameters. With no network it stops
     * the refresh spinner and shows a warning.
     */
    public final void loadUser(String records, String offset, boolean dialog, String role) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                if (dialog) {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.ROLE, role);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Only a Dealer-role request whose offset is exactly "0" goes through
                // FosUserListRequest. Every other combination, including the "Userlist" offset
                // from onCreate and onRefresh, uses UserListRequest against the same URL.
                if (role.equals("Dealer") && offset.equals("0")) {
                    FosUserListRequest.getInstance(getApplicationContext()).
                            serverRequest(requestListener, AppConfig.USERLIST_URL, params);
                } else {
                    UserListRequest.getInstance(getApplicationContext()).
                            serverRequest(requestListener, AppConfig.USERLIST_URL, params);
                }
            } else {
                // Stops the pull-to-refresh spinner here because no reply will reach onStatus to
                // stop it.
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(getString(R.string.network_conn));
                alert.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Posts a name search to the search URL, with the keyword as the INPUT parameter; its reply
     * comes back through onStatus like the list requests.
     */
    public final void searchUser(String keyword, String offset, boolean dialog) {
        try {

            {
                if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                    if (dialog) {
                        pDialog.setMessage(AppConfig.PLEASEWAIT);
                        showDialog();
                    }

                    Map<String, String> params = new HashMap<String, String>();
                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    params.put(AppConfig.INPUT, keyword);
                    params.put(AppConfig.FORMAT, AppConfig.JSON);
                    UserSearchListRequest.getInstance(getApplicationContext()).
                            serverRequest(requestListener, AppConfig.SEARCHUSERLIST_URL, params);
                } else {
                    SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                    alert.setTitleText(getString(R.string.oops));
                    alert.setContentText(getString(R.string.network_conn));
                    alert.show();
                }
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
            // Every reply first closes the progress dialog and the refresh spinner, whatever its
            // status.
            hideDialog();

            swipeRefreshLayout.setRefreshing(false);
            // A USER status rebuilds the list from Constant.USELIST through setAdapter; FOSUSER
            // fills the spinner from Constant.FOSLIST through load.
            if (status.equals("USER")) {

                setAdapter();

            } else if (status.equals("FOSUSER")) {

                load();

            } else if(status.equals("ELSE"))
            {

                // ELSE and ERROR both show the message text from the reply; any other status shows
                // a generic server error string.
                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(message);
                alert.show();


            }else if(status.equals("ERROR"))
            {

                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(message);
                alert.show();


            } else {
                SweetAlertDialog alert = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText(getString(R.string.oops));
                alert.setContentText(getString(R.string.server));
                alert.show();            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    //Show and Hide pDialog/
    public final void showDialog() {
        // The isShowing checks keep overlapping requests from stacking dialogs or dismissing one
        // that is already closed.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void setAdapter() {

        try {
            // Sets the shared AppConfig.SHOW_DIALOG flag to true once a list has been shown; the
            // payment request screen reads the same flag when it decides whether to show its
            // dialog.
            AppConfig.SHOW_DIALOG = true;

            listView = (RecyclerView) findViewById(R.id.activity_listview);
            listView.setBackgroundResource(R.drawable.background_media);
            // A new adapter is built over Constant.USELIST on each USER reply, passing null where
            // the payment screen passes a delete listener.
            adapterSocial = new UserListAdapter(this, Constant.USELIST, null);

            listView.setHasFixedSize(true);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(CONTEXT);
            listView.setLayoutManager(mLayoutManager);
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapterSocial);

            // Item taps and long presses are caught but trigger no action.
            listView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, listView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);


            // Each edit filters the adapter by the field text lower-cased in the default locale;
            // only afterTextChanged acts.
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the spinner items from Constant.FOSLIST: the placeholder at 0, then each name at 1, 2
     * and so on. With FOSLIST holding two entries A and B, the list is [--Select Fos--, A, B]; a
     * null or empty FOSLIST leaves only the placeholder.
     */
    public final void load()
    {
        try {
            if (Constant.FOSLIST != null && Constant.FOSLIST.size() > 0) {
                int i=0;
                foslist = new ArrayList<>();
                foslist.add(0, user);
                int px = 1;
                // px stays one ahead of i, so name i lands at index i + 1, behind the placeholder.
                while(i< Constant.FOSLIST.size())
                {
                    foslist.add(px, Constant.FOSLIST.get(i).getName());
                    px++;
                    i++;
                }


                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                        (CONTEXT, android.R.layout.simple_list_item_1,
                                foslist);
                dataAdapter.setDropDownViewResource
                        (android.R.layout.simple_list_item_1);
                // Setting a new adapter selects its first item, which is the placeholder.
                fosname.setAdapter(dataAdapter);

            } else
            {
                foslist = new ArrayList<>();
                foslist.add(0, user);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                        (CONTEXT, android.R.layout.simple_list_item_1,
                                foslist);
                dataAdapter.setDropDownViewResource
                        (android.R.layout.simple_list_item_1);
                fosname.setAdapter(dataAdapter);
            }
        }catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
