/*
 * Lists the plan sheet endpoints, two GETs for details and operators and one POST for plans, each
 * returning a Deferred Response with a typed body.
 */
package `in`.landeria.android.sdk.plansheet.data

import `in`.landeria.android.sdk.plansheet.pojo.BaseResponse
import `in`.landeria.android.sdk.plansheet.pojo.OperatorTypeResponse
import `in`.landeria.android.sdk.plansheet.pojo.PlanResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PlanSheetApiService {
    @GET("details")
    fun fetchDetailsAsync(): Deferred<Response<BaseResponse>>

    /**
     * The integer map is sent as a JSON object body.
     */
    @POST("plans")
    fun fetchPlanAsync(@Body body: Map<String, Int>): Deferred<Response<PlanResponse>>

    @GET("operators")
    fun fetchOperatorsAsync(): Deferred<Response<OperatorTypeResponse>>
}
