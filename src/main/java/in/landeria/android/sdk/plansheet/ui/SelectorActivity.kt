/*
 * Shows a menu screen with a toolbar and a plan sheet card, and tapping the card opens
 * ListOperatorActivity. onCreate must inflate the layout before calling the setup methods, since
 * both look up their views by id in it.
 */
package `in`.landeria.android.sdk.plansheet.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.ui.sheet.ListOperatorActivity

class SelectorActivity : AppCompatActivity() {

    /** Called when the activity is first created.  */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selector)
        setupToolbar()
        setupClickListener()
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Runs after setSupportActionBar because supportActionBar is null until then, and these
        // safe calls would do nothing.
        supportActionBar?.title = "Menu"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun setupClickListener() {

        findViewById<CardView>(R.id.cvPlanSheet).setOnClickListener {
            val intent = Intent(applicationContext, ListOperatorActivity::class.java)
            startActivity(intent)
        }

    }

}
