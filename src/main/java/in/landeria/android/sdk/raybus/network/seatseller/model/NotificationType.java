/*
 * Channels a NotificationRequest can hold in its set: SMS or EMAIL.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum NotificationType {
	SMS, EMAIL;
}
