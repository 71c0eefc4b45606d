/*
 * Describes the commission for one provider: a name, a commission string with ispercent telling
 * how to read it, and optional slab entries flagged by isslab. slabcount is stored separately, and
 * nothing keeps it equal to slab.size(). setProvidercode has an empty body, so the code passed is
 * dropped.
 */
package com.rendalor.model;

import java.util.ArrayList;
import java.util.List;

public class DataOuter{

    public int slabcount;
    public String providername;
    public String commission;
    public boolean ispercent;
    public boolean isslab;
    /**
     * Starts empty, so getSlab never returns null unless setSlab(null) is called.
     */
    public List<Slab> slab=new ArrayList<>();

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public boolean ispercent() {
        return ispercent;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public boolean isslab() {
        return isslab;
    }

    public void setIsslab(boolean isslab) {
        this.isslab = isslab;
    }

    public int getSlabcount() {
        return slabcount;
    }

    public void setSlabcount(int slabcount) {
        this.slabcount = slabcount;
    }

    public List<Slab> getSlab() {
        return slab;
    }

    public void setSlab(List<Slab> slab) {
        this.slab = slab;
    }

    public void setProvidercode(int providercode){

    }
}
