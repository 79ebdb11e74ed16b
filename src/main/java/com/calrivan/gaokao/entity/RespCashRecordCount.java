/*
 * Reads data into VoCashRecordCount; getData returns that same object, so changes made through it
 * affect this response.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 推广信息
 */
public class RespCashRecordCount extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoCashRecordCount data;

    public VoCashRecordCount getData() {
        return data;
    }
}
