/*
 * Holds one request entry as eight String fields, each with a plain getter and setter and no
 * checks.
 */
package com.rendalor.model;

public class MyRequestsListBean {

    /**
     * amt stays text, so totals or comparisons need the reader to parse it first.
     */
    public String amt;
    public String paymentinfo;
    /**
     * paymentmode and paymentmodeid are stored separately, and setting one does not update the
     * other.
     */
    public String paymentmode;
    public String paymentmodeid;
    public String prid;
    /**
     * status and type are free text, so matching on them depends on the exact stored string.
     */
    public String status;
    public String timestamp;
    public String type;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getPaymentinfo() {
        return paymentinfo;
    }

    public void setPaymentinfo(String paymentinfo) {
        this.paymentinfo = paymentinfo;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
