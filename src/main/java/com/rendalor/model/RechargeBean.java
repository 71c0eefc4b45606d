/*
 * Holds one recharge reply as seven String fields, each with a plain getter and setter. Nothing is
 * parsed or checked, so a field that is never set stays null.
 */
package com.rendalor.model;

public class RechargeBean {

    /**
     * balance is text exactly as it was set, so showing it or doing arithmetic with it is left to
     * the reader.
     */
    public String balance;
    public String ec;
    public String field1;
    public String mn;
    public String remark;
    public String reqid;
    /**
     * status is free text, so matching on it must use the exact stored string.
     */
    public String status;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getEc() {
        return ec;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
