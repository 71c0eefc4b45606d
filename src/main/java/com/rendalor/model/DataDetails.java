/*
 * Maps one cash-collection record from JSON through Gson. The amounts given, pending and received
 * appear both as strings and as Integer "dec" values, alongside denoms, timestamp, tranid, a list
 * of AmtCollection entries and per-note string fields from two_thousand down to one. Each field
 * has a getter and a setter that store it as is, and toString prints every field. Nothing ties the
 * string amounts to their Integer counterparts, so callers must set or read both.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataDetails {

    @Expose
    @SerializedName("amtgiven")
    public String amtgiven;

    @Expose
    @SerializedName("amtpending")
    public String amtpending;
    @Expose
    @SerializedName("amtreceived")
    public String amtreceived;

    /**
     * Integer rather than int, so a key missing from the JSON leaves null; unboxing that into an
     * int throws NullPointerException.
     */
    @Expose
    @SerializedName("decamtgiven")
    public Integer decamtgiven;


    @Expose
    @SerializedName("decamtpending")
    public Integer decamtpending;


    @Expose
    @SerializedName("decamtreceived")
    public Integer decamtreceived;

    /**
     * denoms is a single string kept apart from the per-note fields; this class does not parse it
     * or check it against them.
     */
    @Expose
    @SerializedName("denoms")
    public String denoms;

    @Expose
    @SerializedName("timestamp")
    public String timestamp;

    @Expose
    @SerializedName("tranid")
    public String tranid;

    /**
     * Stays null when the JSON has no amtcollection key, so callers must check before iterating;
     * toString then prints null.
     */
    @Expose
    @SerializedName("amtcollection")
    public List<AmtCollection> amtcollection=null;


    /**
     * The note fields default to "", so an absent key reads as an empty string rather than null,
     * because Gson builds the object through the implicit no-argument constructor. They are
     * strings, so a count such as "3" must be parsed before arithmetic, and an empty value makes
     * Integer.parseInt throw.
     */
    @Expose
    @SerializedName("two_thousand")
    public String two_thousand="";

    @Expose
    @SerializedName("one_thousand")
    public String one_thousand="";

    @Expose
    @SerializedName("five_hundred")
    public String five_hundred="";


    @Expose
    @SerializedName("two_hundred")
    public String two_hundred="";


    @Expose
    @SerializedName("one_hundred")
    public String one_hundred="";


    @Expose
    @SerializedName("fifty")
    public String fifty="";

    @Expose
    @SerializedName("twenty")
    public String twenty="";

    @Expose
    @SerializedName("ten")
    public String ten="";


    @Expose
    @SerializedName("five")
    public String five="";

    @Expose
    @SerializedName("two")
    public String two="";


    @Expose
    @SerializedName("one")
    public String one="";

    public String getAmtgiven() {
        return amtgiven;
    }

    public void setAmtgiven(String amtgiven) {
        this.amtgiven = amtgiven;
    }

    public String getAmtpending() {
        return amtpending;
    }

    public void setAmtpending(String amtpending) {
        this.amtpending = amtpending;
    }

    public String getAmtreceived() {
        return amtreceived;
    }

    public void setAmtreceived(String amtreceived) {
        this.amtreceived = amtreceived;
    }

    public Integer getDecamtgiven() {
        return decamtgiven;
    }

    public void setDecamtgiven(Integer decamtgiven) {
        this.decamtgiven = decamtgiven;
    }

    public Integer getDecamtpending() {
        return decamtpending;
    }

    public void setDecamtpending(Integer decamtpending) {
        this.decamtpending = decamtpending;
    }

    public Integer getDecamtreceived() {
        return decamtreceived;
    }

    public void setDecamtreceived(Integer decamtreceived) {
        this.decamtreceived = decamtreceived;
    }

    public String getDenoms() {
        return denoms;
    }

    public void setDenoms(String denoms) {
        this.denoms = denoms;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public List<AmtCollection> getAmtcollection() {
        return amtcollection;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this object.
     */
    public void setAmtcollection(List<AmtCollection> amtcollection) {
        this.amtcollection = amtcollection;
    }

    public String getTwo_thousand() {
        return two_thousand;
    }

    public void setTwo_thousand(String two_thousand) {
        this.two_thousand = two_thousand;
    }

    public String getOne_thousand() {
        return one_thousand;
    }

    public void setOne_thousand(String one_thousand) {
        this.one_thousand = one_thousand;
    }

    public String getFive_hundred() {
        return five_hundred;
    }

    public void setFive_hundred(String five_hundred) {
        this.five_hundred = five_hundred;
    }

    public String getTwo_hundred() {
        return two_hundred;
    }

    public void setTwo_hundred(String two_hundred) {
        this.two_hundred = two_hundred;
    }

    public String getOne_hundred() {
        return one_hundred;
    }

    public void setOne_hundred(String one_hundred) {
        this.one_hundred = one_hundred;
    }

    public String getFifty() {
        return fifty;
    }

    public void setFifty(String fifty) {
        this.fifty = fifty;
    }

    public String getTwenty() {
        return twenty;
    }

    public void setTwenty(String twenty) {
        this.twenty = twenty;
    }

    public String getTen() {
        return ten;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public String getFive() {
        return five;
    }

    public void setFive(String five) {
        this.five = five;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }


    /**
     * Quotes the string fields but prints the Integer fields and the list bare, so a null amount
     * shows as null and the list shows each entry through AmtCollection.toString, for example
     * amtcollection=[AmtCollection{amtreceived='100', timestamp='t'}].
     */
    @Override
    public String toString() {
        return "DataDetails{" +
                "amtgiven='" + amtgiven + '\'' +
                ", amtpending='" + amtpending + '\'' +
                ", amtreceived='" + amtreceived + '\'' +
                ", decamtgiven=" + decamtgiven +
                ", decamtpending=" + decamtpending +
                ", decamtreceived=" + decamtreceived +
                ", denoms='" + denoms + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", tranid='" + tranid + '\'' +
                ", amtcollection=" + amtcollection +
                ", two_thousand='" + two_thousand + '\'' +
                ", one_thousand='" + one_thousand + '\'' +
                ", five_hundred='" + five_hundred + '\'' +
                ", two_hundred='" + two_hundred + '\'' +
                ", one_hundred='" + one_hundred + '\'' +
                ", fifty='" + fifty + '\'' +
                ", twenty='" + twenty + '\'' +
                ", ten='" + ten + '\'' +
                ", five='" + five + '\'' +
                ", two='" + two + '\'' +
                ", one='" + one + '\'' +
                '}';
    }
}
