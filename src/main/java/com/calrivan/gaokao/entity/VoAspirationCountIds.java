/*
 * Holds a count and two lists of major-info ids from one JSON object, all bound by Gson through
 * their @Expose fields.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoAspirationCountIds implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, so callers must parse it before using it as a number.
	 */
	@Expose
	@SerializedName("count")
	public String count;
	@Expose
	@SerializedName("majorInfoIds")
	public List<String> majorInfoIds;
	/**
	 * Bound to the JSON key aiMajorInfoIdIds exactly as spelled; it stays null when the key is
	 * absent.
	 */
	@Expose
	@SerializedName("aiMajorInfoIdIds")
	public List<String> aiMajorInfoIdIds;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<String> getMajorInfoIds() {
		return majorInfoIds;
	}

	public void setMajorInfoIds(List<String> majorInfoIds) {
		this.majorInfoIds = majorInfoIds;
	}

	public List<String> getAiMajorInfoIdIds() {
		return aiMajorInfoIdIds;
	}

	public void setAiMajorInfoIdIds(List<String> aiMajorInfoIdIds) {
		this.aiMajorInfoIdIds = aiMajorInfoIdIds;
	}
}
