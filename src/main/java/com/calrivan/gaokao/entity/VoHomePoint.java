/*
 * Holds one home-page point entry as parsed by Gson: title, tag and image strings under JSON keys
 * of the same names. VoHomeAdvMenu carries a list of these. Getters apply no default, so an absent
 * key reads as null.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoHomePoint implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("pointTitle")
	@Expose
	public String pointTitle;

	@SerializedName("pointTag")
	@Expose
	public String pointTag;

	@SerializedName("pointImg")
	@Expose
	public String pointImg;

	public String getPointTitle() {
		return pointTitle;
	}

	public void setPointTitle(String pointTitle) {
		this.pointTitle = pointTitle;
	}

	public String getPointTag() {
		return pointTag;
	}

	public void setPointTag(String pointTag) {
		this.pointTag = pointTag;
	}

	public String getPointImg() {
		return pointImg;
	}

	public void setPointImg(String pointImg) {
		this.pointImg = pointImg;
	}
}
