/*
 * Describes one college in an application list, filled by Gson from server JSON and reused with a
 * local check flag. Yes/no attributes arrive as strings and are read through the is211, isDual,
 * is985 and isAI checks, each of which accepts only the exact text "1". getMajorStr and getTagsStr
 * fold the two string lists into single display lines. majorList and isCheck are the only instance
 * fields without @Expose, so a Gson built to require that annotation leaves them out of both
 * reading and writing.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoAspirationCollege implements Serializable {

    private static final long serialVersionUID = 1L;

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
    /**
     * Raw tag list that getTagsStr joins for display; setTags stores the caller's list reference
     * rather than a copy.
     */
    @Expose
    @SerializedName("tags")
    public List<String> tags;

    @Expose
    @SerializedName("title")
    public String title;
    /**
     * Read by isAI; only the value "1" makes that check true.
     */
    @Expose
    @SerializedName("voluntaryFillingType")
    public String voluntaryFillingType;

    /**
     * The JSON key eduLevel lands in this field, so code and JSON use different names for one
     * value; renaming the field keeps the mapping, but changing the annotation breaks it.
     */
    @Expose
    @SerializedName("eduLevel")
    public String collegeType;

    @Expose
    @SerializedName("batchNames")
    public String batchNames;

    /**
     * Kept as text, as are lowestMark, theHighestScore and numberOfSpecialties; callers must parse
     * them before any arithmetic.
     */
    @Expose
    @SerializedName("score")
    public String score;

    /**
     * Source list for getMajorStr; it may be null, which that method turns into an empty string.
     */
    @Expose
    @SerializedName("majorNames")
    public List<String> majorNames;

    @Expose
    @SerializedName("hisYear")
    public String hisYear;

    @Expose
    @SerializedName("lowestMark")
    public String lowestMark;

    @Expose
    @SerializedName("theHighestScore")
    public String theHighestScore;

    @Expose
    @SerializedName("numberOfSpecialties")
    public String numberOfSpecialties;

    @Expose
    @SerializedName("collegeCode")
    public String collegeCode;
    public List<VoMajorInfo> majorList;

    public boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * The emptiness test guards the equals call against a null field; null, "", "0" and " 1" all
     * give false.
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

    /**
     * Same rule as the other flags, applied to voluntaryFillingType: true only for exactly "1".
     */
    public boolean isAI() {
        return !TextUtils.isEmpty(voluntaryFillingType) && voluntaryFillingType.equals("1");
    }

    public List<String> getMajorNames() {
        return majorNames;
    }

    public void setMajorNames(List<String> majorNames) {
        this.majorNames = majorNames;
    }

    /**
     * Joins majorNames with "、", so ["数学", "物理"] gives "数学、物理", and a null or empty list gives "".
     * The separator is added only once msg is non-empty. Leading empty entries therefore vanish
     * (["", "数学"] gives "数学"), but a later empty entry still adds a separator (["数学", "", "物理"]
     * gives "数学、、物理").
     */
    public String getMajorStr() {
        String msg = "";
        if (majorNames != null && majorNames.size() > 0) {
            for (String m : majorNames) {
                if (TextUtils.isEmpty(msg))
                    msg = m;
                else
                    msg += "、" + m;
            }
        }
        return msg;
    }

    public String getCollegeCode() {
        return collegeCode;
    }

    public void setCollegeCode(String collegeCode) {
        this.collegeCode = collegeCode;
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
     * Returns the list reference held by this object, so changes made by the caller show up here.
     */
    public List<VoMajorInfo> getMajorList() {
        return majorList;
    }

    public void setMajorList(List<VoMajorInfo> majorList) {
        this.majorList = majorList;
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
     * Same folding as getMajorStr but with "·" between tags, so ["双一流", "理工"] gives "双一流·理工"; null
     * or empty tags give "".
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoluntaryFillingType() {
        return voluntaryFillingType;
    }

    public void setVoluntaryFillingType(String voluntaryFillingType) {
        this.voluntaryFillingType = voluntaryFillingType;
    }

    public String getBatchNames() {
        return batchNames;
    }

    public void setBatchNames(String batchNames) {
        this.batchNames = batchNames;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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
