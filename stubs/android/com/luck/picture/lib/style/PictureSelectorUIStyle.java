/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry here serves:
 * only the members the app calls, written from its callers.
 * The device's picker draws its own screen, so the style carries no settings.
 */
package com.luck.picture.lib.style;

/**
 * 选择器界面样式
 */
public class PictureSelectorUIStyle {

    public static PictureSelectorUIStyle ofNewStyle() {
        return new PictureSelectorUIStyle();
    }
}
