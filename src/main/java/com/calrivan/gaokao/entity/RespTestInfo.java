/*
 * Holds one VoTestInfo parsed from data; getData hands back the parsed object itself, not a copy.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 测评介绍
 */
public class RespTestInfo extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoTestInfo data;

    public VoTestInfo getData() {
        return data;
    }
}
