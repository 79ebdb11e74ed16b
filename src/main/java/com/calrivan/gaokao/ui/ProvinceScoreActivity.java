/*
 * Shows province score lines grouped by year for the province stored in the cached user info.
 * initViews sets the title from that province, starts the request and sends message event 16. A
 * loading dialog is shown from onStart until onFinish. On success, one inflated block per
 * VoProvinceScoreYear is appended to ll_province_score in list order, each with a grid filled by
 * ProvinceScoreAdapter. onResume and onPause forward to UmApp as a pair.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespProvinceScoreList;
import com.calrivan.gaokao.entity.VoProvinceScoreYear;
import com.calrivan.gaokao.ui.adapter.ProvinceScoreAdapter;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.List;

/**
 *
 * 功能描述: 省批次线
 */
public class ProvinceScoreActivity extends BaseActivity {
    private static final String TAG = "ProvinceScoreActivity";
    /**
     * Container for the year blocks. It is never cleared, so it only works as intended because the
     * request runs once, from initViews.
     */
    private LinearLayout ll_province_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ProvinceScoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_province_score;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        // The title is the cached province name followed by a fixed suffix. This line needs cached
        // user info to be present when the screen opens.
        setTitle(true, UserPrefs.getCacheUserInfo().getProvinceName() + "-批次线");
        ll_province_score = (LinearLayout) findViewById(R.id.ll_province_score);
        _requestProvinceScore();
        MessageEventHelper.sendEvent(16, "省批次线");
    }

    private void _requestProvinceScore() {
        // onFail, onHandJson and onHandle are empty, so only onSuccess changes the content. In
        // every other case the screen stays blank apart from the title.
        ApiImpl.getHomeProvinceScore(mContext, true, new ApiCallBack<RespProvinceScoreList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFail(int resultCode) {
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onSuccess(RespProvinceScoreList result) {
                // A null response shows a toast. A response whose data list is null or empty adds
                // nothing and shows no message.
                if (result == null) {
                    ToastUtil.shorts("无省批次线数据");
                    return;
                }
                List<VoProvinceScoreYear> dataList = result.getData();
                if (dataList != null && dataList.size() > 0) {
                    for (VoProvinceScoreYear data : dataList) {
                        addYearScoreView(data);
                    }
                }
            }

            @Override
            public void onHandle(RespProvinceScoreList result, int resultCode) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

        });
    }

    private void addYearScoreView(VoProvinceScoreYear data) {
        // Inflating with a null parent drops the root layout params from the item XML. That is why
        // addView below sets full width and wrap-content height explicitly.
        View itemView = getLayoutInflater().inflate(R.layout.view_province_year_list_item, null);
        TextView tv_year = (TextView) itemView.findViewById(R.id.tv_year);
        // The heading is the year, the character 年, a space, then the province taken from this row
        // itself rather than from the cached user info.
        tv_year.setText(data.getHisYear() + "年 " + data.getProvince());
        FullGridView gv_score = (FullGridView) itemView.findViewById(R.id.gv_score);
        ProvinceScoreAdapter adapter = new ProvinceScoreAdapter(mContext, data.getProvinceScoreList());
        gv_score.setAdapter(adapter);
        ll_province_score.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause below, so each resume is matched by a pause call.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
