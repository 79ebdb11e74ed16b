/*
 * One page of college major score lines, parsed from list and pages; a missing pages key leaves 0
 * and a missing list leaves null, so callers check both.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 院校专业分数线分页
 */
public class VoCollegeMajorScoreList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoCollegeMajorScore> list;

    @Expose
    @SerializedName("pages")
    public int pages;

    public List<VoCollegeMajorScore> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
