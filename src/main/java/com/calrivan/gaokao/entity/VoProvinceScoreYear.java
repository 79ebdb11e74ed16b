/*
 * Groups VoProvinceScore lines under one province and one hisYear, parsed by Gson from the keys of
 * the same names; hisYear stays a String, so parse it before comparing years.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoProvinceScoreYear implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("province")
	public String province;

	@Expose
	@SerializedName("hisYear")
	public String hisYear;
	
	/**
	 * Null when the provinceScoreList key is absent, so check before iterating.
	 */
	@Expose
	@SerializedName("provinceScoreList")
	public List<VoProvinceScore> provinceScoreList;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getHisYear() {
		return hisYear;
	}

	public void setHisYear(String hisYear) {
		this.hisYear = hisYear;
	}

	public List<VoProvinceScore> getProvinceScoreList() {
		return provinceScoreList;
	}

	public void setProvinceScoreList(List<VoProvinceScore> provinceScoreList) {
		this.provinceScoreList = provinceScoreList;
	}

}
