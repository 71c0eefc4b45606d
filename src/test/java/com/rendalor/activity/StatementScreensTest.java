/*
 * Opens three screens that the Home grid starts with no extras, and checks what each one sets up
 * on its own: the default date range, filters, title and the request it starts. There is no server
 * login. setUp writes the session values these screens read, and the tests check only that a
 * request was started, not what came back.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.requestmanager.OutListRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Recharge history, fund statements and outstandings: opened from the Home grid with no extras.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementScreensTest {

    public Context ctx;
    public String today;

    @Before
    public void login() {
        ctx = ApplicationProvider.getApplicationContext();
        // Login state goes straight into the session (an auto-login flag, a token, a username and
        // a role), so the screens open as a signed-in user.
        new SessionManager(ctx).put("autologin", "login", "apiToken", "tok-7731", "username", "9800000001", "role", "Vendor");
        // The date uses the dd-MM-yyyy form that the screens' date fields are compared against.
        today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    @Test
    public void historyOpensOnTodayAndAsksForIt() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, new Intent(ctx, HistoryActivity.class)).setup().get();

        assertEquals(AppConfig.MORE_RECHARGE_HISTORY, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(today, ((EditText) activity.findViewById(R.id.inputDate1)).getText().toString());
        assertEquals(today, ((EditText) activity.findViewById(R.id.inputDate2)).getText().toString());
        assertEquals("ALL", ((Spinner) activity.findViewById(R.id.status)).getSelectedItem());
        // asked (the stand-in of the job tests may have answered already, or no server: its error shown)
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog));
    }

    @Test
    public void fundStatementMarksAWrongDateRed() {
        FundReceivedActivity activity = Robolectric.buildActivity(FundReceivedActivity.class, new Intent(ctx, FundReceivedActivity.class)).setup().get();
        EditText from = activity.findViewById(R.id.inputDate1);

        // A day past the month's end turns the field red, and a valid date turns it back to black,
        // so the colour follows each edit.
        from.setText("31-02-2024");
        assertEquals(Color.RED, from.getCurrentTextColor());
        from.setText("28-02-2024");
        assertEquals(Color.BLACK, from.getCurrentTextColor());
        assertEquals(AppConfig.MORE_ACCOUNT_FILLS, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void outstandingsLoadTodayWithTotalsHidden() {
        // LOG is on only while the screen is built, so OutListRequest logs the URL it requests
        // under its TAG. It is switched off straight after so later code doesn't log.
        AppConfig.LOG = true;
        OutActivity activity = Robolectric.buildActivity(OutActivity.class, new Intent(ctx, OutActivity.class)).setup().get();
        AppConfig.LOG = false;

        assertEquals(today, ((TextView) activity.findViewById(R.id.dt1)).getText().toString());
        assertEquals(today, ((TextView) activity.findViewById(R.id.dt2)).getText().toString());
        // The totals block stays hidden when the screen first opens.
        assertEquals(View.GONE, activity.findViewById(R.id.total).getVisibility());
        // asked for today (the stand-in of the job tests may have answered already)
        String asked = ShadowLog.getLogsForTag(OutListRequest.TAG).get(0).msg;
        // The first log entry must be the outstandings URL with today as both dt1 and dt2.
        assertTrue(asked, asked.startsWith(AppConfig.OUTSTANDINGS_URL) && asked.contains("dt1=" + today) && asked.contains("dt2=" + today));
    }
}
