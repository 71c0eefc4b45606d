/*
 * Looks up the seats of one trip by awaiting the service's deferred call inside the base class's
 * safeApiCall wrapper, which gives the seat view model one nullable response.
 */
package `in`.landeria.android.sdk.raybus.ui.seats

import `in`.landeria.android.sdk.raybus.network.BaseRepository
import `in`.landeria.android.sdk.raybus.network.BusApiService
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse

internal class SeatSelectionRepository(private val busApiService: BusApiService) : BaseRepository() {

    suspend fun fetchSeats(tripId: String): BusBaseResponse? {
        return safeApiCall(
            call = { busApiService.findSeatsAsync(tripId).await() },
            errorMessage = "Error Singing Up"
        )
    }


}
