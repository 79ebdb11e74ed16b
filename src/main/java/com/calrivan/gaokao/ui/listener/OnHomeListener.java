package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoHomeAdv;
import com.calrivan.gaokao.entity.VoHomeMenu;
import com.calrivan.gaokao.entity.VoHomePoint;

public interface OnHomeListener {

    /**
     * 首页功能菜单
     *
     * @param position
     * @param homeMenu
     */
    void onHomeMenuClick(int position, VoHomeMenu homeMenu);

    /**
     * 首页功能广告
     *
     * @param position
     * @param homeAdv
     */
    void onHomeAdvClick(int position, VoHomeAdv homeAdv);

    /**
     * 每日一学
     *
     * @param position
     * @param homePoint
     */
    void onHomePointClick(int position, VoHomePoint homePoint);
}
