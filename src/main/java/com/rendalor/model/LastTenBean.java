/*
 * Carries one transaction entry: provider name, number, amount, operator and own transaction ids,
 * status and timestamp, all kept as Strings. Every field carries Gson's @Expose, so each one is
 * still serialized and deserialized when Gson is built to handle only exposed fields.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;

public class LastTenBean extends BaseSerializable{

    @Expose
    public String providername;
    @Expose
    public String mn;
    /**
     * The amount is text, not a number; any sum or comparison needs the caller to parse it first.
     */
    @Expose
    public String amt;
    @Expose
    public String optranid;
    @Expose
    public String status;
    /**
     * A plain String; nothing here parses or formats it, so it holds whatever text the source
     * provides.
     */
    @Expose
    public String timestamp;
    @Expose
    public String tranid;

    /**
     * Every field starts null, so each getter returns null until its setter runs or Gson fills the
     * field.
     */
    public LastTenBean(){
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        providername = null;
        mn = null;
        amt = null;
        optranid = null;
        status = null;
        timestamp=null;
        tranid=null;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getOptranid() {
        return optranid;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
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

    public void setDeduction(String deduction) {

    }

    public void setBalance(String balance) {

    }

    public void setIsrefundrequest(String isrefundrequest) {

    }

    public void setIsrefundprocessed(String isrefundprocessed) {

    }

    public void setReqid(String reqid) {

    }

}
