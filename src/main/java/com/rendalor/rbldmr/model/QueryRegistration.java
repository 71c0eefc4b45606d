/*
 * Keeps the middle name and mother's maiden name of a registration query, which Gson reads from
 * the "MiddleName" and "MotherMaidenName" keys.
 */
package com.rendalor.rbldmr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model for QueryRegistration
 */
public class QueryRegistration {

    /**
     * Typed Object so that Gson accepts any JSON value here. A string arrives as String, a number
     * as Double and an object as a map, while JSON null or a missing key leaves null. Callers must
     * check the type before casting.
     */
    @SerializedName("MiddleName")
    @Expose
    public Object middleName;
    @SerializedName("MotherMaidenName")
    @Expose
    public Object motherMaidenName;

    public void setTransactionRefNo(String name) {

    }

    public void setQueryRefNo(String name) {

    }

    public void setTransactionStatus(String name) {

    }

    public void setMobile(String name) {

    }

    public void setEmail(String name) {

    }

    public void setFirstName(String name) {

    }
    public void setLastName(String name) {

    }

    public void setProductCode(String name) {

    }
    public void setGender(String name) {

    }

    public void setDateOfBirth(String name) {

    }

    public void setAvailLimit(String name) {

    }

    public void setAddress1(String name) {

    }

    public void setAddress2(String name) {

    }

    public void setMiddleName(Object middleName) {
        this.middleName = middleName;
    }

    public void setMotherMaidenName(Object motherMaidenName) {
        this.motherMaidenName = motherMaidenName;
    }
    public void setCity(String name) {

    }

    public void setState(String name) {

    }

    public void setPinCode(String name) {

    }

    public void setName(String name) {

    }

}
