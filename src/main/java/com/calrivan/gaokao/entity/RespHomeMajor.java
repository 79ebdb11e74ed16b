/*
 * Reads the data array into a List of VoMajor; a missing or null array leaves the list null rather
 * than empty.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页专业
 */
public class RespHomeMajor extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoMajor> data;

    public List<VoMajor> getData() {
        return data;
    }
}
