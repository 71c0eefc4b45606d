/*
 * Holds one bank entry read from JSON by Gson. The two annotated fields map the keys branch_ifsc
 * and bank_name, and each has a getter and a setter that store it. The other setters have empty
 * bodies, so values passed to them are dropped and cannot be read back.
 */
package com.rendalor.ipaydmr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendalor.model.BaseSerializable;

public class IPayBankListBean extends BaseSerializable {

    @Expose
    @SerializedName("branch_ifsc")
    public String branch_ifsc;

    public String getBranch_ifsc() {
        return branch_ifsc;
    }

    public void setBranch_ifsc(String branch_ifsc) {
        this.branch_ifsc = branch_ifsc;
    }

    @Expose
    @SerializedName("bank_name")
    public String bank_name;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_sort_name(String bank_sort_name){

    }
    public void setAeps_enabled(String aeps_enabled){

    }
    public void setImps_enabled(String imps_enabled){

    }
    public void setIs_down(String is_down){

    }
    public void setIfsc_alias(String ifsc_alias){

    }
    public void setId(String id){

    }
    public void setBank_iin(String bank_iin){

    }
}
