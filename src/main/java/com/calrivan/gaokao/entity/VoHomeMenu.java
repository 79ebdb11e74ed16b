/*
 * Home menu item holding a title, an image address and a tag, all strings taken straight from the
 * JSON; the class only stores them, and whatever reads getMenuTag maps the tag to a page.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页菜单，menuTag 决定点击后打开的页面
 */
public class VoHomeMenu implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("menuTitle")
    public String menuTitle;

    @Expose
    @SerializedName("menuTag")
    public String menuTag;

    @Expose
    @SerializedName("menuImg")
    public String menuImg;

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getMenuTag() {
        return menuTag;
    }

    public String getMenuImg() {
        return menuImg;
    }
}
