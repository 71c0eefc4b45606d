/*
 * Holds static state shared by any code that imports it: one IPayModel, and lists of
 * beneficiaries, remitter limits, banks and history entries.
 */
package com.rendalor.ipaydmr.utils;

import com.rendalor.ipaydmr.model.IPayBankListBean;
import com.rendalor.ipaydmr.model.IPayBeneficiaryDetail;
import com.rendalor.ipaydmr.model.IPayGetHistory;
import com.rendalor.ipaydmr.model.IPayModel;
import com.rendalor.ipaydmr.model.IPayRemitterLimit;

import java.util.ArrayList;
import java.util.List;

public class IPayConstant {

    public static IPayModel IPAYDMR=new IPayModel();

    public static List<IPayBeneficiaryDetail> IPAY_BENEFICIARYDETAIL=new ArrayList<>();

    /**
     * Starts as null, unlike the other lists, so it must be assigned before any read or add.
     */
    public static List<IPayRemitterLimit> IPAY_REMITTERLIMIT;

    public static List<IPayBankListBean> IPAY_BANKIFSC=new ArrayList<>();

    public static List<IPayGetHistory> IPAY_GETHISTORY=new ArrayList<>();

}
