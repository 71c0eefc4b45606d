/*
 * Keeps minamt, displaymessage and validationmessage, which start null because no defaults are
 * given. setMaxamt and setName have empty bodies, so the maximum amount and the name are dropped
 * and have no getters.
 */
package com.rendalor.model;

public class EkoModel extends BaseSerializable {
    public String minamt, displaymessage, validationmessage;

    public void setMinamt(String minamt){
        this.minamt = minamt;
    }
    public void setMaxamt(String maxamt){

    }
    public void setDisplaymessage(String displaymessage){
        this.displaymessage = displaymessage;
    }
    public void setValidationmessage(String validationmessage){
        this.validationmessage = validationmessage;
    }
    public void setName(String name){

    }
    public String getMinamt() { return minamt; }
    public String getDisplaymessage() { return displaymessage; }
    public String getValidationmessage() { return validationmessage; }
}
