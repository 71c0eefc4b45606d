/*
 * Holds one operator entry as five public Strings: code, custinfo, id, operator and plan. Each
 * value is text exactly as set, so nothing here checks, parses or links them.
 */
package com.rendalor.plan.model;

public class TariffsDTHOperatorBean {

    public String code;
    /**
     * custinfo and plan are independent of each other and of code; which to use is left to the
     * caller.
     */
    public String custinfo;
    public String id;
    public String operator;
    public String plan;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCustinfo() {
        return custinfo;
    }

    public void setCustinfo(String custinfo) {
        this.custinfo = custinfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
