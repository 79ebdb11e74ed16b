/*
 * Mirrors VoMajorType in shape, an id, a group name and its majors, but the majors are
 * VoZnMajorInfo items read from the key majorInfoList, whereas VoMajorType reads
 * majorInfoEntities.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoZnMajorType implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("id")
	public String id;
	
	@Expose
	@SerializedName("majorTypeName")
	public String majorTypeName;

	/**
	 * Null when majorInfoList is missing from the JSON.
	 */
	@Expose
	@SerializedName("majorInfoList")
	public List<VoZnMajorInfo> majorInfoList;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMajorTypeName() {
		return majorTypeName;
	}

	public void setMajorTypeName(String majorTypeName) {
		this.majorTypeName = majorTypeName;
	}

	public List<VoZnMajorInfo> getMajorInfoList() {
		return majorInfoList;
	}

	public void setMajorInfoList(List<VoZnMajorInfo> majorInfoList) {
		this.majorInfoList = majorInfoList;
	}

}
