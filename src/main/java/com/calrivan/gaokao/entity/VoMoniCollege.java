/*
 * Carries one college entry parsed by Gson, with its scores, location, tags, flags and the majors
 * offered under it. Besides plain accessors it derives display values: flags that are true only
 * for the exact string "1", a label chosen from collegeCategory, and a tag line joined with "·".
 * Every numeric-looking value stays a String, so callers parse it themselves and must allow for
 * null when a key is absent.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 模拟填报
 */
public class VoMoniCollege implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Two separate identifiers arrive per entry, id and schoolUuid; nothing in this class relates
     * one to the other.
     */
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("hisYear")
    public String hisYear;

    @Expose
    @SerializedName("schoolUuid")
    public String schoolUuid;

    @Expose
    @SerializedName("collegeCode")
    public String collegeCode;

    @Expose
    @SerializedName("collegeName")
    public String collegeName;

    @Expose
    @SerializedName("coverImage")
    public String coverImage;

    @Expose
    @SerializedName("province")
    public String province;

    @Expose
    @SerializedName("city")
    public String city;

    /**
     * Coded value that getCollegePropertyStr maps to a label; the cases are listed there.
     */
    @Expose
    @SerializedName("collegeCategory")
    public String collegeCategory;

    @Expose
    @SerializedName("collegeProperty")
    public String collegeProperty;

    /**
     * Scores and the specialty count are kept exactly as sent, as Strings; parse them before
     * comparing, since as text "600" sorts before "95".
     */
    @Expose
    @SerializedName("theHighestScore")
    public String theHighestScore;

    @Expose
    @SerializedName("lowestMark")
    public String lowestMark;

    @Expose
    @SerializedName("numberOfSpecialties")
    public String numberOfSpecialties;

    @Expose
    @SerializedName("webSite")
    public String webSite;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("intro")
    public String intro;

    @Expose
    @SerializedName("tags")
    public List<String> tags;

    @Expose
    @SerializedName("callNumber")
    public String callNumber;

    /**
     * This flag and the two after it count as set only when equal to "1"; any other text, empty or
     * null reads as false through is211, isDual and is985.
     */
    @Expose
    @SerializedName("cis211")
    public String cis211;

    @Expose
    @SerializedName("cisDualClass")
    public String cisDualClass;

    @Expose
    @SerializedName("cis985")
    public String cis985;

    /**
     * Compared against "1" by isAI.
     */
    @Expose
    @SerializedName("voluntaryFillingType")
    public String voluntaryFillingType;

    /**
     * The Java name differs from its JSON key: the value comes from eduLevel.
     */
    @Expose
    @SerializedName("eduLevel")
    public String collegeType;

    /**
     * Filled from majorInfoAppVOS; the items are VoMajorInfo, not VoMoniCollegeMajor.
     */
    @Expose
    @SerializedName("majorInfoAppVOS")
    public List<VoMajorInfo> moniMajorList;

    public String getCollegeCode() {
        return collegeCode;
    }

    public void setCollegeCode(String collegeCode) {
        this.collegeCode = collegeCode;
    }

    /**
     * Maps collegeCategory, not collegeProperty, to a label: null, empty or "1" give "公办", "2"
     * gives "民办", "3" gives "中外合作办学", and any other code such as "4" falls back to "公办", so the
     * result is never null.
     */
    public String getCollegePropertyStr() {
        return TextUtils.isEmpty(collegeCategory) || collegeCategory.equals("1") ? "公办" : collegeCategory.equals("2") ? "民办" : collegeCategory.equals("3") ? "中外合作办学" : "公办";
    }

    public List<VoMajorInfo> getMoniMajorList() {
        return moniMajorList;
    }

    public void setMoniMajorList(List<VoMajorInfo> moniMajorList) {
        this.moniMajorList = moniMajorList;
    }

    public String getHisYear() {
        return hisYear;
    }

    public void setHisYear(String hisYear) {
        this.hisYear = hisYear;
    }

    public String getLowestMark() {
        return lowestMark;
    }

    public void setLowestMark(String lowestMark) {
        this.lowestMark = lowestMark;
    }

    public String getTheHighestScore() {
        return theHighestScore;
    }

    public void setTheHighestScore(String theHighestScore) {
        this.theHighestScore = theHighestScore;
    }

    public String getNumberOfSpecialties() {
        return numberOfSpecialties;
    }

    public void setNumberOfSpecialties(String numberOfSpecialties) {
        this.numberOfSpecialties = numberOfSpecialties;
    }

    /**
     * TextUtils.isEmpty guards null before equals, so a missing key reads as false; "01" or " 1"
     * also read as false because the match is exact.
     */
    public boolean is211() {
        return !TextUtils.isEmpty(cis211) && cis211.equals("1");
    }

    public boolean isDual() {
        return !TextUtils.isEmpty(cisDualClass) && cisDualClass.equals("1");
    }

    public boolean is985() {
        return !TextUtils.isEmpty(cis985) && cis985.equals("1");
    }

    //1 AI填报院校
    public boolean isAI() {
        return !TextUtils.isEmpty(voluntaryFillingType) && voluntaryFillingType.equals("1");
    }

    public String getVoluntaryFillingType() {
        return voluntaryFillingType;
    }

    public void setVoluntaryFillingType(String voluntaryFillingType) {
        this.voluntaryFillingType = voluntaryFillingType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolUuid() {
        return schoolUuid;
    }

    public void setSchoolUuid(String schoolUuid) {
        this.schoolUuid = schoolUuid;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollegeCategory() {
        return collegeCategory;
    }

    public void setCollegeCategory(String collegeCategory) {
        this.collegeCategory = collegeCategory;
    }

    public String getCollegeProperty() {
        return collegeProperty;
    }

    public void setCollegeProperty(String collegeProperty) {
        this.collegeProperty = collegeProperty;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCis211() {
        return cis211;
    }

    public void setCis211(String cis211) {
        this.cis211 = cis211;
    }

    public String getCisDualClass() {
        return cisDualClass;
    }

    public void setCisDualClass(String cisDualClass) {
        this.cisDualClass = cisDualClass;
    }

    public String getCis985() {
        return cis985;
    }

    public void setCis985(String cis985) {
        this.cis985 = cis985;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Joins tags with "·" in list order, e.g. ["A", "B"] gives "A·B"; a null or empty list gives
     * "" rather than null.
     */
    public String getTagsStr() {
        String tagInUse = "";
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                // The check is on the text built so far, not on the position, so a leading empty
                // tag is overwritten: ["", "A", "B"] gives "A·B".
                if (TextUtils.isEmpty(tagInUse)) {
                    tagInUse = tag;
                } else {
                    tagInUse += "·" + tag;
                }
            }
        }
        return tagInUse;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getCollegeType() {
        return collegeType;
    }

    public void setCollegeType(String collegeType) {
        this.collegeType = collegeType;
    }
}
