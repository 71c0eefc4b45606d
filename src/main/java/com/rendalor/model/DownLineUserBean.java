/*
 * Holds a user's name and username as two Strings with plain accessors.
 */
package com.rendalor.model;

public class DownLineUserBean {

    public String name;
    public String username;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
