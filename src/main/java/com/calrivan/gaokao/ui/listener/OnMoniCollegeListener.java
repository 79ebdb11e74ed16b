/*
 * Callbacks for a VoMoniCollege row: viewing its majors or details, or adding one major as an
 * aspiration.
 */
package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.entity.VoMoniCollege;

public interface OnMoniCollegeListener {

    void onCollegeMajors(int position, VoMoniCollege college);

    void onCollegeDetail(VoMoniCollege college);

    void onAddAspiration(int position, VoMajorInfo majorInfo);
}
