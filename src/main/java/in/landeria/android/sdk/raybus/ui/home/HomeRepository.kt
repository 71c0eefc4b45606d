/*
 * Fetches the offers list from the bus API, handing failure handling and its error message to the
 * base repository's safeApiCall.
 */
package `in`.landeria.android.sdk.raybus.ui.home

import `in`.landeria.android.sdk.raybus.network.BaseRepository
import `in`.landeria.android.sdk.raybus.network.BusApiService
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse

class HomeRepository(val busApiService: BusApiService) : BaseRepository() {

    suspend fun fetchOffers(): BusBaseResponse? {
        // A null result here is what HomeViewModel treats as a failed load.
        return safeApiCall(
            call = { busApiService.fetchOffersAsync().await() },
            errorMessage = "Error Fetching offers"
        )
    }
}
