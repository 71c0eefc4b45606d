/*
 * Carries the inputs of a trip details query: an inventory id, the Long ids bpId and dpId, a
 * client IP string and two boolean flags, each stored as given by its setter.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class TripDetailsRequest {

    private Long inventoryId;

    /**
     * Both flags are primitive booleans, so a request built without calling setSrCitizen or
     * setSingleLadies carries false for both, while the Long ids stay null until set.
     */
    private boolean isSrCitizen;

    private Long bpId;

    private Long dpId;

    private String clientIp;

    private boolean isSingleLadies;

    public Long getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public Long getBpId() {
        return bpId;
    }

    public void setBpId(Long bpId) {
        this.bpId = bpId;
    }

    public Long getDpId() {
        return dpId;
    }

    public void setDpId(Long dpId) {
        this.dpId = dpId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public boolean isSingleLadies() {
        return isSingleLadies;
    }

    public void setSingleLadies(boolean singleLadies) {
        isSingleLadies = singleLadies;
    }

    public boolean isSrCitizen() {
        return isSrCitizen;
    }

    public void setSrCitizen(boolean srCitizen) {
        isSrCitizen = srCitizen;
    }

}
