/*
 * Exercises wallet loading through Razorpay without running the Checkout screen. load types an
 * amount and presses Load, and ordered then waits until ORDER_ID leaves "0", which means the
 * server issued an order. The test reads the OPTIONS extra from the intent started for Checkout.
 * Payments are simulated by calling onPaymentSuccess or onPaymentError directly with a PaymentData
 * built by reflection. Results are read from the dialog title and from the server's accounts and
 * pgOrders through standInState().
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendalor.JobTest;
import com.rendalor.R;
import com.razorpay.PaymentData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Loading money through Razorpay, from the Home tile. */
public class LoadMoneyJobTest extends JobTest {

    /** the screen as Home's tile starts it; the amount typed, Load pressed */
    public LoadMoneyActivity load(String amount) throws Exception {
        login("9876500001", "retail@123");
        LoadMoneyActivity screen = Robolectric.buildActivity(LoadMoneyActivity.class, new Intent(app, LoadMoneyActivity.class)).setup().get();
        ((TextView) screen.findViewById(R.id.load_amount)).setText(amount);
        screen.findViewById(R.id.btn_load).performClick();
        return screen;
    }

    /** loads 500 and waits for the order the checkout opens with */
    public LoadMoneyActivity ordered() throws Exception {
        LoadMoneyActivity screen = load("500");
        // ORDER_ID holds "0" until the server's order reply arrives.
        idleUntil(() -> !screen.ORDER_ID.equals("0"));
        return screen;
    }

    /** what Razorpay's Checkout passes back after a payment */
    public static PaymentData paid(String orderId) throws Exception {
        PaymentData data = new PaymentData();
        // Each pair is a PaymentData setter name and its value. The setters are called
        // reflectively with setAccessible, because the test cannot call them directly.
        for (String[] field : new String[][]{{"setPaymentId", "pay_test1"}, {"setOrderId", orderId}, {"setSignature", "sig_test1"}}) {
            java.lang.reflect.Method set = PaymentData.class.getDeclaredMethod(field[0], String.class);
            set.setAccessible(true);
            set.invoke(data, field[1]);
        }
        return data;
    }

    public static JsonObject order(String id) throws Exception {
        // A linear scan of the server's orders that returns null when no order has that id.
        for (com.google.gson.JsonElement e : standInState().getAsJsonArray("pgOrders")) {
            if (e.getAsJsonObject().get("orderid").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** the dialog the screen shows once the answer came */
    public static SweetAlertDialog dialog(String title) throws Exception {
        // Waits until the latest dialog is a SweetAlertDialog with this title, since other dialogs
        // can be the latest before the answer comes.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().equals(title));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String balance() throws Exception {
        // The first account's main balance as the server stores it, as a two-decimal string.
        return standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsString();
    }

    @Test
    public void theOrderOpensRazorpayCheckoutWithItsOptions() throws Exception {
        LoadMoneyActivity screen = ordered();
        // The server stores the order amount as "500.00", while the Checkout options carry "500".
        assertEquals("500.00", order(screen.ORDER_ID).get("amount").getAsString());
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        assertEquals(screen.ORDER_ID, options.getString("order_id"));
        assertEquals("500", options.getString("amount"));
        assertEquals("rzp_test_payhubmain", options.getString("key"));
        assertEquals("Acme Telecom Pvt Ltd", options.getString("name"));
        assertEquals("9876500001", options.getJSONObject("prefill").getString("contact"));
    }

    @Test
    public void theServiceWalletLoadsThroughItsOwnKey() throws Exception {
        login("9876500001", "retail@123");
        LoadMoneyActivity screen = Robolectric.buildActivity(LoadMoneyActivity.class, new Intent(app, LoadMoneyActivity.class)).setup().get();
        ((android.widget.RadioGroup) screen.findViewById(R.id.radiogroup)).check(R.id.dmr);
        ((TextView) screen.findViewById(R.id.load_amount)).setText("500");
        screen.findViewById(R.id.btn_load).performClick();
        idleUntil(() -> !screen.ORDER_ID.equals("0"));
        JSONObject options = new JSONObject(shadowOf(screen).getNextStartedActivity().getStringExtra("OPTIONS"));
        assertEquals("rzp_test_payhubdmr", options.getString("key"));
        assertEquals("Acme Commerce Pvt Ltd", options.getString("name"));
        screen.onPaymentSuccess("pay_test1", paid(screen.ORDER_ID));
        dialog("Payment Successful");
        // Only dmrbalance is credited, and the main balance stays at 5000.00.
        assertEquals("2500.00", standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("dmrbalance").getAsString());
        assertEquals("5000.00", balance());
    }

    @Test
    public void anAmountBelowTheMinimumIsRefused() throws Exception {
        LoadMoneyActivity screen = load("50");
        // 50 is below the minimum, so the screen names the default of 100 and starts no Checkout.
        // The server records no order.
        assertEquals("Paying Default Amount \u20B9 100", ((TextView) screen.findViewById(R.id.valid)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, standInState().getAsJsonArray("pgOrders").size());
    }

    @Test
    public void aPaymentReportedByCheckoutCreditsTheWallet() throws Exception {
        LoadMoneyActivity screen = ordered();
        screen.onPaymentSuccess("pay_test1", paid(screen.ORDER_ID));
        assertEquals("Rs 500.00 added to your wallet", dialog("Payment Successful").getContentText());
        // The session balance is refreshed asynchronously, hence the wait: 5000.00 plus 500 gives
        // 5500.00.
        idleUntil(() -> session.getUSER_BALANCE().equals("5500.00"));
        assertEquals("5500.00", balance());
    }

    @Test
    public void aPaymentNotReportedLeavesTheWalletUnchanged() throws Exception {
        LoadMoneyActivity screen = ordered();
        // The order stays PENDING until a payment is reported.
        assertEquals("PENDING", order(screen.ORDER_ID).get("state").getAsString());
        // A Checkout error with an empty PaymentData shows a failure naming the order and credits
        // nothing.
        screen.onPaymentError(2, "Payment cancelled", new PaymentData());
        assertEquals("Payment failed for order " + screen.ORDER_ID, dialog("FAILED").getContentText());
        assertEquals("5000.00", balance());
    }

    @Test
    public void aPaymentForAnOrderTheServerNeverIssuedIsRefused() throws Exception {
        LoadMoneyActivity screen = ordered();
        // A success reported for an order id the server never issued is refused with "Unknown
        // order", and the balance stays at 5000.00.
        screen.onPaymentSuccess("pay_test1", paid("order_forged"));
        assertEquals("Unknown order", dialog("FAILED").getContentText());
        assertEquals("5000.00", balance());
    }
}
