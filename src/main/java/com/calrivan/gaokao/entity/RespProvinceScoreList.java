/*
 * Gson fills a List of VoProvinceScoreYear from the data array, using the field's declared element
 * type; absent data leaves it null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 省份批次线
 */
public class RespProvinceScoreList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoProvinceScoreYear> data;

    public List<VoProvinceScoreYear> getData() {
        return data;
    }
}
