/*
 * Holds one fund-received ledger row as string fields that start null, each with a getter and a
 * setter that store it. With no @SerializedName, Gson matches JSON keys to field names exactly,
 * case included, so CREDIT, Balance and PaymentMode expect those spellings. setUserId has an empty
 * body and keeps nothing.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;

public class FundReceivedBean extends BaseSerializable {

    @Expose
    public String CREDIT = null;

    @Expose
    public String DEBIT = null;

    @Expose
    public String Balance = null;

    @Expose
    public String paymentinfo = null;

    @Expose
    public String tranid = null;

    @Expose
    public String timestamp = null;

    @Expose
    public String PaymentMode = null;

    @Expose
    public String paymentby = null;

    public String getCREDIT() {
        return CREDIT;
    }

    public void setCREDIT(String CREDIT) {
        this.CREDIT = CREDIT;
    }

    public String getDEBIT() {
        return DEBIT;
    }

    public void setDEBIT(String DEBIT) {
        this.DEBIT = DEBIT;
    }

    public String getBalance() {
        return Balance;
    }

    /**
     * The parameter differs from the field only in case, so the assignment reaches the field
     * without a this prefix; setPaymentMode works the same way.
     */
    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getPaymentinfo() {
        return paymentinfo;
    }

    public void setPaymentinfo(String paymentinfo) {
        this.paymentinfo = paymentinfo;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getPaymentby() {
        return paymentby;
    }

    public void setPaymentby(String paymentby) {
        this.paymentby = paymentby;
    }

    public void setUserId(String userId){
        
    }
}
