/*
 * Carries a transaction reference and a beneficiary code, which Gson reads from the named JSON
 * keys into public fields.
 */
package com.rendalor.rbldmr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model for 	BeneficiaryRegistration
 */
public class BeneficiaryRegistration {

    @SerializedName("TransactionRefNo")
    @Expose
    public String transactionRefNo;
    @SerializedName("BeneficiaryCode")
    @Expose
    public String BeneficiaryCode;

    public String getTransactionRefNo() {
        return transactionRefNo;
    }

    public void setTransactionRefNo(String transactionRefNo) {
        this.transactionRefNo = transactionRefNo;
    }

    public void setAckNo(String name) {

    }
    public String getBeneficiaryCode() {
        return BeneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        // Java names are case-sensitive, so BeneficiaryCode here is the field, not the lower-case
        // parameter.
        BeneficiaryCode = beneficiaryCode;
    }

}
