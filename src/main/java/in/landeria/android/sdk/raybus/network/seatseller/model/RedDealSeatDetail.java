/*
 * Serializable per-seat record of a seat name, its fare, a discounted fare, a discount amount and
 * an offer id; nothing here computes any of these amounts from the others.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class RedDealSeatDetail implements Serializable {

	/**
	 * These fields start with upper case but the accessors use camel case, so the JavaBeans
	 * property names are discAmt, discFare and seatFare.
	 */
	private BigDecimal 	DiscAmt;
	private BigDecimal 	DiscFare;
	/**
	 * offerId is a Double, so toString prints an id of 7 as 7.0.
	 */
	private Double offerId;
	private BigDecimal 	SeatFare;
	private String 		seatName;

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public BigDecimal getSeatFare() {
		return SeatFare;
	}

	public void setSeatFare(BigDecimal seatFare) {
		SeatFare = seatFare;
	}

	public BigDecimal getDiscFare() {
		return DiscFare;
	}

	public void setDiscFare(BigDecimal discFare) {
		DiscFare = discFare;
	}

	public BigDecimal getDiscAmt() {
		return DiscAmt;
	}

	public void setDiscAmt(BigDecimal discAmt) {
		DiscAmt = discAmt;
	}

	public Double getOfferId() {
		return offerId;
	}

	public void setOfferId(Double offerId) {
		this.offerId = offerId;
	}

	@Override
	public String toString() {
		return "RedDealSeatDetail [DiscAmt=" + DiscAmt + ", DiscFare=" + DiscFare + ", offerId=" + offerId + ", SeatFare=" + SeatFare + ", seatName='" + seatName
				+ "']";
	}

}
