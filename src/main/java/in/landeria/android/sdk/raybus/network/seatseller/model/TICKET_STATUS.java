/*
 * Names three ticket states: booked, blocked and cancelled.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum TICKET_STATUS {
	BOOKED(), BLOCKED(), CANCELLED();
}
