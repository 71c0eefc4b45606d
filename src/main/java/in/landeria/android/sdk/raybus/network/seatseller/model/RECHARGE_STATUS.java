/*
 * Fixed set of six recharge states, each carrying a text equal to its constant name.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum RECHARGE_STATUS {

	INITIATED("INITIATED"), SUCCESS("SUCCESS"), PENDING("PENDING"), FAILURE("FAILURE"), VALID("VALID"), UNKNOWN(
			"UNKNOWN");

	private String rechargeStatus;

	RECHARGE_STATUS(String rechargeStatus) {
		this.rechargeStatus = rechargeStatus;
	}

	/**
	 * Returns that stored text, so for every constant it matches name().
	 */
	@Override
	public String toString() {
		return rechargeStatus;
	}
}
