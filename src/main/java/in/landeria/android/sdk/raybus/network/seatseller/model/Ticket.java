/*
 * Holds one ticket's data as a mutable bean. Each getter returns its field exactly as stored, and
 * each setter overwrites it without any check, so there is no required call order. Any field may
 * be unset until someone fills it. The nested InventoryItem list, ReschedulingPolicy,
 * ReschedulingDeduction and OperatorGSTDetails are held by reference, so changes made through
 * those objects show up in this ticket. toString is the only method that reads several fields at
 * once, and it builds a one-line text form for logs.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null
 * and every boolean false; an instance is filled only through the setters.
 */
public class Ticket {

    private String pnr;
    /**
     * dateOfIssue, dateOfCancellation and doj are mutable java.util.Date objects and the getters
     * hand back the same instance, so calling setTime on a returned Date changes this ticket too.
     */
    private Date dateOfIssue;
    private String travels;
    private String busType;
    /**
     * The list is stored exactly as passed to setInventoryItems, without a copy, and may be null;
     * adding to or removing from the list returned by getInventoryItems edits this ticket's items.
     */
    private List<InventoryItem> inventoryItems;
    /**
     * Id fields use Long rather than long so an unset id stays null instead of reading as 0;
     * unboxing one into a long before it is set throws NullPointerException.
     */
    private Long inventoryId;
    /**
     * Amounts are BigDecimal so sums stay exact, but BigDecimal.equals also compares scale: new
     * BigDecimal("10.0").equals(new BigDecimal("10.00")) is false while compareTo returns 0, so
     * compare amounts with compareTo.
     */
    private BigDecimal refundAmount;
    private BigDecimal cancellationCharges;
    private BigDecimal bookingFee;
    private BigDecimal serviceCharge;
    private String cancellationPolicy;
    /**
     * Primitive booleans here and below read false until set, so an unset flag cannot be told
     * apart from an explicit false.
     */
    private boolean partialCancellationAllowed;
    /**
     * status is a plain String with no enum or check, so whatever the setter receives, including
     * null or differently cased text, is kept as given.
     */
    private String status;
    private Date dateOfCancellation;
    /**
     * primeDepartureTime, pickupTime and dropTime are Long values, while serviceStartTime,
     * arrivalTime and departureTime below are Strings; nothing here converts between the two
     * forms, so each caller parses or formats them itself.
     */
    private Long primeDepartureTime;
    private Date doj;
    private Long sourceCityId;
    private String sourceCity;
    private Long destinationCityId;
    private String destinationCity;
    private ReschedulingPolicy reschedulingPolicy;
    private ReschedulingDeduction reschedulingDeduction;
    private String tripCode;
    private Long pickupLocationId;
    private String pickupLocation;
    private String pickUpLocationAddress;
    private String pickupLocationLandmark;
    private String pickUpContactNo;
    private Long pickupTime;
    private Long dropLocationId;
    private String dropLocation;
    private String dropLocationAddress;
    private String dropLocationLandmark;
    private Long dropTime;
    private String uidNumber;
    private BigDecimal asnFare;
    private String tin;
    private OperatorGSTDetails operatorGSTDetails;
    private boolean hasRTCBreakup;
    private boolean hasSpecialTemplate;
    /**
     * The field keeps the is prefix, but its accessors are isMTicketEnabled and setMTicketEnabled,
     * so accessor-based tools derive the property name MTicketEnabled while field-based mapping
     * sees isMTicketEnabled; renaming either side can change which key is read or written.
     */
    private boolean isMTicketEnabled;
    private String serviceStartTime;
    private String arrivalTime;
    private String departureTime;
    private String serviceNo;
    private String routeNo;
    private String corpCode;
    private String otgPolicy;

    public BigDecimal getBookingFee() {
        return bookingFee;
    }

    public void setBookingFee(BigDecimal bookingFee) {
        this.bookingFee = bookingFee;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public List<InventoryItem> getInventoryItems() {
        return inventoryItems;
    }

    public void setInventoryItems(List<InventoryItem> inventoryItems) {
        this.inventoryItems = inventoryItems;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public Date getDoj() {
        return doj;
    }

    public void setDoj(Date doj) {
        this.doj = doj;
    }

    public Long getSourceCityId() {
        return sourceCityId;
    }

    public void setSourceCityId(Long sourceCityId) {
        this.sourceCityId = sourceCityId;
    }

    public Long getPickupLocationId() {
        return pickupLocationId;
    }

    public void setPickupLocationId(Long pickupLocationId) {
        this.pickupLocationId = pickupLocationId;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public String getPickUpLocationAddress() {
        return pickUpLocationAddress;
    }

    public void setPickUpLocationAddress(String pickUpLocationAddress) {
        this.pickUpLocationAddress = pickUpLocationAddress;
    }

    public String getPickupLocationLandmark() {
        return pickupLocationLandmark;
    }

    public void setPickupLocationLandmark(String pickupLocationLandmark) {
        this.pickupLocationLandmark = pickupLocationLandmark;
    }

    public String getPickUpContactNo() {
        return pickUpContactNo;
    }

    public void setPickUpContactNo(String pickUpContactNo) {
        this.pickUpContactNo = pickUpContactNo;
    }

    public Long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Long getDestinationCityId() {
        return destinationCityId;
    }

    public void setDestinationCityId(Long destinationCityId) {
        this.destinationCityId = destinationCityId;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public boolean isPartialCancellationAllowed() {
        return partialCancellationAllowed;
    }

    public void setPartialCancellationAllowed(boolean partialCancellationAllowed) {
        this.partialCancellationAllowed = partialCancellationAllowed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDateOfIssue() {
        return dateOfIssue;
    }

    public void setDateOfIssue(Date dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public String getTravels() {
        return travels;
    }

    public void setTravels(String travels) {
        this.travels = travels;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    /**
     * refundAmount and cancellationCharges are set independently; nothing here derives one from
     * the other or from the fee fields, so whoever fills the ticket keeps them consistent.
     */
    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public BigDecimal getCancellationCharges() {
        return cancellationCharges;
    }

    public void setCancellationCharges(BigDecimal cancellationCharges) {
        this.cancellationCharges = cancellationCharges;
    }

    public Date getDateOfCancellation() {
        return dateOfCancellation;
    }

    public void setDateOfCancellation(Date dateOfCancellation) {
        this.dateOfCancellation = dateOfCancellation;
    }

    public Long getPrimeDepartureTime() {
        return primeDepartureTime;
    }

    public void setPrimeDepartureTime(Long primeDepartureTime) {
        this.primeDepartureTime = primeDepartureTime;
    }

    public String getSourceCity() {
        return sourceCity;
    }

    public void setSourceCity(String sourceCity) {
        this.sourceCity = sourceCity;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public BigDecimal getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(BigDecimal serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public ReschedulingPolicy getReschedulingPolicy() {
        return reschedulingPolicy;
    }

    public void setReschedulingPolicy(ReschedulingPolicy reschedulingPolicy) {
        this.reschedulingPolicy = reschedulingPolicy;
    }

    public ReschedulingDeduction getReschedulingDeduction() {
        return reschedulingDeduction;
    }

    public void setReschedulingDeduction(ReschedulingDeduction reschedulingDeduction) {
        this.reschedulingDeduction = reschedulingDeduction;
    }

    public String getTripCode() {
        return tripCode;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    public Long getDropLocationId() {
        return dropLocationId;
    }

    public void setDropLocationId(Long dropLocationId) {
        this.dropLocationId = dropLocationId;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(String dropLocation) {
        this.dropLocation = dropLocation;
    }

    public String getDropLocationAddress() {
        return dropLocationAddress;
    }

    public void setDropLocationAddress(String dropLocationAddress) {
        this.dropLocationAddress = dropLocationAddress;
    }

    public String getDropLocationLandmark() {
        return dropLocationLandmark;
    }

    public void setDropLocationLandmark(String dropLocationLandmark) {
        this.dropLocationLandmark = dropLocationLandmark;
    }

    public Long getDropTime() {
        return dropTime;
    }

    public void setDropTime(Long dropTime) {
        this.dropTime = dropTime;
    }

    public String getUidNumber() {
        return uidNumber;
    }

    public void setUidNumber(String uidNumber) {
        this.uidNumber = uidNumber;
    }

    public BigDecimal getAsnFare() {
        return asnFare;
    }

    public void setAsnFare(BigDecimal asnFare) {
        this.asnFare = asnFare;
    }

    public OperatorGSTDetails getOperatorGSTDetails() {
        return operatorGSTDetails;
    }

    public void setOperatorGSTDetails(OperatorGSTDetails operatorGSTDetails) {
        this.operatorGSTDetails = operatorGSTDetails;
    }

    /**
     * The accessors isHasRTCBreakup and isHasSpecialTemplate add is in front of the field name,
     * which yields the property names hasRTCBreakup and hasSpecialTemplate, matching the fields.
     */
    public boolean isHasRTCBreakup() {
        return hasRTCBreakup;
    }

    public void setHasRTCBreakup(boolean hasRTCBreakup) {
        this.hasRTCBreakup = hasRTCBreakup;
    }

    public boolean isHasSpecialTemplate() {
        return hasSpecialTemplate;
    }

    public void setHasSpecialTemplate(boolean hasSpecialTemplate) {
        this.hasSpecialTemplate = hasSpecialTemplate;
    }

    public boolean isMTicketEnabled() {
        return isMTicketEnabled;
    }

    public void setMTicketEnabled(boolean MTicketEnabled) {
        isMTicketEnabled = MTicketEnabled;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public void setRouteNo(String routeNo) {
        this.routeNo = routeNo;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getOtgPolicy() {
        return otgPolicy;
    }

    public void setOtgPolicy(String otgPolicy) {
        this.otgPolicy = otgPolicy;
    }

    /**
     * Covers 40 of the 48 fields and leaves out hasRTCBreakup, hasSpecialTemplate,
     * isMTicketEnabled, serviceStartTime, arrivalTime, departureTime, corpCode and otgPolicy, so a
     * new field appears here only if it is added by hand.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the rest are not, and a null field prints
        // as the text null, so an unset pnr shows as pnr='null' rather than pnr=''. Fields run
        // alphabetically up to uidNumber, then serviceNo, routeNo and a quoted operatorGSTDetails
        // come last. Nested objects and the inventoryItems list print through their own toString.
        return "Ticket [asnFare=" + asnFare + ", bookingFee=" + bookingFee
                + ", busType='" + busType + "', cancellationCharges="
                + cancellationCharges + ", cancellationPolicy='"
                + cancellationPolicy + "', dateOfCancellation="
                + dateOfCancellation + ", dateOfIssue=" + dateOfIssue
                + ", destinationCity='" + destinationCity
                + "', destinationCityId=" + destinationCityId + ", doj=" + doj
                + ", dropLocation='" + dropLocation + "', dropLocationAddress='"
                + dropLocationAddress + "', dropLocationId=" + dropLocationId
                + ", dropLocationLandmark='" + dropLocationLandmark
                + "', dropTime=" + dropTime + ", inventoryId=" + inventoryId
                + ", inventoryItems=" + inventoryItems
                + ", partialCancellationAllowed=" + partialCancellationAllowed
                + ", pickUpContactNo='" + pickUpContactNo + "', pickupLocation='"
                + pickupLocation + "', pickUpLocationAddress='"
                + pickUpLocationAddress + "', pickupLocationId="
                + pickupLocationId + ", pickupLocationLandmark='"
                + pickupLocationLandmark + "', pickupTime=" + pickupTime
                + ", pnr='" + pnr + "', primeDepartureTime="
                + primeDepartureTime + ", refundAmount=" + refundAmount
                + ", reschedulingDeduction=" + reschedulingDeduction
                + ", reschedulingPolicy=" + reschedulingPolicy
                + ", serviceCharge=" + serviceCharge + ", sourceCity='"
                + sourceCity + "', sourceCityId=" + sourceCityId + ", status='"
                + status + "', tin='" + tin + "', travels='" + travels
                + "', tripCode='" + tripCode + "', uidNumber='" + uidNumber
                + "', serviceNo='" + serviceNo + "', routeNo='" + routeNo
                + "', operatorGSTDetails='"+operatorGSTDetails+"']";
    }


}
