/*
 * Holds two credit-point amounts as BigDecimal, both starting at zero, with getters, setters and a
 * toString that prints both.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class CreditPointDetails {
    /**
     * Because of the zero defaults, an object that was never filled reports no available credit
     * and no dues rather than null.
     */
    private BigDecimal cpAvailableCredit = BigDecimal.ZERO;
    private BigDecimal cpCreditDues = BigDecimal.ZERO;

    public BigDecimal getCpAvailableCredit() {
        return cpAvailableCredit;
    }

    public void setCpAvailableCredit(BigDecimal cpAvailableCredit) {
        this.cpAvailableCredit = cpAvailableCredit;
    }

    public BigDecimal getCpCreditDues() {
        return cpCreditDues;
    }

    public void setCpCreditDues(BigDecimal cpCreditDues) {
        this.cpCreditDues = cpCreditDues;
    }

	@Override
	public String toString() {
		return "CreditPointDetails{" +
				"cpAvailableCredit=" + cpAvailableCredit +
				", cpCreditDues=" + cpCreditDues +
				'}';
	}
}
