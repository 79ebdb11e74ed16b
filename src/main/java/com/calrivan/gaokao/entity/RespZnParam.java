/*
 * Envelope for the smart-filling filter options: Gson maps the "data" object onto VoZnParam, and
 * getData returns it as parsed.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 智能填报筛选条件
 */
public class RespZnParam extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoZnParam data;

    public VoZnParam getData() {
        return data;
    }
}
