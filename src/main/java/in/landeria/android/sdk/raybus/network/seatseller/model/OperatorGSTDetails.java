/*
 * Holds an operator's GST registration details together with GST rates and amounts as a mutable
 * bean. Percentages and amounts are separate fields and no method links them, so setting a rate
 * never updates the matching amount; callers must keep each pair consistent themselves. For
 * example, setting sgstPercentage to 9 for a fare of 100 leaves sgstAmount as whatever was last
 * set, not 9. The toString renders every field for logging.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class OperatorGSTDetails {
	private String category;
	private String saleType;
	private String registerationName;
	private String gstId;
	/**
	 * All BigDecimal fields are null until set, so arithmetic on a getter result needs a null
	 * check first.
	 */
	private BigDecimal sgstPercentage;
	private BigDecimal cgstPercentage;
	private BigDecimal igstPercentage;

	/**
	 * Cancellation charges sit beside the tax amounts but are not summed with them anywhere in
	 * this class.
	 */
	private BigDecimal cancellationCharges;
	private BigDecimal sgstAmount;
	private BigDecimal cgstAmount;
	private BigDecimal igstAmount;



	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}


	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public String getRegisterationName() {
		return registerationName;
	}

	public void setRegisterationName(String registerationName) {
		this.registerationName = registerationName;
	}

	public String getGstId() {
		return gstId;
	}

	public void setGstId(String gstId) {
		this.gstId = gstId;
	}

	public BigDecimal getSgstPercentage() {
		return sgstPercentage;
	}

	public void setSgstPercentage(BigDecimal sgstPercentage) {
		this.sgstPercentage = sgstPercentage;
	}

	public BigDecimal getCgstPercentage() {
		return cgstPercentage;
	}

	public void setCgstPercentage(BigDecimal cgstPercentage) {
		this.cgstPercentage = cgstPercentage;
	}

	public BigDecimal getIgstPercentage() {
		return igstPercentage;
	}

	public void setIgstPercentage(BigDecimal igstPercentage) {
		this.igstPercentage = igstPercentage;
	}

	public BigDecimal getCancellationCharges() {
		return cancellationCharges;
	}

	public void setCancellationCharges(BigDecimal cancellationCharges) {
		this.cancellationCharges = cancellationCharges;
	}


	public BigDecimal getSgstAmount() {
		return sgstAmount;
	}

	public void setSgstAmount(BigDecimal sgstAmount) {
		this.sgstAmount = sgstAmount;
	}

	public BigDecimal getCgstAmount() {
		return cgstAmount;
	}

	public void setCgstAmount(BigDecimal cgstAmount) {
		this.cgstAmount = cgstAmount;
	}

	public BigDecimal getIgstAmount() {
		return igstAmount;
	}

	public void setIgstAmount(BigDecimal igstAmount) {
		this.igstAmount = igstAmount;
	}

	@Override
	public String toString() {
		// Prints all eleven fields; the four string fields are single-quoted and the BigDecimal
		// values use BigDecimal.toString, which can give exponent notation for some scales.
		return "OperatorGSTDetails{" +
				"category='" + category + '\'' +
				", saleType='" + saleType + '\'' +
				", registerationName='" + registerationName + '\'' +
				", gstId='" + gstId + '\'' +
				", sgstPercentage=" + sgstPercentage +
				", cgstPercentage=" + cgstPercentage +
				", igstPercentage=" + igstPercentage +

				", cancellationCharges=" + cancellationCharges +
				", sgstAmount=" + sgstAmount +
				", cgstAmount=" + cgstAmount +
				", igstAmount=" + igstAmount +
				'}';
	}
}
