/*
 * Holds one transaction row as twelve String fields, each with a plain getter and setter. Amounts,
 * ids and the timestamp all stay as text, so any parsing, sorting or totalling falls to the
 * reader.
 */
package com.rendalor.model;

public class DownLineBean {

    /**
     * amountcharged and amt are separate fields, and setting one never derives or changes the
     * other.
     */
    public String amountcharged;
    public String amt;
    public String mn;
    public String optranid;
    public String providername;
    public String providertype;
    /**
     * reqid, tranid and optranid are three independent id fields that are stored unchanged.
     */
    public String reqid;
    public String status;
    public String timestamp;
    public String tranid;
    /**
     * uname and username are kept side by side, and neither is filled from the other.
     */
    public String uname;
    public String username;

    public String getAmountcharged() {
        return amountcharged;
    }

    public void setAmountcharged(String amountcharged) {
        this.amountcharged = amountcharged;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getOptranid() {
        return optranid;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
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

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
