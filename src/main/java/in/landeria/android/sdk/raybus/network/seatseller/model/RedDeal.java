/*
 * Serializable holder of two BigDecimal lists and two offer text fields, with toString printing
 * all four. The setters store the caller's lists as given, so later changes to those lists show
 * through the getters. Nothing here compares or combines the list values.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RedDeal implements Serializable {
	
	private List<BigDecimal> 
		OP,
		DP;

	private String offerDesc;
	private String offerNote;
	
	
	public List<BigDecimal> getOP() {
		return OP;
	}


	public void setOP(List<BigDecimal> oP) {
		this.OP = oP;
	}


	public List<BigDecimal> getDP() {
		return DP;
	}


	public void setDP(List<BigDecimal> dP) {
		this.DP = dP;
	}


	public String getOfferDesc() {
		return offerDesc;
	}


	public void setOfferDesc(String offerDesc) {
		this.offerDesc = offerDesc;
	}


	public String getOfferNote() {
		return offerNote;
	}


	public void setOfferNote(String offerNote) {
		this.offerNote = offerNote;
	}


	@Override
	public String toString() {
		return "RedDeal{" +
				"OP=" + OP +
				", DP=" + DP +
				", offerDesc='" + offerDesc + '\'' +
				", offerNote='" + offerNote + '\'' +
				'}';
	}
}
