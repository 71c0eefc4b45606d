/*
 * Adds headers to every request sent through the OkHttp client: a JSON content type, the stored
 * access and server tokens, and a server type of bus. The original method and body are kept.
 */
package `in`.landeria.android.sdk.raybus.network

import `in`.landeria.android.sdk.raybus.utils.SharedPref

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Suppress("SpellCheckingInspection")
class TokenInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val original: Request = chain.request()
        val request = original.newBuilder()
            .header("Content-Type", "application/json")
            .header(
                "X-Api-Token",
                SharedPref.getInstance().getString(SharedPref.Key.ACCESS_TOKEN) as String)
            .header(
                "X-Server-Token",
                SharedPref.getInstance().getString(SharedPref.Key.SERVER_TOKEN) as String)
            .header("X-Server-Type", "bus")
            .method(original.method(), original.body())
            .build()

        return chain.proceed(request)
    }
}
