/*
 * Holds one line item of a transaction as read from JSON. Each item records the product code, name
 * and quantity, the discount code, symbol and amount, the price, the category, the unit and the
 * note, three status flags, and the tenant code and name. Every value is a String, so quantities
 * and prices must be parsed before any arithmetic. The same objects serve as the children of
 * DataModelSection and as the list inside DataDetailTransaksiModel.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailTransaksiModel {

    /**
     * The code for this line item, separate from the code of its parent transaction.
     */
    @SerializedName("transaksi_detail_code")
    @Expose
    private String transaksiDetailCode;
    @SerializedName("produk_code")
    @Expose
    private String produkCode;
    @SerializedName("produk_name")
    @Expose
    private String produkName;
    /**
     * The quantity is text, such as "2". Parse it before multiplying it by the price.
     */
    @SerializedName("produk_jumlah")
    @Expose
    private String produkJumlah;
    /**
     * The three discount fields travel as independent strings. This class never combines them with
     * the price.
     */
    @SerializedName("diskon_code")
    @Expose
    private String diskonCode;
    @SerializedName("diskon_simbol")
    @Expose
    private String diskonSimbol;
    @SerializedName("diskon_harga")
    @Expose
    private String diskonHarga;
    /**
     * The unit price arrives as text. Parse it before computing a line total, for example quantity
     * "2" times price "5000" gives 10000.
     */
    @SerializedName("produk_harga")
    @Expose
    private String produkHarga;
    /**
     * Both the code and the display name of the category and of the unit are kept, so grouping can
     * key on the code and show the name.
     */
    @SerializedName("kategori_code")
    @Expose
    private String kategoriCode;
    @SerializedName("kategori_name")
    @Expose
    private String kategoriName;
    @SerializedName("satuan_code")
    @Expose
    private String satuanCode;
    @SerializedName("satuan_name")
    @Expose
    private String satuanName;
    /**
     * Null when the JSON has no "note" key.
     */
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * The three status flags stay raw strings, and what each value means is set outside this
     * class.
     */
    @SerializedName("status_antar")
    @Expose
    private String statusAntar;
    @SerializedName("status_bayar")
    @Expose
    private String statusBayar;
    @SerializedName("status_remind")
    @Expose
    private String statusRemind;
    /**
     * The tenant code and name say which tenant serves this item within the transaction.
     */
    @SerializedName("tenan_code")
    @Expose
    private String tenanCode;
    @SerializedName("tenan_name")
    @Expose
    private String tenanName;

    /**
     * All 18 arguments are Strings in field order, so the compiler cannot catch two swapped
     * arguments. There is no no-argument constructor, and Gson allocates instances without running
     * any constructor.
     */
    public DetailTransaksiModel(String transaksiDetailCode, String produkCode, String produkName, String produkJumlah, String diskonCode, String diskonSimbol, String diskonHarga, String produkHarga, String kategoriCode, String kategoriName, String satuanCode, String satuanName, String note, String statusAntar, String statusBayar, String statusRemind, String tenanCode, String tenanName) {
        this.transaksiDetailCode = transaksiDetailCode;
        this.produkCode = produkCode;
        this.produkName = produkName;
        this.produkJumlah = produkJumlah;
        this.diskonCode = diskonCode;
        this.diskonSimbol = diskonSimbol;
        this.diskonHarga = diskonHarga;
        this.produkHarga = produkHarga;
        this.kategoriCode = kategoriCode;
        this.kategoriName = kategoriName;
        this.satuanCode = satuanCode;
        this.satuanName = satuanName;
        this.note = note;
        this.statusAntar = statusAntar;
        this.statusBayar = statusBayar;
        this.statusRemind = statusRemind;
        this.tenanCode = tenanCode;
        this.tenanName = tenanName;
    }

    /**
     * The remind-status accessors come before the others, out of field order. Gson reads fields,
     * not accessors, so this order has no effect.
     */
    public String getStatusRemind() {
        return statusRemind;
    }

    public void setStatusRemind(String statusRemind) {
        this.statusRemind = statusRemind;
    }

    public String getTransaksiDetailCode() {
        return transaksiDetailCode;
    }

    public void setTransaksiDetailCode(String transaksiDetailCode) {
        this.transaksiDetailCode = transaksiDetailCode;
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

    public String getStatusAntar() {
        return statusAntar;
    }

    public void setStatusAntar(String statusAntar) {
        this.statusAntar = statusAntar;
    }

    public String getStatusBayar() {
        return statusBayar;
    }

    public void setStatusBayar(String statusBayar) {
        this.statusBayar = statusBayar;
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
