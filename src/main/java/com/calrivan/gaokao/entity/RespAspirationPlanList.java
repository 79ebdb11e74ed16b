/*
 * Wraps a JSON data array as a List of VoMajorInfo, the same element type that RespMajorDetail
 * uses for a single item.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 志愿单编辑 计划列表
 */
public class RespAspirationPlanList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoMajorInfo> data;

    public List<VoMajorInfo> getData() {
        return data;
    }
}
