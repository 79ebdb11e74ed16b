/*
 * Wraps one VoLogin object from data with the inherited code and msg; data stays null if the key
 * is absent.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 登录结果
 */
public class RespLogin extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoLogin data;

    public VoLogin getData() {
        return data;
    }
}
