/*
 * Builds one shared OkHttp client and the Retrofit voucher service on top of it, so each voucher
 * call passes through TokenInterceptor, decodes JSON with Moshi and returns a coroutine Deferred.
 */
package `in`.landeria.android.sdk.vouchers.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiFactory {

    @JvmField
    val giftHttpClient: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(TokenInterceptor())
            .build()

    val voucherApiService: VoucherApiService = retrofit("https://vouchers.example/api/v1/vouchers/").create(VoucherApiService::class.java)

    /**
     * Retrofit requires baseUrl to end in a slash and rejects it otherwise; relative endpoint
     * paths such as "categories" resolve under it.
     */
    fun retrofit(baseUrl: String): Retrofit =
            Retrofit.Builder()
                    .client(giftHttpClient)
                    .addConverterFactory(MoshiConverterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .baseUrl(baseUrl)
                    .build()
}
