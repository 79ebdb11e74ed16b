/*
 * Wraps one VoCollegeMajorTypeList object from data next to the inherited code and msg; a missing
 * key leaves data null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 院校专业列表
 */
public class RespCollegeMajorList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCollegeMajorTypeList data;

    public VoCollegeMajorTypeList getData() {
        return data;
    }
}
