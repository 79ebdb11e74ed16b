/*
 * Shows the claim-record screen, which only sets its title over the layout's views; it loads no
 * data, and its lifecycle hooks report resume and pause to UmApp.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.umeng.UmApp;

public class ShareApplyRecordActivity extends BaseActivity {
    private static final String TAG = "ShareApplyRecordActivity";
    private TextView tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the screen with no extras, since handIntent reads nothing from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShareApplyRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_apply_record;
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
        setTitle(true, "领取记录");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause, so each visible period is reported with a start
        // and an end.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
