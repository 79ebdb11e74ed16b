/*
 * Version-check envelope: getData returns the parsed VoVer, so a caller must read a null result as
 * "no update to offer".
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 版本检查，已是最新时 data 为 null
 */
public class RespVer extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoVer data;

    public VoVer getData() {
        return data;
    }
}
