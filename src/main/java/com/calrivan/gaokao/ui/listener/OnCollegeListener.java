package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoCollege;

/**
 * 院校点击事件监听
 */
public interface OnCollegeListener {

    /**
     * 院校详情
     *
     * @param college
     */
    void onCollegeDetail(VoCollege college);
}
