/*
 * Pairs a heading text with the list of DetailTransaksiModel items under it. It carries no Gson
 * annotations, so code builds it from other data rather than reading it straight from JSON.
 */
package com.dalvevan.jajananrakyatuser.model;

import java.util.List;

public class DataModelSection {
    List<DetailTransaksiModel> childList;
    String sectionText;

    public DataModelSection(){

    }

    /**
     * Stores the list reference as given, so later changes to that list show up here.
     */
    public DataModelSection(List<DetailTransaksiModel> childList, String sectionText) {
        this.childList = childList;
        this.sectionText = sectionText;
    }

    /**
     * Returns the same list, not a copy.
     */
    public List<DetailTransaksiModel> getChildList() {
        return childList;
    }

    public void setChildList(List<DetailTransaksiModel> childList) {
        this.childList = childList;
    }

    public String getSectionText() {
        return sectionText;
    }

    public void setSectionText(String sectionText) {
        this.sectionText = sectionText;
    }
}
