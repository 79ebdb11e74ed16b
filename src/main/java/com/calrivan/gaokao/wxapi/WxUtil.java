/*
 * Wraps one lazily created IWXAPI for WeChat login, webpage sharing and payment. Each WeChat
 * action first checks that the WeChat app is installed and, if it is not, shows a toast and sends
 * nothing. Otherwise it builds an SDK request and sends it through getApi. Results reach
 * WXEntryActivity, not the caller. shareWeb goes through the system share sheet instead and does
 * not use the SDK.
 */
package com.calrivan.gaokao.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.melvalix.library.network.UserPrefs;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.entity.VoWxPay;
import com.calrivan.gaokao.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微信开放平台：登录授权、网页分享、支付。授权结果由 WXEntryActivity 收到后以事件 1 发出；
 * 支付结果由各页面 onResume 时重新查询。
 */
public class WxUtil {
    //占位，不是真实的 AppID（登录页换 access_token 时用同一个）
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set by initWx; getApi fills it on first use if initWx was never called.
     */
    private static IWXAPI api;

    public static void initWx(Application application) {
        // The third argument asks the SDK to check the app signature, and registerApp runs here,
        // before any sendReq.
        api = WXAPIFactory.createWXAPI(application, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Package-private so WXEntryActivity uses the same instance; the fallback needs
     * UserPrefs.application to be set already.
     */
    static IWXAPI getApi() {
        if (api == null) {
            initWx(UserPrefs.application);
        }
        return api;
    }

    /**
     * Returns false after the toast, so each caller returns without building a request.
     */
    private static boolean checkWxInstalled() {
        if (!getApi().isWXAppInstalled()) {
            ToastUtil.shorts("请先安装微信");
            return false;
        }
        return true;
    }

    //微信授权登录
    public static void longinWx() {
        if (!checkWxInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access; state is returned unchanged with the SDK
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "gaokao_login";
        getApi().sendReq(req);
    }

    //分享网页到微信，scene 0 好友，1 朋友圈
    public static void shareWebNews(Context context, int scene, String url, String title, String desc) {
        if (!checkWxInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // The launcher icon is the thumbnail; if decoding gives null, the message is sent without
        // one.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each transaction id distinct, for example
        // webpage123456.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects Moments; 0 and every other value fall back to a chat with a friend.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getApi().sendReq(req);
    }

    //分享网页到微博等其他平台：交给系统分享，只分享文字和链接
    public static void shareWeb(Context context, String url, String title, String desc, String imageUrl, int imageRes, SHARE_MEDIA media) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the title on its own line, then desc followed directly by url.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + url);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    //会员支付
    public static void wxPay(VoWxPay voWxPay) {
        sendPayReq(voWxPay, "vip");
    }

    //测评报告支付
    public static void wxPayTest(VoWxPay voWxPay) {
        sendPayReq(voWxPay, "test");
    }

    /**
     * Copies the server-signed order fields unchanged into a PayReq. A null voWxPay throws only
     * after the install check has passed.
     */
    private static void sendPayReq(VoWxPay voWxPay, String extData) {
        if (!checkWxInstalled()) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = voWxPay.getAppid();
        req.partnerId = voWxPay.getPartnerid();
        req.prepayId = voWxPay.getPrepayid();
        req.packageValue = voWxPay.getPackageValue();
        req.nonceStr = voWxPay.getNoncestr();
        req.timeStamp = voWxPay.getTimestamp();
        req.sign = voWxPay.getSign();
        // Marks the purpose, vip or test, and comes back with the SDK pay response.
        req.extData = extData;
        getApi().sendReq(req);
    }
}
