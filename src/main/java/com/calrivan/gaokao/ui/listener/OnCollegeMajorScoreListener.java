package com.calrivan.gaokao.ui.listener;

/**
 * 录取分校录查看方案点击事件
 */
public interface OnCollegeMajorScoreListener {

    /**
     * 查看方案
     *
     * @param majorName
     * @param majorTypeName
     */
    void onMajorScoreDetailClick(String majorName, String majorTypeName);
}
