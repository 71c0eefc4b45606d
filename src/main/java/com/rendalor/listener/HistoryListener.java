/*
 * Callback that delivers one HistoryBean to the implementer.
 */
package com.rendalor.listener;

import com.rendalor.model.HistoryBean;

public interface HistoryListener {

    public void onHistory(HistoryBean rechargeBean);
}
