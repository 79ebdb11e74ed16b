/*
 * Describes one major row parsed by Gson, plus a local isCheck selection flag that starts false.
 * getShortMajorName derives a display name by cutting the name at its first full-width bracket.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 模拟填报
 */
public class VoMoniCollegeMajor implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The JSON key id lands in enrollmentPlanId, so the Java name and the key differ.
	 */
	@Expose
	@SerializedName("id")
	public String enrollmentPlanId;

	@Expose
	@SerializedName("specialtyCode")
	public String specialtyCode;
	
	@Expose
	@SerializedName("majorName")
	public String majorName;
	
	@Expose
	@SerializedName("lengthOfSchooling")
	public String lengthOfSchooling;
	
	@Expose
	@SerializedName("hisYear")
	public String hisYear;
	
	@Expose
	@SerializedName("tuition")
	public String tuition;
	
	@Expose
	@SerializedName("plannedNumber")
	public String plannedNumber;

	public boolean isCheck = false;

	/**
	 * Returns the text before the first full-width "（": "Law（Intl）" gives "Law". Names without it,
	 * or with only a half-width "(", come back whole. majorName must not be null, since contains
	 * is called on it directly.
	 */
	public String getShortMajorName() {
		String shortMajorName = majorName;
		if(majorName.contains("（")){
			int indexLeft = majorName.indexOf("（");
			shortMajorName = majorName.substring(0,indexLeft);
		}
		return shortMajorName;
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

	public String getEnrollmentPlanId() {
		return enrollmentPlanId;
	}

	public void setEnrollmentPlanId(String enrollmentPlanId) {
		this.enrollmentPlanId = enrollmentPlanId;
	}
}
