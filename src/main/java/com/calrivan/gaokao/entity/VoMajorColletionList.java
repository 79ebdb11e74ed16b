/*
 * One page of followed majors: list carries VoMajorInfo rows and pages the page count, which stays
 * 0 if the server leaves it out.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的专业分页
 */
public class VoMajorColletionList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoMajorInfo> list;

    @Expose
    @SerializedName("pages")
    public int pages;

    public List<VoMajorInfo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
