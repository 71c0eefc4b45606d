/*
 * Declares the voucher HTTP endpoints as Retrofit methods; each returns a Deferred Response
 * holding a BaseResponse, so callers await it and check the response before reading the body.
 */
package `in`.landeria.android.sdk.vouchers.network

import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VoucherApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's path.
     */
    @GET("categories")
    fun fetchCategoriesAsync(): Deferred<Response<BaseResponse>>

    @POST("catlogs")
    fun fetchCatlogsAsync(@Body params: Map<String, String>): Deferred<Response<BaseResponse>>

    @POST("check")
    fun fetchVoucherQuantityAsync(@Body body: Map<String, String?>): Deferred<Response<BaseResponse>>

    @POST("charge")
    fun fetchChargeAsync(@Body body: Map<String, String?>): Deferred<Response<BaseResponse>>

    @GET("history")
    fun fetchHistoryAsync(): Deferred<Response<BaseResponse>>
}
