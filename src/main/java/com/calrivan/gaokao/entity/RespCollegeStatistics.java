/*
 * Holds one VoCollegeStatistics from data; because data can be null, getData may return null while
 * code and msg are still set.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 冲稳保院校统计，未登录时 data 为 null
 */
public class RespCollegeStatistics extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCollegeStatistics data;

    public VoCollegeStatistics getData() {
        return data;
    }
}
