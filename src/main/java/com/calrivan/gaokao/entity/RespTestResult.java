/*
 * One VoTestRecord is parsed from data beside code and msg; a missing key leaves data null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 测评结果
 */
public class RespTestResult extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoTestRecord data;

    public VoTestRecord getData() {
        return data;
    }
}
