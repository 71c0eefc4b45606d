/*
 * Fetches the splash details by awaiting the bus API's deferred call inside
 * BaseRepository.safeApiCall. The result is nullable, and RayBusSplashViewModel treats null as
 * failure.
 */
package `in`.landeria.android.sdk.raybus.ui.splash

import `in`.landeria.android.sdk.raybus.network.BaseRepository
import `in`.landeria.android.sdk.raybus.network.BusApiService
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse

class SplashRepository(private var busApiService: BusApiService): BaseRepository() {

    suspend fun fetchDetails(): BusBaseResponse? {
        return safeApiCall(
            call = { busApiService.fetchDetailsAsync().await() },
            errorMessage = "Error Singing Up"
        )
    }

}
