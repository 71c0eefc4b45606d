/*
 * Reports whether an active network is connected.
 */
package `in`.landeria.android.sdk.plansheet.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetworkInfo is null, and null == true is false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
