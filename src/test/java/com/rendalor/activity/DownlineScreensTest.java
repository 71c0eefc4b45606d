/*
 * Runs three Robolectric checks of a master distributor's downline screens, with the session
 * seeded straight into SessionManager instead of coming from a server login. Before each test,
 * login writes the token, role, wallet balance, permission flags and menu names. Each test then
 * builds one activity with setup() and reads its views. Every expected text and visibility below
 * follows from those seeded values, so changing a flag or a menu name in login changes what the
 * assertions must expect.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The downline screens of a master distributor: user list, create user, credit/debit.
 */
@RunWith(RobolectricTestRunner.class)
public class DownlineScreensTest {

    public Context ctx;

    @Before
    public void login() {
        ctx = ApplicationProvider.getApplicationContext();
        // put takes alternating keys and values. The tests below rely on these values: add balance
        // true, reverse balance false, separate service balance false, create vendor and dealer
        // true, create master and super dealer false.
        new SessionManager(ctx).put("autologin", "login", "apiToken", "tok-5120", "username", "9800000002", "role", "MDealer",
                "walletbalance", "2500", "allowaddbalance", "true", "allowreversebalance", "false", "separatedmrbalance", "false",
                "vendormenuname", "Retailer", "dealermenuname", "Distributor", "mdealermenuname", "Master Distributor",
                "allowcreatevendor", "true", "allowcreatedealer", "true", "allowcreatemdealer", "false", "allowcreatesdealer", "false");
    }

    @Test
    public void retailerListOfAMasterDistributorOffersTheFosFilter() {
        Intent intent = new Intent(ctx, UserListActivity.class);
        // Asking for the "Vendor" list makes the toolbar use the seeded vendormenuname, so the
        // expected title is "Retailer" followed by AppConfig.LIST.
        intent.putExtra(AppConfig.ROLE, "Vendor");
        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();

        assertEquals("Retailer" + AppConfig.LIST, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spinner).getVisibility());
    }

    @Test
    public void createUserOffersOnlyTheAllowedRolesAndAsksForOne() {
        CreateUserActivity activity = Robolectric.buildActivity(CreateUserActivity.class, new Intent(ctx, CreateUserActivity.class)).setup().get();
        Spinner roles = activity.findViewById(R.id.role);

        // Three entries, and only Distributor and Retailer at positions 1 and 2, match the two
        // create flags set to true. Position 0 is left selected, so pressing Add with no role
        // picked shows the select_user_type alert.
        assertEquals(3, roles.getCount());
        assertEquals("Distributor", roles.getItemAtPosition(1));
        assertEquals("Retailer", roles.getItemAtPosition(2));
        activity.findViewById(R.id.btn_add).performClick();
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.select_user_type), alert.getContentText());
    }

    @Test
    public void creditOnlyWhenReversingIsNotAllowed() {
        Intent intent = new Intent(ctx, CreditAndDebitActivity.class);
        // The username extra is expected back unchanged in input_username.
        intent.putExtra(AppConfig.USERNAME, "9811112222");
        CreditAndDebitActivity activity = Robolectric.buildActivity(CreditAndDebitActivity.class, intent).setup().get();

        assertEquals("9811112222", ((TextView) activity.findViewById(R.id.input_username)).getText().toString());
        assertEquals(ctx.getString(R.string.credit), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // allowreversebalance is "false", so the debit control is GONE and the toolbar title is
        // the credit string.
        assertEquals(View.GONE, activity.findViewById(R.id.debit).getVisibility());
        // The seeded walletbalance "2500" is expected to come back as "2500.0" after the rupee
        // sign.
        assertEquals(AppConfig.RUPEE_SIGN + "2500.0", ((TextView) activity.findViewById(R.id.bal_current)).getText().toString());
        // separatedmrbalance is "false", so the service balance view is not shown.
        assertFalse(activity.findViewById(R.id.dmr_view).isShown());
    }
}
