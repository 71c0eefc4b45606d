/*
 * Holds one beneficiary's bank details and a message as nine public Strings with accessors. Each
 * value is text exactly as set, so nothing here validates the account number or ifsc.
 */
package com.rendalor.spdmr.transfermodel;

public class BeneDetails {

    /**
     * A String keeps leading zeros in the account number, which a numeric type would drop.
     */
    public String accountNo;
    public String address;
    public String bankName;
    public String beneficiaryName;
    public String branchName;
    public String city;
    public String ifsc;
    /**
     * message sits beside the bank fields, and nothing here marks whether the other fields are
     * filled.
     */
    public String message;
    public String state;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * getIFSC and setIFSC pair with the field ifsc. JavaBeans naming therefore makes the property
     * IFSC, not ifsc, for code that maps by accessor names.
     */
    public String getIFSC() {
        return ifsc;
    }

    public void setIFSC(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
