/*
 * Gives Gson a type for an object whose area_list key holds VoRegion entries; the snake_case key
 * differs from the Java field name regionList.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoRegionList implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("area_list")
	public List<VoRegion> regionList;

	public List<VoRegion> getRegionList() {
		return regionList;
	}

	public void setRegionList(List<VoRegion> regionList) {
		this.regionList = regionList;
	}

}
