/*
 * Holds a name with its min and max amounts and two messages, all as public Strings with
 * accessors.
 */
package com.rendalor.spdmr.transfermodel;

public class SPaisaModel {

    public String displaymessage;
    /**
     * minamt and maxamt are text, so range checks must parse them; compared as strings, "500"
     * sorts after "1000". Nothing here keeps minamt at or below maxamt.
     */
    public String maxamt;
    public String minamt;
    public String name;
    public String validationmessage;

    public String getDisplaymessage() {
        return displaymessage;
    }

    public void setDisplaymessage(String displaymessage) {
        this.displaymessage = displaymessage;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    public String getMinamt() {
        return minamt;
    }

    public void setMinamt(String minamt) {
        this.minamt = minamt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidationmessage() {
        return validationmessage;
    }

    public void setValidationmessage(String validationmessage) {
        this.validationmessage = validationmessage;
    }
}
