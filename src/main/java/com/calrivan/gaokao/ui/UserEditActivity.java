/*
 * Edits the user's nickname and sex, prefilled from the cached user when logged in, and saves them
 * through one API call started by the save button. userSex is kept as "1" or "2" by the radio
 * group and sent with the nickname. A save answered with code 200 broadcasts event 5.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespBaseData;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

/**
 * @Description：用户资料修改
 */
public class UserEditActivity extends BaseActivity {

    private static final String TAG = "UserEditActivity";

    private EditText edit_nickname;
    private RadioGroup rg_sex;
    /**
     * "1" pairs with rb_nan and "2" with rb_nv, and the value defaults to "1" when nothing is
     * cached.
     */
    private String userSex = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 启动当前Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        //初始化toolbar
        setTitle(true, "考生资料");

        edit_nickname = findViewById(R.id.edit_nickname);
        rg_sex = findViewById(R.id.rg_sex);
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves userSex unchanged.
                switch (checkedId) {
                    case R.id.rb_nan:
                        userSex = "1";
                        break;
                    case R.id.rb_nv:
                        userSex = "2";
                        break;
                }
            }
        });

        findViewById(R.id.tv_save).setOnClickListener(onClickListener);

        initCacheUserInfo();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_save:
                    String nickname = edit_nickname.getText().toString();
                    // An empty nickname shows the field's hint as the toast and sends nothing. A
                    // whitespace-only name still passes, because isEmpty only checks the length.
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtil.shorts(edit_nickname.getHint().toString());
                    } else {
                        _requestUpdateUserInfo(nickname);
                    }
                    break;
            }
        }
    };

    private void initCacheUserInfo() {
        VoUser cacheUserInfo = UserPrefs.getCacheUserInfo();
        // Nothing is prefilled when the user is logged out or no user is cached, so the field
        // stays blank and userSex stays "1".
        if (UserPrefs.isLogin() && cacheUserInfo != null) {
            edit_nickname.setText(cacheUserInfo.getUserName());
            userSex = cacheUserInfo.getUserSex();
            if (TextUtils.isEmpty(userSex)) {
                userSex = "1";
            }

            // Any cached value other than "2" selects rb_nan. The check also fires the change
            // listener, which re-derives userSex.
            rg_sex.check(userSex.equals("2") ? R.id.rb_nv : R.id.rb_nan);
        }
    }

    private void _requestUpdateUserInfo(String nickName) {
        // The userSex value sent is whatever the radio group last set.
        ApiImpl.setUserInfoNickName(mContext, nickName, userSex, true, new ApiCallBack<RespBaseData>() {
            @Override
            public void onStart() {
                // 显示加载
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                // 取消加载弹窗
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onHandle(RespBaseData result, int statuCode) {
            }

            @Override
            public void onFail(int statusCode) {
                ToastUtil.shorts("保存失败");
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespBaseData result) {
                // Only code 200 broadcasts event 5, but finish() runs after any onSuccess,
                // whatever the code.
                if (result.getCode() == 200) {
                    //刷新
                    MessageEventHelper.sendEmptyEvent(5);
                }
                // The screen closes once the save has been answered; a failed save keeps the edits.
                finish();
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics are paired with the activity lifecycle, with onPause mirrored in
        // onPause.
        UmApp.onResume(UserEditActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(UserEditActivity.this);
    }

}
