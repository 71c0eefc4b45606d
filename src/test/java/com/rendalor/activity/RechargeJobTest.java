/*
 * Drives the recharge screens as a retailer would. signIn loads settings and operators, pick
 * chooses an operator on a Home tile's screen, and start builds the screen from the Intent that
 * pick returns. The test then types, presses the button and Continue, and reads the result dialog,
 * the balance text and the server's transactions. prepaid() and dth() open the two usual
 * operators' screens, and plans() with firstPlan() open the plan browser from a screen button and
 * return its first loaded row. The validation cases go through refused(), which expects an inline
 * error and no dialog.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendalor.R;
import com.rendalor.config.AppConfig;
import com.rendalor.plan.activity.PlanActivity;
import com.rendalor.requestmanager.LastTenListRequest;
import com.rendalor.utils.Constant;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Mobile prepaid and DTH recharge, browsing plans and a new DTH connection, from the Home tiles. */
public class RechargeJobTest extends PaymentJobTest {

    public PrepaidActivity prepaid() throws Exception {
        signIn();
        return start(PrepaidActivity.class, pick(R.string.TITLE_MOBILE_HOME, AppConfig.Prepaid, "Airtel"));
    }

    public DthActivity dth() throws Exception {
        signIn();
        return start(DthActivity.class, pick(R.string.TITLE_DTH_HOME, AppConfig.DTH, "Tata Play"));
    }

    /** the plans screen the button opens */
    public static PlanActivity plans(android.app.Activity screen, int button) {
        // The click only queues the plans Intent; getNextStartedActivity takes it and start builds
        // and sets up PlanActivity from it.
        screen.findViewById(button).performClick();
        return start(PlanActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    /** the first row of the plans list (a page of the plan tabs or the offers list), once loaded */
    public static View firstPlan(PlanActivity plans, int list) throws InterruptedException {
        // The list view may not exist until its page is created, so the wait checks that it exists
        // and has a child before child 0 is returned.
        idleUntil(() -> plans.findViewById(list) != null && ((RecyclerView) plans.findViewById(list)).getChildCount() > 0);
        return ((RecyclerView) plans.findViewById(list)).getChildAt(0);
    }

    @Test
    public void aGoodRechargeLowersTheBalanceAndAppearsInLastTen() throws Exception {
        PrepaidActivity prepaid = prepaid();
        // The account starts at 5000.0, shown after the rupee sign.
        assertEquals(AppConfig.RUPEE_SIGN + "5000.0", text(prepaid, R.id.balance));
        type(prepaid, R.id.input_prepaidnumber, "9812345678");
        type(prepaid, R.id.input_amount, "199");
        prepaid.findViewById(R.id.recharge).performClick();

        // Worked through: 2 % of 199 is 3.98, so 195.02 is debited and 5000.0 becomes the 4804.98
        // checked below.
        SweetAlertDialog result = confirm();
        assertEquals("SUCCESS", result.getTitleText());
        assertTrue(result.getContentText().startsWith("Airtel 9812345678 of Rs 199.00 successful"));
        // 199 less the prepaid commission of 2 %
        assertEquals(AppConfig.RUPEE_SIGN + "4804.98", text(prepaid, R.id.balance));

        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // Answer is the callback handed to the request; await holds the test until it reports, and
        // only then is Constant.LASTTEN read, its first entry expected to be this recharge.
        Answer lastTen = new Answer();
        LastTenListRequest.getInstance(app).serverRequest(lastTen, AppConfig.LASTTEN_URL, params);
        lastTen.await();
        assertEquals("9812345678", Constant.LASTTEN.get(0).getMn());
        assertEquals("199.00", Constant.LASTTEN.get(0).getAmt());
        assertEquals("SUCCESS", Constant.LASTTEN.get(0).getStatus());
    }

    /** number and amount typed, Recharge pressed: the screen shows message under error and asks nothing */
    public void refused(String number, String amount, int error, String message) throws Exception {
        PrepaidActivity prepaid = prepaid();
        type(prepaid, R.id.input_prepaidnumber, number);
        type(prepaid, R.id.input_amount, amount);
        prepaid.findViewById(R.id.recharge).performClick();

        assertEquals(message, text(prepaid, error));
        assertEquals(View.VISIBLE, prepaid.findViewById(error).getVisibility());
        // A null latest dialog shows no confirmation was opened, so nothing was sent.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNumberOutsideTheOperatorsLengthIsRefused() throws Exception {
        // 981234567 has nine digits, expected to fall outside the operator's number length.
        refused("981234567", "199", R.id.errorprepaidNumber, "invalid Mobile Number");
    }

    @Test
    public void anAmountOutsideTheOperatorsLimitsIsRefused() throws Exception {
        // 5001 is expected to break the operator's amount limits; it gets the same field and
        // message as the empty amount below.
        refused("9812345678", "5001", R.id.errorinputAmount, "invalid Amount");
    }

    @Test
    public void anEmptyAmountIsRefused() throws Exception {
        refused("9812345678", "", R.id.errorinputAmount, "invalid Amount");
    }

    @Test
    public void pickingASimplePlanFillsTheAmount() throws Exception {
        PrepaidActivity prepaid = prepaid();
        type(prepaid, R.id.input_prepaidnumber, "9812345678");
        PlanActivity plans = plans(prepaid, R.id.mdi_browseplan);
        // Idling lets the circle spinner fill; choosing index 1 starts the plan load that
        // firstPlan waits for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Spinner) plans.findViewById(R.id.select_circle)).setSelection(1);

        // Tapping the row's liner view picks the plan: 299 is written to the prepaid screen's
        // amount and the plans screen finishes.
        firstPlan(plans, R.id.recycler_view).findViewById(R.id.liner).performClick();

        assertEquals("299", text(prepaid, R.id.input_amount));
        assertTrue(plans.isFinishing());
    }

    @Test
    public void pickingAnROfferFillsTheAmount() throws Exception {
        PrepaidActivity prepaid = prepaid();
        type(prepaid, R.id.input_prepaidnumber, "9812345678");
        PlanActivity plans = plans(prepaid, R.id.mdi_roffer);

        firstPlan(plans, R.id.activity_listview).findViewById(R.id.liner).performClick();

        assertEquals("179", text(prepaid, R.id.input_amount));
    }

    @Test
    public void pickingADthPlanFillsTheAmount() throws Exception {
        DthActivity dth = dth();
        type(dth, R.id.input_number, "1023456789");
        PlanActivity plans = plans(dth, R.id.mdi_dthplan);

        // On a DTH plan row the tappable price is the view three; the first row's price is 1020.
        firstPlan(plans, R.id.recycler_view).findViewById(R.id.three).performClick();

        assertEquals("1020", text(dth, R.id.input_amount));
    }

    @Test
    public void dthCustomerInfoAndHeavyRefreshComeFromThePlanHost() throws Exception {
        DthActivity dth = dth();
        type(dth, R.id.input_number, "1023456789");
        dth.findViewById(R.id.mdi_customerinfo).performClick();
        // Customer info arrives asynchronously, so the wait needs both the card visible and a
        // non-empty name before any text is compared.
        idleUntil(() -> dth.findViewById(R.id.card_view).getVisibility() == View.VISIBLE && text(dth, R.id.CustomerName).length() > 0);
        assertEquals("Name : Ravi Kumar", text(dth, R.id.CustomerName));
        assertEquals("=> Plan Name : Hindi Basic", text(dth, R.id.planname));

        dth.findViewById(R.id.mdi_dthheavy).performClick();
        assertEquals("Heavy refresh sent to Ravi Kumar (1023456789)", answer().getContentText());
    }

    @Test
    public void aDthRechargeByRegisteredMobileGoesToTheMobileOperatorCode() throws Exception {
        DthActivity dth = dth();
        // mobid switches to recharge by registered mobile: the number goes in mnno and the
        // transaction is booked under the operator's Registered Mobile name.
        dth.findViewById(R.id.mobid).performClick();
        type(dth, R.id.mnno, "9876543210");
        type(dth, R.id.input_amount, "350");
        dth.findViewById(R.id.recharge).performClick();

        assertEquals("SUCCESS", confirm().getTitleText());
        // The full 350 is debited: 5000.0 less 350 is 4650.0.
        assertEquals(AppConfig.RUPEE_SIGN + "4650.0", text(dth, R.id.balance));
        JsonArray transactions = standInState().getAsJsonArray("transactions");
        // The last array element is this test's transaction, as each recharge is appended.
        JsonObject last = transactions.get(transactions.size() - 1).getAsJsonObject();
        assertEquals("Tata Play (Registered Mobile)", last.get("providername").getAsString());
        assertEquals("9876543210", last.get("mn").getAsString());
    }

    @Test
    public void aDthOperatorsMandatoryTextFieldIsSentWithTheRecharge() throws Exception {
        signIn();
        // the operators answer giving Tata Play a mandatory text field (its dropdown field stays hidden and empty)
        JSONArray operators = new JSONArray(session.getOP());
        // Only the named operator's record gets a visible, mandatory numeric textbox in field1;
        // the others are written back unchanged.
        for (int i = 0; i < operators.length(); i++) {
            if (operators.getJSONObject(i).getString("providername").equals("Tata Play")) {
                operators.getJSONObject(i).put("showfield1", "true").put("field1type", "textbox")
                        .put("field1label", "Registered mobile").put("field1datatype", "NUMERIC").put("field1ismandatory", true);
            }
        }
        // The edited list is stored and reloaded before pick, so the operators screen and
        // DthActivity read the new field settings.
        session.setOpList(operators.toString());
        session.StaticLoadOP(session.getOP());
        DthActivity dth = start(DthActivity.class, pick(R.string.TITLE_DTH_HOME, AppConfig.DTH, "Tata Play"));
        type(dth, R.id.input_number, "1023456789");
        type(dth, R.id.input_field1, "9876543210");
        type(dth, R.id.input_amount, "350");
        dth.findViewById(R.id.recharge).performClick();

        assertEquals("SUCCESS", confirm().getTitleText());
        JsonArray transactions = standInState().getAsJsonArray("transactions");
        assertEquals("9876543210", transactions.get(transactions.size() - 1).getAsJsonObject().get("field1").getAsString());
    }

    @Test
    public void aShortBalanceIsRefusedByTheServer() throws Exception {
        DthActivity dth = dth();
        type(dth, R.id.input_number, "1023456789");
        // 6000 exceeds the 5000.0 balance. It passes the screen's checks, the server answers
        // FAILED with Insufficient balance, and the balance text stays 5000.0.
        type(dth, R.id.input_amount, "6000");
        dth.findViewById(R.id.recharge).performClick();

        SweetAlertDialog result = confirm();
        assertEquals("FAILED", result.getTitleText());
        assertEquals("Insufficient balance", result.getContentText());
        assertEquals(AppConfig.RUPEE_SIGN + "5000.0", text(dth, R.id.balance));
    }

    @Test
    public void aNewDthConnectionIsOrderedWithTheBoxChosen() throws Exception {
        signIn();
        // The connection tile uses type DTHCONNS and its own operator entry.
        Intent sent = pick(R.string.TITLE_DTH_CONN_HOME, AppConfig.DTHCONNS, "Tata Play DTH Connection");
        DTHCActivity order = start(DTHCActivity.class, sent);
        Spinner boxes = order.findViewById(R.id.drop_field_box);
        idleUntil(() -> boxes.getAdapter() != null);
        // Three box entries are expected once the list arrives; index 2 is then chosen.
        assertEquals(3, boxes.getAdapter().getCount());
        boxes.setSelection(2);
        // Idling lets the selection fill the description and price; 1499 taken from 5000.0 leaves
        // the 3501.0 checked below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("HD Set Top Box", text(order, R.id.box_desc));
        assertEquals("1499", text(order, R.id.input_amount));
        type(order, R.id.text_field_name, "Asha Rao");
        type(order, R.id.text_field_mobile, "9876543210");
        type(order, R.id.text_field_pin, "560001");
        type(order, R.id.text_field_add, "4 Market Street");
        order.findViewById(R.id.proceed_btn).performClick();

        assertEquals("SUCCESS", confirm().getTitleText());
        assertEquals(AppConfig.RUPEE_SIGN + "3501.0", text(order, R.id.balance));
        JsonArray transactions = standInState().getAsJsonArray("transactions");
        JsonObject last = transactions.get(transactions.size() - 1).getAsJsonObject();
        assertEquals("TSC-HD-01", last.get("field1").getAsString());
        // field1 carries the chosen box's code; field2 joins pin, name and address with | and a
        // trailing |, with spaces encoded as +.
        assertEquals("560001|Asha+Rao|4+Market+Street|", last.get("field2").getAsString());
        // After a successful order the proceed section is no longer shown.
        assertFalse(order.findViewById(R.id.proceed).isShown());
    }
}
