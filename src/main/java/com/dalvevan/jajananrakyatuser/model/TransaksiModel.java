/*
 * Represents one transaction detail row, which can be filled in two ways. Gson can fill it from
 * JSON using @SerializedName keys, or the Cursor constructor can fill it from a database row by
 * reading seventeen columns by position. Besides the product, discount, category and unit data
 * shared with the other models, it carries transaction codes, a note, tenant code and name, and a
 * final price. All values are Strings with plain accessors and no checks.
 */
package com.dalvevan.jajananrakyatuser.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class TransaksiModel {
    @SerializedName("transaksi_detail_code")
    String transaksiDetailCode;
    @SerializedName("transaksi_code")
    String transaksiCode;
    @SerializedName("produk_code")
    String produkCode;
    @SerializedName("produk_name")
    String produkName;
    @SerializedName("produk_jumlah")
    String produkJumlah;
    @SerializedName("diskon_code")
    String diskonCode;
    @SerializedName("diskon_simbol")
    String diskonSimbol;
    @SerializedName("diskon_harga")
    String diskonHarga;
    @SerializedName("produk_harga")
    String produkHarga;
    @SerializedName("kategori_code")
    String kategoriCode;
    @SerializedName("kategori_name")
    String kategoriName;
    @SerializedName("satuan_code")
    String satuanCode;
    @SerializedName("satuan_name")
    String satuanName;
    @SerializedName("note")
    String note;
    /**
     * The keys are spelled tenan_code and tenan_name; editing these strings changes which JSON
     * keys Gson reads.
     */
    @SerializedName("tenan_code")
    String tenanCode;
    @SerializedName("tenan_name")
    String tenanName;
    String produkHargaFinal;

    /**
     * Leaves every field null for Gson or the setters to fill.
     */
    public TransaksiModel(){}

    /**
     * Reads columns 0 to 16 by index, so the query's column order must match the field order
     * exactly. For example, the quantity must be column 4 and the final price column 16. The
     * cursor must already sit on a valid row; this constructor neither moves nor closes it, so
     * both stay with the caller.
     */
    public TransaksiModel(Cursor cursor){
        transaksiDetailCode = cursor.getString(0);
        transaksiCode = cursor.getString(1);
        produkCode = cursor.getString(2);
        produkName = cursor.getString(3);
        produkJumlah = cursor.getString(4);
        diskonCode = cursor.getString(5);
        diskonSimbol = cursor.getString(6);
        diskonHarga = cursor.getString(7);
        // Price, quantity and discount values are kept as getString returns them; no number
        // conversion happens here.
        produkHarga = cursor.getString(8);
        kategoriCode = cursor.getString(9);
        kategoriName = cursor.getString(10);
        satuanCode = cursor.getString(11);
        satuanName = cursor.getString(12);
        note = cursor.getString(13);
        tenanCode = cursor.getString(14);
        tenanName = cursor.getString(15);
        produkHargaFinal = cursor.getString(16);
    }

    public String getProdukHargaFinal() {
        return produkHargaFinal;
    }

    public void setProdukHargaFinal(String produkHargaFinal) {
        this.produkHargaFinal = produkHargaFinal;
    }

    public String getTransaksiDetailCode() {
        return transaksiDetailCode;
    }

    public void setTransaksiDetailCode(String transaksiDetailCode) {
        this.transaksiDetailCode = transaksiDetailCode;
    }

    public String getTransaksiCode() {
        return transaksiCode;
    }

    public void setTransaksiCode(String transaksiCode) {
        this.transaksiCode = transaksiCode;
    }

    public String getProdukCode() {
        return produkCode;
    }

    public void setProdukCode(String produkCode) {
        this.produkCode = produkCode;
    }

    public String getProdukName() {
        return produkName;
    }

    public void setProdukName(String produkName) {
        this.produkName = produkName;
    }

    public String getProdukJumlah() {
        return produkJumlah;
    }

    public void setProdukJumlah(String produkJumlah) {
        this.produkJumlah = produkJumlah;
    }

    public String getDiskonCode() {
        return diskonCode;
    }

    public void setDiskonCode(String diskonCode) {
        this.diskonCode = diskonCode;
    }

    public String getDiskonSimbol() {
        return diskonSimbol;
    }

    public void setDiskonSimbol(String diskonSimbol) {
        this.diskonSimbol = diskonSimbol;
    }

    public String getDiskonHarga() {
        return diskonHarga;
    }

    public void setDiskonHarga(String diskonHarga) {
        this.diskonHarga = diskonHarga;
    }

    public String getProdukHarga() {
        return produkHarga;
    }

    public void setProdukHarga(String produkHarga) {
        this.produkHarga = produkHarga;
    }

    public String getKategoriCode() {
        return kategoriCode;
    }

    public void setKategoriCode(String kategoriCode) {
        this.kategoriCode = kategoriCode;
    }

    public String getKategoriName() {
        return kategoriName;
    }

    public void setKategoriName(String kategoriName) {
        this.kategoriName = kategoriName;
    }

    public String getSatuanCode() {
        return satuanCode;
    }

    public void setSatuanCode(String satuanCode) {
        this.satuanCode = satuanCode;
    }

    public String getSatuanName() {
        return satuanName;
    }

    public void setSatuanName(String satuanName) {
        this.satuanName = satuanName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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
}
