/*
 * Opening screen that reads two tokens from its launch intent, saves them to SharedPref, then
 * starts HomeActivity and closes itself.
 */
package `in`.landeria.android.sdk.vouchers.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.ui.home.HomeActivity
import `in`.landeria.android.sdk.vouchers.utils.SharedPref

class SplashActivity:  AppCompatActivity(){
    companion object {
        fun launchActivity(context: Context, token: String?, serverToken: String?) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("serverToken", serverToken)
            // Required so startActivity works when the given context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vouchers_activity_splash)
        // let runs even when the extra is missing, so put then receives null.
        intent.getStringExtra("token").let {
            SharedPref.getInstance().put(SharedPref.Key.ACCESS_TOKEN, it)
        }
        intent.getStringExtra("serverToken").let {
            SharedPref.getInstance().put(SharedPref.Key.SERVER_TOKEN, it)
        }

        // This local val shadows the activity's own intent, whose extras were already read above.
        val intent = Intent(this@SplashActivity, HomeActivity::class.java)
        startActivity(intent)

        finish()

    }
}
