/*
 * Logs in through StartTest, starts the home activity as sign-in does, and drives its bottom
 * navigation. The tests check the service tiles, the last-ten report list, logout from the profile
 * screen and a password change. tab selects a navigation item and drains the main looper, so the
 * tab's content exists before its views are read. next(...) yields the activity started from the
 * given one. Some assertions read standInState() to confirm what the server did, such as dropping
 * a token.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.R;
import com.rendalor.StartTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

/** The home screen (CustomActivity, started as the sign-in starts it) and its tabs, against the stand-in server. */
public class HomeScreensTest extends StartTest {

    public CustomActivity home(String uid, String pwd) throws Exception {
        // Logging in first puts the token into the session before the home screen starts and
        // requests anything with it.
        login(uid, pwd);
        return start(new Intent(app, CustomActivity.class));
    }

    public void tab(CustomActivity home, int item) {
        home.bottomNavigationView.setSelectedItemId(item);
        // Draining the main looper runs the work queued by the selection, such as attaching the
        // tab's content.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDistributorGetsTheServiceGrid() throws Exception {
        CustomActivity home = home("9876500002", "dist@123");
        View screen = home.getWindow().getDecorView();

        // For this distributor the plain gridview is GONE and the tiles live in service_gridview.
        // The list comparison uses equals, so both tile order and count matter.
        assertEquals(View.GONE, home.findViewById(R.id.gridview).getVisibility());
        assertEquals("Distributor", text(screen, R.id.panel));
        // what this distributor's login allows: retailers only, credit, approving payment requests, a service wallet
        assertEquals(Arrays.asList("Add Money", "ICICI UPI", "Add Users", "Retailer List", "Recharge History",
                "Service History", "Transaction Search", "DownLine Reports", "My Outstandings", "Downline Outstandings",
                "Bank Details", "Recharge Funds", "Service Funds", "Reports", "Payment Request", "User Payment Request"),
                tiles((GridView) home.findViewById(R.id.service_gridview)));
    }

    @Test
    public void reportsTabShowsTheLastTen() throws Exception {
        CustomActivity home = home("9876500001", "retail@123");
        // The recharge is posted before the tab opens, so it is the newest of the three rows and
        // carries today's date.
        post("https://www.payhub.example/ws/mobile/v5/recharge", "apiToken=" + session.getUSER_API_TOKEN() + "&mn=9812345678&op=1&amt=10");
        tab(home, R.id.navigation_report);
        RecyclerView list = home.findViewById(R.id.lastten_recycler_view);
        idleUntil(() -> list.getAdapter() != null);
        // The extra idle lets the RecyclerView lay out its children after the adapter is set.
        // Without it, getChildCount could still be zero.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("9812345678", text(list.getChildAt(0), R.id.mn));
        // The time format is the date, two spaces, then hh:mm and AM or PM, as in the fixed time
        // of row 1.
        assertTrue(text(list.getChildAt(0), R.id.time).matches(LocalDate.now() + "  \\d\\d:\\d\\d [AP]M"));
        assertEquals("1023456789", text(list.getChildAt(1), R.id.mn));
        assertEquals("FAILED", text(list.getChildAt(1), R.id.status_first));
        assertEquals("2026-01-05  11:40 AM", text(list.getChildAt(1), R.id.time));
        assertEquals("Airtel", text(list.getChildAt(2), R.id.provider));
    }

    @Test
    public void logoutFromProfileGoesBackToSignIn() throws Exception {
        CustomActivity home = home("9876500001", "retail@123");
        String token = session.getUSER_API_TOKEN();
        tab(home, R.id.navigation_services);
        // The first entry of more_list opens the profile screen.
        tap((RecyclerView) home.findViewById(R.id.more_list), 0);
        FragmentActivity profile = next(home);
        assertEquals("Ravi Kumar", text(profile.getWindow().getDecorView(), R.id.profile_name));

        profile.findViewById(R.id.btn_logout).performClick();
        // Logout starts another activity from home, and next consumes that start before the toast
        // and session are checked.
        next(home);

        assertEquals("Logout Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("logout", session.getUSER_LOGIN());
        // The old token must also be gone from the server's token table, not just from the
        // session.
        assertFalse(standInState().getAsJsonObject("tokens").has(token));
        assertTrue(home.isFinishing() && profile.isFinishing());
    }

    @Test
    public void changedPasswordSignsOutAndTheNewOneSignsIn() throws Exception {
        CustomActivity home = home("9876500001", "retail@123");
        ChangePasswordActivity change = start(new Intent(app, ChangePasswordActivity.class));
        change.inputOLD.setText("retail@123");
        change.inputNEW.setText("shop@456");
        change.inputCONF.setText("shop@456");
        change.findViewById(R.id.recharge).performClick();

        // Changing the password returns to LoginActivity and finishes home. After that the old
        // password fails and the new one succeeds.
        assertTrue(next(change) instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertEquals("FAILED", login("9876500001", "retail@123").status);
        assertEquals("SUCCESS", login("9876500001", "shop@456").status);
    }
}
