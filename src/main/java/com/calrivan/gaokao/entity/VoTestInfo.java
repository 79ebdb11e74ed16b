/*
 * Test introduction block with a title, a price, a description and button text, all kept as the
 * server's strings. money is not parsed here, so any formatting or arithmetic on the price falls
 * to whoever reads getMoney.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 测评介绍
 */
public class VoTestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("money")
    public String money;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("buttonDesc")
    public String buttonDesc;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }
}
