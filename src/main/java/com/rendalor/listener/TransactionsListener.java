/*
 * Callback that receives a response string with a transaction id and a number.
 */
package com.rendalor.listener;

public interface TransactionsListener {

    public void onTransactions(String response,String tranid,String number);
}
