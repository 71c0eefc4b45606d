/*
 * Splash screen that takes an access token, a server token and an invoice flag from its launch
 * intent and saves both tokens in SharedPref. It then attaches two observers to
 * SheetSplashViewModel: one shows a toast when the state is SOMETHING_WRONG, and the other handles
 * the fetched user-detail response. On success, the user fields are copied into SharedPref, the
 * activity opens either the invoice report screen or the selector screen, and then it finishes.
 * Both observers are attached before fetchDetails is called, and that call happens only when a
 * network is available.
 */
package `in`.landeria.android.sdk.plansheet.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.UserDetail
import `in`.landeria.android.sdk.plansheet.ui.SelectorActivity
import `in`.landeria.android.sdk.plansheet.ui.selector.ReportInvoiceActivity
import `in`.landeria.android.sdk.plansheet.utils.NetworkUtil
import `in`.landeria.android.sdk.plansheet.utils.SharedPref

class SheetSplashActivity : AppCompatActivity() {
    lateinit var viewModel: SheetSplashViewModel
    var token: String? = null
    var serverToken: String? = null
    var invoice: Boolean = false

    companion object {
        /**
         * @param context calling activity context
         * @param token Access token
         * @param serverToken server token
         * @param invoice true if launching invoice activity
         */
        fun launchActivity(
            context: Context,
            token: String?,
            serverToken: String?,
            invoice: Boolean
        ) {
            // The extra keys "token", "serverToken" and "invoice" must match the keys read back in
            // onCreate.
            val intent = Intent(context, SheetSplashActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("serverToken", serverToken)
            intent.putExtra("invoice", invoice)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sheet_splash)
        token = intent.getStringExtra("token")
        serverToken = intent.getStringExtra("serverToken")
        invoice = intent.getBooleanExtra("invoice", false)
        // The tokens are stored before setupListeners starts the fetch. A missing extra comes back
        // as null and is passed to put unchanged.
        SharedPref.getInstance().put(SharedPref.Key.ACCESS_TOKEN, token)
        SharedPref.getInstance().put(SharedPref.Key.SERVER_TOKEN, serverToken)
        setupListeners()
    }

    /**
     * Setup view model and all listeners
     */
    fun setupListeners() {
        // ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, so observers added again after recreation attach to the existing
        // LiveData.
        viewModel = ViewModelProvider(this).get(SheetSplashViewModel::class.java)
        viewModel.getState().observe(this) {
            when (it) {
                SplashLoading.LOADING -> {}
                SplashLoading.DISMISS -> {}
                SplashLoading.SOMETHING_WRONG -> Toast.makeText(
                    applicationContext,
                    "Something Went Wrong! Check your login.",
                    Toast.LENGTH_LONG
                ).show()
                else ->{}
            }
        }
        // A null response is ignored. Status "success" stores the data and navigates, "failed"
        // shows the server's message, and any other status shows a generic toast.
        viewModel.fetchDefaultData().observe(this) {
            if (it != null) {
                when (it.status) {
                    "success" -> {

                        // The untyped data is written to JSON and parsed back to turn it into a
                        // UserDetail. Gson leaves any field missing from that JSON at its default.
                        val userResponse = Gson().toJson(it.data)
                        val user = Gson().fromJson(userResponse, UserDetail::class.java)
                        user.toString()
                        SharedPref.getInstance().put(SharedPref.Key.USER_BAL, user.dmrbalance)
                        SharedPref.getInstance().put(SharedPref.Key.USER_ROLE, user.role)
                        SharedPref.getInstance().put(SharedPref.Key.USER_KYC_STATUS, user.kycstatus)
                        SharedPref.getInstance().put(SharedPref.Key.USER_GST, user.gstin)
                        SharedPref.getInstance().put(
                            SharedPref.Key.LOCK_RECHARGE_INVOICE,
                            user.lockRechargeInvoiceUser
                        )
                        SharedPref.getInstance().put(
                            SharedPref.Key.LOCK_SERVICE_INVOICE,
                            user.lockServiceInvoiceUser
                        )
                        SharedPref.getInstance()
                            .put(SharedPref.Key.LOCK_MESSAGE, user.invoiceLockMessageUser)
                        SharedPref.getInstance().put(SharedPref.Key.IS_DMR_WALLET, user.isDmrWallet)
                        // The invoice flag from the launch intent picks the destination: true
                        // opens ReportInvoiceActivity, false opens SelectorActivity.
                        if(invoice) {
                            startActivity(
                                Intent(
                                    applicationContext,
                                    ReportInvoiceActivity::class.java
                                )
                            )
                        }else{
                            startActivity(
                                Intent(
                                    applicationContext,
                                    SelectorActivity::class.java
                                )
                            )
                        }
                        // Finishing removes the splash from the back stack, so pressing back from
                        // the next screen does not return here.
                        finish()
                    }
                    "failed" -> Toast.makeText(
                        this,
                        it.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    else -> Toast.makeText(
                        this,
                        "Something went wrong!!!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Without a network, fetchDetails is never called. Neither observer then receives a
        // response, so the splash stays open with only this toast shown.
        if (NetworkUtil.isNetworkAvailable(applicationContext)) {
            viewModel.fetchDetails()
        } else {
            Toast.makeText(
                applicationContext,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
