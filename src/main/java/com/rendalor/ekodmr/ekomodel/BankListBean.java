/*
 * Holds one bank entry as five String fields with no parsing or checks.
 */
package com.rendalor.ekodmr.ekomodel;

public class BankListBean {

    public String bank_code;
    public String bank_id;
    public String bankname;
    public String id;
    public String ifsc;

    /**
     * bank_code and id have setters but no getters here, but because they are public they can
     * still be read as fields.
     */
    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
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
}
