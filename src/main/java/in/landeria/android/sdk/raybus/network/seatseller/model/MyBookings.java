package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.ArrayList;
import java.util.List;

public class MyBookings {
	
	/**
	 * Created empty and never reassigned, so getBookings never returns null; it returns the live
	 * list, so caller edits change this object, and addBooking accepts duplicates.
	 */
	private List<MyBooking> bookings = new ArrayList<>();

	public List<MyBooking> getBookings() {
		return bookings;
	}

	public void addBooking(MyBooking booking) {
		this.bookings.add(booking);
	}

	@Override
	public String toString() {
		return "MyBookings [bookings=" + bookings + "]";
	}

}
