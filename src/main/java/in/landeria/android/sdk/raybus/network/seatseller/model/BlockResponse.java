/*
 * Holds the fields of a block response: a blockKey, the pgURL string, a FareBreakupDTO and a
 * service name, all null until set.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class BlockResponse {

    private String blockKey;

    private String pgURL;

    private FareBreakupDTO fareBreakup;

    private String serviceName;



    public String getBlockKey() {
        return blockKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public String getPgURL() {
        return pgURL;
    }

    public void setPgURL(String pgURL) {
        this.pgURL = pgURL;
    }

    public FareBreakupDTO getFareBreakup() {
        return fareBreakup;
    }

    public void setFareBreakup(FareBreakupDTO fareBreakup) {
        this.fareBreakup = fareBreakup;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Fields print in a different order from their declaration, with fareBreakup before pgURL; the
     * string fields are quoted, and fareBreakup prints through FareBreakupDTO's own toString.
     */
    @Override
    public String toString() {
        return "BlockResponse [" +
                "blockKey='" + blockKey + '\'' +
                ", fareBreakup=" + fareBreakup +
                ", pgURL='" + pgURL + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ']';
    }
}
