/*
 * Summarizes money given, received and outstanding as display-ready strings, plus a list of Data
 * entries. @SerializedName pins each JSON key, so renaming a Java field does not change the JSON
 * key it maps to.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutBean {
    /**
     * Defaults to the text "₹ 0.0", so an instance built without this key shows that zero text
     * rather than null.
     */
    @SerializedName("totalamtgiven")
    @Expose
    public String totalamtgiven="₹ 0.0";
    @SerializedName("totalamtreceived")
    @Expose
    public String totalamtreceived="₹ 0.0";
    @SerializedName("totalamtoutstanding")
    @Expose
    public String totalamtoutstanding="₹ 0.0";
    /**
     * Starts as null rather than an empty list, so code that reads it has to check for null before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    public List<Data> data=null;

    public String getTotalamtgiven() {
        return totalamtgiven;
    }

    public void setTotalamtgiven(String totalamtgiven) {
        this.totalamtgiven = totalamtgiven;
    }

    public void setDectotalamtgiven(Integer totalamtgiven) {
    }

    public String getTotalamtreceived() {
        return totalamtreceived;
    }

    public void setTotalamtreceived(String totalamtreceived) {
        this.totalamtreceived = totalamtreceived;
    }

    public String getTotalamtoutstanding() {
        return totalamtoutstanding;
    }

    public void setTotalamtoutstanding(String totalamtoutstanding) {
        this.totalamtoutstanding = totalamtoutstanding;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setDectotalamtoutstanding(Integer totalamtoutstanding) {
    }
}
