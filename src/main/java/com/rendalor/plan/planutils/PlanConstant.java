/*
 * Shared static lists that hold plan data in memory: DTH operators, DTH tariffs, states, mobile
 * tariffs and operators.
 */
package com.rendalor.plan.planutils;

import com.rendalor.plan.model.StateListBean;
import com.rendalor.plan.model.TariffsDTHOperatorBean;
import com.rendalor.plan.model.TariffsListBean;
import com.rendalor.plan.model.TariffsListDTHBean;
import com.rendalor.plan.model.TariffsOperatorBean;

import java.util.ArrayList;
import java.util.List;

public class PlanConstant {

    /**
     * Each list starts empty and is public and non-final, so any class can fill, clear or replace
     * it, and readers see what was last stored.
     */
    public static List<TariffsDTHOperatorBean> TARIFFS_DTH_OP = new ArrayList<>();
    public static List<TariffsListDTHBean> TARIFFS_DTH = new ArrayList<>();
    public static List<StateListBean> STATE = new ArrayList<>();
    public static List<TariffsListBean> TARIFFS_MOBILE = new ArrayList<>();
    public static List<TariffsOperatorBean> TARIFFS_OPERATOR = new ArrayList<>();
}
