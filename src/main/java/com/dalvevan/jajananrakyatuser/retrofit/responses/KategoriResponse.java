/*
 * Envelope that keeps its categories in its own list field rather than DataResponse's data, while
 * the code and message stay inherited.
 */
package com.dalvevan.jajananrakyatuser.retrofit.responses;

import com.dalvevan.jajananrakyatuser.model.Kategori;

import java.util.List;

/**
 * The categories are set by KategoriDeserialization from "data".
 */
public class KategoriResponse extends BaseResponse {

    private List<Kategori> kategori;

    public List<Kategori> getKategori() {
        return kategori;
    }

    public void setKategori(List<Kategori> kategori) {
        this.kategori = kategori;
    }
}
