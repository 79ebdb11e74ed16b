/*
 * Holds one home-page advertisement as parsed by Gson: target URL, tag, title and image, each a
 * string under the JSON key of the same name. VoHomeAdvMenu carries a list of these. Getters and
 * setters only read and write the fields, so a missing key yields null rather than a placeholder.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoHomeAdv implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("advUrl")
	@Expose
	public String advUrl;

	@SerializedName("advTag")
	@Expose
	public String advTag;

	@SerializedName("advTitle")
	@Expose
	public String advTitle;

	@SerializedName("advImg")
	@Expose
	public String advImg;

	public String getAdvUrl() {
		return advUrl;
	}

	public void setAdvUrl(String advUrl) {
		this.advUrl = advUrl;
	}

	public String getAdvTag() {
		return advTag;
	}

	public void setAdvTag(String advTag) {
		this.advTag = advTag;
	}

	public String getAdvTitle() {
		return advTitle;
	}

	public void setAdvTitle(String advTitle) {
		this.advTitle = advTitle;
	}

	public String getAdvImg() {
		return advImg;
	}

	public void setAdvImg(String advImg) {
		this.advImg = advImg;
	}
}
