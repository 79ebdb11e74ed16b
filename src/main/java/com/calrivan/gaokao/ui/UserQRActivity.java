package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;

import cn.melvalix.library.baseui.basic.BaseActivity;

import com.calrivan.gaokao.R;

/**
 * Function: 我的二维码
 */
public class UserQRActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserQRActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_qr;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "我的二维码");
    }
}
