/*
 * Completes a WeChat login that needs a bound phone by sending the mobile number and an SMS code
 * along with the openId and unionId from LoginActivity. Sending a code starts a 60-second
 * countdown that disables the send button until it runs out. onDestroy cancels the timer. A
 * successful login stores the access token under the "Authorization" preference and posts event 2,
 * like the other login paths.
 */
package com.calrivan.gaokao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespLogin;
import com.calrivan.gaokao.entity.RespSendSms;
import com.calrivan.gaokao.entity.VoLogin;
import com.calrivan.gaokao.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

public class LoginBindActivity extends BaseActivity {

    private InputEditText edit_mobile, edit_smscode;
    private TextView tv_sendsms, tv_login;


    /**
     * The empty defaults are overwritten in handIntent by getStringExtra, which yields null when
     * an extra is absent.
     */
    private String unionId = "", openId = "";

    /**
     * This is how the screen receives its WeChat ids; LoginActivity calls it when the server
     * answers code 1400.
     */
    public static void start(Context context, String openId, String unionId) {
        Intent starter = new Intent(context, LoginBindActivity.class);
        starter.putExtra("openId", openId);
        starter.putExtra("unionId", unionId);
        context.startActivity(starter);
    }

    @Override
    protected void handIntent(Intent intent) {
        openId = intent.getStringExtra("openId");
        unionId = intent.getStringExtra("unionId");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_bind;
    }

    @Override
    protected void initViews() {
        ImmersionBar
                .with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        edit_mobile = findViewById(R.id.edit_mobile);
        tv_sendsms = findViewById(R.id.tv_sendsms);
        edit_smscode = findViewById(R.id.edit_smscode);
        tv_login = findViewById(R.id.tv_login);

        tv_sendsms.setOnClickListener(onClickListener);
        tv_login.setOnClickListener(onClickListener);
    }

    /**
     * 短信发送定时器
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long leftTimeInMilliseconds) {
            tv_sendsms.setText(leftTimeInMilliseconds / 1000 + 1 + "s");
            // Removing the listener on every tick stops taps from requesting another code during
            // the countdown.
            tv_sendsms.setOnClickListener(null);
            tv_sendsms.setTextColor(Color.parseColor("#999999"));
        }

        @Override
        public void onFinish() {
            tv_sendsms.setText("获取验证码");
            // The timer is declared before onClickListener but reads it only here, long after
            // construction, so the field is set by then.
            tv_sendsms.setOnClickListener(onClickListener);
            tv_sendsms.setTextColor(Color.parseColor("#0D53FF"));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer touch tv_sendsms once the activity is destroyed.
        timer.cancel();
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sendsms:
                    _requestSendSms();
                    break;
                case R.id.tv_login:
                    _requestLogin();
                    break;
            }
        }
    };

    /**
     * 微信绑定登录
     */
    private void _requestLogin() {
        //手机号
        String mobile = edit_mobile.getText().toString();
        // Input is not trimmed, so spaces count toward the 11-character check; 11 digits plus a
        // trailing space make 12 characters and are rejected.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.shorts(edit_mobile.getHint().toString());
            return;
        }
        if (mobile.length() != 11) {
            ToastUtil.shorts("请输入正确的手机号");
            return;
        }
        //验证码
        String smsCode = edit_smscode.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.shorts(edit_smscode.getHint().toString());
            return;
        }
        //登录
        ApiImpl.login(mContext, mobile, null, smsCode, null, 2, openId, unionId, true, new ApiCallBack<RespLogin>() {
            @Override
            public void onSuccess(RespLogin loginModel) {
                // A null reply or null data shows a toast and stores nothing.
                if (loginModel == null) {
                    ToastUtil.error("无信息");
                    return;
                }
                VoLogin voLogin = loginModel.getData();
                if (voLogin == null) {
                    ToastUtil.error("信息解析失败");
                    return;
                }
                //保存token
                UserPrefs.setPrefsValue("Authorization", voLogin.getAccessToken());
                //发送刷新事件
                MessageEventHelper.sendEmptyEvent(2);
            }

            @Override
            public void onHandle(RespLogin loginModel, int code) {

            }

            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            public void onFinish() {
                BaseDialog.dismissDialog();
            }


            public void onFail(int code) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onHandJson(String result) {
            }
        });
    }

    /**
     * 发送短信
     */
    private void _requestSendSms() {
        //手机号
        String mobile = edit_mobile.getText().toString();
        // Runs the same checks as _requestLogin, so a code is requested only for an 11-character
        // entry.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.shorts(edit_mobile.getHint().toString());
            return;
        }
        if (mobile.length() != 11) {
            ToastUtil.shorts("请输入正确的手机号");
            return;
        }
        //发送
        ApiImpl.sendSms(mContext, mobile, true, new ApiCallBack<RespSendSms>() {
            @Override
            public void onSuccess(RespSendSms respSendSms) {
                // The countdown starts only after a non-null reply, so a failed send leaves the
                // button clickable.
                if (respSendSms == null) {
                    return;
                }
                ToastUtil.shorts("已发送");
                timer.start();
            }

            @Override
            public void onHandle(RespSendSms respSendSms, int code) {

            }

            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            public void onFinish() {
                BaseDialog.dismissDialog();
            }


            public void onFail(int code) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onHandJson(String result) {
            }
        });
    }

}
