/*
 * Shows a paged news list for one news type inside a pull-to-refresh view. A pull down reloads
 * from page 1 and a pull up asks for the next page. Both go through _requestNewsList, which moves
 * currentPage and appends each reply to newsList. After each reply, the server's page count
 * decides whether loading more stays on. Tapping an item opens WebActivity on the detail address
 * plus the item's id.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.api.ApiURL;
import com.calrivan.gaokao.entity.RespNewsList;
import com.calrivan.gaokao.entity.VoNews;
import com.calrivan.gaokao.entity.VoNewsList;
import com.calrivan.gaokao.ui.WebActivity;
import com.calrivan.gaokao.ui.adapter.NewsListAdapter;
import com.calrivan.gaokao.ui.listener.OnNewsListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment {

    public boolean isFirst = true;

    public void refreshShow() {
        isFirst = false;
    }

    private PullToRefreshListView pls_data;
    private ListView lv_data;

    /**
     * Page index of the last page asked for, starting at 1. It is kept between calls so that a
     * pull up knows which page comes next.
     */
    private int currentPage = 1;
    private String newsType = "";
    private NewsListAdapter newsListAdapter;

    private List<VoNews> newsList = new ArrayList<>();
    /**
     * A pull down means start over; a pull up means load the next page.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestNewsList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestNewsList(false);
        }
    };

    private void initPullRefreshView(View contentView) {
        pls_data = (PullToRefreshListView) contentView.findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        // Only pull down is on at first. Loading more is switched on only after a reply shows that
        // more pages exist.
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);

        lv_data = pls_data.getRefreshableView();

        newsListAdapter = new NewsListAdapter(getActivity(), newsList);
        newsListAdapter.setListener(onNewsListener);
        lv_data.setAdapter(newsListAdapter);
        lv_data.setDividerHeight(0);
    }

    /**
     * Detail address on the API host (ApiURL). The news id is appended directly after id=.
     */
    private String getNewsDetailUrl() {
        return ApiURL.getBaseApi() + "/academy/api/news/go/details?id=";
    }

    /**
     * 请求资讯
     *
     * @param isRefresh
     */
    private void _requestNewsList(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            // A new list replaces the cleared one and is handed to the adapter, so the old rows
            // disappear before the first page arrives.
            if (newsList != null && newsList.size() > 0) {
                newsList.clear();
                newsList = new ArrayList<>();
                newsListAdapter.setData(newsList);
            }
        } else {
            // The page is advanced before the request and rolled back if the request fails.
            currentPage++;
        }

        ApiImpl.getNewsList(getActivity(), true, newsType, currentPage, new ApiCallBack<RespNewsList>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Both are ended because the same callback serves pull down and pull up.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
            }

            @Override
            public void onSuccess(RespNewsList respNewsList) {
                // A null reply or null data shows a toast and leaves the list and the paging as
                // they were.
                if (respNewsList == null) {
                    ToastUtil.error("资讯无信息");
                    return;
                }

                VoNewsList voNewsList = respNewsList.getData();
                if (voNewsList == null) {
                    ToastUtil.error("资讯信息为空");
                    return;
                }

                List<VoNews> data = voNewsList.getList();
                if (data != null && data.size() > 0) {
                    // Rows are appended, so the pages add up in order; an empty page adds nothing.
                    newsList.addAll(data);
                    newsListAdapter.setData(newsList);
                }

                // For example, with 3 pages, loading more stays on after page 2 and is turned off
                // after page 3, because 3 is not below 3. A page count of 0 also turns it off.
                if (currentPage < voNewsList.getPages()) {
                    pls_data.setPullRefreshEnabled(true);
                    pls_data.setScrollLoadEnabled(true);
                    pls_data.setPullLoadEnabled(true);
                    pls_data.setHasMoreData(true);
                } else {
                    pls_data.setPullRefreshEnabled(true);
                    pls_data.setScrollLoadEnabled(false);
                    pls_data.setPullLoadEnabled(false);
                    pls_data.setHasMoreData(false);
                }

            }

            @Override
            public void onFail(int code) {
                // The failed page is asked for again by the next pull up.
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNewsList respNewsList, int code) {
            }

            @Override
            public void onUpProgress(long done, long total, float progress, long speed) {
            }

        });

    }

    /**
     * The type is stored under "newsType" and read back in initView.
     */
    public static NewsListFragment newInstance(String newsType) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsType", newsType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView(final View contentView, Bundle savedInstanceState) {
        // Read before the view is set up, because the first request below sends it.
        newsType = getArguments().getString("newsType");

        initPullRefreshView(contentView);

        // Starts the first load through the pull view rather than by a direct request.
        pls_data.doPullRefreshing(true, 200);
    }

    private OnNewsListener onNewsListener = new OnNewsListener() {

        @Override
        public void onNewsDetail(VoNews vo) {
            // For id 42, the page opened is the detail address ending in id=42, titled with the
            // item's name.
            String newsDetailUrl = getNewsDetailUrl();
            WebActivity.start(getContext(), newsDetailUrl + vo.getId(), vo.getNewsName(), true, true);
        }

    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void handIntent(Bundle bundle) {
    }

}
