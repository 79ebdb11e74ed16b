/*
 * Wraps a VoScoreRank under the JSON key item, so an object holding item can be parsed through one
 * type; scoreRank is null if item is absent.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoScoreRankItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("item")
	public VoScoreRank scoreRank;

	public VoScoreRank getScoreRank() {
		return scoreRank;
	}

	public void setScoreRank(VoScoreRank scoreRank) {
		this.scoreRank = scoreRank;
	}

}
