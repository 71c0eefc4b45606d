/*
 * Shows the report menu with two cards, recharge invoices and service invoices. Tapping a card
 * opens ListInvoiceTypeActivity with the "rechargeMenu" or "serviceMenu" key. onCreate inflates
 * the layout and sets up the toolbar, then wires the cards in setupClickListener. Each card first
 * checks its own lock flag in SharedPref; when the flag is set, it shows the stored lock message
 * in a MessageDialog instead of navigating.
 */
package `in`.landeria.android.sdk.plansheet.ui.selector

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.ui.common.MessageDialog
import `in`.landeria.android.sdk.plansheet.utils.SharedPref

class ReportInvoiceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_invoice)
        setupToolbar()
        setupClickListener()
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = "Report Menu"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like back, returning to whichever screen opened this menu.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun setupClickListener() {
        // An exact, case-sensitive match on "Dealer" hides the service card. A GONE view cannot be
        // tapped, so the listener set below never fires for that role.
        if (SharedPref.getInstance().getString(SharedPref.Key.USER_ROLE) == "Dealer") {
            findViewById<CardView>(R.id.cvInvoiceService).visibility = View.GONE
        }

        findViewById<CardView>(R.id.cvInvoiceRecharge).setOnClickListener {
            // Recharge uses LOCK_RECHARGE_INVOICE and service uses LOCK_SERVICE_INVOICE, so either
            // area can be locked on its own. The recharge lock is checked again inside
            // ListInvoiceTypeActivity before its transaction lists open.
            if (SharedPref.getInstance().getBoolean(SharedPref.Key.LOCK_RECHARGE_INVOICE)) {
                val messageDialog = MessageDialog.newInstance(
                    SharedPref.getInstance().getString(SharedPref.Key.LOCK_MESSAGE).toString(), "OK"
                )
                messageDialog.setLister(object : MessageDialog.OnSubmitButtonClickListener {
                    override fun onSubmitButtonClicked() {
                    }
                })
                // The dialog's submit callback is empty, so OK adds no navigation; the user stays
                // on this menu.
                messageDialog.show(supportFragmentManager, "message")
            } else {
                ListInvoiceTypeActivity.launchActivity(this, "rechargeMenu")
            }
        }
        findViewById<CardView>(R.id.cvInvoiceService).setOnClickListener {
            if (SharedPref.getInstance().getBoolean(SharedPref.Key.LOCK_SERVICE_INVOICE)) {
                val messageDialog = MessageDialog.newInstance(
                    SharedPref.getInstance().getString(SharedPref.Key.LOCK_MESSAGE).toString(), "OK"
                )
                messageDialog.setLister(object : MessageDialog.OnSubmitButtonClickListener {
                    override fun onSubmitButtonClicked() {
                    }
                })

                messageDialog.show(supportFragmentManager, "message")
            } else {
                ListInvoiceTypeActivity.launchActivity(this, "serviceMenu")
            }
        }
    }
}
