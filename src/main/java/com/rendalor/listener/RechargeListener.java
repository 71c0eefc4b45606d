/*
 * Callback that reports a status, a message and the RechargeBean they refer to.
 */
package com.rendalor.listener;

import com.rendalor.model.RechargeBean;

public interface RechargeListener {

    public void onRecharge(String status,String msg,RechargeBean rechargeBean);
}
