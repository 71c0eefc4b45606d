/*
 * Holds one notification as three strings, its id, message text and timestamp, with a plain getter
 * and setter for each and no checking.
 */
package com.rendalor.notificationModel;

public class NotificationsMsg {

    public String id;
    public String message;
    public String timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
