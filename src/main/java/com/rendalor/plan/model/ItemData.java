/*
 * Pairs a text with an int icon, both set once by the constructor and read through getters.
 */
package com.rendalor.plan.model;

public class ItemData {

    public String text;
    public int icon;

    public ItemData(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }
}
