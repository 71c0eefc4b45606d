/*
 * Shows a menu screen of cards. The invoice card opens ReportInvoiceActivity and the user info
 * card opens ListOperatorActivity. onCreate sets the layout first because setupToolbar and
 * setupClickListener find their views by id in that layout.
 */
package `in`.landeria.android.sdk.selector.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import `in`.landeria.android.sdk.plansheet.ui.selector.ReportInvoiceActivity
import `in`.landeria.android.sdk.plansheet.ui.sheet.ListOperatorActivity
import `in`.landeria.android.sdk.selector.R

class SelectorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.selector_activity_selector)
        intent.getStringExtra("token")
        setupToolbar()
        setupClickListener()
    }

    /**
     * Installs the layout's toolbar as the action bar before setting its title and up arrow, since
     * supportActionBar is null until then.
     */
    fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = "Menu"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Each card handler builds an explicit Intent naming its target class.
     */
    fun setupClickListener() {
        findViewById<CardView>(R.id.cvInvoice).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    ReportInvoiceActivity::class.java
                )
            )
        }
        findViewById<CardView>(R.id.cvUserInfo).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    ListOperatorActivity::class.java
                )
            )
        }
        findViewById<CardView>(R.id.cvBusTicket).setOnClickListener {}
        findViewById<CardView>(R.id.cvGiftVouchers).setOnClickListener {}
    }
}
