/*
 * Serializable map from string keys to per-seat offer details.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.io.Serializable;
import java.util.Map;

public class RedDealSeatLayout implements Serializable {

	/**
	 * The field is public as well as having accessors, so code can replace the map directly
	 * without calling setSeats.
	 */
	public Map<String, RedDealSeatDetail> seats;

	public Map<String, RedDealSeatDetail> getSeats() {
		return seats;
	}

	public void setSeats(Map<String, RedDealSeatDetail> seats) {
		this.seats = seats;
	}

	@Override
	public String toString() {
		return "RedDealSeatLayout [seats=" + seats + "]";
	}

}
