/*
 * Shows a college's enrollment plan for one selected year, and puts it behind login and VIP
 * checks. initView registers with EventBus, binds the views and sets up the pull-to-refresh list.
 * It then either shows a blurred paywall with a looping unlock animation or hands off to
 * initVipStatus. initVipStatus shows the paywall to non-VIP users; for VIP users it reveals the
 * list and starts a refresh, whose listener calls _requestCollegePlanList with the school uuid and
 * the year field. onResume and bus events 19 and 6 re-run parts of this, and the EventBus
 * registration made in initView is undone in onDestroyView.
 */
package com.calrivan.gaokao.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegePlanList;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegePlan;
import com.calrivan.gaokao.ui.VipActivity;
import com.calrivan.gaokao.ui.adapter.CollegePlanAdapter;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegePlanFragment extends BaseFragment {

    /**
     * fl_data (the list) and ll_pay (the paywall) are switched as a pair: wherever one is set
     * VISIBLE, the other is set GONE.
     */
    private FrameLayout fl_data;
    private LinearLayout ll_pay;
    private LottieAnimationView la_view_pay;
    private ImageView iv_bg_pay;

    private LinearLayout ll_year;
    private TextView tv_year;
    private PullToRefreshListView pls_data;
    private ListView lv_data;

    private CollegePlanAdapter planAdapter;
    public boolean isFirst = true;
    private int currentPage = 1;
    private VoCollege collegeData;

    /**
     * Backs the adapter; onSuccess reassigns this field and passes the new list to the adapter
     * through setData.
     */
    private List<VoCollegePlan> planList = new ArrayList<VoCollegePlan>();
    /**
     * Sent with every plan request; only the year picker changes it, and only when the choice
     * differs from the current label.
     */
    private String year = "2022";
    private List<String> yearList = new ArrayList<String>();

    /**
     * Stores the college under the "college" key that handIntent reads back, so the fragment
     * should be built through this factory: _requestCollegePlanList dereferences collegeData.
     */
    public static CollegePlanFragment newInstance(VoCollege collegeBean) {
        CollegePlanFragment fg = new CollegePlanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("college", collegeBean);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onResume() {
        super.onResume();
        initVipStatus();
    }

    /**
     * Only sets isFirst to false; it triggers no reload.
     */
    public void refreshShow() {
        isFirst = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; EventBus rejects registering a subscriber that
        // is already registered, so a recreated view would fail without this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_plan;
    }

    @Override
    protected void handIntent(Bundle bundle) {
        collegeData = (VoCollege) getArguments().getSerializable("college");
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Registered before the views are bound, so onMessageEvent relies on initView having
        // finished before events 19 or 6 arrive.
        EventBus.getDefault().register(this);
        ll_year = root.findViewById(R.id.ll_year);
        tv_year = root.findViewById(R.id.tv_year);

        fl_data = root.findViewById(R.id.fl_data);

        ll_pay = root.findViewById(R.id.ll_pay);
        la_view_pay = root.findViewById(R.id.la_view_pay);
        iv_bg_pay = root.findViewById(R.id.iv_bg_pay);
        root.findViewById(R.id.tv_btn_pay).setOnClickListener(onClickListener);

        // Must run before initVipStatus, which calls pls_data.doPullRefreshing.
        initPullRefreshView(root);

        // A logged-out user gets the paywall only: the year list stays empty and no year click
        // listeners are attached.
        if (!UserPrefs.isLogin()) {
            fl_data.setVisibility(View.GONE);
            ll_pay.setVisibility(View.VISIBLE);

            // Blur radius 30 hides the sample background image behind the pay prompt.
            MultiTransformation multi = new MultiTransformation(new BlurTransformation(30));
            Glide.with(getActivity())
                    .load(getActivity().getDrawable(R.drawable.bg_vip_college_plan))
                    .apply(RequestOptions.bitmapTransform(multi))
                    .into(iv_bg_pay);

            la_view_pay.setAnimation(R.raw.unlock);
            // REVERSE combined with INFINITE plays the unlock animation forward, then backward, in
            // a loop until pauseAnimation is called.
            la_view_pay.setRepeatMode(ValueAnimator.REVERSE);
            la_view_pay.setRepeatCount(ValueAnimator.INFINITE);
            la_view_pay.playAnimation();
        } else {
            // The year list is filled before initVipStatus attaches the picker listeners that read
            // it.
            initParamsList();
            initVipStatus();
        }
    }

    private void initVipStatus() {
        // ll_year is null until initView has bound the views, so an onResume that comes earlier
        // does nothing here.
        if (ll_year == null) {
            return;
        }
        if (!UserPrefs.isLogin()) {
            return;
        }
        if (UserPrefs.getCacheUserInfo().isVip()) {
            // The year picker is clickable only for VIP users.
            ll_year.setOnClickListener(onClickListener);
            tv_year.setOnClickListener(onClickListener);

            fl_data.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            la_view_pay.pauseAnimation();

            // Starts a refresh on pls_data; the list's onPullDownToRefresh is what actually calls
            // _requestCollegePlanList.
            pls_data.doPullRefreshing(true, 200);
        } else {
            fl_data.setVisibility(View.GONE);
            ll_pay.setVisibility(View.VISIBLE);

            MultiTransformation multi = new MultiTransformation(new BlurTransformation(30));
            Glide.with(getActivity())
                    .load(getActivity().getDrawable(R.drawable.bg_vip_college_plan))
                    .apply(RequestOptions.bitmapTransform(multi))
                    .into(iv_bg_pay);

            la_view_pay.setAnimation(R.raw.unlock);
            la_view_pay.setRepeatMode(ValueAnimator.REVERSE);
            la_view_pay.setRepeatCount(ValueAnimator.INFINITE);
            la_view_pay.playAnimation();
        }
    }

    private void initParamsList() {
        // Emptied first, as event 6 runs this again.
        yearList.clear();
        // The picker shows the years in insertion order: 2022, then 2023.
        yearList.add("2022");
        yearList.add("2023");
    }

    private void initPullRefreshView(final View rootView) {
        pls_data = rootView.findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        // Only pull-down refresh is enabled; with scroll-load and pull-up load off, the list loads
        // one batch per refresh and does no paging.
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);
        lv_data = pls_data.getRefreshableView();
        lv_data.setDividerHeight(0);
        // The adapter is bound once to planList; later data reaches it through setData instead of
        // a new adapter.
        planAdapter = new CollegePlanAdapter(getActivity(), planList);
        lv_data.setAdapter(planAdapter);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The pay button sends logged-out users to SMS login and logged-in users to the
                // VIP screen.
                case R.id.tv_btn_pay:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                    } else {
                        VipActivity.start(getActivity());
                    }
                    break;
                case R.id.ll_year:
                case R.id.tv_year:
                    // The list is empty when initParamsList has not run yet, for example in the
                    // logged-out path.
                    if (yearList.size() == 0) {
                        return;
                    }
                    BasePickerDialog.showSelectPicker(getActivity(), yearList, tv_year.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            // Picking the label's current value does nothing. Example: the label
                            // shows "2022" and the user picks "2023", so year becomes "2023", the
                            // label updates and a refresh requests the 2023 plan.
                            if (!tv_year.getText().toString().equals(text)) {
                                year = text;
                                tv_year.setText(text);
                                pls_data.doPullRefreshing(true, 200);
                            }
                        }
                    });
                    break;
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The only path into _requestCollegePlanList: each pull-down replaces the whole list.
            _requestCollegePlanList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };

    /**
     * Delivery on the main thread lets the handler change views directly, whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event 19 reveals the list and enables the year picker, just like the VIP branch of
        // initVipStatus, without reading the cached user info.
        if (event.getWhat() == 19) {
            fl_data.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            la_view_pay.pauseAnimation();

            ll_year.setOnClickListener(onClickListener);
            tv_year.setOnClickListener(onClickListener);

            pls_data.doPullRefreshing(true, 200);
        }
        if (event.getWhat() == 20) {
            ToastUtil.shorts("开通会员失败");
        }
        // Event 6 rebuilds the year list and re-evaluates login and VIP state from scratch.
        if (event.getWhat() == 6) {
            initParamsList();
            initVipStatus();
        }
    }

    private void _requestCollegePlanList(boolean isRefresh) {
        // The query uses the college's school uuid and whichever year is currently selected.
        ApiImpl.getCollegePlanList(getActivity(), true, collegeData.getSchoolUuid(), year, new ApiCallBack<RespCollegePlanList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Closes both refresh indicators so the list can accept another pull.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
            }

            @Override
            public void onSuccess(RespCollegePlanList respBean) {
                // A null response or null data shows a toast and leaves the adapter holding its
                // previous rows.
                if (respBean == null) {
                    ToastUtil.error("暂无招生计划数据");
                    return;
                }
                planList = respBean.getData();
                if (planList == null) {
                    ToastUtil.error("暂无招生计划数据");
                    return;
                }
                planAdapter.setData(planList);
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
            public void onHandle(RespCollegePlanList bean, int errorCode) {
            }
        });
    }
}
