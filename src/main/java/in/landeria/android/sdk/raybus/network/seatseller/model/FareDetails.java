/*
 * Carries the price components of a fare as BigDecimal values, with getters, setters and a
 * toString. Every field starts null, so a caller reading an amount that was never set gets null
 * and must check before doing arithmetic. Several charges are stored twice, as a percentage and as
 * an absolute amount, and the class keeps no link between the two.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class FareDetails {

	/**
	 * baseFare and totalFare are independent fields; setting the parts never updates totalFare.
	 */
	private BigDecimal baseFare;
	private BigDecimal totalFare;
	/**
	 * The percentage and absolute forms of the service tax are set separately and never
	 * reconciled, so changing one leaves the other as it was.
	 */
	private BigDecimal serviceTaxPercentage;
	private BigDecimal serviceTaxAbsolute;
	private BigDecimal opFare;
	/**
	 * The operator service charge follows the same pattern, with the absolute value declared
	 * first.
	 */
	private BigDecimal operatorServiceChargeAbsolute;
	private BigDecimal operatorServiceChargePercentage;
	/**
	 * The markup is likewise stored in both forms, with no conversion between them.
	 */
	private BigDecimal markupFarePercentage;
	private BigDecimal markupFareAbsolute;
	private BigDecimal bookingFee;
	private BigDecimal levyFare;
	private BigDecimal srtFee;
	private BigDecimal tollFee;
	/**
	 * childFare stands beside baseFare as its own value and is not derived from it.
	 */
	private BigDecimal childFare;
	/**
	 * toString prints bankTrexAmt first; otherwise it is handled like every other amount.
	 */
	private BigDecimal bankTrexAmt;

	public BigDecimal getBaseFare() {
		return baseFare;
	}

	public void setBaseFare(BigDecimal baseFare) {
		this.baseFare = baseFare;
	}

	public BigDecimal getTotalFare() {
		return totalFare;
	}

	public void setTotalFare(BigDecimal totalFare) {
		this.totalFare = totalFare;
	}

	public BigDecimal getServiceTaxPercentage() {
		return serviceTaxPercentage;
	}

	public void setServiceTaxPercentage(BigDecimal serviceTaxPercentage) {
		this.serviceTaxPercentage = serviceTaxPercentage;
	}

	public BigDecimal getServiceTaxAbsolute() {
		return serviceTaxAbsolute;
	}

	public void setServiceTaxAbsolute(BigDecimal serviceTaxAbsolute) {
		this.serviceTaxAbsolute = serviceTaxAbsolute;
	}

	public BigDecimal getOpFare() {
		return opFare;
	}

	public void setOpFare(BigDecimal opFare) {
		this.opFare = opFare;
	}

	public BigDecimal getOperatorServiceChargePercentage() {
		return operatorServiceChargePercentage;
	}

	public void setOperatorServiceChargePercentage(BigDecimal operatorServiceChargePercentage) {
		this.operatorServiceChargePercentage = operatorServiceChargePercentage;
	}

	public BigDecimal getOperatorServiceChargeAbsolute() {
		return operatorServiceChargeAbsolute;
	}

	public void setOperatorServiceChargeAbsolute(BigDecimal operatorServiceChargeAbsolute) {
		this.operatorServiceChargeAbsolute = operatorServiceChargeAbsolute;
	}

	public BigDecimal getMarkupFareAbsolute() {
		return markupFareAbsolute;
	}

	public void setMarkupFareAbsolute(BigDecimal markupFareAbsolute) {
		this.markupFareAbsolute = markupFareAbsolute;
	}

	public BigDecimal getMarkupFarePercentage() {
		return markupFarePercentage;
	}

	public void setMarkupFarePercentage(BigDecimal markupFarePercentage) {
		this.markupFarePercentage = markupFarePercentage;
	}

	public BigDecimal getBookingFee() {
		return bookingFee;
	}

	public void setBookingFee(BigDecimal bookingFee) {
		this.bookingFee = bookingFee;
	}

	public BigDecimal getLevyFare() {
		return levyFare;
	}

	public void setLevyFare(BigDecimal levyFare) {
		this.levyFare = levyFare;
	}

	public BigDecimal getSrtFee() {
		return srtFee;
	}

	public void setSrtFee(BigDecimal srtFee) {
		this.srtFee = srtFee;
	}

	public BigDecimal getTollFee() {
		return tollFee;
	}

	public void setTollFee(BigDecimal tollFee) {
		this.tollFee = tollFee;
	}

	public BigDecimal getChildFare() {
		return childFare;
	}

	public void setChildFare(BigDecimal childFare) {
		this.childFare = childFare;
	}

	public BigDecimal getBankTrexAmt() {
		return bankTrexAmt;
	}

	public void setBankTrexAmt(BigDecimal bankTrexAmt) {
		this.bankTrexAmt = bankTrexAmt;
	}

	@Override
	public String toString() {
		// Labels print in near-alphabetical order, not declaration order. Each unset field prints
		// as the word null. BigDecimal values print through their own toString, so values built
		// with a negative scale appear in exponent form such as 1E+2.
		return "FareDetails [bankTrexAmt=" + bankTrexAmt + ", baseFare=" + baseFare + ", bookingFee=" + bookingFee
				+ ", childFare=" + childFare + ", levyFare=" + levyFare + ", markupFareAbsolute=" + markupFareAbsolute
				+ ", markupFarePercentage=" + markupFarePercentage + ", operatorServiceChargeAbsolute="
				+ operatorServiceChargeAbsolute + ", operatorServiceChargePercentage=" + operatorServiceChargePercentage
				+ ", opFare=" + opFare + ", serviceTaxAbsolute=" + serviceTaxAbsolute + ", serviceTaxPercentage="
				+ serviceTaxPercentage + ", srtFee=" + srtFee + ", tollFee=" + tollFee + ", totalFare=" + totalFare
				+ "]";
	}
}
