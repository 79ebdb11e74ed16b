package cn.melvalix.library.network.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录用户信息，UserPrefs 以 Java 序列化缓存在 "user_info" 下。
 */
public class VoUser implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("userName")
    public String userName;

    @Expose
    @SerializedName("userPhone")
    public String userPhone;

    @Expose
    @SerializedName("avatar")
    public String avatar;

    //1 男 2 女
    @Expose
    @SerializedName("userSex")
    public String userSex;

    //志愿信息：省份、科目(1 理科 2 文科)、报名类型、分数、位次
    @Expose
    @SerializedName("provinceName")
    public String provinceName;

    @Expose
    @SerializedName("course")
    public String course;

    @Expose
    @SerializedName("entranType")
    public String entranType;

    @Expose
    @SerializedName("score")
    public String score;

    @Expose
    @SerializedName("ranking")
    public String ranking;

    /**
     * VIP end date as "yyyy-MM-dd" (a time after the date is ignored); empty when never a member.
     */
    @Expose
    @SerializedName("vipEndTime")
    public String vipEndTime;

    /**
     * A member until the end of the vipEndTime day. Empty or unreadable dates mean not a member.
     */
    public boolean isVip() {
        if (TextUtils.isEmpty(vipEndTime)) {
            return false;
        }
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(vipEndTime);
            return System.currentTimeMillis() < end.getTime() + 24 * 3600 * 1000L;
        } catch (ParseException e) {
            return false;
        }
    }

    //志愿信息已填写：省份、科目、分数都有
    public boolean isCanAspiration() {
        return !TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(course) && !TextUtils.isEmpty(score);
    }

    /**
     * Short volunteer summary, e.g. "河南 理科 600分"; course "2" is 文科, anything else 理科. Empty
     * until isCanAspiration.
     */
    public String getZhiyuanStr() {
        if (!isCanAspiration()) {
            return "";
        }
        return provinceName + " " + ("2".equals(course) ? "文科" : "理科") + " " + getIntScore() + "分";
    }

    /**
     * The score without its decimal part, e.g. "600.5" gives "600"; null or empty gives "".
     */
    public String getIntScore() {
        if (TextUtils.isEmpty(score)) {
            return "";
        }
        int dot = score.indexOf(".");
        return dot < 0 ? score : score.substring(0, dot);
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCourse() {
        return course;
    }

    public String getEntranType() {
        return entranType;
    }

    public String getRanking() {
        return ranking;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }
}
