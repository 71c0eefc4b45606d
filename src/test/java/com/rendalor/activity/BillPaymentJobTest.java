/*
 * Pays bills through DyanmicActivity, the form a Home tile opens for one provider, against the
 * server each test starts: the inherited signIn and pick open the form, type fills fields, and
 * results are read from the screen, the session balance and the server's newest transaction. The
 * electricity tests share one filled form; the insurance test uses a provider with a fixed price.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendalor.R;
import com.rendalor.config.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Bill payments through the operator's form, from the Home tiles. */
public class BillPaymentJobTest extends PaymentJobTest {

    /** the electricity form with the account id and the customer mobile the session asks for */
    public DyanmicActivity electricity() throws Exception {
        signIn();
        DyanmicActivity bill = start(DyanmicActivity.class, pick(R.string.TITLE_ELECTRICITY_HOME, AppConfig.Electricity, "BESCOM"));
        // This provider asks for a customer mobile, so that row is shown and mnno can be filled
        // next to the account id in mnlabel.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.show_cust_no).getVisibility());
        type(bill, R.id.mnlabel, "12345678");
        type(bill, R.id.mnno, "9876543210");
        return bill;
    }

    /**
     * The newest transaction is the last entry of the server's array; an empty array makes get(-1)
     * throw.
     */
    public static JsonObject lastTransaction() throws Exception {
        JsonArray transactions = standInState().getAsJsonArray("transactions");
        return transactions.get(transactions.size() - 1).getAsJsonObject();
    }

    @Test
    public void anElectricityBillIsPaidAfterViewBill() throws Exception {
        DyanmicActivity bill = electricity();
        assertEquals(AppConfig.RUPEE_SIGN + "2000.0", text(bill, R.id.balance));
        bill.findViewById(R.id.showfield1_dropdown_search).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.banklist);
        // Chooses the first sub-division; its label is shown on the form, while its code BN is
        // what reaches the server as field1.
        choices.performItemClick(null, 0, 0);
        assertEquals("Bengaluru North", text(bill, R.id.showfield1_dropdown));

        bill.findViewById(R.id.view_bill).performClick();
        // The bill arrives asynchronously; txt turning visible marks that its amount and consumer
        // name have been filled in.
        idleUntil(() -> bill.findViewById(R.id.txt).getVisibility() == View.VISIBLE);
        String amount = text(bill, R.id.input_amount);
        assertEquals("\u20B9 " + amount, text(bill, R.id.b_amt));
        assertEquals("Consumer 12345678", text(bill, R.id.bill_cust_name));
        bill.findViewById(R.id.recharge).performClick();

        assertEquals("SUCCESS", confirm().getTitleText());
        // the amount less the electricity commission of Rs 2
        assertEquals(String.format(Locale.US, "%.2f", 5000 - Double.parseDouble(amount) + 2), session.getUSER_BALANCE());
        JsonObject paid = lastTransaction();
        assertEquals("BESCOM", paid.get("providername").getAsString());
        assertEquals("12345678", paid.get("mn").getAsString());
        // The server keeps amounts with two decimals, so the screen amount is reformatted with
        // Locale.US before comparing, e.g. 1234.5 as 1234.50.
        assertEquals(String.format(Locale.US, "%.2f", Double.parseDouble(amount)), paid.get("amt").getAsString());
        assertEquals("BN", paid.get("field1").getAsString());
        assertEquals("9876543210", paid.get("custmn").getAsString());
    }

    @Test
    public void aMandatoryFieldLeftEmptyShowsItsError() throws Exception {
        DyanmicActivity bill = electricity();
        bill.findViewById(R.id.view_bill).performClick();

        assertEquals("invalid Sub Division", answer().getContentText());
        // No sub-division was chosen, so no bill is fetched and txt stays GONE.
        assertEquals(View.GONE, bill.findViewById(R.id.txt).getVisibility());
    }

    @Test
    public void aFixedPriceIsReadOnlyAndSentAsSet() throws Exception {
        signIn();
        DyanmicActivity cover = start(DyanmicActivity.class, pick(R.string.TITLE_INSURANCE_HOME, AppConfig.Insurance, "Digit Bike Cover"));
        assertEquals("499", text(cover, R.id.input_amount));
        // The fixed price is pre-filled and the field disabled, so 499 is what gets sent.
        assertFalse(cover.findViewById(R.id.input_amount).isEnabled());
        type(cover, R.id.mnlabel, "KA01AB1234");
        cover.findViewById(R.id.recharge).performClick();

        assertEquals("SUCCESS", confirm().getTitleText());
        assertEquals("499.00", lastTransaction().get("amt").getAsString());
        // 5000.00 − 499 = 4501.00; unlike the electricity payment, nothing is added back as
        // commission.
        assertEquals("4501.00", session.getUSER_BALANCE());
    }
}
