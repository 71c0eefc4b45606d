/*
 * Holds a banner URL string; setPosition has an empty body, so any position passed is dropped.
 */
package com.rendalor.model;

public class BannerModel {

    public String bannerurl;

    public String getBannerurl() {
        return bannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public void setPosition(String position){

    }
}
