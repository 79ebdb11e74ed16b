/*
 * Gson fills one VIP package from JSON with the exposed fields id, packageEquity and money. money
 * stays a string, so any arithmetic on the price must parse it first.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 会员套餐
 */
public class VoVip implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("packageEquity")
    public String packageEquity;

    @Expose
    @SerializedName("money")
    public String money;

    public String getId() {
        return id;
    }

    public String getPackageEquity() {
        return packageEquity;
    }

    public String getMoney() {
        return money;
    }
}
