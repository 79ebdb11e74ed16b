/*
 * data is read as a List of plain strings, one per element of the JSON array; a missing array
 * leaves it null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 资讯类型
 */
public class RespNewsTypeList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
