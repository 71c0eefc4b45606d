/*
 * Pairs a role with its rolename, both fixed by the constructor; with no setters, they change only
 * through the public fields.
 */
package com.rendalor.model;

public class RoleTypeBean {

    public String role;
    public String rolename;

    public RoleTypeBean(String role, String rolename) {
        this.role = role;
        this.rolename = rolename;
    }

    public String getRole() {
        return role;
    }

    public String getRolename() {
        return rolename;
    }
}
