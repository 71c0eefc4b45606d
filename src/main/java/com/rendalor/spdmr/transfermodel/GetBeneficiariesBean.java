/*
 * Holds one beneficiary account as six public Strings with accessors: acifsc, acnickname,
 * acnumber, actype, bankname and benecode.
 */
package com.rendalor.spdmr.transfermodel;

public class GetBeneficiariesBean {

    public String acifsc;
    public String acnickname;
    /**
     * acnumber is text, which keeps leading zeros that a number would drop.
     */
    public String acnumber;
    public String actype;
    public String bankname;
    /**
     * benecode is a separate string, and nothing here checks that it is unique among
     * beneficiaries.
     */
    public String benecode;

    public String getAcifsc() {
        return acifsc;
    }

    public void setAcifsc(String acifsc) {
        this.acifsc = acifsc;
    }

    public String getAcnickname() {
        return acnickname;
    }

    public void setAcnickname(String acnickname) {
        this.acnickname = acnickname;
    }

    public String getAcnumber() {
        return acnumber;
    }

    public void setAcnumber(String acnumber) {
        this.acnumber = acnumber;
    }

    public String getActype() {
        return actype;
    }

    public void setActype(String actype) {
        this.actype = actype;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBenecode() {
        return benecode;
    }

    public void setBenecode(String benecode) {
        this.benecode = benecode;
    }
}
