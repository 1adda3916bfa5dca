/*
 * Describes one product with its price, image, status, discount, category and unit. The data is
 * read from JSON through Gson @SerializedName keys and kept entirely as Strings. The class
 * implements Serializable, so an instance can be written whole with Java serialization; every
 * field is a String, which is itself serializable. It has the same thirteen product fields and
 * JSON keys as MenuTransaksiModel, but no quantity or note.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping fields changes that value and makes previously serialized instances fail to
 * deserialize.
 */
public class TenantModel implements Serializable {
    /**
     * Leaves all fields null; Gson can create the object this way and then assign fields from the
     * JSON.
     */
    public TenantModel() {
    }

    /**
     * The constructor comes before the fields it assigns, which Java allows. Arguments follow
     * field order, and since all thirteen are String, a swapped pair compiles without error.
     */
    public TenantModel(String produkCode, String produkName, String produkDeskripsi, String produkHarga, String produkImg, String produkStatus, String diskonCode, String diskonSimbol, String diskonHarga, String kategoriCode, String kategoriName, String satuanCode, String satuanName) {
        this.produkCode = produkCode;
        this.produkName = produkName;
        this.produkDeskripsi = produkDeskripsi;
        this.produkHarga = produkHarga;
        this.produkImg = produkImg;
        this.produkStatus = produkStatus;
        this.diskonCode = diskonCode;
        this.diskonSimbol = diskonSimbol;
        this.diskonHarga = diskonHarga;
        this.kategoriCode = kategoriCode;
        this.kategoriName = kategoriName;
        this.satuanCode = satuanCode;
        this.satuanName = satuanName;
    }

    @Expose
    @SerializedName("produk_code")
    private String produkCode;
    @Expose
    @SerializedName("produk_name")
    private String produkName;
    @Expose
    @SerializedName("produk_deskripsi")
    private String produkDeskripsi;
    /**
     * The price is held as a String, so parsing for arithmetic belongs to callers. A non-numeric
     * value fails at their parse, not here.
     */
    @Expose
    @SerializedName("produk_harga")
    private String produkHarga;
    @Expose
    @SerializedName("produk_img")
    private String produkImg;
    @Expose
    @SerializedName("produk_status")
    private String produkStatus;
    /**
     * The three discount fields are stored independently. Nothing here checks that diskonSimbol
     * and diskonHarga agree, or applies the discount to produkHarga.
     */
    @Expose
    @SerializedName("diskon_code")
    private String diskonCode;
    @Expose
    @SerializedName("diskon_simbol")
    private String diskonSimbol;
    @Expose
    @SerializedName("diskon_harga")
    private String diskonHarga;
    @Expose
    @SerializedName("kategori_code")
    private String kategoriCode;
    @Expose
    @SerializedName("kategori_name")
    private String kategoriName;
    @Expose
    @SerializedName("satuan_code")
    private String satuanCode;
    @Expose
    @SerializedName("satuan_name")
    private String satuanName;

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

    public String getProdukDeskripsi() {
        return produkDeskripsi;
    }

    public void setProdukDeskripsi(String produkDeskripsi) {
        this.produkDeskripsi = produkDeskripsi;
    }

    public String getProdukHarga() {
        return produkHarga;
    }

    public void setProdukHarga(String produkHarga) {
        this.produkHarga = produkHarga;
    }

    public String getProdukImg() {
        return produkImg;
    }

    public void setProdukImg(String produkImg) {
        this.produkImg = produkImg;
    }

    public String getProdukStatus() {
        return produkStatus;
    }

    public void setProdukStatus(String produkStatus) {
        this.produkStatus = produkStatus;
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
}
