/*
 * Reads the data array into a List of VoCollege; the fixed serialVersionUID keeps Java-serialized
 * copies readable while the fields stay compatible.
 */
package com.calrivan.gaokao.entity;

import cn.melvalix.library.network.entity.RespBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全部院校，ParamPrefs 缓存在 college_all 下
 */
public class RespCollegeListAll extends RespBase {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoCollege> data;

    public List<VoCollege> getData() {
        return data;
    }
}
