/*
 * Holds one transaction's full detail from JSON: the food court, transaction code, amounts, table
 * code, time and surcharge, plus the list of line items as DetailTransaksiModel objects. Every
 * scalar here is a String, whereas CalculatePriceModel holds the same amount keys as Integers, so
 * any caller doing arithmetic must parse them.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataDetailTransaksiModel {
    @SerializedName("foodcourt_code")
    @Expose
    private String foodcourtCode;
    @SerializedName("foodcourt_name")
    @Expose
    private String foodcourtName;
    @SerializedName("transaksi_kode")
    @Expose
    private String transaksiKode;
    @SerializedName("transaksi_subtotal")
    @Expose
    private String transaksiSubtotal;
    @SerializedName("transaksi_pajak")
    @Expose
    private String transaksiPajak;
    @SerializedName("transaksi_total")
    @Expose
    private String transaksiTotal;
    /**
     * The table key here is "meja_kode", while ArrayTransaksiModel writes "meja_code". Each class
     * reads only its own spelling.
     */
    @SerializedName("meja_kode")
    @Expose
    private String mejaKode;
    /**
     * The date-time is kept as raw text and is never parsed here.
     */
    @SerializedName("transaksi_datetime")
    @Expose
    private String transaksiDatetime;

    /**
     * These two fields use snake_case Java names, and their accessors follow suit with
     * getTransaksi_surcharge and similar.
     */
    @SerializedName("transaksi_surcharge")
    @Expose
    private String transaksi_surcharge;


    @SerializedName("transaksi_surcharge_percent")
    @Expose
    private String transaksi_surcharge_percent;

    /**
     * Starts as null and stays null when the JSON has no "transaksi_detail" key, so callers should
     * check for null before iterating.
     */
    @SerializedName("transaksi_detail")
    @Expose
    private List<DetailTransaksiModel> transaksiDetail = null;

    public String getTransaksi_surcharge() {
        return transaksi_surcharge;
    }

    public void setTransaksi_surcharge(String transaksi_surcharge) {
        this.transaksi_surcharge = transaksi_surcharge;
    }

    public String getTransaksi_surcharge_percent() {
        return transaksi_surcharge_percent;
    }

    public void setTransaksi_surcharge_percent(String transaksi_surcharge_percent) {
        this.transaksi_surcharge_percent = transaksi_surcharge_percent;
    }

    public String getTransaksiKode() {
        return transaksiKode;
    }

    public String getFoodcourtName() {
        return foodcourtName;
    }

    public void setFoodcourtName(String foodcourtName) {
        this.foodcourtName = foodcourtName;
    }

    public String getFoodcourtCode() {
        return foodcourtCode;
    }

    public void setFoodcourtCode(String foodcourtCode) {
        this.foodcourtCode = foodcourtCode;
    }

    public void setTransaksiKode(String transaksiKode) {
        this.transaksiKode = transaksiKode;
    }

    public String getTransaksiSubtotal() {
        return transaksiSubtotal;
    }

    public void setTransaksiSubtotal(String transaksiSubtotal) {
        this.transaksiSubtotal = transaksiSubtotal;
    }

    public String getTransaksiPajak() {
        return transaksiPajak;
    }

    public void setTransaksiPajak(String transaksiPajak) {
        this.transaksiPajak = transaksiPajak;
    }

    public String getTransaksiTotal() {
        return transaksiTotal;
    }

    public void setTransaksiTotal(String transaksiTotal) {
        this.transaksiTotal = transaksiTotal;
    }

    public String getMejaKode() {
        return mejaKode;
    }

    public void setMejaKode(String mejaKode) {
        this.mejaKode = mejaKode;
    }

    public String getTransaksiDatetime() {
        return transaksiDatetime;
    }

    public void setTransaksiDatetime(String transaksiDatetime) {
        this.transaksiDatetime = transaksiDatetime;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<DetailTransaksiModel> getTransaksiDetail() {
        return transaksiDetail;
    }

    public void setTransaksiDetail(List<DetailTransaksiModel> transaksiDetail) {
        this.transaksiDetail = transaksiDetail;
    }
}
