/*
 * Details of a newer app version: version name, notes, download address and size as strings, plus
 * a force flag that isForce reads. RespVer carries this object and leaves it null when there is
 * nothing newer.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class VoVer implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("appVer")
    public String appVer;

    //更新说明，各条以全角分号"；"分隔
    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("fileUrl")
    public String fileUrl;

    @Expose
    @SerializedName("fileSize")
    public String fileSize;

    //1 强制更新
    @Expose
    @SerializedName("forceUpdate")
    public String forceUpdate;

    /**
     * Only the exact string "1" forces an update; null, "0" and "true" all give false.
     */
    public boolean isForce() {
        return "1".equals(forceUpdate);
    }

    public String getAppVer() {
        return appVer;
    }

    public String getContent() {
        return content;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileSize() {
        return fileSize;
    }
}
