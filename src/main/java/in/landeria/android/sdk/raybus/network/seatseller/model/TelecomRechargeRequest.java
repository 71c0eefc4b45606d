/*
 * Carries the input for a telecom recharge: mobile number, amount, account number, operator given
 * both by name and by id, recharge type and plan. Each setter stores its argument unchanged, and
 * toString prints all seven fields.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class TelecomRechargeRequest {

    private String mobileNo;
    /**
     * A Long, so only whole units can be requested, and it is null until set.
     */
    private Long amount;
    private Long account;
    private String operatorName;
    private Long operatorId;
    /**
     * Printed through TELECOM_RECHARGE_TYPE.toString, which gives the same text as the constant
     * name.
     */
    private TELECOM_RECHARGE_TYPE rechargeType;
    private String rechargePlan;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getAccount() {
        return account;
    }

    public void setAccount(Long account) {
        this.account = account;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public TELECOM_RECHARGE_TYPE getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(TELECOM_RECHARGE_TYPE rechargeType) {
        this.rechargeType = rechargeType;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getRechargePlan() {
        return rechargePlan;
    }

    public void setRechargePlan(String rechargePlan) {
        this.rechargePlan = rechargePlan;
    }

    @Override
    public String toString() {
        return "TelecomRechargeRequest{" +
                "mobileNo='" + mobileNo + '\'' +
                ", amount=" + amount +
                ", account=" + account +
                ", operatorName='" + operatorName + '\'' +
                ", operatorId=" + operatorId +
                ", rechargeType=" + rechargeType +
                ", rechargePlan=" + rechargePlan +
                '}';
    }
}
