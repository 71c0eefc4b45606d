/*
 * Shows a payment screen that totals the base fares of the seats in the shared booking store and
 * checks that total against a balance cached in shared preferences. It then asks the user to
 * confirm before calling the view model's charge. The activity observes two view model streams.
 * One is a loading state that opens or closes a loading dialog. The other is a payment result
 * that, on success, subtracts the fare from the cached balance and offers a way back to the home
 * screen. totalFare is filled in setupDefaults and reused later for the deduction.
 */
package `in`.landeria.android.sdk.raybus.ui.payment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.ui.HomeActivity
import `in`.landeria.android.sdk.raybus.ui.common.LoadingDialog
import `in`.landeria.android.sdk.raybus.ui.common.SelectDialog
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.utils.NetworkUtil
import `in`.landeria.android.sdk.raybus.utils.SharedPref
import java.math.BigDecimal
import java.util.Locale

class PaymentActivity : AppCompatActivity() {

    private lateinit var viewModel: PaymentViewModel
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Starts at zero and only grows in setupDefaults; the success handler reads it again to reduce
     * the cached balance.
     */
    private var totalFare = BigDecimal.ZERO
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)

        setupDefaults()
        setupClickListener()
        setupListeners()
    }

    @SuppressLint("SetTextI18n")
    fun setupDefaults() {
        val seats = BookingDataStore.getInstance().selectedSeats
        // A null seat list leaves the total at zero. Seats with fares 450 and 300 give 750.
        seats?.forEach {
            totalFare = totalFare.add(it.baseFare)
        }
        findViewById<TextView>(R.id.tvAmount).text = "${getString(R.string.rupee_unicode)} $totalFare"
        findViewById<TextView>(R.id.tv_prepaid_balance).text = "${getString(R.string.rupee_unicode)}${SharedPref.getInstance().getString(SharedPref.Key.USER_BAL)}"
        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            // The balance is read at click time, so it reflects deductions saved after earlier
            // successful charges. A missing value counts as 0.0.
            val balance = SharedPref.getInstance().getString(SharedPref.Key.USER_BAL)?.toDouble() ?: 0.0

            // The comparison is in doubles, and an equal balance still passes. For example, a
            // balance of 750.0 against a fare of 750 shows the charge dialog.
            if (balance < totalFare.toDouble()){
                val dialog = SelectDialog.newInstance("Your account balance is low. Balance = \u20B9$balance")
                dialog.setListener(object: SelectDialog.OnButtonClickListener{
                    override fun onOkButtonClicked() {
                        dialog.dismiss()
                    }

                    override fun onCancelButtonClicked() {
                        dialog.dismiss()
                    }
                })
                dialog.show(supportFragmentManager, "LOWBAL")
            }
            else{
                val dialog = SelectDialog.newInstance("You will be charge for \u20B9$totalFare. Balance = \u20B9$balance")
                dialog.setListener(object: SelectDialog.OnButtonClickListener{
                    override fun onOkButtonClicked() {
                        // Connectivity is checked only after the user confirms. The dialog closes
                        // whether or not the charge was started.
                        if (NetworkUtil.isNetworkAvailable(applicationContext)) {
                            viewModel?.charge()
                        } else {
                            Toast.makeText(applicationContext, "Phone not connected to internet. Please connect to internet.", Toast.LENGTH_LONG).show()
                        }
                        dialog.dismiss()
                    }

                    override fun onCancelButtonClicked() {
                        dialog.dismiss()
                    }
                })
                dialog.show(supportFragmentManager, "CHARGE")
            }

        }
    }

    fun setupClickListener() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    fun setupListeners() {
        viewModel.state.observe(this) {

            when(it) {
                PaymentLoading.LOADING -> showLoadingDialog(getString(R.string.booking))
                PaymentLoading.DISMISS -> {
                    // The isInitialized check covers a DISMISS that arrives before any LOADING has
                    // created the dialog. The isVisible check skips a dialog that is not showing.
                    if (::loadingDialog.isInitialized && loadingDialog.isVisible)
                        loadingDialog.dismiss()
                }
                PaymentLoading.SOMETHING_WRONG -> {
                    if (::loadingDialog.isInitialized && loadingDialog.isVisible)
                        loadingDialog.dismiss()
                    Toast.makeText(applicationContext, "Something went wrong!", Toast.LENGTH_LONG).show()
                }
            }
        }

        viewModel.paymentStatus.observe(this) {
            // A null status is ignored, so nothing is shown and the balance is not touched.
            if (it == null) return@observe
            when(it.status) {
                "success" -> {
                    // Update the locally cached balance after a successful charge
                    val ub = SharedPref.getInstance().getString(SharedPref.Key.USER_BAL, "0")?.toDouble()?.minus(totalFare.toDouble())
                    SharedPref.getInstance().put(SharedPref.Key.USER_BAL, String.format(Locale.US, "%.2f", ub))

                    val dialog = Dialog(this)
                    dialog.setContentView(R.layout.dialog_success)
                    dialog.setCancelable(true)
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.findViewById<View>(R.id.btnClose).setOnClickListener {
                        if (dialog.isShowing)
                            dialog.dismiss()
                        val intent = Intent(applicationContext, HomeActivity::class.java)
                        // With CLEAR_TOP, if HomeActivity is already in the task, the activities
                        // above it are finished, including this one.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                    dialog.show()
                }

                "failed" -> {
                    // On a failed charge, the message returned with the payment status is shown.
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                }

                else -> {
                    Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

    fun showLoadingDialog(msg: String) {
        // Each call builds a new dialog and replaces the field, so later DISMISS or
        // SOMETHING_WRONG states act on the newest one.
        loadingDialog = LoadingDialog.newInstance(msg)
        loadingDialog.show(supportFragmentManager, "loadingDialog")
    }
}
