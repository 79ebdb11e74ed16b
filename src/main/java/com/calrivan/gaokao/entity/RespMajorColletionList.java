/*
 * data is a single VoMajorColletionList object, so the server's data value must be a JSON object
 * rather than an array.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 关注的专业分页
 */
public class RespMajorColletionList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoMajorColletionList data;

    public VoMajorColletionList getData() {
        return data;
    }
}
