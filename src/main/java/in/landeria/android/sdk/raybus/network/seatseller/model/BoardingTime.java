/*
 * Holds one boarding point with its time: id, name, address, landmark, contact number and a Long
 * time. toString lists every field.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class BoardingTime {
    /**
     * bpId and time are boxed Longs, so they may be null until set, and unboxing a null one throws
     * NullPointerException.
     */
    private Long bpId;
    private String bpName;
    private String address;
    /**
     * landmark and contactNumber have getters but no setters, so the accessors offer no way to
     * change them.
     */
    private String landmark;
    private String contactNumber;
    private Long time;

    public Long getBpId() {
        return bpId;
    }

    public void setBpId(Long bpId) {
        this.bpId = bpId;
    }

    public String getBpName() {
        return bpName;
    }

    public void setBpName(String bpName) {
        this.bpName = bpName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Text fields print quoted and unset fields print as null. For example, a point with only
        // bpId 5 set gives bpId=5, bpName='null' and time=null.
        return "BoardingTime{" +
                "bpId=" + bpId +
                ", bpName='" + bpName + '\'' +
                ", address='" + address + '\'' +
                ", landmark='" + landmark + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                ", time=" + time +
                '}';
    }
}
