/*
 * Response envelope for a file upload: Gson reads the "data" object into VoUploadFile, and getData
 * returns it as parsed, null when the key is absent.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 上传文件
 */
public class RespUploadFile extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoUploadFile data;

    public VoUploadFile getData() {
        return data;
    }
}
