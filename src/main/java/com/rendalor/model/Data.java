/*
 * Holds one user record that Gson maps to and from JSON: seven string fields, each tied to the
 * JSON key of the same name, with plain getters and setters and no checks.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName("user")
    public String user;

    @Expose
    @SerializedName("userid")
    public String userid;
    @Expose
    @SerializedName("rolename")
    public String rolename;
    /**
     * Amounts are kept as text with no parsing or format check here, so any arithmetic needs
     * conversion by the caller.
     */
    @Expose
    @SerializedName("amtgiven")
    public String amtgiven;
    @Expose
    @SerializedName("amtoutstanding")
    public String amtoutstanding;
    @Expose
    @SerializedName("amtreceived")
    public String amtreceived;

    @Expose
    @SerializedName("parent")
    public String parent;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getAmtgiven() {
        return amtgiven;
    }

    public void setAmtgiven(String amtgiven) {
        this.amtgiven = amtgiven;
    }

    public String getAmtoutstanding() {
        return amtoutstanding;
    }

    public void setAmtoutstanding(String amtoutstanding) {
        this.amtoutstanding = amtoutstanding;
    }

    public String getAmtreceived() {
        return amtreceived;
    }

    public void setAmtreceived(String amtreceived) {
        this.amtreceived = amtreceived;
    }

    public String getParent() {
        return parent;
    }

    /**
     * Setters store values exactly as given, null included; by default Gson leaves null fields out
     * of its output.
     */
    public void setParent(String parent) {
        this.parent = parent;
    }
}
