/*
 * Carries a price calculation read from JSON: subtotal, tax and its percent, surcharge and its
 * percent, total, and the food-court code.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalculatePriceModel {

    /**
     * The amounts are boxed Integers, so a missing or null JSON key leaves the field null, and
     * unboxing it into an int throws a NullPointerException.
     */
    @SerializedName("transaksi_subtotal")
    @Expose
    private Integer transaksiSubtotal;
    @SerializedName("transaksi_pajak")
    @Expose
    private Integer transaksiPajak;
    @SerializedName("transaksi_total")
    @Expose
    private Integer transaksiTotal;
    @SerializedName("foodcourt_code")
    @Expose
    private String foodcourtCode;
    /**
     * The percent is held apart from the computed tax amount, and this class never relates the
     * two. They stay as the JSON gives them.
     */
    @SerializedName("transaksi_pajak_percent")
    @Expose
    private Integer transaksiPajakPercent;

    /**
     * The surcharge pair follows the same rule: a percent and an amount, both nullable Integers.
     */
    @SerializedName("transaksi_surcharge_percent")
    @Expose
    private Integer transaksiSurchargePercent;
    @SerializedName("transaksi_surcharge")
    @Expose
    private Integer transaksiSurcharge;

    /**
     * The food-court accessors sit between the tax-percent ones, out of field order. Gson reads
     * fields, not accessors, so this order has no effect.
     */
    public String getFoodcourtCode() {
        return foodcourtCode;
    }

    public Integer getTransaksiPajakPercent() {
        return transaksiPajakPercent;
    }

    public void setTransaksiPajakPercent(Integer transaksiPajakPercent) {
        this.transaksiPajakPercent = transaksiPajakPercent;
    }

    public void setFoodcourtCode(String foodcourtCode) {
        this.foodcourtCode = foodcourtCode;
    }

    public Integer getTransaksiSubtotal() {
        return transaksiSubtotal;
    }

    public void setTransaksiSubtotal(Integer transaksiSubtotal) {
        this.transaksiSubtotal = transaksiSubtotal;
    }

    public Integer getTransaksiPajak() {
        return transaksiPajak;
    }

    public void setTransaksiPajak(Integer transaksiPajak) {
        this.transaksiPajak = transaksiPajak;
    }

    public Integer getTransaksiTotal() {
        return transaksiTotal;
    }

    public void setTransaksiTotal(Integer transaksiTotal) {
        this.transaksiTotal = transaksiTotal;
    }

    public Integer getTransaksiSurchargePercent() {
        return transaksiSurchargePercent;
    }

    public void setTransaksiSurchargePercent(Integer transaksiSurchargePercent) {
        this.transaksiSurchargePercent = transaksiSurchargePercent;
    }

    public Integer getTransaksiSurcharge() {
        return transaksiSurcharge;
    }

    public void setTransaksiSurcharge(Integer transaksiSurcharge) {
        this.transaksiSurcharge = transaksiSurcharge;
    }
}
