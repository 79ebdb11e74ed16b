/*
 * Shows the result of a personality test, fetched from the server by score and id, either as a
 * detail view or, when the result is not paid for, as a blurred unlock panel. Paying by Alipay or
 * WeChat goes through a bottom dialog and pay(), and success is signalled back as event 17, which
 * triggers a refetch. The fetched VoTestRecord in voTestResult is shared by the payment requests,
 * the Alipay handler and the detail view, so none of these may run before the first successful
 * fetch. isPayWx remembers the last pay state so onResume can stop polling once paid.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespAlipay;
import com.calrivan.gaokao.entity.RespTestResult;
import com.calrivan.gaokao.entity.RespWxpay;
import com.calrivan.gaokao.entity.VoMajorType;
import com.calrivan.gaokao.entity.VoTestRecord;
import com.calrivan.gaokao.entity.VoWxPay;
import com.calrivan.gaokao.ui.adapter.CollegeFragmentAdapter;
import com.calrivan.gaokao.ui.fragment.TestResultMajorListFragment;
import com.calrivan.gaokao.utils.ToastUtil;
import com.calrivan.gaokao.wxapi.WxUtil;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description：测评结果
 */
public class TestResultActivity extends BaseActivity {

    /**
     * Taken from the launching intent and sent unchanged with every result request.
     */
    private int score;
    private LottieAnimationView la_view, la_view_pay;
    private LinearLayout ll_data, ll_pay;
    /**
     * Stays null until a fetch succeeds; the pay requests and mHandler dereference it, and the pay
     * button only becomes visible after an unpaid result is shown.
     */
    VoTestRecord voTestResult;
    VoWxPay voWxPay;

    /**
     * 1 selects Alipay and 2 selects WeChat; it defaults to WeChat, and a dialog click sets it
     * just before pay() reads it.
     */
    private int payType = 2;

    private ImageView iv_bg_pay;

    private TextView tv_personalityDesc, tv_personality_subtitle, tv_personalityTitle;

    /**
     * Replaced with the server's id after each successful fetch, so later refetches use the server
     * value.
     */
    private String id = "";

    // 跳转本页方法
    public static void start(Context context, int score, String id) {
        // The result screen is keyed by both score and id, which handIntent reads back under the
        // same extra names.
        Intent intent = new Intent(context, TestResultActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test_result;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing score becomes 0, and a missing id becomes null rather than the field's empty
        // default.
        score = intent.getIntExtra("score", 0);
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        // 状态栏字体显示相反
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false)  //状态栏字体为亮色
                .init();

        setTitle(true, "测评分析报告");

        // Registration must come before any event 17 or 18 can arrive, and it is balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        tv_personalityTitle = findViewById(R.id.tv_personalityTitle);
        tv_personalityDesc = findViewById(R.id.tv_personalityDesc);

        tv_personality_subtitle = findViewById(R.id.tv_personality_subtitle);

        ll_data = findViewById(R.id.ll_data);

        la_view = findViewById(R.id.la_view);
        ll_pay = findViewById(R.id.ll_pay);
        la_view_pay = findViewById(R.id.la_view_pay);

        findViewById(R.id.tv_btn_pay).setOnClickListener(onClickListener);

        iv_bg_pay = findViewById(R.id.iv_bg_pay);

        _requestGetTestResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This refetches every time the screen returns while an unpaid result is loaded, which
        // picks up a payment completed outside the app. The first onResume does nothing because
        // voTestResult is still null then.
        if (voTestResult != null && !isPayWx) {
            _requestGetTestResult();
        }
    }

    /**
     * 底部弹窗-支付方式
     */
    private void showPayListDialog() {
        View view = getLayoutInflater().inflate(R.layout.view_pay_list, null);
        // Both rows share onClickListener, which sets payType, closes this dialog and starts the
        // payment.
        view.findViewById(R.id.rl_ali_pay).setOnClickListener(onClickListener);
        view.findViewById(R.id.rl_wx_pay).setOnClickListener(onClickListener);
        BaseDialog.showDialogBottom(mContext, view);
    }

    /**
     * 按所选方式发起支付
     */
    private void pay() {
        // Any other payType value starts no payment.
        if (payType == 1) {
            _requestAlipay();
        } else if (payType == 2) {
            //跳转微信
            _requestWxPay();
        }
    }

    private void _requestWxPay() {
        // This is cleared first so that onFinish launches WeChat only if this request's onSuccess
        // stored order data, and never with an older order.
        voWxPay = null;
        ApiImpl.wxPayOrderForTest(mContext, true, payType, voTestResult.getId(), new ApiCallBack<RespWxpay>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();

                // WeChat is launched after the loading dialog closes, and only when onSuccess
                // produced non-null pay data.
                if (voWxPay != null) {
                    WxUtil.wxPayTest(voWxPay);
                }
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onHandle(RespWxpay result, int statuCode) {
            }

            @Override
            public void onFail(int statusCode) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(RespWxpay result) {
                if (result == null) {
                    ToastUtil.shorts("微信下单失败");
                    return;
                }

                voWxPay = result.getData();

                if (voWxPay == null) {
                    ToastUtil.shorts("获取微信支付信息失败");
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent info) {
        // Event 17 arrives after an Alipay success or after a pay state change in a fetch, and it
        // refetches the result. Event 18 arrives after an Alipay failure.
        if (info.getWhat() == 17) {
            _requestGetTestResult();
        }

        if (info.getWhat() == 18) {
            ToastUtil.shorts("解锁失败");
        }
    }

    private void _requestAlipay() {
        // The server answers with an order string, which is handed unchanged to the Alipay SDK.
        ApiImpl.aliPayOrderForTest(mContext, true, payType, voTestResult.getId(), new ApiCallBack<RespAlipay>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onHandle(RespAlipay result, int statuCode) {
            }

            @Override
            public void onFail(int statusCode) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(RespAlipay result) {
                if (result == null) {
                    ToastUtil.shorts("支付宝下单失败");
                    return;
                }

                //调用支付宝支付
                String orderInfo = result.getData();
                if (TextUtils.isEmpty(orderInfo)) {
                    ToastUtil.shorts("支付地址错误");
                    return;
                }

                LogUtil.e("===支付宝订单信息", orderInfo);

                // payV2 blocks until the user finishes, so it runs on a new thread. Its result map
                // is posted as message 111 to mHandler, which handles it on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(TestResultActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = 111;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 在子线程中发起支付，结果交给 mHandler 处理
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
    }

    /**
     * This holds the pay flag from the last successful fetch; it starts as false, so the first
     * paid result always counts as a change.
     */
    private boolean isPayWx = false;

    // 请求测评结果
    private void _requestGetTestResult() {
        ApiImpl.getTestResult(mContext, true, score, id, new ApiCallBack<RespTestResult>() {

            @Override
            public void onStart() {
                // Before each request, both panels are hidden and only the looping loading
                // animation shows.
                if (la_view != null) {
                    ll_data.setVisibility(View.GONE);
                    ll_pay.setVisibility(View.GONE);
                    la_view.setVisibility(View.VISIBLE);
                    la_view.setAnimation(R.raw.loading);
                    la_view.setRepeatMode(LottieDrawable.REVERSE);
                    la_view.setRepeatCount(LottieDrawable.INFINITE);
                    la_view.playAnimation();
                }
            }

            @Override
            public void onFinish() {
                // The animation is only paused here. On failure the paused loading view stays
                // visible while both panels remain hidden.
                la_view.pauseAnimation();
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onHandle(RespTestResult result, int statuCode) {
            }

            @Override
            public void onFail(int statusCode) {
                ToastUtil.shorts("测评结果获取失败");
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(RespTestResult result) {
                if (result == null) {
                    ToastUtil.shorts("测评结果获取失败");
                    return;
                }
                voTestResult = result.getData();
                if (voTestResult == null) {
                    ToastUtil.shorts("测评结果获取失败");
                    return;
                }

                id = voTestResult.getId();

                boolean pay = voTestResult.isPay();

                // For example, a first fetch that returns paid compares true with the initial
                // false and sends event 17. That causes one more fetch, which then matches and
                // sends nothing.
                if (pay != isPayWx) {
                    MessageEventHelper.sendEvent(17, voTestResult.getId());
                }

                isPayWx = pay;
                if (la_view != null) {
                    if (pay) {
                        la_view.setVisibility(View.GONE);
                        ll_pay.setVisibility(View.GONE);
                        ll_data.setVisibility(View.VISIBLE);
                        initTestResultDetail();
                    } else {
                        la_view.setVisibility(View.GONE);
                        ll_data.setVisibility(View.GONE);
                        ll_pay.setVisibility(View.VISIBLE);

                        // The unlock panel sits on a background image blurred with radius 30.
                        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(30));

                        Glide.with(TestResultActivity.this.mContext)
                                .load(TestResultActivity.this.getDrawable(R.drawable.bg_test_result))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .into(iv_bg_pay);

                        la_view_pay.setAnimation(R.raw.unlock);
                        la_view_pay.setRepeatMode(LottieDrawable.REVERSE);
                        la_view_pay.setRepeatCount(LottieDrawable.INFINITE);
                        la_view_pay.playAnimation();
                    }


                }
            }
        });
    }

    private void initTestResultDetail() {
        tv_personalityTitle.setText(voTestResult.getPersonalityTitle());
        tv_personalityDesc.setText(voTestResult.getPersonalityDesc());
        // The subtitle is built from the personality title and a fixed suffix.
        tv_personality_subtitle.setText(voTestResult.getPersonalityTitle() + "人格适合专业");

        //加载数据
        initTabPager();
    }

    private void initTabPager() {
        FragmentManager fm = getSupportFragmentManager();

        List<String> titlesList = new ArrayList<>();
        List<BaseFragment> fragmenstList = new ArrayList<>();

        // One tab title and one fragment are made per major type, in list order, so that tab i
        // shows fragment i.
        for (VoMajorType majorType : voTestResult.getMajorTypeList()) {
            titlesList.add(majorType.getMajorTypeName());
            fragmenstList.add(TestResultMajorListFragment.newInstance(majorType));
        }


        CollegeFragmentAdapter mAdapter = new CollegeFragmentAdapter(fm, fragmenstList, titlesList);
        ViewPager mViewPager = findViewById(R.id.vp_bodys);
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every tab's fragment alive once it has been
        // created.
        mViewPager.setOffscreenPageLimit(titlesList.size());

        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab_titles);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * With no Looper argument, this Handler binds to the looper of the thread that creates the
     * activity, so the pay thread's message is handled there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝回调
                case 111:
                    // A null result is reported as a failure and sends no event 18.
                    if (msg.obj == null) {
                        ToastUtil.shorts("支付宝支付失败");
                        return;
                    }

                    // 支付宝返回此次支付结果及加签
                    Map<String, String> payResult = (Map<String, String>) msg.obj;

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.get("resultStatus"), "9000")) { // 支付成功
                        // 发送事件刷新测评结果
                        MessageEventHelper.sendEvent(17, voTestResult.getId());
                    } else { // 支付失败
                        // Event 18 comes back through onMessageEvent as a failure toast.
                        MessageEventHelper.sendEmptyEvent(18);
                    }

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity unregisters here so that it gets no further events once destroyed.
        EventBus.getDefault().unregister(this);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pay button only opens the dialog; each choice row sets payType before pay()
            // runs.
            switch (v.getId()) {
                case R.id.tv_btn_pay:
                    showPayListDialog();
                    break;
                case R.id.rl_wx_pay:
                case R.id.iv_wx_pay_state:
                    payType = 2;
                    BaseDialog.dismissDialog();
                    pay();
                    break;
                case R.id.rl_ali_pay:
                case R.id.iv_ali_pay_state:
                    payType = 1;
                    BaseDialog.dismissDialog();
                    pay();
                    break;
            }
        }
    };
}
