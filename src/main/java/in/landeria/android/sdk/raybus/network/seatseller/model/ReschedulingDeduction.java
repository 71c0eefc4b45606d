/*
 * Plain holder of two BigDecimal amounts, a total rescheduling charge and a fare difference. Both
 * start null, and nothing here derives one from the other or adds them together, so callers set
 * each one and must handle null before doing arithmetic.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class ReschedulingDeduction {
	private BigDecimal totalReschedulingCharge;
	private BigDecimal fareDifference;

	public BigDecimal getTotalReschedulingCharge() {
		return totalReschedulingCharge;
	}

	public void setTotalReschedulingCharge(BigDecimal totalReschedulingCharge) {
		this.totalReschedulingCharge = totalReschedulingCharge;
	}

	public BigDecimal getFareDifference() {
		return fareDifference;
	}

	public void setFareDifference(BigDecimal fareDifference) {
		this.fareDifference = fareDifference;
	}

	@Override
	public String toString() {
		return "ReschedulingDeduction{" +
				"totalReschedulingCharge=" + totalReschedulingCharge +
				", fareDifference=" + fareDifference +
				'}';
	}
}
