/*
 * Holds minimum and maximum amounts and two message strings, and extends BaseSerializable.
 */
package com.rendalor.rbldmr.model;

import com.rendalor.model.BaseSerializable;

public class RBLModel extends BaseSerializable {
    /**
     * Because of the defaults "0" and "", the getters return a value rather than null until a
     * setter stores null. The amounts stay text, so "0" must be parsed before it is compared with
     * an entered amount.
     */
    public String minamt = "0", maxamt = "0", displaymessage = "", validationmessage = "";

    public void setName(String name){

    }

    public String getMinamt() {
        return minamt;
    }

    public void setMinamt(String minamt) {
        this.minamt = minamt;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    public String getDisplaymessage() {
        return displaymessage;
    }

    public void setDisplaymessage(String displaymessage) {
        this.displaymessage = displaymessage;
    }

    public String getValidationmessage() {
        return validationmessage;
    }

    public void setValidationmessage(String validationmessage) {
        this.validationmessage = validationmessage;
    }
}
