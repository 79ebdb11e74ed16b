/*
 * Response envelope for user info that maps the "data" object onto the library's VoUser; getData
 * returns that field as parsed, null when the key is absent.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;
import cn.melvalix.library.network.entity.VoUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class RespUser extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoUser data;

    public VoUser getData() {
        return data;
    }
}
