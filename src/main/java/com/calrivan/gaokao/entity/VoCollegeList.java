/*
 * One page of colleges: list holds this page's rows, total the overall match count and pages the
 * page count. Both ints default to 0 when missing from the JSON, and list may be null.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 院校分页
 */
public class VoCollegeList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoCollege> list;

    @Expose
    @SerializedName("total")
    public int total;

    @Expose
    @SerializedName("pages")
    public int pages;

    public List<VoCollege> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }
}
