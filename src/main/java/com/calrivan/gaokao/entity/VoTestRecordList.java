/*
 * One page of test records: list carries VoTestRecord rows, and pages holds the page count, which
 * is 0 when the key is missing, while list is then null.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 测评记录分页
 */
public class VoTestRecordList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoTestRecord> list;

    @Expose
    @SerializedName("pages")
    public int pages;

    public List<VoTestRecord> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
