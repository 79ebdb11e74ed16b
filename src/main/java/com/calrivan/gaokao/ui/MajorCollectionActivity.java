/*
 * Shows the majors the user follows as a pull-to-refresh list that fills one server page at a
 * time. initViews builds the views and starts a pull-down refresh, and the refresh listener calls
 * _requestMajorCollectionList. Each request sends currentPage. onSuccess appends the returned page
 * to majorList, which the adapter shares, and turns on loading more only while pages remain.
 * onFinish ends both refresh indicators and switches between the list and an animated empty state.
 * Tapping a major opens MajorDetailActivity with the major's name and type name.
 */
package com.calrivan.gaokao.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import com.airbnb.lottie.LottieAnimationView;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespMajorColletionList;
import com.calrivan.gaokao.entity.VoMajorColletionList;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.entity.VoMajorType;
import com.calrivan.gaokao.ui.adapter.MajorCollectionListAdapter;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的专业
 */
public class MajorCollectionActivity extends BaseActivity {

    /**
     * Built over majorList in initPullRefreshView and given the list again through setData each
     * time it is appended to or replaced.
     */
    private MajorCollectionListAdapter majorListAdapter;
    private PullToRefreshListView pls_data;
    private ListView lv_data;
    /**
     * Holds every page loaded since the last pull-down refresh, in server order.
     */
    private List<VoMajorInfo> majorList = new ArrayList<>();
    private LottieAnimationView la_view;
    private RelativeLayout rl_no_data;
    /**
     * Page number, starting at 1, of the latest request; onSuccess compares it with the server's
     * page count to decide whether more pages can be loaded.
     */
    private int currentPage = 1;

    /**
     * Launcher that puts no extras on the intent, so handIntent has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MajorCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        setTitle(true, "我关注的专业");
        initPullRefreshView();
        // Starts the first load through the pull-refresh view instead of calling
        // _requestMajorCollectionList directly.
        pls_data.doPullRefreshing(true, 200);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_college_collection;
    }

    private void initPullRefreshView() {
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        la_view = (LottieAnimationView) findViewById(R.id.la_view);
        pls_data = (PullToRefreshListView) findViewById(R.id.pls_data);
        // Only pull-down works at first; onSuccess turns on pull-up and scroll loading once the
        // server reports more pages than have been loaded.
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);
        lv_data = pls_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(0);

        // The adapter gets the same list object that onSuccess appends to, so new pages show after
        // setData.
        majorListAdapter = new MajorCollectionListAdapter(this, majorList);
        majorListAdapter.setListener(onMajorClickListener);
        lv_data.setAdapter(majorListAdapter);
    }

    /**
     * 下拉刷新监听,上拉加载监听
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down reloads from page 1 and drops the current rows.
            _requestMajorCollectionList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up asks for the page after currentPage and keeps the loaded rows.
            _requestMajorCollectionList(false);
        }
    };

    /**
     * needRefresh true restarts at page 1 and empties the list; false asks for the next page.
     * currentPage changes before the request is sent, and a failed request rolls it back.
     */
    private void _requestMajorCollectionList(boolean needRefresh) {
        if (needRefresh) {
            currentPage = 1;
            if (majorList != null && majorList.size() > 0) {
                majorList.clear();
                // A new list replaces the cleared one and is handed to the adapter, so the adapter
                // and the later addAll calls work on the same object.
                majorList = new ArrayList<>();
                majorListAdapter.setData(majorList);
            }
        } else {
            currentPage++;
        }

        ApiImpl.getMajorCollectionList(this, true, currentPage, new ApiCallBack<RespMajorColletionList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespMajorColletionList majorColletionList, int code) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onFinish() {
                // One request can serve either direction, so both indicators are closed whichever
                // one started it.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
                // If a refresh returns no rows, the count is 0 and the no-data animation loops
                // until a later load fills the list.
                if (majorListAdapter.getCount() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                    la_view.pauseAnimation();
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                    la_view.setAnimation(R.raw.nodata);
                    la_view.setRepeatMode(ValueAnimator.REVERSE);
                    la_view.setRepeatCount(ValueAnimator.INFINITE);
                    la_view.playAnimation();
                }
            }

            @Override
            public void onSuccess(RespMajorColletionList majorColletionList) {
                // A null response or null data shows a toast and leaves the list and the load-more
                // switches as they were.
                if (majorColletionList == null) {
                    ToastUtil.error("专业无信息");
                    return;
                }

                VoMajorColletionList voMajorColletionList = majorColletionList.getData();
                if (voMajorColletionList == null) {
                    ToastUtil.error("专业信息为空");
                    return;
                }

                List<VoMajorInfo> voMajorInfoList = voMajorColletionList.getList();
                if (voMajorInfoList != null && voMajorInfoList.size() > 0) {
                    majorList.addAll(voMajorInfoList);
                    majorListAdapter.setData(majorList);
                }

                // Example: with getPages() = 3, pages 1 and 2 keep pull-up on, and the load of
                // page 3 turns it off.
                if (currentPage < voMajorColletionList.getPages()) {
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
            public void onFail(int errCode) {
                // The failed page is asked for again by the next pull up.
                if (!needRefresh) {
                    currentPage--;
                }
            }
        });
    }

    private OnMajorClickListener onMajorClickListener = new OnMajorClickListener() {
        @Override
        public void onMajorTypeClick(int position, VoMajorType type) {

        }

        @Override
        public void onMajorInfoClick(int position, VoMajorInfo info) {
            // Only the name and type name go to the detail screen, which fetches the rest itself
            // by name.
            MajorDetailActivity.start(mContext, info.getMajorInfoName(), info.getMajorTypeName());
        }
    };
}
