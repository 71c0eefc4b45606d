/*
 * Groups the commission figures of a seat sale as BigDecimal values, with getters, setters and a
 * debug toString. Every amount except bestCommission starts at zero, so an unset figure reads as 0
 * rather than null. netCommission starts as an empty list.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CommissionDetails {
	/**
	 * This is the only field with no initial value. It stays null until setBestCommission runs,
	 * and any arithmetic on it before then throws NullPointerException.
	 */
	private BigDecimal bestCommission;
	private BigDecimal maxNetCommissionPercentageWithTds = BigDecimal.ZERO;
	/**
	 * The getter hands out this live list, so callers that add to it change this object.
	 * setNetCommission replaces the list reference instead of copying the list.
	 */
	private List<BigDecimal> netCommission = new ArrayList<>();
	private BigDecimal netCommissionPercentage = BigDecimal.ZERO;
	private BigDecimal totalPositive = BigDecimal.ZERO;
	private BigDecimal totalNegative = BigDecimal.ZERO;
	private BigDecimal extraOperatorCommission = BigDecimal.ZERO;
	private BigDecimal boCommission = BigDecimal.ZERO;

	public BigDecimal getBestCommission() {
		return bestCommission;
	}

	public void setBestCommission(BigDecimal bestCommission) {
		this.bestCommission = bestCommission;
	}

	public BigDecimal getMaxNetCommissionPercentageWithTds() {
		return maxNetCommissionPercentageWithTds;
	}

	public void setMaxNetCommissionPercentageWithTds(BigDecimal maxNetCommissionPercentageWithTds) {
		this.maxNetCommissionPercentageWithTds = maxNetCommissionPercentageWithTds;
	}

	public List<BigDecimal> getNetCommission() {
		return netCommission;
	}

	public void setNetCommission(List<BigDecimal> netCommission) {
		this.netCommission = netCommission;
	}

	public BigDecimal getNetCommissionPercentage() {
		return netCommissionPercentage;
	}

	public void setNetCommissionPercentage(BigDecimal netCommissionPercentage) {
		this.netCommissionPercentage = netCommissionPercentage;
	}

	public BigDecimal getTotalPositive() {
		return totalPositive;
	}

	public void setTotalPositive(BigDecimal totalPositive) {
		this.totalPositive = totalPositive;
	}

	public BigDecimal getTotalNegative() {
		return totalNegative;
	}

	public void setTotalNegative(BigDecimal totalNegative) {
		this.totalNegative = totalNegative;
	}

	public BigDecimal getExtraOperatorCommission() {
		return extraOperatorCommission;
	}

	public void setExtraOperatorCommission(BigDecimal extraOperatorCommission) {
		this.extraOperatorCommission = extraOperatorCommission;
	}

	public BigDecimal getBoCommission() {
		return boCommission;
	}

	public void setBoCommission(BigDecimal boCommission) {
		this.boCommission = boCommission;
	}

	@Override
	public String toString() {
		// Concatenates every field in declaration order. BigDecimal prints through its own
		// toString, so 10.50 shows as 10.50, the list prints as [a, b], and an unset
		// bestCommission shows as null.
		return "CommissionDetails [bestCommission=" + bestCommission + ", maxNetCommissionPercentageWithTds="
				+ maxNetCommissionPercentageWithTds + ", netCommission=" + netCommission + ", netCommissionPercentage="
				+ netCommissionPercentage + ", totalPositive=" + totalPositive + ", totalNegative=" + totalNegative
				+ ", extraOperatorCommission=" + extraOperatorCommission + ", boCommission=" + boCommission + " ] ";
	}

}
