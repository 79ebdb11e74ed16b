/*
 * Holds one test entry parsed by Gson: a payment status, id, score, creation time, a personality
 * title and description, and major groups. Two accessors interpret raw values: isPay reads the
 * status code and getCreateTime substitutes a placeholder for a blank time.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 测评记录
 */
public class VoTestRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read as a code: only "2" makes isPay true, so "1", "3", empty or null all give false.
     */
    @Expose
    @SerializedName("testPayStatus")
    public String testPayStatus;

    @Expose
    @SerializedName("id")
    public String id;


    @Expose
    @SerializedName("score")
    public String score;

    @Expose
    @SerializedName("createTime")
    public String createTime;

    @Expose
    @SerializedName("personalityTitle")
    public String personalityTitle;

    @Expose
    @SerializedName("personalityDesc")
    public String personalityDesc;

    /**
     * Same key, evaluationMajorInfos, and element type as in VoTestResult.
     */
    @Expose
    @SerializedName("evaluationMajorInfos")
    public List<VoMajorType> majorTypeList;

    public List<VoMajorType> getMajorTypeList() {
        return majorTypeList;
    }

    public void setMajorTypeList(List<VoMajorType> majorTypeList) {
        this.majorTypeList = majorTypeList;
    }

    public boolean isPay(){
        return !TextUtils.isEmpty(testPayStatus) && testPayStatus.equals("2");
    }

    /**
     * Returns "-" when createTime is null or empty, so callers showing it never get null; the
     * public field itself still holds the raw value.
     */
    public String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? "-" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTestPayStatus() {
        return testPayStatus;
    }

    public void setTestPayStatus(String testPayStatus) {
        this.testPayStatus = testPayStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
