/*
 * Mutable bean holding one reservation record: the route, seats, boarding and journey times, fare,
 * the accounts and users linked to the booking, passenger contact details and auto-release
 * settings. It has only the default constructor, so every field starts null (false for
 * isPhoneReservation) and is filled through setters in any order. Nothing here validates fields or
 * links them, so setting seats, for example, does not change fare. toString prints every field,
 * and getSeatNamesAsString turns the seat list into one comma-separated line.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PhoneReservation {

	
	private String bookingAgent;
	/**
	 * The name is used as it stands, and the getter and setter keep the lower-case i after get and
	 * set, so renaming either breaks callers that use those accessor names.
	 */
	private Long iSServiceIdIGDoj;
	
	private String tin; //Ticket Number
	private String pnr;//PNR
	
    private String source;
    private String destination;
    /**
     * Seat names, in the order the caller supplied them; setSeats stores the given list itself, so
     * later changes to that list show through getSeats and getSeatNamesAsString.
     */
    private List<String> seats;
    private String boardingPoint;
    /**
     * Boarding and departure times are Long values, while bookingTime, autoReleaseTime and doj are
     * Date objects, so convert them to one form before comparing.
     */
    private Long boardingTime;
    
    /**
     * BigDecimal keeps the fare exact in decimal, with no binary rounding.
     */
    private BigDecimal fare;
	private Long bookedByAccount;
	private String bookedBy; // user who has booked this reservation	
	
	/**
	 * The account id and the account name are two separate fields, and nothing keeps them in step.
	 */
	private Long account;
	private String accountName;
	private String passengerName;
	private String mobile;	
	
	private String comments;
	
    private BOOKING_TYPE bookingType;
    
    private Date bookingTime;
    
    
    private String agentRefTin;
    
    /**
     * This is a primitive boolean, so it reads false until set; its accessors are
     * isPhoneReservation and setPhoneReservation, which under JavaBeans naming describe a property
     * called phoneReservation.
     */
    private boolean isPhoneReservation;

    private Date autoReleaseTime;
    
    
    private Date doj;
    
    private Long departureTime;
    
    private String bookedName;
    
    private Long blockId;
    
    private Long bookingUser;
    
    /**
     * Integer wrapper, so it may be null; unboxing getAutoReleaseType into an int while it is
     * unset throws NullPointerException.
     */
    private Integer autoReleaseType;
   

	public String getBookingAgent() {
		return bookingAgent;
	}



	public void setBookingAgent(String bookingAgent) {
		this.bookingAgent = bookingAgent;
	}



	public Long getiSServiceIdIGDoj() {
		return iSServiceIdIGDoj;
	}



	public void setiSServiceIdIGDoj(Long iSServiceIdIGDoj) {
		this.iSServiceIdIGDoj = iSServiceIdIGDoj;
	}



	public String getTin() {
		return tin;
	}



	public void setTin(String tin) {
		this.tin = tin;
	}



	public String getSource() {
		return source;
	}



	public void setSource(String source) {
		this.source = source;
	}



	public String getDestination() {
		return destination;
	}



	public void setDestination(String destination) {
		this.destination = destination;
	}



	public List<String> getSeats() {
		return seats;
	}



	public void setSeats(List<String> seats) {
		this.seats = seats;
	}



	public Long getBoardingTime() {
		return boardingTime;
	}



	public void setBoardingTime(Long boardingTime) {
		this.boardingTime = boardingTime;
	}



	public Long getBookedByAccount() {
		return bookedByAccount;
	}



	public void setBookedByAccount(Long bookedByAccount) {
		this.bookedByAccount = bookedByAccount;
	}



	public String getBookedBy() {
		return bookedBy;
	}



	public void setBookedBy(String bookedBy) {
		this.bookedBy = bookedBy;
	}



	public Long getAccount() {
		return account;
	}



	public void setAccount(Long account) {
		this.account = account;
	}



	public String getAccountName() {
		return accountName;
	}



	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}



	public String getMobile() {
		return mobile;
	}



	public void setMobile(String mobile) {
		this.mobile = mobile;
	}



	public String getComments() {
		return comments;
	}



	public void setComments(String comments) {
		this.comments = comments;
	}



	public BOOKING_TYPE getBookingType() {
		return bookingType;
	}



	public void setBookingType(BOOKING_TYPE bookingType) {
		this.bookingType = bookingType;
	}



	public Date getBookingTime() {
		return bookingTime;
	}



	public void setBookingTime(Date bookingTime) {
		this.bookingTime = bookingTime;
	}



	
	
	public String getAgentRefTin() {
		return agentRefTin;
	}



	public void setAgentRefTin(String agentRefTin) {
		this.agentRefTin = agentRefTin;
	}



	public boolean isPhoneReservation() {
		return isPhoneReservation;
	}



	public void setPhoneReservation(boolean isPhoneReservation) {
		this.isPhoneReservation = isPhoneReservation;
	}



	public Date getAutoReleaseTime() {
		return autoReleaseTime;
	}



	public void setAutoReleaseTime(Date autoReleaseTime) {
		this.autoReleaseTime = autoReleaseTime;
	}




	public void setBlockId(Long blockId) {
		this.blockId = blockId;
	}
	
	public Long getBlockId() {
		return blockId;
	}
	
	
	public String getPassengerName() {
		return passengerName;
	}



	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}



	public String getBoardingPoint() {
		return boardingPoint;
	}



	public void setBoardingPoint(String boardingPoint) {
		this.boardingPoint = boardingPoint;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getBookedName() {
		return bookedName;
	}

	public void setBookedName(String bookedName) {
		this.bookedName = bookedName;
	}

	public BigDecimal getFare() {
		return fare;
	}

	public void setFare(BigDecimal fare) {
		this.fare = fare;
	}

	public Date getDoj() {
		return doj;
	}

	public void setDoj(Date doj) {
		this.doj = doj;
	}

	public Long getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(Long departureTime) {
		this.departureTime = departureTime;
	}
	
	public Long getBookingUser() {
		return bookingUser;
	}

	public void setBookingUser(Long bookingUser) {
		this.bookingUser = bookingUser;
	}

    public Integer getAutoReleaseType() {
		return autoReleaseType;
	}

	public void setAutoReleaseType(Integer autoReleaseType) {
		this.autoReleaseType = autoReleaseType;
	}

	/**
	 * Lists every field, in an order different from the declarations; a new field shows up here
	 * only if it is added by hand.
	 */
	@Override
	public String toString() {
		return "PhoneReservation{" +
				"iSServiceIdIGDoj=" + iSServiceIdIGDoj +
				", tin='" + tin + '\'' +
				", pnr='" + pnr + '\'' +
				", source='" + source + '\'' +
				", destination='" + destination + '\'' +
				", seats=" + seats +
				", boardingPoint='" + boardingPoint + '\'' +
				", boardingTime=" + boardingTime +
				", fare=" + fare +
				", bookedByAccount=" + bookedByAccount +
				", bookedBy='" + bookedBy + '\'' +
				", account=" + account +
				", accountName='" + accountName + '\'' +
				", passengerName='" + passengerName + '\'' +
				", mobile='" + mobile + '\'' +
				", comments='" + comments + '\'' +
				", bookingType=" + bookingType +
				", bookingTime=" + bookingTime +
				", agentRefTin='" + agentRefTin + '\'' +
				", isPhoneReservation=" + isPhoneReservation +
				", autoReleaseTime=" + autoReleaseTime +
				", doj=" + doj +
				", departureTime=" + departureTime +
				", bookedName='" + bookedName + '\'' +
				", blockId=" + blockId +
				", bookingAgent='" + bookingAgent + '\'' +
				", bookingUser=" + bookingUser +
				", autoReleaseType=" + autoReleaseType +
				'}';
	}


	/**
	 * Returns an empty string for a null or empty list. Otherwise List.toString gives, say, [A1,
	 * B2], and removing the brackets leaves A1, B2. The replace calls strip every bracket,
	 * including any inside a seat name, and a null element prints as null.
	 */
	public String getSeatNamesAsString() {
		if(seats == null || seats.isEmpty()) {
			return "";
		}
		return this.seats.toString().replace("[", "").replace("]","");
	}

}
