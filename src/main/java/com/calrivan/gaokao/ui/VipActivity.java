/*
 * Shows the first membership package fetched from the server and lets the user buy it with Alipay
 * or WeChat Pay. initViews reads the cached user to label the pay button, then starts the package
 * request; the pay button then branches on payType into one of two order requests. An Alipay order
 * is paid on a worker thread whose result comes back through mHandler on the main thread. A WeChat
 * order is handed to WxUtil, and isWxPay makes the next onResume re-fetch the user to see whether
 * membership took effect. Both paths send empty events and close the screen on success.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.alipay.sdk.app.PayTask;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespAlipay;
import com.calrivan.gaokao.entity.RespUser;
import com.calrivan.gaokao.entity.RespVipList;
import com.calrivan.gaokao.entity.RespWxpay;
import com.calrivan.gaokao.entity.VoVip;
import com.calrivan.gaokao.entity.VoWxPay;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;
import com.calrivan.gaokao.wxapi.WxUtil;

import java.util.Map;

public class VipActivity extends BaseActivity {
    private static final String TAG = "VipActivity";
    private TextView tv_money;
    private TextView tv_pay;
    private TextView tv_vip_detail;
    private boolean isFirst = true;
    /**
     * Package being bought: the first item of the package list. It stays null until that request
     * succeeds with a non-empty list, and pay() refuses to start an order while it is null.
     */
    private VoVip voVip;
    //支付类型
    private int payType = 2;
    /**
     * Snapshot of the cached user's membership taken in initViews; the button label below re-reads
     * the cache instead of this field.
     */
    private boolean userIsVip = false;
    private ImageView iv_ali_pay_state, iv_wx_pay_state;
    /**
     * Shared by the pay button and both payment rows. Tapping either the check icon or its
     * surrounding row selects that method, sets payType to 1 for Alipay or 2 for WeChat Pay, and
     * swaps the two check images so that after a tap exactly one shows checked.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pay:
                    pay();
                    break;

                case R.id.iv_ali_pay_state:
                case R.id.rl_ali_pay:
                    payType = 1;

                    iv_ali_pay_state.setImageResource(R.drawable.ic_cb_checked);
                    iv_wx_pay_state.setImageResource(R.drawable.ic_cb_unchecked);
                    break;
                case R.id.iv_wx_pay_state:
                case R.id.rl_wx_pay:
                    payType = 2;
                    iv_ali_pay_state.setImageResource(R.drawable.ic_cb_unchecked);
                    iv_wx_pay_state.setImageResource(R.drawable.ic_cb_checked);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }

    // 支付宝支付结果的消息标识
    private static final int SDK_PAY_FLAG = 111;

    /**
     * Receives the Alipay result on the main thread, because payV2 runs on a background thread
     * while views and finish() belong to the UI thread. The message's obj is the map returned by
     * payV2. Only a resultStatus equal to the string "9000" fires events 5 and 19 and closes the
     * screen; any other status fires event 20 and keeps the screen open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // With no result map there is no status to read, so report failure and stop
                    // here.
                    if (msg.obj == null) {
                        ToastUtil.shorts("支付宝支付失败");
                        return;
                    }
                    String resultStatus = ((Map<String, String>) msg.obj).get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MessageEventHelper.sendEmptyEvent(5);
                        MessageEventHelper.sendEmptyEvent(19);
                        finish();
                    } else {
                        MessageEventHelper.sendEmptyEvent(20);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "会员中心");
        userIsVip = UserPrefs.getCacheUserInfo().isVip();
        tv_money = findViewById(R.id.tv_money);
        tv_pay = findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(onClickListener);
        // Members see a renew label and others an open label; the order request that follows is
        // the same either way.
        if (UserPrefs.getCacheUserInfo().isVip()) {
            tv_pay.setText("续期");
        } else {
            tv_pay.setText("确认开通");
        }
        tv_vip_detail = findViewById(R.id.tv_vip_detail);
        iv_ali_pay_state = findViewById(R.id.iv_ali_pay_state);
        iv_ali_pay_state.setOnClickListener(onClickListener);
        findViewById(R.id.rl_ali_pay).setOnClickListener(onClickListener);
        iv_wx_pay_state = findViewById(R.id.iv_wx_pay_state);
        iv_wx_pay_state.setOnClickListener(onClickListener);
        findViewById(R.id.rl_wx_pay).setOnClickListener(onClickListener);

        // Requested last so tv_vip_detail and tv_money are already bound when onSuccess writes to
        // them.
        _requestVipList();
    }

    /**
     * Loads the package list with a loading dialog shown from onStart until onFinish. Only the
     * first entry is used: its equity text and price fill the views and it becomes voVip. An empty
     * or null list leaves voVip null, so pay() later reports that there is no package.
     */
    private void _requestVipList() {
        ApiImpl.getVipList(mContext, true, new ApiCallBack<RespVipList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                isFirst = false;
            }

            @Override
            public void onSuccess(RespVipList response) {
                if (response == null) {
                    ToastUtil.error("无套餐数据");
                    return;
                }
                // Null data and a zero-size list are both treated as no package, and the views
                // keep their layout values.
                if (response.getData() != null && response.getData().size() > 0) {
                    voVip = response.getData().get(0);
                    tv_vip_detail.setText(voVip.getPackageEquity());

                    tv_money.setText(voVip.getMoney());
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespVipList response, int code) {
            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Dispatches on payType: 1 orders through Alipay, 2 through WeChat Pay, and any other value
     * does nothing. Both order requests read voVip.getId(), which is why the null guard comes
     * first.
     */
    private void pay() {
        if (voVip == null) {
            ToastUtil.error("无套餐信息");
            return;
        }
        if (payType == 1) {
            _requestAlipay();
        } else if (payType == 2) {
            _requestWxPay();
        }
    }

    //微信支付 数据
    VoWxPay voWxPay;

    /**
     * Places a WeChat order and launches WeChat from onFinish rather than onSuccess, so the
     * loading dialog is dismissed before leaving the app. voWxPay is reset first so that order
     * data from an earlier tap is never launched again when this request yields nothing.
     */
    private void _requestWxPay() {
        voWxPay = null;
        ApiImpl.wxPayOrder(mContext, true, payType, voVip.getId(), new ApiCallBack<RespWxpay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // voWxPay is non-null only when onSuccess stored order data. Setting isWxPay
                // before launching makes onResume re-check membership when the user comes back
                // from WeChat.
                if (voWxPay != null) {
                    //下单成功
                    isWxPay=true;
                    //发起微信支付请求
                    WxUtil.wxPay(voWxPay);
                }
            }

            @Override
            public void onSuccess(RespWxpay response) {
                if (response == null) {
                    ToastUtil.shorts("微信下单失败");
                    return;
                }
                // Stored here and consumed in onFinish; a null value leaves onFinish with nothing
                // to launch.
                voWxPay = response.getData();
                if (voWxPay == null) {
                    ToastUtil.shorts("获取微信支付信息失败");
                    return;
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespWxpay response, int code) {
            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * 阿里
     * 支付宝 下单
     */
    private void _requestAlipay() {
        // Asks the server for an order string. payV2 blocks until the user finishes paying, so it
        // runs on a new Thread, and its result map is posted to mHandler as an SDK_PAY_FLAG
        // message.
        ApiImpl.aliPayOrder(mContext, true, payType, voVip.getId(), new ApiCallBack<RespAlipay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespAlipay response) {

                if (response == null) {
                    ToastUtil.shorts("支付宝下单失败");
                    return;
                }
                // Null and empty order strings both stop here with a toast, before any payment
                // thread starts.
                String orderInfo = response.getData();

                //先下单 再支付
                if (TextUtils.isEmpty(orderInfo)) {
                    ToastUtil.shorts("支付地址错误");
                    return;
                }
                LogUtil.e("===支付宝订单信息", orderInfo);
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The second argument of payV2 asks the SDK to show its own loading
                        // indicator while it works.
                        PayTask alipay = new PayTask(VipActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        // Carries the raw result map; mHandler casts obj back to Map<String,
                        // String>.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespAlipay response, int code) {
            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The flag is cleared before the request so that later resumes, such as returning from
        // another screen, do not query the user again. It is set only after a WeChat order was
        // launched.
        super.onResume();
        UmApp.onResume(this);
        if(isWxPay){
            isWxPay=false;
            _requestUserInfo();
        }
    }

    private boolean isWxPay=false;
    /**
     * Re-fetches the user after returning from WeChat and overwrites the cached user_info entry,
     * so UserPrefs readers see the new membership state. If the fresh user is a member, event 19
     * is sent and the screen closes. Otherwise the screen stays open with no message.
     */
    private void _requestUserInfo() {
        ApiImpl.getUserInfo(mContext, true, new ApiCallBack<RespUser>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespUser response) {
                if (response == null) {
                    return;
                }
                VoUser voUser = response.getData();
                if (voUser == null) {
                    ToastUtil.shorts("获取用户信息失败");
                    return;
                }
                // Saved before the membership check, so the cache is updated even when the user is
                // still not a member.
                UserPrefs.saveObject("user_info", voUser);
                if (voUser.isVip()) {
                    MessageEventHelper.sendEmptyEvent(19);
                    finish();
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespUser response, int code) {
            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
