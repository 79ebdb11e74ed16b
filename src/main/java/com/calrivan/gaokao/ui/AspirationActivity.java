/*
 * A score-entry screen where a student picks a province, subject track and entrance type, types a
 * score, and gets a ranking filled in by a server lookup before saving it all through the API.
 * initViews wires the listeners, sets up a per-day save counter in ParamPrefs and requests the
 * system config. When that request finishes, the form is filled from the cached user. Later
 * changes to province, track or a three-digit score go through refreshRankOrder, which clears the
 * ranking and asks the server again. The save button runs submit, which checks the fields, posts
 * them, lowers the day's counter on success and closes the screen.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.util.DateUtil;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespAspirationOrder;
import com.calrivan.gaokao.entity.RespBaseData;
import com.calrivan.gaokao.entity.RespSystemConfig;
import com.calrivan.gaokao.entity.VoConfigProvince;
import com.calrivan.gaokao.entity.VoSystemConfig;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AspirationActivity extends BaseActivity {

    private static final String TAG = "AspirationActivity";
    private TextView tv_save;
    private TextView tv_province;
    private TextView tv_aspiration_desc;
    private TextView tv_aspiration_title;
    private EditText edit_score;
    private EditText edit_score_order;
    private RadioGroup rg_kemu;
    private RadioGroup rg_type;

    private String provinceName;
    /**
     * Track code sent to the server: "1" matches rb_li and "2" matches rb_wen. The rank lookup and
     * the save both use it.
     */
    private String course = "1";
    /**
     * Entrance type code: "1" matches rb_putong and "2" matches rb_yishu. Only the save sends it;
     * the rank lookup does not.
     */
    private String entranType = "1";
    private String score;
    private String ranking;
    /**
     * Filled from the system config response and used as the picker's choices. In
     * initCacheUserInfo its first entry is the default province.
     */
    private List<String> provinceList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, AspirationActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_aspiration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_top_finish).setOnClickListener(onClickListener);
        tv_aspiration_title = (TextView) findViewById(R.id.tv_aspiration_title);
        tv_aspiration_desc = (TextView) findViewById(R.id.tv_aspiration_desc);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(onClickListener);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_province.setOnClickListener(onClickListener);
        rg_kemu = (RadioGroup) findViewById(R.id.rg_kemu);
        rg_kemu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_li:
                        course = "1";
                        break;
                    case R.id.rb_wen:
                        course = "2";
                        break;
                }
                // A track change re-queries the ranking because aspirationScoreOrder takes course.
                // The entrance-type listener does no lookup because that call never receives
                // entranType.
                refreshRankOrder();
            }
        });
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_putong:
                        entranType = "1";
                        break;
                    case R.id.rb_yishu:
                        entranType = "2";
                        break;
                }
            }
        });
        edit_score = (EditText) findViewById(R.id.edit_score);
        edit_score_order = (EditText) findViewById(R.id.edit_score_order);
        // Must run after tv_save and the two title views are assigned, since it enables the button
        // and writes both texts.
        initAspirationCount();
        // Its onFinish calls initCacheUserInfo, so the cached user is applied only after the
        // province list has had a chance to fill.
        _requestSystemConfig();
    }


    /**
     * Keeps a daily save allowance in prefs. On the first run it stores today's date, a maximum of
     * 3 and a remaining count of 3. On a later day it resets only the remaining count to 3. On the
     * same day it leaves everything as it is. Example: after three saves today the count is 0, so
     * tv_save is disabled until the date changes.
     */
    private void initAspirationCount() {
        String lastymd = ParamPrefs.getPrefsValue("CHANGE_ASPIRATION_YMD");
        String todayYmd = DateUtil.getDateStr(new Date(), "yyy-MM-dd");
        if (TextUtils.isEmpty(lastymd)) {
            ParamPrefs.setPrefsValue("CHANGE_ASPIRATION_YMD", todayYmd);
            ParamPrefs.setPrefsIntValue("MAX_CHANGE_ASPIRATION", 3);
            ParamPrefs.setPrefsIntValue("HAVECHANGE_ASPIRATION", 3);
        } else {
            if (!lastymd.equals(todayYmd)) {
                ParamPrefs.setPrefsValue("CHANGE_ASPIRATION_YMD", todayYmd);
                ParamPrefs.setPrefsIntValue("HAVECHANGE_ASPIRATION", 3);
            }
        }
        int count = ParamPrefs.getPrefsIntValue("HAVECHANGE_ASPIRATION");
        tv_save.setEnabled(count > 0);
        tv_aspiration_title.setText("今日还可修改" + ParamPrefs.getPrefsIntValue("HAVECHANGE_ASPIRATION") + "次");
        tv_aspiration_desc.setText("每天可修改" + ParamPrefs.getPrefsIntValue("MAX_CHANGE_ASPIRATION") + "次成绩，请认真填写");
    }

    /**
     * 请求系统配置
     */
    private void _requestSystemConfig() {
        ApiImpl.getSystemConfig(mContext, true, new ApiCallBack<RespSystemConfig>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // Runs here rather than in onSuccess so the form is filled whether the request
                // succeeded or not.
                initCacheUserInfo();
            }

            @Override
            public void onSuccess(RespSystemConfig t) {
                if (t == null) {
                    return;
                }
                VoSystemConfig config = t.getData();
                if (config == null) {
                    return;
                }
                List<VoConfigProvince> provinces = config.getProvinceList();
                // A non-empty list is appended entry by entry. An empty or missing list is
                // replaced by a fresh list holding one fixed province.
                if (provinces != null && provinces.size() > 0) {
                    for (VoConfigProvince province : provinces) {
                        provinceList.add(province.getProvince());
                    }
                } else {
                    provinceList = new ArrayList<>();
                    provinceList.add("河南");
                }
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onHandle(RespSystemConfig resultBean, int code) {
            }

            @Override
            public void onFail(int state) {
                // Without the config the picker falls back to the same single entry.
                if (provinceList.isEmpty()) {
                    provinceList.add("河南");
                }
            }
        });
    }

    /**
     * 初始化用户信息
     */
    private void initCacheUserInfo() {
        // A user who is not logged in, or has no cached info, keeps the defaults and gets no score
        // watcher.
        if (!UserPrefs.isLogin()) {
            return;
        }
        VoUser userInfo = UserPrefs.getCacheUserInfo();
        if (userInfo == null) {
            return;
        }
        provinceName = userInfo.getProvinceName();
        if (TextUtils.isEmpty(provinceName)) {
            // A blank cached province falls back to the first picker entry.
            provinceName = provinceList.get(0);
        }
        tv_province.setText(provinceName);
        course = userInfo.getCourse();
        if (TextUtils.isEmpty(course)) {
            course = "1";
        }
        // check() fires the rg_kemu listener when the selection changes. At that point the score
        // field is usually still empty, so refreshRankOrder only clears the ranking.
        rg_kemu.check(TextUtils.isEmpty(course) ? R.id.rb_li : course.equals("2") ? R.id.rb_wen : R.id.rb_li);
        entranType = userInfo.getEntranType();
        if (TextUtils.isEmpty(entranType)) {
            entranType = "1";
        }
        rg_type.check(TextUtils.isEmpty(entranType) ? R.id.rb_putong : entranType.equals("2") ? R.id.rb_yishu : R.id.rb_putong);
        // The score is set before the watcher is attached, so restoring the cached score does not
        // start a lookup. The cached ranking is then restored as well.
        edit_score.setText(userInfo.getIntScore());

        edit_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(edit_score.getText().toString())) {
                    edit_score_order.setText("");
                    return;
                }
                // Only exactly three characters start a lookup. For example, "65" and "6500" clear
                // the ranking, while "650" queries the server.
                if (edit_score.getText().toString().length() != 3) {
                    edit_score_order.setText("");
                    return;
                }
                refreshRankOrder();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_score_order.setText(userInfo.getRanking());
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_province:
                    // The province currently shown is passed as the preselected value, and
                    // choosing a province re-queries the ranking.
                    BasePickerDialog.showSelectPicker(mContext, provinceList, tv_province.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String province) {
                            tv_province.setText(province);
                            provinceName = province;
                            refreshRankOrder();
                        }
                    });
                    break;
                case R.id.tv_save:
                    submit();
                    break;
                case R.id.iv_top_finish:
                    finish();
                    break;
            }
        }
    };

    /**
     * Clears the ranking before any check, so an early return never leaves a ranking that belongs
     * to another score or province. The province is read back from the view rather than the field.
     * For example, "800" shows the 750 limit toast and sends no request, while "620" with a
     * province selected queries the server for course and province.
     */
    private void refreshRankOrder() {
        edit_score_order.setText("");
        provinceName = tv_province.getText().toString();
        if (TextUtils.isEmpty(provinceName)) {
            return;
        }
        final String strScore = edit_score.getText().toString();
        if (TextUtils.isEmpty(strScore)) {
            return;
        }
        if (strScore.length() < 3) {
            return;
        }
        if (Integer.parseInt(strScore) > 750) {
            ToastUtil.shorts("高考分数最高750分");
            return;
        }

        ApiImpl.aspirationScoreOrder(mContext, true, course, provinceName, strScore, new ApiCallBack<RespAspirationOrder>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "正在查询位次...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespAspirationOrder t) {
                String order = t.getData();
                if (!TextUtils.isEmpty(order)) {
                    // A reply of "0" for a score of 750 is shown as ranking "1". For any lower
                    // score, "0" is shown as returned. An empty reply leaves the field blank.
                    if (order.equals("0")) {
                        if (Integer.parseInt(strScore) >= 750) {
                            edit_score_order.setText("1");
                        } else {
                            edit_score_order.setText(order);
                        }
                    } else {
                        edit_score_order.setText(order);
                    }
                } else {
                    edit_score_order.setText("");
                }
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onHandle(RespAspirationOrder resultBean, int code) {
                // Shows whatever message the server attached to the response passed to onHandle.
                ToastUtil.shorts(resultBean.getMsg());
            }

            @Override
            public void onFail(int state) {
            }
        });
    }


    /**
     * Checks province, score and ranking in that order. The first empty one shows that view's hint
     * as a toast and stops the save. The daily limit is not checked here; only the enabled state
     * of tv_save set in initAspirationCount blocks extra saves.
     */
    private void submit() {
        provinceName = tv_province.getText().toString();
        if (TextUtils.isEmpty(provinceName)) {
            ToastUtil.shorts(tv_province.getHint().toString());
            return;
        }
        score = edit_score.getText().toString();
        if (TextUtils.isEmpty(score)) {
            ToastUtil.shorts(edit_score.getHint().toString());
            return;
        }
        ranking = edit_score_order.getText().toString();
        if (TextUtils.isEmpty(ranking)) {
            ToastUtil.shorts(edit_score_order.getHint().toString());
            return;
        }
        ApiImpl.setUserInfoAspiration(mContext, provinceName, course, entranType, score, ranking, true, new ApiCallBack<RespBaseData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespBaseData t) {
                if (t.getCode() == 200) {
                    // Only a response code of 200 uses up one of the day's saves (for example 3
                    // becomes 2) and posts event 5. The screen is not re-initialised afterwards,
                    // so the title keeps showing the old count until it is opened again.
                    ParamPrefs.setPrefsIntValue("HAVECHANGE_ASPIRATION", ParamPrefs.getPrefsIntValue("HAVECHANGE_ASPIRATION") - 1);
                    MessageEventHelper.sendEmptyEvent(5);
                }
                // The screen closes once the save has been answered; a failed save keeps it open.
                finish();
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onHandle(RespBaseData resultBean, int code) {
            }

            @Override
            public void onFail(int state) {
                // A request failure shows a toast and leaves the form as entered.
                ToastUtil.shorts("保存失败");
            }
        });
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The UmApp calls are paired in onResume and onPause so each resume has a matching pause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
