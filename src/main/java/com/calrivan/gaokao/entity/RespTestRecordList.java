/*
 * data is one VoTestRecordList object, while RespTestResult carries a single VoTestRecord; both
 * inherit code and msg.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 测评记录分页
 */
public class RespTestRecordList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoTestRecordList data;

    public VoTestRecordList getData() {
        return data;
    }
}
