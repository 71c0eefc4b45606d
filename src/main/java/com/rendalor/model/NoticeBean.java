/*
 * Holds one notice as a message and a type, both Strings with plain accessors.
 */
package com.rendalor.model;

public class NoticeBean {

    public String message;
    public String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
