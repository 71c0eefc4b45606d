/*
 * Callback that reports a status string and a message, with no payload object.
 */
package com.rendalor.listener;

public interface RequestListener {

    public void onStatus(String status,String msg);
}
