/*
 * Gson copies the JSON data string into data beside the inherited code and msg, leaving it null
 * when the key is absent.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 支付宝下单：data 是交给 PayTask 的订单串
 */
public class RespAlipay extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public String data;

    public String getData() {
        return data;
    }
}
