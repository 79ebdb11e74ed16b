/*
 * One VoHomeAdvMenu object is parsed from data alongside code and msg; a missing key leaves data
 * null.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 首页广告、菜单、入口
 */
public class RespHomeAdvMenu extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoHomeAdvMenu data;

    public VoHomeAdvMenu getData() {
        return data;
    }
}
