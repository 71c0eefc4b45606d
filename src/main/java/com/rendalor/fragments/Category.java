/*
 * A dashboard fragment that shows billing target figures, two wallet balances and success,
 * pending, refund and failed counts, all read from SessionManager. onCreateView first fills the
 * labels from the session, then calls userLogin, and the refresh button calls it again. userLogin
 * shows a progress dialog and sends the stored credentials and device data through LoginRequest.
 * The reply comes back to onStatus, which hides the dialog and then re-reads the same session
 * values into the labels, moves to the OTP or login screen, or shows a warning.
 */
package com.rendalor.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.activity.LoginActivity;
import com.rendalor.activity.OTPActivity;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.config.CommonsObjects;
import com.rendalor.listener.RequestListener;
import com.rendalor.requestmanager.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Category extends Fragment implements View.OnClickListener, RequestListener {
    /**
     * Tag written to Crashlytics before each recorded exception.
     */
    public static final String TAG = Category.class.getSimpleName();
    public View view;
    public SessionManager session;
    public TextView billingtarget, totalbilling, remainingbillingtarget;

    public TextView prepaidwallet, utilitieswallet;
    public TextView success, pending, refund, failed;
    public ProgressDialog pDialog;
    /**
     * Holds this fragment and is passed to LoginRequest, so replies arrive in onStatus.
     */
    public RequestListener requestListener;

    public Category() {

    }

    static {
        // Runs once when the class loads and turns on AppCompat's support for vector drawables
        // referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public static Category newInstance() {
        return new Category();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden on this screen; onCreateView sets the same mode again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The session and dialog must exist before onCreateView, which reads the session and can
        // show the dialog through userLogin.
        session=new SessionManager(getActivity());
        requestListener= this;
        pDialog = new ProgressDialog(getActivity());
        // The user cannot dismiss the dialog. It closes only through hideDialog, which onStatus
        // calls.
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_category, container, false);
        billingtarget = view.findViewById(R.id.billingtarget);
        totalbilling = view.findViewById(R.id.totalbilling);
        remainingbillingtarget = view.findViewById(R.id.remainingbillingtarget);
        // Cached session values are shown at once, so the screen has content before the request
        // returns.
        billingtarget.setText(session.getPrefSaletarget());
        totalbilling.setText(session.getPrefTotalsales());
        remainingbillingtarget.setText(session.getPrefRemainingtarget());

        prepaidwallet = view.findViewById(R.id.bal_current);
        utilitieswallet = view.findViewById(R.id.dmr_current);
        // Each balance string is prefixed with AppConfig.RUPEE_SIGN; onStatus repeats this
        // formatting on SUCCESS.
        prepaidwallet.setText(AppConfig.RUPEE_SIGN + session.getUSER_BALANCE());
        utilitieswallet.setText(AppConfig.RUPEE_SIGN + session.getDMRBAL());

        success = view.findViewById(R.id.success);
        pending = view.findViewById(R.id.pending);
        refund = view.findViewById(R.id.refund);
        failed = view.findViewById(R.id.failed);
        success.setText(session.getPrefATotalSuccess());
        pending.setText(session.getPrefATotalPending());
        refund.setText(session.getPrefATotalRefund());
        failed.setText(session.getPrefATotalFailed());

        view.findViewById(R.id.refersh).setOnClickListener(this);
        // A refresh starts each time the view is created, in addition to the ones the refresh
        // button starts.
        userLogin();
        return view;
    }

    @Override
    public void onClick(View view) {
        // Exceptions are printed and sent to Crashlytics rather than thrown.
        try {
            switch (view.getId()) {
                case R.id.refersh:
                    userLogin();
                    break;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void userLogin() {
        try {
            // When offline, only a warning dialog is shown; no request is sent and the progress
            // dialog stays hidden.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                // The dialog opens before the request, so the hideDialog call in onStatus has
                // something to close.
                showDialog();

                // The form carries the stored user name, password, device id, location and
                // registration id, and asks for a JSON reply. The user name and password are also
                // passed to serverRequest as separate arguments.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.UID, session.getUSER_NAME());
                params.put(AppConfig.PWD, session.getUSER_PASS());
                params.put(AppConfig.IP, session.getDeviceID());
                params.put(AppConfig.LOC, session.getDeviceLOC());
                params.put(AppConfig.REG, session.getRegID());
                params.put(AppConfig.FORMAT,AppConfig.JSON);
                LoginRequest.getInstance(getActivity()).serverRequest(requestListener,session.getUSER_NAME(),session.getUSER_PASS(),true,AppConfig.USER_LOGIN_URL,params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getActivity().getResources().getString(R.string.oops))
                        .setContentText(getActivity().getResources().getString(R.string.network_conn))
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
            // The dialog is hidden before the status is checked, so it closes on every outcome. A
            // null status throws at equals, and the catch below then logs it.
            hideDialog();
            if (status.equals("SUCCESS")) {
                // Re-reads the same session getters that onCreateView used, in the same order.
                billingtarget.setText(session.getPrefSaletarget());
                totalbilling.setText(session.getPrefTotalsales());
                remainingbillingtarget.setText(session.getPrefRemainingtarget());

                prepaidwallet.setText(AppConfig.RUPEE_SIGN + session.getUSER_BALANCE());
                utilitieswallet.setText(AppConfig.RUPEE_SIGN + session.getDMRBAL());
                success.setText(session.getPrefATotalSuccess());
                pending.setText(session.getPrefATotalPending());
                refund.setText(session.getPrefATotalRefund());
                failed.setText(session.getPrefATotalFailed());

            } else if (status.equals("LOGINOTP")) {
                // On LOGINOTP the host activity is replaced by OTPActivity, using the slide_right
                // and abc_anim transitions.
                Intent intent = new Intent(getActivity(), OTPActivity.class);
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (status.equals("FAILED")) {
                // On FAILED the host activity is replaced by LoginActivity with the same
                // transition.
                Intent newintent = new Intent(getActivity(), LoginActivity.class);
                startActivity(newintent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (status.equals("ERROR")) {


                // On ERROR the server's message text is shown as it is.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();

            } else {
                // Any other status shows the generic server string.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
    public final void showDialog() {
        // Calls show only when the dialog is not already showing.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        // Dismisses only when the dialog is showing, so extra calls do nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
