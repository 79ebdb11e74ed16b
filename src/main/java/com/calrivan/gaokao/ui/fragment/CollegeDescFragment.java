/*
 * Shows the introduction text of one college. newInstance stores the college in the argument
 * bundle under "college", handIntent reads it back into collegeData, and initView then fills
 * tv_desc from it, so initView relies on handIntent having run first.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoCollege;

public class CollegeDescFragment extends BaseFragment {

    /**
     * 第一次
     */
    public boolean isFirst = true;

    /**
     * 数据源
     */
    private VoCollege collegeData;

    /**
     * 刷新显示
     */
    public void refreshShow() {
        isFirst = false;
    }

    public static CollegeDescFragment newInstance(VoCollege data) {
        CollegeDescFragment fragment = new CollegeDescFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("college", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handIntent(Bundle arguments) {
        collegeData = (VoCollege) getArguments().getSerializable("college");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_desc;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        TextView tv_desc = (TextView) mContentView.findViewById(R.id.tv_desc);
        // The eight leading spaces indent the first line of the paragraph; a null intro would show
        // as the text "null" after them.
        String desc = "        " + collegeData.getIntro();
        tv_desc.setText(desc);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
