/*
 * Holds the parameters of a hotel search as a mutable bean with a getter and setter per field and
 * a toString for logging. Nothing here validates or converts values: dates, ages and counts are
 * kept as plain strings, so their format is whatever the caller puts in and the receiver expects.
 * Fields start unset, which is null for every object field and 0 for the room count.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class HotelSearchRequest {

    /**
     * Primitive int, so an unset count reads as 0 rather than null; a request built without
     * calling setNoOfRooms looks like a request for zero rooms.
     */
    private int noOfRooms;
    private String cityName;
    private String checkIn;
    private String checkOut;
    /**
     * Ages and head counts are single strings rather than numbers or lists, so several guests or
     * rooms can only be expressed inside the string itself.
     */
    private String adultAge;
    private String childAge;
    private String adultNums;
    private String childNums;
    private String hotelcode;
    /**
     * Boxed Long, so unlike noOfRooms it can stay null when no agency is given.
     */
    private Long bookingAgency;

    private String cityId;
    private String forwardParam;
    private String ibiboPartner;
    private String areaId;

    public int getNoOfRooms() {
        return noOfRooms;
    }

    public void setNoOfRooms(int noOfRooms) {
        this.noOfRooms = noOfRooms;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getAdultAge() {
        return adultAge;
    }

    public void setAdultAge(String adultAge) {
        this.adultAge = adultAge;
    }

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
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

    public String getHotelcode() {
        return hotelcode;
    }

    public void setHotelcode(String hotelcode) {
        this.hotelcode = hotelcode;
    }

    public Long getBookingAgency() {
        return bookingAgency;
    }

    public void setBookingAgency(Long bookingAgency) {
        this.bookingAgency = bookingAgency;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String toString() {
        return "HotelSearchRequest [noOfRooms=" + noOfRooms + ", cityName=" + cityName + ", checkIn=" + checkIn
                + ", checkOut=" + checkOut + ", adultAge=" + adultAge + ", childAge=" + childAge + ", adultNums="
                + adultNums + ", childNums=" + childNums + ", hotelcode=" + hotelcode + ", bookingAgency="
                + bookingAgency + ", cityId=" + cityId + ", forwardParam=" + forwardParam + ", ibiboPartner="
                + ibiboPartner + ", areaId=" + areaId + "]";
    }
}
