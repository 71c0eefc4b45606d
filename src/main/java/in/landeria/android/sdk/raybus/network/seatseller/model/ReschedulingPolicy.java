/*
 * Pairs a Long window time with a BigDecimal rescheduling charge. Nothing here fixes the unit of
 * windowTime. Both fields stay null until set, so unboxing getWindowTime into a long while it is
 * unset throws NullPointerException.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class ReschedulingPolicy {
	private Long windowTime;
	private BigDecimal reschedulingCharge;

	public Long getWindowTime() {
		return windowTime;
	}

	public void setWindowTime(Long windowTime) {
		this.windowTime = windowTime;
	}

	public BigDecimal getReschedulingCharge() {
		return reschedulingCharge;
	}

	public void setReschedulingCharge(BigDecimal reschedulingCharge) {
		this.reschedulingCharge = reschedulingCharge;
	}

	@Override
	public String toString() {
		return "ReschedulingPolicy{" +
				"windowTime=" + windowTime +
				", reschedulingCharge=" + reschedulingCharge +
				'}';
	}
}
