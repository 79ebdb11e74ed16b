/*
 * Lists the user's saved test reports page by page, with pull-down reloading from page 1 and
 * pull-up appending the next page. currentPage and recordList are shared by the refresh listener,
 * the request callback and the event handler: a refresh resets both before requesting, a pull-up
 * advances the page, and the callback appends the page's records and decides whether more pages
 * may be pulled. An empty-state view with a looping animation appears whenever the adapter holds
 * no rows after a request. Payment events received over EventBus mark the matching record in
 * place.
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
import cn.melvalix.library.network.eventbus.MessageEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespTestRecordList;
import com.calrivan.gaokao.entity.VoTestRecord;
import com.calrivan.gaokao.entity.VoTestRecordList;
import com.calrivan.gaokao.ui.adapter.TestRecordListAdapter;
import com.calrivan.gaokao.ui.listener.OnTestRecordListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestRecordActivity extends BaseActivity {
    private PullToRefreshListView pls_data;
    private ListView lv_data;
    private TestRecordListAdapter recordListAdapter;
    /**
     * Same list the adapter was built with, until a refresh swaps in a new one and hands it to the
     * adapter.
     */
    private List<VoTestRecord> recordList =new ArrayList<>();
    /**
     * 1-based number of the page last requested; it moves before the request is sent and moves
     * back on a failed pull-up.
     */
    private int currentPage = 1;
    private RelativeLayout rl_no_data;
    private LottieAnimationView la_view;

    /**
     * Pull-down reloads from page 1 and pull-up asks for the next page, both through
     * _requestGetTestRecords.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            _requestGetTestRecords(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            _requestGetTestRecords(false);
        }

    };

    private void initPullRefreshView() {
        pls_data = (PullToRefreshListView) findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        // Only pull-down is on at first; onSuccess turns on pull-up loading once the reply shows
        // further pages.
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);

        pls_data.setOnRefreshListener(mRefreshListener);

        lv_data = pls_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(0);
        recordListAdapter = new TestRecordListAdapter(this, recordList);
        recordListAdapter.setListener(onTestRecordListener);
        lv_data.setAdapter(recordListAdapter);
    }

    private OnTestRecordListener onTestRecordListener=new OnTestRecordListener() {
        @Override public void onTestRecordDetail(VoTestRecord recordDetail) {
            // Opens the result screen with the record's stored score and id; getScore must hold a
            // decimal integer string, or parseInt throws NumberFormatException.
            TestResultActivity.start(mContext,Integer.parseInt(recordDetail.getScore()),recordDetail.getId());
        }

        @Override public void onTestRecordPay(VoTestRecord recordPay) {
        }
    };

    /**
     * 测评记录
     * @param isRefresh
     */
    private void _requestGetTestRecords(final boolean isRefresh) {
        // A refresh resets to page 1 and empties the adapter before the request, so new results
        // are not added after old ones; a pull-up moves page 2 to 3, for example.
        if (isRefresh) {
            currentPage = 1;
            if(recordList != null && recordList.size() > 0){
            	recordList.clear();
            	recordList = new ArrayList<>();
                recordListAdapter.setData(recordList);
            }
        } else {
            currentPage++;
        }

        ApiImpl.getTestRecordList(this, true, currentPage, new ApiCallBack<RespTestRecordList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both indicators are completed because one callback serves pull-down and pull-up.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();

                // The empty view follows the adapter's row count, not the reply; the no-data
                // animation loops forward and back until rows exist, then is paused.
                if (recordListAdapter.getCount() > 0) {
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
            public void onSuccess(RespTestRecordList info) {

                // A null reply or missing data only shows an error toast, leaving the list and the
                // paging switches unchanged.
                if (info == null) {
                    ToastUtil.error("评测记录无信息");
                    return ;
                }

                VoTestRecordList dataList = info.getData();
                if(dataList == null){
                    ToastUtil.error("评测记录为空");
                    return ;
                }

                List<VoTestRecord> dataPagerList  = dataList.getList();

                // An empty page appends nothing but still goes on to set the paging switches
                // below.
                if (dataPagerList != null && dataPagerList.size() > 0) {
                    recordList.addAll(dataPagerList);
                    recordListAdapter.setData(recordList);
                }

                // getPages is the total page count; with 3 pages, pages 1 and 2 enable pulling up
                // for more and page 3 turns it off, while pull-down stays on in both branches.
                if(currentPage < dataList.getPages()){
                    pls_data.setPullRefreshEnabled(true);
                    pls_data.setScrollLoadEnabled(true);
                    pls_data.setPullLoadEnabled(true);
                }else{
                    pls_data.setPullRefreshEnabled(true);
                    pls_data.setScrollLoadEnabled(false);
                    pls_data.setPullLoadEnabled(false);
                }
            }

            @Override
            public void onHandle(RespTestRecordList info, int code) {

            }

            @Override
            public void onFail(int errorCode) {
                // The failed page is asked for again by the next pull up.
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override public void onHandJson(String info) {

            }
        });
    }

    public static void start(Context context){
        Intent intent = new Intent(context, TestRecordActivity.class);
        context.startActivity(intent);
    }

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

    @Override
    protected void initViews() {
        setTitle(true, "我的测评报告");
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events for the
        // screen's whole life.
        EventBus.getDefault().register(this);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        la_view = (LottieAnimationView) findViewById(R.id.la_view);

        initPullRefreshView();

        // Starts the pull-down refresh from code, so the first page arrives through
        // mRefreshListener with isRefresh true.
        pls_data.doPullRefreshing(true, 200L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // 17: test record paid, 18: unlock failed
        if (event.getWhat() == 17) {

            // The event's data must be the record id as a String, or this cast throws
            // ClassCastException.
            String id = (String) event.getData();
            if(recordList!=null&&recordList.size()>0){
                // Only the first record with that id is marked; status "2" is written into the
                // same object that stays in the list.
                for (int i = 0; i < recordList.size(); i++) {
                    VoTestRecord testRecord=recordList.get(i);
                   if (id.equals(testRecord.getId())){
                       testRecord.setTestPayStatus("2");
                       recordList.set(i,testRecord);
                       break;
                   }
                }
                // The adapter is refreshed whenever the list is non-empty, even if no id matched.
                recordListAdapter.setData(recordList);
            }
        }
        if (event.getWhat() == 18) {

            // Only a toast is shown; no record changes.
            ToastUtil.shorts("解锁失败");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
