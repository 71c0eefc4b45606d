/*
 * Stamps each outgoing request with a JSON content type, the two stored tokens and a fixed server
 * type, and otherwise forwards the request unchanged.
 */
package `in`.landeria.android.sdk.vouchers.network

import `in`.landeria.android.sdk.vouchers.utils.SharedPref
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder: Request.Builder = original.newBuilder()
                .header("Content-Type", "application/json")
                .header("X-Api-Token", SharedPref.getInstance().getString(SharedPref.Key.ACCESS_TOKEN) as String)
                .header("X-Server-Token", SharedPref.getInstance().getString(SharedPref.Key.SERVER_TOKEN) as String)
                .header("X-Server-Type", "vouchers")
                .method(original.method(), original.body())
        return chain.proceed(requestBuilder.build())
    }
}
