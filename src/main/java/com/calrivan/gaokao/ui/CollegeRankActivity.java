/*
 * Lists ranked colleges page by page in a pull-to-refresh list. A pull down resets to page 1 and
 * clears the list, and a pull up requests the next page and appends it. Each reply decides whether
 * pulling up for more stays enabled. Tapping a row opens CollegeDetailActivity for that school.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegeList;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeList;
import com.calrivan.gaokao.ui.adapter.CollegeRankListAdapter;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegeRankActivity extends BaseActivity {

    private PullToRefreshListView pls_data;
    private ListView lv_data;

    private CollegeRankListAdapter collegeListAdapter;
    /**
     * Replaced by a new list on refresh and handed to the adapter through setData, so the adapter
     * and this field refer to the same list before each append.
     */
    private List<VoCollege> collegeList = new ArrayList<>();

    /**
     * Passed as the province filter of every rank request; it stays empty in this class.
     */
    private String province = "";
    //    当前分页
    private int currentPage = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, CollegeRankActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        setTitle(true, "院校排行榜");
        initPullRefreshView();

        // Starts the first load as a programmatic pull down, so page 1 goes through the same
        // listener path as a user's pull.
        pls_data.doPullRefreshing(true, 200);
    }

    /**
     * Pull-up loading starts disabled and is only switched on by a reply that reports more pages.
     */
    private void initPullRefreshView() {
        pls_data = findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);
        lv_data = pls_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(0);

        collegeListAdapter = new CollegeRankListAdapter(this, collegeList);
        collegeListAdapter.setListener(onCollegeListener);

        lv_data.setAdapter(collegeListAdapter);

        // Posts event 16 with the text "院校排行" once the list is set up.
        MessageEventHelper.sendEvent(16, "院校排行");
    }

    /**
     * isFirst true resets currentPage to 1 and empties the list. isFirst false advances the page
     * before the request is sent.
     */
    private void _requestCollegeList(boolean isFirst) {
        if (isFirst) {
            currentPage = 1;
            if (collegeList != null && collegeList.size() > 0) {
                collegeList.clear();
                collegeList = new ArrayList<>();
                collegeListAdapter.setData(collegeList);
            }
        } else {
            currentPage++;
        }

        // onFinish ends both refresh indicators, whichever direction started the request.
        ApiImpl.getCollegeRankList(this, province, currentPage, true, new ApiCallBack<RespCollegeList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
            }

            @Override
            public void onSuccess(RespCollegeList response) {
                if (response == null) {
                    ToastUtil.error("院校无信息");
                    return;
                }
                VoCollegeList voCollegeList = response.getData();
                if (voCollegeList == null) {
                    ToastUtil.error("院校信息为空");
                    return;
                }
                List<VoCollege> colleges = voCollegeList.getList();
                if (colleges != null && colleges.size() > 0) {
                    collegeList.addAll(colleges);
                    collegeListAdapter.setData(collegeList);
                }

                // With 3 pages, pulling up from page 2 loads page 3. After that, 3 < 3 fails, so
                // loading more stays off until the next pull down.
                if (currentPage < voCollegeList.getPages()) {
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
                if (!isFirst) {
                    currentPage--;
                }
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandle(RespCollegeList entity, int code) {

            }
        });
    }

    /**
     * A pull down maps to a fresh first page and a pull up to the next page.
     */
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

    private OnCollegeListener onCollegeListener = new OnCollegeListener() {
        @Override
        public void onCollegeDetail(VoCollege voCollege) {
            // Only the school id is passed; the detail screen requests the rest itself.
            CollegeDetailActivity.start(mContext, voCollege.getSchoolUuid());
        }
    };

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_college_rank;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
