/*
 * Groups commission data for one provider type: its name, icon, a provider count and a list of
 * DataOuter entries. providerscount is set on its own and is not derived from data.size(), so the
 * two can differ.
 */
package com.rendalor.model;

import java.util.ArrayList;
import java.util.List;

public class Commission   {

    public String providertype;
    public String icon;
    public int providerscount;
    /**
     * Starts as an empty list, so getData never returns null unless setData(null) is called.
     */
    public List<DataOuter> data=new ArrayList<>();

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getProviderscount() {
        return providerscount;
    }

    public void setProviderscount(int providerscount) {
        this.providerscount = providerscount;
    }

    public List<DataOuter> getData() {
        return data;
    }

    public void setData(List<DataOuter> data) {
        this.data = data;
    }

    /**
     * Empty body; the value passed is not kept.
     */
    public void setUsemainwallet(String usemainwallet){

    }

}
