/*
 * Login result holding only the token string from "accessToken"; getAccessToken returns it raw, or
 * null if the server left it out.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录结果，accessToken 存为 Authorization
 */
public class VoLogin implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("accessToken")
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
