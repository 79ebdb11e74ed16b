/*
 * A news article as Gson fills it: id, title, source, cover image address, creation time and body,
 * all strings with plain getters. The same type serves both list and detail responses, so which
 * fields are set depends on the call that produced it.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 资讯；列表不带 newsContent，详情才有
 */
public class VoNews implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("newsName")
    public String newsName;

    @Expose
    @SerializedName("newsSource")
    public String newsSource;

    @Expose
    @SerializedName("coverUrl")
    public String coverUrl;

    @Expose
    @SerializedName("createTime")
    public String createTime;

    @Expose
    @SerializedName("newsContent")
    public String newsContent;

    public String getId() {
        return id;
    }

    public String getNewsName() {
        return newsName;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns null for list items, so a body view must handle null until a detail response
     * arrives.
     */
    public String getNewsContent() {
        return newsContent;
    }
}
