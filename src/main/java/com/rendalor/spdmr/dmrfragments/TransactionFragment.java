/*
 * Shows a pull-to-refresh list of transactions for the customer number stored in the session. When
 * the view is created, and on each swipe, getTrans posts the session's API token and that number
 * to the transaction endpoint, passing this fragment as the callback. The server's reply comes
 * back through onStatus, which stops the refresh spinner and then either rebuilds the list or
 * shows a warning dialog. mActivity and session must be set before getTrans runs, so they are
 * filled in onAttach and onCreate.
 */
package com.rendalor.spdmr.dmrfragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.spdmr.spadapter.SPTransHistoryAdapter;
import com.rendalor.spdmr.sprequestdmr.GetTransactionRequest;
import com.rendalor.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class TransactionFragment extends Fragment implements RequestListener {
    public View view;
    /**
     * Stays null until onCreateView, which is why onStatus checks it before stopping the spinner.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public static final String TAG=TransactionFragment.class.getSimpleName();
    /**
     * First set in onAttach, then set again from getActivity() in onCreate.
     */
    public Activity mActivity=null;
    public SessionManager session;
    /**
     * Holds this fragment, so request results are delivered to onStatus.
     */
    public RequestListener requestListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses getActivity() before super.onCreate, so it relies on the fragment already being
        // attached.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        mActivity=getActivity();
        session = new SessionManager(getActivity());
        requestListener=this;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spalltran, container, false);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.activity_listview);
        // The adapter gets only the context and Constant.TRANSACTION, with no list passed in.
        SPTransHistoryAdapter adapter = new SPTransHistoryAdapter(getActivity(), Constant.TRANSACTION);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        try {
            // Loads the list once when the view is built; the refresh listener below reloads it
            // for the same session number.
            getTrans(session.getPrefCustomer());
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getTrans(session.getPrefCustomer());
                }
            });

        }catch (Exception e){
            // If setup throws, the spinner is cleared so it does not keep spinning.
            swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }

        return view;
    }
    /**
     * Sends a request only when the network check passes; otherwise it stops the spinner and shows
     * an offline warning.
     */
    public void getTrans(String number){
        try {
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {
                Map<String, String> tm = new HashMap<>();
                tm.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                // The session value is "d" followed by the current epoch milliseconds, so a call
                // at 1234 ms sends "d1234".
                tm.put(AppConfig.SESSION, "d" + System.currentTimeMillis());
                tm.put(AppConfig.NUMBER, number);
                tm.put(AppConfig.FORMAT, AppConfig.JSON);
                // Nothing here stops the spinner; that happens in onStatus when the reply arrives.
                GetTransactionRequest.getInstance(mActivity).serverRequest(requestListener, AppConfig.GET_TRANS_URL, tm);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog sdialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                sdialog.setTitleText(getString(R.string.oops));
                sdialog.setContentText(getString(R.string.network_conn));
                sdialog.show();
            }
        }catch (Exception e){
            // Failures are logged to Crashlytics under TAG and are not shown to the user.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            // Keeps the host activity so dialogs and network checks have a context before onCreate
            // runs.
            this.mActivity=(Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onStatus(String TYPE, String message) {
        try {
            if (swipeRefreshLayout!=null){swipeRefreshLayout.setRefreshing(false);}
            // "TD" and "ELSE" both rebuild the list with a fresh adapter and layout manager, while
            // "ERROR" shows the server message in a warning dialog.
            if (TYPE.equals("TD")) {
                // Looks the list up again through the inflated view, so this path needs
                // onCreateView to have run first.
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.activity_listview);
                SPTransHistoryAdapter adapter = new SPTransHistoryAdapter(getActivity(), Constant.TRANSACTION);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            } else if (TYPE.equals("ERROR")) {
                SweetAlertDialog sdialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                sdialog.setTitleText(getString(R.string.oops));
                sdialog.setContentText(message);
                sdialog.show();
            } else if (TYPE.equals("ELSE")) {
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.activity_listview);
                SPTransHistoryAdapter adapter = new SPTransHistoryAdapter(getActivity(), Constant.TRANSACTION);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            } else {
                SweetAlertDialog sdialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                sdialog.setTitleText(getString(R.string.oops));
                sdialog.setContentText(message);
                sdialog.show();
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
}
