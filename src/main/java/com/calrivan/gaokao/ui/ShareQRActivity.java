package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;

import cn.melvalix.library.baseui.basic.BaseActivity;

import com.calrivan.gaokao.R;

/**
 * Function: 邀请好友
 */
public class ShareQRActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareQRActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_qr;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "邀请好友");
    }
}
