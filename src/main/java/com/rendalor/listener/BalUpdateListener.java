/*
 * Callback that hands a listener the session, the RechargeBean, a receipt string and an error code
 * in one call.
 */
package com.rendalor.listener;

import com.rendalor.appsession.SessionManager;
import com.rendalor.model.RechargeBean;

public interface BalUpdateListener {

    public void onUpdate(SessionManager sessionManager,RechargeBean rechargeBean,String receipt,String errorCode);
}
