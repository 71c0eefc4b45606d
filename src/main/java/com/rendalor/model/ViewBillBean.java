/*
 * Holds one bill's details as ten public String fields. Amounts and dates stay text as set, so
 * nothing here parses, compares or formats them.
 */
package com.rendalor.model;

public class ViewBillBean {

    /**
     * acceptPartPay and acceptPayment are Strings with setters only; callers read them from the
     * public fields and compare the text.
     */
    public String acceptPartPay;
    public String acceptPayment;
    /**
     * billAmount and maxBillAmount are independent strings, and nothing here keeps billAmount
     * within maxBillAmount. Compared as text they misorder, since "90" sorts after "100".
     */
    public String billAmount;
    /**
     * billdate and dueDate are text in whatever format was set, so checking or ordering them needs
     * parsing with a known pattern.
     */
    public String billdate;
    public String billnumber;
    public String billperiod;
    public String customername;
    public String dueDate;
    public String maxBillAmount;
    /**
     * statusMessage is text only; no field here flags success or failure.
     */
    public String statusMessage;

    public void setAcceptPartPay(String acceptPartPay) {
        this.acceptPartPay = acceptPartPay;
    }

    public void setAcceptPayment(String acceptPayment) {
        this.acceptPayment = acceptPayment;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public void setBillnumber(String billnumber) {
        this.billnumber = billnumber;
    }

    public String getBillperiod() {
        return billperiod;
    }

    public void setBillperiod(String billperiod) {
        this.billperiod = billperiod;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getMaxBillAmount() {
        return maxBillAmount;
    }

    public void setMaxBillAmount(String maxBillAmount) {
        this.maxBillAmount = maxBillAmount;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
