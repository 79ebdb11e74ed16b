/*
 * A single dictionary entry; only the dictValue string is parsed and exposed, and Gson skips any
 * other key in the JSON.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 字典项
 */
public class VoDict implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("dictValue")
    public String dictValue;

    public String getDictValue() {
        return dictValue;
    }
}
