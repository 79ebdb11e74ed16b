package com.calrivan.gaokao.ui.listener;

/**
 * 推荐志愿
 */
public interface OnAspirationParamListener {

    /**
     * 点击事件：选择/添加/删除/编辑
     *
     * @param type     列表类型
     * @param data     参与数据
     */
    void onParamClick(int type, Object data);
}
