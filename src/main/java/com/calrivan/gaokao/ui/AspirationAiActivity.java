/*
 * Builds the one-tap AI application form. The form's option lists come from a cached parameter
 * object, or from a request when nothing is cached, and the major tree comes only from a cache.
 * The user picks an intention, a batch, and any number of college properties, categories,
 * provinces and majors. Each group's selection lives in one list that is shared by the on-page
 * chip grid, the bottom-sheet picker and the counter text, and `updateChoiceNum` keeps all three
 * in step after every change. Submitting checks the groups, turns them into JSON arrays and posts
 * them. Users who are not VIP see a blurred, animated paywall instead of the form.
 */
package com.calrivan.gaokao.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespBase;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespZnParam;
import com.calrivan.gaokao.entity.VoZnMajorInfo;
import com.calrivan.gaokao.entity.VoZnMajorType;
import com.calrivan.gaokao.entity.VoZnParam;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.adapter.AspirationParamAdapter;
import com.calrivan.gaokao.ui.adapter.DialogSelectListAdapter;
import com.calrivan.gaokao.ui.adapter.MajorListChildSelectAdapter;
import com.calrivan.gaokao.ui.adapter.MajorListSelectAdapter;
import com.calrivan.gaokao.ui.listener.OnAspirationParamListener;
import com.calrivan.gaokao.ui.listener.OnDialogSelectListener;
import com.calrivan.gaokao.ui.listener.OnMajorSelctClickListener;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class AspirationAiActivity extends BaseActivity {
    private static final String TAG = AspirationAiActivity.class.getSimpleName();

    /**
     * Bound only in `initViewEvent`, so these stay null until the parameters have loaded;
     * `initVipStatus` returns early while `ll_data` is null.
     */
    private LinearLayout ll_data;
    private LinearLayout ll_pay;
    private LottieAnimationView la_view_pay;
    private ImageView iv_bg_pay;
    //志愿信息

    private TextView tv_aspiration_info;
    //主要参数
    private TextView tv_intention;
    private FullGridView gv_intention;
    private TextView tv_batchname;
    private FullGridView gv_batchname;
    private TextView tv_property;
    private FullGridView gv_property;
    private TextView tv_category;
    private FullGridView gv_category;
    private TextView tv_province;
    private FullGridView gv_province;
    private TextView tv_major;
    private FullGridView gv_major;

    private AspirationParamAdapter intentionAdapter;
    private AspirationParamAdapter batchNameAdapter;
    private AspirationParamAdapter propertyAdapter;
    private AspirationParamAdapter categoryAdapter;
    private AspirationParamAdapter provinceAdapter;
    private AspirationParamAdapter majorNameAdapter;
    private DialogSelectListAdapter selectListAdapter;

    /**
     * Set again from the text of `tv_intention` on each submission, so this starting value only
     * matters until then.
     */
    private int intention = 1;//1保底 2冲刺 3稳妥
    /**
     * Each selection list keeps its identity for the life of the activity and is only cleared or
     * changed in place. The chip adapters and the dialog adapters hold these same instances, so a
     * change made through any listener appears in both places.
     */
    private List<String> selectIntentionList = new ArrayList<>();
    private List<String> selectBatchNameList = new ArrayList<>();
    private List<String> selectPropertyList = new ArrayList<>();
    private List<String> selectCategoryList = new ArrayList<>();
    private List<String> selectProvinceList = new ArrayList<>();
    private List<String> selectMajorNameList = new ArrayList<>();

    private MajorListSelectAdapter majorTypeAdapter;
    private MajorListChildSelectAdapter majorChildAdapter;
    /**
     * Major types with their majors, read from the cache in `initViews`. This is never null: it is
     * an empty list when nothing is cached, so `getMajorTotal` gives 0 and the major dialog opens
     * empty.
     */
    List<VoZnMajorType> voZnMajorTypeList;
    /**
     * Runs in parallel with `selectMajorNameList`. This one holds the major objects, whose ids are
     * sent on submission and which the submission checks for emptiness. The name list only feeds
     * the chip grid and the counter.
     */
    private List<VoZnMajorInfo> selectMajorList = new ArrayList<>();
    /**
     * Majors of the type currently highlighted in the major dialog. It is replaced on each type
     * click, while the selection stays in `selectMajorList`.
     */
    private List<VoZnMajorInfo> showMajorList = new ArrayList<>();

    /**
     * Supplies the full option lists for the property, category and province pickers and the
     * denominators of their counters. It is null until it is loaded from the cache or fetched.
     */
    VoZnParam voZnParam;//选择参数

    @Override
    protected int setLayoutId() {
        return R.layout.activity_aspiration_ai;
    }

    @Override
    protected void initViews() {
        setTitle(true, "一键填报");
        // This registration pairs with the unregister in `onDestroy`, so `onMessageEvent` receives
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
        btn_right.setText("清空");
        btn_right.setVisibility(View.VISIBLE);
        // The right title button opens a confirmation dialog that clears the form, rather than
        // clearing it at once.
        btn_right.setOnClickListener(onClickListener);
        findViewById(R.id.ll_aspiration_info).setOnClickListener(onClickListener);
        // Majors come only from the cache, and are empty without it. getMajorTotal and the major
        // dialog read this list.
        if (ParamPrefs.getCacheAspirationMajors() != null) {
            voZnMajorTypeList = ParamPrefs.getCacheAspirationMajors().getData();
        } else {
            voZnMajorTypeList = new ArrayList<>();
        }
        // With cached parameters the form is built right away. Otherwise it is built only in the
        // request's `onSuccess`, so a failed request leaves every form view unbound.
        voZnParam = ParamPrefs.getCacheAspirationParam();
        if (voZnParam == null) {
            _requestAspirationParam();
        } else {
            initCacheParams();
        }
    }

    private void _requestAspirationParam() {
        ApiImpl.getAspirationCondition(mContext, false, new ApiCallBack<RespZnParam>() {

            @Override
            public void onStart() {
                // The loading dialog is shown on start and closed in `onFinish`, whatever the
                // outcome.
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespZnParam respZnParam) {
                // A null response and a null data payload get the same toast. Both return before
                // `initCacheParams`, so the form is not built.
                if (respZnParam == null) {
                    ToastUtil.shorts("未获取到批次数据");
                    return;
                }
                voZnParam = respZnParam.getData();
                if (voZnParam == null) {
                    ToastUtil.shorts("未获取到批次数据");
                    return;
                }
                // The parameters are stored before the views are bound, so they are persisted even
                // if binding the views later fails.
                ParamPrefs.saveObject("aspiration_param", voZnParam);
                initCacheParams();
            }

            @Override
            public void onFail(int code) {
                ToastUtil.shorts("未获取到批次数据");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespZnParam respZnParam, int code) {
            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }
        });
    }


    /**
     * The order matters here. `initViewEvent` binds the counter views and adapters that
     * `updateChoiceNum` writes to, so calling `updateChoiceNum` first would hit null fields.
     */
    private void initCacheParams() {
        initAspirationInfo();
        initViewEvent();
        updateChoiceNum();
        MessageEventHelper.sendEvent(16, "一键填报");
    }

    /**
     * This runs on every successful load, including the reload after clearing. It rebuilds the
     * intention and batch adapters, resetting them to their defaults. The property, category,
     * province and major adapters are recreated around the same selection lists.
     */
    private void initViewEvent() {
        ll_data = findViewById(R.id.ll_data);
        ll_pay = findViewById(R.id.ll_pay);
        la_view_pay = findViewById(R.id.la_view_pay);
        iv_bg_pay = findViewById(R.id.iv_bg_pay);
        findViewById(R.id.tv_btn_pay).setOnClickListener(onClickListener);


        tv_aspiration_info = findViewById(R.id.tv_aspiration_info);
        //意向
        tv_intention = findViewById(R.id.tv_intention);
        gv_intention = findViewById(R.id.gv_intention);
        // These are the three intention labels. `_requestAspirationAdd` maps this exact text to
        // the numeric intention, so renaming a label here also needs a change in its switch.
        List<String> intentionList = new ArrayList<>();
        intentionList.add("可冲刺");
        intentionList.add("较稳妥");
        intentionList.add("可保底");
        selectIntentionList.clear();
        // The default selection "可保底" matches the starting `intention` value of 1.
        selectIntentionList.add("可保底");
        // Param type 100 routes clicks to the single-choice listener, which replaces the selection
        // instead of toggling it.
        intentionAdapter = new AspirationParamAdapter(mContext, true, intentionList, 100);
        intentionAdapter.setSelectData(selectIntentionList);
        intentionAdapter.setListener(onAspirationParamSingleListener);
        gv_intention.setAdapter(intentionAdapter);
        //院校批次
        tv_batchname = findViewById(R.id.tv_batchname);
        gv_batchname = findViewById(R.id.gv_batchname);
        tv_property = findViewById(R.id.tv_property);
        tv_property.setOnClickListener(onClickListener);
        findViewById(R.id.rl_property).setOnClickListener(onClickListener);
        tv_category = findViewById(R.id.tv_category);
        tv_category.setOnClickListener(onClickListener);
        findViewById(R.id.rl_category).setOnClickListener(onClickListener);
        tv_province = findViewById(R.id.tv_province);
        tv_province.setOnClickListener(onClickListener);
        findViewById(R.id.rl_province).setOnClickListener(onClickListener);
        tv_major = findViewById(R.id.tv_major);
        tv_major.setOnClickListener(onClickListener);
        findViewById(R.id.rl_major).setOnClickListener(onClickListener);
        // The first batch is preselected and written to `tv_batchname`, which is what gets
        // submitted. With an empty or null batch list no batch adapter is created, and the batch
        // text keeps whatever the layout holds.
        List<String> batchNameList = voZnParam.getBatchNameList();
        if (batchNameList != null && batchNameList.size() > 0) {
            selectBatchNameList.clear();
            selectBatchNameList.add(batchNameList.get(0));
            tv_batchname.setText(batchNameList.get(0));
            batchNameAdapter = new AspirationParamAdapter(mContext, true, batchNameList, 200);
            batchNameAdapter.setSelectData(selectBatchNameList);
            batchNameAdapter.setListener(onAspirationParamSingleListener);
            gv_batchname.setAdapter(batchNameAdapter);
        }
        gv_property = findViewById(R.id.gv_property);
        // The adapter shows the selection list itself, not all options. A click on a chip reaches
        // `onAspirationParamListener` with type 1 and removes that choice. Types 2, 3 and 4 below
        // work the same way for categories, provinces and majors.
        propertyAdapter = new AspirationParamAdapter(mContext, true, selectPropertyList, 1);
        propertyAdapter.setListener(onAspirationParamListener);
        gv_property.setAdapter(propertyAdapter);

        gv_category = findViewById(R.id.gv_category);
        categoryAdapter = new AspirationParamAdapter(mContext, true, selectCategoryList, 2);
        categoryAdapter.setListener(onAspirationParamListener);
        gv_category.setAdapter(categoryAdapter);

        gv_province = findViewById(R.id.gv_province);
        provinceAdapter = new AspirationParamAdapter(mContext, true, selectProvinceList, 3);
        provinceAdapter.setListener(onAspirationParamListener);
        gv_province.setAdapter(provinceAdapter);

        gv_major = findViewById(R.id.gv_major);
        majorNameAdapter = new AspirationParamAdapter(mContext, true, selectMajorNameList, 4);
        majorNameAdapter.setListener(onAspirationParamListener);
        gv_major.setAdapter(majorNameAdapter);

        findViewById(R.id.tv_onkey_go).setOnClickListener(onClickListener);
        // This call is made again here because `initVipStatus` does nothing until `ll_data` has
        // been bound just above.
        initVipStatus();
    }

    /**
     * This shows either the form or the paywall. It returns without changes while the views are
     * unbound or when no user is logged in. A VIP user sees the data panel with the animation
     * paused; anyone else sees the paywall.
     */
    private void initVipStatus() {
        if (ll_data == null) {
            return;
        }
        if (!UserPrefs.isLogin()) {
            return;
        }
        if (UserPrefs.getCacheUserInfo().isVip()){
            ll_data.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            la_view_pay.pauseAnimation();
            return;
        }else{
            ll_data.setVisibility(View.GONE);
            ll_pay.setVisibility(View.VISIBLE);
        }
        // The paywall background is the fixed drawable, blurred with radius 30 through a Glide
        // bitmap transformation and loaded into `iv_bg_pay`.
        MultiTransformation multi = new MultiTransformation<>(
                new BlurTransformation(30));
        Glide.with(mContext).load(getDrawable(R.drawable.bg_vip_ai))
                .apply(RequestOptions.bitmapTransform(multi)).into(iv_bg_pay);
        la_view_pay.setAnimation(R.raw.unlock);
        // With REVERSE and INFINITE, the Lottie animation plays forward, then backward, without
        // end, until `pauseAnimation` is called when the form is revealed.
        la_view_pay.setRepeatMode(ValueAnimator.REVERSE);
        la_view_pay.setRepeatCount(ValueAnimator.INFINITE);
        la_view_pay.playAnimation();
    }

    //事件订阅-会员开通结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event 19 reveals the form, the same as the VIP branch of `initVipStatus`. Event 20 only
        // shows a failure toast and leaves the paywall up.
        if (event.getWhat() == 19) {
            ll_data.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            la_view_pay.pauseAnimation();
        }
        if (event.getWhat() == 20) {
            ToastUtil.shorts("开通会员失败");
        }
    }

    /**
     * Only the confirm button runs `clearParams`; cancelling leaves every selection as it is.
     */
    private void showClearParamDialog() {
        BaseDialog.showDialog(mContext,
                null,
                "清空选择条件将还原默认选中条件\n确定要清空吗？"
                , "取消"
                , "确定"
                , null
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearParams();
                    }
                }, false);
    }

    /**
     * Clearing happens in two steps. The multi-select lists are emptied and the intention is reset
     * locally, then the parameters are fetched again. The reload's `initViewEvent` also resets the
     * batch to the first entry.
     */
    private void clearParams() {
        // Nothing is bound yet when the parameters failed to load: clearing asks for them again.
        if (voZnParam == null) {
            _requestAspirationParam();
            return;
        }
        selectPropertyList.clear();
        selectCategoryList.clear();
        selectProvinceList.clear();
        selectMajorNameList.clear();
        selectMajorList.clear();
        // The counters are refreshed right after emptying, so they read 0 over the total and the
        // chip grids hide before the reload arrives.
        updateChoiceNum();
        selectIntentionList.clear();
        selectIntentionList.add("可保底");
        tv_intention.setText("可保底");
        intentionAdapter.setSelectData(selectIntentionList);
        _requestAspirationParam();
    }

    //一键AI填报
    private void _requestAspirationAdd() {
        // Batch and intention are read from the label text, not from their selection lists. The
        // single-choice listener keeps the two in step.
        String batchName = tv_batchname.getText().toString();
        String intentionType = tv_intention.getText().toString();
        // Here "可冲刺" maps to 2, "较稳妥" to 3 and "可保底" to 1. Any other text leaves `intention` at
        // its previous value.
        switch (intentionType) {
            case "可冲刺":
                intention = 2;
                break;
            case "较稳妥":
                intention = 3;
                break;
            case "可保底":
                intention = 1;
                break;
        }
        // The checks run in on-screen order: property, category, province, then major. Only the
        // first empty group is reported. The major check uses the object list, not the name list.
        if (selectPropertyList.size() == 0) {
            ToastUtil.shorts("请选择院校性质");
            return;
        }
        if (selectCategoryList.size() == 0) {
            ToastUtil.shorts("请选择院校类型");
            return;
        }
        if (selectProvinceList.size() == 0) {
            ToastUtil.shorts("请选择地区意向");
            return;
        }
        if (selectMajorList.size() == 0) {
            ToastUtil.shorts("请选择专业意向");
            return;
        }
        // Properties, categories and provinces are sent as arrays of their display strings. Majors
        // are sent by id instead.
        JSONArray jsonCollegeProperty = new JSONArray();
        if (selectPropertyList != null && selectPropertyList.size() > 0) {
            for (String node : selectPropertyList) {
                jsonCollegeProperty.put(node);
            }
        }
        JSONArray jsonCollegeCategory = new JSONArray();
        if (selectCategoryList != null && selectCategoryList.size() > 0) {
            for (String node : selectCategoryList) {
                jsonCollegeCategory.put(node);
            }
        }
        JSONArray jsonCollegeProvince = new JSONArray();
        if (selectProvinceList != null && selectProvinceList.size() > 0) {
            for (String node : selectProvinceList) {
                jsonCollegeProvince.put(node);
            }
        }
        JSONArray jsonMajor = new JSONArray();
        if (selectMajorList != null && selectMajorList.size() > 0) {
            for (VoZnMajorInfo node : selectMajorList) {
                jsonMajor.put(node.getId());
            }
        }
        // The request carries the intention number, the batch text and the four JSON arrays. The
        // same loading dialog handling as the parameter request applies.
        ApiImpl.aspirationAI(mContext, true, intention, batchName, jsonCollegeProperty, jsonCollegeCategory, jsonCollegeProvince, jsonMajor, new ApiCallBack<RespBase>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespBase respBase) {
                ToastUtil.shorts("填报成功");
                // Event 8 is posted before the activity finishes, so subscribers elsewhere hear of
                // the new entry.
                MessageEventHelper.sendEmptyEvent(8);
                AspirationAiActivity.this.finish();
            }

            @Override
            public void onHandle(RespBase respBase, int code) {
                // `onHandle` shows the message carried in the response.
                ToastUtil.shorts(respBase.getMsg());
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * This fills the title subtitle with the user's application summary. It runs on setup and
     * again on every resume, and does nothing when logged out or when no user info is cached.
     */
    private void initAspirationInfo() {
        if (!UserPrefs.isLogin()) {//未登录-无志愿信息
            return;
        }
        VoUser voUser = UserPrefs.getCacheUserInfo();
        if (voUser == null) {
            return;
        }
        if (tv_subtitle != null) {
            tv_subtitle.setText(voUser.getZhiyuanStr());
            tv_subtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by the intention (100) and batch (200) grids. Each click replaces the one-element list,
     * so these groups always hold exactly one choice after a click.
     */
    private OnAspirationParamListener onAspirationParamSingleListener = new OnAspirationParamListener() {
        @Override
        public void onParamClick(int paramType, Object info) {
            String choice = (String) info;
            switch (paramType) {
                case 100:
                    selectIntentionList.clear();
                    selectIntentionList.add(choice);
                    tv_intention.setText(choice);
                    intentionAdapter.setSelectData(selectIntentionList);
                    break;
                case 200:
                    selectBatchNameList.clear();
                    selectBatchNameList.add(choice);
                    tv_batchname.setText(choice);
                    batchNameAdapter.setSelectData(selectBatchNameList);
                    break;
            }
            updateChoiceNum();
        }
    };

    /**
     * Used by the four multi-select chip grids, where a click only removes a choice. Adding a
     * choice happens in the dialogs.
     */
    private OnAspirationParamListener onAspirationParamListener = new OnAspirationParamListener() {
        @Override
        public void onParamClick(int paramType, Object info) {
            String choice = (String) info;
            switch (paramType) {
                case 1:
                    selectPropertyList.remove(choice);
                    break;
                case 2:
                    selectCategoryList.remove(choice);
                    break;
                case 3:
                    selectProvinceList.remove(choice);
                    break;
                case 4:
                    selectMajorNameList.remove(choice);
                    // Only the first major whose name matches is removed. The `break` is required
                    // because removing inside a for-each and then continuing would throw a
                    // ConcurrentModificationException on the next step.
                    for (VoZnMajorInfo node : selectMajorList) {
                        if (choice.equals(node.getMajorName())) {
                            selectMajorList.remove(node);
                            break;
                        }
                    }
                    break;
            }
            updateChoiceNum();
        }
    };

    /**
     * 点击事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker dialogs also wire their OK and cancel buttons to this listener. Both
            // buttons simply close the dialog, since selections are applied the moment they are
            // toggled.
            switch (v.getId()) {
                case R.id.ll_aspiration_info:
                    AspirationActivity.start(mContext);
                    break;
                case R.id.btn_right:
                    showClearParamDialog();
                    break;
                case R.id.tv_btn_pay:
                    VipActivity.start(mContext);
                    break;
                case R.id.tv_property:
                case R.id.rl_property:
                    // The picker receives every option for the group. Which of them are selected
                    // comes from the shared list passed in `showDialogChoice`.
                    showDialogChoice(mContext,
                            1,
                            voZnParam.getCollegePropertyList(),
                            "选择院校性质");
                    break;
                case R.id.tv_category:
                case R.id.rl_category:
                    showDialogChoice(mContext,
                            2,
                            voZnParam.getCollegeCategoryList(),
                            "选择院校类型");
                    break;
                case R.id.tv_province:
                case R.id.rl_province:
                    showDialogChoice(mContext,
                            3,
                            voZnParam.getProvinceList(),
                            "选择地区");
                    break;
                case R.id.tv_major:
                case R.id.rl_major:
                    showDialogMajor(mContext, "选择专业");
                    break;
                case R.id.tv_onkey_go:
                    _requestAspirationAdd();
                    break;
                case R.id.tv_ok:
                case R.id.tv_cancel:
                    BaseDialog.dismissDialog();
                    break;
            }
        }
    };

    /**
     * Each toggle in a picker edits the shared list in place and then hands that same list back to
     * the dialog adapter. It also refreshes the page counters at once, so the page matches before
     * the dialog closes.
     */
    private OnDialogSelectListener onDialogSelectListener = new OnDialogSelectListener() {
        @Override
        public void onDialogSelect(int paramType, boolean isAdd, String choice) {
            switch (paramType) {
                case 1:
                    if (isAdd) {
                        selectPropertyList.add(choice);
                    } else {
                        selectPropertyList.remove(choice);
                    }
                    selectListAdapter.setData(selectPropertyList);
                    break;
                case 2:
                    if (isAdd) {
                        selectCategoryList.add(choice);
                    } else {
                        selectCategoryList.remove(choice);
                    }
                    selectListAdapter.setData(selectCategoryList);
                    break;
                case 3:
                    if (isAdd) {
                        selectProvinceList.add(choice);
                    } else {
                        selectProvinceList.remove(choice);
                    }
                    selectListAdapter.setData(selectProvinceList);
                    break;
            }
            updateChoiceNum();
        }
    };

    /**
     * 显示多选弹窗
     */
    private void showDialogChoice(BaseActivity mContext, int paramType, List<String> providerList, String title) {
        // A new dialog view and adapter are built on each open. The `selectListAdapter` field
        // always points at the newest one, which is what `onDialogSelectListener` refreshes.
        View dialogView = getLayoutInflater().inflate(R.layout.view_dialog_select_max, null);
        TextView tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(title);
        FullGridView gv_data = dialogView.findViewById(R.id.gv_data);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(onClickListener);
        switch (paramType){
            case 1:
                selectListAdapter = new DialogSelectListAdapter(mContext, paramType, providerList, selectPropertyList);
                break;
            case 2:
                selectListAdapter = new DialogSelectListAdapter(mContext, paramType, providerList, selectCategoryList);
                break;
            case 3:
                selectListAdapter = new DialogSelectListAdapter(mContext, paramType, providerList, selectProvinceList);
                break;
        }
        selectListAdapter.setListener(onDialogSelectListener);
        gv_data.setAdapter(selectListAdapter);
        BaseDialog.showDialogBottom(mContext, dialogView);
    }

    /**
     * Each counter reads selected over total. For example, 2 of 5 properties selected shows "2/5".
     * The major total is summed across all types by `getMajorTotal`.
     */
    private void updateChoiceNum() {
        tv_property.setText(selectPropertyList.size() + "/" + voZnParam.getCollegePropertyList().size());
        tv_category.setText(selectCategoryList.size() + "/" + voZnParam.getCollegeCategoryList().size());
        tv_province.setText(selectProvinceList.size() + "/" + voZnParam.getProvinceList().size());
        tv_major.setText(selectMajorNameList.size() + "/" + getMajorTotal());

        propertyAdapter.setSelectData(selectPropertyList);
        categoryAdapter.setSelectData(selectCategoryList);
        provinceAdapter.setSelectData(selectProvinceList);
        majorNameAdapter.setSelectData(selectMajorNameList);

        // A chip grid is hidden while its group has no selection, so empty groups take no space.
        gv_property.setVisibility(propertyAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        gv_category.setVisibility(categoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        gv_province.setVisibility(provinceAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        gv_major.setVisibility(majorNameAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * The total is the sum of the major counts of all types. For example, types holding 3 and 4
     * majors give 7; with no cached majors the result is 0.
     */
    private int getMajorTotal() {
        int majorTotal = 0;
        for (VoZnMajorType node : voZnMajorTypeList) {
            majorTotal += node.getMajorInfoList().size();
        }
        return majorTotal;
    }

    /**
     * This opens a two-pane picker with types on the left and the majors of the highlighted type
     * on the right. Both adapters share `selectMajorList`, so selections survive switching types
     * and reopening the dialog.
     */
    private void showDialogMajor(BaseActivity mContext, String title) {
        View dialogView = getLayoutInflater().inflate(R.layout.view_dialog_select_major, null);
        TextView tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(title);
        ListView lv_type = dialogView.findViewById(R.id.lv_type);
        majorTypeAdapter = new MajorListSelectAdapter(mContext, voZnMajorTypeList);
        majorTypeAdapter.setListener(onMajorClickListener);
        lv_type.setAdapter(majorTypeAdapter);
        FullGridView gv_data = dialogView.findViewById(R.id.gv_data);
        // The dialog opens on the first major type; with none it opens empty.
        showMajorList = voZnMajorTypeList.isEmpty() ? new ArrayList<>() : voZnMajorTypeList.get(0).getMajorInfoList();
        majorChildAdapter = new MajorListChildSelectAdapter(mContext, showMajorList, selectMajorList);
        majorChildAdapter.setListener(onMajorClickListener);
        gv_data.setAdapter(majorChildAdapter);
        // The type list also gets the current selection, along with each later change in
        // `onMajorInfoClick`.
        majorTypeAdapter.setSelectMajorData(selectMajorList);
        BaseDialog.showDialogBottom(mContext, dialogView);
    }

    private OnMajorSelctClickListener onMajorClickListener = new OnMajorSelctClickListener() {
        @Override
        public void onMajorInfoClick(int position, VoZnMajorInfo voMajorInfoChild) {
            // The click toggles the major. One already selected is removed from both parallel
            // lists; otherwise it is added to both.
            if (selectMajorList.contains(voMajorInfoChild)) {
                selectMajorList.remove(voMajorInfoChild);
                selectMajorNameList.remove(voMajorInfoChild.getMajorName());
            } else {
                selectMajorList.add(voMajorInfoChild);
                selectMajorNameList.add(voMajorInfoChild.getMajorName());
            }
            // Both panes are refreshed so the major grid and the type list reflect the new
            // selection. The page counters are refreshed as well.
            majorChildAdapter.setSelectData(showMajorList, selectMajorList);
            majorTypeAdapter.setSelectMajorData(selectMajorList);
            updateChoiceNum();
        }

        @Override
        public void onMajorTypeClick(int position, VoZnMajorType voMajorType) {
            // Switching type only changes the visible majors and the highlighted row; no selection
            // changes.
            showMajorList = voMajorType.getMajorInfoList();
            majorTypeAdapter.setCurrent(position);
            majorChildAdapter.setSelectData(showMajorList, selectMajorList);
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This needs no extras, because the screen loads everything it shows from caches or requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AspirationAiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the registration in `initViews`.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Resuming refreshes the subtitle and the paywall state, so a login, an edit or a VIP
        // change made on another screen shows on return.
        super.onResume();
        initAspirationInfo();
        UmApp.onResume(this);
        initVipStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with `UmApp.onResume` in `onResume`.
        UmApp.onPause(this);
    }
}
