/*
 * Wraps the list of VoMajorType entries that Gson reads from the majorTypeEntities JSON key. The
 * getter hands back the stored list itself, which is null when the key is absent.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoCollegeMajorTypeList implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("majorTypeEntities")
	@Expose
	public List<VoMajorType> majorTypeList;

	public List<VoMajorType> getMajorTypeList() {
		return majorTypeList;
	}

	public void setMajorTypeList(List<VoMajorType> majorTypeList) {
		this.majorTypeList = majorTypeList;
	}
}
