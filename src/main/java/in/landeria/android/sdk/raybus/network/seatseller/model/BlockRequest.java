/*
 * Collects the inputs for blocking seats on an available trip: the trip id, the chosen inventory
 * items, boarding and dropping point ids, source and destination, payment and device details, plus
 * optional extras. getListOfSeats and getTotalFare compute their values from inventoryItems on
 * every call rather than storing them, so they always match the current list. toString serializes
 * the whole object with Gson instead of building a string by hand.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlockRequest {

    private Long availableTripId;

    private String bookingType;

    /**
     * Starts as an empty list so both derived getters work before any setter runs; setting it to
     * null makes them throw NullPointerException.
     */
    private List<InventoryItem> inventoryItems = new ArrayList<>();

    private Long boardingPointId;

    private boolean isBPDPSeatlayout;

    private String paymentMode;

    private Long source;

    private Long destination;

    /**
     * Defaults to zero, and it is not added into getTotalFare.
     */
    private BigDecimal serviceCharge = BigDecimal.ZERO;

    private String bookingDevice;

    private String clientIp;

    private Long droppingPointId;

    private boolean phoneReservation;

    private String phoneReservationExpiryTime;

    private Long onBehalfAccount;

    /**
     * Starts at -1 rather than null, so it still appears in Gson output when never set, while
     * unset null fields are left out under Gson's default settings.
     */
    private Integer autoReleaseType = -1;

    private String notes;

    private Long operator;

    private String apiVersion;

    private HashMap<String, Object> extras;

    public Long getAvailableTripId() {
        return availableTripId;
    }

    public void setAvailableTripId(Long availableTripId) {
        this.availableTripId = availableTripId;
    }

    public List<InventoryItem> getInventoryItems() {
        return inventoryItems;
    }

    public void setInventoryItems(List<InventoryItem> inventoryItems) {
        this.inventoryItems = inventoryItems;
    }

    public Long getBoardingPointId() {
        return boardingPointId;
    }

    public void setBoardingPointId(Long boardingPointId) {
        this.boardingPointId = boardingPointId;
    }

    public boolean isBPDPSeatlayout() {
        return isBPDPSeatlayout;
    }

    public void setBPDPSeatlayout(boolean BPDPSeatlayout) {
        isBPDPSeatlayout = BPDPSeatlayout;
    }

    /**
     * Maps each inventory item to its seat name in list order; an empty list gives an empty
     * result, and a null seat name is added as null.
     */
    public List<String> getListOfSeats() {
        List<String> seats = new ArrayList<>();
        for (InventoryItem inventoryItem :
                inventoryItems) {
            seats.add(inventoryItem.getSeatName());
        }
        return seats;
    }

    /**
     * Adds each item's fare to a total that starts at BigDecimal.ZERO, so no items gives 0; for
     * example, fares 450.00 and 550.50 give 1000.50. A null fare makes add throw
     * NullPointerException, and serviceCharge is not included.
     */
    public BigDecimal getTotalFare() {
        BigDecimal total = BigDecimal.ZERO;
        for (InventoryItem inventoryItem :
                inventoryItems) {
            total = total.add(inventoryItem.getFare());
        }
        return total;
    }

    public Long getDestination() {
        return destination;
    }

    public void setDestination(Long destination) {
        this.destination = destination;
    }

    public Long getSource() {
        return source;
    }

    public void setSource(Long source) {
        this.source = source;
    }

    public String getBookingType() {
        return bookingType;
    }

    /**
     * Takes a free String rather than the BOOKING_TYPE enum, so nothing here limits it to those
     * three names.
     */
    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public BigDecimal getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(BigDecimal serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getBookingDevice() {
        return bookingDevice;
    }

    public void setBookingDevice(String bookingDevice) {
        this.bookingDevice = bookingDevice;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public Long getDroppingPointId() {
        return droppingPointId;
    }

    public void setDroppingPointId(Long droppingPointId) {
        this.droppingPointId = droppingPointId;
    }

    public boolean isPhoneReservation() {
        return phoneReservation;
    }

    public void setPhoneReservation(boolean phoneReservation) {
        this.phoneReservation = phoneReservation;
    }

    public Long getOnBehalfAccount() {
        return onBehalfAccount;
    }

    public void setOnBehalfAccount(Long onBehalfAccount) {
        this.onBehalfAccount = onBehalfAccount;
    }

    public String getPhoneReservationExpiryTime() {
        return phoneReservationExpiryTime;
    }

    public void setPhoneReservationExpiryTime(String phoneReservationExpiryTime) {
        this.phoneReservationExpiryTime = phoneReservationExpiryTime;
    }

    public Integer getAutoReleaseType() {
        return autoReleaseType;
    }

    public void setAutoReleaseType(Integer autoReleaseType) {
        this.autoReleaseType = autoReleaseType;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Long getOperator() {
        return operator;
    }

    public void setOperator(Long operator) {
        this.operator = operator;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        // Gson reads the stored fields only, so the seat list and total fare from the derived
        // getters do not appear in the output; a new Gson instance is built on each call.
        return new Gson().toJson(this);
    }
}
