/*
 * Reads data into one VoStatistics object; a JSON array there would make Gson throw rather than
 * fill the field.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 填报人数统计
 */
public class RespStatistics extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoStatistics data;

    public VoStatistics getData() {
        return data;
    }
}
