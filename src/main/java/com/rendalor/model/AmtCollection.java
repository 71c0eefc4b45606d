/*
 * Maps one JSON entry with timestamp and amtreceived keys onto two string fields through Gson,
 * with plain getters and setters. DataDetails holds a list of these.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmtCollection {

    @Expose
    @SerializedName("timestamp")
    public String timestamp;

    @Expose
    @SerializedName("amtreceived")
    public String amtreceived;


    public String getAmtreceived() {
        return amtreceived;
    }

    public void setAmtreceived(String amtreceived) {
        this.amtreceived = amtreceived;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints amtreceived before timestamp, the reverse of field order, and prints null for a
     * missing value.
     */
    @Override
    public String toString() {
        return "AmtCollection{" +
                "amtreceived='" + amtreceived + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
