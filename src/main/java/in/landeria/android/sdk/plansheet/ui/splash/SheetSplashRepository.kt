/*
 * Wraps the plan sheet service's details request in the base repository's safeApiCall. It awaits
 * the deferred response and supplies an error message for failures.
 */
package `in`.landeria.android.sdk.plansheet.ui.splash

import `in`.landeria.android.sdk.plansheet.data.BaseRepository
import `in`.landeria.android.sdk.plansheet.data.PlanSheetApiService

class SheetSplashRepository(var planSheetApiService: PlanSheetApiService) : BaseRepository() {
    /**
     * Fetch user details from server
     */
    suspend fun fetchDetails() = safeApiCall(
        call = { planSheetApiService.fetchDetailsAsync().await() },
        errorMessage = "Error fetching details"
    )
}
