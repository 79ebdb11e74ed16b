/*
 * Personal QR screen: when it is created it fetches share info from the server, shows its link as
 * text and as a QR image, and keeps the whole VoShare. Sharing uses that object's url, title and
 * description, so the button only works after a successful fetch and shows a toast before that.
 * Apart from where the link and text come from, it follows the same flow as the invitation screen.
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
import com.calrivan.gaokao.entity.RespShare;
import com.calrivan.gaokao.entity.VoShare;
import com.calrivan.gaokao.utils.ImageUtil;
import com.calrivan.gaokao.utils.ToastUtil;
import com.calrivan.gaokao.wxapi.WxUtil;

/**
 * Function: 我的二维码，显示 app 分享链接的二维码，可分享到微信
 */
public class UserQRActivity extends BaseActivity {

    private ImageView iv_qr;
    private TextView tv_link;
    /**
     * Set only in onSuccess after its url is checked to be non-empty, so a non-null value here
     * means a link exists.
     */
    private VoShare voShare;

    /**
     * Starts the screen with no extras, so handIntent reads nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserQRActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_qr;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "我的二维码");
        iv_qr = findViewById(R.id.iv_qr);
        tv_link = findViewById(R.id.tv_link);
        findViewById(R.id.tv_share).setOnClickListener(onClickListener);
        // Called after findViewById so that the success callback has the views it writes to.
        _requestShareInfo();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_share) {
                // voShare is null until a fetch succeeds, so tapping early or after a failure ends
                // with the toast.
                if (voShare == null) {
                    ToastUtil.shorts("无分享信息");
                    return;
                }
                BaseDialog.showDialogShare(mContext, true, true, false, new OnShareListener() {
                    @Override
                    public void onShareWx() {
                        BaseDialog.dismissDialog();
                        // Scene 0 is the chat option; the circle option below passes 1. The title
                        // or description may still be null, since only url was checked.
                        WxUtil.shareWebNews(mContext, 0, voShare.getUrl(), voShare.getTitle(), voShare.getDesc());
                    }

                    @Override
                    public void onShareWxCircle() {
                        BaseDialog.dismissDialog();
                        WxUtil.shareWebNews(mContext, 1, voShare.getUrl(), voShare.getTitle(), voShare.getDesc());
                    }

                    @Override
                    public void onSavePic() {
                    }
                });
            }
        }
    };

    /**
     * 获取分享信息并生成二维码
     */
    private void _requestShareInfo() {
        ApiImpl.getShareInfo(mContext, true, new ApiCallBack<RespShare>() {
            @Override
            public void onStart() {
                // Dismissed again in onFinish.
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespShare response) {
                // Rejects a missing body, missing data or a blank url, leaving voShare null.
                if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getUrl())) {
                    ToastUtil.shorts("无分享信息");
                    return;
                }
                voShare = response.getData();
                tv_link.setText(voShare.getUrl());
                // The side length is 200 dp turned into pixels; a null result from createQRImage
                // clears the image.
                iv_qr.setImageBitmap(ImageUtil.createQRImage(voShare.getUrl(), DensityUtil.dip2px(mContext, 200)));
            }

            @Override
            public void onHandle(RespShare response, int code) {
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
