/*
 * Robolectric test that opens PaymentRequestActivity with no extras, after setting
 * separatedmrbalance to true. It checks the toolbar title, the two icon tabs, and that the wallet
 * choice, amount field and request button are visible.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.rendalor.R;
import com.rendalor.appsession.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentRequestActivityTest {

    @Test
    public void showsTheRequestFormAndTheRequestsTab() {
        // The flag is written before the activity is built, so the dmr_view visibility checked
        // below is expected to follow it.
        new SessionManager(ApplicationProvider.getApplicationContext()).put("separatedmrbalance", "true");

        // Home starts it without extras
        PaymentRequestActivity activity = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        // Runs any work the screen posted to the main looper during setup before the views are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Payment request", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Exactly two tabs are expected. Each label is read from the tab's custom view, which must
        // be a TextView or the casts below throw.
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.icon_payment), ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(activity.getString(R.string.icon_allrequest), ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        // the request form: the wallet choice (separate DMR balance), amount, remark and the request button
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dmr_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_amount).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_payment_request).getVisibility());
    }
}
