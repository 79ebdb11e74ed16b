/*
 * Describes one major in an application list, read by Gson from JSON, with a local isCheck flag
 * beside the mapped fields. Numeric values such as tuition, plannedNumber and lengthOfSchooling
 * stay strings, and getShortMajorName derives a display name from majorName.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoAspirationCollegeMajor implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("majorName")
    public String majorName;

    @Expose
    @SerializedName("specialtyCode")
    public String specialtyCode;

    @Expose
    @SerializedName("lengthOfSchooling")
    public String lengthOfSchooling;

    @Expose
    @SerializedName("hisYear")
    public String hisYear;

    @Expose
    @SerializedName("tuition")
    public String tuition;

    /**
     * Planned number held as text; parse it before comparing or adding.
     */
    @Expose
    @SerializedName("plannedNumber")
    public String plannedNumber;
    @Expose
    @SerializedName("id")
    public String id;

    /**
     * Kept beside id and voluntaryFillingId as a separate key; this class never compares or
     * combines the three.
     */
    @Expose
    @SerializedName("enrollmentPlanId")
    public String enrollmentPlanId;

    @Expose
    @SerializedName("voluntaryFillingId")
    public String voluntaryFillingId;

    @Expose
    @SerializedName("title")
    public String title;

    public boolean isCheck = false;

    /**
     * Cuts majorName at the first full-width "（", so "临床医学（五年制）" gives "临床医学". A name without that
     * character comes back whole, and a half-width "(" is not matched. A name starting with "（"
     * gives "", and a null majorName throws NullPointerException at contains.
     */
    public String getShortMajorName() {
        String showMajor = this.majorName;
        if (this.majorName.contains("（")) {
            showMajor = this.majorName.substring(0, this.majorName.indexOf("（"));
        }
        return showMajor;
    }

    public String getEnrollmentPlanId() {
        return enrollmentPlanId;
    }

    public void setEnrollmentPlanId(String enrollmentPlanId) {
        this.enrollmentPlanId = enrollmentPlanId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getSpecialtyCode() {
        return specialtyCode;
    }

    public void setSpecialtyCode(String specialtyCode) {
        this.specialtyCode = specialtyCode;
    }

    public String getLengthOfSchooling() {
        return lengthOfSchooling;
    }

    public void setLengthOfSchooling(String lengthOfSchooling) {
        this.lengthOfSchooling = lengthOfSchooling;
    }

    public String getHisYear() {
        return hisYear;
    }

    public void setHisYear(String hisYear) {
        this.hisYear = hisYear;
    }

    public String getTuition() {
        return tuition;
    }

    public void setTuition(String tuition) {
        this.tuition = tuition;
    }

    public String getPlannedNumber() {
        return plannedNumber;
    }

    public void setPlannedNumber(String plannedNumber) {
        this.plannedNumber = plannedNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoluntaryFillingId() {
        return voluntaryFillingId;
    }

    public void setVoluntaryFillingId(String voluntaryFillingId) {
        this.voluntaryFillingId = voluntaryFillingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
