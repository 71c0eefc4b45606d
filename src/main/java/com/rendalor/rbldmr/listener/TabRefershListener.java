/*
 * Declares a one-method callback that is passed an int id, a value string and a message string.
 */
package com.rendalor.rbldmr.listener;

/**
 * Interface for RBL
 */
public interface TabRefershListener {
    void onTabRefersh(int id, String value, String message);
}
