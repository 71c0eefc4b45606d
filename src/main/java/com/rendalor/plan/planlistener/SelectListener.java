/*
 * A callback that receives a selection as three strings: op, amt and circle.
 */
package com.rendalor.plan.planlistener;

public interface SelectListener {
    void onSelect(String op, String amt, String circle);
}
