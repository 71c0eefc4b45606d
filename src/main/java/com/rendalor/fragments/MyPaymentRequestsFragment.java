/*
 * A fragment that lists the user's payment requests in a RecyclerView with pull-to-refresh. Each
 * time the list is built, a new MyRequestsAdapter is made over Constant.MYREQUESTS with this
 * fragment as its delete listener. getRequest sends the session API token through
 * MyRequestsListRequest, and onStatus clears the refresh indicator and either rebuilds the list or
 * shows a warning. onDelete, the DeleteListener callback that is also stored in
 * AppConfig.DELETELISTENER, runs getRequest again. mActivity, set in onAttach and again in
 * onCreate, is the context for network checks, requests and dialogs.
 */
package com.rendalor.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.adapter.MyRequestsAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.DeleteListener;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.MyRequestsListRequest;
import com.rendalor.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MyPaymentRequestsFragment extends Fragment implements
        RequestListener, DeleteListener {
    public static final String TAG = MyPaymentRequestsFragment.class.getSimpleName();
    public View view;
    public RecyclerView listView;
    public RequestListener requestListener;
    public DeleteListener deleteListener;
    /**
     * Set in onAttach, which runs before onCreate. onCreate then sets it again from getActivity().
     */
    public Activity mActivity = null;
    public SessionManager session;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        mActivity = getActivity();

        session = new SessionManager(getActivity());
        requestListener = this;

        this.deleteListener = this;
        // A static reference that lets code outside this fragment reach its onDelete.
        AppConfig.DELETELISTENER = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses mActivity here, which onAttach and onCreate have already set.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_paymentrequest_my, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        listView = view.findViewById(R.id.activity_listview);
        // The first adapter shows whatever Constant.MYREQUESTS holds before the request returns.
        MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), Constant.MYREQUESTS, deleteListener);
        listView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(llm);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(adapter);
        // getRequest runs once at creation. If it throws, the catch stops the refresh indicator.
        try {
            getRequest();
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    // A pull gesture reloads the list. The indicator is cleared in onStatus, or in
                    // getRequest when there is no network.
                    getRequest();

                }
            });

        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onDelete(String message, String status, String transid) {
        // Every delete callback triggers a full reload, whatever its message, status or transid.
        getRequest();
    }

    public void getRequest() {
        try {
            // When offline, the refresh indicator is stopped and a warning is shown instead of
            // sending a request.
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {

                Map<String, String> boostParams = new HashMap<String, String>();
                // Only the API token and the JSON format flag are sent.
                boostParams.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                boostParams.put(AppConfig.FORMAT, AppConfig.JSON);

                MyRequestsListRequest.getInstance(mActivity).serverRequest(requestListener,
                        AppConfig.MYPAYMENTREQUEST_LIST_URL,
                        boostParams);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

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
            // The indicator is stopped before the status is checked, so it ends on every outcome.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (status.equals("REQ")) {
                // REQ and ELSE both create a new adapter over Constant.MYREQUESTS and set the
                // layout manager and animator again, so the list is drawn from scratch.
                listView = view.findViewById(R.id.activity_listview);
                MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), Constant.MYREQUESTS, deleteListener);
                listView.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                listView.setLayoutManager(llm);
                listView.setItemAnimator(new DefaultItemAnimator());
                listView.setAdapter(adapter);
            } else if (status.equals("ERROR")) {
                // On ERROR the server's message text is shown as it is.
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (status.equals("ELSE")) {
                listView = view.findViewById(R.id.activity_listview);
                MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), Constant.MYREQUESTS, deleteListener);
                listView.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                listView.setLayoutManager(llm);
                listView.setItemAnimator(new DefaultItemAnimator());
                listView.setAdapter(adapter);

            } else {
                // Any other status shows the generic server string.
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Activity is kept only when the attach context is one.
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        // Adds nothing to the superclass behavior; mActivity keeps its value after detach.
        super.onDetach();
    }
}
