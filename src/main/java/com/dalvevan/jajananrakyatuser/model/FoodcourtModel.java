/*
 * Holds one tenant entry from JSON, with its code, name, image value and an open flag, each a
 * String.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodcourtModel {
    @SerializedName("tenan_code")
    @Expose
    private String tenanCode;
    @SerializedName("tenan_name")
    @Expose
    private String tenanName;
    /**
     * The image key is spelled "tenant_img", while the code and name keys use "tenan_". The JSON
     * must match each spelling exactly.
     */
    @SerializedName("tenant_img")
    @Expose
    private String tenantImg;

    /**
     * The open flag is a String, not a boolean, so callers compare its text.
     */
    @SerializedName("is_buka")
    @Expose
    private String isBuka;

    public FoodcourtModel(){

    }

    /**
     * Four Strings in field order, so the compiler cannot catch two swapped arguments.
     */
    public FoodcourtModel(String tenanCode, String tenanName, String tenantImg, String isBuka) {
        this.tenanCode = tenanCode;
        this.tenanName = tenanName;
        this.tenantImg = tenantImg;
        this.isBuka = isBuka;
    }

    public String getIsBuka() {
        return isBuka;
    }

    public void setIsBuka(String isBuka) {
        this.isBuka = isBuka;
    }

    public String getTenanCode() {
        return tenanCode;
    }

    public void setTenanCode(String tenanCode) {
        this.tenanCode = tenanCode;
    }

    public String getTenanName() {
        return tenanName;
    }

    public void setTenanName(String tenanName) {
        this.tenanName = tenanName;
    }

    public String getTenantImg() {
        return tenantImg;
    }

    public void setTenantImg(String tenantImg) {
        this.tenantImg = tenantImg;
    }
}
