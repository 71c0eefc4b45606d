/*
 * Holds one limit entry as six String fields, and only remaining and status have getters, so the
 * other four can be read back only as public fields.
 */
package com.rendalor.ekodmr.ekomodel;

public class GetCustomerLimit {

    public String name;
    public String pipe;
    public String priority;
    public String remaining;
    public String status;
    public String used;

    public void setName(String name) {
        this.name = name;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * remaining stays text, so any arithmetic on it needs the reader to parse it first.
     */
    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsed(String used) {
        this.used = used;
    }
}
