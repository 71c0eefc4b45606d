/*
 * Checks under Robolectric that the application object is an AppController, that Firebase and
 * Crashlytics are usable after startup, and that the voucher and plan-sheet SDK singletons exist.
 */
package com.rendalor.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.landeria.android.sdk.vouchers.ui.MyVoucherHolder;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void firebaseStartsFromTheManifestsProviderAndTheAppStartsTheSdkHolders() {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof AppController);
        // FirebaseApp.getInstance() throws if no default app was initialised, so reaching the
        // assertion already shows Firebase started.
        assertNotNull(FirebaseApp.getInstance());
        FirebaseCrashlytics.getInstance().log("crash reports can be written");
        assertNotNull(MyVoucherHolder.Companion.getInstance());
        assertNotNull(in.landeria.android.sdk.plansheet.utils.SharedPref.Companion.getInstance(ApplicationProvider.getApplicationContext()));
    }
}
