/*
 * Holds one static SPaisaModel reference shared across the whole application.
 */
package com.rendalor.spdmr.utils;

import com.rendalor.spdmr.transfermodel.SPaisaModel;

public class SPConstant {
    /**
     * Null until some code assigns it; being public and non-final, any caller can replace it.
     */
    public static SPaisaModel SPMSG;
}
