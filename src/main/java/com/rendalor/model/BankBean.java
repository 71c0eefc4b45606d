/*
 * Holds one bank account entry as seven String fields, each with a plain getter and setter.
 * Nothing is validated, and a field that is never set stays null.
 */
package com.rendalor.model;

public class BankBean {

    public String accountname;
    /**
     * The account number is text, so leading zeros survive and no length or digit check applies.
     */
    public String accountnumber;
    public String bankname;
    public String branchname;
    public String id;
    public String ifsc;
    /**
     * wallettype is a free String, so matching against it must use the exact stored text.
     */
    public String wallettype;

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getWallettype() {
        return wallettype;
    }

    public void setWallettype(String wallettype) {
        this.wallettype = wallettype;
    }
}
