/*
 * Holds one enrollment-plan row for a college as parsed by Gson: year, major name, tuition,
 * planned number and length of schooling, each a string. getTuition, getPlannedNumber and
 * getLengthOfSchooling return "-" when the value is null or empty. getHisYear and getMajorName
 * return the raw field, which can be null.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoCollegePlan implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("hisYear")
	@Expose
	public String hisYear;

	@SerializedName("majorName")
	@Expose
	public String majorName;

	@SerializedName("tuition")
	@Expose
	public String tuition;

	@SerializedName("plannedNumber")
	@Expose
	public String plannedNumber;

	@SerializedName("lengthOfSchooling")
	@Expose
	public String lengthOfSchooling;

	public String getHisYear() {
		return hisYear;
	}

	public void setHisYear(String hisYear) {
		this.hisYear = hisYear;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getTuition() {
		return TextUtils.isEmpty(tuition) ? "-" : tuition;
	}

	public void setTuition(String tuition) {
		this.tuition = tuition;
	}

	public String getPlannedNumber() {
		// The value stays a string, so code doing arithmetic on the planned number must check for
		// "-" before parsing it.
		return TextUtils.isEmpty(plannedNumber) ? "-" :plannedNumber;
	}

	public void setPlannedNumber(String plannedNumber) {
		this.plannedNumber = plannedNumber;
	}

	public String getLengthOfSchooling() {
		return TextUtils.isEmpty(lengthOfSchooling) ? "-" : lengthOfSchooling;
	}

	public void setLengthOfSchooling(String lengthOfSchooling) {
		this.lengthOfSchooling = lengthOfSchooling;
	}
}
