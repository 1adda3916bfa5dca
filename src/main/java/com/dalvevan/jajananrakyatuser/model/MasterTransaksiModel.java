/*
 * Holds a transaction header of six strings: code, food-court code, table code, subtotal, tax and
 * total. It is built either empty, then filled through setters, or straight from a database Cursor
 * row.
 */
package com.dalvevan.jajananrakyatuser.model;

import android.database.Cursor;

public class MasterTransaksiModel {
    String transaksiCode;
    String foodCourtCode;
    String mejaCode;
    String transaksiSubtotal;
    String transaksiPajak;
    String transaksiTotal;

    public MasterTransaksiModel(){

    }

    /**
     * Reads the row the cursor currently points at, so the caller must move it onto a row first,
     * for example with moveToFirst.
     */
    public MasterTransaksiModel(Cursor cursor) {
        // Columns are read by position, 0 through 5. The query must select them in exactly this
        // order, or the values land in the wrong fields.
        this.transaksiCode = cursor.getString(0);
        this.foodCourtCode = cursor.getString(1);
        this.mejaCode = cursor.getString(2);
        this.transaksiSubtotal = cursor.getString(3);
        this.transaksiPajak = cursor.getString(4);
        // Column 5 is the total. A query with fewer than six columns fails here.
        this.transaksiTotal = cursor.getString(5);
    }

    public String getTransaksiCode() {
        return transaksiCode;
    }

    public void setTransaksiCode(String transaksiCode) {
        this.transaksiCode = transaksiCode;
    }

    public String getFoodCourtCode() {
        return foodCourtCode;
    }

    public void setFoodCourtCode(String foodCourtCode) {
        this.foodCourtCode = foodCourtCode;
    }

    public String getMejaCode() {
        return mejaCode;
    }

    public void setMejaCode(String mejaCode) {
        this.mejaCode = mejaCode;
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
}
