/*
 * Signs the user in with mobile and password or through WeChat, and on success stores the access
 * token under the "Authorization" preference and posts event 2. The WeChat path is a chain. The
 * button calls WxUtil, and an EventBus event with what 1 carries the code back.
 * _requestWxAccessToken exchanges that code for openId and unionId, and _requestWxOnKeyLogin then
 * logs in with them or opens LoginBindActivity. Each step's outcome is kept in fields
 * (respWxLogin, isNeedBind, voLogin) that onSuccess or onHandle set and onFinish acts on. The
 * activity registers with EventBus in initViews and unregisters in onDestroy.
 */
package com.calrivan.gaokao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespLogin;
import com.calrivan.gaokao.entity.RespWxLogin;
import com.calrivan.gaokao.entity.VoLogin;
import com.calrivan.gaokao.ui.MainActivity;
import com.calrivan.gaokao.ui.WebActivity;
import com.calrivan.gaokao.utils.ToastUtil;
import com.calrivan.gaokao.wxapi.WxUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 密码登录
 */
public class LoginActivity extends BaseActivity {

    private InputEditText edit_mobile, edit_pwd;
    private CheckBox cb_agree;

    /**
     * Starts this screen with no extras, so handIntent has nothing to read.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy, so onMessageEvent receives events only between
        // these two calls.
        EventBus.getDefault().register(this);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_pwd = findViewById(R.id.edit_pwd);
        cb_agree = findViewById(R.id.cb_agree);

        findViewById(R.id.tv_h5_xieyi).setOnClickListener(onClickListener);
        findViewById(R.id.tv_h5_yinsi).setOnClickListener(onClickListener);
        findViewById(R.id.tv_login).setOnClickListener(onClickListener);
        findViewById(R.id.tv_login_sms).setOnClickListener(onClickListener);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(onClickListener);
        findViewById(R.id.iv_wechat_login).setOnClickListener(onClickListener);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One listener serves every clickable view. It is a field initializer, so it already exists
     * when initViews attaches it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_wechat_login:
                    // Only the WeChat button checks cb_agree; password login goes ahead without
                    // it.
                    if (!cb_agree.isChecked()) {
                        ToastUtil.shorts("请阅读并勾选《用户协议》《隐私政策》");
                        return;
                    }
                    // Nothing is read from this call; the WeChat code comes back later through
                    // onMessageEvent as event 1.
                    WxUtil.longinWx();
                    break;
                case R.id.tv_login:
                    requestLogin();
                    break;
                case R.id.tv_h5_xieyi:
                    WebActivity.start(LoginActivity.this, "https://oss.app-docs.example/agreement/user-agreement.html", true);
                    break;
                case R.id.tv_h5_yinsi:
                    WebActivity.start(LoginActivity.this, "https://oss.app-docs.example/agreement/privacy-policy.html", true);
                    break;
                case R.id.tv_login_sms:
                    LoginSmsActivity.start(LoginActivity.this);
                    // Closing the password screen means going back from the SMS screen does not
                    // return here.
                    finish();
                    break;
            }

        }
    };

    /**
     * 登录
     */
    private void requestLogin() {
        //帐号
        String mobile = edit_mobile.getText().toString().trim();
        // Inputs are trimmed first, so an entry of only spaces counts as empty and the field's own
        // hint is shown as the prompt.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.shorts(edit_mobile.getHint().toString());
            return;
        }
        //密码
        String pwd = edit_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.shorts(edit_pwd.getHint().toString());
            return;
        }
        //登录
        ApiImpl.login(mContext, mobile, pwd, null, null, 1, null, null, true, new ApiCallBack<RespLogin>() {
            @Override
            public void onSuccess(RespLogin model) {
                // A null reply, null data or empty token returns quietly, with no token stored and
                // no navigation.
                if (model == null) {
                    return;
                }
                VoLogin voLogin = model.getData();
                if (voLogin == null) {
                    return;
                }
                String accessToken = voLogin.getAccessToken();
                if (TextUtils.isEmpty(accessToken)) {
                    return;
                }
                //保存token
                UserPrefs.setPrefsValue("Authorization", accessToken);
                //发送刷新事件
                MessageEventHelper.sendEmptyEvent(2);
                //跳转
                MainActivity.start(mContext);
                finish();
            }

            @Override
            public void onHandle(RespLogin baseModel, int code) {
                // Server refusals are shown as the reply's own msg text.
                if (baseModel != null) {
                    ToastUtil.shorts(baseModel.getMsg());
                }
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
     * The handler runs on the main thread, so it can start requests that show the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only what 1 is handled here; other events, including the 2 that this class posts, are
        // ignored.
        if (event.getWhat() == 1) {
            //微信回调code
            String code = (String) event.getData();
            //获取access_token
            _requestWxAccessToken("https://api.weixin.qq.com", "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code");
        }
    }

    /**
     * Reply of the access-token request. It is written in onSuccess and read in onFinish and in
     * _requestWxOnKeyLogin; null means no reply was stored.
     */
    private RespWxLogin respWxLogin;

    /**
     * 获取微信登录token
     */
    private void _requestWxAccessToken(String baseUrl, String url) {
        // Each attempt starts without the reply of an earlier one.
        respWxLogin = null;
        ApiImpl.getWxAccessToken(mContext, true, baseUrl, url, new ApiCallBack<RespWxLogin>() {
            @Override
            public void onSuccess(RespWxLogin respWxLogin) {
                // The parameter shadows the field, so the outer instance is named explicitly.
                LoginActivity.this.respWxLogin = respWxLogin;
            }

            @Override
            public void onHandle(RespWxLogin loginWx, int code) {

            }

            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            public void onFinish() {
                BaseDialog.dismissDialog();
                // A field that is still null means onSuccess never stored a reply, so a failure
                // toast ends the chain; otherwise the backend login follows.
                if (LoginActivity.this.respWxLogin == null) {
                    ToastUtil.error("微信登录失败");
                    return;
                }
                _requestWxOnKeyLogin();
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
     * Outcome of the backend WeChat login: isNeedBind becomes true on server code 1400, and
     * voLogin holds the token data on success.
     */
    private boolean isNeedBind = false;
    private VoLogin voLogin;

    /**
     * 调用后台登录接口，判断是否绑定过
     */
    private void _requestWxOnKeyLogin() {
        // Each attempt starts without the outcome of an earlier one.
        isNeedBind = false;
        voLogin = null;
        // respWxLogin is non-null here, because the only call comes from onFinish after its null
        // check; type 3 login sends just openId and unionId.
        ApiImpl.login(mContext, null, null, null, null, 3, respWxLogin.getOpenId(), respWxLogin.getUnionId(), true, new ApiCallBack<RespLogin>() {
            @Override
            public void onSuccess(RespLogin loginModel) {
                // A null reply also leaves voLogin null, so onFinish shows the token failure toast
                // after this one.
                if (loginModel == null) {
                    ToastUtil.error("无信息");
                    return;
                }
                isNeedBind = false;
                voLogin = loginModel.getData();
            }

            @Override
            public void onHandle(RespLogin loginModel, int code) {
                // Only 1400 routes to the bind screen. Any other handled code leaves both fields
                // at their reset values, and onFinish then shows the token failure toast.
                if (code == 1400) {
                    isNeedBind = true;
                }
            }

            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            public void onFinish() {
                BaseDialog.dismissDialog();
                if (isNeedBind) {
                    // The WeChat ids go to LoginBindActivity, which finishes the login with an SMS
                    // code.
                    LoginBindActivity.start(mContext, respWxLogin.getOpenId(), respWxLogin.getUnionId());
                } else {
                    if (voLogin == null) {
                        ToastUtil.error("token获取失败");
                        return;
                    }
                    //保存token
                    UserPrefs.setPrefsValue("Authorization", voLogin.getAccessToken());
                    //发送刷新事件
                    MessageEventHelper.sendEmptyEvent(2);
                }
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
