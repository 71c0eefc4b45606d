/*
 * Shows the signed-in user's details read from SessionManager and wires the edit and logout
 * buttons. onCreateView fills each text view once, so session values that change later appear only
 * when the view is recreated. onClick opens MainProfileActivity for editing, or, on logout,
 * notifies the static tab listener and finishes the host activity. An exception in either path is
 * sent to Crashlytics instead of crashing the screen.
 */
package com.rendalor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.activity.MainProfileActivity;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;

/**
 * The signed-in user's details (Services tab, "Profile"); edits the profile and logs out: CustomActivity, below,
 * logs out when told "log".
 */
public class Profile extends Fragment implements View.OnClickListener {

    /**
     * Used as the Crashlytics log line, so a recorded exception can be traced to this screen.
     */
    public static final String TAG = Profile.class.getSimpleName();
    public View view;
    /**
     * Created in onCreateView before the click listeners are set, so onClick always finds it
     * assigned.
     */
    public SessionManager session;

    public static Profile newInstance() {
        return new Profile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        session = new SessionManager(getActivity());
        ((TextView) view.findViewById(R.id.profile_name)).setText(session.getUSER_FIRST() + " " + session.getUSER_LAST());
        ((TextView) view.findViewById(R.id.profile_username)).setText(session.getUSER_NAME());
        ((TextView) view.findViewById(R.id.profile_role)).setText(session.getUSER_ROLE());
        ((TextView) view.findViewById(R.id.profile_outlet)).setText(session.getUSER_OUTLETNAME());
        ((TextView) view.findViewById(R.id.profile_email)).setText(session.getUSER_EMAIL());
        ((TextView) view.findViewById(R.id.profile_address)).setText(session.getUSER_ADDRESS() + " " + session.getUSER_PINCODE());
        ((TextView) view.findViewById(R.id.profile_balance)).setText(AppConfig.RUPEE_SIGN + session.getUSER_BALANCE());
        ((TextView) view.findViewById(R.id.profile_dmrbalance)).setText(AppConfig.DMR + AppConfig.RUPEE_SIGN + session.getDMRBAL());
        // The separate DMR balance line stays visible only when the preference is exactly "true".
        // Any other text, including "TRUE", hides it.
        if (!session.getPrefEnableSeparatedmrbalance().equals("true")) {
            view.findViewById(R.id.profile_dmrbalance).setVisibility(View.GONE);
        }
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        view.findViewById(R.id.btn_edit).setOnClickListener(this);
        view.findViewById(R.id.btn_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_edit:
                    startActivity(new Intent(getActivity(), MainProfileActivity.class));
                    // The custom enter and exit animations apply to the activity that was just
                    // started.
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.btn_logout:
                    // The listener is a static field that may be unset, so when it is null logout
                    // skips the notification but still finishes the activity.
                    if (AppConfig.BALUPDATELISTENER_CUSTOMTAB != null) {
                        AppConfig.BALUPDATELISTENER_CUSTOMTAB.onUpdate(session, null, "log", "");
                    }
                    getActivity().finish();
                    break;
            }
        } catch (Exception e) {
            // The tag is logged first, so the recorded exception carries this screen's name in its
            // log.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
