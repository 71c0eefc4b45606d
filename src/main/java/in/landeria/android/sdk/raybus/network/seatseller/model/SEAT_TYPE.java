/*
 * Names three seat kinds: seater, sleeper and semi-sleeper.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum SEAT_TYPE {
	SEATER(),
	SLEEPER(),
	SEMI_SLEEPER();
}
