/*
 * data holds a VoCashRecordList object, not a bare array, so the JSON data value must be an object
 * for Gson to parse it.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 奖励记录分页
 */
public class RespCashRecord extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCashRecordList data;

    public VoCashRecordList getData() {
        return data;
    }
}
