/*
 * Adds a data string to the inherited code and msg; Gson sets it from the response or leaves it
 * null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 发送短信，data 是提示文本
 */
public class RespSendSms extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public String data;

    public String getData() {
        return data;
    }
}
