/*
 * Order-placing envelope whose "data" object is parsed into VoWxPay; getData returns it unchanged,
 * null when the key is absent.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 微信下单：data 是调起支付的参数
 */
public class RespWxpay extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoWxPay data;

    public VoWxPay getData() {
        return data;
    }
}
