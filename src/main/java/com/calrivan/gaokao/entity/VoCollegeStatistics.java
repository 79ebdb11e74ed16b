/*
 * Holds one year's statistics for a score batch as parsed by Gson, with the values under the
 * sprintable, moreSecure and must keys kept as strings. Field names match their JSON keys. Unlike
 * the score classes, no getter substitutes a placeholder. Any of these values is null when its key
 * is missing, so callers must check before showing or parsing it.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoCollegeStatistics implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("year")
	@Expose
	public String year;
	
	@SerializedName("scoreBatch")
	@Expose
	public String scoreBatch;

	@SerializedName("sprintable")
	@Expose
	public String sprintable;

	@SerializedName("moreSecure")
	@Expose
	public String moreSecure;

	@SerializedName("must")
	@Expose
	public String must;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getScoreBatch() {
		return scoreBatch;
	}

	public void setScoreBatch(String scoreBatch) {
		this.scoreBatch = scoreBatch;
	}

	public String getSprintable() {
		return sprintable;
	}

	public void setSprintable(String sprintable) {
		this.sprintable = sprintable;
	}

	public String getMoreSecure() {
		return moreSecure;
	}

	public void setMoreSecure(String moreSecure) {
		this.moreSecure = moreSecure;
	}

	public String getMust() {
		return must;
	}

	public void setMust(String must) {
		this.must = must;
	}
}
