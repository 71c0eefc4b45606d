/*
 * Holds one mobile tariff entry, the element type of PlanConstant.TARIFFS_MOBILE, as five strings
 * filled by the constructor and read back through matching getters.
 */
package com.rendalor.plan.model;

import com.rendalor.model.BaseSerializable;

public class TariffsListBean extends BaseSerializable {
    /**
     * The fields are public, so callers can overwrite them directly, and each getter returns
     * whatever the field currently holds.
     */
    public String rs, detail, validity, last_update, type;

    public TariffsListBean(String rs, String detail, String validity, String last_update, String type) {
        this.rs = rs;
        this.detail = detail;
        this.validity = validity;
        this.last_update = last_update;
        this.type = type;
    }

    public String getRs() {
        return rs;
    }

    public String getDetail() {
        return detail;
    }

    public String getValidity() {
        return validity;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getType() {
        return type;
    }
}
