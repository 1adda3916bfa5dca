/*
 * Plain holder for one order's summary: six String fields set either through the six-argument
 * constructor or one by one through setters, with no validation or formatting.
 */
package com.dalvevan.jajananrakyatuser.model;

public class OrderModel {
    /**
     * The fields are package-private and unannotated, so classes in this package can read them
     * directly. If Gson is used on this class, it keys them by these exact Java names.
     */
    String noOrder;
    String noMeja;
    String toko;
    String nominal;
    String tanggal;
    String status;

    public OrderModel() {
    }

    /**
     * Parameter order matches the field order. All six are String, so a swapped pair of arguments
     * compiles without error.
     */
    public OrderModel(String noOrder, String noMeja, String toko, String nominal, String tanggal, String status) {
        this.noOrder = noOrder;
        this.noMeja = noMeja;
        this.toko = toko;
        this.nominal = nominal;
        this.tanggal = tanggal;
        this.status = status;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getNoMeja() {
        return noMeja;
    }

    public void setNoMeja(String noMeja) {
        this.noMeja = noMeja;
    }

    public String getToko() {
        return toko;
    }

    public void setToko(String toko) {
        this.toko = toko;
    }

    public String getNominal() {
        return nominal;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
