package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoZnMajorInfo;
import com.calrivan.gaokao.entity.VoZnMajorType;

public interface OnMajorSelctClickListener {

    /**
     * 左侧类型列表点击
     *
     * @param position
     * @param majorType
     */
    void onMajorTypeClick(int position, VoZnMajorType majorType);

    /**
     * 右侧详细专业列表点击
     *
     * @param position
     * @param majorInfo
     */
    void onMajorInfoClick(int position, VoZnMajorInfo majorInfo);
}
