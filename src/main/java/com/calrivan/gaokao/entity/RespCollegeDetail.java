/*
 * A single VoCollege in data, the same element type that RespCollegeListAll, RespHomeCollege and
 * RespMajorRecommendCollege carry as lists.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 院校详情
 */
public class RespCollegeDetail extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCollege data;

    public VoCollege getData() {
        return data;
    }
}
