/*
 * Holds one beneficiary record as Gson maps it to and from JSON, with each public String field
 * tied to the exact, case-sensitive key in its @SerializedName. Because the fields are public,
 * callers may read them directly or through the getters and setters, which use the same storage. A
 * key absent from the JSON leaves its field null, so callers should check before use.
 */
package com.rendalor.rbldmr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model for BeneficiaryDetail
 */
public class BeneficiaryDetail {

    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("BankName")
    @Expose
    public String bankName;
    @SerializedName("BankIfscode")
    @Expose
    public String bankIfscode;
    @SerializedName("BankAccountNumber")
    @Expose
    public String bankAccountNumber;
    @SerializedName("BeneficiaryCode")
    @Expose
    public String beneficiaryCode;
    /**
     * Kept as the raw string from the JSON, and nothing here checks or narrows its values.
     */
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("OrgTransRefNum")
    @Expose
    public String orgTransRefNum;
    @SerializedName("OrgAckNo")
    @Expose
    public String orgAckNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBankBranch(String name) {

    }

    public void setBankCity(String name) {

    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankIfscode() {
        return bankIfscode;
    }

    public void setBankIfscode(String bankIfscode) {
        this.bankIfscode = bankIfscode;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public void setBeneficiaryType(String beneficiaryType) {

    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrgTransRefNum() {
        return orgTransRefNum;
    }

    public void setOrgTransRefNum(String orgTransRefNum) {
        this.orgTransRefNum = orgTransRefNum;
    }

    public String getOrgAckNo() {
        return orgAckNo;
    }

    public void setOrgAckNo(String orgAckNo) {
        this.orgAckNo = orgAckNo;
    }
}
