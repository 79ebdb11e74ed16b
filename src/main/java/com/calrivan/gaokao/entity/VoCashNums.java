/*
 * Holds five amount and user-count values as strings read by Gson, and isCanHand derives a single
 * yes/no answer from toBeClaimed.
 */
package com.calrivan.gaokao.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoCashNums implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The only field that isCanHand reads; the other amounts pass through unchanged.
     */
    @Expose
    @SerializedName("toBeClaimed")
    public String toBeClaimed;

    @Expose
    @SerializedName("auditAmount")
    public String auditAmount;

    @Expose
    @SerializedName("amountReceived")
    public String amountReceived;

    /**
     * Counts kept as text like the amounts; parse them before doing arithmetic.
     */
    @Expose
    @SerializedName("userCount")
    public String userCount;

    @Expose
    @SerializedName("vipUserCount")
    public String vipUserCount;

    /**
     * Compares text, not numbers: null, "" and exactly "0" give false. "0.00" or "00" give true
     * because they differ from "0" as strings, and "12.5" gives true.
     */
    public boolean isCanHand() {
        return !TextUtils.isEmpty(toBeClaimed) && !toBeClaimed.equals("0");
    }

    public String getVipUserCount() {
        return vipUserCount;
    }

    public void setVipUserCount(String vipUserCount) {
        this.vipUserCount = vipUserCount;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(String amountReceived) {
        this.amountReceived = amountReceived;
    }

    public String getAuditAmount() {
        return auditAmount;
    }

    public void setAuditAmount(String auditAmount) {
        this.auditAmount = auditAmount;
    }

    public String getToBeClaimed() {
        return toBeClaimed;
    }

    public void setToBeClaimed(String toBeClaimed) {
        this.toBeClaimed = toBeClaimed;
    }
}
