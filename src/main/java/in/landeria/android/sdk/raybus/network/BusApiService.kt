/*
 * Declares the bus booking endpoints, each relative to the base URL set in ApiFactory and
 * returning a Deferred response that the coroutine adapter starts on call. Because the body is
 * wrapped in Response, HTTP error codes arrive as a response to check rather than as a thrown
 * exception. Network failures surface when the result is awaited.
 */
package `in`.landeria.android.sdk.raybus.network

import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.seatseller.model.BlockRequest

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BusApiService {
    @GET("details")
    fun fetchDetailsAsync(
    ): Deferred<Response<BusBaseResponse>>


    @POST("search")
    fun placeSourcesAsync(
        @Body body: Map<String, String>
    ): Deferred<Response<BusBaseResponse>>

    @POST("trips")
    fun fetchAvailableTripsAsync(
        @Body body: Map<String, String>
    ): Deferred<Response<BusBaseResponse>>

    @POST("trips/{tripId}")
    fun findSeatsAsync(
        @Path("tripId") tripId: String
    ): Deferred<Response<BusBaseResponse>>

    @POST("tickets/block")
    fun chargeTripAsync(
        @Body block: BlockRequest
    ): Deferred<Response<BusBaseResponse>>

    @GET("tickets")
    fun fetchBookingAsync(
    ): Deferred<Response<BusBaseResponse>>

    @POST("tickets/cancel")
    fun fetchCancelBookingAsync(
        @Body body: Map<String, String>
    ): Deferred<Response<BusBaseResponse>>

    @GET("offers")
    fun fetchOffersAsync(
    ): Deferred<Response<BusBaseResponse>>
}
