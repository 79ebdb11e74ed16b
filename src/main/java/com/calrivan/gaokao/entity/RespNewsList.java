/*
 * data is a VoNewsList object, while RespNewsDetail carries a single VoNews; both inherit code and
 * msg.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 资讯分页
 */
public class RespNewsList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public VoNewsList data;

    public VoNewsList getData() {
        return data;
    }
}
