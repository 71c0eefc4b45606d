/*
 * Builds Retrofit clients that share one OkHttp client with five-minute timeouts and the token
 * interceptor, parse JSON with Gson and return coroutine Deferred results; busApiService is built
 * from it once.
 */
package `in`.landeria.android.sdk.raybus.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiFactory {

    private val giftHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(5, TimeUnit.MINUTES)
        .writeTimeout(5, TimeUnit.MINUTES)
        .readTimeout(5, TimeUnit.MINUTES)
        .addInterceptor(TokenInterceptor())
        .build()

    fun retrofit(url: String): Retrofit = Retrofit.Builder()
        .client(giftHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .baseUrl(url)
        .build()

    /**
     * Retrofit needs this base URL to end in a slash so the service's relative paths append to it.
     */
    val busApiService: BusApiService = retrofit("https://bus.example/api/v1/busbooking/")
        .create(BusApiService::class.java)

}
