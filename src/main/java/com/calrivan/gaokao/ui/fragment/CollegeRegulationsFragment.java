/*
 * Inflates fragment_college_regulations for a college passed through newInstance, which handIntent
 * reads back into collegeData. initView binds no views and issues no requests, so the layout
 * appears exactly as inflated.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.melvalix.library.baseui.basic.BaseFragment;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollege;

public class CollegeRegulationsFragment extends BaseFragment {

    public boolean isFirst = true;
    private VoCollege collegeData;

    public static CollegeRegulationsFragment newInstance(VoCollege collegeBean) {
        CollegeRegulationsFragment fg = new CollegeRegulationsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("college", collegeBean);
        fg.setArguments(bundle);
        return fg;
    }

    public void refreshShow() {
        isFirst = false;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_regulations;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        // Reads the value that newInstance stored under "college"; nothing else in this class uses
        // collegeData.
        collegeData = (VoCollege) getArguments().getSerializable("college");
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {

    }
}
