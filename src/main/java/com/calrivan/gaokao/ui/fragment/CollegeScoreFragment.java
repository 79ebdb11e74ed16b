/*
 * Lists a college's admission scores, filtered by province, year, subject type and batch. initView
 * binds four filter labels, fills the fixed year, type and batch options, starts a fetch of
 * province options from the "school_addr" dictionary, and loads scores with the default filters.
 * Each picker writes its choice into the matching filter field and label, then calls
 * _requestCollegeScoreList again. That request shows a loading dialog while it runs; afterwards
 * onFinish shows or hides the empty-state animation depending on the adapter's row count.
 */
package com.calrivan.gaokao.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.network.api.ApiCallBack;

import com.airbnb.lottie.LottieAnimationView;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegeScoreList;
import com.calrivan.gaokao.entity.RespDictList;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeScore;
import com.calrivan.gaokao.entity.VoDict;
import com.calrivan.gaokao.ui.adapter.CollegeScoreAdapter;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegeScoreFragment extends BaseFragment {

    /**
     * rl_no_data and la_view form the empty-state panel that onFinish toggles.
     */
    private RelativeLayout rl_no_data;
    private LottieAnimationView la_view;

    private TextView tv_province;
    private TextView tv_year;
    private TextView tv_typename;
    private TextView tv_batchname;
    private ListView lv_data;

    public boolean isFirst = true;
    /**
     * Stays null until the first response with non-null data; onFinish treats null the same as
     * zero rows.
     */
    private CollegeScoreAdapter collegeScoreAdapter;
    private List<VoCollegeScore> collegeScoreList = new ArrayList<VoCollegeScore>();
    private VoCollege collegeData;

    /**
     * Province options come only from the dictionary request, so this list is empty until that
     * response arrives.
     */
    private List<String> provinceList = new ArrayList<String>();
    private List<String> yearList = new ArrayList<String>();
    private List<String> typeNameList = new ArrayList<String>();
    private List<String> batchNameList = new ArrayList<String>();

    /**
     * Default filters for the first request; typeName and batchName start empty and are sent as
     * empty strings until a picker sets them.
     */
    private String provinceName = "河南";
    private String year = "2022";
    private String typeName = "";
    private String batchName = "";

    /**
     * Stores the college under "college" for handIntent; _requestCollegeScoreList dereferences
     * collegeData, so the fragment should be built through this factory.
     */
    public static CollegeScoreFragment newInstance(VoCollege collegeBean) {
        CollegeScoreFragment fg = new CollegeScoreFragment();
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
        return R.layout.fragment_college_score;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        collegeData = (VoCollege) getArguments().getSerializable("college");
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        rl_no_data = root.findViewById(R.id.rl_no_data);
        la_view = root.findViewById(R.id.la_view);
        lv_data = root.findViewById(R.id.lv_data);

        // Each container and its label share one listener, whose switch handles both ids and opens
        // the same picker.
        root.findViewById(R.id.ll_province).setOnClickListener(onClickListener);
        root.findViewById(R.id.ll_year).setOnClickListener(onClickListener);
        root.findViewById(R.id.ll_typename).setOnClickListener(onClickListener);
        root.findViewById(R.id.ll_batchname).setOnClickListener(onClickListener);

        tv_province = root.findViewById(R.id.tv_province);
        tv_province.setOnClickListener(onClickListener);
        tv_year = root.findViewById(R.id.tv_year);
        tv_year.setOnClickListener(onClickListener);
        tv_typename = root.findViewById(R.id.tv_typename);
        tv_typename.setOnClickListener(onClickListener);
        tv_batchname = root.findViewById(R.id.tv_batchname);
        tv_batchname.setOnClickListener(onClickListener);

        // The dictionary and score requests are issued back to back; the first score query does
        // not wait for the province options.
        initParamsList();
        _requestDictList();
        _requestCollegeScoreList();
    }

    /**
     * The options are appended, not cleared. Years are listed newest first, so the picker shows
     * 2023 down to 2018.
     */
    private void initParamsList() {
        yearList.add("2023");
        yearList.add("2022");
        yearList.add("2021");
        yearList.add("2020");
        yearList.add("2019");
        yearList.add("2018");

        typeNameList.add("理科");
        typeNameList.add("文科");

        batchNameList.add("本科一批");
        batchNameList.add("本科二批");
        batchNameList.add("专科批");
    }

    private void _requestDictList() {
        // Each returned dictionary entry adds its dictValue as one province option, in the order
        // the response lists them.
        ApiImpl.getDictList(getActivity(), "school_addr", true, new ApiCallBack<RespDictList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(RespDictList respBean) {
                if (respBean == null) {
                    ToastUtil.error("字典无信息");
                    return;
                }
                List<VoDict> dictList = respBean.getData();
                if (dictList == null) {
                    ToastUtil.error("字典信息为空");
                    return;
                }
                for (VoDict dict : dictList) {
                    provinceList.add(dict.getDictValue());
                }
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespDictList respBean, int errorCode) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    private void _requestCollegeScoreList() {
        // Sends the school uuid plus all four current filters, so each picker change queries with
        // the other three filters unchanged.
        ApiImpl.getCollegeScoreList(getActivity(), true, collegeData.getSchoolUuid(), provinceName, year, typeName, batchName, new ApiCallBack<RespCollegeScoreList>() {
            @Override
            public void onStart() {
                // The loading dialog opened here is closed in onFinish.
                BaseDialog.showDialogLoading(getActivity(), "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // Example: a response with zero rows still creates an adapter, but getCount() is
                // 0, so the no-data animation plays in a reverse loop; any rows hide the panel and
                // pause the animation.
                if (collegeScoreAdapter == null || collegeScoreAdapter.getCount() <= 0) {
                    rl_no_data.setVisibility(View.VISIBLE);
                    la_view.setAnimation(R.raw.nodata);
                    la_view.setRepeatMode(ValueAnimator.REVERSE);
                    la_view.setRepeatCount(ValueAnimator.INFINITE);
                    la_view.playAnimation();
                } else {
                    rl_no_data.setVisibility(View.GONE);
                    la_view.pauseAnimation();
                }
            }

            @Override
            public void onSuccess(RespCollegeScoreList respBean) {
                // A null response or null data keeps the previous adapter, so the earlier rows
                // stay visible.
                if (respBean == null) {
                    return;
                }
                collegeScoreList = respBean.getData();
                if (collegeScoreList == null) {
                    return;
                }
                // Each successful response installs a new adapter instead of updating the old one.
                collegeScoreAdapter = new CollegeScoreAdapter(getActivity(), collegeScoreList);
                lv_data.setAdapter(collegeScoreAdapter);
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }

            @Override
            public void onHandle(RespCollegeScoreList bean, int errorCode) {
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_province:
                case R.id.tv_province:
                    BasePickerDialog.showSelectPicker(getActivity(), provinceList, tv_province.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            // Reselecting the current province sends no request.
                            if (!tv_province.getText().toString().equals(text)) {
                                provinceName = text;
                                tv_province.setText(text);
                                _requestCollegeScoreList();
                            }
                        }
                    });
                    break;
                case R.id.ll_year:
                case R.id.tv_year:
                    // Unlike the province picker, the year and batch pickers return early when
                    // their options list is empty.
                    if (yearList.size() == 0) {
                        return;
                    }
                    BasePickerDialog.showSelectPicker(getActivity(), yearList, tv_year.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            if (!tv_year.getText().toString().equals(text)) {
                                year = text;
                                tv_year.setText(text);
                                _requestCollegeScoreList();
                            }
                        }
                    });
                    break;
                case R.id.ll_typename:
                case R.id.tv_typename:
                    BasePickerDialog.showSelectPicker(getActivity(), typeNameList, tv_typename.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            // Type and batch selections re-request every time, even when the
                            // chosen value equals the current label.
                            typeName = text;
                            tv_typename.setText(text);
                            _requestCollegeScoreList();
                        }
                    });
                    break;
                case R.id.ll_batchname:
                case R.id.tv_batchname:
                    if (batchNameList.size() == 0) {
                        return;
                    }
                    BasePickerDialog.showSelectPicker(getActivity(), batchNameList, tv_batchname.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            // Example: choosing the first batch option sets batchName to it,
                            // updates the label and reloads with the province, year and type
                            // unchanged.
                            batchName = text;
                            tv_batchname.setText(text);
                            _requestCollegeScoreList();
                        }
                    });
                    break;
            }
        }
    };
}
