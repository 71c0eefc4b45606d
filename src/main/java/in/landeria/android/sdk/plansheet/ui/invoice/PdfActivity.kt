/*
 * Shows a "PDF Invoice" screen for one invoice passed as JSON in the "transaction" extra. onCreate
 * sets the layout and parses the extra with Gson. It then sets up the toolbar with an up button
 * and calls setupDefaults, whose body is empty.
 */
package `in`.landeria.android.sdk.plansheet.ui.invoice

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.Invoice

class PdfActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)
        val invoice: Invoice = Gson().fromJson(intent.getStringExtra("transaction"), Invoice::class.java)
        setupToolbar()
        setupDefaults()
    }

    fun setupToolbar() {
        // The toolbar must be set first, because supportActionBar is only non-null after this
        // call.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = "PDF Invoice"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun setupDefaults() {

    }
}
