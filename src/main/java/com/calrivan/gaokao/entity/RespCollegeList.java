/*
 * data is one VoCollegeList object rather than a List, unlike RespCollegeListAll, which reads a
 * bare array of VoCollege.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 院校分页列表
 */
public class RespCollegeList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCollegeList data;

    public VoCollegeList getData() {
        return data;
    }
}
