/*
 * data is a plain string field filled from the JSON data value; it is null when the response omits
 * it.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 拉新链接，data 是当前用户的邀请链接
 */
public class RespMarketInfo extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public String data;

    public String getData() {
        return data;
    }
}
