/*
 * Holds configuration values parsed by Gson: five Integer values and a list of VoConfigProvince
 * entries. The numbers are boxed, so a missing key leaves null, and unboxing it, as in int n =
 * getMaxWishCollege(), throws NullPointerException.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoSystemConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The same null rule holds for imitatePower and matchPower; compare boxed values with equals
	 * or after a null check rather than with ==, since == compares identity outside the cached
	 * range -128 to 127.
	 */
	@Expose
	@SerializedName("aiPower")
	public Integer aiPower;

	@Expose
	@SerializedName("imitatePower")
	public Integer imitatePower;
	
	@Expose
	@SerializedName("matchPower")
	public Integer matchPower;
	
	@Expose
	@SerializedName("maxWishCollege")
	public Integer maxWishCollege;

	@Expose
	@SerializedName("maxWishMajor")
	public Integer maxWishMajor;

	/**
	 * Null when provinceList is absent from the JSON.
	 */
	@Expose
	@SerializedName("provinceList")
	public List<VoConfigProvince> provinceList;

	public Integer getAiPower() {
		return aiPower;
	}

	public void setAiPower(Integer aiPower) {
		this.aiPower = aiPower;
	}

	public Integer getImitatePower() {
		return imitatePower;
	}

	public void setImitatePower(Integer imitatePower) {
		this.imitatePower = imitatePower;
	}

	public Integer getMatchPower() {
		return matchPower;
	}

	public void setMatchPower(Integer matchPower) {
		this.matchPower = matchPower;
	}

	public Integer getMaxWishCollege() {
		return maxWishCollege;
	}

	public void setMaxWishCollege(Integer maxWishCollege) {
		this.maxWishCollege = maxWishCollege;
	}

	public Integer getMaxWishMajor() {
		return maxWishMajor;
	}

	public void setMaxWishMajor(Integer maxWishMajor) {
		this.maxWishMajor = maxWishMajor;
	}

	public List<VoConfigProvince> getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(List<VoConfigProvince> provinceList) {
		this.provinceList = provinceList;
	}
}
