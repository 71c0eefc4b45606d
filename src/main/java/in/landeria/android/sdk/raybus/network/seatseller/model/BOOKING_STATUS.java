/*
 * Enumerates four booking states: pending, booked, failure and cancel.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum BOOKING_STATUS {
    PENDING,
    BOOKED,
    FAILURE,
    CANCEL
}
