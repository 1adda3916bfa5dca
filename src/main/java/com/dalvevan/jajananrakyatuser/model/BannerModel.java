/*
 * Maps one banner record from JSON into a name, a file value and a link, each a String.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerModel {
    @SerializedName("banner_name")
    @Expose
    private String bannerName;
    @SerializedName("banner_file")
    @Expose
    private String bannerFile;

    /**
     * Null when the "link_banner" key is absent from the JSON.
     */
    @SerializedName("link_banner")
    @Expose
    private String linkBanner;

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerFile() {
        return bannerFile;
    }

    public void setBannerFile(String bannerFile) {
        this.bannerFile = bannerFile;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }
}
