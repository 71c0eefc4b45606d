/*
 * Carries one entry of a requests list as eleven public String fields with accessors. Each value,
 * amt and timestamp included, stays text exactly as it was set, and nothing is parsed or checked.
 * The fields can be read and written directly or through the accessors, and both reach the same
 * field.
 */
package com.rendalor.model;

public class RequestsListBean {

    public String accountnumber;
    /**
     * amt is text, so summing or comparing amounts needs the caller to parse it, and a blank or
     * non-numeric value passes through untouched.
     */
    public String amt;
    public String bank;
    /**
     * bankid has a setter but no getter, so reading it goes through the public field.
     */
    public String bankid;
    public String name;
    public String paymentmode;
    /**
     * paymentmodeid is held apart from paymentmode, and nothing here keeps the two consistent.
     */
    public String paymentmodeid;
    public String prid;
    public String timestamp;
    public String type;
    public String username;

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public String getPaymentmodeid() {
        return paymentmodeid;
    }

    public void setPaymentmodeid(String paymentmodeid) {
        this.paymentmodeid = paymentmodeid;
    }

    public String getPrid() {
        return prid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
