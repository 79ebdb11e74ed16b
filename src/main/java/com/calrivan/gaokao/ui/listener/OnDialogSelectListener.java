package com.calrivan.gaokao.ui.listener;

/**
 * 弹窗选择条目事件监听器
 */
public interface OnDialogSelectListener {

    /**
     * 选择条目
     *
     * @param type     弹窗类型
     * @param isSelect 是否选择
     * @param content  条目内容
     */
    void onDialogSelect(int type, boolean isSelect, String content);
}
