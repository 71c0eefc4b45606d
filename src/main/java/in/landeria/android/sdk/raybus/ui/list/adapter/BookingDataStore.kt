/*
 * Holds the state of one bus booking flow in a single shared mutable object, from the search
 * inputs (source, destination, journey date string) through the chosen trip, its seats and
 * details, to the selected seats, passengers, contact data and boarding and dropping points.
 * Callers read and write the fields directly, and nothing here validates, links or clears them.
 */
package `in`.landeria.android.sdk.raybus.ui.list.adapter

import `in`.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip
import `in`.landeria.android.sdk.raybus.network.seatseller.model.BoardingTime
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City
import `in`.landeria.android.sdk.raybus.network.seatseller.model.InventoryItem
import `in`.landeria.android.sdk.raybus.network.seatseller.model.Passenger
import `in`.landeria.android.sdk.raybus.network.seatseller.model.Seat
import `in`.landeria.android.sdk.raybus.network.seatseller.model.TripDetails

class BookingDataStore {
    var inventoryItems: List<InventoryItem>? = null
    var availableSeats : List<Seat>? = null
        set(availableSeats) {
            field = availableSeats
        }
    var tripDetails : TripDetails? = null
        set(tripDetails) {
            field = tripDetails
        }
    var selectedTrip : AvailableTrip? = null
    var filter : BusFilter? = null
    var selectedSeats : List<Seat>? = null
    var selectedPassengers : List<Passenger>? = null
    var contactPhoneNumber : String? = null
    var contactEmailAddress : String? = null
    /**
     * Starts at 0 until a caller sets it, unlike the nullable fields.
     */
    var maxSeatsPerTicket : Long = 0
    var source : City? = null
    var destination : City? = null
    var boardingPoint : BoardingTime? = null
    var droppingPoint : BoardingTime? = null
    var dateOfJourneyString : String? = null

    companion object {
        @JvmField
        val instance:BookingDataStore = BookingDataStore()
        /**
         * Returns the same object as the field, so both access paths share one state.
         */
        fun getInstance() = instance
    }
}
