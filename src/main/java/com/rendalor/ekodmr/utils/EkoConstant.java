/*
 * Holds app-wide shared state in static fields: four lists and one model object, each created once
 * when the class loads and visible to every caller.
 */
package com.rendalor.ekodmr.utils;

import com.rendalor.ekodmr.ekomodel.BankListBean;
import com.rendalor.model.EkoModel;
import com.rendalor.ekodmr.ekomodel.GetBeneficiariesBean;
import com.rendalor.ekodmr.ekomodel.GetCustomerLimit;
import com.rendalor.ekodmr.ekomodel.GetTransactionsBean;

import java.util.ArrayList;
import java.util.List;

public class EkoConstant {

    /**
     * The fields are not final, so any caller can add to, clear or replace these lists, and the
     * contents stay until changed.
     */
    public static List<GetCustomerLimit> CUST_LIMIT = new ArrayList<GetCustomerLimit>();
    public static List<BankListBean> BANKIFSC = new ArrayList<BankListBean>();
    public static List<GetBeneficiariesBean> BENEFICIARIES = new ArrayList<GetBeneficiariesBean>();
    public static List<GetTransactionsBean> TRANSACTION = new ArrayList<GetTransactionsBean>();
    public static EkoModel EKOMSG = new EkoModel();
}
