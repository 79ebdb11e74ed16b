/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether it arrives at creation or on reuse,
 * goes to the IWXAPI that WxUtil holds, and the SDK then calls onReq or onResp on this activity.
 * An intent the SDK cannot handle closes the activity, and so does every request or response.
 */
package com.calrivan.gaokao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：把微信传回的 intent 交给 SDK，登录授权成功时以事件 1 发出授权码，然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WxUtil.getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback intent when the activity is
        // reused.
        setIntent(intent);
        if (!WxUtil.getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        //授权码交给登录页换 access_token
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Cancelled or denied authorizations, and responses that are not SendAuth.Resp such as
            // share results, post nothing, but the activity still finishes below.
            MessageEventHelper.sendEvent(1, ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
