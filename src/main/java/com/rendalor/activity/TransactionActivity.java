/*
 * Lets the user search transactions. A button press checks the entered text, then sends it with
 * the session's API token to AppConfig.TRANSACTION_URL through TransactionListRequest. The result
 * arrives asynchronously in onStatus, because the activity registers itself as the
 * RequestListener. A non-cancelable progress dialog is shown before the request and hidden on
 * every callback. A "TRANS" status builds the list from Constant.TRANS and hooks the toolbar
 * search field to the adapter's filter; other statuses show a warning dialog.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.adapter.TransactionAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.TransactionListRequest;
import com.rendalor.utils.Constant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class TransactionActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    public static final String TAG = TransactionActivity.class.getSimpleName();
    public SessionManager session;
    public Context CONTEXT;
    /**
     * Holds this activity so that TransactionListRequest calls onStatus with the result.
     */
    public RequestListener requestListener;
    public EditText search_trans;
    /**
     * Created non-cancelable in onCreate, so the user cannot close it while a request runs; only
     * hideDialog in onStatus dismisses it.
     */
    public ProgressDialog pDialog;
    public TransactionAdapter adapterSocial;
    /**
     * Shown by search_btn and hidden by search_x; SEARCH_FIELD inside it filters the loaded list.
     */
    public LinearLayout SEARCH_BAR;
    public EditText SEARCH_FIELD;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard from opening when the layout's EditTexts take focus on start.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_transaction);
        CONTEXT = TransactionActivity.this;
        requestListener = this;
        session = new SessionManager(CONTEXT);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.MORE_TRANSACTION_SEARCH);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Hides the keyboard before leaving, so it does not stay over the previous screen.
                TransactionActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                onBackPressed();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        SEARCH_BAR = (LinearLayout) findViewById(R.id.search_bar);
        SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
        search_trans = (EditText) findViewById(R.id.search_trans);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        findViewById(R.id.search_btn1).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Catches anything a handler throws and logs it to Crashlytics, so one click can never
        // crash the screen.
        try {
            switch (view.getId()) {
                case R.id.search_btn:
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    SEARCH_BAR.setVisibility(View.GONE);
                    // Hiding the keyboard has its own try, so a failure there still lets the field
                    // be cleared below.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    }catch (Exception e){

                    }
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Once setAdapter has attached its TextWatcher, clearing the field runs the
                    // filter with "", which resets the list.
                    SEARCH_FIELD.setText("");
                    break;
                case R.id.search_btn1:
                    try {
                        // Only non-blank input sends a request. The field is cleared after
                        // loadTrans has already read the trimmed text. If no view has focus,
                        // getCurrentFocus returns null and the next call throws; the catch below
                        // then clears the field and logs the exception.
                        if (validateNumber()) {
                            loadTrans(search_trans.getText().toString().trim());
                            search_trans.setText("");
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Runs for both valid and invalid input, so the keyboard stays hidden
                        // after either result.
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        // Nested so that a failure while clearing the field is still logged rather
                        // than escaping.
                        try {
                            search_trans.setText("");
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        } catch (Exception e1) {
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e1);
                            e1.printStackTrace();
                        }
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
     * Returns false when the search text is empty after trimming; for example, "   " trims to
     * length 0. In that case it also shows a warning. Any exception also yields false, so no
     * request is sent.
     */
    public final boolean validateNumber() {
        boolean valid = true;
        try {
            if (search_trans.getText().toString().trim().length() < 1) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.enter_trans_search));
                alertDialog.show();
                valid = false;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            valid = false;
        }
        return valid;
    }

    /**
     * Sends a request only when CommonsObjects.networkCheck reports a connection. Otherwise it
     * shows a warning and never opens the progress dialog. The form map holds three entries:
     * token, search text and format.
     */
    public final void loadTrans(String searchText) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // Shown before the request is sent, so the callback's hideDialog always finds it
                // open.
                showDialog();
                Map<String, String> mapi = new HashMap<>();
                mapi.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapi.put(AppConfig.MN, searchText);
                mapi.put(AppConfig.FORMAT, AppConfig.JSON);
                // Returns right after queuing the request; the outcome comes later through
                // onStatus.
                TransactionListRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.TRANSACTION_URL, mapi);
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
     * Hides the progress dialog first on every outcome. "TRANS" loads the list. "ELSE" and "ERROR"
     * show the second argument as the message text. Any other status shows the generic server
     * string. A null status throws, is caught and is logged, with the dialog already hidden.
     */
    @Override
    public void onStatus(String status, String TransactionID) {
        try {
            hideDialog();
            if (status.equals("TRANS")) {
                setAdapter();
            } else if (status.equals("ELSE")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(TransactionID);
                alertDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(TransactionID);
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
     * Checks isShowing so that repeated calls do not show the dialog twice.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Checks isShowing so that callbacks arriving when no dialog is open are harmless.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Runs after each "TRANS" callback and replaces the RecyclerView's adapter with a new one
     * built from Constant.TRANS. Each call adds one more touch listener and one more TextWatcher.
     * Earlier watchers still run, but they read the adapterSocial field, so every watcher filters
     * the newest adapter.
     */
    public void setAdapter() {
        try {
            // Sets a shared flag in AppConfig before the list is built; this activity never reads
            // it back.
            AppConfig.SHOW_DIALOG = true;
            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            adapterSocial = new TransactionAdapter(CONTEXT, Constant.TRANS);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(CONTEXT));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(adapterSocial);
            // Both click callbacks are empty, so taps and long presses on rows do nothing here.
            mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, mRecyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            // Looks up the same view id that onCreate used, so the field refers to the same
            // EditText.
            SEARCH_FIELD = (EditText) findViewById(R.id.search_field);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Passes the whole current text, lowercased in the default locale (for example
                    // "ABC" becomes "abc"), on every edit, including the clear done by search_x.
                    adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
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
}
