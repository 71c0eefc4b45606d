/*
 * Payment states; PaymentData stores its status as a String, not this enum.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum PAYMENT_STATUS {
	INITIATED, SUCCESS , FAILED, APPROVED, PENDING, DECLINED, REFUNDED, PENDING_AT_BANK;
}
