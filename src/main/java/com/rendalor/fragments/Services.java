/*
 * Builds a menu screen as a vertical list of rows, each opening another screen or a share sheet
 * when tapped. onCreate creates the SessionManager, and onCreateView reads its KYC flag to decide
 * whether the KYC row is included, so onCreate must run first. The row list is stored in the
 * static Constant.TAB. The adapter draws from it, and the tap listener looks up the tapped
 * position in it. The listener branches on each row's string code to choose the screen to start.
 */
package com.rendalor.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.R;
import com.rendalor.activity.AboutUsActivity;
import com.rendalor.activity.ChangePasswordActivity;
import com.rendalor.activity.ContactUsActivity;
import com.rendalor.activity.FeedbackActivity;
import com.rendalor.activity.FragmentActivity;
import com.rendalor.activity.KycActivity;
import com.rendalor.activity.NotificationsActivity;
import com.rendalor.adapter.MorePAdapter;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.listener.RecyclerTouchListener;
import com.rendalor.model.TabBean;
import com.rendalor.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class Services extends Fragment implements View.OnClickListener {

    /**
     * The list view that shows the rows; it is looked up from the inflated layout in onCreateView.
     */
    public RecyclerView morelist_view;
    public MorePAdapter adapter;
    /**
     * Created in onCreate and read in onCreateView for the KYC flag.
     */
    public SessionManager session;
    /**
     * Root of the inflated layout; onCreateView returns it.
     */
    public View view;

    static {
        // Runs once when the class loads, so the vector icons used by the rows can be loaded from
        // resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Services() {
    }

    /**
     * Returns a fresh fragment with no arguments, because nothing in this class reads any.
     */
    public static Services newInstance() {
        return new Services();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is showing; onCreateView sets the same
        // mode again.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView runs, because the row list reads getKycEnable from it.
        session = new SessionManager(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = layoutInflater.inflate(R.layout.fragment_services, viewGroup, false);


        TextView textView_name = (TextView) view.findViewById(R.id.panel);


        morelist_view = (RecyclerView) view.findViewById(R.id.more_list);

        List<TabBean> films = new ArrayList<>();

        // The last string argument of each row is the code the tap handler compares, so the
        // profile row carries "7" and opens FragmentActivity.
        films.add(new TabBean(7, R.drawable.ic_profile, AppConfig.MORE_PROFILE, "7"));
        // The KYC row is added only when the flag is exactly "true". Without it, every later row
        // moves up one position, which is why taps are dispatched by code rather than by position.
        if (session.getKycEnable().equals("true")) {
            films.add(new TabBean(0, R.drawable.ic_fingerprint, AppConfig.MORE_KYC, "0"));
        }
        films.add(new TabBean(1, R.drawable.ic_notifications_black_24dp, AppConfig.MORE_NOTIFICATION, "1"));
        films.add(new TabBean(2, R.drawable.ic_vpn_key_black_24dp, AppConfig.MORE_CHANGE_PASSWORD, "2"));
        films.add(new TabBean(3, R.drawable.ic_security_black_24dp, AppConfig.MORE_CONTACT_US, "3"));
        films.add(new TabBean(4, R.drawable.ic_share_black_24dp, AppConfig.MORE_SHARE, "4"));
        films.add(new TabBean(5, R.drawable.ic_help_black_24dp, AppConfig.MORE_ABOUT_US, "5"));
        films.add(new TabBean(6, R.drawable.ic_share_black_24dp, AppConfig.MORE_SHARE_APP, "6"));
        // Shared static state: the adapter and the tap handler both read this list, so replacing
        // Constant.TAB elsewhere changes what a tap resolves to.
        Constant.TAB = films;


        // The profile row and six other rows are added unconditionally, so this check always
        // passes.
        if (films.size() > 0) {
            morelist_view = (RecyclerView) view.findViewById(R.id.more_list);
            adapter = new MorePAdapter(getActivity(), Constant.TAB);

            morelist_view.setHasFixedSize(true);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity());
            morelist_view.setLayoutManager(layoutManager);
            morelist_view.setItemAnimator(new DefaultItemAnimator());
            morelist_view.setAdapter(adapter);

            // The listener turns raw touches on the list into a click or long click with the row
            // position.
            morelist_view.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), morelist_view, new RecyclerTouchListener.ClickListener() {

                @Override
                public void onClick(View view, int position) {


                    // Example: with KYC off, tapping position 1 gets the notifications row, whose
                    // code "1" starts NotificationsActivity.
                    String total = Constant.TAB.get(position).getEnable();
                    if (total.equals("0")) {
                        startActivity(new Intent(getActivity(), KycActivity.class));
                        // Called right after startActivity, so the new screen slides in with these
                        // enter and exit animations.
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (total.equals("1")) {
                        startActivity(new Intent(getActivity(), NotificationsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (total.equals("2")) {
                        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (total.equals("3")) {
                        startActivity(new Intent(getActivity(), ContactUsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (total.equals("4")) {
                        // Code "4" starts FeedbackActivity.
                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (total.equals("5")) {
                        startActivity(new Intent(getActivity(), AboutUsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (total.equals("6")) {

                        try {
                            // Sends plain text made of AppConfig.SHARE followed by
                            // AppConfig.PLAY_STORE and this app's package name, through a chooser
                            // titled "Invite".
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE + Uri.parse(AppConfig.PLAY_STORE + getActivity().getPackageName()));
                            getActivity().startActivity(Intent.createChooser(intent, "Invite"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } else if (total.equals("7")) {
                        startActivity(new Intent(getActivity(), FragmentActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);


                    }

                }

                // Long presses on rows do nothing.
                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }


        // The list is already bound to its adapter and listener when the view is returned.
        return view;
    }

    @Override
    public void onClick(View v) {


    }

}
