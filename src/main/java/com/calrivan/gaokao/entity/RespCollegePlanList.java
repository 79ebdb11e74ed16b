/*
 * Gson builds the List of VoCollegePlan from the data array using the field's generic type; absent
 * data leaves it null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 招生计划
 */
public class RespCollegePlanList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoCollegePlan> data;

    public List<VoCollegePlan> getData() {
        return data;
    }
}
