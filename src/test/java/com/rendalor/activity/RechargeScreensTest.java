/*
 * Drives the recharge screens through Robolectric the way Home's tiles reach them: an operator
 * grid filtered by type, then the screen for that type, built from the Intent the grid sends.
 * Before each test, setUp stores a wallet balance and four operators. Every test depends on that
 * list, because the grid counts and the screen labels come from the operators' fields.
 * pickOperator is the shared first step. It returns the Intent it captured, so each test checks
 * both the routing and what the next screen reads from the extras.
 */
package com.rendalor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.rendalor.R;
import com.rendalor.appsession.SessionManager;
import com.rendalor.config.AppConfig;
import com.rendalor.plan.activity.PlanActivity;
import com.rendalor.plan.model.ItemData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeScreensTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // The balance is stored as a string, and the prepaid screen shows it unchanged after
        // AppConfig.RUPEE_SIGN, so changing it means changing the balance assertion in
        // mobileRechargeOpensForTheOperatorPicked.
        new SessionManager(context).setBalance("250.5");
        // This prepaid operator is marked disabled. Two prepaid operators are loaded, so the grid
        // count of 1 in pickOperator holds only if disabled operators are left out.
        JSONObject jio = OperatorList.operator("RJ", "Jio", "Prepaid", "Mobile number").put("isenabled", "false");
        // The bill operator turns on bill fetching and declares field 1 as a text box and field 2
        // as a two-value dropdown. Field 3 is never declared, and
        // billPaymentShowsTheFieldsTheOperatorAsksFor checks each of these against the views.
        JSONObject bescom = OperatorList.operator("BES", "BESCOM", "Electricity", "Consumer number")
                .put("enablefetchbill", true)
                .put("showfield1", "true").put("field1type", "textbox").put("field1label", "Sub division")
                .put("showfield2", "true").put("field2type", "dropdown").put("field2label", "Bill cycle")
                .put("field2values", new JSONArray()
                        .put(new JSONObject().put("name", "Monthly").put("value", "M"))
                        .put(new JSONObject().put("name", "Bimonthly").put("value", "B")));
        OperatorList.load(context, OperatorList.operator("RA", "Airtel", "Prepaid", "Mobile number"), jio,
                OperatorList.operator("TS", "Tata Sky", "DTH", "Subscriber ID"), bescom);
    }

    /**
     * Home's tile opens the operators of one type; picking one opens the screen for that type and returns the
     * Intent it sent.
     */
    private Intent pickOperator(String title, String type, String expectedOperator) {
        Intent home = new Intent(context, OperatorsActivity.class)
                .putExtra(AppConfig.TITLE, title)
                .putExtra(AppConfig.SELECTTYPE, type);
        // setup() takes the activity through create, start and resume, so the grid's adapter is
        // filled by the time it is read.
        OperatorsActivity operators = Robolectric.buildActivity(OperatorsActivity.class, home).setup().get();
        assertEquals(title, ((Toolbar) operators.findViewById(R.id.toolbar)).getTitle().toString());
        GridView grid = operators.findViewById(R.id.gridview);
        // Exactly one operator of the requested type must show. A second enabled operator of that
        // type would fail here, before any click.
        assertEquals(1, grid.getAdapter().getCount());
        // Asking the adapter for a fresh view at position 0 reads the cell's label without laying
        // out the GridView.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(expectedOperator, ((TextView) cell.findViewById(R.id.android_gridview_text)).getText().toString());
        shadowOf(grid).performItemClick(0);
        // getNextStartedActivity removes the Intent from the queue, so callers must build the next
        // screen from this return value rather than asking the shadow again.
        return shadowOf(operators).getNextStartedActivity();
    }

    @Test
    public void mobileRechargeOpensForTheOperatorPicked() {
        Intent sent = pickOperator(context.getString(R.string.TITLE_MOBILE_HOME), AppConfig.Prepaid, "Airtel");
        assertEquals(PrepaidActivity.class.getName(), sent.getComponent().getClassName());

        PrepaidActivity prepaid = Robolectric.buildActivity(PrepaidActivity.class, sent).setup().get();

        assertEquals("Airtel", ((TextView) prepaid.findViewById(R.id.input_op)).getText().toString());
        assertEquals("Mobile number", ((EditText) prepaid.findViewById(R.id.input_prepaidnumber)).getHint().toString());
        assertEquals("Amount", ((EditText) prepaid.findViewById(R.id.input_amount)).getHint().toString());
        assertEquals(AppConfig.RUPEE_SIGN + "250.5", ((TextView) prepaid.findViewById(R.id.balance)).getText().toString());
        // field1 stays GONE because the prepaid operator declares no extra fields.
        assertEquals(View.GONE, prepaid.findViewById(R.id.field1).getVisibility());
    }

    @Test
    public void browsePlansOpensTheSimplePlansOfTheOperator() {
        // the plan settings the login stores: URL templates and the operators that have plans
        new SessionManager(context).setTariffs("{\"simple\":\"plans/simple?op=OP\"}",
                "[{\"operator\":\"Airtel\",\"code\":\"RA\",\"simple\":\"airtel\",\"roffer\":\"Airtel\"}]", "[]", "[]");
        Intent sent = pickOperator(context.getString(R.string.TITLE_MOBILE_HOME), AppConfig.Prepaid, "Airtel");
        PrepaidActivity prepaid = Robolectric.buildActivity(PrepaidActivity.class, sent).setup().get();
        ((EditText) prepaid.findViewById(R.id.input_prepaidnumber)).setText("9876543210");

        // The number is typed before browse plans is clicked, and the Intent that click starts is
        // the one PlanActivity is built from.
        prepaid.findViewById(R.id.mdi_browseplan).performClick();
        Intent toPlans = shadowOf(prepaid).getNextStartedActivity();
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class, toPlans).setup().get();
        // The spinners are read only after the main looper is idled, so work PlanActivity posted
        // during setup has run.
        shadowOf(Looper.getMainLooper()).idle();

        // The selected plan type must be the simple one, the only template key given to
        // setTariffs. The selected operator must be the tariff entry whose code RA matches the
        // picked operator's code.
        assertEquals(plans.getString(R.string.plan_simple), ((ItemData) ((Spinner) plans.findViewById(R.id.Spinner_type)).getSelectedItem()).getText());
        assertEquals("Airtel", ((ItemData) ((Spinner) plans.findViewById(R.id.select_op)).getSelectedItem()).getText());
    }

    @Test
    public void billPaymentShowsTheFieldsTheOperatorAsksFor() {
        Intent sent = pickOperator(context.getString(R.string.TITLE_ELECTRICITY_HOME), AppConfig.Electricity, "BESCOM");
        assertEquals(DyanmicActivity.class.getName(), sent.getComponent().getClassName());

        DyanmicActivity bill = Robolectric.buildActivity(DyanmicActivity.class, sent).setup().get();

        assertEquals("Electricity Bill Pay", ((Toolbar) bill.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("BESCOM", ((TextView) bill.findViewById(R.id.input_op)).getText().toString());
        assertEquals("Consumer number", ((EditText) bill.findViewById(R.id.mnlabel)).getHint().toString());
        // Each extra field has a container id named by its number and type, and its hint is taken
        // from the operator's matching fieldNlabel.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.showfield1_1_textbox).getVisibility());
        assertEquals("Sub division", ((EditText) bill.findViewById(R.id.showfield1_textbox)).getHint().toString());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.showfield2_2_dropdown).getVisibility());
        assertEquals("Bill cycle", ((EditText) bill.findViewById(R.id.showfield2_dropdown)).getHint().toString());
        // Field 3 has no showfield3 key in the operator, so its container stays hidden.
        assertEquals(View.GONE, bill.findViewById(R.id.showfield3_3_textbox).getVisibility());
        // the bill is fetched before paying: view bill shown, pay hidden
        assertEquals(View.VISIBLE, bill.findViewById(R.id.view_bill).getVisibility());
        // enablefetchbill set to true swaps the buttons: the view-bill button shows and the pay
        // button is gone.
        assertEquals(View.GONE, bill.findViewById(R.id.recharge).getVisibility());

        // Clicking the dropdown's search icon opens a dialog whose list holds the names, not the
        // values, of field2values, in the order they were given.
        bill.findViewById(R.id.showfield2_dropdown_search).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.banklist);
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("Monthly", choices.getAdapter().getItem(0));
        assertEquals("Bimonthly", choices.getAdapter().getItem(1));
    }
}
