/*
 * Carries the settings of one transfer mode with ready defaults, so a fresh instance already reads
 * as name IMPS, limits "0" and empty messages. Getters and setters store the six fields, while
 * setAepsname, setTransfermodes and setKycname have empty bodies and keep nothing. IPayConstant
 * holds one shared instance of this type.
 */
package com.rendalor.ipaydmr.model;

import com.rendalor.model.BaseSerializable;

public class IPayModel extends BaseSerializable {

    public void setAepsname(String aepsname) {

    }

    public void setTransfermodes(String transfermodes) {

    }

    public String name = "IMPS";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Limits are strings, so callers must parse them before comparing amounts; the "0" default
     * lets a parse succeed before real values arrive.
     */
    public String minamt = "0";

    public String getMinamt() {
        return minamt;
    }

    public void setMinamt(String minamt) {
        this.minamt = minamt;
    }

    public String maxamt = "0";

    public String getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    public String displaymessage = "";

    public String getDisplaymessage() {
        return displaymessage;
    }

    public void setDisplaymessage(String displaymessage) {
        this.displaymessage = displaymessage;
    }

    public String validationmessage = "";

    public String getValidationmessage() {
        return validationmessage;
    }

    public void setValidationmessage(String validationmessage) {
        this.validationmessage = validationmessage;
    }

    public String enablekyc = "";

    public String getEnablekyc() {
        return enablekyc;
    }

    public void setEnablekyc(String enablekyc) {
        this.enablekyc = enablekyc;
    }

    public void setKycname(String kycname) {

    }
}
