/*
 * data is a bare JSON string rather than an object, and it stays null when the server omits it.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 分数对应的位次，data 是位次文本
 */
public class RespAspirationOrder extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public String data;

    public String getData() {
        return data;
    }
}
