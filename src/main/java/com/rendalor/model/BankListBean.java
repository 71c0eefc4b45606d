/*
 * Holds a bank's name and IFSC as two Strings with plain accessors.
 */
package com.rendalor.model;

public class BankListBean {

    public String bankname;
    public String ifsc;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }
}
