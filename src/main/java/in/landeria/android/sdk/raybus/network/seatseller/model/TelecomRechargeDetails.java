/*
 * Records one telecom recharge as plain mutable state: mobile number and amount, an account
 * number, the recharge date, the operator, two commission values, recharge and payment status,
 * identifiers, and the recharge type. Nothing is computed or checked, and each setter stores its
 * argument as given. The Date is kept by reference, so changing that Date object elsewhere also
 * changes this record. toString prints eleven of the fourteen fields.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.Date;

public class TelecomRechargeDetails {

    private String mobileNo;
    /**
     * The amount is a whole-number Long, while the two commission fields are Double. Mixing them
     * needs an explicit conversion, and the commissions carry binary floating-point rounding.
     */
    private Long amount;
    private Long account;
    private Date rechargeDate;
    private String operatorName;
    private Double commissionFromCyberPlat;
    private Double agentCommission;
    /**
     * The status and type enums are references and read as null until set.
     */
    private RECHARGE_STATUS rechargeStatus;
    private PAYMENT_STATUS paymentStatus;
    private String rechargeId;
    private TELECOM_RECHARGE_TYPE rechargeType;
    /**
     * These two external ids and the credit-point flag are left out of toString, so logged output
     * of this object does not show them.
     */
    private String cyberplatSessionId;
    private String cyberplatTransactionId;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean creditPointBooking;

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

    public Date getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(Date rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Double getCommissionFromCyberPlat() {
        return commissionFromCyberPlat;
    }

    public void setCommissionFromCyberPlat(Double commissionFromCyberPlat) {
        this.commissionFromCyberPlat = commissionFromCyberPlat;
    }

    public Double getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(Double agentCommission) {
        this.agentCommission = agentCommission;
    }

    public RECHARGE_STATUS getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(RECHARGE_STATUS rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public PAYMENT_STATUS getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(PAYMENT_STATUS paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public TELECOM_RECHARGE_TYPE getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(TELECOM_RECHARGE_TYPE rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getCyberplatSessionId() {
        return cyberplatSessionId;
    }

    public void setCyberplatSessionId(String cyberplatSessionId) {
        this.cyberplatSessionId = cyberplatSessionId;
    }

    public String getCyberplatTransactionId() {
        return cyberplatTransactionId;
    }

    public void setCyberplatTransactionId(String cyberplatTransactionId) {
        this.cyberplatTransactionId = cyberplatTransactionId;
    }

    public boolean isCreditPointBooking() {
        return creditPointBooking;
    }

    public void setCreditPointBooking(boolean creditPointBooking) {
        this.creditPointBooking = creditPointBooking;
    }

    @Override
    public String toString() {
        return "TelecomRechargeDetails{" +
                "mobileNo='" + mobileNo + '\'' +
                ", amount=" + amount +
                ", account=" + account +
                ", rechargeDate=" + rechargeDate +
                ", operatorName='" + operatorName + '\'' +
                ", commissionFromCyberPlat=" + commissionFromCyberPlat +
                ", agentCommission=" + agentCommission +
                ", rechargeStatus=" + rechargeStatus +
                ", paymentStatus=" + paymentStatus +
                ", rechargeId='" + rechargeId + '\'' +
                ", rechargeType=" + rechargeType +
                '}';
    }
}
