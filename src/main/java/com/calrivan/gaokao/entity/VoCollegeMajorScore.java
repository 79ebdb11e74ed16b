/*
 * Holds a school's admission result for one major as parsed by Gson: school name, major name,
 * lowest score, lowest section and major type name. getMajorName, getLowestScore and
 * getLowestSection return "-" for null or empty values. getSchoolName and getMajorTypeName return
 * the raw field.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoCollegeMajorScore implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("schoolName")
	@Expose
	public String schoolName;

	@SerializedName("majorName")
	@Expose
	public String majorName;

	@SerializedName("lowestScore")
	@Expose
	public String lowestScore;

	@SerializedName("lowestSection")
	@Expose
	public String lowestSection;

	@SerializedName("majorTypeName")
	@Expose
	public String majorTypeName;

	public String getSchoolName() {
		// Can return null, since no placeholder is applied to the school name.
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getMajorName() {
		return TextUtils.isEmpty(majorName) ? "-" : majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getLowestScore() {
		return TextUtils.isEmpty(lowestScore) ? "-" : lowestScore;
	}

	public void setLowestScore(String lowestScore) {
		this.lowestScore = lowestScore;
	}

	public String getLowestSection() {
		return TextUtils.isEmpty(lowestSection) ? "-" : lowestSection;
	}

	public String getMajorTypeName() {
		return majorTypeName;
	}

	public void setMajorTypeName(String majorTypeName) {
		this.majorTypeName = majorTypeName;
	}

	/**
	 * Pairs with getLowestSection, which shows "-" until a non-empty value is set.
	 */
	public void setLowestSection(String lowestSection) {
		this.lowestSection = lowestSection;
	}
}
