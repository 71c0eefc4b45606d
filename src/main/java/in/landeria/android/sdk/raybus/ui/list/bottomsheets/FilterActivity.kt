/*
 * Shows a filter summary screen built on the shared BusFilter from the BookingDataStore singleton,
 * labelling each section with its number of selected entries and opening
 * BpDpOperatorFilterActivity for one section at a time. Every exit ends the screen with a result
 * code: apply and back give RESULT_OK, clear gives RESULT_CANCELED, and a finished sub-screen
 * passes on its own code. The filter must be loaded before setupDefaults runs, since the labels
 * read it.
 */
package `in`.landeria.android.sdk.raybus.ui.list.bottomsheets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BusFilter

class FilterActivity : AppCompatActivity() {

    lateinit var busFilter: BusFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_all_filter)

        // The cast throws if the store's filter is not a BusFilter.
        busFilter = BookingDataStore.getInstance().filter as BusFilter
        setupDefaults()
        setupClickListener()
    }

    @SuppressLint("SetTextI18n")
    fun setupDefaults() {
        val bp = findViewById<TextView>(R.id.bp_textview)
        // Three selected boarding times give the header text followed by "(3)"; counts are read
        // only here.
        bp.text = getString(R.string.header_filter_bp) + "(" + busFilter.selectedBoardingTimes.size + ")"

        val dp = findViewById<TextView>(R.id.dp_textview)
        dp.text = getString(R.string.header_filter_dp) + "(" + busFilter.selectedDroppingTimes.size + ")"

        val ers = findViewById<TextView>(R.id.operator_textview)
        ers.text = getString(R.string.header_filter_operators) + "(" + busFilter.selectedTravels.size + ")"
    }

    fun setupClickListener() {
        findViewById<MaterialButton>(R.id.btn_apply_filters).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        findViewById<MaterialButton>(R.id.btn_clear_filters).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        findViewById<CardView>(R.id.layout_bp).setOnClickListener {
            val intent = Intent(this, BpDpOperatorFilterActivity::class.java)
            // Request code 101 goes with type 1, 102 with type 2 and 103 with type 3, and
            // onActivityResult matches on those codes.
            intent.putExtra("filter_type", 1)
            startActivityForResult(intent, 101)
        }

        findViewById<CardView>(R.id.layout_dp).setOnClickListener {
            val intent = Intent(this, BpDpOperatorFilterActivity::class.java)
            intent.putExtra("filter_type", 2)
            startActivityForResult(intent, 102)
        }

        findViewById<CardView>(R.id.layout_bus_operators).setOnClickListener {
            val intent = Intent(this, BpDpOperatorFilterActivity::class.java)
            intent.putExtra("filter_type", 3)
            startActivityForResult(intent, 103)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass the sub-filter screen's result straight back to the caller
        when (requestCode) {
            101, 102, 103 -> {
                // Closing here too means this summary is not shown again after a section is
                // edited.
                setResult(resultCode)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back counts as applying, the same as the apply button, so the caller cannot tell them
        // apart.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
