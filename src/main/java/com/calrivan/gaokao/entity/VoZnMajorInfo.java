/*
 * A major offered in smart filling: its id, display name and specialty code, all strings from the
 * JSON, with plain getters and no checks.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 智能填报可选专业
 */
public class VoZnMajorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("majorName")
    public String majorName;

    @Expose
    @SerializedName("specialtyCode")
    public String specialtyCode;

    public String getId() {
        return id;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getSpecialtyCode() {
        return specialtyCode;
    }
}
