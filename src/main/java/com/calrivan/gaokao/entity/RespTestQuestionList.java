/*
 * Reads the data array into a List of VoTestQuestion in array order; a missing array leaves data
 * null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 测评题目
 */
public class RespTestQuestionList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoTestQuestion> data;

    public List<VoTestQuestion> getData() {
        return data;
    }
}
