/*
 * Holds one package as an id and a name, both Strings with plain accessors.
 */
package com.rendalor.model;

public class PackageBean {

    public String id;
    public String name;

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
}
