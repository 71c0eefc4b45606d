/*
 * Holds the outcome of a hotel cancellation through plain getters and setters: a success flag,
 * cancellation and booking ids, an email, the vendor's response text and four money amounts.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class HotelCancelResponse {	
	/**
	 * This is a primitive boolean, so an instance built without calling setSuccess reads false.
	 */
	private boolean success;
	private String cancellationId;
	private String bookingId;
	private String emailID;
	private String vendorResp;
	/**
	 * The four amounts are separate BigDecimal fields with no relation enforced between them. Each
	 * is null until set, so refundAmount.add(refundAmountTax) throws NullPointerException if
	 * either is missing.
	 */
	private BigDecimal cancellationCharges;
	private BigDecimal taxAmount;
	private BigDecimal refundAmount;
	private BigDecimal refundAmountTax;
	
	

	
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getCancellationId() {
		return cancellationId;
	}
	public void setCancellationId(String cancellationId) {
		this.cancellationId = cancellationId;
	}
	public String getBookingId() {
		return bookingId;
	}
	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}
	public String getEmailID() {
		return emailID;
	}
	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}
	
	public String getVendorResp() {
		return vendorResp;
	}
	public void setVendorResp(String vendorResp) {
		this.vendorResp = vendorResp;
	}
	public BigDecimal getCancellationCharges() {
		return cancellationCharges;
	}
	public void setCancellationCharges(BigDecimal cancellationCharges) {
		this.cancellationCharges = cancellationCharges;
	}
	public BigDecimal getTaxAmount() {
		return taxAmount;
	}
	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}
	public BigDecimal getRefundAmount() {
		return refundAmount;
	}
	public void setRefundAmount(BigDecimal refundAmount) {
		this.refundAmount = refundAmount;
	}	
	
	public BigDecimal getRefundAmountTax() {
		return refundAmountTax;
	}
	public void setRefundAmountTax(BigDecimal refundAmountTax) {
		this.refundAmountTax = refundAmountTax;
	}	
	@Override
	public String toString() {
		return "HotelCancelResponse [success=" + success+ ", cancellationId="
				+ cancellationId+ ", bookingId=" + bookingId + ", emailID="
				+ emailID+ ", vendorResp=" + vendorResp
				+ ", cancellationCharges=" + cancellationCharges+ ", taxAmount=" + taxAmount
				+ ", refundAmount=" + refundAmount + ", refundAmountTax="
				+ refundAmountTax + "]";
	}

	
	
}
