/*
 * Reads one VoCashNums object from data; serialVersionUID is pinned so Java serialization does not
 * derive one from the class layout.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 邀请统计
 */
public class RespCashNums extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCashNums data;

    public VoCashNums getData() {
        return data;
    }
}
