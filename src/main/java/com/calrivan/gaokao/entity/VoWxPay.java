/*
 * The seven parameters that open the WeChat payment screen, read from the order response and
 * returned through plain getters; all are strings, timestamp included, and none is checked here.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信调起支付的参数，键名沿用微信的写法
 */
public class VoWxPay implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("appid")
    public String appid;

    @Expose
    @SerializedName("partnerid")
    public String partnerid;

    @Expose
    @SerializedName("prepayid")
    public String prepayid;

    /**
     * The JSON key "package" is a Java keyword and cannot be a field name, so SerializedName maps
     * it onto packageValue.
     */
    @Expose
    @SerializedName("package")
    public String packageValue;

    @Expose
    @SerializedName("noncestr")
    public String noncestr;

    @Expose
    @SerializedName("timestamp")
    public String timestamp;

    @Expose
    @SerializedName("sign")
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
