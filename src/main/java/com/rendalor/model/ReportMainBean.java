/*
 * Holds one user's balance report: opening balance, added balance, transfers, old refunds,
 * commission, surcharge, total recharge and closing balance, all kept as Strings. The constructor
 * seeds user with "" and every amount with "0.0", so a fresh instance returns those texts rather
 * than null. No method computes one value from another; each is stored exactly as given.
 */
package com.rendalor.model;

public class ReportMainBean  extends BaseSerializable {
    public String user;
    public String openingbal;
    public String addbalance;
    public String baltransfer;
    public String addoldrefund;
    public String commission;
    public String surcharge;
    public String totalrecharge;
    /**
     * Stands on its own: setting the other amounts never updates it, so a closing balance that
     * disagrees with them is stored as is.
     */
    public String closingbalance;

    /**
     * The defaults are text, not numbers, so callers that need sums must parse them. A setter
     * given null replaces the default with null.
     */
    public ReportMainBean(){
        user="";
        openingbal = "0.0";
        addbalance ="0.0";
        baltransfer = "0.0";
        addoldrefund = "0.0";
        commission ="0.0";
        surcharge ="0.0";
        totalrecharge ="0.0";
        closingbalance ="0.0";

    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getOpeningbal() {
        return openingbal;
    }

    public void setOpeningbal(String openingbal) {
        this.openingbal = openingbal;
    }

    public String getAddbalance() {
        return addbalance;
    }

    public void setAddbalance(String addbalance) {
        this.addbalance = addbalance;
    }

    public String getBaltransfer() {
        return baltransfer;
    }

    public void setBaltransfer(String baltransfer) {
        this.baltransfer = baltransfer;
    }

    public String getAddoldrefund() {
        return addoldrefund;
    }

    public void setAddoldrefund(String addoldrefund) {
        this.addoldrefund = addoldrefund;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public String getTotalrecharge() {
        return totalrecharge;
    }

    public void setTotalrecharge(String totalrecharge) {
        this.totalrecharge = totalrecharge;
    }

    public String getClosingbalance() {
        return closingbalance;
    }

    public void setClosingbalance(String closingbalance) {
        this.closingbalance = closingbalance;
    }

    public void setRolename(String rolename) {

    }

    public void setExpectedclosing(String expectedclosing) {

    }

    public void setDiff(String diff) {

    }

}
