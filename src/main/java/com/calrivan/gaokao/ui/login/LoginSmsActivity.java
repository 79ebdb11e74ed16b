/*
 * Drives phone-number login by SMS code, with WeChat sign-in as a second route. Taps go through
 * one shared click listener to send the SMS code, log in, switch to password login, open the
 * agreement pages or start WeChat authorization. The WeChat route is event-driven: the
 * authorization code arrives as an EventBus message, is exchanged for an access token, and then an
 * open-ID login either stores a token or moves to the binding screen. Each request saves its
 * result in a field from onSuccess or onHandle, and the matching onFinish reads that field, so
 * these fields carry state between callbacks.
 */
package com.calrivan.gaokao.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
import com.calrivan.gaokao.entity.RespSendSms;
import com.calrivan.gaokao.entity.RespWxLogin;
import com.calrivan.gaokao.entity.VoLogin;
import com.calrivan.gaokao.ui.WebActivity;
import com.calrivan.gaokao.utils.ToastUtil;
import com.calrivan.gaokao.wxapi.WxUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginSmsActivity extends BaseActivity {

  @Override protected void initViews() {
    ImmersionBar.with(this)
        .reset()
        .transparentStatusBar()
        .statusBarDarkFont(true)
        .init();

    // Registration lets onMessageEvent receive the WeChat authorization code; onDestroy
    // unregisters it, so this activity stays subscribed only while it exists.
    EventBus.getDefault().register(this);

    edit_mobile = findViewById(R.id.edit_mobile);
    tv_sendsms = findViewById(R.id.tv_sendsms);
    cb_agree = findViewById(R.id.cb_agree);
    edit_smscode = findViewById(R.id.edit_smscode);
    edit_activation_code = findViewById(R.id.edit_activation_code);
    tv_login = findViewById(R.id.tv_login);
    tv_login_pwd = findViewById(R.id.tv_login_pwd);

    // The countdown timer removes and restores this listener, so the send button is only clickable
    // while no countdown is running.
    tv_sendsms.setOnClickListener(onClickListener);
    tv_login.setOnClickListener(onClickListener);
    tv_login_pwd.setOnClickListener(onClickListener);

    findViewById(R.id.tv_h5_xieyi).setOnClickListener(onClickListener);
    findViewById(R.id.tv_h5_yinsi).setOnClickListener(onClickListener);
    findViewById(R.id.iv_wechat_login).setOnClickListener(onClickListener);
  }

  public static void start(Context mContext) {
    mContext.startActivity(new Intent(mContext, LoginSmsActivity.class));
  }

  /**
   * Runs on the main thread, so it can show dialogs directly; only what == 1 is handled and any
   * other event is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(MessageEvent event) {
    switch (event.getWhat()) {
      case 1: // 微信授权码回调
        String code = (String) event.getData();

        String url = "https://api.weixin.qq.com";
        String path = "/sns/oauth2/access_token?appid="
            + "YOUR_WX_APP_ID"
            + "&secret="
            + "YOUR_WX_APP_SECRET"
            + "&code="
            + code
            + "&grant_type="
            + "authorization_code";
        // The path carries the app id, secret and the received code as query parameters for the
        // OAuth authorization_code grant.
        _requestWxAccessToken(url, path);
        break;
    }
  }

  /**
   * onSuccess only stores the response, and onFinish decides: a null respWxLogin means failure,
   * otherwise the open-ID login starts using that stored object.
   */
  private void _requestWxAccessToken(String url, String path) {
    ApiImpl.getWxAccessToken(mContext, true, url, path, new ApiCallBack<RespWxLogin>() {
      @Override public void onStart() {
        BaseDialog.showDialogLoading(mContext, "请求中...");
      }

      @Override public void onFinish() {
        BaseDialog.dismissDialog();

        if (null == respWxLogin) {
          ToastUtil.error("微信登录失败");
          return;
        }
        _requestWxOnKeyLogin();
      }

      @Override public void onSuccess(RespWxLogin data) {
        respWxLogin = data;
      }

      @Override public void onFail(int code) {
      }

      @Override public void onHandJson(String json) {
      }

      @Override public void onHandle(RespWxLogin data, int code) {
      }

      @Override public void onUpProgress(long current, long total, float progress, long speed) {
      }
    });
  }

  @Override protected int setLayoutId() {
    return R.layout.activity_login_sms;
  }

  @Override protected void handIntent(Intent intent) {

  }

  @Override protected int getFragmentContentId() {
    return 0;
  }

  /**
   * Cancelling the timer stops further ticks from writing to the send button after the screen is
   * gone.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    timer.cancel();
    EventBus.getDefault().unregister(this);
  }

  private InputEditText edit_mobile, edit_smscode, edit_activation_code;
  private TextView tv_login, tv_login_pwd, tv_sendsms;
  private CheckBox cb_agree;

  /**
   * 短信验证码登录
   */
  private void _requestLogin() {
    String mobile = edit_mobile.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      ToastUtil.shorts(edit_mobile.getHint().toString());
      return;
    }

    // Only the length is checked, so "1380013800" (10 characters) is rejected but any 11
    // characters pass, digits or not.
    if (mobile.length() != 11) {
      ToastUtil.shorts("请输入正确的手机号");
      return;
    }

    String smsCode = edit_smscode.getText().toString();
    if (TextUtils.isEmpty(smsCode)) {
      ToastUtil.shorts(edit_smscode.getHint().toString());
      return;
    }

    // The invitation code is optional and is sent even when empty.
    String invitationCodeStr = edit_activation_code.getText().toString();

    // The agreement box is checked only after the fields are valid, so field hints take priority
    // over the agreement toast.
    if (!cb_agree.isChecked()) {
      ToastUtil.shorts("请勾选《用户协议》《隐私政策》");
      return;
    }

    // Login type 2 sends mobile and SMS code; the password and the two WeChat ids are null here.
    ApiImpl.login(mContext, mobile, null, smsCode, invitationCodeStr, 2, null, null, true,
        new ApiCallBack<RespLogin>() {
          @Override public void onStart() {
            BaseDialog.showDialogLoading(mContext, "请求中...");
          }

          @Override public void onFinish() {
            BaseDialog.dismissDialog();
          }

          @Override public void onSuccess(RespLogin resp) {
            if (resp == null) {
              ToastUtil.error("无信息");
              return;
            }

            VoLogin login = resp.getData();
            if (login == null) {
              ToastUtil.error("信息解析失败");
              return;
            }

            // The token is saved under "Authorization" and event 2 is broadcast; this activity
            // does not finish itself here.
            UserPrefs.setPrefsValue("Authorization", login.getAccessToken());
            MessageEventHelper.sendEmptyEvent(2);
          }

          @Override public void onFail(int code) {
          }

          @Override public void onHandJson(String json) {
          }

          @Override public void onHandle(RespLogin resp, int code) {
          }

          @Override public void onUpProgress(long current, long total, float progress, long speed) {
          }
        });
  }

  /**
   * Set to true by onHandle when the server answers 1400, reset by onSuccess, and read in onFinish
   * to choose between binding and storing the token.
   */
  private boolean isNeedBind = false;

  /**
   * 微信一键登录
   */
  private void _requestWxOnKeyLogin() {
    // Login type 3 sends only the openId and unionId from the earlier token exchange, so
    // respWxLogin must already be non-null.
    ApiImpl.login(mContext, null, null, null, null, 3, respWxLogin.getOpenId(),
        respWxLogin.getUnionId(), true, new ApiCallBack<RespLogin>() {
          @Override public void onStart() {
            BaseDialog.showDialogLoading(mContext, "请求中...");
          }

          @Override public void onFinish() {
            BaseDialog.dismissDialog();

            // When binding is needed, the same openId and unionId are passed to the binding screen
            // instead of saving a token.
            if (isNeedBind) {
              LoginBindActivity.start(mContext, respWxLogin.getOpenId(),
                  respWxLogin.getUnionId());
            } else {
              if (null == voLogin) {
                ToastUtil.error("token获取失败");
                return;
              }
              UserPrefs.setPrefsValue("Authorization", voLogin.getAccessToken());
              MessageEventHelper.sendEmptyEvent(2);
            }
          }

          @Override public void onSuccess(RespLogin resp) {
            if (resp == null) {
              ToastUtil.error("无信息");
              return;
            }

            isNeedBind = false;
            voLogin = resp.getData();
          }

          @Override public void onHandle(RespLogin resp, int code) {
            if (code == 1400) { //需要绑定
              isNeedBind = true;
            }
          }

          @Override public void onFail(int code) {
          }

          @Override public void onHandJson(String json) {
          }

          @Override public void onUpProgress(long current, long total, float progress, long speed) {
          }
        });
  }

  /**
   * Holds the login payload from the WeChat login's onSuccess until its onFinish saves the access
   * token.
   */
  private VoLogin voLogin;

  /**
   * 发送验证码
   */
  private void _requestSendSms() {
    String mobile = edit_mobile.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      ToastUtil.shorts(edit_mobile.getHint().toString());
      return;
    }

    if (mobile.length() != 11) {
      ToastUtil.shorts("请输入正确的手机号");
      return;
    }

    // Uses the same 11-character mobile check as the login request before asking for a code.
    ApiImpl.sendSms(mContext, mobile, true, new ApiCallBack<RespSendSms>() {
      @Override public void onStart() {
        BaseDialog.showDialogLoading(mContext, "请求中...");
      }

      @Override public void onFinish() {
        BaseDialog.dismissDialog();
      }

      @Override public void onSuccess(RespSendSms resp) {
        if (resp == null) {
          return;
        }

        ToastUtil.shorts("已发送");
        // The countdown starts only for a non-null response, so a failed send leaves the button
        // clickable.
        timer.start();
      }

      @Override public void onFail(int code) {
      }

      @Override public void onHandJson(String json) {
      }

      @Override public void onHandle(RespSendSms resp, int code) {
      }

      @Override public void onUpProgress(long current, long total, float progress, long speed) {
      }
    });
  }

  /**
   * 60s倒计时
   */
  CountDownTimer timer = new CountDownTimer(60000, 1000) {
    // Adding 1 rounds the remaining time up: 59998 ms shows 59 + 1 = "60s", and a last tick at 800
    // ms shows 0 + 1 = "1s".
    @SuppressLint("SetTextI18n") public void onTick(long millisUntilFinished) {
      tv_sendsms.setText((millisUntilFinished / 1000 + 1) + "s");
      // Clearing the listener stops a second SMS request during the countdown; onFinish reattaches
      // the shared listener.
      tv_sendsms.setOnClickListener(null);
      tv_sendsms.setTextColor(Color.parseColor("#999999"));
    }

    public void onFinish() {
      tv_sendsms.setText("获取验证码");
      tv_sendsms.setOnClickListener(onClickListener);
      tv_sendsms.setTextColor(Color.parseColor("#0D53FF"));
    }
  };

  private RespWxLogin respWxLogin;
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {

      switch (v.getId()) {
        case R.id.tv_sendsms:
          _requestSendSms();
          break;

        case R.id.tv_login:
          _requestLogin();
          break;

        case R.id.tv_login_pwd:
          LoginActivity.start(mContext);
          // Finishing here replaces this screen with the password login screen rather than
          // stacking the two.
          finish();
          break;

        case R.id.tv_h5_xieyi:
          WebActivity.start(mContext,
              "https://docs.app.example/agreement/user-agreement.html", true);
          break;
        case R.id.tv_h5_yinsi:
          WebActivity.start(mContext,
              "https://docs.app.example/agreement/privacy-policy.html", true);
          break;
        case R.id.iv_wechat_login:
          // WeChat authorization starts only after the agreement is accepted; its result comes
          // back later as event 1 to onMessageEvent.
          if (!cb_agree.isChecked()) {
            ToastUtil.shorts("请阅读并勾选《用户协议》《隐私政策》");
            return;
          }
          WxUtil.longinWx();
          break;
      }
    }
  };
}
