/*
 * Holds a test result parsed by Gson: a personality title and description and a list of
 * VoMajorType groups. It reads three of the keys VoTestRecord reads, including
 * evaluationMajorInfos, but has no id, score, time or payment status and no derived accessors;
 * every getter returns the field as set, null included.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 测评结果
 */
public class VoTestResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("personalityTitle")
    public String personalityTitle;

    @Expose
    @SerializedName("personalityDesc")
    public String personalityDesc;

    @Expose
    @SerializedName("evaluationMajorInfos")
    public List<VoMajorType> majorTypeList;

    public String getPersonalityTitle() {
        return personalityTitle;
    }

    public void setPersonalityTitle(String personalityTitle) {
        this.personalityTitle = personalityTitle;
    }

    public String getPersonalityDesc() {
        return personalityDesc;
    }

    public void setPersonalityDesc(String personalityDesc) {
        this.personalityDesc = personalityDesc;
    }

    public List<VoMajorType> getMajorTypeList() {
        return majorTypeList;
    }

    public void setMajorTypeList(List<VoMajorType> majorTypeList) {
        this.majorTypeList = majorTypeList;
    }
}
