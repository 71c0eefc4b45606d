/*
 * Creates the plan sheet API once, on first use of the object: init hands the token-adding OkHttp
 * client to Retrofit and keeps the generated planSheetApiService.
 */
package `in`.landeria.android.sdk.plansheet.data

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiFactory {

    /**
     * Must stay declared above init, because init reads it through retrofit(); connect, write and
     * read each allow five minutes.
     */
    val giftHttpClient: OkHttpClient
            = OkHttpClient().newBuilder()
        .connectTimeout(5, TimeUnit.MINUTES)
        .writeTimeout(5, TimeUnit.MINUTES)
        .readTimeout(5, TimeUnit.MINUTES)
        .addInterceptor(TokenInterceptor())
        .build()

    val planSheetApiService: PlanSheetApiService

    init {
        planSheetApiService = retrofit().create(PlanSheetApiService::class.java)
    }

    fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .client(giftHttpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.invoke())
            .baseUrl("https://api.example/api/v1/plansheet/")
            .build()
    }
}
