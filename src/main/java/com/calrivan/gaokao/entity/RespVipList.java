/*
 * Envelope for the membership package list: the "data" array becomes a List of VoVip, returned as
 * is, so it may be null or empty.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 会员套餐
 */
public class RespVipList extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoVip> data;

    public List<VoVip> getData() {
        return data;
    }
}
