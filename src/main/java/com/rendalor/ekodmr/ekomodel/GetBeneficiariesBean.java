/*
 * Carries one recipient record as seventeen public String fields, with a setter for every field
 * and a getter for seven of them. Nothing is validated or converted, so a field that is never set
 * stays null.
 */
package com.rendalor.ekodmr.ekomodel;

public class GetBeneficiariesBean {

    /**
     * The account number is text, so leading zeros are kept and no digit check happens here.
     */
    public String account;
    public String account_type;
    public String allowed_channel;
    /**
     * allowed_channel, available_channel and channel are three independent fields, and setting one
     * leaves the others unchanged.
     */
    public String available_channel;
    public String bank;
    public String channel;
    public String ifsc;
    public String ifsc_status;
    /**
     * The is_ flags are Strings, not booleans, so any test on them has to compare text, and a flag
     * that was never set is null rather than false.
     */
    public String is_imps_scheduled;
    public String is_otp_required;
    public String is_rblbc_recipient;
    public String is_self_account;
    public String is_verified;
    /**
     * recipient_id is kept as a String, so an id that looks numeric is never parsed and keeps its
     * exact text.
     */
    public String recipient_id;
    public String recipient_id_type;
    public String recipient_mobile;
    public String recipient_name;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * account_type, like each field here that has a setter but no getter, can be read back only
     * through its public field.
     */
    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAllowed_channel(String allowed_channel) {
        this.allowed_channel = allowed_channel;
    }

    public void setAvailable_channel(String available_channel) {
        this.available_channel = available_channel;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setIfsc_status(String ifsc_status) {
        this.ifsc_status = ifsc_status;
    }

    public String getIs_imps_scheduled() {
        return is_imps_scheduled;
    }

    public void setIs_imps_scheduled(String is_imps_scheduled) {
        this.is_imps_scheduled = is_imps_scheduled;
    }

    public void setIs_otp_required(String is_otp_required) {
        this.is_otp_required = is_otp_required;
    }

    public void setIs_rblbc_recipient(String is_rblbc_recipient) {
        this.is_rblbc_recipient = is_rblbc_recipient;
    }

    public void setIs_self_account(String is_self_account) {
        this.is_self_account = is_self_account;
    }

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public String getRecipient_id() {
        return recipient_id;
    }

    public void setRecipient_id(String recipient_id) {
        this.recipient_id = recipient_id;
    }

    public void setRecipient_id_type(String recipient_id_type) {
        this.recipient_id_type = recipient_id_type;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }
}
