package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 模拟志愿院校专业列表
 */
public class RespMoniCollegeMajorList extends RespBase {

    private static final long serialVersionUID = 1L;

    /**
     * JSON "data" is read into moniMajorList, as VoMoniCollege names its major list.
     */
    @Expose
    @SerializedName("data")
    public List<VoMajorInfo> moniMajorList;

    public List<VoMajorInfo> getMoniMajorList() {
        return moniMajorList;
    }
}
