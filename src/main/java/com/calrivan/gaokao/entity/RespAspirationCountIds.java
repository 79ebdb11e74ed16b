/*
 * Adds one VoAspirationCountIds object, read from the data key, to the inherited code and msg;
 * data is null if the key is missing.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 已填报志愿统计
 */
public class RespAspirationCountIds extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoAspirationCountIds data;

    public VoAspirationCountIds getData() {
        return data;
    }
}
