/*
 * Holds one user row as ten public String fields. Balances stay text, so totals or comparisons
 * need parsing by the caller.
 */
package com.rendalor.model;

public class UserListBean {

    public String balance;
    /**
     * balanced, dmrbalanced, islocked, outletname and userid have setters only, so they are read
     * through the public fields.
     */
    public String balanced;
    public String createdby;
    /**
     * balance and dmrbalance are separate values, and setting one leaves the other unchanged.
     */
    public String dmrbalance;
    public String dmrbalanced;
    /**
     * islocked is text, not a boolean, so any lock check compares the string as set.
     */
    public String islocked;
    public String name;
    public String outletname;
    public String userid;
    public String username;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanced(String balanced) {
        this.balanced = balanced;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getDmrbalance() {
        return dmrbalance;
    }

    public void setDmrbalance(String dmrbalance) {
        this.dmrbalance = dmrbalance;
    }

    public void setDmrbalanced(String dmrbalanced) {
        this.dmrbalanced = dmrbalanced;
    }

    public void setIslocked(String islocked) {
        this.islocked = islocked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutletname(String outletname) {
        this.outletname = outletname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
