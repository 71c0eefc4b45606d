/*
 * Holds the details returned for a hotel booking behind plain getters and setters: stay dates,
 * room count and type, contact numbers, booking ids, a success flag and a nested
 * HotelCancellationPolicy. No field is checked or derived. Because success reads false until it is
 * set, a newly built instance looks like a failed booking.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.Date;

public class HotelBookResponse {
	
	private int noOfRooms;
	/**
	 * java.util.Date is mutable and the getters return the stored object itself, so calling
	 * setTime on a returned date changes this response.
	 */
	private Date checkOut;
	private Date checkIn;
	private String mealplan;
	private String mobile;
	private String vendorBookingId;
	private String roomTypeName;
	private String phone;
	private String hotelName;
	private String address;
	private String redBusBookingId;
	private boolean success;
	/**
	 * This is a boxed Long that is null until set, whereas noOfRooms is a primitive and reads 0
	 * instead.
	 */
	private Long hotelId;
	private String hbin;
	/**
	 * Held by reference, so one HotelCancellationPolicy object can be shared and changed through
	 * either holder.
	 */
	private HotelCancellationPolicy cancellationPolicy;
	private String hotelFeatures;
	private String ArrivalTime;

	public int getNoOfRooms() {
		return noOfRooms;
	}

	public void setNoOfRooms(int noOfRooms) {
		this.noOfRooms = noOfRooms;
	}

	public Date getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(Date checkOut) {
		this.checkOut = checkOut;
	}

	public Date getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(Date checkIn) {
		this.checkIn = checkIn;
	}

	public String getMealplan() {
		return mealplan;
	}

	public void setMealplan(String mealplan) {
		this.mealplan = mealplan;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVendorBookingId() {
		return vendorBookingId;
	}

	public void setVendorBookingId(String vendorBookingId) {
		this.vendorBookingId = vendorBookingId;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRedBusBookingId() {
		return redBusBookingId;
	}

	public void setRedBusBookingId(String redBusBookingId) {
		this.redBusBookingId = redBusBookingId;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Long getHotelId() {
		return hotelId;
	}

	public void setHotelId(Long hotelId) {
		this.hotelId = hotelId;
	}

	public String getHbin() {
		return hbin;
	}

	public void setHbin(String hbin) {
		this.hbin = hbin;
	}

	public HotelCancellationPolicy getCancellationPolicy() {
		return cancellationPolicy;
	}

	public void setCancellationPolicy(HotelCancellationPolicy cancellationPolicy) {
		this.cancellationPolicy = cancellationPolicy;
	}

	public String getHotelFeatures() {
		return hotelFeatures;
	}

	public void setHotelFeatures(String hotelFeatures) {
		this.hotelFeatures = hotelFeatures;
	}

	public String getArrivalTime() {
		return ArrivalTime;
	}

	/**
	 * The field is declared with a capital A, so it can be assigned without "this." because the
	 * parameter arrivalTime differs from it in case.
	 */
	public void setArrivalTime(String arrivalTime) {
		ArrivalTime = arrivalTime;
	}
	

	@Override
	public String toString() {
		return "HotelBookResponse [noOfRooms=" + noOfRooms + ", checkOut="
				+ checkOut + ", checkIn=" + checkIn + ", mealplan=" + mealplan
				+ ", mobile=" + mobile + ", vendorBookingId=" + vendorBookingId
				+ ", roomTypeName=" + roomTypeName + ", phone=" + phone
				+ ", hotelName=" + hotelName + ", address=" + address
				+ ", redBusBookingId=" + redBusBookingId + ", success="
				+ success + ", hotelId=" + hotelId + ", hbin=" + hbin
				+ ", cancellationPolicy=" + cancellationPolicy
				+ ", hotelFeatures=" + hotelFeatures + ", ArrivalTime="
				+ ArrivalTime + "]";
	}	
	
}
