/*
 * Splash screen that takes two tokens from its launch extras, saves them in SharedPref, then loads
 * user data through RayBusSplashViewModel. launchActivity writes the extras that onCreate reads,
 * and onCreate calls setupListeners. setupListeners attaches both observers before it starts the
 * fetch, and it starts the fetch only when the network is available. A "success" response stores
 * the balance and moves on to HomeActivity. Any other response shows a toast and leaves the splash
 * screen open.
 */
package `in`.landeria.android.sdk.raybus.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.model.UserDetail
import `in`.landeria.android.sdk.raybus.ui.HomeActivity
import `in`.landeria.android.sdk.raybus.utils.NetworkUtil
import `in`.landeria.android.sdk.raybus.utils.SharedPref

class RayBusSplashActivity : AppCompatActivity() {
    /**
     * Both tokens are null when the matching extra is missing, and the null is still written to
     * SharedPref.
     */
    var token: String? = null
    var serverToken: String? = null
    lateinit var viewModel: RayBusSplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ray_bus_splash)
        token = intent.getStringExtra("token")
        serverToken = intent.getStringExtra("serverToken")
        // These writes happen before setupListeners runs, so both keys are already set when
        // fetchDetails is called.
        SharedPref.getInstance().put(SharedPref.Key.ACCESS_TOKEN, token)
        SharedPref.getInstance().put(SharedPref.Key.SERVER_TOKEN, serverToken)
        setupListeners()
    }

    fun setupListeners() {
        viewModel =
            ViewModelProvider(this).get(RayBusSplashViewModel::class.java)
        // Null states are ignored, and only SOMETHING_WRONG produces any visible effect.
        viewModel.state.observe(this, Observer<SplashLoading> { loading ->
            if (loading != null) {
                when (loading) {
                    SplashLoading.LOADING -> {
                    }
                    SplashLoading.DISMISS -> {
                    }
                    SplashLoading.SOMETHING_WRONG -> Toast.makeText(
                        applicationContext,
                        "Something Went Wrong!",
                        Toast.LENGTH_LONG
                    ).show()
                    else -> {
                    }
                }
            }
        })
        // This observer is attached before fetchDetails is called below, so the result of the
        // fetch reaches it.
        viewModel.fetchDefaultData().observe(this, Observer<BusBaseResponse> { response ->
            if (response != null) {
                when (response.status) {
                    "success" -> {
                        val gson = Gson()
                        // response.data is serialized back to JSON and then parsed as UserDetail,
                        // which turns the untyped data into the typed class.
                        val userDetails =
                            gson.fromJson(gson.toJson(response.data), UserDetail::class.java)
                        userDetails.toString()
                        SharedPref.getInstance().put(SharedPref.Key.USER_BAL, userDetails.dmrbalance)
                        val intent = Intent(applicationContext, HomeActivity::class.java)
                        startActivity(intent)
                        // Finishing removes the splash from the back stack, so pressing back in
                        // HomeActivity does not return here.
                        finish()
                        return@Observer
                    }
                    "failed" -> {
                        Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                        return@Observer
                    }
                    else -> {
                        Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                        return@Observer
                    }
                }
            }
        })
        // When offline, no fetch is made and nothing here retries it.
        if (NetworkUtil.isNetworkAvailable(this)) {
            viewModel.fetchDetails()
        } else {
            Toast.makeText(
                this,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads.
         */
        fun launchActivity(context: Context, token: String?, serverToken: String?) {
            val intent = Intent(context, RayBusSplashActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("serverToken", serverToken)
            context.startActivity(intent)
        }
    }
}
