/*
 * Shows a paged, pull-to-refresh list of colleges for one type, year and score batch, with a count
 * panel and an unlock banner for users who are not VIP. newInstance puts type, year and scoreBatch
 * in the arguments, and initView reads them before any view or request uses them. A pull down or
 * setSelectList restarts at page 1 and replaces the rows, while a pull up asks for the next page
 * and appends. Each successful page stores total and posts event 9. EventBus events 19 and 20 hide
 * the banner or show a toast, and the subscription lasts from initView to onDestroyView.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegeCount;
import com.calrivan.gaokao.entity.RespCollegeList;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeCount;
import com.calrivan.gaokao.entity.VoCollegeList;
import com.calrivan.gaokao.ui.CollegeDetailActivity;
import com.calrivan.gaokao.ui.VipActivity;
import com.calrivan.gaokao.ui.adapter.CollegeListByTypeAdapter;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class CollegeListFragment extends BaseFragment {

    private LinearLayout ll_search_bar;

    private FrameLayout fl_data;
    private LinearLayout ll_pay;
    private LottieAnimationView la_view_pay;
    private TextView tv_num_total;
    private TextView tv_num_985;
    private TextView tv_num_211;
    private TextView tv_num_double;
    private TextView tv_num_public;
    private TextView tv_num_private;
    private TextView tv_num_together;

    private EditText edit_keyword;
    private PullToRefreshListView pls_data;
    private ListView lv_data;
    /**
     * Sent with every list and count request and passed to the adapter; the default 1 is replaced
     * by the "type" argument in initView before either is used.
     */
    private int type = 1;

    private CollegeListByTypeAdapter collegeListAdapter;

    /**
     * 第一次
     */
    public boolean isFirst = true;

    /**
     * Total count from the last successful list response; it stays 0 until the first page arrives,
     * which is what getTotal returns before then.
     */
    private int total = 0;
    private String year = "";
    private String scoreBatch = "";
    /**
     * One-based page number: reset to 1 on refresh, raised before a load-more request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;

    /**
     * Holds every page loaded so far; on refresh it is replaced by a new empty list that later
     * pages are appended to.
     */
    private List<VoCollege> collegeList = new ArrayList<>();

    /**
     * 选择院校类型列表
     */
    private List<String> selectCategoryList = new ArrayList<>();
    /**
     * 选择办学类型列表
     */
    private List<String> selectPropertyList = new ArrayList<>();
    /**
     * 选择地区列表
     */
    private List<String> selectProvinceList = new ArrayList<>();

    /**
     * 刷新显示
     */
    public void refreshShow() {
        isFirst = false;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 设置选择列表
     */
    public void setSelectList(List<String> province, List<String> property, List<String> category) {
        // The lists are kept by reference, so later changes by the caller reach the next request;
        // null is allowed because the request builders turn a null list into an empty JSON array.
        selectProvinceList = province;
        selectPropertyList = property;
        selectCategoryList = category;
        // Needs pls_data, so it only works after initView; it starts the pull-down path, which
        // resets to page 1 and requests again with the new filters.
        pls_data.doPullRefreshing(true, 200);
    }

    /**
     * 初始化刷新列表视图
     */
    private void initPullRefreshView(View mContentView) {
        ll_search_bar = (LinearLayout) mContentView.findViewById(R.id.pls_data);
        edit_keyword = (EditText) mContentView.findViewById(R.id.edit_keyword);

        pls_data = (PullToRefreshListView) mContentView.findViewById(R.id.pls_data);
        // All three load modes start enabled; onSuccess later turns scroll and pull-up loading off
        // once the last page is reached.
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(true);
        pls_data.setPullLoadEnabled(true);
        pls_data.setOnRefreshListener(mRefreshListener);

        lv_data = pls_data.getRefreshableView();
        lv_data.setDividerHeight(0);
        // The adapter starts with collegeList and the fragment's type, which is why type must
        // already be read from the arguments.
        collegeListAdapter = new CollegeListByTypeAdapter(getActivity(), collegeList, type);
        collegeListAdapter.setListener(onCollegeListener);
        lv_data.setAdapter(collegeListAdapter);
    }

    private String collegeName = ""; // 查询关键字

    /**
     * 根据类别请求院校列表
     */
    private void _requestCollegeListByType(boolean isRefresh) {
        // Each filter list is copied into a JSONArray in order; a null or empty list gives an
        // empty array, so the request always carries all three filters.
        JSONArray propertys = new JSONArray();
        if (selectPropertyList != null && selectPropertyList.size() > 0) {
            for (String property : selectPropertyList) {
                propertys.put(property);
            }
        }

        JSONArray categories = new JSONArray();
        if (selectCategoryList != null && selectCategoryList.size() > 0) {
            for (String category : selectCategoryList) {
                categories.put(category);
            }
        }

        JSONArray provinces = new JSONArray();
        if (selectProvinceList != null && selectProvinceList.size() > 0) {
            for (String province : selectProvinceList) {
                provinces.put(province);
            }
        }

        // On refresh the old rows are dropped before the request is sent, so the list is empty
        // while page 1 loads and stays empty if that request fails.
        if (isRefresh) {
            currentPage = 1;
            if (collegeList != null && collegeList.size() > 0) {
                collegeList.clear();
                // collegeList now points at a new empty list given to the adapter, and later pages
                // are added to this list.
                collegeList = new ArrayList<>();
                collegeListAdapter.setData(collegeList);
            }
        } else {
            // For example, after page 2 is shown a pull up asks for page 3.
            currentPage++;
        }

        ApiImpl.getCollegeListByType(getActivity(), true, type, year, scoreBatch, collegeName, propertys, categories, provinces, currentPage, new ApiCallBack<RespCollegeList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both completion calls are made because the callback does not know whether a pull
                // down or a pull up started the request.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
            }

            @Override
            public void onFail(int code) {
                // The failed page is asked for again by the next pull up.
                if (!isRefresh) {
                    // For example, if page 3 fails, currentPage goes from 3 back to 2 and the next
                    // pull up raises it to 3 again.
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(RespCollegeList response) {
                if (response == null) {
                    ToastUtil.error("院校无信息");
                    return;
                }
                VoCollegeList data = response.getData();
                if (data == null) {
                    ToastUtil.error("院校信息为空");
                    return;
                }
                total = data.getTotal();
                // Event 9 carries the type and total as one string, so type 2 with 150 colleges
                // gives "2,150"; it is posted even when this page has no rows.
                MessageEventHelper.sendEvent(9, (type + "," + total));
                List<VoCollege> list = data.getList();
                // A null or empty page leaves collegeList and the adapter as they are, but the
                // load-mode settings below are still applied.
                if (list == null || list.size() <= 0) {

                } else {
                    collegeList.addAll(list);
                    collegeListAdapter.setData(collegeList);
                }
                // With 5 pages and currentPage 3, load more stays on. At currentPage 5, scroll and
                // pull-up loading are switched off while pull-down refresh stays on, so a refresh
                // can start paging again.
                if (currentPage < data.getPages()) {
                    pls_data.setPullRefreshEnabled(true);
                    pls_data.setScrollLoadEnabled(true);
                    pls_data.setPullLoadEnabled(true);
                } else {
                    pls_data.setPullRefreshEnabled(true);
                    pls_data.setScrollLoadEnabled(false);
                    pls_data.setPullLoadEnabled(false);
                }
            }

            @Override
            public void onHandle(RespCollegeList data, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * 刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull down always reloads from page 1 with the current filters.
            _requestCollegeListByType(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull up appends the next page to the rows already shown.
            _requestCollegeListByType(false);
        }
    };

    /**
     * 院系信息点击回调
     */
    private OnCollegeListener onCollegeListener = new OnCollegeListener() {

        @Override
        public void onCollegeDetail(VoCollege college) {
            // The detail screen is opened with the college's schoolUuid.
            CollegeDetailActivity.start(getActivity(), college.getSchoolUuid());
        }
    };

    /**
     * The values go into the arguments and are read in initView, not in handIntent.
     */
    public static CollegeListFragment newInstance(int type, String year, String scoreBatch) {
        CollegeListFragment fragment = new CollegeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("year", year);
        bundle.putString("scoreBatch", scoreBatch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handIntent(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_list;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroyView, so each created view
        // subscribes once.
        EventBus.getDefault().register(this);
        // Bundle.getInt gives 0 and getString gives null when a key is missing, so fragments not
        // made by newInstance get those values.
        type = getArguments().getInt("type");
        year = getArguments().getString("year");
        scoreBatch = getArguments().getString("scoreBatch");

        fl_data = (FrameLayout) mContentView.findViewById(R.id.fl_data);
        ll_pay = (LinearLayout) mContentView.findViewById(R.id.ll_pay);
        ll_pay.setOnClickListener(onClickListener);
        la_view_pay = (LottieAnimationView) mContentView.findViewById(R.id.la_view_pay);
        tv_num_total = (TextView) mContentView.findViewById(R.id.tv_num_total);
        tv_num_985 = (TextView) mContentView.findViewById(R.id.tv_num_985);
        tv_num_211 = (TextView) mContentView.findViewById(R.id.tv_num_211);
        tv_num_double = (TextView) mContentView.findViewById(R.id.tv_num_double);
        tv_num_public = (TextView) mContentView.findViewById(R.id.tv_num_public);
        tv_num_private = (TextView) mContentView.findViewById(R.id.tv_num_private);
        tv_num_together = (TextView) mContentView.findViewById(R.id.tv_num_together);
        mContentView.findViewById(R.id.tv_btn_pay).setOnClickListener(onClickListener);

        // The adapter made here needs type, initVipStatus needs ll_pay and la_view_pay found
        // above, and the first list request starts last.
        initPullRefreshView(mContentView);
        initVipStatus();
        pls_data.doPullRefreshing(true, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 接收通知 开通VIP成功
        if (event.getWhat() == 19) {
            ll_pay.setVisibility(View.GONE);
            la_view_pay.pauseAnimation();
        }
        // 接收通知 开通VIP失败
        if (event.getWhat() == 20) {
            ToastUtil.shorts("开通会员失败");
        }
    }

    /**
     * 初始化VIP状态View
     */
    private void initVipStatus() {
        // The VIP flag comes from the cached user info; VIP users get no banner and no count
        // request.
        boolean isVip = UserPrefs.getCacheUserInfo().isVip();
        if (isVip) {
            ll_pay.setVisibility(View.GONE);
            la_view_pay.pauseAnimation();
        } else {
            ll_pay.setVisibility(View.VISIBLE);
            // Non-VIP users see the unlock animation loop without end, reversing direction on each
            // repeat, and then the counts are requested.
            la_view_pay.setAnimation(R.raw.unlock);
            la_view_pay.setRepeatMode(LottieDrawable.REVERSE);
            la_view_pay.setRepeatCount(LottieDrawable.INFINITE);
            la_view_pay.playAnimation();

            // The counts are requested only here, once per view creation; setSelectList does not
            // request them again.
            _requestCollgeNums();
        }

    }

    /**
     * 根据类别请求院校数量
     */
    private void _requestCollgeNums() {
        JSONArray propertys = new JSONArray();
        if (selectPropertyList != null && selectPropertyList.size() > 0) {
            for (String property : selectPropertyList) {
                propertys.put(property);
            }
        }

        JSONArray categories = new JSONArray();
        if (selectCategoryList != null && selectCategoryList.size() > 0) {
            for (String category : selectCategoryList) {
                categories.put(category);
            }
        }

        JSONArray provinces = new JSONArray();
        if (selectProvinceList != null && selectProvinceList.size() > 0) {
            for (String province : selectProvinceList) {
                provinces.put(province);
            }
        }

        // The count request carries only type, year and scoreBatch.
        ApiImpl.getCollegeCountByType(getActivity(), true, type, year, scoreBatch, new ApiCallBack<RespCollegeCount>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onSuccess(RespCollegeCount response) {
                if (response == null) {
                    ToastUtil.error("统计无信息");
                    return;
                }
                VoCollegeCount collageCount = response.getData();
                if (collageCount == null) {
                    ToastUtil.error("统无数据");
                    return;
                }

                // Each count goes to its own view: tv_num_public takes CollegeProperty2,
                // tv_num_private takes CollegeProperty1 and tv_num_together takes
                // CollegeProperty3.
                tv_num_total.setText(collageCount.getTotal());
                tv_num_985.setText(collageCount.getCount985());
                tv_num_211.setText(collageCount.getCount211());
                tv_num_double.setText(collageCount.getCountDualClass());
                tv_num_public.setText(collageCount.getCollegeProperty2());
                tv_num_private.setText(collageCount.getCollegeProperty1());
                tv_num_together.setText(collageCount.getCollegeProperty3());
            }

            @Override
            public void onHandle(RespCollegeCount data, int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click on the banner or on its button opens the VIP screen; other ids do nothing.
            switch (v.getId()) {
                case R.id.ll_pay:
                case R.id.tv_btn_pay: // 立即开通
                    VipActivity.start(getActivity());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register in initView, so a recreated view can register
        // again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
