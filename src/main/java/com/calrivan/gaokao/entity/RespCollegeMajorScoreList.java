/*
 * data is parsed as a VoCollegeMajorScoreList object; a JSON array in that place makes Gson throw
 * instead of filling the field.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 院校专业分数线分页
 */
public class RespCollegeMajorScoreList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCollegeMajorScoreList data;

    public VoCollegeMajorScoreList getData() {
        return data;
    }
}
