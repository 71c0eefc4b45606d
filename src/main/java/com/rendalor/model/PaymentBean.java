/*
 * Holds one payment record as strings: balance, credit, debit, id, summary and timestamp, each
 * with a plain getter and setter. Amounts stay text here, so any caller doing arithmetic must
 * parse them, and a null field stays null.
 */
package com.rendalor.model;

public class PaymentBean {

    public String balance;
    public String credit;
    public String debit;
    public String id;
    public String summary;
    public String timestamp;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
