/*
 * Carries the data for a hotel block request as mutable fields: stay details, guest counts, the
 * hotel's code and name, pricing, booking and payment types, rooms and contact info. It has plain
 * getters and setters and validates or computes nothing. When never set, nr and rating read 0,
 * isPackageDealApplicable reads false, and every object field reads null.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;
import java.util.List;

public class HotelBlockRequest {
	
	/**
	 * ctNm and ctId are separate Strings set independently, and nothing keeps them consistent.
	 */
	private String ctNm;
	/**
	 * chkIn, chkOut and arrivalTime are plain text that is never parsed, so whatever date or time
	 * format the caller uses is stored as given.
	 */
	private String chkIn;
	private String chkOut;
	/**
	 * This is a primitive int, so an unset value reads 0 rather than null, and rating behaves the
	 * same way.
	 */
	private int nr;
	/**
	 * childAge, adNum and cdNum are Strings, so counts such as "2" are kept as text.
	 */
	private String childAge;
	private String adNum;
	private String cdNum;
	private String htCode;
	private BigDecimal totalFare;
	private BOOKING_TYPE bookingType;
	/**
	 * Stores the caller's list reference without copying, so later changes to that list show up in
	 * this request.
	 */
	private List<Room> rooms;
	/**
	 * These are boxed Longs, so a missing agency or agent is null, and unboxing it into a long
	 * throws NullPointerException.
	 */
	private Long bookingAgency;
	private Long bookingAgent;
	private PAYMENT_TYPE paymentMode;
	private String htName;
	private String address;
	private int rating;
	private BigDecimal serviceCharge;
	private ContactInfo hotelContactInfo;
	// package deal pricing
	private BigDecimal totalSellingPrice;
	/**
	 * Defaults to false, so a request reads as having no package deal until
	 * setIsPackageDealApplicable(true) is called.
	 */
	private boolean isPackageDealApplicable = false;
	
	private String ctId;
	private String arrivalTime;
	private String hotelFeatures;

	/*
	 * parameters for Ibibo like forward param to book hotel
	 */
	private String forwardParam;
	/**
	 * Same names and types as the fields on Hotel, so values copy across directly with the
	 * matching getters and setters.
	 */
	private String ibiboPartner;
	

	public String getCtNm() {
		return ctNm;
	}

	public void setCtNm(String ctNm) {
		this.ctNm = ctNm;
	}

	public String getChkIn() {
		return chkIn;
	}

	public void setChkIn(String chkIn) {
		this.chkIn = chkIn;
	}

	public String getChkOut() {
		return chkOut;
	}

	public void setChkOut(String chkOut) {
		this.chkOut = chkOut;
	}

	public int getNr() {
		return nr;
	}

	public void setNr(int nr) {
		this.nr = nr;
	}

	public String getChildAge() {
		return childAge;
	}

	public void setChildAge(String childAge) {
		this.childAge = childAge;
	}

	public String getAdNum() {
		return adNum;
	}

	public void setAdNum(String adNum) {
		this.adNum = adNum;
	}

	public String getCdNum() {
		return cdNum;
	}

	public void setCdNum(String cdNum) {
		this.cdNum = cdNum;
	}

	public String getHtCode() {
		return htCode;
	}

	public void setHtCode(String htCode) {
		this.htCode = htCode;
	}

	public BigDecimal getTotalFare() {
		return totalFare;
	}

	public void setTotalFare(BigDecimal totalFare) {
		this.totalFare = totalFare;
	}

	public BOOKING_TYPE getBookingType() {
		return bookingType;
	}

	public void setBookingType(BOOKING_TYPE bookingType) {
		this.bookingType = bookingType;
	}

	public List<Room> getRooms() {
		return rooms;
	}

	public void setRooms(List<Room> rooms) {
		this.rooms = rooms;
	}

	public Long getBookingAgency() {
		return bookingAgency;
	}

	public void setBookingAgency(Long bookingAgency) {
		this.bookingAgency = bookingAgency;
	}

	public Long getBookingAgent() {
		return bookingAgent;
	}

	public void setBookingAgent(Long bookingAgent) {
		this.bookingAgent = bookingAgent;
	}

	public PAYMENT_TYPE getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(PAYMENT_TYPE paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getHtName() {
		return htName;
	}

	public void setHtName(String htName) {
		this.htName = htName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}	
	
	

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}	

	public BigDecimal getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(BigDecimal serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public ContactInfo getHotelContactInfo() {
		return hotelContactInfo;
	}

	public void setHotelContactInfo(ContactInfo hotelContactInfo) {
		this.hotelContactInfo = hotelContactInfo;
	}

	public BigDecimal getTotalSellingPrice() {
		return totalSellingPrice;
	}

	public void setTotalSellingPrice(BigDecimal totalSellingPrice) {
		this.totalSellingPrice = totalSellingPrice;
	}

	public boolean isPackageDealApplicable() {
		return isPackageDealApplicable;
	}

	public void setIsPackageDealApplicable(boolean isPackageDealApplicable) {
		this.isPackageDealApplicable = isPackageDealApplicable;
	}

	public String getCtId() {
		return ctId;
	}

	public void setCtId(String ctId) {
		this.ctId = ctId;
	}
	
	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}	

	public String getHotelFeatures() {
		return hotelFeatures;
	}

	public void setHotelFeatures(String hotelFeatures) {
		this.hotelFeatures = hotelFeatures;
	}

	public String getForwardParam() {
		return forwardParam;
	}

	public void setForwardParam(String forwardParam) {
		this.forwardParam = forwardParam;
	}

	public String getIbiboPartner() {
		return ibiboPartner;
	}

	public void setIbiboPartner(String ibiboPartner) {
		this.ibiboPartner = ibiboPartner;
	}	

	@Override
	public String toString() {
		return "HotelBlockRequest [ctNm=" + ctNm
				+ "chkIn=" + chkIn + "chkOut=" + chkOut
				+ "nr=" + nr + "childAge=" + childAge
				+ "adNum=" + adNum + "cdNum=" + cdNum
				+ "htCode=" + htCode + "totalFare=" + totalFare
				+ "bookingType=" + bookingType + "rooms=" + rooms
				+ "bookingAgency=" + bookingAgency + "bookingAgent="
				+ bookingAgent + "paymentMode=" + paymentMode
				+ "htName=" + htName + "address=" + address
				+ "rating=" + rating + "serviceCharge=" + serviceCharge
				+ "hotelContactInfo=" + hotelContactInfo + "totalSellingPrice="
				+ totalSellingPrice + "isPackageDealApplicable=" + isPackageDealApplicable
				+ "ctId=" + ctId + "arrivalTime=" + arrivalTime
				+ "hotelFeatures=" + hotelFeatures + "forwardParam=" + forwardParam
				+ "ibiboPartner=" + ibiboPartner + "]";
	}	
	
}
