package com.rendalor.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.rendalor.JobTest;
import com.rendalor.R;
import com.rendalor.activity.LoadMoneyJobTest;
import com.rendalor.utils.OkhttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Adding money by a UPI app, from the Home tile: the order, the UPI chooser, the state on return. */
public class AddMoneyUpiJobTest extends JobTest {

    /** the screen as Home's tile starts it, signed in as the retailer */
    public UsingUPIActivity screen() throws Exception {
        login("9876500001", "retail@123");
        return Robolectric.buildActivity(UsingUPIActivity.class, new Intent(app, UsingUPIActivity.class)).setup().get();
    }

    /** the 500 quick button pressed; once the order came */
    public UsingUPIActivity ordered() throws Exception {
        UsingUPIActivity screen = screen();
        screen.findViewById(R.id.five_hund).performClick();
        idleUntil(() -> !screen.ORDER_ID.equals("0"));
        return screen;
    }

    /** the UPI app returns to the screen, which asks the callback for the order's state */
    public static void returnFromUpiApp(UsingUPIActivity screen) {
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS"));
    }

    /** the bank's notification of a UPI payment, which the server gets from the bank and not from the app */
    public static void bankReports(String orderId, String status) throws Exception {
        post("https://www.payhub.example/integrations/ICICI/upinotify.ashx", "merchantTranId=" + orderId + "&TxnStatus=" + status + "&BankRRN=612345678901");
    }

    @Test
    public void theOrderOpensTheUpiChooserWithItsDeeplink() throws Exception {
        UsingUPIActivity screen = screen();
        ((TextView) screen.findViewById(R.id.input_amount)).setText("1000");
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals("Min Amount \u20B9 5000", ((TextView) screen.findViewById(R.id.errorinputAmount)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        UsingUPIActivity ordered = ordered();
        ShadowActivity.IntentForResult chooser = shadowOf(ordered).getNextStartedActivityForResult();
        assertEquals(4400, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pay = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        Uri upi = pay.getData();
        assertEquals(ordered.ORDER_ID, upi.getQueryParameter("tr"));
        assertEquals("500.00", upi.getQueryParameter("am"));
        assertEquals("500.00", LoadMoneyJobTest.order(ordered.ORDER_ID).get("amount").getAsString());
    }

    @Test
    public void aPaymentTheBankReportsCreditsTheWallet() throws Exception {
        UsingUPIActivity screen = ordered();
        bankReports(screen.ORDER_ID, "SUCCESS");
        returnFromUpiApp(screen);
        assertEquals("Rs 500.00 added to your wallet", LoadMoneyJobTest.dialog("SUCCESS").getContentText());
        // the state call is over once its answer is shown: OkHttp's thread is not held
        idleUntil(() -> OkhttpUtil.getInstance().client.dispatcher().runningCallsCount() == 0);
        idleUntil(() -> session.getUSER_BALANCE().equals("5500.00"));
        assertEquals("5500.00", LoadMoneyJobTest.balance());
    }

    @Test
    public void anUnreportedPaymentLeavesTheWalletUnchanged() throws Exception {
        UsingUPIActivity screen = ordered();
        returnFromUpiApp(screen);
        assertEquals("Payment for order " + screen.ORDER_ID + " not received yet",
                LoadMoneyJobTest.dialog("PENDING").getContentText());
        assertEquals("5000.00", LoadMoneyJobTest.balance());
        assertEquals("PENDING", LoadMoneyJobTest.order(screen.ORDER_ID).get("state").getAsString());
    }
}
