/*
 * Holds the option lists for filtering colleges by province, category, property and type. Each
 * getter creates an empty list when the field is null, then puts a catch-all entry at index 0 if
 * the list lacks one: "全国" for provinces and "不限" for the other three. The getters therefore
 * change the stored list, including a list handed in through a setter, which must be modifiable.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoCollegeParam implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@SerializedName("province")
	@Expose
	public List<String> province;
	
	@SerializedName("collegeCategory")
	@Expose
	public List<String> collegeCategory;
	
	@SerializedName("collegeProperty")
	@Expose
	public List<String> collegeProperty;
	
	@SerializedName("collegeType")
	@Expose
	public List<String> collegeType;

	public List<String> getProvince() {
		if(province == null){
			province = new ArrayList<>();
		}
		// The contains check keeps repeated calls from adding a second entry. ["北京"] becomes
		// ["全国","北京"] on the first call and then stays so. An entry already present further down
		// is left where it is.
		if(!province.contains("全国")){
			province.add(0,"全国");
		}
		return province;
	}

	public void setProvince(List<String> province) {
		this.province = province;
	}

	public List<String> getCollegeCategory() {
		
		if(collegeCategory == null){
			collegeCategory = new ArrayList<>();
		}
		
		if(!collegeCategory.contains("不限")){
			collegeCategory.add(0,"不限");
		}
		
		return collegeCategory;
	}

	public void setCollegeCategory(List<String> collegeCategory) {
		this.collegeCategory = collegeCategory;
	}

	public List<String> getCollegeProperty() {
		
		if(collegeProperty == null){
			collegeProperty = new ArrayList<>();
		}
		
		if(!collegeProperty.contains("不限")){
			collegeProperty.add(0,"不限");
		}
		
		return collegeProperty;
	}

	public void setCollegeProperty(List<String> collegeProperty) {
		this.collegeProperty = collegeProperty;
	}

	public List<String> getCollegeType() {
		if(collegeType == null){
			collegeType = new ArrayList<>();
		}
		
		if(!collegeType.contains("不限")){
			collegeType.add(0,"不限");
		}
		
		return collegeType;
	}

	public void setCollegeType(List<String> collegeType) {
		this.collegeType = collegeType;
	}
}
