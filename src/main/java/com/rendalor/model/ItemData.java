/*
 * Pairs a display text with an image URL; the constructor sets both, and the public fields can
 * still be reassigned later.
 */
package com.rendalor.model;

public class ItemData {
    public String text;
    public String imageurl;

    public ItemData(String text, String img){
        this.text=text;
        this.imageurl=img;
    }

    public String getText() {
        return text;
    }

    public String getImageurl() {
        return imageurl;
    }
}
