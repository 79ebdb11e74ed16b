/*
 * Pairs a province name with the provinceQrs string from the same JSON object. Both getters return
 * the stored value unchanged, so either can be null when its key is absent.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoConfigProvince implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("provinceQrs")
	@Expose
	public String provinceQrs;
	
	@SerializedName("province")
	@Expose
	public String province;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceQrs() {
		return provinceQrs;
	}

	public void setProvinceQrs(String provinceQrs) {
		this.provinceQrs = provinceQrs;
	}
}
