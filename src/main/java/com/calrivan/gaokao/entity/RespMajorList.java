/*
 * Parses data into one VoMajorTypeList object; getData returns that parsed object, or null when
 * data was missing.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 按门类分组的专业
 */
public class RespMajorList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoMajorTypeList data;

    public VoMajorTypeList getData() {
        return data;
    }
}
