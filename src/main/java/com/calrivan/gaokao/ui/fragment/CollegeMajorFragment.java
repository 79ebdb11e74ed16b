/*
 * Shows a college's majors in two linked lists: major types in lv_type and the majors of the
 * chosen type in lv_data. handIntent reads the college from the "college" argument, and initView
 * binds the type list and requests the majors by the college's schoolUuid. On success the first
 * type becomes current and initMajorInfoList fills the tip text and the child list. A click on a
 * type switches currentMajorType and refills lv_data, and a click on a major opens its detail with
 * the current type's name.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.network.api.ApiCallBack;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegeMajorList;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeMajorTypeList;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.entity.VoMajorType;
import com.calrivan.gaokao.ui.MajorDetailActivity;
import com.calrivan.gaokao.ui.adapter.MajorListAdapter;
import com.calrivan.gaokao.ui.adapter.MajorListChildAdapter;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegeMajorFragment extends BaseFragment {

    private ListView lv_type;
    private ListView lv_data;
    private TextView tv_data_tip;
    private MajorListAdapter majorListAdapter;
    private MajorListChildAdapter majorChildListAdapter;

    /**
     * 第一次
     */
    public boolean isFirst = true;

    //数据源
    private VoCollege collegeData;
    /**
     * Replaced by the response on success; it is set to an empty list rather than null when the
     * response has no types.
     */
    private List<VoMajorType> majorList = new ArrayList<>();
    /**
     * Stays null until a response with at least one type arrives; initMajorInfoList and
     * onMajorInfoClick both read it.
     */
    private VoMajorType currentMajorType = null;

    /**
     * 刷新显示
     */
    public void refreshShow() {
        isFirst = false;
    }

    public static CollegeMajorFragment newInstance(VoCollege collegeData) {
        CollegeMajorFragment fragment = new CollegeMajorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("college", collegeData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handIntent(Bundle arguments) {
        collegeData = (VoCollege) getArguments().getSerializable("college");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_major;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        tv_data_tip = (TextView) mContentView.findViewById(R.id.tv_data_tip);
        lv_type = (ListView) mContentView.findViewById(R.id.lv_type);
        lv_data = (ListView) mContentView.findViewById(R.id.lv_data);
        majorListAdapter = new MajorListAdapter(getActivity(), majorList);
        majorListAdapter.setListener(onMajorClickListener);
        lv_type.setAdapter(majorListAdapter);

        // The majors are requested again each time the view is created.
        _requsetMajorList();
    }

    private void _requsetMajorList() {
        ApiImpl.getCollegeMajorList(getActivity(), collegeData.getSchoolUuid(), true, new ApiCallBack<RespCollegeMajorList>() {
            @Override
            public void onStart() {
                // showLoading here and hideLoading in onFinish bracket the request.
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onSuccess(RespCollegeMajorList response) {
                if (response == null) {
                    ToastUtil.error("专业无信息");
                    return;
                }
                VoCollegeMajorTypeList data = response.getData();
                if (data == null) {
                    ToastUtil.error("专业无信息");
                    return;
                }

                majorList = data.getMajorTypeList();
                if (majorList == null || majorList.size() == 0) {
                    // A null or empty result becomes a new empty list, so the adapter gets a
                    // non-null list and the size check below is safe.
                    majorList = new ArrayList<>();
                }
                majorListAdapter.setData(majorList);

                // 无专业类别时不展示专业列表
                if (majorList.size() > 0) {
                    // The first type is shown by default.
                    currentMajorType = majorList.get(0);
                    initMajorInfoList();
                }
            }

            @Override
            public void onHandle(RespCollegeMajorList data, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    private void initMajorInfoList() {
        // For a type with 12 majors the tip reads "与 [name] 相关专业共 12 个", with the type's name in
        // the brackets.
        tv_data_tip.setText("与 [" + currentMajorType.getMajorTypeName() + "] 相关专业共 " + currentMajorType.getMajorInfoList().size() + " 个");

        // The child adapter is created once on the first call; later calls only swap in the new
        // type's majors.
        if (majorChildListAdapter == null) {
            majorChildListAdapter = new MajorListChildAdapter(getActivity(), currentMajorType.getMajorInfoList());
            majorChildListAdapter.setListener(onMajorClickListener);
            lv_data.setAdapter(majorChildListAdapter);
        } else {
            majorChildListAdapter.setData(currentMajorType.getMajorInfoList());
            // A recreated view has a new list that does not hold the adapter yet.
            if (lv_data.getAdapter() != majorChildListAdapter) {
                lv_data.setAdapter(majorChildListAdapter);
            }
        }
    }

    private OnMajorClickListener onMajorClickListener = new OnMajorClickListener() {
        @Override
        public void onMajorTypeClick(int position, VoMajorType majorTypeData) {
            // The selected position goes to the type adapter before the child list is refilled for
            // the new type.
            majorListAdapter.setCurrent(position);
            currentMajorType = majorTypeData;

            initMajorInfoList();
        }

        @Override
        public void onMajorInfoClick(int position, VoMajorInfo majorInfoData) {
            // The detail screen gets the major's name and the name of the type currently shown,
            // which is the type the major was listed under.
            MajorDetailActivity.start(getActivity(), majorInfoData.getMajorName(), currentMajorType.getMajorTypeName());
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
