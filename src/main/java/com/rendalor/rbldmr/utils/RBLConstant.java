/*
 * Holds process-wide mutable state in public static, non-final fields that any class can read or
 * reassign, so all readers share the same objects.
 */
package com.rendalor.rbldmr.utils;

import com.rendalor.rbldmr.model.BeneficiaryDetail;
import com.rendalor.rbldmr.model.BeneficiaryRegistration;
import com.rendalor.rbldmr.model.GetHistory;
import com.rendalor.rbldmr.model.QueryRegistration;
import com.rendalor.rbldmr.model.RBLModel;

import java.util.ArrayList;
import java.util.List;

public class RBLConstant {
    public static BeneficiaryRegistration BENEFICIARYREGISTRATION = new BeneficiaryRegistration();
    public static List<BeneficiaryDetail> BENEFICIARYDETAIL = new ArrayList<>();
    public static List<GetHistory> GETHISTORY = new ArrayList<>();
    public static RBLModel RBLDMR = new RBLModel();
    /**
     * Starts as null, unlike the other fields, so readers must check it before use.
     */
    public static QueryRegistration QUERYREGISTRATION ;
}
