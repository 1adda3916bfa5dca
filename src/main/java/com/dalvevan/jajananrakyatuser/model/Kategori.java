/*
 * Maps one category record from JSON into a code, a name and a description, each a String.
 */
package com.dalvevan.jajananrakyatuser.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Kategori {
    @SerializedName("kategori_code")
    @Expose
    private String kategoriCode;
    @SerializedName("kategori_name")
    @Expose
    private String kategoriName;
    /**
     * Null when the "kategori_deskripsi" key is absent.
     */
    @SerializedName("kategori_deskripsi")
    @Expose
    private String kategoriDeskripsi;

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

    public String getKategoriDeskripsi() {
        return kategoriDeskripsi;
    }

    public void setKategoriDeskripsi(String kategoriDeskripsi) {
        this.kategoriDeskripsi = kategoriDeskripsi;
    }
}
