/*
 * Holds code, id and title as public Strings with accessors. id is text, so matching ids uses
 * equals rather than numeric comparison.
 */
package com.rendalor.plan.model;

public class StateListBean {

    public String code;
    public String id;
    public String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
