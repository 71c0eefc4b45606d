/*
 * Builds a block request for the selected trip from the shared booking store and sends it to the
 * charge endpoint. charge reads the source, destination, trip, boarding and dropping points,
 * contact details and inventory items from the BookingDataStore singleton, so these must be filled
 * in before it runs. Passenger data is folded into display extras, and the network call is wrapped
 * by the inherited safeApiCall.
 */
package `in`.landeria.android.sdk.raybus.ui.payment

import `in`.landeria.android.sdk.raybus.network.BaseRepository
import `in`.landeria.android.sdk.raybus.network.BusApiService
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.seatseller.model.BlockRequest
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.utils.StringUtil

class PaymentRepository(private var busApiService: BusApiService) : BaseRepository() {

    suspend fun charge(): BusBaseResponse? {
        // Every field below comes from this singleton, so unset selections leave the matching
        // request fields null instead of failing here.
        val instance = BookingDataStore.getInstance()
        val blockRequest = BlockRequest()
        blockRequest.source = instance.source?.getCityId()
        blockRequest.destination = instance.destination?.getCityId()

        blockRequest.availableTripId = instance.selectedTrip?.getId()
        blockRequest.boardingPointId = instance.boardingPoint?.bpId
        blockRequest.droppingPointId = instance.droppingPoint?.bpId
        // Device and payment mode are fixed literals, not taken from the store.
        blockRequest.bookingDevice = "android"
        blockRequest.operator = instance.selectedTrip?.operator
        blockRequest.paymentMode = "LandeRia Wallet"
        blockRequest.inventoryItems = instance.inventoryItems

        var primaryPassName = ""
        var primaryPassGender = ""
        var seats = ""
        // A null item list skips the loop entirely; if several passengers are marked primary, the
        // last one wins.
        instance.inventoryItems?.forEach { item ->
            if (item.passenger.isPrimary) {
                primaryPassName = item.passenger.name
                primaryPassGender = item.passenger.gender
            }
            // Seat names are appended with no separator, so seats A1 and A2 become A1A2.
            seats += item.seatName
        }

        blockRequest.extras = mapOf(
            "tripCities" to "${instance.source?.name} to ${instance.destination?.name}",
            "bName" to instance.boardingPoint?.bpName,
            "bAddress" to instance.boardingPoint?.address,
            "bLandmark" to instance.boardingPoint?.landmark,
            "bContact" to instance.boardingPoint?.contactNumber,
            "dName" to instance.droppingPoint?.bpName,
            "dAddress" to instance.droppingPoint?.address,
            "dLandmark" to instance.droppingPoint?.landmark,
            "dContact" to instance.droppingPoint?.contactNumber,
            "reportingTime" to StringUtil.formatMinutesToTimeString(instance.droppingPoint?.time),
            "departureTime" to StringUtil.formatMinutesToTimeString(instance.selectedTrip?.departureTime),
            "contactPhoneNumber" to instance.contactPhoneNumber,
            "contactEmailAddress" to instance.contactEmailAddress,
            "date" to instance.dateOfJourneyString,
            "travelName" to instance.selectedTrip?.travels,
            "busType" to instance.selectedTrip?.busType,
            "seats" to seats,
            "primaryPassengerName" to primaryPassName,
            "primaryPassengerGender" to primaryPassGender
        ) as HashMap<String, Any>
        // Awaits the Deferred from chargeTripAsync inside the inherited safeApiCall and returns
        // its nullable result as is.
        return safeApiCall(
            call = { busApiService.chargeTripAsync(blockRequest).await() },
            errorMessage = "Error Singing Up"
        )
    }
}
