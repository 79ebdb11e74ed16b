/*
 * Wraps one VoSystemConfig object from data with code and msg; data is null when the key is
 * missing.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 系统配置
 */
public class RespSystemConfig extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoSystemConfig data;

    public VoSystemConfig getData() {
        return data;
    }
}
