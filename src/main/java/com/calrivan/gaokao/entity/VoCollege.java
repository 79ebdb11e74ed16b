/*
 * Describes one college as returned by the server, filled by Gson, together with its past score
 * lines in fractionalLineVOS. Yes/no attributes arrive as strings and are read through
 * isCollection, is211, isDual and is985, each true only for the exact text "1".
 * getCollegePropertyStr turns the collegeCategory code into a Chinese label, and getTagsStr folds
 * the tag list into one display line.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoCollege implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Average score kept as text; no method in this class parses it.
     */
    @Expose
    @SerializedName("avgScore")
    public String avgScore;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("schoolUuid")
    public String schoolUuid;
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
    @Expose
    @SerializedName("collegeCategory")
    public String collegeCategory;
    @Expose
    @SerializedName("collegeProperty")
    public String collegeProperty;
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
    @SerializedName("callNumber")
    public String callNumber;
    @Expose
    @SerializedName("cis211")
    public String cis211;
    @Expose
    @SerializedName("cisDualClass")
    public String cisDualClass;
    @Expose
    @SerializedName("cis985")
    public String cis985;
    @Expose
    @SerializedName("tags")
    public List<String> tags;
    /**
     * Read by isCollection; only "1" counts, and null, "" or "0" all give false.
     */
    @Expose
    @SerializedName("flag")
    public String flag;
    /**
     * Nested list of VoCollegeHistoryScore objects, each parsed by Gson from the array under this
     * key; it is null if the key is absent.
     */
    @Expose
    @SerializedName("fractionalLineVOS")
    public List<VoCollegeHistoryScore> fractionalLineVOS;

    /**
     * The JSON key eduLevel is stored under the name collegeType; the annotation, not the field
     * name, decides the mapping, so only changing the annotation affects binding.
     */
    @Expose
    @SerializedName("eduLevel")
    public String collegeType;

    @Expose
    @SerializedName("collegeCode")
    public String collegeCode;

    /**
     * Hands out the stored list reference itself, so edits made by the caller change this object's
     * list.
     */
    public List<VoCollegeHistoryScore> getFractionalLineVOS() {
        return fractionalLineVOS;
    }

    public void setFractionalLineVOS(List<VoCollegeHistoryScore> fractionalLineVOS) {
        this.fractionalLineVOS = fractionalLineVOS;
    }

    public String getCollegeCode() {
        return collegeCode;
    }

    public void setCollegeCode(String collegeCode) {
        this.collegeCode = collegeCode;
    }

    /**
     * The emptiness check keeps equals from being called on null; any value other than "1", such
     * as "true", gives false.
     */
    public boolean isCollection() {
        return !TextUtils.isEmpty(flag) && flag.equals("1");
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    /**
     * Reads collegeCategory, not collegeProperty. Null, "" or "1" give "公办", "2" gives "民办" and
     * "3" gives "中外合作办学". Any other code, such as "4", also ends as "公办" because msg starts with
     * that value.
     */
    public String getCollegePropertyStr() {
        String msg = "公办";
        if (TextUtils.isEmpty(this.collegeCategory) || this.collegeCategory.equals("1"))
            msg = "公办";
        else if (this.collegeCategory.equals("2"))
            msg = "民办";
        else if (this.collegeCategory.equals("3"))
            msg = "中外合作办学";
        return msg;
    }

    /**
     * The flag checks share one rule: the field must be exactly "1", and null, "" and any other
     * text give false.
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
     * Joins tags with "·", so ["综合", "公办"] gives "综合·公办", and null or empty tags give "". Leading
     * empty entries are dropped because the separator is added only once msg is non-empty, but a
     * later empty entry still adds a separator.
     */
    public String getTagsStr() {
        String msg = "";
        if (tags != null && tags.size() > 0) {
            for (String m : tags) {
                if (TextUtils.isEmpty(msg))
                    msg = m;
                else
                    msg += "·" + m;
            }
        }
        return msg;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getTags.
     */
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
