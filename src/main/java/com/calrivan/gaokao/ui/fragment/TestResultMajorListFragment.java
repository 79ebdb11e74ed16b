/*
 * Lists the majors of one major type passed in as a Serializable argument; tapping a major opens
 * MajorDetailActivity with the major's name and the type's name. handIntent must fill majorType
 * from the arguments before initView runs, because initView reads it directly.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseFragment;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.entity.VoMajorType;
import com.calrivan.gaokao.ui.MajorDetailActivity;
import com.calrivan.gaokao.ui.adapter.TestResultMajorListAdapter;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;

public class TestResultMajorListFragment extends BaseFragment {
    private ListView lv_data;

    private TestResultMajorListAdapter majorListAdapter;

    private VoMajorType majorType;

    public boolean isFirst = true;

    public void refreshShow(){
        isFirst = false;
    }

    /**
     * The whole type object goes into the arguments, so it must be Serializable; handIntent reads
     * it back.
     */
    public static TestResultMajorListFragment newInstance(VoMajorType majorType){
        TestResultMajorListFragment fragment = new TestResultMajorListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("majorType", majorType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        majorType = (VoMajorType)getArguments().getSerializable("majorType");
    }

    @Override
    protected void initView(final View contentView, Bundle savedInstanceState) {
        lv_data = (ListView) contentView.findViewById(R.id.lv_data);

        // Without a major list, no adapter is set and the list stays empty.
        if(majorType.getMajorInfoList() == null) return;

        majorListAdapter = new TestResultMajorListAdapter(getContext(), majorType.getMajorInfoList());
        majorListAdapter.setListener(onMajorClickListener);
        lv_data.setAdapter(majorListAdapter);
    }

    private OnMajorClickListener onMajorClickListener = new OnMajorClickListener(){

        // This list holds only majors, so a type click has nothing to do.
        @Override
        public void onMajorTypeClick(int position, VoMajorType vo) {

        }

        @Override
        public void onMajorInfoClick(int position, VoMajorInfo vo) {
            MajorDetailActivity.start(getActivity(), vo.getMajorName(), majorType.getMajorTypeName());
        }

    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_result_major_list;
    }

}
