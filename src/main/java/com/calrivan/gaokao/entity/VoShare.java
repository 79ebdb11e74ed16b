/*
 * Share payload parsed from title, desc and url; UserQRActivity encodes url into its QR image and
 * passes all three to the WeChat share call, checking only that url is non-empty.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享信息：标题、描述、链接
 */
public class VoShare implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("url")
    public String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
