/*
 * Holds one VoCollegeParam read from data; getData hands back the parsed object itself, not a
 * copy.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 院校筛选条件
 */
public class RespCollegeParam extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCollegeParam data;

    public VoCollegeParam getData() {
        return data;
    }
}
