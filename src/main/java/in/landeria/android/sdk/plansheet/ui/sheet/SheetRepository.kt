/*
 * Wraps the plan sheet API service's two requests in BaseRepository.safeApiCall, awaiting each
 * deferred response and passing a fixed error message for each. Both are suspend functions, so
 * they must be called from a coroutine, and callers must handle a null response.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet

import `in`.landeria.android.sdk.plansheet.data.BaseRepository
import `in`.landeria.android.sdk.plansheet.data.PlanSheetApiService
import `in`.landeria.android.sdk.plansheet.pojo.OperatorTypeResponse
import `in`.landeria.android.sdk.plansheet.pojo.PlanResponse

class SheetRepository constructor(private val planSheetApiService: PlanSheetApiService)
    : BaseRepository() {
    suspend fun fetchOperatorTypes(): OperatorTypeResponse? {
        return safeApiCall({planSheetApiService.fetchOperatorsAsync().await()},"Error Fetching Operator Types With Operator")
    }

    /**
     * The request map pairs the key "operator" with the operator argument and "operator_id" with
     * operatorType.
     */
    suspend fun fetchPlan(operatorType: Int, operator: Int): PlanResponse? {
        return safeApiCall({planSheetApiService.fetchPlanAsync(
            mapOf(
                "operator" to operator,
                "operator_id" to operatorType
            )
        ).await()},"Error Fetching Plan")
    }
}
