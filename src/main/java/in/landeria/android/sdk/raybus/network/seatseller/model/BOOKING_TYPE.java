/*
 * Enumerates three booking types: standard, direct and self.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum BOOKING_TYPE {

    STANDARD, DIRECT, SELF
}
