/*
 * Copies each outgoing request and stamps it with the stored access and server tokens plus a fixed
 * server type before passing it down the chain.
 */
package `in`.landeria.android.sdk.plansheet.data

import `in`.landeria.android.sdk.plansheet.utils.SharedPref
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // Both stored tokens must be non-null strings, or the cast throws and the request is never
        // sent; header replaces any value already set.
        requestBuilder.header("Content-Type", "application/json")
            .header(
                "X-Api-Token",
                SharedPref.getInstance().getString(SharedPref.Key.ACCESS_TOKEN) as String
            )
            .header(
                "X-Server-Token",
                SharedPref.getInstance().getString(SharedPref.Key.SERVER_TOKEN) as String
            )
            .header(
                "X-Server-Type",
                "invoices"
            )
            .method(request.method(), request.body())
        return chain.proceed(requestBuilder.build())
    }
}
