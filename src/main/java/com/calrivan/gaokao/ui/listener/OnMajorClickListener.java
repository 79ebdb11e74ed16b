package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.entity.VoMajorType;

public interface OnMajorClickListener {

    /**
     * 左侧类型列表点击
     *
     * @param position
     * @param majorType
     */
    void onMajorTypeClick(int position, VoMajorType majorType);

    /**
     * 右侧详细专业列表点击
     *
     * @param position
     * @param majorInfo
     */
    void onMajorInfoClick(int position, VoMajorInfo majorInfo);
}
