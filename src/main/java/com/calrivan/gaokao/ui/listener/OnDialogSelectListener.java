package com.calrivan.gaokao.ui.listener;

/**
 * 弹窗选择条目事件监听器
 */
public interface OnDialogSelectListener {

    /**
     * 选择条目
     *
     * @param position 条目位置
     * @param isSelect 是否选择
     * @param content  条目内容
     */
    void onDialogSelect(int position, boolean isSelect, String content);
}
