/*
 * Holds six college counts as Integer for Gson to fill and gives them to display code as strings.
 * Each count getter returns "-" for zero and the decimal text otherwise. getTotal adds the three
 * collegeProperty counts into a sentence fragment. The getters return String while the setters
 * take Integer, which does not affect Gson because it binds to the fields.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoCollegeCount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer + Integer unboxes and adds, so the three ownership counts are summed before the text
     * is appended: 10+5+2 gives "17所适合我的大学中". The 211, 985 and dual-class colleges are
     * already among them. A null count throws NullPointerException.
     */
    public String getTotal() {
        return collegeProperty1 + collegeProperty2 + collegeProperty3 + "所适合我的大学中";
    }

    @Expose
    @SerializedName("collegeProperty1")
    public Integer collegeProperty1;
    @Expose
    @SerializedName("collegeProperty2")
    public Integer collegeProperty2;
    @Expose
    @SerializedName("collegeProperty3")
    public Integer collegeProperty3;
    /**
     * Stays null when the JSON lacks this key, and then getCount211 throws on unboxing.
     */
    @Expose
    @SerializedName("count211")
    public Integer count211;
    @Expose
    @SerializedName("count985")
    public Integer count985;
    @Expose
    @SerializedName("countDualClass")
    public Integer countDualClass;

    /**
     * Comparing the Integer with 0 unboxes it, so a null count throws NullPointerException here; 0
     * gives "-" and 42 gives "42".
     */
    public String getCollegeProperty1() {
        return collegeProperty1 == 0 ? "-" : collegeProperty1 + "";
    }

    public void setCollegeProperty1(Integer collegeProperty1) {
        this.collegeProperty1 = collegeProperty1;
    }

    public String getCollegeProperty2() {
        return collegeProperty2 == 0 ? "-" : collegeProperty2 + "";
    }

    public void setCollegeProperty2(Integer collegeProperty2) {
        this.collegeProperty2 = collegeProperty2;
    }

    public String getCollegeProperty3() {
        return collegeProperty3 == 0 ? "-" : collegeProperty3 + "";
    }

    public void setCollegeProperty3(Integer collegeProperty3) {
        this.collegeProperty3 = collegeProperty3;
    }

    /**
     * Same rule as the collegeProperty getters: 0 shows as "-", 7 shows as "7", and a null count
     * throws when unboxed.
     */
    public String getCount211() {
        return count211 == 0 ? "-" : count211 + "";
    }

    public void setCount211(Integer count211) {
        this.count211 = count211;
    }

    public String getCount985() {
        return count985 == 0 ? "-" : count985 + "";
    }

    public void setCount985(Integer count985) {
        this.count985 = count985;
    }

    public String getCountDualClass() {
        return countDualClass == 0 ? "-" : countDualClass + "";
    }

    public void setCountDualClass(Integer countDualClass) {
        this.countDualClass = countDualClass;
    }
}
