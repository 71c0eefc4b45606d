/*
 * Holds one payment mode as an id and its name, both Strings with plain accessors.
 */
package com.rendalor.model;

public class PaymentModeBean {

    public String id;
    public String paymentmode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }
}
