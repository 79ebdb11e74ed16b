/*
 * Holds a single value parsed from the total key, kept as a String and null when that key is
 * missing.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoScoreRank implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("total")
	public String total;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	
}
