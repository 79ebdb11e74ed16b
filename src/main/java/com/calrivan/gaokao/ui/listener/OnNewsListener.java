/*
 * Callback that passes a chosen VoNews item on to its detail handler.
 */
package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoNews;

public interface OnNewsListener {

    void onNewsDetail(VoNews news);
}
