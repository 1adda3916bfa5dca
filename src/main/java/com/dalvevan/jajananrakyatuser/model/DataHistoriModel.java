/*
 * Holds one entry of a transaction history read from JSON: two status strings, the code, the
 * total, the food-court name, the table code, the time and the surcharge pair. Gson can fill it
 * through the fields, or code can build it with the nine-argument constructor.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataHistoriModel {

    /**
     * "status" and "transaksi_status" are two separate JSON keys mapped to two fields. This class
     * does not relate them.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("transaksi_status")
    @Expose
    private String transaksiStatus;
    @SerializedName("transaksi_kode")
    @Expose
    private String transaksiKode;
    /**
     * Only the total is kept for the history entry, with no subtotal or tax.
     */
    @SerializedName("transaksi_total")
    @Expose
    private String transaksiTotal;
    @SerializedName("foodcourt_name")
    @Expose
    private String foodcourtName;
    @SerializedName("meja_kode")
    @Expose
    private String mejaKode;
    @SerializedName("transaksi_datetime")
    @Expose
    private String transaksiDatetime;


    @SerializedName("transaksi_surcharge")
    @Expose
    private String transaksi_surcharge;


    @SerializedName("transaksi_surcharge_percent")
    @Expose
    private String transaksi_surcharge_percent;

    /**
     * The empty constructor leaves every field null until Gson or the setters fill them.
     */
    public DataHistoriModel(){

    }

    /**
     * The nine arguments are all Strings in a fixed order, so a caller that swaps two of them,
     * such as the total and the food-court name, compiles and stores the wrong values without any
     * error.
     */
    public DataHistoriModel(String status, String transaksiStatus, String transaksiKode, String transaksiTotal, String foodcourtName, String mejaKode, String transaksiDatetime, String transaksi_surcharge, String transaksi_surcharge_percent) {
        this.status = status;
        this.transaksiStatus = transaksiStatus;
        this.transaksiKode = transaksiKode;
        this.transaksiTotal = transaksiTotal;
        this.foodcourtName = foodcourtName;
        this.mejaKode = mejaKode;
        this.transaksiDatetime = transaksiDatetime;
        this.transaksi_surcharge = transaksi_surcharge;
        this.transaksi_surcharge_percent = transaksi_surcharge_percent;
    }

    /**
     * The surcharge accessors keep the snake_case naming of their fields.
     */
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransaksiStatus() {
        return transaksiStatus;
    }

    public void setTransaksiStatus(String transaksiStatus) {
        this.transaksiStatus = transaksiStatus;
    }

    public String getTransaksiKode() {
        return transaksiKode;
    }

    public void setTransaksiKode(String transaksiKode) {
        this.transaksiKode = transaksiKode;
    }

    public String getTransaksiTotal() {
        return transaksiTotal;
    }

    public void setTransaksiTotal(String transaksiTotal) {
        this.transaksiTotal = transaksiTotal;
    }

    public String getFoodcourtName() {
        return foodcourtName;
    }

    public void setFoodcourtName(String foodcourtName) {
        this.foodcourtName = foodcourtName;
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
}
