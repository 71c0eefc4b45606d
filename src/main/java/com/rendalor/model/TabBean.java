/*
 * Describes a tab by an int id, an int icon, a name and an enable string, each field marked with
 * Gson's @Expose.
 */
package com.rendalor.model;

import com.google.gson.annotations.Expose;

public class TabBean extends BaseSerializable {

    @Expose

    public int id;
    @Expose
    public int icon;
    @Expose
    public String name;

    /**
     * Starts as "1000" when the no-argument constructor is used; the four-argument constructor
     * overwrites it with whatever it receives, null included.
     */
    @Expose
    public String enable="1000";

    /**
     * Leaves id and icon at 0 and name null, keeping only the preset enable value.
     */
    public TabBean(){

    }

    public TabBean(int id, int icon, String name, String enable){
        this.id=id;
        this.icon=icon;
        this.name=name;
        this.enable=enable;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getEnable() {
        return enable;
    }
}
