/*
 * Lists the customer's transfers. onCreateView builds the views, sets an adapter over
 * EkoConstant.TRANSACTION and calls getTransactions once, and a pull to refresh calls it again.
 * getTransactions posts the API token and customer id through TransactionsListRequest with this
 * fragment as listener. onStatus stops the refresh spinner and either rebuilds the adapter or
 * shows a warning. The swipe layout must exist before either method runs, as both stop its
 * spinner.
 */
package com.rendalor.ekodmr.ekofragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.ekodmr.ekoadapters.EkoTransactionsAdapter;
import com.rendalor.ekodmr.ekorequestmanager.TransactionsListRequest;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The customer's Eko transfers: loads them with TransactionsListRequest (on open and on pull) and lists them.
 */
public class TransactionsFragment extends Fragment implements RequestListener {

    public static final String TAG = TransactionsFragment.class.getSimpleName();
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session supplies the API token and customer id read in getTransactions.
        session = new SessionManager(getActivity());
        View view = inflater.inflate(R.layout.fragment_spalltran, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        recyclerView = view.findViewById(R.id.activity_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over EkoConstant.TRANSACTION; onStatus builds a fresh one over the
        // same source after a load.
        recyclerView.setAdapter(new EkoTransactionsAdapter(getActivity(), EkoConstant.TRANSACTION));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTransactions();
            }
        });
        // The first load runs as the view is created, without waiting for a pull.
        getTransactions();
        return view;
    }

    public void getTransactions() {
        try {
            // With no connection the spinner is stopped here, since no answer will reach onStatus,
            // and a warning is shown.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.CUST_ID, session.getPrefEkoCustomerId());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // Passing this as the listener sends the answer back to onStatus.
                TransactionsListRequest.getInstance(getActivity()).serverRequest(this, AppConfig.GETHISTORY_URL, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                SweetAlertDialog sdialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sdialog.setTitleText(getString(R.string.oops));
                sdialog.setContentText(getString(R.string.network_conn));
                sdialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String message) {
        try {
            // Stopped first so the spinner ends for every status.
            swipeRefreshLayout.setRefreshing(false);
            // On TD a new adapter is set over EkoConstant.TRANSACTION so the list is redrawn from
            // it.
            if (status.equals("TD")) {
                recyclerView.setAdapter(new EkoTransactionsAdapter(getActivity(), EkoConstant.TRANSACTION));
            } else if (!status.equals("ELSE")) {
                SweetAlertDialog sdialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sdialog.setTitleText(getString(R.string.oops));
                sdialog.setContentText(message);
                sdialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
