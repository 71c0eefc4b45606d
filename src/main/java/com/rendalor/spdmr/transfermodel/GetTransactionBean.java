/*
 * Holds one transaction record as ten public Strings with accessors. The amount, status, date and
 * ids stay text as set, so nothing here parses or cross-checks them.
 */
package com.rendalor.spdmr.transfermodel;

public class GetTransactionBean {

    /**
     * agentTransId, mrTransId, originalTransId and topupTransId are four independent ids. Setting
     * one leaves the others as they were, and none is checked against another.
     */
    public String agentTransId;
    /**
     * amount is text, and comparing it as a string misorders values: "90".compareTo("100") is
     * positive. Parse it before arithmetic or sorting.
     */
    public String amount;
    public String benefAccNo;
    public String mrTransId;
    public String originalTransId;
    /**
     * reinitiate is a String, not a boolean, so a check on it compares the exact text set.
     */
    public String reinitiate;
    public String remark;
    public String status;
    public String topupTransId;
    /**
     * transDateTime keeps whatever format was set, so ordering records by it as text works only if
     * that format sorts that way.
     */
    public String transDateTime;

    public String getAgentTransId() {
        return agentTransId;
    }

    public void setAgentTransId(String agentTransId) {
        this.agentTransId = agentTransId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBenefAccNo() {
        return benefAccNo;
    }

    public void setBenefAccNo(String benefAccNo) {
        this.benefAccNo = benefAccNo;
    }

    public String getMrTransId() {
        return mrTransId;
    }

    public void setMrTransId(String mrTransId) {
        this.mrTransId = mrTransId;
    }

    public String getOriginalTransId() {
        return originalTransId;
    }

    public void setOriginalTransId(String originalTransId) {
        this.originalTransId = originalTransId;
    }

    public String getReinitiate() {
        return reinitiate;
    }

    public void setReinitiate(String reinitiate) {
        this.reinitiate = reinitiate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTopupTransId() {
        return topupTransId;
    }

    public void setTopupTransId(String topupTransId) {
        this.topupTransId = topupTransId;
    }

    public String getTransDateTime() {
        return transDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        this.transDateTime = transDateTime;
    }
}
