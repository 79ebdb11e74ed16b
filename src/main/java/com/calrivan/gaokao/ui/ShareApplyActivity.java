/*
 * Shows the claim-application form. Tapping the send-code view asks ApiImpl.sendSms to text a code
 * to the phone number cached in UserPrefs. On success it shows the server's message and starts a
 * 60-second countdown that disables that view. Tapping submit sends no request; it only shows a
 * submitted toast and closes the screen. The countdown timer is shared by _requestSendSms, its own
 * tick and finish handlers, and onDestroy, which cancels it.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespSendSms;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

public class ShareApplyActivity extends BaseActivity {
    private static final String TAG = "ShareApplyActivity";
    private TextView tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_apply;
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
        setTitle(true, "提交领取申请");
        findViewById(R.id.tv_submit).setOnClickListener(onClickListener);
        // Must be assigned here before any click, because the timer's handlers write to this view.
        tv_sendsms = (TextView) findViewById(R.id.tv_sendsms);
        tv_sendsms.setOnClickListener(onClickListener);
    }

    private TextView tv_sendsms;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_submit:
                    //提交申请
                    ToastUtil.shorts("已提交申请");
                    finish();
                    break;
                case R.id.tv_sendsms:
                    //申请验证码
                    _requestSendSms();
                    break;
            }
        }
    };

    //请求发送验证码
    private void _requestSendSms() {
        // The phone number is read from the cached user info each time a code is requested.
        String phone = UserPrefs.getCacheUserInfo().getUserPhone();
        ApiImpl.sendSms(mContext, phone, true, new ApiCallBack<RespSendSms>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespSendSms resp, int status) {

            }

            @Override
            public void onSuccess(RespSendSms object) {
                // With a null response no toast appears and the countdown does not start, so the
                // view stays clickable.
                if (object == null) {
                    return;
                }
                ToastUtil.success(object.getData());
                //开始倒计时
                timer.start();
            }

            // A failure shows nothing beyond the loading dialog being closed in onFinish.
            @Override
            public void onFail(int statusCode) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * Runs 60000 ms in 1000 ms ticks. The label adds 1 to the whole seconds left, so 59,600 ms
     * shows "60s" and 400 ms shows "1s". Each tick detaches the click listener, blocking new
     * requests until onFinish reattaches onClickListener and restores the blue text.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tv_sendsms.setText((millisUntilFinished / 1000 + 1) + "s");
            tv_sendsms.setOnClickListener(null);
            tv_sendsms.setTextColor(Color.parseColor("#999999"));
        }

        @Override
        public void onFinish() {
            tv_sendsms.setText("获取验证码");
            tv_sendsms.setOnClickListener(onClickListener);
            tv_sendsms.setTextColor(Color.parseColor("#0D53FF"));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks or onFinish from updating views of the destroyed screen.
        timer.cancel();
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
}
