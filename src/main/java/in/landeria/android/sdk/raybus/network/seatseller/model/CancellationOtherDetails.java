/*
 * Carries the details of a booking cancellation as plain text: the refunded and retained amounts,
 * the booking and passenger identifiers, and the trip they belong to. Every field is a String
 * reached through its own getter and setter. Nothing is parsed, checked or computed here, and
 * every field stays null until it is set. Callers that need sums or comparisons must convert the
 * amount strings themselves.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class CancellationOtherDetails {

	/**
	 * Refund-side amounts and booking identifiers are all strings, so a value such as 12.50 goes
	 * in and comes out exactly as written, with no rounding or validation.
	 */
	private String retainedTotalAmount;
	private String refundTotalAmount;
	private String bookingId;
	private String uidNo;
	private String PNR;
	private String CNR;
	/**
	 * Passenger counts are also text, so a caller must parse adults and child before adding them.
	 * Otherwise Java joins the strings instead of summing them: "2" + "1" gives "21".
	 */
	private String adults;
	private String child;
	private String refundSrtPrice;
	private String refundTollFee;
	private String refundAccomPrice;
	private String refundMealPrice;
	private String refundLevyFare;
	private String refundPrice;
	private String commissionAdult;
	private String commissionChild;
	private String totalAmount;
	private String concessionAmount;

	/**
	 * These are the trip and fare details of the cancelled service. Like the refund figures above,
	 * they are unparsed strings, including the times, so no time zone or format is applied.
	 */
	private String serviceStartTime;
	private String mealAmount;
	private String arriveTime;
	/**
	 * All seat numbers share one string, in whatever form the caller supplied; nothing here splits
	 * them apart.
	 */
	private String seatNos;
	private String serviceName;
	private String destinationName;
	private String levyFare;
	private String srtFare;
	private String tollFare;
	private String boardingPoint;
	private String departTime;
	private String basicFare;
	private String platformNo;
	private String serviceNo;
	private String bnkTrnsactionAmnt;
	private String cancelCommission;
	/**
	 * This is a String rather than a boolean, so any text can be stored. The class never maps it
	 * to true or false, and callers decide which values count as allowed.
	 */
	private String isCancelAllowed;

	public String getAdults() {
		return adults;
	}

	public void setAdults(String adults) {
		this.adults = adults;
	}

	public String getChild() {
		return child;
	}

	public void setChild(String child) {
		this.child = child;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getCommissionAdult() {
		return commissionAdult;
	}

	public void setCommissionAdult(String commissionAdult) {
		this.commissionAdult = commissionAdult;
	}

	public String getCommissionChild() {
		return commissionChild;
	}

	public void setCommissionChild(String commissionChild) {
		this.commissionChild = commissionChild;
	}

	public String getRefundAccomPrice() {
		return refundAccomPrice;
	}

	public void setRefundAccomPrice(String refundAccomPrice) {
		this.refundAccomPrice = refundAccomPrice;
	}

	public String getRefundLevyFare() {
		return refundLevyFare;
	}

	public void setRefundLevyFare(String refundLevyFare) {
		this.refundLevyFare = refundLevyFare;
	}

	public String getRefundMealPrice() {
		return refundMealPrice;
	}

	public void setRefundMealPrice(String refundMealPrice) {
		this.refundMealPrice = refundMealPrice;
	}

	public String getRefundPrice() {
		return refundPrice;
	}

	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}

	public String getRefundSrtPrice() {
		return refundSrtPrice;
	}

	public void setRefundSrtPrice(String refundSrtPrice) {
		this.refundSrtPrice = refundSrtPrice;
	}

	public String getRefundTollFee() {
		return refundTollFee;
	}

	public void setRefundTollFee(String refundTollFee) {
		this.refundTollFee = refundTollFee;
	}

	public String getRefundTotalAmount() {
		return refundTotalAmount;
	}

	public void setRefundTotalAmount(String refundTotalAmount) {
		this.refundTotalAmount = refundTotalAmount;
	}

	public String getRetainedTotalAmount() {
		return retainedTotalAmount;
	}

	public void setRetainedTotalAmount(String retainedTotalAmount) {
		this.retainedTotalAmount = retainedTotalAmount;
	}

	public String getSeatNos() {
		return seatNos;
	}

	public void setSeatNos(String seatNos) {
		this.seatNos = seatNos;
	}

	public String getUidNo() {
		return uidNo;
	}

	public void setUidNo(String uidNo) {
		this.uidNo = uidNo;
	}

	public String getTollFare() {
		return tollFare;
	}

	public void setTollFare(String tollFare) {
		this.tollFare = tollFare;
	}

	public String getSrtFare() {
		return srtFare;
	}

	public void setSrtFare(String srtFare) {
		this.srtFare = srtFare;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getBasicFare() {
		return basicFare;
	}

	public void setBasicFare(String basicFare) {
		this.basicFare = basicFare;
	}

	public String getBoardingPoint() {
		return boardingPoint;
	}

	public void setBoardingPoint(String boardingPoint) {
		this.boardingPoint = boardingPoint;
	}

	public String getConcessionAmount() {
		return concessionAmount;
	}

	public void setConcessionAmount(String concessionAmount) {
		this.concessionAmount = concessionAmount;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getLevyFare() {
		return levyFare;
	}

	public void setLevyFare(String levyFare) {
		this.levyFare = levyFare;
	}

	public String getMealAmount() {
		return mealAmount;
	}

	public void setMealAmount(String mealAmount) {
		this.mealAmount = mealAmount;
	}

	public String getPlatformNo() {
		return platformNo;
	}

	public void setPlatformNo(String platformNo) {
		this.platformNo = platformNo;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceNo() {
		return serviceNo;
	}

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}

	public String getServiceStartTime() {
		return serviceStartTime;
	}

	public void setServiceStartTime(String serviceStartTime) {
		this.serviceStartTime = serviceStartTime;
	}

	public String getBnkTrnsactionAmnt() {
		return bnkTrnsactionAmnt;
	}

	public void setBnkTrnsactionAmnt(String bnkTrnsactionAmnt) {
		this.bnkTrnsactionAmnt = bnkTrnsactionAmnt;
	}

	public String getPNR() {
		return PNR;
	}

	/**
	 * The parameter differs from the field only in letter case, so the bare assignment reaches the
	 * field. Naming the parameter PNR instead would shadow the field and make this line assign the
	 * parameter to itself.
	 */
	public void setPNR(String pNR) {
		PNR = pNR;
	}

	public String getCNR() {
		return CNR;
	}

	/**
	 * Same case-only naming as setPNR: the assignment targets the CNR field because the parameter
	 * is spelled cNR.
	 */
	public void setCNR(String cNR) {
		CNR = cNR;
	}

	public String getCancelCommission() {
		return cancelCommission;
	}

	public void setCancelCommission(String cancelCommission) {
		this.cancelCommission = cancelCommission;
	}

	/**
	 * Returns the raw text stored by setIsCancelAllowed; despite the is prefix, it does not test
	 * anything.
	 */
	public String getIsCancelAllowed() {
		return isCancelAllowed;
	}

	public void setIsCancelAllowed(String isCancelAllowed) {
		this.isCancelAllowed = isCancelAllowed;
	}

}
