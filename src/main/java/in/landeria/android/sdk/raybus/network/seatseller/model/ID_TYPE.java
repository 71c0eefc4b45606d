/*
 * Kinds of identity document, plus NONE as a separate constant.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum ID_TYPE {
	NONE, PAN_CARD, VOTER_CARD, PASSPORT, DRIVING_LICENCE, RATION_CARD, AADHAR;
}
