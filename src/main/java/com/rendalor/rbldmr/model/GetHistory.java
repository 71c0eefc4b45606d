/*
 * Holds one entry of a transfer history as Gson maps it from JSON: bank and account details,
 * transfer type, status, amount, timestamp and reference numbers, all as Strings. Gson fills each
 * public field from the key in its @SerializedName, matching case exactly, and the getters and
 * setters read and write those same fields. Keys missing from the JSON leave their fields null.
 */
package com.rendalor.rbldmr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model for GetHistory
 */
public class GetHistory {

    @SerializedName("BankName")
    @Expose
    public String bankName;
    @SerializedName("BankIfscode")
    @Expose
    public String bankIfscode;
    @SerializedName("BankAccountNumber")
    @Expose
    public String bankAccountNumber;
    /**
     * The keys from here to "tranid" are lower-case while the others are capitalised, and each
     * must match the incoming JSON exactly or the field stays null.
     */
    @SerializedName("transfertype")
    @Expose
    public String transfertype;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Amount and timestamp stay as text, so the caller must parse them before any arithmetic,
     * sorting or date handling. A value such as "100.50" is returned unchanged.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    @SerializedName("tranid")
    @Expose
    public String tranid;
    @SerializedName("AckNo")
    @Expose
    public String ackNo;
    @SerializedName("BeneficiaryCode")
    @Expose
    public String beneficiaryCode;

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setUTR(String name) {

    }

    public String getBankIfscode() {
        return bankIfscode;
    }

    public void setBankIfscode(String bankIfscode) {
        this.bankIfscode = bankIfscode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getAckNo() {
        return ackNo;
    }

    public void setAckNo(String ackNo) {
        this.ackNo = ackNo;
    }

    public String getTransfertype() {
        return transfertype;
    }

    public void setTransfertype(String transfertype) {
        this.transfertype = transfertype;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }
}
