package com.rendalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendalor.activity.LoginActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Base of the start screens' tests: activities built as Android starts them, and what a user does on them. */
public abstract class StartTest extends JobTest {

    /**
     * the stand-in stops after each of these tests, so that a later test that expects no server (a screen whose
     * request gets no answer) finds none; the next job test starts it again
     */
    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    /** builds the activity an Intent names, with that Intent */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The Intent must name an explicit component; an implicit one has a null getComponent.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** waits until the activity starts another one and builds that */
    public static <T extends Activity> T next(Activity from) throws Exception {
        // peek waits without taking the Intent; get then takes it, so a second next(from) waits
        // for a later start.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** the sign-in screen as SplashActivity.loadLogin starts it, with the username and password typed and sent */
    public LoginActivity signIn(String uid, String pwd) throws Exception {
        LoginActivity login = start(new Intent(app, LoginActivity.class));
        login.inputUsername.setText(uid);
        login.inputPassword.setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** the message dialog the screen shows, once shown */
    public static SweetAlertDialog alert() throws Exception {
        // Both checks are needed: the latest dialog may be an earlier one, or a dialog of another
        // type.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** the names on a grid's tiles, as shown */
    public static List<String> tiles(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView inflates a fresh row per tile; line breaks in a name become
            // spaces.
            names.add(text(grid.getAdapter().getView(i, null, grid), R.id.android_gridview_text).replace('\n', ' ').trim());
        }
        return names;
    }

    /** a tap on a list's row */
    public static void tap(RecyclerView list, int position) {
        // Idling first lets the list lay out its rows. getChildAt counts attached children, so
        // position matches only while no row has scrolled off.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position);
        // The tap point is the row's centre, in the list's coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point, reads as a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** a seeded account as the stand-in holds it now */
    public static JsonObject account(String username) throws Exception {
        for (JsonElement a : standInState().getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("username").getAsString().equals(username)) {
                return a.getAsJsonObject();
            }
        }
        // Returns null when no account has that username; callers then fail on get.
        return null;
    }
}
