/*
 * Checks the commission screen's expandable list without a server: the session gets an api token,
 * the activity is built, and CommissionRequest's singleton receives ANSWER through onResponse as
 * if it came from the network. Tapping group 0 expands it; after the animation time a second tap
 * collapses it.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.requestmanager.CommissionRequest;
import com.rendalor.view.AnimatedExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Recharge-wallet commissions: one group per provider type, opened and closed with the animation.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionScreenTest {

    /**
     * Two provider types: one with two providers, one with a percent and one with a flat
     * commission, and one with providerscount 0 and empty data.
     */
    public static final String ANSWER = "[{\"providertype\":\"Mobile\",\"icon\":\"M\",\"providerscount\":2,\"usemainwallet\":\"true\",\"data\":["
            + "{\"providername\":\"Airtel\",\"providercode\":1,\"ispercent\":true,\"commission\":\"2.5\",\"isslab\":false,\"slabcount\":0},"
            + "{\"providername\":\"Jio\",\"providercode\":2,\"ispercent\":false,\"commission\":\"1\",\"isslab\":false,\"slabcount\":0}]},"
            + "{\"providertype\":\"Money Transfer\",\"icon\":\"T\",\"providerscount\":0,\"usemainwallet\":\"false\",\"data\":[]}]";

    @Test
    public void commissionGroupsOpenAndCloseOnTap() {
        Context ctx = ApplicationProvider.getApplicationContext();
        new SessionManager(ctx).put("autologin", "login", "apiToken", "tok-9001");
        ExpandableSocialListViewActivity activity = Robolectric.buildActivity(ExpandableSocialListViewActivity.class,
                new Intent(ctx, ExpandableSocialListViewActivity.class)).setup().get();

        CommissionRequest.getInstance(ctx).onResponse(ANSWER);
        AnimatedExpandableListView list = activity.findViewById(R.id.expandable_lv_social_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0 holds the first provider of ANSWER, so the type left out of the count is the one
        // with no providers.
        assertEquals(1, adapter.getGroupCount());

        list.performItemClick(null, 0, 0);
        assertTrue(list.isGroupExpanded(0));
        View airtel = adapter.getChildView(0, 0, false, null, list);
        assertEquals("Airtel", ((TextView) airtel.findViewById(R.id.list_provider)).getText().toString());
        // ispercent true shows the commission after a percent sign with a leading space, 2.5
        // becoming " % 2.5".
        assertEquals(" % 2.5", ((TextView) airtel.findViewById(R.id.list_percent)).getText().toString());
        // Expanding and collapsing animate; idling the main looper for a second lets each
        // animation run out before the next tap or check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(list.isGroupExpanded(0));
    }
}
