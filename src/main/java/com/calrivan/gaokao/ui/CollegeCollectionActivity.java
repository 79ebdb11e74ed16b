/*
 * Lists the colleges the user follows, page by page, with pull-down refresh and pull-up loading of
 * the next page. initViews() starts a pull-down refresh, and the refresh listener routes pull-down
 * to page 1 and pull-up to the next page through _requestCollegeList(). Each response appends to
 * collegeList, which the adapter displays. The page count in the response switches loading more on
 * or off. onFinish() shows or hides the animated empty state, and tapping a row opens the
 * college's detail screen.
 */
package com.calrivan.gaokao.ui;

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
import com.airbnb.lottie.LottieDrawable;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegeList;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeList;
import com.calrivan.gaokao.ui.adapter.CollegeListAdapter;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegeCollectionActivity extends BaseActivity {
    private PullToRefreshListView pls_data;
    private ListView lv_data;
    private RelativeLayout rl_no_data;
    private LottieAnimationView la_view;
    /**
     * Grows with each loaded page and is replaced by a new empty list on refresh.
     */
    private List<VoCollege> collegeList = new ArrayList<>();
    private CollegeListAdapter collegeListAdapter;
    /**
     * 1-based. It is moved before the request is sent, and onFail() undoes a pull-up step.
     */
    private int currentPage = 1;

    public static void start(Context ct) {
        Intent intent = new Intent(ct, CollegeCollectionActivity.class);
        ct.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_college_collection;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        setTitle(true, "我关注的大学");
        initPullRefreshView();

        // The first load starts as a pull-down refresh after 200 ms, so it takes the same path as
        // a user pull.
        pls_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        la_view = (LottieAnimationView) findViewById(R.id.la_view);
        pls_data = (PullToRefreshListView) findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        // Loading more stays off until a response shows there are further pages.
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener); // 设置刷新加载事件监听
        lv_data = pls_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(0);
        collegeListAdapter = new CollegeListAdapter(this, collegeList);
        collegeListAdapter.setListener(onCollegeListener);
        lv_data.setAdapter(collegeListAdapter);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestCollegeList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestCollegeList(false);
        }
    };

    private void _requestCollegeList(boolean isFresh) {
        if (isFresh) {
            currentPage = 1;
            // Clears the old rows before the new request, so the list never mixes old and new
            // results.
            if (collegeList != null && collegeList.size() > 0) {
                collegeList.clear();
                collegeList = new ArrayList<>();
                collegeListAdapter.setData(collegeList);
            }
        } else {
            ++currentPage;
        }

        ApiImpl.getCollegeCollectionList(this, currentPage, true, new ApiCallBack<RespCollegeList>() {
            @Override
            public void onSuccess(RespCollegeList resp) {
                if (resp == null) {
                    ToastUtil.error("院校无信息");
                    return;
                }
                VoCollegeList vo = resp.getData();
                if (vo == null) {
                    ToastUtil.error("院校信息为空");
                    return;
                }
                List<VoCollege> tempList = vo.getList();
                // An empty or missing page adds nothing but still updates the load-more state
                // below.
                if (tempList != null && tempList.size() > 0) {
                    collegeList.addAll(tempList);
                    collegeListAdapter.setData(collegeList);
                }

                // For example, with 3 pages, loading more stays on after pages 1 and 2 and turns
                // off after page 3.
                if (currentPage < vo.getPages()) {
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
            public void onFail(int code) {
                // The failed page is asked for again by the next pull up.
                if (!isFresh) {
                    currentPage--;
                }
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespCollegeList resp, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }

            @Override
            public void onFinish() {
                // Both indicators are ended because the same callback serves either direction.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
                // The empty state depends on the adapter's row count rather than on this response,
                // so a failed load more keeps the rows already shown.
                if (collegeListAdapter.getCount() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                    la_view.pauseAnimation();
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                    la_view.setAnimation(R.raw.nodata);//设置动画
                    la_view.setRepeatMode(LottieDrawable.REVERSE);//反复
                    la_view.setRepeatCount(LottieDrawable.INFINITE);//播放次数 无限
                    la_view.playAnimation();//开始播放
                }
            }
        });
    }

    private OnCollegeListener onCollegeListener = new OnCollegeListener() {
        @Override
        public void onCollegeDetail(VoCollege college) {
            // Opens the detail screen by the school's uuid.
            CollegeDetailActivity.start(mContext, college.getSchoolUuid());
        }
    };
}
