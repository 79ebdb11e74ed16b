/*
 * One page of news: list carries VoNews items without body text, and pages holds the page count,
 * which defaults to 0 when absent.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯分页
 */
public class VoNewsList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoNews> list;

    @Expose
    @SerializedName("pages")
    public int pages;

    public List<VoNews> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
