/*
 * Shows a list of invoices for a chosen date range and refetches it whenever the user picks a new
 * range. onCreate reads two flags from the intent, then builds the views, the date picker and the
 * observers, and finally sets the heading. The flags choose the titles and the adapter mode, and
 * they are sent with every search. The view model reports progress through a loading-state
 * LiveData and delivers results through an invoice-list LiveData, and this activity observes both.
 * The date picker's callback rewrites the shared range strings and starts a new search.
 */
package `in`.landeria.android.sdk.plansheet.ui.invoice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.Invoice
import `in`.landeria.android.sdk.plansheet.ui.common.LoadingDialog
import `in`.landeria.android.sdk.plansheet.ui.invoice.adapter.InvoiceAdapter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import ru.slybeaver.slycalendarview.SlyCalendarDialog

class InvoiceListActivity : AppCompatActivity() {
    /**
     * Comes from the "isDmr" intent extra and defaults to false; it picks "Service" over
     * "Recharge" in both titles.
     */
    private var isDmr = false
    private var isTransfer = false
    // Displayed range bounds
    private lateinit var first: String
    private lateinit var second: String
    private lateinit var invoiceAdapter: InvoiceAdapter
    private lateinit var viewModel: InvoiceViewModel
    private val formater = SimpleDateFormat("yyyy-M-dd", Locale.getDefault())
    // Range bounds sent with the search request
    private lateinit var firstDateR: String
    private lateinit var secondDateR: String
    /**
     * Created in setupDatePicker; setupClickListener and the toolbar date action both assume it
     * already exists.
     */
    private lateinit var datePicker: SlyCalendarDialog
    private lateinit var loadingDialog: LoadingDialog

    companion object {
        /**
         * The extra keys must match the ones read in onCreate, or both flags silently fall back to
         * false.
         */
        fun launchActivity(context: Context,isDmr: Boolean,isTransfer: Boolean){
            val intent = Intent(context,InvoiceListActivity::class.java)
            intent.putExtra("isDmr",isDmr)
            intent.putExtra("isTransfer",isTransfer)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_list)

        // The flags are read before setupViews because setupToolbar and setupRecyclerView use
        // isDmr.
        isDmr = intent.getBooleanExtra("isDmr",false)
        isTransfer = intent.getBooleanExtra("isTransfer",false)
        setupViews()
        setupClickListener()
        // This runs after setupViews so the lateinit range strings are set; at first both bounds
        // show the same day.
        updateText()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu,menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_date) {
            // The picker starts no search itself; a search runs only when its callback fires.
            datePicker.show(supportFragmentManager, "RangeDatePicker")
        }
        // The super result is returned even for the date action, so that item is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item)
    }


    @SuppressLint("SimpleDateFormat")
    private fun setupViews() {
        viewModel = ViewModelProvider(this).get(InvoiceViewModel::class.java)
        val c = Calendar.getInstance()

        // Before the user picks a range, the heading shows today's date in yyyy-MM-dd format;
        // after a pick it switches to the "EEE, dd MMM yy" format.
        first = SimpleDateFormat("yyyy-MM-dd").format(c.time)
        second = SimpleDateFormat("yyyy-MM-dd").format(c.time)

        firstDateR = SimpleDateFormat("yyyy-MM-dd").format(c.time)
        secondDateR = SimpleDateFormat("yyyy-MM-dd").format(c.time)
        setupToolbar()
        setupDatePicker()
        setupRecyclerView()
        // This runs last because setupListener uses viewModel, invoiceAdapter and firstDateR, and
        // it fires the first search.
        setupListener()
    }

    private fun setupRecyclerView() {
        invoiceAdapter = InvoiceAdapter(this,isDmr)
        val rvInvoice = findViewById<RecyclerView>(R.id.rvInvoice)
        rvInvoice.layoutManager = LinearLayoutManager(rvInvoice.context)
        rvInvoice.adapter = invoiceAdapter
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if(!isDmr) {
            supportActionBar?.title = "Recharge History"
        } else {
            supportActionBar?.title = "Service History"
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setupDatePicker() {
        datePicker = SlyCalendarDialog().apply {
            setFirstMonday(false)
            // Range mode: the callback can deliver two dates instead of one.
            setSingle(false)
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun setupClickListener() {
        datePicker.setCallback(object : SlyCalendarDialog.Callback {
            override fun onCancelled() {}
            override fun onDataSelected(
                firstDate: Calendar?,
                secondDate: Calendar?,
                hours: Int,
                minutes: Int
            ) {
                first = SimpleDateFormat("EEE, dd MMM yy").format(firstDate?.time as Date)
                // When a single day is picked, secondDate is null and firstDate is used for both
                // bounds, so the range covers one day.
                second = SimpleDateFormat("EEE, dd MMM yy").format((secondDate ?: firstDate)?.time as Date)
                firstDateR = SimpleDateFormat("yyyy-MM-dd").format(firstDate?.time as Date)
                secondDateR = SimpleDateFormat("yyyy-MM-dd").format((secondDate ?: firstDate)?.time as Date)
                // The new display bounds reach the heading only when the invoice LiveData emits
                // and calls updateText.
                viewModel.searchInvoices(firstDateR, secondDateR,isDmr,isTransfer)
            }

        })
    }

    private fun setupListener() {
        // LOADING shows the dialog. DISMISS, SOMETHING_WRONG and EMPTY all close it, but only if
        // it is initialized and visible, because a non-loading state can arrive before any dialog
        // was created.
        viewModel.state.observe(this,
            Observer<InvoiceLoadingState> { state ->
                if (state != null) {
                    when (state) {
                        InvoiceLoadingState.LOADING -> {
                            showLoadingDialog("Fetching Transactions")
                        }
                        InvoiceLoadingState.DISMISS -> {
                            if (::loadingDialog.isInitialized && loadingDialog.isVisible) {
                                loadingDialog.dismiss()
                            }
                        }
                        InvoiceLoadingState.SOMETHING_WRONG -> {
                            if (::loadingDialog.isInitialized && loadingDialog.isVisible) {
                                loadingDialog.dismiss()
                            }
                            Toast.makeText(applicationContext,"Something went wrong!", Toast.LENGTH_LONG).show()
                        }
                        InvoiceLoadingState.EMPTY -> {
                            if (::loadingDialog.isInitialized && loadingDialog.isVisible) {
                                loadingDialog.dismiss()
                            }
                            Toast.makeText(applicationContext,"No transactions available", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        )

        // A non-null list replaces the adapter contents and refreshes the heading, and an empty
        // list also takes this path. A null list shows an error toast instead.
        viewModel.invoices.observe(this,
            Observer<List<Invoice>?> { invoices ->
                if (invoices != null) {
                    invoiceAdapter.updateAdapter(invoices)
                    updateText()
                } else {
                    Toast.makeText(
                        applicationContext,
                        "Something went wrong!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        )

        // The first search uses today as both bounds, with the flags from the intent.
        viewModel.searchInvoices(firstDateR,secondDateR,isDmr,isTransfer)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun updateText(){
        if(isDmr){
            findViewById<TextView>(R.id.textView).text = "Service History ($first - $second)"
        } else {
            findViewById<TextView>(R.id.textView).text = "Recharge History ($first - $second)"
        }
    }

    private fun showLoadingDialog(message: String) {
        // Each call makes a new dialog and replaces the stored reference, so the dismiss checks
        // only see the latest one.
        loadingDialog = LoadingDialog.newInstance(message)
        loadingDialog.show(supportFragmentManager, "loadingDialog")
    }
}
