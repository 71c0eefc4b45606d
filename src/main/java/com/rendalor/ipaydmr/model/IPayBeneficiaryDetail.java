/*
 * Holds one beneficiary record as eleven String fields, with setters for all of them and getters
 * for six.
 */
package com.rendalor.ipaydmr.model;

public class IPayBeneficiaryDetail {

    public String account;
    public String bank;
    public String id;
    public String ifsc;
    /**
     * imps and the three last_success fields have setters but no getters, so they can be read back
     * only as public fields.
     */
    public String imps;
    public String last_success_date;
    public String last_success_imps;
    public String last_success_name;
    /**
     * mobile likewise has only a setter, and the number is kept as text with no format check.
     */
    public String mobile;
    public String name;
    /**
     * status is free text, so comparisons against it must match the exact string that was stored.
     */
    public String status;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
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

    public void setImps(String imps) {
        this.imps = imps;
    }

    public void setLast_success_date(String last_success_date) {
        this.last_success_date = last_success_date;
    }

    public void setLast_success_imps(String last_success_imps) {
        this.last_success_imps = last_success_imps;
    }

    public void setLast_success_name(String last_success_name) {
        this.last_success_name = last_success_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
