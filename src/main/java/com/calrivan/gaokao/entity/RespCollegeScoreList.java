/*
 * data is a List of VoCollegeScore built from the JSON array; an empty array yields an empty list,
 * and a missing one yields null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 院校历年分数线
 */
public class RespCollegeScoreList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoCollegeScore> data;

    public List<VoCollegeScore> getData() {
        return data;
    }
}
