/*
 * One page of mock-filling colleges: list carries VoMoniCollege rows and pages the page count;
 * both come straight from Gson, so list may be null.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟填报院校分页
 */
public class VoMoniCollegeList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoMoniCollege> list;

    @Expose
    @SerializedName("pages")
    public int pages;

    public List<VoMoniCollege> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
