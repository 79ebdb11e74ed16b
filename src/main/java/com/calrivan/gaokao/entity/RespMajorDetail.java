/*
 * A single VoMajorInfo in data, which Gson fills by field name; RespAspirationPlanList carries the
 * same type as a list.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 专业详情
 */
public class RespMajorDetail extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoMajorInfo data;

    public VoMajorInfo getData() {
        return data;
    }
}
