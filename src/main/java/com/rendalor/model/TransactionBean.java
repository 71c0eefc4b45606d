/*
 * Holds one transaction as ten public String fields. Status, amt, timestamp and both refund fields
 * stay text as set, so the class parses, validates and links nothing.
 */
package com.rendalor.model;

public class TransactionBean {

    public String amt;
    /**
     * The two refund fields are Strings rather than booleans and have setters only, so readers use
     * the public fields and compare the text themselves.
     */
    public String isrefundprocessed;
    public String isrefundrequest;
    public String mn;
    public String optranid;
    public String providername;
    /**
     * reqid, optranid and tranid are separate strings; nothing here ties one to another or checks
     * that any is present.
     */
    public String reqid;
    /**
     * status is plain text, so a check against it must match its exact spelling and case.
     */
    public String status;
    public String timestamp;
    public String tranid;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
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
}
