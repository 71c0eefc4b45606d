/*
 * Holds one operator entry as six String fields, each with a plain getter and setter and no
 * checks.
 */
package com.rendalor.model;

public class ClickOperatorBean {

    /**
     * isenabled is text, not a boolean, so a test must compare strings, and an unset value is
     * null.
     */
    public String isenabled;
    public String providercode;
    /**
     * providericon is kept as whatever text was set, and nothing here loads or checks it.
     */
    public String providericon;
    public String providername;
    public String providersmscode;
    public String providertype;

    public String getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public String getProvidercode() {
        return providercode;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public String getProvidericon() {
        return providericon;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidersmscode() {
        return providersmscode;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }
}
