package com.rendalor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.requestmanager.AllOperatorBackGroundRequest;
import com.rendalor.requestmanager.AutoSettingsRequest;

import org.junit.AfterClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the payment job tests: the retailer signed in and the home screen's start-up done as the app does it
 * (settings with the plan settings, the operators with their field settings and dropdown choices, the image
 * loader), then a Home tile's operators.
 */
public abstract class PaymentJobTest extends JobTest {

    /** no stand-in stays up for the screen tests that run without a server */
    @AfterClass
    public static void stopStandIn() {
        // http is null when no test of the class started the server, and then there is nothing to
        // stop.
        if (StandIn.http != null) {
            StandIn.stop();
        }
    }

    public void signIn() throws Exception {
        login("9876500001", "retail@123");
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // The settings request runs with a null listener. Its effect shows only in the session,
        // checked by the wait below.
        AutoSettingsRequest.getInstance(app).serverRequest(null, AppConfig.SETTINGS_URL, params);
        // The same map is reused, so the operators request carries the JSON format as well as the
        // token.
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        AllOperatorBackGroundRequest.getInstance(app).serverRequest(null, AppConfig.OPERATORS_LIST_URL, params);
        // Both requests answer in the background. The wait holds until the plan settings flag is
        // set and at least one operator is stored.
        idleUntil(() -> session.getTariffsMplan() && session.getOP().length() > 0);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    /** the Home tile's operators screen (title, type); picks the operator named; the Intent it sends */
    public Intent pick(int title, String type, String operator) {
        // The extras are the ones a Home tile sends: the tile's title text and its select type.
        Intent home = new Intent(app, OperatorsActivity.class)
                .putExtra(AppConfig.TITLE, app.getString(title))
                .putExtra(AppConfig.SELECTTYPE, type);
        OperatorsActivity operators = Robolectric.buildActivity(OperatorsActivity.class, home).setup().get();
        GridView grid = operators.findViewById(R.id.gridview);
        // Each row's view is built just to read its name. A name that matches nothing clicks no
        // row, and getNextStartedActivity then returns null. A name on two rows clicks both.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.android_gridview_text);
            if (name.getText().toString().equals(operator)) {
                shadowOf(grid).performItemClick(i);
            }
        }
        // Reading the next started Intent also removes it from the shadow's queue.
        return shadowOf(operators).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** presses Continue on the confirmation the screen shows and waits for the answer's dialog */
    public static SweetAlertDialog confirm() throws InterruptedException {
        Dialog confirmation = ShadowDialog.getLatestDialog();
        // The first child of the content frame is the dialog's layout. Its last child is taken as
        // the Continue button, so this depends on that button staying last.
        ViewGroup root = (ViewGroup) ((ViewGroup) confirmation.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        return answer();
    }

    /** waits for the message dialog that ends a request */
    public static SweetAlertDialog answer() throws InterruptedException {
        // The answer comes after a background request, so the wait polls until the newest dialog
        // is a SweetAlertDialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The text is set directly, with no key events, so only what the screen reads on submit is
     * exercised.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
