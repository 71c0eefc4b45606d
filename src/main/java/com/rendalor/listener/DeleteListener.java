/*
 * Callback that receives a response string together with the value and type it concerns.
 */
package com.rendalor.listener;

public interface DeleteListener {

    public void onDelete(String response,String value,String type);
}
