/*
 * One VoNews object is read from data next to code and msg; data is null when missing.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 资讯详情
 */
public class RespNewsDetail extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoNews data;

    public VoNews getData() {
        return data;
    }
}
