/*
 * One test question: title is read-only text, and status holds the answer; status is the only
 * field with a setter, so a chosen answer can be written back onto the same object.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 测评题目
 */
public class VoTestQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("title")
    public String title;

    //作答：1 是 2 否，未答为空
    @Expose
    @SerializedName("status")
    public String status;

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
