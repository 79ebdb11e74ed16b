/*
 * Carries two values parsed by Gson from the keys aiStatistics and hmStatistics, both kept as the
 * raw Strings received; nothing here parses, formats or combines them, and either is null if its
 * key is absent.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("aiStatistics")
	public String aiStatistics;

	@Expose
	@SerializedName("hmStatistics")
	public String hmStatistics;

	public String getAiStatistics() {
		return aiStatistics;
	}

	public void setAiStatistics(String aiStatistics) {
		this.aiStatistics = aiStatistics;
	}

	public String getHmStatistics() {
		return hmStatistics;
	}

	public void setHmStatistics(String hmStatistics) {
		this.hmStatistics = hmStatistics;
	}

}
