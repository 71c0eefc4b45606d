/*
 * Holds one transfer record as eight String fields, each with a plain getter and setter and no
 * checks.
 */
package com.rendalor.ekodmr.ekomodel;

public class GetTransactionsBean {

    public String acno;
    /**
     * amount is kept exactly as it was set, so any currency sign, number formatting or arithmetic
     * is left to the reader.
     */
    public String amount;
    public String bank;
    public String ifsc;
    public String optxn;
    public String status;
    public String t_id;
    /**
     * timestamp is a plain String, so sorting by it orders text, not time, unless every value uses
     * one fixed-width format.
     */
    public String timestamp;

    public String getAcno() {
        return acno;
    }

    public void setAcno(String acno) {
        this.acno = acno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getOptxn() {
        return optxn;
    }

    public void setOptxn(String optxn) {
        this.optxn = optxn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
