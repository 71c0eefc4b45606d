/*
 * Holds one room record as plain mutable state: guest counts, room and rate-plan codes, a
 * RoomPrice, descriptive text, and the booking, cancellation and refund amounts that go with it.
 * Each field is read and written only through its getter and setter pair, with no validation.
 * Callers can therefore fill fields in any order, and any value, including null, is stored
 * unchanged. Only agentCommission starts with a value; every other reference field stays null and
 * numberOfRooms stays 0 until set.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class RoomRec {
    /**
     * These three identifiers sit side by side, and none is derived from another, so each must be
     * set separately by whoever fills the record.
     */
    private String tentiveKey;

    private String vendorBookingId;

    private String cancellationId;

    private String offerCode;

    /**
     * Adult and child counts and child ages are strings, not numbers, so nothing here parses them
     * or checks a range; a caller that needs arithmetic must parse them and handle null or
     * non-numeric text itself.
     */
    private String adultNums;

    private String childNums;

    private String childAges;

    /**
     * A primitive int, so an unset record reads as 0 rooms rather than null.
     */
    private int numberOfRooms;

    private String rtPlCode;

    private String roomTypeCode;

    private String roomTypeName;
    /**
     * Price detail is held by reference in a RoomPrice object, and setPrice stores whatever
     * instance it is given.
     */
    private RoomPrice price;
    private String inclusions;
    private String offer;
    private String forwardParam;
    private String hbin;
    private String ibiboPartner;
    /**
     * The one amount with a default: it reads as zero (value 0, scale 0) until set, so sums over
     * it work on a fresh record, but setAgentCommission(null) replaces that zero with null.
     */
    private BigDecimal agentCommission = new BigDecimal(0);

    /**
     * This amount and the three refund-related amounts after it have no default and read as null
     * until set, so callers adding them must check for null first.
     */
    private BigDecimal cancellationCharges;

    private BigDecimal taxesAfterCancellation;

    private BigDecimal refundAmount;

    private BigDecimal refundTax;

    public int getNumberOfRooms() {
        return numberOfRooms;
    }

    public void setNumberOfRooms(int numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    public String getRtPlCode() {
        return rtPlCode;
    }

    public void setRtPlCode(String rtPlCode) {
        this.rtPlCode = rtPlCode;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public RoomPrice getPrice() {
        return price;
    }

    public void setPrice(RoomPrice price) {
        this.price = price;
    }

    public String getInclusions() {
        return inclusions;
    }

    public void setInclusions(String inclusions) {
        this.inclusions = inclusions;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getTentiveKey() {
        return tentiveKey;
    }

    public void setTentiveKey(String tentiveKey) {
        this.tentiveKey = tentiveKey;
    }

    public String getVendorBookingId() {
        return vendorBookingId;
    }

    public void setVendorBookingId(String vendorBookingId) {
        this.vendorBookingId = vendorBookingId;
    }

    public String getCancellationId() {
        return cancellationId;
    }

    public void setCancellationId(String cancellationId) {
        this.cancellationId = cancellationId;
    }

    public String getAdultNums() {
        return adultNums;
    }

    public void setAdultNums(String adultNums) {
        this.adultNums = adultNums;
    }

    public String getChildNums() {
        return childNums;
    }

    public void setChildNums(String childNums) {
        this.childNums = childNums;
    }

    public String getChildAges() {
        return childAges;
    }

    public void setChildAges(String childAges) {
        this.childAges = childAges;
    }

    public String getHbin() {
        return hbin;
    }

    public void setHbin(String hbin) {
        this.hbin = hbin;
    }

    public BigDecimal getAgentCommission() {
        return agentCommission;
    }

    /**
     * Stores the value as given, with no rounding to a fixed scale, unlike the rounding money
     * setters in Seat.
     */
    public void setAgentCommission(BigDecimal agentCommission) {
        this.agentCommission = agentCommission;
    }

    public BigDecimal getCancellationCharges() {
        return cancellationCharges;
    }

    public void setCancellationCharges(BigDecimal cancellationCharges) {
        this.cancellationCharges = cancellationCharges;
    }

    public BigDecimal getTaxesAfterCancellation() {
        return taxesAfterCancellation;
    }

    public void setTaxesAfterCancellation(BigDecimal taxesAfterCancellation) {
        this.taxesAfterCancellation = taxesAfterCancellation;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public BigDecimal getRefundTax() {
        return refundTax;
    }

    public void setRefundTax(BigDecimal refundTax) {
        this.refundTax = refundTax;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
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
        return "RoomRec [roomTypeName=" + numberOfRooms + ", roomTypeCode="
                + rtPlCode + ", rtPlCode=" + roomTypeCode + ", thumbnail="
                + roomTypeName + ", price=" + price + ", inclusions="
                + inclusions + ", inclusion=" + offer + ", offer="
                + tentiveKey + ", offerCode=" + vendorBookingId
                + ", vendorBookingId=" + cancellationId + ", cancellationId="
                + adultNums + ", forwardParam=" + childNums + ", ibiboPartner="
                + childAges + ", agentCommission=" + hbin + ", forwardParam="
                + agentCommission + ", ibiboPartner=" + cancellationCharges
                + ", agentCommission=" + taxesAfterCancellation
                + ", forwardParam=" + refundAmount + ", ibiboPartner="
                + refundTax + ", agentCommission=" + offerCode
                + ", forwardParam=" + forwardParam + ", ibiboPartner="
                + ibiboPartner + "]";
    }
}
