/*
 * Gson reads the data array into a List of VoAspirationCollege; a missing or null array leaves
 * data null, not empty.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 志愿单列表
 */
public class RespAspirationCollegeList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoAspirationCollege> data;

    public List<VoAspirationCollege> getData() {
        return data;
    }
}
