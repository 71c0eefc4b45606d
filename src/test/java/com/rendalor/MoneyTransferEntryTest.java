/*
 * Opens each money-transfer provider's first screen from an explicit Intent and checks what it
 * shows and how it rejects the first bad input. Screens that read a customer number from
 * SessionManager get it stored before they are built, and the settings message is set on
 * EkoConstant.EKOMSG before its screen reads it.
 */
package com.rendalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.rendalor.appsession.SessionManager;
import com.rendalor.ekodmr.eko.MoneyActivity;
import com.rendalor.ekodmr.utils.EkoConstant;
import com.rendalor.ipaydmr.activity.MoneyIPayActivity;
import com.rendalor.rbldmr.activity.RBLCreateSenderActivity;
import com.rendalor.spdmr.sptransfer.SPCustomerRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The entry screen of each money-transfer provider opens and answers the customer's first input. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferEntryTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * setup() takes the activity through create, start, resume and visible, so views, watchers and
     * click handlers are live when get() returns it.
     */
    private <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
    }

    @Test
    public void iPayOffersValidateOnceTenDigitsAreTyped() {
        MoneyIPayActivity screen = start(MoneyIPayActivity.class);

        EditText customer = screen.findViewById(R.id.customer_no);
        assertTrue(customer.isShown());
        assertEquals("Service ₹ 0.0", ((TextView) screen.findViewById(R.id.dmr)).getText().toString());
        // Validate stays hidden for an empty number and shows once the ten digits below are set,
        // with no click needed.
        assertFalse(screen.findViewById(R.id.validate).isShown());

        customer.setText("9876543210");
        assertTrue(screen.findViewById(R.id.validate).isShown());
    }

    @Test
    public void rblSenderFormAsksForTheFirstName() {
        // The sender form pre-fills input_username from this stored value, as the assertion on it
        // below checks.
        new SessionManager(context).put("rblcustomer", "9876543210");
        RBLCreateSenderActivity screen = start(RBLCreateSenderActivity.class);

        assertEquals(screen.getString(R.string.add_sender), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        assertEquals("9876543210", ((EditText) screen.findViewById(R.id.input_username)).getText().toString());

        // With the first name empty, add shows a separate errorinputFirst text view instead of the
        // TextInputLayout error the other screens use.
        screen.findViewById(R.id.btn_add).performClick();
        TextView error = screen.findViewById(R.id.errorinputFirst);
        assertTrue(error.isShown());
        assertEquals(screen.getString(R.string.err_msg_first_name), error.getText().toString());
    }

    @Test
    public void ekoShowsTheSettingsMessageAndRejectsAShortNumber() {
        EkoConstant.EKOMSG.setDisplaymessage("Transfers from 100 to 5000");
        MoneyActivity screen = start(MoneyActivity.class);

        assertEquals("Transfers from 100 to 5000", ((TextView) screen.findViewById(R.id.ekomsg)).getText().toString());

        ((EditText) screen.findViewById(R.id.customer_no)).setText("98765");
        // Five digits are too short, so validate puts the short-number message on the number's
        // TextInputLayout.
        screen.findViewById(R.id.validate).performClick();
        assertEquals(screen.getString(R.string.err_msg_cust_numberp),
                ((TextInputLayout) screen.findViewById(R.id.input_layout_customernumber)).getError().toString());
    }

    @Test
    public void spRegistrationAsksForTheFirstName() {
        new SessionManager(context).put("spcustomer", "9876543210");
        SPCustomerRegisterActivity screen = start(SPCustomerRegisterActivity.class);

        assertEquals("9876543210", ((EditText) screen.findViewById(R.id.input_customer_no)).getText().toString());

        // Only the number is filled, so register stops at the first name and sets the error on its
        // layout.
        screen.findViewById(R.id.btn_reg_cust).performClick();
        assertEquals(screen.getString(R.string.err_msg_cust_first),
                ((TextInputLayout) screen.findViewById(R.id.input_layout_first)).getError().toString());
    }
}
