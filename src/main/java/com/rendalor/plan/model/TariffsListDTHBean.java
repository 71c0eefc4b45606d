/*
 * Holds one DTH tariff entry, the element type of PlanConstant.TARIFFS_DTH, with prices for four
 * periods plus desc, plan_name, last_update and type, all kept as strings.
 */
package com.rendalor.plan.model;

import com.rendalor.model.BaseSerializable;

public class TariffsListDTHBean extends BaseSerializable {
    /**
     * All eight fields are public strings, so the prices stay as unparsed text and callers may
     * overwrite any field directly.
     */
    public String one_month, three_month, six_month, one_year, desc, plan_name, last_update, type;

    /**
     * Arguments are stored in parameter order without checks, so null or empty values pass through
     * unchanged.
     */
    public TariffsListDTHBean(String one_month, String three_month, String six_month, String one_year, String desc, String plan_name, String last_update, String type) {
        this.one_month = one_month;
        this.three_month = three_month;
        this.six_month = six_month;
        this.one_year = one_year;
        this.desc = desc;
        this.plan_name = plan_name;
        this.last_update = last_update;
        this.type = type;
    }

    public String getOne_month() {
        return one_month;
    }

    public String getThree_month() {
        return three_month;
    }

    public String getSix_month() {
        return six_month;
    }

    public String getOne_year() {
        return one_year;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getType() {
        return type;
    }
}
