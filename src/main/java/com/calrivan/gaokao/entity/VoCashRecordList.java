/*
 * One page of reward records: list holds the rows and pages holds the page count, which is 0 when
 * the key is missing; a pager can use it to tell when it has reached the last page.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励记录分页
 */
public class VoCashRecordList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoCashRecord> list;

    @Expose
    @SerializedName("pages")
    public int pages;

    public List<VoCashRecord> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
