/*
 * Lists the two gender values, MALE and FEMALE, with no extra data.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum GENDER {
	MALE, FEMALE
}
