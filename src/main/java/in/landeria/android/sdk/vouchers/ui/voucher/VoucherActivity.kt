/*
 * Shows one brand catalog voucher, passed in as JSON, and lets the user pick a quantity and pay.
 * onCreate parses the catalog, then runs setupViews before the listener setup, because setupViews
 * creates the view model that the observers attach to. setupListener observes the view model's
 * state, quantity and charge results and starts the quantity fetch. A successful reply stores the
 * quantity and any offer, re-initializes the stepper and recomputes the total. updateAmount keeps
 * totalAmount and the pay button label in step with the stepper and offer, and the pay button
 * hands off to PayClickListener.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import coil.api.load

import com.google.gson.Gson

import ezy.ui.view.NumberStepper

import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.BrandCatlog
import `in`.landeria.android.sdk.vouchers.network.model.Offer
import `in`.landeria.android.sdk.vouchers.network.model.VoucherQuantity
import `in`.landeria.android.sdk.vouchers.ui.MyVoucherHolder
import `in`.landeria.android.sdk.vouchers.ui.common.LoadingDialog
import `in`.landeria.android.sdk.vouchers.utils.NetworkUtil

class VoucherActivity : AppCompatActivity() {

    /**
     * Parsed from the "catlog" intent extra in onCreate; every setup method and the charge dialog
     * listener read it, so it must be set before setupViews.
     */
    internal lateinit var brandCatlog: BrandCatlog
    /**
     * Assigned only from a successful quantity reply.
     */
    internal lateinit var voucherQuantity: VoucherQuantity
    /**
     * Created in setupViews; the observers and the charge dialog listener use it, so it is only
     * valid after that call.
     */
    internal lateinit var viewModel: VoucherViewModel
    lateinit var loadingDialog: LoadingDialog
    /**
     * Starts at one unit's price and is then recomputed by updateAmount as the quantity price
     * minus any discount.
     */
    var totalAmount: Double = 0.0
    /**
     * Assigned only when a quantity reply carries an offer and stays uninitialized otherwise, so
     * readers must check isOfferInitialized or ::offer.isInitialized.
     */
    internal lateinit var offer: Offer

    // lets listeners outside this class check whether an offer was applied
    internal fun isOfferInitialized(): Boolean = ::offer.isInitialized

    @SuppressLint("SetTextI18n")
    fun setupViews() {
        viewModel = ViewModelProvider(this).get(
            VoucherViewModel::class.java
        )

        // The image is loaded only when the brand has a non-empty image string; otherwise the
        // layout's default image stays.
        if (brandCatlog.myBrand.image != null && brandCatlog.myBrand.image!!.isNotEmpty()) {
            val ivBrandImage: ImageView = findViewById(R.id.ivBrandImage)
            // Coil shows the placeholder while loading and on failure, with no crossfade.
            ivBrandImage.load(brandCatlog.myBrand.image) {
                crossfade(false)
                placeholder(R.drawable.ic_placeholder)
                error(R.drawable.ic_placeholder)
            }
        }

        val tvBrandName: TextView = findViewById(R.id.tvBrandName)
        tvBrandName.text = brandCatlog.myBrand.name
        val tvBrandCatlogName: TextView = findViewById(R.id.tvBrandCatlogName)
        tvBrandCatlogName.text = brandCatlog.name
        // The first total assumes a quantity of one until the quantity reply sets up the stepper.
        totalAmount = 1 * brandCatlog.amount.toDouble()

        val tvCatlogAmount: TextView = findViewById(R.id.tvCatlogAmount)
        tvCatlogAmount.text = "₹ MRP${brandCatlog.amount}"


        val buttonPay: Button = findViewById(R.id.buttonPay)
        buttonPay.text = "Buy for ₹${brandCatlog.amount}"

        // An online value of 1 marks an online voucher; any other value is shown as offline.
        if (brandCatlog.online == 1) {
            val tvVoucherType: TextView = findViewById(R.id.tvVoucherType)
            tvVoucherType.text = "ONLINE Voucher"
        } else {
            val tvVoucherType: TextView = findViewById(R.id.tvVoucherType)
            tvVoucherType.text = "OFFLINE Voucher"
        }


        setupToolbar()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vouchers_activity_voucher)

        brandCatlog = Gson().fromJson(
            intent.getStringExtra("catlog"),
            BrandCatlog::class.java
        )

        brandCatlog.toString()

        setupViews()

        setupClickListener()

        // Registering the observers also sends the quantity request, so it goes out only once the
        // screen is built.
        setupListener()
    }

    /**
     * Installs the layout's toolbar as the action bar, with a fixed title and an up arrow.
     */
    fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = "Brand Vouchers"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }


    @SuppressLint("SetTextI18n")
    fun setupClickListener() {
        val numberStepper = findViewById<NumberStepper>(R.id.numberStepper)
        // Every stepper change recalculates the total and the button label.
        numberStepper.setOnValueChangedListener { _, _ -> updateAmount() }
        // PayClickListener gets this activity, which the charge dialog later reads through
        // parent.activity.
        findViewById<Button>(R.id.buttonPay)
            .setOnClickListener(PayClickListener(this))
    }

    @SuppressLint("SetTextI18n")
    fun setupListener() {
        // LOADING opens a new loading dialog, while DISMISS and SOMETHING_WRONG close it if it is
        // visible; null emissions are ignored.
        viewModel.state.observe(this, object : Observer<VoucherActivityState> {
            @SuppressLint("SetTextI18n")
            override fun onChanged(it: VoucherActivityState?) {
                it?.let {
                    when (it) {
                        VoucherActivityState.LOADING -> showLoadingDialog("Loading...")
                        VoucherActivityState.DISMISS -> dismissLoadingDialog()
                        VoucherActivityState.SOMETHING_WRONG -> {
                            dismissLoadingDialog()
                            Toast.makeText(
                                applicationContext,
                                "Something went wrong!",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        })

        viewModel.quantity.observe(this, object : Observer<BaseResponse> {
            @SuppressLint("SetTextI18n")
            override fun onChanged(it: BaseResponse?) {
                it?.let {
                    when (it.status) {
                        "success" -> {
                            // The untyped data payload is serialized back to JSON so that Gson can
                            // rebuild it as a VoucherQuantity.
                            voucherQuantity = Gson().fromJson(
                                Gson().toJson(it.data),
                                VoucherQuantity::class.java
                            )
                            // When the reply has no offer, offer stays uninitialized and
                            // updateAmount applies no discount.
                            if (voucherQuantity.offer != null) {
                                offer = voucherQuantity.offer as Offer
                                // A "percent" type shows text such as "10% applied"; any other
                                // type is shown and applied as a flat rupee amount.
                                if (offer.discount_type == "percent") {
                                    findViewById<TextView>(R.id.offerAppliedTextView).text =
                                        "Offer " + offer.name + " " + offer.discount + "% applied"
                                } else {
                                    findViewById<TextView>(R.id.offerAppliedTextView).text =
                                        "Offer " + offer.name + " ₹" + offer.discount + " applied"
                                }
                                findViewById<TextView>(R.id.offerAppliedTextView).visibility = View.VISIBLE
                            }
                            val numberStepper =
                                findViewById<NumberStepper>(R.id.numberStepper)

                            // The stepper is re-initialized with the reply's available quantity,
                            // then the total is recomputed for its new value.
                            numberStepper.init(
                                1,
                                1,
                                voucherQuantity.AvailableQuantity,
                                1
                            )
                            updateAmount()

                            Toast.makeText(
                                this@VoucherActivity,
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        "failed" -> {
                            // A failed quantity reply shows the server message and closes the
                            // screen.
                            Toast.makeText(
                                this@VoucherActivity,
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            it.message.toString()
                            finish()
                        }
                        else -> {
                            // Any other status shows only a generic toast, and the activity stays
                            // open.
                            Toast.makeText(
                                this@VoucherActivity,
                                "Something went wrong!!!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        })

        // Charge results go to ChargeObserver, which is given this activity.
        viewModel.charge.observe(this, ChargeObserver(this))



        // The offer id for the fetch comes from the shared MyVoucherHolder, not from this
        // activity's offer, which is not set until the reply arrives; with no offer an empty id is
        // sent.
        val offerId = if (MyVoucherHolder.instance.offer != null)
            MyVoucherHolder.instance.offer?.id.toString()
        else
            ""

        // Without a network the quantity is never fetched, so the stepper is not re-initialized
        // and offer stays unset.
        if (NetworkUtil.isNetworkAvailable(applicationContext)) {
            viewModel.fetchQuantity(brandCatlog.guid, offerId)
        } else {
            Toast.makeText(
                applicationContext,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()

        }

    }

    @SuppressLint("SetTextI18n")
    fun updateAmount() {
        val numberStepper = findViewById<NumberStepper>(R.id.numberStepper)
        val quantIty: Int = numberStepper.getValue()

        // Example: a quantity of 3 at an amount of 100 gives 300. A 10 percent offer takes 30 off
        // for 270.0, while a flat offer of 50 is subtracted once, not per unit, for 250.0.
        val amount = quantIty * brandCatlog.amount.toInt()
        var discount = 0.0
        if (::offer.isInitialized) {
            if (offer.discount_type == "percent") {
                discount = (
                        amount * (offer.discount.toDouble() / 100)
                        ).toDouble()
            } else {
                discount = offer.discount.toDouble()
            }
        }

        totalAmount = amount - discount

        val buttonPay: Button = findViewById(R.id.buttonPay)
        // The Double is shown as is, for example "Buy For ₹270.0".
        buttonPay.text = "Buy For ₹$totalAmount"
    }

    fun showLoadingDialog(message: String) {
        // Each call builds a new dialog and overwrites the reference, so dismissLoadingDialog only
        // reaches the latest one.
        loadingDialog = LoadingDialog.newInstance(message)
        loadingDialog.show(supportFragmentManager, "loadingDialog")
    }

    fun dismissLoadingDialog() {
        // This check covers DISMISS or an error arriving before any loading dialog was created,
        // and skips a dialog that is not visible.
        if (::loadingDialog.isInitialized) {
            if (loadingDialog.isVisible) loadingDialog.dismiss()
        }
    }

    companion object {

        /**
         * The catalog JSON is stored under the "catlog" key that onCreate parses.
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
         */
        fun launchActivity(context: Context, catlog: String?, extra: String?) {
            val intent = Intent(context, VoucherActivity::class.java)
            intent.putExtra("catlog", catlog)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }
}
