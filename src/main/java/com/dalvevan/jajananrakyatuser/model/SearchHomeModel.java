/*
 * Carries one food court entry as received in JSON, with Gson @SerializedName mapping keys such as
 * foodcourt_jam_buka onto camelCase String fields. Every value stays a String, including distance,
 * opening and closing times, image, lat_lang and the open flag. Comparison, parsing or formatting
 * is therefore left to whoever reads the object. The accessors are direct field access with no
 * checks.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchHomeModel {
    @Expose
    @SerializedName("foodcourt_code")
    private String foodcourtCode;
    @Expose
    @SerializedName("foodcourt_name")
    private String foodcourtName;
    @Expose
    @SerializedName("foodcourt_alamat")
    private String foodcourtAlamat;
    /**
     * Stored exactly as the JSON gives it; this class neither computes nor formats the value.
     */
    @Expose
    @SerializedName("jarak")
    private String jarak;
    @Expose
    @SerializedName("foodcourt_jam_buka")
    private String foodcourtJamBuka;
    @Expose
    @SerializedName("foodcourt_jam_tutup")
    private String foodcourtJamTutup;
    @Expose
    @SerializedName("foodcourt_img")
    private String foodcourtImg;
    /**
     * Kept as one String; this class neither splits nor validates it.
     */
    @Expose
    @SerializedName("lat_lang")
    private String latLang;
    /**
     * This is a String rather than a boolean, so callers test it by comparing its text. Its getter
     * is getIsBuka.
     */
    @Expose
    @SerializedName("is_buka")
    private String isBuka;

    public SearchHomeModel() {
    }

    /**
     * Parameters run code, name, address, distance, opening time, closing time, image, lat_lang,
     * open flag. This differs from the accessor order below, which lists isBuka first, so
     * arguments should be matched against this signature, not the getters.
     */
    public SearchHomeModel(String foodcourtCode, String foodcourtName, String foodcourtAlamat, String jarak, String foodcourtJamBuka, String foodcourtJamTutup, String foodcourtImg, String latLang, String isBuka) {
        this.foodcourtCode = foodcourtCode;
        this.foodcourtName = foodcourtName;
        this.foodcourtAlamat = foodcourtAlamat;
        this.jarak = jarak;
        this.foodcourtJamBuka = foodcourtJamBuka;
        this.foodcourtJamTutup = foodcourtJamTutup;
        this.foodcourtImg = foodcourtImg;
        this.latLang = latLang;
        this.isBuka = isBuka;
    }

    public String getIsBuka() {
        return isBuka;
    }

    public void setIsBuka(String isBuka) {
        this.isBuka = isBuka;
    }

    public String getFoodcourtCode() {
        return foodcourtCode;
    }

    public void setFoodcourtCode(String foodcourtCode) {
        this.foodcourtCode = foodcourtCode;
    }

    public String getFoodcourtName() {
        return foodcourtName;
    }

    public void setFoodcourtName(String foodcourtName) {
        this.foodcourtName = foodcourtName;
    }

    public String getFoodcourtAlamat() {
        return foodcourtAlamat;
    }

    public void setFoodcourtAlamat(String foodcourtAlamat) {
        this.foodcourtAlamat = foodcourtAlamat;
    }

    public String getJarak() {
        return jarak;
    }

    public void setJarak(String jarak) {
        this.jarak = jarak;
    }

    public String getFoodcourtJamBuka() {
        return foodcourtJamBuka;
    }

    public void setFoodcourtJamBuka(String foodcourtJamBuka) {
        this.foodcourtJamBuka = foodcourtJamBuka;
    }

    public String getFoodcourtJamTutup() {
        return foodcourtJamTutup;
    }

    public void setFoodcourtJamTutup(String foodcourtJamTutup) {
        this.foodcourtJamTutup = foodcourtJamTutup;
    }

    public String getFoodcourtImg() {
        return foodcourtImg;
    }

    public void setFoodcourtImg(String foodcourtImg) {
        this.foodcourtImg = foodcourtImg;
    }

    public String getLatLang() {
        return latLang;
    }

    public void setLatLang(String latLang) {
        this.latLang = latLang;
    }
}
