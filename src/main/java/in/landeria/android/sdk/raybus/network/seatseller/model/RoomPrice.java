/*
 * Holds the price breakdown for a room: per-night, original, base, net and selling prices, guest
 * charges, taxes, totals, a pay-at-hotel amount and a free-cancellation flag. Every field is a
 * nullable wrapper set on its own; nothing here computes totals, so setting pricePerNight leaves
 * TotalCharges unchanged. Room holds one of these and prints it through toString.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class RoomPrice {

	private Double pricePerNight;
	
	/**
	 * Several fields begin with upper case while the accessors use camel case, so the JavaBeans
	 * property names are originalPrice, totalBaseFare, payAtHotel and so on.
	 */
	private Double OriginalPrice;
	
	private Double TotalBaseFare;
	
	/**
	 * This is the only BigDecimal amount; the others are Double, so mixing them needs a conversion
	 * such as BigDecimal.valueOf. Double sums can also round, for example 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private BigDecimal PayAtHotel;
	
	/**
	 * Boolean wrapper, so it is null until set; unboxing getFreeCancellation into a boolean while
	 * it is unset throws NullPointerException.
	 */
	private Boolean FreeCancellation;
	
	private Double GuestCharges;
	
	private Double Taxes;
	
	private Double TotalCharges;
	
	private Double netPricePerNight;
	
	private Double netPricePerNightAfterMarkUp;
	
	private Double totalBaseAmount;
	
	private Double sellingPrice;

	public Double getPricePerNight() {
		return pricePerNight;
	}

	public void setPricePerNight(Double pricePerNight) {
		this.pricePerNight = pricePerNight;
	}

	public Double getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(Double originalPrice) {
		OriginalPrice = originalPrice;
	}

	public Double getTotalBaseFare() {
		return TotalBaseFare;
	}

	public void setTotalBaseFare(Double totalBaseFare) {
		TotalBaseFare = totalBaseFare;
	}

	public BigDecimal getPayAtHotel() {
		return PayAtHotel;
	}

	public void setPayAtHotel(BigDecimal payAtHotel) {
		PayAtHotel = payAtHotel;
	}

	public Boolean getFreeCancellation() {
		return FreeCancellation;
	}

	public void setFreeCancellation(Boolean freeCancellation) {
		FreeCancellation = freeCancellation;
	}

	public Double getGuestCharges() {
		return GuestCharges;
	}

	public void setGuestCharges(Double guestCharges) {
		GuestCharges = guestCharges;
	}

	public Double getTaxes() {
		return Taxes;
	}

	public void setTaxes(Double taxes) {
		Taxes = taxes;
	}

	public Double getTotalCharges() {
		return TotalCharges;
	}

	public void setTotalCharges(Double totalCharges) {
		TotalCharges = totalCharges;
	}

	public Double getNetPricePerNight() {
		return netPricePerNight;
	}

	public void setNetPricePerNight(Double netPricePerNight) {
		this.netPricePerNight = netPricePerNight;
	}

	public Double getNetPricePerNightAfterMarkUp() {
		return netPricePerNightAfterMarkUp;
	}

	public void setNetPricePerNightAfterMarkUp(Double netPricePerNightAfterMarkUp) {
		this.netPricePerNightAfterMarkUp = netPricePerNightAfterMarkUp;
	}

	public Double getTotalBaseAmount() {
		return totalBaseAmount;
	}

	public void setTotalBaseAmount(Double totalBaseAmount) {
		this.totalBaseAmount = totalBaseAmount;
	}

	public Double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(Double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	@Override
	public String toString() {
		return "RoomPrice [pricePerNight=" + pricePerNight + ", OriginalPrice=" + OriginalPrice + ", TotalBaseFare=" + TotalBaseFare + ", PayAtHotel=" + PayAtHotel + ", FreeCancellation="
				+ FreeCancellation + ", GuestCharges=" + GuestCharges + ", Taxes=" + Taxes + ", TotalCharges=" + TotalCharges + ", netPricePerNight=" + netPricePerNight
				+ ", netPricePerNightAfterMarkUp=" + netPricePerNightAfterMarkUp + ", totalBaseAmount=" + totalBaseAmount + ", sellingPrice=" + sellingPrice + "]";
	}
	
	
}
