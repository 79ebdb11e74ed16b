/*
 * Holds one group of majors parsed by Gson: an id, a group name and the VoMajorInfo entries listed
 * under it. The @SerializedName keys, not the Java names, decide which JSON value lands in each
 * field.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMajorType implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("id")
	public String id;
	
	@Expose
	@SerializedName("majorTypeName")
	public String majorTypeName;

	/**
	 * Read from the key majorInfoEntities, not majorInfoList; stays null when that key is missing.
	 */
	@Expose
	@SerializedName("majorInfoEntities")
	public List<VoMajorInfo> majorInfoList;
	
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

	public List<VoMajorInfo> getMajorInfoList() {
		return majorInfoList;
	}

	public void setMajorInfoList(List<VoMajorInfo> majorInfoList) {
		this.majorInfoList = majorInfoList;
	}

}
