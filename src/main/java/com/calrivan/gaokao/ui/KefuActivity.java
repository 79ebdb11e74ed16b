/*
 * Shows a contact image picked by the logged-in user's province. initViews binds the ImageView,
 * then requests the system config. The success callback matches the cached user's province name
 * against the config's province list and loads that entry's image URL with Glide. When the user is
 * logged out, has no province, the list is empty or nothing matches, it shows a bundled default
 * drawable instead. A loading dialog covers the request, and analytics hooks run in onResume and
 * onPause.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespSystemConfig;
import com.calrivan.gaokao.entity.VoConfigProvince;
import com.calrivan.gaokao.entity.VoSystemConfig;
import com.calrivan.gaokao.umeng.UmApp;

import java.util.List;

/**
 * Function: 客服
 */
public class KefuActivity extends BaseActivity{
    private static final String TAG = "KefuActivity";

    /**
     * Bound in initViews before the request starts, because the success callback writes into it.
     */
    private ImageView iv_kefu;
    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_kefu;
    }

    @Override
    protected void handIntent(Intent intent) {

    }
    /**
     * Launches with no extras, since handIntent reads nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KefuActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle( true, "微信在线客服");
        iv_kefu = findViewById(R.id.iv_kefu);
        // Must come after iv_kefu is bound; otherwise the callback would touch a null view.
        _requestSystemConfig();
    }
    private void _requestSystemConfig() {
        ApiImpl.getSystemConfig( mContext, true, new ApiCallBack<RespSystemConfig>() {

            @Override
            public void onSuccess(RespSystemConfig data) {
                // A null response or null payload returns before any image is set, so the view
                // keeps what the layout gave it.
                if ( data == null ) return;
                VoSystemConfig dataBean = data.getData();
                if ( dataBean == null ) return;


                // Logged-out users get the default image without the province list being checked.
                if ( !UserPrefs.isLogin()) {
                    iv_kefu.setImageResource(R.drawable.ic_kefu_default);
                    return;
                }
                String provinceName = UserPrefs.getCacheUserInfo().getProvinceName();
                if ( TextUtils.isEmpty( provinceName )) {
                    iv_kefu.setImageResource(R.drawable.ic_kefu_default);
                    return;
                }

                List<VoConfigProvince> provinceList = dataBean.getProvinceList();
                if ( provinceList == null || provinceList.size() == 0) {
                    iv_kefu.setImageResource(R.drawable.ic_kefu_default);
                    return;
                }
                // Starts empty so that a list with no matching province falls through to the
                // default at the isEmpty check; e.g. province "X" against entries "A" and "B"
                // leaves wxImg as "".
                String wxImg = "";
                for ( VoConfigProvince provinceInfo : provinceList ) {
                    // An exact, case-sensitive match; break keeps the first matching entry if
                    // names repeat.
                    if ( provinceName.equals( provinceInfo.getProvince())) {
                        wxImg = provinceInfo.getProvinceQrs();
                        break;
                    }
                }
                // Also catches a matched province whose image value is null or empty, since
                // TextUtils.isEmpty treats both as empty.
                if ( TextUtils.isEmpty( wxImg )) {
                    iv_kefu.setImageResource(R.drawable.ic_kefu_default);
                    return;
                }
                // Loads the URL asynchronously into the view.
                Glide.with( mContext )
                        .load( wxImg )
                        .into( iv_kefu );
            }
            @Override
            public void onStart() {
                // Paired with dismissDialog in onFinish.
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }
            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }


            @Override
            public void onHandle(RespSystemConfig respBase, int code) {

            }

            @Override
            public void onFail( int code ) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {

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
        // Analytics hook, paired with UmApp.onPause below.
        UmApp.onResume( this );
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause( this );
    }
}
