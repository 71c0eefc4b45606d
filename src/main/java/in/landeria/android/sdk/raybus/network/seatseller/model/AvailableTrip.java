/*
 * Holds one bus trip record as a mutable bean: ids, times, seat counts, fares, commissions, policy
 * text and feature flags, each kept in its own field and read or written through plain accessors.
 * No field depends on another, and only two methods do more than copy a value:
 * setMaxSeatsPerTicket turns null, zero or negative input into null, and toString joins most
 * fields into one line. The fields amenities and notes are public as well as having accessors.
 * Fields start at Java defaults (false, 0, null), except zeroCancellationTime and tatkalTime,
 * which start at BigDecimal.ZERO.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Declares no constructor, so Java supplies the public no-argument one; an instance starts empty
 * and is filled through the setters or, for amenities and notes, by writing the public fields
 * directly.
 */
public class AvailableTrip {

    /**
     * Public, so code can read or assign it without going through getAmenities or setAmenities;
     * both paths reach this same field.
     */
    public String amenities;

    /**
     * Also public; a direct write and setNotes land in the same field, and toString prints it
     * inside single quotes.
     */
    public String notes;

    /**
     * A boxed Long, so it stays null until set; getArrivalTime and getDepartureTime can return
     * null, and unboxing that to long would throw NullPointerException.
     */
    private Long arrivalTime;

    private Long departureTime;

    /**
     * Primitive, so an unset count reads as 0 rather than null; avlWindowSeats and busImageCount
     * behave the same way.
     */
    private int availableSeats;

    private BigDecimal commissionRate;

    private String busServiceId;

    private String busType;

    private Long busTypeId;

    private String cancellationPolicy;

    private CommissionDetails commissionDetails;

    private Long cpId;

    private Long destination;

    /**
     * Date is mutable, and the accessors store and return the same instance, so a caller that
     * changes the returned Date changes this trip's value as well.
     */
    private Date doj;

    private Long id;

    private String prefCode;

    private BigDecimal rating;

    /**
     * Held as a String while rating is a BigDecimal; nothing here parses or checks it.
     */
    private String totalReviews;

    private Long source;

    private Long operator;

    private Long routeId;

    private Long serviceId;

    private Long opCampaignId;

    private boolean rtc;

    /**
     * AC and nonAC are separate flags, set independently and both false at first; nothing in this
     * class keeps exactly one of them true. seater and sleeper work the same way.
     */
    private boolean AC;

    private boolean availCatCard;

    private boolean availSrCitizen;

    private boolean bpDpSeatLayout;

    private boolean nonAC;

    private boolean seater;

    private boolean singleLadies;

    private boolean sleeper;

    private boolean partialCancellationAllowed;

    private boolean primaryPaxCancellable;

    private boolean idProofRequired;

    private boolean dropPointMandatory;

    private boolean bookable;

    private boolean selfInventory;

    private boolean mTicketEnabled;

    private boolean flatComApplicable;

    private boolean otgEnabled;

    private boolean liveTrackingAvailable;

    private DirectAgentAttributes directAgentAttributes;

    private ReschedulingPolicy reschedulingPolicy;

    /**
     * Boarding and dropping points share the BoardingTime element type. Each list is stored and
     * returned as the same reference, so editing a returned list edits this trip's list.
     */
    private List<BoardingTime> boardingTimes;

    private List<BoardingTime> droppingTimes;

    /**
     * fares and fareDetails are independent lists; no code here keeps their sizes or values in
     * step.
     */
    private List<BigDecimal> fares;

    private List<FareDetails> fareDetails;

    /**
     * May hold null even after a set call, because setMaxSeatsPerTicket replaces any value that is
     * not positive with null.
     */
    private Long maxSeatsPerTicket;

    private String vehicleType;

    private String travels;

    /**
     * Starts at BigDecimal.ZERO instead of null, so a trip whose value was never set still returns
     * a usable number. setZeroCancellationTime has no null guard, so a caller can still store null
     * here.
     */
    private BigDecimal zeroCancellationTime = BigDecimal.ZERO;

    /**
     * Same default as zeroCancellationTime: ZERO until set, and setTatkalTime accepts null without
     * a check.
     */
    private BigDecimal tatkalTime = BigDecimal.ZERO;

    private List<RestStop> restStops;

    private BigDecimal partnerBaseCommission;

    private BigDecimal gdsCommission;

    private int avlWindowSeats;

    private int busImageCount;

    private String busImageURL;

    private String otgPolicy;

    /**
     * The accessor names are built from the field name mTicketEnabled, which gives
     * ismTicketEnabled and setmTicketEnabled rather than isMTicketEnabled.
     */
    public boolean ismTicketEnabled() {
        return mTicketEnabled;
    }

    public void setmTicketEnabled(boolean mTicketEnabled) {
        this.mTicketEnabled = mTicketEnabled;
    }

    /**
     * Named AC() with no is or get prefix, as are nonAC, seater, sleeper, bpDpSeatLayout,
     * singleLadies, availSrCitizen, primaryPaxCancellable, flatComApplicable and otgEnabled. Code
     * that finds getters by the JavaBeans is/get pattern will not match these; only their setters
     * follow that pattern.
     */
    public boolean AC() {
        return AC;
    }

    public void setAC(boolean AC) {
        this.AC = AC;
    }

    public boolean nonAC() {
        return nonAC;
    }

    public void setNonAC(boolean nonAC) {
        this.nonAC = nonAC;
    }

    public boolean seater() {
        return seater;
    }

    public void setSeater(boolean seater) {
        this.seater = seater;
    }

    public boolean sleeper() {
        return sleeper;
    }

    public void setSleeper(boolean sleeper) {
        this.sleeper = sleeper;
    }


    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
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

    public Long getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Long departureTime) {
        this.departureTime = departureTime;
    }

    public Long getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public List<BoardingTime> getBoardingTimes() {
        return boardingTimes;
    }

    public void setBoardingTimes(List<BoardingTime> boardingTimes) {
        this.boardingTimes = boardingTimes;
    }

    public List<BoardingTime> getDroppingTimes() {
        return droppingTimes;
    }

    public void setDroppingTimes(List<BoardingTime> droppingTimes) {
        this.droppingTimes = droppingTimes;
    }

    public int getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(int availableSeats) {
        this.availableSeats = availableSeats;
    }

    /**
     * Returns the stored list itself, or null if setFares was never called.
     */
    public List<BigDecimal> getFares() {
        return fares;
    }

    public List<FareDetails> getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(List<FareDetails> fareDetails) {
        this.fareDetails = fareDetails;
    }



    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * this trip.
     */
    public void setFares(List<BigDecimal> fares) {
        this.fares = fares;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }

    public boolean isIdProofRequired() {
        return idProofRequired;
    }

    public void setIdProofRequired(boolean idProofRequired) {
        this.idProofRequired = idProofRequired;
    }

    public Long getOperator() {
        return operator;
    }

    public void setOperator(Long operator) {
        this.operator = operator;
    }


    public Long getBusTypeId() {
        return busTypeId;
    }

    public void setBusTypeId(Long busTypeId) {
        this.busTypeId = busTypeId;
    }

    public Date getDoj() {
        return doj;
    }

    public void setDoj(Date doj) {
        this.doj = doj;
    }

    public DirectAgentAttributes getDirectAgentAttributes() {
        return directAgentAttributes;
    }

    public void setDirectAgentAttributes(DirectAgentAttributes directAgentAttributes) {
        this.directAgentAttributes = directAgentAttributes;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public CommissionDetails getCommissionDetails() {
        return commissionDetails;
    }

    public void setCommissionDetails(CommissionDetails commissionDetails) {
        this.commissionDetails = commissionDetails;
    }

    public BigDecimal getRating() {
        return rating;
    }

    public void setRating(BigDecimal rating) {
        this.rating = rating;
    }

    public ReschedulingPolicy getReschedulingPolicy() {
        return reschedulingPolicy;
    }

    public void setReschedulingPolicy(ReschedulingPolicy reschedulingPolicy) {
        this.reschedulingPolicy = reschedulingPolicy;
    }

    /**
     * Reads the same field that callers may also assign directly, because amenities is public.
     */
    public String getAmenities() {
        return amenities;
    }

    public void setAmenities(String amenities) {
        this.amenities = amenities;
    }


    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isLiveTrackingAvailable() {
        return liveTrackingAvailable;
    }

    public void setLiveTrackingAvailable(boolean liveTrackingAvailable) {
        this.liveTrackingAvailable = liveTrackingAvailable;
    }

    public BigDecimal getZeroCancellationTime() {
        return zeroCancellationTime;
    }

    public void setZeroCancellationTime(BigDecimal zeroCancellationTime) {
        this.zeroCancellationTime = zeroCancellationTime;
    }

    public BigDecimal getTatkalTime() {
        return tatkalTime;
    }

    public void setTatkalTime(BigDecimal tatkalTime) {
        this.tatkalTime = tatkalTime;
    }

    public Long getCpId() {
        return cpId;
    }

    public void setCpId(Long cpId) {
        this.cpId = cpId;
    }

    public Long getOpCampaignId() {
        return opCampaignId;
    }

    public void setOpCampaignId(Long opCampaignId) {
        this.opCampaignId = opCampaignId;
    }

    public Long getSource() {
        return source;
    }

    public void setSource(Long source) {
        this.source = source;
    }

    public Long getDestination() {
        return destination;
    }

    public void setDestination(Long destination) {
        this.destination = destination;
    }

    public String getTotalReviews() {
        return totalReviews;
    }

    public void setTotalReviews(String totalReviews) {
        this.totalReviews = totalReviews;
    }

    public String getPrefCode() {
        return prefCode;
    }

    public void setPrefCode(String prefCode) {
        this.prefCode = prefCode;
    }

    public boolean isDropPointMandatory() {
        return dropPointMandatory;
    }

    public void setDropPointMandatory(boolean dropPointMandatory) {
        this.dropPointMandatory = dropPointMandatory;
    }

    public String getBusServiceId() {
        return busServiceId;
    }

    public void setBusServiceId(String busServiceId) {
        this.busServiceId = busServiceId;
    }

    public boolean isSelfInventory() {
        return selfInventory;
    }

    public void setSelfInventory(boolean selfInventory) {
        this.selfInventory = selfInventory;
    }

    public boolean isBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public boolean bpDpSeatLayout() {
        return bpDpSeatLayout;
    }

    public void setBpDpSeatLayout(boolean bpDpSeatLayout) {
        this.bpDpSeatLayout = bpDpSeatLayout;
    }

    public boolean isAvailCatCard() {
        return availCatCard;
    }

    public void setAvailCatCard(boolean availCatCard) {
        this.availCatCard = availCatCard;
    }

    public Long getMaxSeatsPerTicket() {
        return maxSeatsPerTicket;
    }

    /**
     * Stores null for null, zero or negative input and keeps the value otherwise: 4 stays 4, while
     * 0 and -2 both become null. The null test runs first, so the <= 0 comparison, which unboxes
     * the Long, never sees null.
     */
    public void setMaxSeatsPerTicket(Long maxSeatsPerTicket) {
        this.maxSeatsPerTicket = maxSeatsPerTicket == null || maxSeatsPerTicket <= 0 ? null : maxSeatsPerTicket;
    }

    public int getAvlWindowSeats() {
        return avlWindowSeats;
    }

    public void setAvlWindowSeats(int avlWindowSeats) {
        this.avlWindowSeats = avlWindowSeats;
    }

    /**
     * Returns the stored reference; toString does not print this list.
     */
    public List<RestStop> getRestStops() {
        return restStops;
    }

    public void setRestStops(List<RestStop> restStops) {
        this.restStops = restStops;
    }

    public int getBusImageCount() {
        return busImageCount;
    }

    public void setBusImageCount(int busImageCount) {
        this.busImageCount = busImageCount;
    }

    public String getBusImageURL() {
        return busImageURL;
    }

    public void setBusImageURL(String busImageURL) {
        this.busImageURL = busImageURL;
    }

    public boolean singleLadies() {
        return singleLadies;
    }

    public void setSingleLadies(boolean singleLadies) {
        this.singleLadies = singleLadies;
    }

    public boolean availSrCitizen() {
        return availSrCitizen;
    }

    public void setAvailSrCitizen(boolean availSrCitizen) {
        this.availSrCitizen = availSrCitizen;
    }

    public boolean primaryPaxCancellable() {
        return primaryPaxCancellable;
    }

    public void setPrimaryPaxCancellable(boolean primaryPaxCancellable) {
        this.primaryPaxCancellable = primaryPaxCancellable;
    }

    /**
     * rtc has accessors but toString leaves it out.
     */
    public boolean isRtc() {
        return rtc;
    }

    public void setRtc(boolean rtc) {
        this.rtc = rtc;
    }

    public BigDecimal getPartnerBaseCommission() {
        return partnerBaseCommission;
    }

    public void setPartnerBaseCommission(BigDecimal partnerBaseCommission) {
        this.partnerBaseCommission = partnerBaseCommission;
    }

    /**
     * Kept separate from commissionRate, partnerBaseCommission and commissionDetails; nothing here
     * derives any one of them from another.
     */
    public BigDecimal getGdsCommission() {
        return gdsCommission;
    }

    public void setGdsCommission(BigDecimal gdsCommission) {
        this.gdsCommission = gdsCommission;
    }

    public boolean flatComApplicable() {
        return flatComApplicable;
    }

    public void setFlatComApplicable(boolean flatComApplicable) {
        this.flatComApplicable = flatComApplicable;
    }

    /**
     * otgEnabled and otgPolicy are set independently, and neither appears in toString.
     */
    public boolean otgEnabled() {
        return otgEnabled;
    }

    public void setOtgEnabled(boolean otgEnabled) {
        this.otgEnabled = otgEnabled;
    }

    public String getOtgPolicy() {
        return otgPolicy;
    }

    public void setOtgPolicy(String otgPolicy) {
        this.otgPolicy = otgPolicy;
    }

    /**
     * Builds one line from most fields in a fixed order. Null fields print as null, and nested
     * objects and lists print through their own toString. String fields are wrapped in single
     * quotes, but busImageURL is not. primaryPaxCancellable is quoted even though it is a boolean,
     * giving primaryPaxCancellable='true'. rtc, restStops, avlWindowSeats, flatComApplicable,
     * otgEnabled and otgPolicy do not appear, so two trips that differ only in those fields print
     * the same text.
     */
    @Override
    public String toString() {
        return "AvailableTrip [amenities='" + amenities + '\'' +
                ", arrivalTime=" + arrivalTime +
                ", availableSeats=" + availableSeats +
                ", boardingTimes=" + boardingTimes +
                ", bookable=" + bookable +
                ", busServiceId='" + busServiceId + '\'' +
                ", busType='" + busType + '\'' +
                ", busTypeId=" + busTypeId +
                ", cancellationPolicy='" + cancellationPolicy + '\'' +
                ", commissionDetails=" + commissionDetails +
                ", commissionRate=" + commissionRate +
                ", cpId=" + cpId +
                ", departureTime=" + departureTime +
                ", destination=" + destination +
                ", directAgentAttributes=" + directAgentAttributes +
                ", doj=" + doj +
                ", droppingTimes=" + droppingTimes +
                ", dropPointMandatory=" + dropPointMandatory +
                ", fareDetails=" + fareDetails +
                ", fares=" + fares +
                ", id=" + id +
                ", idProofRequired=" + idProofRequired +
                ", AC=" + AC +
                ", availCatCard=" + availCatCard +
                ", availSrCitizen=" + availSrCitizen +
                ", bpDpSeatLayout=" + bpDpSeatLayout +
                ", nonAC=" + nonAC +
                ", seater=" + seater +
                ", singleLadies=" + singleLadies +
                ", sleeper=" + sleeper +
                ", liveTrackingAvailable=" + liveTrackingAvailable +
                ", maxSeatsPerTicket=" + maxSeatsPerTicket +
                ", mTicketEnabled=" + mTicketEnabled +
                ", notes='" + notes + '\'' +
                ", opCampaignId=" + opCampaignId +
                ", operator=" + operator +
                ", partialCancellationAllowed=" + partialCancellationAllowed +
                ", primaryPaxCancellable='" + primaryPaxCancellable + '\'' +
                ", prefCode='" + prefCode + '\'' +
                ", rating=" + rating +
                ", reschedulingPolicy=" + reschedulingPolicy +
                ", routeId=" + routeId +
                ", selfInventory=" + selfInventory +
                ", serviceId=" + serviceId +
                ", source=" + source +
                ", tatkalTime=" + tatkalTime +
                ", totalReviews='" + totalReviews + '\'' +
                ", travels='" + travels + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", zeroCancellationTime=" + zeroCancellationTime +
                ", busImageURL=" + busImageURL +
                ", partnerBaseCommission=" + partnerBaseCommission +
                ", gdsCommission=" + gdsCommission +
                ", busImageCount=" + busImageCount +
                ']';
    }
}
