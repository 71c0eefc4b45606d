/*
 * Holds an OTP as a String, which the constructor presets to "1" until it is reassigned.
 */
package com.rendalor.model;

public class OTPBean extends BaseSerializable {

    public String otp;

    public OTPBean(){
        otp="1";
    }

    public String getOtp() {
        return otp;
    }
}
