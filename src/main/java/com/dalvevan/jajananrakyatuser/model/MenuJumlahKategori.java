/*
 * Maps one JSON entry that pairs a category string with a product count, both kept as Strings.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuJumlahKategori {
    /**
     * The count arrives as text and must be parsed before use as a number. The fields and
     * accessors keep their snake_case names.
     */
    @SerializedName("produk_jumlah")
    @Expose
    private String produk_jumlah;
    @SerializedName("kategori")
    @Expose
    private String kategori;

    public MenuJumlahKategori(){

    }

    /**
     * Both arguments are Strings, so swapping the count and the category still compiles.
     */
    public MenuJumlahKategori(String produk_jumlah, String kategori) {
        this.produk_jumlah = produk_jumlah;
        this.kategori = kategori;
    }

    public String getProduk_jumlah() {
        return produk_jumlah;
    }

    public void setProduk_jumlah(String produk_jumlah) {
        this.produk_jumlah = produk_jumlah;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }
}
