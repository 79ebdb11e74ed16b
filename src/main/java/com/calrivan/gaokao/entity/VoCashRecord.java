/*
 * One invitation reward row: the invited user's name, phone, avatar, points, money and time, all
 * kept as the server's strings, plus a status code. Two helpers turn that code into a display
 * label and into a hex colour for Color.parseColor, and getPhoneFormat masks the phone number for
 * display. Nothing here parses numbers.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 奖励记录：被邀请的用户及其奖励
 */
public class VoCashRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("avatar")
    public String avatar;

    @Expose
    @SerializedName("userName")
    public String userName;

    @Expose
    @SerializedName("userPhone")
    public String userPhone;

    @Expose
    @SerializedName("integral")
    public String integral;

    @Expose
    @SerializedName("money")
    public String money;

    @Expose
    @SerializedName("createTime")
    public String createTime;

    /**
     * The same codes as the filter in CashRecordActivity: 1 非VIP, 2 待领取, 3 审核中, 4 审核失败,
     * 5 已领取.
     */
    @Expose
    @SerializedName("status")
    public String status;

    /**
     * Keeps the first 3 and last 4 digits, "13812345678" gives "138****5678". Shorter values are
     * shown as they are, null as "".
     */
    public String getPhoneFormat() {
        // Both null and "" end here, so the view never receives null.
        if (TextUtils.isEmpty(userPhone)) {
            return "";
        }
        // Length 7 is the shortest case that gets masked: "1234567" gives "123****4567", where the
        // kept parts meet and no digit is hidden.
        if (userPhone.length() < 7) {
            return userPhone;
        }
        return userPhone.substring(0, 3) + "****" + userPhone.substring(userPhone.length() - 4);
    }

    /**
     * Status is compared by string equality, so null or any code outside 1 to 5 gives an empty
     * label.
     */
    public String getStatusDesc() {
        if ("1".equals(status)) return "非VIP";
        if ("2".equals(status)) return "待领取";
        if ("3".equals(status)) return "审核中";
        if ("4".equals(status)) return "审核失败";
        if ("5".equals(status)) return "已领取";
        return "";
    }

    //状态文字颜色，须是 Color.parseColor 能读的值
    public String getStatusColor() {
        if ("2".equals(status)) return "#FF8000";
        if ("3".equals(status)) return "#0D53FF";
        if ("4".equals(status)) return "#E53935";
        if ("5".equals(status)) return "#1AAD19";
        // Code 1 (非VIP), null and unknown codes all fall through to this grey.
        return "#999999";
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }
}
