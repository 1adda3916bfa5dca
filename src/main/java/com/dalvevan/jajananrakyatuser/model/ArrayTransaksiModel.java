/*
 * Holds one order as it is sent out: a code, three amount strings (subtotal, tax, total), a
 * food-court code, a table code and the list of ordered items under the "array_pesanan" key.
 * Either the seven-argument constructor or the setters fill it, and Gson writes each field under
 * its @SerializedName key.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArrayTransaksiModel {

    @SerializedName("transaksi_kode")
    String transaksiKode;
    /**
     * The amounts stay strings here, so any arithmetic is done before they are set.
     */
    @SerializedName("transaksi_subtotal")
    String transaksiSubtotal;
    @SerializedName("transaksi_pajak")
    String transaksiPajak;
    @SerializedName("transaksi_total")
    String transaksiTotal;
    @SerializedName("foodcourt_code")
    String foodcourtCode;
    @SerializedName("meja_code")
    String mejaCode;
    @SerializedName("array_pesanan")
    List<TransaksiModel> pesananList;

    /**
     * Every argument is a String except the list, so swapping two arguments still compiles. The
     * list reference is stored as given, not copied.
     */
    public ArrayTransaksiModel(String transaksiKode, String transaksiSubtotal, String transaksiPajak, String transaksiTotal, String foodcourtCode, String mejaCode, List<TransaksiModel> pesananList) {
        this.transaksiKode = transaksiKode;
        this.transaksiSubtotal = transaksiSubtotal;
        this.transaksiPajak = transaksiPajak;
        this.transaksiTotal = transaksiTotal;
        this.foodcourtCode = foodcourtCode;
        this.mejaCode = mejaCode;
        this.pesananList = pesananList;
    }

    public ArrayTransaksiModel() {
    }

    public String getTransaksi_kode() {
        return transaksiKode;
    }

    public void setTransaksi_kode(String transaksiKode) {
        this.transaksiKode = transaksiKode;
    }

    public String getTransaksi_subtotal() {
        return transaksiSubtotal;
    }

    public void setTransaksi_subtotal(String transaksiSubtotal) {
        this.transaksiSubtotal = transaksiSubtotal;
    }

    public String getTransaksi_pajak() {
        return transaksiPajak;
    }

    public void setTransaksi_pajak(String transaksiPajak) {
        this.transaksiPajak = transaksiPajak;
    }

    public String getTransaksi_total() {
        return transaksiTotal;
    }

    public void setTransaksi_total(String transaksiTotal) {
        this.transaksiTotal = transaksiTotal;
    }

    public String getFoodcourt_code() {
        return foodcourtCode;
    }

    public void setFoodcourt_code(String foodcourtCode) {
        this.foodcourtCode = foodcourtCode;
    }

    public String getMeja_code() {
        return mejaCode;
    }

    public void setMeja_code(String mejaCode) {
        this.mejaCode = mejaCode;
    }

    /**
     * Returns the stored list itself, so a change made through it also changes this order.
     */
    public List<TransaksiModel> getTransaksiModels() {
        return pesananList;
    }

    public void setTransaksiModels(List<TransaksiModel> pesananList) {
        this.pesananList = pesananList;
    }

}
