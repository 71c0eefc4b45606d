/*
 * Wraps a list of HotelImage objects, and the no-argument constructor starts it as an empty
 * ArrayList.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.ArrayList;
import java.util.List;

public class HotelImageList {
	private List<HotelImage> hotelImageList;

	public HotelImageList() {
		hotelImageList = new ArrayList<HotelImage>();
	}

	/**
	 * Stores the passed list by reference, so passing null leaves the getter returning null.
	 */
	public HotelImageList(List<HotelImage> hotelImageList) {
		this.hotelImageList = hotelImageList;
	}

	public List<HotelImage> getHotelImageList() {
		return hotelImageList;
	}

	public void setHotelImageList(List<HotelImage> hotelImageList) {
		this.hotelImageList = hotelImageList;
	}

	@Override
	public String toString() {
		return "HotelImageList [hotelImageList=" + hotelImageList + "]";
	}
	
	

}
