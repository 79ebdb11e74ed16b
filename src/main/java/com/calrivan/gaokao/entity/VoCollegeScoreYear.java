/*
 * Groups VoCollegeScore rows under one year: Gson fills hisYear and the list array. Both getters
 * return the fields as they are, so a missing key gives null rather than "-" or an empty list.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoCollegeScoreYear implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("hisYear")
	@Expose
	public String hisYear;
	
	@SerializedName("list")
	@Expose
	public List<VoCollegeScore> list;

	public String getHisYear() {
		return hisYear;
	}

	public void setHisYear(String hisYear) {
		this.hisYear = hisYear;
	}

	public List<VoCollegeScore> getList() {
		return list;
	}

	public void setList(List<VoCollegeScore> list) {
		this.list = list;
	}
}
