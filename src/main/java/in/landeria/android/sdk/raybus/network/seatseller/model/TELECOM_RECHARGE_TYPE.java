/*
 * Lists three recharge kinds; toString returns the stored label, which matches each constant's
 * name, so name() and toString() give the same text.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum TELECOM_RECHARGE_TYPE {

    PREPAID("PREPAID"),
    POSTPAID("POSTPAID"),
    DTH("DTH");

    private String rechargeType;

    TELECOM_RECHARGE_TYPE(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    @Override
    public String toString() {
        return rechargeType;
    }
}
