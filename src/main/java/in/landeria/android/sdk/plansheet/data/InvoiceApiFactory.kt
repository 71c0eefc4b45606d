/*
 * Builds the invoice statement API like the plan sheet factory, with the same interceptor and base
 * URL, but its client keeps OkHttp's default timeouts.
 */
package `in`.landeria.android.sdk.plansheet.data

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object InvoiceApiFactory {

    val giftHttpClient: OkHttpClient
            = OkHttpClient().newBuilder()
        .addInterceptor(TokenInterceptor())
        .build()

    val invoiceApiService: InvoiceApiService

    init {
        invoiceApiService = retrofit().create(InvoiceApiService::class.java)
    }

    /**
     * Each call builds a new Retrofit; relative service paths resolve under this base URL because
     * it ends in a slash.
     */
    fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .client(giftHttpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.invoke())
            .baseUrl("https://api.example/api/v1/plansheet/")
            .build()
    }
}
