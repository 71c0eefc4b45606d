/*
 * Describes one seat in a booking: its name, price parts as BigDecimal, two boolean seat flags and
 * the nested passenger, GST and fare breakup objects, all through plain getters and setters.
 * Setters store the given references, so a Passenger or other object passed in is shared with the
 * caller rather than copied.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class InventoryItem {

	private String seatName;
	private BigDecimal fare;
	private BigDecimal serviceTax;
	private BigDecimal operatorServiceCharge;
	/**
	 * The two flags are independent booleans defaulting to false; nothing here stops both being
	 * true at once.
	 */
	private boolean ladiesSeat;
	private boolean malesSeat;
	/**
	 * Nested objects stay null until their setters run.
	 */
	private Passenger passenger;
	private PassengerGSTDetails passengerGSTDetails;
	private FareBreakup fareBreakup;

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public BigDecimal getFare() {
		return fare;
	}

	public void setFare(BigDecimal fare) {
		this.fare = fare;
	}

	public BigDecimal getServiceTax() {
		return serviceTax;
	}

	public void setServiceTax(BigDecimal serviceTax) {
		this.serviceTax = serviceTax;
	}

	public BigDecimal getOperatorServiceCharge() {
		return operatorServiceCharge;
	}

	public void setOperatorServiceCharge(BigDecimal operatorServiceCharge) {
		this.operatorServiceCharge = operatorServiceCharge;
	}

	public boolean isLadiesSeat() {
		return ladiesSeat;
	}

	public void setLadiesSeat(boolean ladiesSeat) {
		this.ladiesSeat = ladiesSeat;
	}

	public Passenger getPassenger() {
		return passenger;
	}

	public void setPassenger(Passenger passenger) {
		this.passenger = passenger;
	}

	public PassengerGSTDetails getPassengerGSTDetails() {
		return passengerGSTDetails;
	}

	public void setPassengerGSTDetails(PassengerGSTDetails passengerGSTDetails) {
		this.passengerGSTDetails = passengerGSTDetails;
	}


	public FareBreakup getFareBreakup() {
		return fareBreakup;
	}

	public void setFareBreakup(FareBreakup fareBreakup) {
		this.fareBreakup = fareBreakup;
	}

	public boolean isMalesSeat() {
		return malesSeat;
	}

	public void setMalesSeat(boolean malesSeat) {
		this.malesSeat = malesSeat;
	}

	@Override
	public String toString() {
		return "InventoryItem{" +
				"seatName='" + seatName + '\'' +
				", fare=" + fare +
				", serviceTax=" + serviceTax +
				", operatorServiceCharge=" + operatorServiceCharge +
				", ladiesSeat=" + ladiesSeat +
				", malesSeat=" + malesSeat +
				", passenger=" + passenger +
				", passengerGSTDetails=" + passengerGSTDetails +
				", fareBreakup=" + fareBreakup +
				'}';
	}
}
