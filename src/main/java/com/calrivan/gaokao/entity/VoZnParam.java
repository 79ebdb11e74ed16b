/*
 * Carries four lists of string filters that Gson reads from and writes to the JSON keys named in
 * the annotations; only the @Expose fields take part when Gson is built to require that
 * annotation. ParamPrefs stores an instance through Java serialization under its
 * aspiration-parameter key, so the class must stay Serializable. Each list has a plain getter and
 * setter, and a getArr method that copies the list into a new array in list order.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoZnParam implements Serializable {
    /**
     * Kept fixed so instances already serialized into preferences can still be read back; changing
     * it makes ParamPrefs.readObject fail on the old data and return null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 科类范围如：物理史
     */
    @Expose
    @SerializedName("batchNames")
    public List<String> batchNameList;

    /**
     * 省份：省份
     */
    @Expose
    @SerializedName("province")
    public List<String> provinceList;


    /**
     * 院校类别如1、985、211
     */
    @Expose
    @SerializedName("collegeCategory")
    public List<String> collegeCategoryList;

    /**
     * 院校性质如：类别：综合类/理工类/...
     */
    @Expose
    @SerializedName("collegeProperty")
    public List<String> collegePropertyList;


    /**
     * Returns null rather than an empty array when the list is null or empty, so callers must
     * check for null; a list of two names gives a two-element array in the same order. The other
     * three getArr methods follow the same rule.
     */
    public String[] getArrBatchName() {
        if (batchNameList == null || batchNameList.size() <= 0)
            return null;
        String[] b = new String[batchNameList.size()];
        for (int i = 0; i < batchNameList.size(); i++) {
            b[i] = batchNameList.get(i);
        }
        return b;
    }

    public String[] getArrProvince() {
        if (provinceList == null || provinceList.size() <= 0)
            return null;
        String[] b = new String[provinceList.size()];
        for (int i = 0; i < provinceList.size(); i++) {
            b[i] = provinceList.get(i);
        }
        return b;
    }

    public String[] getArrCollegeCategory() {
        if (collegeCategoryList == null || collegeCategoryList.size() <= 0)
            return null;
        String[] b = new String[collegeCategoryList.size()];
        for (int i = 0; i < collegeCategoryList.size(); i++) {
            b[i] = collegeCategoryList.get(i);
        }
        return b;
    }

    public String[] getArrCollegeProperty() {
        if (collegePropertyList == null || collegePropertyList.size() <= 0)
            return null;
        String[] b = new String[collegePropertyList.size()];
        for (int i = 0; i < collegePropertyList.size(); i++) {
            b[i] = collegePropertyList.get(i);
        }
        return b;
    }


    public List<String> getBatchNameList() {
        return batchNameList;
    }

    public void setBatchNameList(List<String> batchNameList) {
        this.batchNameList = batchNameList;
    }

    public List<String> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<String> provinceList) {
        this.provinceList = provinceList;
    }

    public List<String> getCollegeCategoryList() {
        return collegeCategoryList;
    }

    public void setCollegeCategoryList(List<String> collegeCategoryList) {
        this.collegeCategoryList = collegeCategoryList;
    }

    public List<String> getCollegePropertyList() {
        return collegePropertyList;
    }

    public void setCollegePropertyList(List<String> collegePropertyList) {
        this.collegePropertyList = collegePropertyList;
    }
}
