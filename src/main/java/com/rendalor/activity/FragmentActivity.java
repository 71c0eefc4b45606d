/*
 * Shows a single Profile fragment: onCreate keeps the soft keyboard hidden, inflates the container
 * layout, then puts a new Profile into rootLayoutFragments, logging any exception from that step
 * to Crashlytics under TAG. Back presses close the activity.
 */
package com.rendalor.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rendalor.R;
import com.rendalor.fragments.Profile;

public class FragmentActivity extends AppCompatActivity {

    public static final String TAG = FragmentActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fragments);

        try {
            Profile profile = Profile.newInstance();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Using replace rather than add means a recreated activity swaps out any restored
            // fragment in the container instead of stacking a second Profile.
            fragmentTransaction.replace(R.id.rootLayoutFragments, profile);
            fragmentTransaction.commit();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Skipping super means fragment back-stack entries are never popped; back always ends the
        // activity.
        finish();
    }
}
