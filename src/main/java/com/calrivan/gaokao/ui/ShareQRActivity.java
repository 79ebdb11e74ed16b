/*
 * Invitation screen: when it is created it asks the server for the user's invite link, shows the
 * link as text and as a QR image, and keeps it in url. The share button reads that field, so
 * sharing works only after a successful request; until then the button shows a toast. Both share
 * targets send the link through WxUtil with the same fixed title and description.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespMarketInfo;
import com.calrivan.gaokao.utils.ImageUtil;
import com.calrivan.gaokao.utils.ToastUtil;
import com.calrivan.gaokao.wxapi.WxUtil;

/**
 * Function: 邀请好友，显示我的邀请链接二维码，可分享到微信
 */
public class ShareQRActivity extends BaseActivity {

    private ImageView iv_qr;
    private TextView tv_link;
    //邀请链接
    private String url;
    /**
     * Fixed text sent with every invite share, whichever target is picked.
     */
    private String shareTitle = "邀请你一起用高考志愿AI填报";
    private String shareDesc = "扫码或打开链接注册，院校专业、AI填报、专业性格测评一站搞定！";

    /**
     * Passes no extras, which is why handIntent has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShareQRActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_qr;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "邀请好友");
        iv_qr = findViewById(R.id.iv_qr);
        tv_link = findViewById(R.id.tv_link);
        findViewById(R.id.tv_share).setOnClickListener(onClickListener);
        // Runs after the views are bound, because onSuccess writes into tv_link and iv_qr.
        _requestMarketInfo();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_share) {
                // url stays empty until _requestMarketInfo succeeds, so taps made before then, or
                // after a failed request, stop here.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.shorts("无邀请链接");
                    return;
                }
                BaseDialog.showDialogShare(mContext, true, true, false, new OnShareListener() {
                    @Override
                    public void onShareWx() {
                        BaseDialog.dismissDialog();
                        // Scene 0 comes from the chat option and 1 from onShareWxCircle below;
                        // each option closes the share dialog first.
                        WxUtil.shareWebNews(mContext, 0, url, shareTitle, shareDesc);
                    }

                    @Override
                    public void onShareWxCircle() {
                        BaseDialog.dismissDialog();
                        WxUtil.shareWebNews(mContext, 1, url, shareTitle, shareDesc);
                    }

                    @Override
                    public void onSavePic() {
                    }
                });
            }
        }
    };

    /**
     * 获取邀请链接并生成二维码
     */
    private void _requestMarketInfo() {
        ApiImpl.getMarketInfo(mContext, true, new ApiCallBack<RespMarketInfo>() {
            @Override
            public void onStart() {
                // Paired with onFinish, which dismisses it.
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespMarketInfo response) {
                // A null body or empty data leaves url empty, so the share button keeps showing
                // the toast.
                if (response == null || TextUtils.isEmpty(response.getData())) {
                    ToastUtil.shorts("无邀请链接");
                    return;
                }
                url = response.getData();
                tv_link.setText(url);
                // The side is 200 dp converted to pixels; if createQRImage returns null on an
                // encode error, the image is cleared.
                iv_qr.setImageBitmap(ImageUtil.createQRImage(url, DensityUtil.dip2px(mContext, 200)));
            }

            @Override
            public void onHandle(RespMarketInfo response, int code) {
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }
}
