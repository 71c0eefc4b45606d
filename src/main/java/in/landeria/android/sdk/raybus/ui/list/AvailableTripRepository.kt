/*
 * Fetches available trips between two places for a date through the bus API, wrapped in
 * safeApiCall from BaseRepository.
 */
package `in`.landeria.android.sdk.raybus.ui.list

import `in`.landeria.android.sdk.raybus.network.BaseRepository
import `in`.landeria.android.sdk.raybus.network.BusApiService
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse

class AvailableTripRepository(private val busApiService: BusApiService) : BaseRepository() {

    /**
     * Sends the arguments as map entries keyed source_id, destination_id and doj, then suspends
     * until the deferred result arrives.
     */
    suspend fun searchTrips(source: String, destination: String, date: String): BusBaseResponse? {
        return safeApiCall(
            call = {
                busApiService.fetchAvailableTripsAsync(
                    mapOf(
                        "source_id" to source,
                        "destination_id" to destination,
                        "doj" to date
                    )

                ).await()
            },
            errorMessage = "Error Singing Up"
        )
    }
}
