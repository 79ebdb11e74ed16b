/*
 * Gives Gson a type for an object whose key list holds VoMajorType groups; the field stays null if
 * that key is absent.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMajorTypeList implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("list")
	public List<VoMajorType> majorTypeList;

	public List<VoMajorType> getMajorTypeList() {
		return majorTypeList;
	}

	public void setMajorTypeList(List<VoMajorType> majorTypeList) {
		this.majorTypeList = majorTypeList;
	}

}
