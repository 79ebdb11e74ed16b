package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoAspirationCollege;
import com.calrivan.gaokao.entity.VoMajorInfo;

public interface OnAspirationCollegeListener {

    /**
     * 查看院校专业
     *
     * @param position
     * @param college
     */
    void onCollegeMajors(int position, VoAspirationCollege college);

    /**
     * 查看院校详情
     *
     * @param college
     */
    void onCollegeDetail(VoAspirationCollege college);

    /**
     * 添加志愿
     *
     * @param position
     * @param majorInfo
     */
    void onAddAspiration(int position, VoMajorInfo majorInfo);

    /**
     * 删除指定院校
     *
     * @param position
     * @param college
     */
    void onDelSelect(int position, VoAspirationCollege college);
}
