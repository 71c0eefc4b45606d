/*
 * Holds one operator entry as five public Strings: code, id, operator, roffer and simple. Each
 * value is text exactly as set, so nothing here checks, parses or links them.
 */
package com.rendalor.plan.model;

public class TariffsOperatorBean {

    public String code;
    public String id;
    public String operator;
    /**
     * roffer and simple are Strings, not flags, so any check on them compares the text as set.
     */
    public String roffer;
    public String simple;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getRoffer() {
        return roffer;
    }

    public void setRoffer(String roffer) {
        this.roffer = roffer;
    }

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }
}
