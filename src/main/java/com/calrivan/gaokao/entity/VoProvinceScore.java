/*
 * Holds one score line parsed by Gson: a category, a score batch and a score, all as Strings, so a
 * score must be parsed before numeric use and is null if its key is missing.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoProvinceScore implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("category")
	public String category;

	@Expose
	@SerializedName("scoreBatch")
	public String scoreBatch;
	
	@Expose
	@SerializedName("score")
	public String score;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getScoreBatch() {
		return scoreBatch;
	}

	public void setScoreBatch(String scoreBatch) {
		this.scoreBatch = scoreBatch;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
