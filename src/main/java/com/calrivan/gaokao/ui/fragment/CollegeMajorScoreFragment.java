/*
 * Shows one college's per-major score lines in a paged pull-to-refresh list, filtered by province,
 * year and subject type, and hides that list behind a blurred unlock panel unless the cached user
 * is logged in and a VIP. initView binds the views and adapter, then either shows the unlock panel
 * and stops, or fills the filter lists, requests the province dictionary and checks VIP status.
 * onResume and event 6 repeat that check. A VIP result or event 19 attaches the filter click
 * listeners and starts a list refresh. The refresh listener passes pull down and pull up to
 * _requestCollgeMajorScore with true and false, sharing currentPage and majorScoreList with the
 * adapter.
 */
package com.calrivan.gaokao.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegeMajorScoreList;
import com.calrivan.gaokao.entity.RespDictList;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeMajorScore;
import com.calrivan.gaokao.entity.VoCollegeMajorScoreList;
import com.calrivan.gaokao.entity.VoDict;
import com.calrivan.gaokao.ui.VipActivity;
import com.calrivan.gaokao.ui.adapter.CollegeMajorScoreAdapter;
import com.calrivan.gaokao.ui.listener.OnCollegeMajorScoreListener;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeMajorScoreFragment extends BaseFragment {

    public boolean isFirst = true;
    private PullToRefreshListView pls_data;
    private RelativeLayout rl_no_data;
    private LottieAnimationView la_view;
    private ListView lv_data;

    private LinearLayout ll_province;
    private TextView tv_province;
    private LinearLayout ll_year;
    private TextView tv_year;
    private LinearLayout ll_type;
    private TextView tv_type;

    private FrameLayout fl_data;
    private LinearLayout ll_pay;
    private LottieAnimationView la_view_pay;
    private ImageView iv_bg_pay;

    /**
     * Set from the "college" argument in handIntent; its school uuid goes into every score
     * request, so it must be set before any refresh runs.
     */
    private VoCollege collegeData;

    /**
     * The 1-based page of the last score request. A refresh resets it to 1, a pull up raises it by
     * one, and a failed pull up lowers it again.
     */
    private int currentPage = 1;
    private CollegeMajorScoreAdapter collegeMajorScoreAdapter;
    /**
     * Rows shown by the adapter. A refresh swaps in a new list and passes it to setData, so the
     * adapter and this field keep pointing at the same object that later pages are appended to.
     */
    private List<VoCollegeMajorScore> majorScoreList = new ArrayList<>();
    /**
     * Filled only by the school_addr dictionary response; until that arrives, the province picker
     * is given an empty list.
     */
    private List<String> provinceList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();

    private OnCollegeMajorScoreListener onCollegeMajorScoreListener = new OnCollegeMajorScoreListener() {
        @Override
        public void onMajorScoreDetailClick(String majorName, String majorTypeName) {
        }

    };

    public void refreshShow() {
        isFirst = false;

    }

    /**
     * Pull down, pull up and scroll loading all start enabled. Each score response later turns the
     * load options off once no pages remain. The adapter is built over majorScoreList, so later
     * appends show after setData.
     */
    private void initPullRefreshView(View view) {
        pls_data = (PullToRefreshListView) view.findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(true);
        pls_data.setPullLoadEnabled(true);
        pls_data.setOnRefreshListener(mRefreshListener);
        lv_data = pls_data.getRefreshableView();
        lv_data.setDividerHeight(0);
        collegeMajorScoreAdapter = new CollegeMajorScoreAdapter(getActivity(), majorScoreList);
        collegeMajorScoreAdapter.setListener(onCollegeMajorScoreListener);
        lv_data.setAdapter(collegeMajorScoreAdapter);
    }


    /**
     * Pull down reloads from page 1; pull up asks for the next page.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestCollgeMajorScore(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestCollgeMajorScore(false);
        }
    };

    /**
     * Runs on the main thread because every branch touches views. Event 19 repeats the unlocking
     * steps from the VIP branch of initVipStatus without reading the cached VIP flag. Event 20
     * only shows a toast. Event 6 reruns the setup that initView skips for a logged-out user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getWhat() == 19) {
            ll_province.setOnClickListener(onClickListener);
            ll_year.setOnClickListener(onClickListener);
            ll_type.setOnClickListener(onClickListener);

            tv_province.setOnClickListener(onClickListener);
            tv_year.setOnClickListener(onClickListener);
            tv_type.setOnClickListener(onClickListener);

            fl_data.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            la_view_pay.pauseAnimation();
            // 刷新列表
            pls_data.doPullRefreshing(true, 200);
        }

        if (messageEvent.getWhat() == 20) {
            ToastUtil.shorts("开通会员失败");
        }

        if (messageEvent.getWhat() == 6) {
            initParamsList();
            _requestDictList();
            initVipStatus();
        }
    }

    //查询专业分数线列表
    private void _requestCollgeMajorScore(final boolean isStart) {

        // A refresh restarts at page 1 and drops the old rows before requesting, so rows from an
        // earlier filter never mix with the new ones.
        if (isStart) {
            currentPage = 1;

            if (majorScoreList != null && majorScoreList.size() > 0) {
                majorScoreList.clear();
                majorScoreList = new ArrayList<>();
                collegeMajorScoreAdapter.setData(majorScoreList);
            }

        } else {
            // Example: after page 2 has loaded, a pull up asks for page 3; if that fails, onFail
            // brings currentPage back to 2.
            currentPage = currentPage + 1;

        }

        // The filter values are read from provinceName, year and type as they stand when the
        // request is sent.
        ApiImpl.getCollegeMajorScoreList(getActivity(), true ,currentPage, collegeData.getSchoolUuid(), provinceName, year, type, new ApiCallBack<RespCollegeMajorScoreList>() {
            @Override
            public void onSuccess(RespCollegeMajorScoreList respData) {
                // A null response or null data only shows a toast; the rows and load options stay
                // as they were.
                if (respData == null) {
                    ToastUtil.error("专业分数线无信息");
                    return;
                }

                VoCollegeMajorScoreList data = respData.getData();
                if(data == null) {
                    ToastUtil.error("专业分数线为空");
                    return;
                }

                List<VoCollegeMajorScore> subList = data.getList();
                // An empty page appends nothing, but currentPage has still advanced.
                if(subList != null && subList.size() > 0) {
                    majorScoreList.addAll(subList);
                    collegeMajorScoreAdapter.setData(majorScoreList);
                }

                // Example: with 3 pages, loading stays on after pages 1 and 2. At page 3 the test
                // 3 < 3 fails, so pull up and scroll loading are switched off while pull down
                // stays on.
                if(currentPage < data.getPages()) {
                    pls_data.setPullRefreshEnabled(true);
                    pls_data.setScrollLoadEnabled(true);
                    pls_data.setPullLoadEnabled(true);
                }else {
                    pls_data.setPullRefreshEnabled(true);
                    pls_data.setScrollLoadEnabled(false);
                    pls_data.setPullLoadEnabled(false);
                }

            }

            @Override
            public void onFinish() {
                // Both completion calls are made because this callback does not know which
                // direction started the request.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();

                // The no-data panel follows the adapter count rather than this response, so rows
                // kept from earlier pages keep it hidden.
                if (collegeMajorScoreAdapter.getCount() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                    la_view.pauseAnimation();
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                    la_view.setAnimation(R.raw.nodata);
                    la_view.setRepeatMode(LottieDrawable.REVERSE);
                    la_view.setRepeatCount(LottieDrawable.INFINITE);
                    la_view.playAnimation();
                }
            }

            @Override
            public void onFail(int code) {
                // The failed page is asked for again by the next pull up.
                if (!isStart) {
                    currentPage--;
                }
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespCollegeMajorScoreList respData, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }


    /**
     * Stores the college under "college", the key handIntent reads back, so the fragment should be
     * created here.
     */
    public static CollegeMajorScoreFragment newInstance(VoCollege data) {
        CollegeMajorScoreFragment fragment = new CollegeMajorScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("college", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        // Reads from getArguments, not the passed bundle, so this fails without the arguments that
        // newInstance sets.
        collegeData = (VoCollege) getArguments().getSerializable("college");
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_major_score_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events only arrive while the views
        // are bound.
        EventBus.getDefault().register(this);

        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        la_view = (LottieAnimationView) view.findViewById(R.id.la_view);;

        ll_province = (LinearLayout) view.findViewById(R.id.ll_province);
        tv_province = (TextView) view.findViewById(R.id.tv_province);
        ll_year = (LinearLayout) view.findViewById(R.id.ll_year);
        tv_year = (TextView) view.findViewById(R.id.tv_year);
        ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        tv_type = (TextView) view.findViewById(R.id.tv_type);

        fl_data = (FrameLayout) view.findViewById(R.id.fl_data);
        ll_pay =(LinearLayout) view.findViewById(R.id.ll_pay);
        la_view_pay =(LottieAnimationView) view.findViewById(R.id.la_view_pay);
        iv_bg_pay = (ImageView) view.findViewById(R.id.iv_bg_pay);

        // The pay button gets its listener before the login check, so it also works for a
        // logged-out user.
        View tv_btn_pay = view.findViewById(R.id.tv_btn_pay);
        tv_btn_pay.setOnClickListener(onClickListener);

        initPullRefreshView(view);

        // A logged-out user sees only the unlock panel. The filter lists, province dictionary and
        // VIP check are skipped here and are left for event 6 to run.
        if(!UserPrefs.isLogin()) {
            fl_data.setVisibility(View.GONE);
            ll_pay.setVisibility(View.VISIBLE);

            MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                    new BlurTransformation(30));//设置BlurTransformation，构建MultiTransformation

            Glide.with(getActivity()).load(getActivity().getDrawable(R.drawable.bg_vip_college_major)).apply(RequestOptions.bitmapTransform(multi)).into(iv_bg_pay);

            la_view_pay.setAnimation(R.raw.unlock);
            la_view_pay.setRepeatMode(LottieDrawable.REVERSE);
            la_view_pay.setRepeatCount(LottieDrawable.INFINITE);
            la_view_pay.playAnimation();
            return;
        }
        initParamsList();
        _requestDictList();
        initVipStatus();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the cached VIP flag on every resume. This unlocks a user who became VIP
        // elsewhere, and it also reloads a VIP's list each time.
        initVipStatus();
    }

    /**
     * The current filters sent with each score request. A picker changes one only when the chosen
     * text differs from the text its label shows.
     */
    private String provinceName = "河南";
    private String year = "2021";
    private String type = "理科";

    private void initParamsList() {
        // Emptied first, as a recreated view or event 6 runs this again.
        yearList.clear();
        typeList.clear();
        yearList.add("2023");
        yearList.add("2022");
        yearList.add("2021");
        yearList.add("2020");
        yearList.add("2019");
        yearList.add("2018");

        typeList.add("理科");
        typeList.add("文科");
    }

    /**
     * Loads the school_addr dictionary and turns each entry's value into a province name for the
     * province picker.
     */
    private void _requestDictList() {

        ApiImpl.getDictList(getActivity(), "school_addr", true, new ApiCallBack<RespDictList>() {
            @Override
            public void onSuccess(RespDictList respData) {
                if (respData == null) {
                    ToastUtil.error("字典无信息");
                    return;
                }

                List<VoDict> list = respData.getData();
                if (list == null) {
                    ToastUtil.error("字典信息为空");
                    return;
                }

                // Cleared only after a non-null list arrives, so a failed response keeps the
                // previous provinces, and repeated calls from event 6 don't stack duplicates.
                provinceList.clear();
                for (VoDict dict : list) {
                    provinceList.add(dict.getDictValue());
                }

            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespDictList respData, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });

    }

    private void initVipStatus() {
        // ll_province stays null until initView binds the views, so a call before that does
        // nothing.
        if(ll_province == null)
            return;

        // A logged-out user keeps whichever panel initView chose.
        if(!UserPrefs.isLogin())
            return;

        if(UserPrefs.getCacheUserInfo().isVip()) {
            // Filter listeners are attached only here and on event 19, so a non-VIP user who taps
            // a filter gets no picker.
            ll_province.setOnClickListener(onClickListener);
            ll_year.setOnClickListener(onClickListener);
            ll_type.setOnClickListener(onClickListener);

            tv_province.setOnClickListener(onClickListener);
            tv_year.setOnClickListener(onClickListener);
            tv_type.setOnClickListener(onClickListener);

            fl_data.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            la_view_pay.pauseAnimation();
            // 刷新列表
            pls_data.doPullRefreshing(true, 200);
        }else {
            // A non-VIP user gets the same blurred unlock panel that initView shows to a
            // logged-out user.
            fl_data.setVisibility(View.GONE);
            ll_pay.setVisibility(View.VISIBLE);

            MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                    new BlurTransformation(30));//设置BlurTransformation，构建MultiTransformation

            Glide.with(getActivity()).load(getActivity().getDrawable(R.drawable.bg_vip_college_major)).apply(RequestOptions.bitmapTransform(multi)).into(iv_bg_pay);

            la_view_pay.setAnimation(R.raw.unlock);
            la_view_pay.setRepeatMode(LottieDrawable.REVERSE);
            la_view_pay.setRepeatCount(LottieDrawable.INFINITE);
            la_view_pay.playAnimation();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each filter case sets its field and label before refreshing, so the new request
            // carries the chosen value.
            switch (v.getId()) {
                case R.id.tv_year:
                case R.id.ll_year:
                    // An empty year list opens no picker.
                    if(yearList.size() == 0){
                        return;
                    }
                    BasePickerDialog.showSelectPicker(getActivity(), yearList, tv_year.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            // Choosing the value already shown changes nothing and starts no
                            // reload.
                            if(!tv_year.getText().toString().equals(text)) {
                                year = text;
                                tv_year.setText(text);
                                // 刷新列表
                                pls_data.doPullRefreshing(true, 200);
                            }
                        }
                    });

                    break;
                case R.id.tv_province:
                case R.id.ll_province:
                    BasePickerDialog.showSelectPicker(getActivity(), provinceList, tv_province.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            if(!tv_province.getText().toString().equals(text)) {
                                provinceName = text;
                                tv_province.setText(text);
                                // 刷新列表
                                pls_data.doPullRefreshing(true, 200);
                            }
                        }
                    });

                    break;
                case R.id.tv_type:
                case R.id.ll_type:
                    if(typeList.size() == 0){
                        return;
                    }
                    BasePickerDialog.showSelectPicker(getActivity(), typeList, tv_type.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            if(!tv_type.getText().toString().equals(text)) {
                                type = text;
                                tv_type.setText(text);
                                // 刷新列表
                                pls_data.doPullRefreshing(true, 200);
                            }
                        }
                    });
                    break;
                case R.id.tv_btn_pay:
                    // A logged-out user is sent to SMS login instead of the VIP screen.
                    if(!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    VipActivity.start(getActivity());
                    break;
            }
        }
    };

}
