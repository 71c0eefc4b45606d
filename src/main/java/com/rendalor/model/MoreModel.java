/*
 * Holds a single public int id, which defaults to 0 and is read through getmId.
 */
package com.rendalor.model;

public class MoreModel {

    public int mId;

    public int getmId() {
        return mId;
    }
}
