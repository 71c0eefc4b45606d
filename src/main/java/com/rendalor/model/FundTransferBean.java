/*
 * Holds one fund-transfer ledger row with the same credit, debit, balance, payment and time fields
 * as FundReceivedBean, but with UserName and FirstName in place of paymentby. Fields start null,
 * and Gson matches them to JSON keys of exactly the same spelling. setUserId has an empty body and
 * keeps nothing.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;

public class FundTransferBean extends BaseSerializable {
    /**
     * Amounts are strings, so a null or empty value must be handled before parsing.
     */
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
    public String UserName = null;

    @Expose
    public String FirstName = null;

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


    public String getUserName() {
        return UserName;
    }

    /**
     * The lower-case parameter names let these setters assign the capitalised fields without this,
     * as setBalance and setPaymentMode also do.
     */
    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setUserId(String userId){

    }
}
