/*
 * Shows the remitter's saved beneficiaries as a searchable, pull-to-refresh list, or a placeholder
 * layout when none are stored. The list comes from the shared static
 * RBLConstant.BENEFICIARYDETAIL, which the adapter is built on in onCreateView. Typing in the
 * search box filters the adapter. A pull-to-refresh calls QueryBeneficiaryList, which sends the
 * session credentials to the beneficiary-list endpoint. Its reply comes back through onStatus,
 * which stops the spinner and either redraws the rows or shows the server's message.
 */
package com.rendalor.rbldmr.rblfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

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
import com.rendalor.rbldmr.adapter.RBLBeneficiariesAdapter;
import com.rendalor.rbldmr.rblrequestmanager.RBLQueryBeneficiaryListRequest;
import com.rendalor.rbldmr.utils.RBLConstant;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * A simple {@link Fragment} subclass.
 */
public class RBLBeneficiariesFragment extends Fragment implements RequestListener {

    /**
     * Logged to Crashlytics as a breadcrumb just before each caught exception is recorded.
     */
    public static final String TAG = RBLBeneficiariesFragment.class.getSimpleName();

    public SessionManager session;

    public EditText search;
    public RequestListener requestListener;
    public RBLBeneficiariesAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set on the host activity's window so the keyboard stays hidden when this screen opens;
        // getActivity() is usable here because onCreate runs after the fragment is attached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        // The fragment itself is the listener handed to the request class, so server replies
        // arrive at onStatus below.
        requestListener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // The layout is chosen once, from the shared list's size when the view is built. With an
        // empty list the tab2_fragment placeholder is used, and search, swipeRefreshLayout and
        // adapter stay null, which is why onStatus checks swipeRefreshLayout before using it.
        if(RBLConstant.BENEFICIARYDETAIL.size() > 0) {
            view = inflater.inflate(R.layout.fragment_rblbeneficiarieslist, container, false);
            search = (EditText) view.findViewById(R.id.searchtext);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swirefersh);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.activity_listview);
            // The adapter receives the shared static list object plus two AppConfig listener
            // constants rather than a list built here.
            adapter = new RBLBeneficiariesAdapter(getActivity(), RBLConstant.BENEFICIARYDETAIL, AppConfig.BALUPDATELISTENER_CUSTOMTAB, AppConfig.BALUPDATELISTENER_RBL);
            // Tells RecyclerView that content changes do not alter its own size, so it can skip
            // re-measuring itself.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit and filters on the whole field text, lowercased in the
                    // default locale, for example "RaJ" becomes "raj". The adapter field is read
                    // at each call, so the current adapter is always the one filtered.
                    adapter.filter(search.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
            try {
                swipeRefreshLayout.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // This method performs the actual data-refresh operation.
                                QueryBeneficiaryList();
                            }
                        }
                );
            }catch (Exception e){
                swipeRefreshLayout.setRefreshing(false);
                e.printStackTrace();
            }
        }else{
            view = inflater.inflate(R.layout.tab2_fragment, container, false);
        }

        return view;
    }

    /**
     * The request carries the user API token, the RBL session ID, the remitter code and the JSON
     * format flag, all from SessionManager. Without a network connection a warning dialog is shown
     * and no request is sent; otherwise the result arrives later through onStatus.
     */
    public void QueryBeneficiaryList() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put("SessionID", session.getPrefRblSession());
                params.put("RemitterCode", session.getPrefRblCustomer());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                RBLQueryBeneficiaryListRequest.getInstance(getActivity()).serverRequest(requestListener, AppConfig.RBL_QUERYBENEFICIARYLIST_URL, params);
            } else {
                SweetAlertDialog mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                mDialog.setTitleText(getString(R.string.oops));
                mDialog.setContentText(getString(R.string.network_conn));
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The tag is logged first so the recorded exception carries it as context in
            // Crashlytics.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String response) {
        try {
            // Stopped before the status is examined so the refresh spinner ends on success and on
            // failure alike.
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            // "BDL0" only asks the existing adapter to rebind its rows; no new adapter is built
            // here. Every other status, "ERROR" included, shows the response text in a warning
            // dialog.
            if (status.equals("BDL0")) {
                adapter.notifyDataSetChanged();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                mDialog.setTitleText(getString(R.string.oops));
                mDialog.setContentText(response);
                mDialog.show();
            } else {
                SweetAlertDialog mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                mDialog.setTitleText(getString(R.string.oops));
                mDialog.setContentText(response);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
