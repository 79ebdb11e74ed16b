/*
 * Callback that passes a chosen VoMajor on for its detail view.
 */
package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoMajor;

public interface OnMajorListener {

    /**
     * 专业详情
     *
     * @param major
     */
    void onMajorDetail(VoMajor major);
}
