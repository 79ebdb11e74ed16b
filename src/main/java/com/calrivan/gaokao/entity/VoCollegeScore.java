/*
 * Holds one admission-score row for a college as parsed by Gson: year, lowest score and rank,
 * average and highest score, source province, college name, arts or science type, batch and line
 * difference, each a string. Every getter except getProvince and getCollegeName returns "-" when
 * its field is null or empty, so a view can print any of them directly. VoCollegeScoreYear groups
 * these rows by year.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoCollegeScore implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("hisYear")
	@Expose
	public String hisYear;//数据所属年份
	
	@SerializedName("lowestScore")
	@Expose
	public String lowestScore;//录取最低分
	
	@SerializedName("lowestRank")
	@Expose
	public String lowestRank;//录取最低位次
	
	@SerializedName("averageScore")
	@Expose
	public String averageScore;//平均分
	
	@SerializedName("province")
	@Expose
	public String province;//生源地
	
	@SerializedName("collegeName")
	@Expose
	public String collegeName;//院校名称
	
	@SerializedName("typeName")
	@Expose
	public String typeName;//类型，用来区分文理科
	
	@SerializedName("admissionBatch")
	@Expose
	public String admissionBatch;//录取批次

	@SerializedName("highestScore")
	@Expose
	public String highestScore;//最高分

	@SerializedName("selectionLevel")
	@Expose
	public String selectionLevel;//录取线差

	/**
	 * The value is kept as a string and "-" is returned when it is absent. Callers that parse it
	 * as a number must test for "-" first, or Integer.parseInt throws NumberFormatException.
	 */
	public String getSelectionLevel() {
		return TextUtils.isEmpty(selectionLevel) ? "-" : selectionLevel;
	}

	public void setSelectionLevel(String selectionLevel) {
		this.selectionLevel = selectionLevel;
	}

	public String getHighestScore() {
		return TextUtils.isEmpty(highestScore) ? "-" : highestScore;
	}

	public void setHighestScore(String highestScore) {
		this.highestScore = highestScore;
	}

	public String getAverageScore() {
		return TextUtils.isEmpty(averageScore) ? "-" : averageScore;
	}

	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}

	public String getProvince() {
		// Returns null when the value is absent, as getCollegeName does.
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getHisYear() {
		// Gives "-" for a missing year, while VoCollegeScoreYear.getHisYear returns its year
		// unchanged.
		return TextUtils.isEmpty(hisYear) ? "-" : hisYear;
	}

	public void setHisYear(String hisYear) {
		this.hisYear = hisYear;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public String getAdmissionBatch() {
		return TextUtils.isEmpty(admissionBatch) ? "-" : admissionBatch;
	}

	public void setAdmissionBatch(String admissionBatch) {
		this.admissionBatch = admissionBatch;
	}

	public String getTypeName() {
		return TextUtils.isEmpty(typeName) ? "-" : typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getLowestScore() {
		// Score and rank strings are returned as sent, with no trimming or number check.
		return TextUtils.isEmpty(lowestScore) ? "-" : lowestScore;
	}

	public void setLowestScore(String lowestScore) {
		this.lowestScore = lowestScore;
	}

	public String getLowestRank() {
		return TextUtils.isEmpty(lowestRank) ? "-" : lowestRank;
	}

	public void setLowestRank(String lowestRank) {
		this.lowestRank = lowestRank;
	}
	
}
