package com.calrivan.gaokao.ui.listener;

/**
 * 测试题列表点击事件处理
 */
public interface OnTestQuestionListener {

    /**
     * @param position
     * @param next     true下一步|false上一步
     */
    void onTestQuestionClick(int position, boolean next);
}
