/*
 * Holds one transfer history record as nine String fields, each with a setter and, except for
 * ipay_id, a getter. IPayGetHistoryAdapter reads the eight fields that have getters.
 */
package com.rendalor.ipaydmr.model;

public class IPayGetHistory {

    public String acno;
    public String amount;
    public String bank;
    public String ifsc;
    /**
     * ipay_id has no getter, so it is not shown in the history rows and can be read only as a
     * public field.
     */
    public String ipay_id;
    public String optxn;
    public String status;
    /**
     * timestamp is stored as text and is displayed exactly as set, with no parsing.
     */
    public String timestamp;
    public String tranid;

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

    public void setIpay_id(String ipay_id) {
        this.ipay_id = ipay_id;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }
}
