/*
 * Holds the full description of one major as parsed by Gson: type, code, ids, name, the
 * descriptive texts for job orientation, training, practice and courses, and two string flags. The
 * descriptive-text getters return "暂无介绍" when the text is null or empty. getMajorType returns "-"
 * and getSpecialtyCode returns "--", while ids, names and the raw flags pass through unchanged.
 * isCheck and isCollection turn the whetherThereIs and flag strings into booleans, true only for
 * the exact value "1".
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMajorInfo implements Serializable {
	/**
	 * An explicit UID stops Java serialization from deriving one from the class shape, so adding a
	 * field does not by itself make stored instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("majorType")
	@Expose
	public String majorType; //专业门类

	@SerializedName("jobOrientation")
	@Expose
	public String jobOrientation;//就业方向

	@SerializedName("cultivationRequirement")
	@Expose
	public String cultivationRequirement;//培养要求

	@SerializedName("majorName")
	@Expose
	public String majorName;//专业名称

	@SerializedName("practiceDescription")
	@Expose
	public String practiceDescription;//实践即就业

	@SerializedName("courseDescription")
	@Expose
	public String courseDescription;//课程描述

	@SerializedName("specialtyCode")
	@Expose
	public String specialtyCode;

	@SerializedName("id")
	@Expose
	public String id;

	@SerializedName("cultivationDescription")
	@Expose
	public String cultivationDescription;//专业培养描述

	@SerializedName("majorTypeName")
	@Expose
	public String majorTypeName;

	@SerializedName("majorDetails")
	@Expose
	public String majorDetails;//专业详情

	@SerializedName("majorInfoId")
	@Expose
	public String majorInfoId;

	@SerializedName("majorInfoName")
	@Expose
	public String majorInfoName;

	/**
	 * Sent as a string. Read it through isCheck for a boolean, or through getWhetherThereIs for
	 * the raw value.
	 */
	@SerializedName("whetherThereIs")
	@Expose
	public String whetherThereIs;

	@SerializedName("flag")
	@Expose
	public String flag;

	public boolean isCheck() {
		// The isEmpty test guards the equals call against null. Only "1" gives true: "0", " 1",
		// "true", "" and null all give false.
		return !TextUtils.isEmpty(whetherThereIs) && whetherThereIs.equals("1");
	}

	public String getWhetherThereIs() {
		return whetherThereIs;
	}

	public void setWhetherThereIs(String whetherThereIs) {
		this.whetherThereIs = whetherThereIs;
	}

	public String getMajorInfoName() {
		return majorInfoName;
	}

	public void setMajorInfoName(String majorInfoName) {
		this.majorInfoName = majorInfoName;
	}
	
	public String getMajorInfoId() {
		return majorInfoId;
	}

	public void setMajorInfoId(String majorInfoId) {
		this.majorInfoId = majorInfoId;
	}

	public boolean isCollection() {
		// Applies the same rule as isCheck to flag: "1" is true, and anything else, including
		// null, is false.
		return !TextUtils.isEmpty(flag) && flag.equals("1");
	}

	public String getMajorDetails() {
		return TextUtils.isEmpty(majorDetails) ? "暂无介绍" : majorDetails;
	}

	public void setMajorDetails(String majorDetails) {
		this.majorDetails = majorDetails;
	}

	public String getMajorTypeName() {
		return majorTypeName;
	}

	public void setMajorTypeName(String majorTypeName) {
		this.majorTypeName = majorTypeName;
	}

	public String getCultivationDescription() {
		return TextUtils.isEmpty(cultivationDescription) ? "暂无介绍" : cultivationDescription;
	}

	public void setCultivationDescription(String cultivationDescription) {
		this.cultivationDescription = cultivationDescription;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpecialtyCode() {
		// Uses "--", two dashes, where getMajorType uses "-". Code comparing against the
		// placeholder must use the right one.
		return TextUtils.isEmpty(specialtyCode) ? "--" : specialtyCode;
	}

	public void setSpecialtyCode(String specialtyCode) {
		this.specialtyCode = specialtyCode;
	}

	public String getCourseDescription() {
		return TextUtils.isEmpty(courseDescription) ? "暂无介绍" : courseDescription;
	}

	public void setCourseDescription(String courseDescription) {
		this.courseDescription = courseDescription;
	}

	public String getPracticeDescription() {
		return TextUtils.isEmpty(practiceDescription) ? "暂无介绍" : practiceDescription;
	}

	public void setPracticeDescription(String practiceDescription) {
		this.practiceDescription = practiceDescription;
	}

	public String getCultivationRequirement() {
		return TextUtils.isEmpty(cultivationRequirement) ? "暂无介绍" : cultivationRequirement;
	}

	public void setCultivationRequirement(String cultivationRequirement) {
		this.cultivationRequirement = cultivationRequirement;
	}

	public String getJobOrientation() {
		// Uses the same "暂无介绍" fallback as the other description getters, so the result is never
		// null or empty.
		return TextUtils.isEmpty(jobOrientation) ? "暂无介绍" : jobOrientation;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setJobOrientation(String jobOrientation) {
		this.jobOrientation = jobOrientation;
	}

	public String getMajorType() {
		return TextUtils.isEmpty(majorType) ? "-" : majorType;
	}

	public void setMajorType(String majorType) {
		this.majorType = majorType;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}
}
