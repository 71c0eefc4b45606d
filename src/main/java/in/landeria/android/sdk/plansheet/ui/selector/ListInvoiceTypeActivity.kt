/*
 * Shows a one-screen list of report or invoice choices. What it holds depends on the "type" extra
 * it was launched with and on flags and the user role read from SharedPref. onCreate reads the
 * type and sets up the toolbar, then setupRecyclerView picks one of five builder methods. Each
 * builder makes a list of InvoiceType items, wraps it in an InvoiceTypeAdapter with a click
 * listener that switches on the item id, and attaches it to the rvServiceType RecyclerView. Some
 * items relaunch this same activity with another type, so nested menus stack up as separate
 * instances, while other items open InvoiceListActivity or ServiceInvoiceActivity. Ids only have
 * meaning inside the menu that built them: 3 is "Invoice" in the recharge menu but "Gift Vouchers"
 * in the service menu.
 */
package `in`.landeria.android.sdk.plansheet.ui.selector

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.InvoiceType
import `in`.landeria.android.sdk.plansheet.ui.common.MessageDialog
import `in`.landeria.android.sdk.plansheet.ui.invoice.InvoiceListActivity
import `in`.landeria.android.sdk.plansheet.ui.selector.adapter.InvoiceTypeAdapter
import `in`.landeria.android.sdk.plansheet.ui.serviceinvoices.ServiceInvoiceActivity
import `in`.landeria.android.sdk.plansheet.utils.SharedPref

class ListInvoiceTypeActivity : AppCompatActivity() {
    /**
     * Only one of the setup methods assigns this. If the type matches none of them, or a role
     * branch returns early, it stays unassigned, and reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var invoiceTypeAdapter: InvoiceTypeAdapter
    @JvmField
    var type: String? = null

    companion object {
        /**
         * Starts a new instance of this screen with the menu key in the "type" extra. The menus
         * also use this to open their own sub-menus; for example, "rechargeMenu" item 3 opens
         * "rechargeInvoiceMenu".
         */
        fun launchActivity(context: Context, type: String) {
            val intent = Intent(context, ListInvoiceTypeActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_invoice_type)
        // This must be read before setupRecyclerView runs, because that method switches on this
        // field.
        type = intent.getStringExtra("type")
        setupToolbar()
        setupRecyclerView()
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The title is the same for every menu type, including the recharge and payment menus.
        supportActionBar?.title = "Service Invoices"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Treats the toolbar's up arrow as back, so it returns to whichever screen launched this one,
     * which may be a parent menu instance. Returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun setupRecyclerView() {
        // Matching uses exact strings. A null or unknown type matches no branch, so no list is
        // built and no adapter is attached.
        when (type) {
            "serviceMenu" -> setupServiceMenu()
            "paymentSummaryMenu" -> setupPaymentSummaryMenu()
            "paymentReceiptDmrMenu" -> setupPaymentReceiptDmrMenu()
            "rechargeInvoiceMenu" -> setupRechargeInvoiceMenu()
            "rechargeMenu" -> setupRechargeMenu()
        }
    }

    fun setupRechargeMenu() {
        // DMR wallet users get a role-based transaction menu. Everyone else gets four fixed
        // recharge report entries with ids 2, 3, 22 and 23.
        val invoiceList = if (SharedPref.getInstance().getBoolean(SharedPref.Key.IS_DMR_WALLET)) {
            // A missing role falls back to "NONE", which lands in the else branch below.
            when (SharedPref.getInstance().getString(SharedPref.Key.USER_ROLE, "NONE")) {
                "MDealer", "SDealer", "Distributor" -> {
                    mutableListOf(
                        InvoiceType(0, "Received Transactions"),
                        InvoiceType(1, "Transfer Transactions")
                    )
                }
                "Retailer", "FOS", "Vendor" -> {
                    mutableListOf(
                        InvoiceType(0, "Received Transactions")
                    )
                }
                else -> {
                    Toast.makeText(applicationContext, "Nothing to show", Toast.LENGTH_SHORT)
                        .show()
                    // This returns from setupRecyclerView's callee, setupRechargeMenu, itself, so
                    // no adapter is created and the RecyclerView stays empty behind the toast.
                    return
                }
            }
        } else {
            mutableListOf(
                InvoiceType(2, "Payment Receipt"),
                InvoiceType(3, "Invoice"),
                InvoiceType(22, "Prepaid Commission Summary"),
                InvoiceType(23, "Prepaid Transaction Summary")
            )
        }
        invoiceTypeAdapter =
            InvoiceTypeAdapter(this, invoiceList, object : InvoiceTypeAdapter.OnItemClickedListener {
                override fun onItemClicked(invoice: InvoiceType) {
                    when (invoice.id) {
                        0 -> {
                            // Both transaction entries in this menu are gated by checkKycStatus,
                            // which shows its own message when it refuses. The payment summary and
                            // DMR receipt menus open the same screen without this check.
                            if (checkKycStatus()) {
                                // Entries 0 and 1 differ only in the third argument.
                                // setupPaymentReceiptDmrMenu passes the same pairs but with true
                                // as the second argument.
                                InvoiceListActivity.launchActivity(
                                    this@ListInvoiceTypeActivity,
                                    false,
                                    false
                                )
                            }
                        }
                        1 -> {
                            if (checkKycStatus()) {
                                InvoiceListActivity.launchActivity(
                                    this@ListInvoiceTypeActivity,
                                    false,
                                    true
                                )
                            }
                        }
                        // Ids 2 and 3 do not open a report directly; they reopen this activity as
                        // a sub-menu on top of the current one.
                        2 -> {
                            ListInvoiceTypeActivity.launchActivity(
                                this@ListInvoiceTypeActivity,
                                "paymentSummaryMenu"
                            )
                        }
                        3 -> {
                            ListInvoiceTypeActivity.launchActivity(
                                this@ListInvoiceTypeActivity,
                                "rechargeInvoiceMenu"
                            )
                        }
                        // Ids 22 and 23 pass their own id and display name through to
                        // ServiceInvoiceActivity unchanged.
                        22 -> {
                            ServiceInvoiceActivity.launchActivity(
                                this@ListInvoiceTypeActivity,
                                invoice.id,
                                invoice.name
                            )
                        }
                        23 -> {
                            ServiceInvoiceActivity.launchActivity(
                                this@ListInvoiceTypeActivity,
                                invoice.id,
                                invoice.name
                            )
                        }
                    }
                }
            })

        // Every setup method configures this RecyclerView the same way. The layout manager takes
        // the view's own context.
        val rvServiceType = findViewById<RecyclerView>(R.id.rvServiceType)
        rvServiceType.layoutManager = LinearLayoutManager(rvServiceType.context)
        rvServiceType.adapter = invoiceTypeAdapter
    }

    fun setupPaymentSummaryMenu() {
        // Same role split as the DMR wallet branch of setupRechargeMenu, but with no wallet flag
        // check and no KYC gate on the clicks.
        val invoiceList = when (SharedPref.getInstance().getString(SharedPref.Key.USER_ROLE, "NONE")) {
            "MDealer", "SDealer", "Distributor" -> {
                mutableListOf(InvoiceType(0, "Received Transactions"), InvoiceType(1, "Transfer Transactions"))
            }
            "Retailer", "FOS", "Vendor" -> {
                mutableListOf(InvoiceType(0, "Received Transactions"))
            }
            else -> {
                Toast.makeText(applicationContext, "Nothing to show", Toast.LENGTH_SHORT).show()
                return
            }
        }
        invoiceTypeAdapter = InvoiceTypeAdapter(this, invoiceList, object : InvoiceTypeAdapter.OnItemClickedListener {
            override fun onItemClicked(invoice: InvoiceType) {
                when (invoice.id) {
                    0 -> {
                        InvoiceListActivity.launchActivity(this@ListInvoiceTypeActivity, false, false)
                    }
                    1 -> {
                        InvoiceListActivity.launchActivity(this@ListInvoiceTypeActivity, false, true)
                    }
                }
            }
        })

        val rvServiceType = findViewById<RecyclerView>(R.id.rvServiceType)
        rvServiceType.layoutManager = LinearLayoutManager(rvServiceType.context)
        rvServiceType.adapter = invoiceTypeAdapter
    }

    fun setupPaymentReceiptDmrMenu() {
        // Reached from the service menu's id 21 entry. It builds the same role-based list as
        // setupPaymentSummaryMenu, but passes true as the second argument to InvoiceListActivity.
        val invoiceList = when (SharedPref.getInstance().getString(SharedPref.Key.USER_ROLE, "NONE")) {
            "MDealer", "SDealer", "Distributor" -> {
                mutableListOf(InvoiceType(0, "Received Transactions"), InvoiceType(1, "Transfer Transactions"))
            }
            "Retailer", "FOS", "Vendor" -> {
                mutableListOf(InvoiceType(0, "Received Transactions"))
            }
            else -> {
                Toast.makeText(applicationContext, "Nothing to show", Toast.LENGTH_SHORT).show()
                return
            }
        }
        invoiceTypeAdapter = InvoiceTypeAdapter(this, invoiceList, object : InvoiceTypeAdapter.OnItemClickedListener {
            override fun onItemClicked(invoice: InvoiceType) {
                when (invoice.id) {
                    0 -> {
                        InvoiceListActivity.launchActivity(this@ListInvoiceTypeActivity, true, false)
                    }
                    1 -> {
                        InvoiceListActivity.launchActivity(this@ListInvoiceTypeActivity, true, true)
                    }
                }
            }
        })

        val rvServiceType = findViewById<RecyclerView>(R.id.rvServiceType)
        rvServiceType.layoutManager = LinearLayoutManager(rvServiceType.context)
        rvServiceType.adapter = invoiceTypeAdapter
    }

    fun setupRechargeInvoiceMenu() {
        // One fixed entry with id 21. In the service menu, 21 opens a sub-menu; here, a click goes
        // straight to ServiceInvoiceActivity.
        val invoiceList = mutableListOf(InvoiceType(21, "Prepaid Invoice"))
        invoiceTypeAdapter = InvoiceTypeAdapter(this, invoiceList, object : InvoiceTypeAdapter.OnItemClickedListener {
            override fun onItemClicked(invoice: InvoiceType) {
                // No switch on id is needed, because the list has only this one entry.
                ServiceInvoiceActivity.launchActivity(this@ListInvoiceTypeActivity, invoice.id, invoice.name)
            }
        })

        val rvServiceType = findViewById<RecyclerView>(R.id.rvServiceType)
        rvServiceType.layoutManager = LinearLayoutManager(rvServiceType.context)
        rvServiceType.adapter = invoiceTypeAdapter
    }

    fun setupServiceMenu() {
        // isNullOrEmpty below treats both a null and an empty GST value as no GST.
        val gst = SharedPref.getInstance().getString(SharedPref.Key.USER_GST)
        val invoiceList = ArrayList<InvoiceType>()
        // With a GST number the list has seven entries plus the optional DMR receipt, so a DMR
        // wallet user sees eight. Without GST it has three entries (ids 5, 7, 6), or four with the
        // receipt. Insertion order is display order, and the receipt comes first when present.
        if (!gst.isNullOrEmpty()) {
            if (SharedPref.getInstance().getBoolean(SharedPref.Key.IS_DMR_WALLET)) {
                invoiceList.add(InvoiceType(21, "Payment Receipt"))
            }
            invoiceList.add(InvoiceType(5, "BBPS Services Commission Summary"))
            invoiceList.add(InvoiceType(0, "Services Invoices"))
            invoiceList.add(InvoiceType(3, "Gift Vouchers"))
            invoiceList.add(InvoiceType(9, "Money Transfer"))
            invoiceList.add(InvoiceType(7, "Money Transfer Commission Summary"))
            invoiceList.add(InvoiceType(8, "Money Transfer Summary"))
            invoiceList.add(InvoiceType(6, "Payment Summary"))
        } else {
            if (SharedPref.getInstance().getBoolean(SharedPref.Key.IS_DMR_WALLET)) {
                invoiceList.add(InvoiceType(21, "Payment Receipt"))
            }
            invoiceList.add(InvoiceType(5, "BBPS Services Commission Summary"))
            invoiceList.add(InvoiceType(7, "Money Transfer Commission Summary"))
            invoiceList.add(InvoiceType(6, "Payment Summary"))
        }

        invoiceTypeAdapter =
            InvoiceTypeAdapter(this, invoiceList, object : InvoiceTypeAdapter.OnItemClickedListener {
                override fun onItemClicked(invoice: InvoiceType) {
                    // Every id except 21 is a report handled by ServiceInvoiceActivity. Id 21
                    // opens the role-based DMR receipt sub-menu in a new instance of this
                    // activity.
                    if (invoice.id != 21) {
                        ServiceInvoiceActivity.launchActivity(
                            this@ListInvoiceTypeActivity,
                            invoice.id,
                            invoice.name
                        )
                    } else {
                        ListInvoiceTypeActivity.launchActivity(
                            this@ListInvoiceTypeActivity,
                            "paymentReceiptDmrMenu"
                        )
                    }
                }
            })

        val rvServiceType = findViewById<RecyclerView>(R.id.rvServiceType)
        rvServiceType.layoutManager = LinearLayoutManager(rvServiceType.context)
        rvServiceType.adapter = invoiceTypeAdapter
    }

    /**
     * Returns true only when recharge invoices are not locked and a GST number is stored. The lock
     * is checked first, so a locked user sees the lock message dialog even without GST. Otherwise
     * a missing GST shows a toast. On either refusal the caller does nothing further.
     */
    fun checkKycStatus(): Boolean {
        if (SharedPref.getInstance().getBoolean(SharedPref.Key.LOCK_RECHARGE_INVOICE)) {
            val messageDialog = MessageDialog.newInstance(
                SharedPref.getInstance().getString(SharedPref.Key.LOCK_MESSAGE).toString(), "OK"
            )
            // The submit callback is empty, so the OK button adds no action of its own on this
            // screen.
            messageDialog.setLister(object : MessageDialog.OnSubmitButtonClickListener {
                override fun onSubmitButtonClicked() {
                }
            })
            messageDialog.show(supportFragmentManager, "message")
            return false
        } else {
            val gst = SharedPref.getInstance().getString(SharedPref.Key.USER_GST)
            if (gst.isNullOrEmpty()) {
                Toast.makeText(
                    applicationContext,
                    "Please Update Yours GST Number and Try Again.",
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
        }
        return true
    }
}
