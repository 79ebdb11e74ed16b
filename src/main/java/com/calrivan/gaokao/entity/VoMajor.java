/*
 * Holds a short major record as parsed by Gson: info id, name and type name, under JSON keys of
 * the same names. VoMajorInfo shares these keys, but unlike it, no getter here replaces a null or
 * empty value, so each can return null.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMajor implements Serializable{

	private static final long serialVersionUID = 1L;

	@SerializedName("majorInfoId")
	@Expose
	public String majorInfoId;

	@SerializedName("majorName")
	@Expose
	public String majorName;

	@SerializedName("majorTypeName")
	@Expose
	public String majorTypeName;

	public String getMajorInfoId() {
		return majorInfoId;
	}

	public void setMajorInfoId(String majorInfoId) {
		this.majorInfoId = majorInfoId;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getMajorTypeName() {
		return majorTypeName;
	}

	public void setMajorTypeName(String majorTypeName) {
		this.majorTypeName = majorTypeName;
	}
}
