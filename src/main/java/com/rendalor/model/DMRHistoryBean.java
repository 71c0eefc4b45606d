/*
 * Holds one money-transfer history row as strings that all default to "", so unset fields read as
 * empty rather than null. Getters and setters store fields directly, except getIsrefundprocessed,
 * which turns the refund codes into a display label using both isrefundprocessed and
 * isrefundrequest. isrefundrequest has a setter but no getter.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;

public class DMRHistoryBean extends BaseSerializable {

    SimpleDateFormat SIMPLEDATEFORMAT=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    @Expose
    public String timestamp = "";

    @Expose
    public String summary = "";

    @Expose
    public String amt = "";

    @Expose
    public String mn = "";

    @Expose
    public String deduction = "";

    @Expose
    public String balance = "";

    @Expose
    public String status = "";

    @Expose
    public String isrefundrequest = "";

    @Expose
    public String isrefundprocessed = "";

    @Expose
    public String tranid = "";

    @Expose
    public String opname = "";

    @Expose
    public String optranid = "";

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
    }

    // Accepted
    // complain
    // complain solved
    public String getIsrefundprocessed() {

        // Pending needs processed "0" and a request of exactly "true", so "0" with "false", or the
        // empty defaults, fall through to Complain. Any code other than "1" or "2" also yields
        // Complain. A null isrefundprocessed throws NullPointerException because equals is called
        // on the field. So does a null isrefundrequest when processed is "0".
        if (isrefundprocessed.equals("0") && isrefundrequest.equals("true")) {
            return "Pending...";
        }else if(isrefundprocessed.equals("1")){
            return "Accepted";
        }else if(isrefundprocessed.equals("2")){
            return "Complain Solved";
        }else{
            return "Complain";
        }
    }

    /**
     * Stores the raw code; the label is worked out again on each call to the getter.
     */
    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public String getOpname() {
        return opname;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public String getOptranid() {
        return optranid;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public DMRHistoryBean() {
        super();
    }
}
