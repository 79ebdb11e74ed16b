/*
 * Gson maps the data object onto VoCollegeCount by field names; data is null when the response
 * leaves it out.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 按类型统计院校数
 */
public class RespCollegeCount extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCollegeCount data;

    public VoCollegeCount getData() {
        return data;
    }
}
