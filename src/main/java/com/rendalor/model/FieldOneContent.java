/*
 * Holds one entry as three strings, an id, a name and a value, each with a plain getter and
 * setter; nothing is checked or converted.
 */
package com.rendalor.model;

public class FieldOneContent {

    public String id;
    public String name;
    public String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
