/*
 * Envelope carrying the full major tree: the "data" array becomes VoZnMajorType entries, and
 * getData returns that list as parsed, with no copy and no null check.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全部专业，ParamPrefs 缓存在 aspiration_param_majors 下
 */
public class RespZnMajorList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoZnMajorType> data;

    public List<VoZnMajorType> getData() {
        return data;
    }
}
