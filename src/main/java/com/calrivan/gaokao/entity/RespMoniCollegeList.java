/*
 * Holds one VoMoniCollegeList object from data; the fixed serialVersionUID stops Java
 * serialization from computing one from the class shape.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 模拟填报院校分页
 */
public class RespMoniCollegeList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoMoniCollegeList data;

    public VoMoniCollegeList getData() {
        return data;
    }
}
