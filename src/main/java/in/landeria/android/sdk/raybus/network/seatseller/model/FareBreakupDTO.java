/*
 * Holds a fare breakdown: updated and previous fare, several fees and charges, an optional
 * discount, and a nested FareBreakups object, with accessors and a toString. Nothing is computed
 * here. Totals are neither checked against the parts nor derived from them.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class FareBreakupDTO {

	/**
	 * Fare and fee amounts start at zero, so unset ones print and add as 0.
	 */
	private BigDecimal updatedFare = BigDecimal.ZERO;
	private BigDecimal previousFare = BigDecimal.ZERO;
	private BigDecimal otherCharges = BigDecimal.ZERO;
	private BigDecimal convenienceFee = BigDecimal.ZERO;
	private BigDecimal bookingFee = BigDecimal.ZERO;
	private BigDecimal reservationFee = BigDecimal.ZERO;
	private BigDecimal tollFee = BigDecimal.ZERO;
	private BigDecimal asnFare = BigDecimal.ZERO;
	/**
	 * Starts null, unlike the amounts above, so an absent discount can be told apart from a zero
	 * discount.
	 */
	private BigDecimal redDealDiscount = null;
	/**
	 * Null until setFareBreakup runs. The accessor names drop the final s, so bean-style tools see
	 * this property as fareBreakup.
	 */
	private FareBreakups fareBreakups;

	public BigDecimal getUpdatedFare() {
		return updatedFare;
	}

	public void setUpdatedFare(BigDecimal updatedFare) {
		this.updatedFare = updatedFare;
	}

	public BigDecimal getPreviousFare() {
		return previousFare;
	}

	public void setPreviousFare(BigDecimal previousFare) {
		this.previousFare = previousFare;
	}

	public BigDecimal getOtherCharges() {
		return otherCharges;
	}

	public void setOtherCharges(BigDecimal otherCharges) {
		this.otherCharges = otherCharges;
	}

	public BigDecimal getConvenienceFee() {
		return convenienceFee;
	}

	public void setConvenienceFee(BigDecimal convenienceFee) {
		this.convenienceFee = convenienceFee;
	}

	public BigDecimal getBookingFee() {
		return bookingFee;
	}

	public void setBookingFee(BigDecimal bookingFee) {
		this.bookingFee = bookingFee;
	}

	public BigDecimal getReservationFee() {
		return reservationFee;
	}

	public void setReservationFee(BigDecimal reservationFee) {
		this.reservationFee = reservationFee;
	}

	public BigDecimal getTollFee() {
		return tollFee;
	}

	public void setTollFee(BigDecimal tollFee) {
		this.tollFee = tollFee;
	}

	public BigDecimal getRedDealDiscount() {
		return redDealDiscount;
	}

	public void setRedDealDiscount(BigDecimal redDealDiscount) {
		this.redDealDiscount = redDealDiscount;
	}

	public BigDecimal getAsnFare() {
		return asnFare;
	}

	public void setAsnFare(BigDecimal asnFare) {
		this.asnFare = asnFare;
	}

	public FareBreakups getFareBreakup() {
		return fareBreakups;
	}

	public void setFareBreakup(FareBreakups fareBreakups) {
		this.fareBreakups = fareBreakups;
	}

	@Override
	public String toString() {
		// Prints fields in alphabetical order of label rather than declaration order. It labels
		// the nested object fareBreakup to match its accessors.
		return "FareBreakupDTO [asnFare=" + asnFare + ", bookingFee=" + bookingFee + ", convenienceFee="
				+ convenienceFee + ", fareBreakup=" + fareBreakups + ", otherCharges=" + otherCharges
				+ ", previousFare=" + previousFare + ", redDealDiscount=" + redDealDiscount + ", reservationFee="
				+ reservationFee + ", tollFee=" + tollFee + ", updatedFare=" + updatedFare + "]";
	}


}
