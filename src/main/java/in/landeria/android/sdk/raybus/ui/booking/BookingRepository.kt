/*
 * Wraps the booking API calls in safeApiCall from BaseRepository, awaiting each deferred response
 * inside a suspend function. Both methods return a nullable BusBaseResponse, and when null comes
 * back is decided by safeApiCall.
 */
package `in`.landeria.android.sdk.raybus.ui.booking

import `in`.landeria.android.sdk.raybus.network.BaseRepository
import `in`.landeria.android.sdk.raybus.network.BusApiService
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse

class BookingRepository(var busApiService: BusApiService) : BaseRepository(){
    suspend fun fetchBooking(): BusBaseResponse? {
        return safeApiCall(
                call = { busApiService.fetchBookingAsync().await() },
                errorMessage = "Error Fetching booking"
        )
    }
    /**
     * Passes the transaction id to the API as a one-entry map under the key transaction_id.
     */
    suspend fun cancelBooking(transactionId: String): BusBaseResponse? {
        return safeApiCall(
            call = { busApiService.fetchCancelBookingAsync(mapOf("transaction_id" to transactionId)).await() },
            errorMessage = "Error Fetching Cancel ticket"
        )
    }
}
