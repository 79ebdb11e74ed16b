/*
 * Shows the user's reward totals and a paged, filterable list of reward records. A pull-down
 * refresh loads the totals through _requestCashNums and page 1 of the records through
 * _requestCashRecordList. A pull-up appends the next page, with currentPage and the adapter's list
 * as the shared state. The status menu stores the chosen index in status and starts a new
 * pull-down, so every list request carries the current filter. The totals decide whether the apply
 * button is active, and an empty list after a list request shows a looping no-data animation.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.api.ApiCallBack;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCashNums;
import com.calrivan.gaokao.entity.RespCashRecord;
import com.calrivan.gaokao.entity.VoCashNums;
import com.calrivan.gaokao.entity.VoCashRecord;
import com.calrivan.gaokao.entity.VoCashRecordList;
import com.calrivan.gaokao.ui.adapter.CashRecordListAdapter;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CashRecordActivity extends BaseActivity {
    private static final String TAG = "CashRecordActivity";
    private RelativeLayout rl_no_data;
    private TextView tv_status;
    private TextView tv_apply;
    private LottieAnimationView la_view;
    /**
     * Index of the item picked in the status menu, sent unchanged as the status filter of each
     * list request; 0, the first menu entry, is the starting filter.
     */
    private int status = 0;
    private PullToRefreshListView pls_data;
    private ListView lv_data;
    /**
     * One-based number of the last page requested; it is reset to 1 on refresh and moved by one on
     * each pull-up.
     */
    private int currentPage = 1;
    /**
     * Backing list shared with the adapter. A refresh swaps in a new instance and hands it to the
     * adapter, so code must reach it through this field rather than keep an old reference.
     */
    private List<VoCashRecord> cashRecordList = new ArrayList<>();
    private CashRecordListAdapter cashRecordListAdapter;
    private TextView tv_vipuser;
    private TextView tv_user_count;
    private TextView tv_amountReceived;
    private TextView tv_auditAmount;
    private TextView tv_toBeClaimed;
    /**
     * Totals from the most recent response; null before the first one and after a response without
     * data.
     */
    private VoCashNums cashNums;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cash_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CashRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "我的奖励");
        rl_no_data = findViewById(R.id.rl_no_data);
        la_view = findViewById(R.id.la_view);
        findViewById(R.id.ll_status).setOnClickListener(onClickListener);
        tv_status = findViewById(R.id.tv_status);
        findViewById(R.id.tv_share).setOnClickListener(onClickListener);
        tv_apply = findViewById(R.id.tv_apply);
        tv_vipuser = findViewById(R.id.tv_vipuser);
        tv_user_count = findViewById(R.id.tv_user_count);
        tv_amountReceived = findViewById(R.id.tv_amountReceived);
        tv_auditAmount = findViewById(R.id.tv_auditAmount);
        tv_toBeClaimed = findViewById(R.id.tv_toBeClaimed);
        // The pull view must be found and given its listener before doPullRefreshing, since that
        // call starts the first load through mRefreshListener.
        initPullRefreshView();
        pls_data.doPullRefreshing(true, 200);
    }

    private void initPullRefreshView() {
        pls_data=findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        // Loading more stays off until a response shows that later pages exist.
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);
        lv_data=pls_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(0);
        // The adapter gets this same list instance, and later changes are pushed to it with
        // setData.
        cashRecordListAdapter=new CashRecordListAdapter(this, cashRecordList);
        lv_data.setAdapter(cashRecordListAdapter);
    }

    /**
     * With isRefresh true, the list restarts at page 1 and is emptied; with false, the next page
     * is appended. currentPage advances before the request is sent, and onFail rolls it back.
     */
    private void _requestCashRecordList(boolean isRefresh) {
        if (isRefresh) {
            this.currentPage = 1;
            // When the list is already empty nothing is swapped, and the adapter keeps its current
            // list.
            if (cashRecordList != null && cashRecordList.size() > 0) {
                cashRecordList.clear();
                cashRecordList = new ArrayList<>();
                cashRecordListAdapter.setData(cashRecordList);
            }
        } else {
            // Example: with pages 1 and 2 shown, a pull-up asks for page 3.
            currentPage++;
        }
        ApiImpl.getCashRecords(this, true,status, currentPage, new ApiCallBack<RespCashRecord>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both indicators are ended because the same callback serves pull-down and pull-up
                // requests.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
                // The adapter's count, not the response, decides the empty state, so a failed
                // pull-up keeps the rows already shown.
                if (cashRecordListAdapter.getCount() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                    la_view.pauseAnimation();
                } else {
                    rl_no_data.setVisibility(View.VISIBLE);
                    // On an empty list the no-data animation plays forward and back without end,
                    // until a later request brings rows and pauses it.
                    la_view.setAnimation(R.raw.nodata);
                    la_view.setRepeatMode(LottieDrawable.REVERSE);
                    la_view.setRepeatCount(LottieDrawable.INFINITE);
                    la_view.playAnimation();
                }
            }

            @Override
            public void onSuccess(RespCashRecord respCashRecord) {
                if (respCashRecord == null) {
                    ToastUtil.error("奖励无信息");
                    return;
                }
                VoCashRecordList cashRecordListResult = respCashRecord.getData();
                if (cashRecordListResult == null) {
                    ToastUtil.error("奖励信息为空");
                    return;
                }
                List<VoCashRecord> recordList = cashRecordListResult.getList();
                // A missing or empty page leaves the list unchanged but still reaches the paging
                // check below.
                if (recordList != null && recordList.size() > 0) {
                    cashRecordList.addAll(recordList);
                    cashRecordListAdapter.setData(cashRecordList);
                }
                // Example: with getPages 3, pages 1 and 2 enable loading more and page 3 turns it
                // off; refresh stays enabled either way.
                if (currentPage < cashRecordListResult.getPages()) {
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
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespCashRecord respCashRecord, int code) {

            }

            @Override
            public void onFail(int errorNo) {
                // The failed page is asked for again by the next pull up.
                if (!isRefresh) {
                    currentPage--;
                }
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down reloads the totals and page 1 as two independent requests that may
            // finish in either order.
            _requestCashNums();
            _requestCashRecordList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestCashRecordList(false);
        }
    };

    private void _requestCashNums() {
        ApiImpl.getCashNums(this, true, new ApiCallBack<RespCashNums>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespCashNums respCashNums) {
                if (respCashNums == null) {
                    ToastUtil.error("奖励统计无信息");
                    return;
                }
                // Stored before the null check, so a response without data clears the old totals
                // while the views keep their old text.
                cashNums = respCashNums.getData();
                if (cashNums == null) {
                    return;
                }
                initCashNumView(cashNums);
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespCashNums respCashNums, int code) {

            }

            @Override
            public void onFail(int errorNo) {

            }
        });
    }

    private void initCashNumView(VoCashNums cashNums) {
        // Counts get a people suffix and amounts a yuan sign, concatenated from the raw getter
        // values with no further formatting.
        tv_vipuser.setText(cashNums.getVipUserCount()+"人");
        tv_user_count.setText(cashNums.getUserCount()+"人");
        tv_amountReceived.setText("¥"+cashNums.getAmountReceived());
        tv_auditAmount.setText("¥"+cashNums.getAuditAmount());
        tv_toBeClaimed.setText("¥"+cashNums.getToBeClaimed());
        // The amount is formatted to two decimals before comparing, so only one that formats as
        // 0.00 disables the apply button.
        if (TextTool.doubleToMoney(cashNums.getToBeClaimed()).equals("0.00")) {
            tv_apply.setEnabled(false);
        } else {
            tv_apply.setEnabled(true);
            // The click listener is attached only here, so a button that is disabled on the first
            // response has none.
            tv_apply.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_apply:
                    KefuActivity.start(mContext);
                    break;
                case R.id.btn_right:
                    ShareApplyRecordActivity.start(mContext);
                    break;
                case R.id.ll_status:
                    // The position in this array is the status value sent to the server; for
                    // example, picking the third entry sets status 2.
                    String[] strArray={"全部","非VIP","待领取","审核中","审核失败","已领取"};
                    BaseMenuDialog.showMenuSelectDialog(mContext, strArray, tv_status, new OnMenuSignleListener() {
                        @Override
                        public void onMenuSingleClick(int index) {
                            // Picking the entry already active does nothing, so no request is
                            // repeated.
                            if(status==index){
                                return;
                            }
                            status=index;
                            // The refresh restarts at page 1 and reloads the totals too, now with
                            // the new status.
                            pls_data.doPullRefreshing(true,200);
                        }
                    });
                    break;
                case R.id.tv_share:
                    // Sharing is confirmed in a dialog, and only the positive button has a
                    // listener, which opens the QR share screen.
                    BaseDialog.showDialog(mContext,null,"再推广46个用户\n将为您自动免费解锁VIP！","取消","分享",null,new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //分享二维码
                            ShareQRActivity.start(mContext);
                        }
                    },false);
                    break;
            }
        }
    };
}
