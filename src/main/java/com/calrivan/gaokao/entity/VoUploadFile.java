/*
 * Upload result holding the image address from "url"; getUrl returns it unchanged, or null when it
 * is absent.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 上传后的图片地址
 */
public class VoUploadFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
