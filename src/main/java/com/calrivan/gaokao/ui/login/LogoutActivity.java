/*
 * Deletes the user's account after two confirmations and then clears local data. initViews shows a
 * warning with its key phrase highlighted. The delete button opens a confirm dialog, the confirm
 * runs the request, and a response code of 200 leads to a success dialog whose confirm wipes both
 * preference stores and returns to MainActivity.
 */
package com.calrivan.gaokao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespBase;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.MainActivity;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

/**
 * 账号注销
 */
public class LogoutActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  public static void start(Context mContext) {
    mContext.startActivity(new Intent(mContext, LogoutActivity.class));
  }

  @Override protected int setLayoutId() {
    return R.layout.activity_logout;
  }

  @Override protected void handIntent(Intent intent) {

  }

  @Override protected int getFragmentContentId() {
    return 0;
  }

  @Override protected void initViews() {
    rl_header.setBackgroundColor(Color.parseColor("#FF472C"));
    setTitle(true, "注销账号");

    tv_tip = findViewById(R.id.tv_tip);
    // Colors the phrase "无法找回" inside tipText with the same red used for the header.
    tv_tip.setText(TextTool.textHight(tipText, "无法找回", "#FF472C"));

    findViewById(R.id.tv_logout).setOnClickListener(onClickListener);
  }

  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_logout:
          showLogoutWainDialog();
          break;
      }
    }
  };

  private String tipText = "账号注销后，所有的成绩、报告、志愿表、奖励数据将清空且无法找回，是否确认注销？";
  private TextView tv_tip;

  /**
   * 注销二次提示窗
   */
  private void showLogoutWainDialog() {
    // Only the confirm button has a listener; it closes the dialog before the request so the
    // loading dialog can be shown.
    BaseDialog.showDialog(mContext, null, "确定要注销此账号吗？", "取消", "确定注销",
        null, new View.OnClickListener() {
          @Override public void onClick(View v) {
            BaseDialog.dismissDialog();
            _requestLogout();
          }
        }, false);
  }

  /**
   * Starts false and is set only in onSuccess; onFinish reads it, so a missing onSuccess call
   * counts as failure.
   */
  private boolean isSuccess = false;

  private void _requestLogout() {
    ApiImpl.logout(mContext, true, new ApiCallBack<RespBase>() {
      @Override public void onStart() {
        BaseDialog.showDialogLoading(mContext, "正在注销...");
      }

      @Override public void onFinish() {
        BaseDialog.dismissDialog();

        if (!isSuccess) {
          ToastUtil.shorts("注销失败");
          return;
        }

        showLogoutSuccess();
      }

      @Override public void onSuccess(RespBase resp) {
        // Only response code 200 counts as success; any other code leads onFinish to the failure
        // toast.
        isSuccess = resp.getCode() == 200;
      }

      @Override public void onFail(int code) {
      }

      @Override public void onHandJson(String json) {
      }

      @Override public void onHandle(RespBase resp, int code) {
      }

      @Override public void onUpProgress(long current, long total, float progress, long speed) {
      }
    });
  }

  /**
   * 注销成功
   * 清除数据
   * 返回首页
   */
  private void showLogoutSuccess() {
    // Only the confirm button runs logout, so local data stays until the user taps it.
    BaseDialog.showDialog(mContext, null, "注销成功", "取消", "确定", null,
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            logout();
          }
        }, true);
  }

  private void logout() {
    // Both stores are emptied, including the "Authorization" token saved at login, before
    // returning to the main screen.
    UserPrefs.clearAllPrefs();
    ParamPrefs.clearAllPrefs();

    BaseDialog.dismissDialog();
    // 连续finish
    ActivityUtil.finishToActivity(MainActivity.class);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

  }

  @Override protected void onResume() {
    super.onResume();
    // Paired with UmApp.onPause in onPause, so each resume has a matching pause call.
    UmApp.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    UmApp.onPause(this);
  }
}
