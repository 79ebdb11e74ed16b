/*
 * Holds one year of a college's admission history as parsed by Gson: highest score, provincial
 * control line, year, lowest score and lowest rank, each kept as a string. @SerializedName binds
 * each field to its JSON key, so highestScore reads theHighestScore and lowestScore reads
 * lowestMark. Every getter except getHisYear returns "-" when its value is null or empty.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 大学历年录取分数值对
 *
 */
public class VoCollegeHistoryScore implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("theHighestScore")
	@Expose
	public String highestScore;

	@SerializedName("provincialControlLine")
	@Expose
	public String provincialControlLine;
	
	@SerializedName("hisYear")
	@Expose
	public String hisYear;
	
	@SerializedName("lowestMark")
	@Expose
	public String lowestScore;
	
	@SerializedName("lowestRank")
	@Expose
	public String lowestRank;

	public String getHighestScore() {
		// TextUtils.isEmpty is true for null and for "", so both give "-". A blank " " is returned
		// unchanged.
		return TextUtils.isEmpty(highestScore) ? "-" : highestScore;
	}

	public void setHighestScore(String highestScore) {
		this.highestScore = highestScore;
	}

	public String getProvincialControlLine() {
		return TextUtils.isEmpty(provincialControlLine) ? "-" : provincialControlLine;
	}

	public void setProvincialControlLine(String provincialControlLine) {
		this.provincialControlLine = provincialControlLine;
	}

	public String getHisYear() {
		// No placeholder is applied here, so a missing year stays null.
		return hisYear;
	}

	public void setHisYear(String hisYear) {
		this.hisYear = hisYear;
	}

	public String getLowestScore() {
		return TextUtils.isEmpty(lowestScore) ? "-" : lowestScore;
	}

	public void setLowestScore(String lowestScore) {
		this.lowestScore = lowestScore;
	}

	public String getLowestRank() {
		return TextUtils.isEmpty(lowestRank) ? "-" : lowestRank;
	}

	public void setLowestRank(String lowestRank) {
		this.lowestRank = lowestRank;
	}
}
