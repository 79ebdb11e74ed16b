/*
 * Reads the data array into a List of VoDict; the list returned by getData is the field itself, so
 * edits change this response.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 字典列表
 */
public class RespDictList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoDict> data;

    public List<VoDict> getData() {
        return data;
    }
}
