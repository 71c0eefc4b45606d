/*
 * Holds one shared NetWorkCheck and ValidationUtils each, created once when the class first loads.
 */
package com.rendalor.config;

import com.rendalor.network.NetWorkCheck;
import com.rendalor.utilities.ValidationUtils;

public class CommonsObjects {

    public static NetWorkCheck networkCheck;
    public static ValidationUtils validationUtils;

    static {
        validationUtils = new ValidationUtils();
        new CommonCustomDialog();
        networkCheck = new NetWorkCheck();
    }
}
