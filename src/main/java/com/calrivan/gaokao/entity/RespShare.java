/*
 * One VoShare object is parsed from data; getData returns that object itself, or null if data is
 * absent.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 分享信息
 */
public class RespShare extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoShare data;

    public VoShare getData() {
        return data;
    }
}
