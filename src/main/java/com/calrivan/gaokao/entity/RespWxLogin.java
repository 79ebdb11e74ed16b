/*
 * Holds the two identifiers from the WeChat token reply: Gson maps openid onto openId and unionid
 * onto unionId, and each stays null when its key is missing.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信 access_token 接口的返回，不是后台的 code/msg 结构。
 */
public class RespWxLogin implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("openid")
    public String openId;

    @Expose
    @SerializedName("unionid")
    public String unionId;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
