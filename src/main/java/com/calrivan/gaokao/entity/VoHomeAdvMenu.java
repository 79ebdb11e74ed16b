/*
 * Holds the home-page payload parsed by Gson: lists of advertisements, menu entries and points,
 * read from the advList, menuList and pointList keys. Getters return the stored lists themselves,
 * so changes made through them show in this object. A missing key leaves null, which callers must
 * check before iterating.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoHomeAdvMenu implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("advList")
	@Expose
	public List<VoHomeAdv> advList;

	@SerializedName("menuList")
	@Expose
	public List<VoHomeMenu> menuList;

	@SerializedName("pointList")
	@Expose
	public List<VoHomePoint> pointList;

	public List<VoHomeAdv> getAdvList() {
		return advList;
	}

	public void setAdvList(List<VoHomeAdv> advList) {
		this.advList = advList;
	}

	public List<VoHomeMenu> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<VoHomeMenu> menuList) {
		this.menuList = menuList;
	}

	public List<VoHomePoint> getPointList() {
		return pointList;
	}

	public void setPointList(List<VoHomePoint> pointList) {
		this.pointList = pointList;
	}
}
