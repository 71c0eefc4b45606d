/*
 * Describes one slab: a commission kept as text, an ispercent flag, and int bounds min and max,
 * which nothing here orders or checks.
 */
package com.rendalor.model;

public class Slab {

    public String commission;
    /**
     * ispercent and the int bounds default to false and 0 until set.
     */
    public boolean ispercent;
    public int min;
    public int max;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public boolean getIspercent() {
        return ispercent;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
