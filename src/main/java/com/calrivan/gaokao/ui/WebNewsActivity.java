/*
 * Shows the body of one news item inside a WebView. A caller opens the screen through start with
 * an id and a title, and handIntent copies both extras into fields. initViews then sets the title,
 * binds the loading views, configures the WebView and requests the item by id. On success the
 * returned content is wrapped in a small HTML page and loaded directly. Page progress drives a
 * loading bar until it reaches 100, the back key walks the WebView history first, and onDestroy
 * tears the WebView down.
 */
package com.calrivan.gaokao.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.network.api.ApiCallBack;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespNewsDetail;
import com.calrivan.gaokao.entity.VoNews;
import com.calrivan.gaokao.utils.ToastUtil;

public class WebNewsActivity extends BaseActivity {

    WebView web_view;
    private LinearLayout ll_loading;
    private TextView tv_loading;
    private ProgressBar pb_progress;

    /**
     * Filled by handIntent from the extras. getStringExtra returns null for a missing key, so
     * these can become null even though they start as empty strings.
     */
    private String id = "";
    private String showTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the Intent whose "id" and "showTitle" extras handIntent reads back, so the keys must
     * match on both sides.
     */
    public static void start(Context context, String id,String showTitle) {
        Intent intent = new Intent(context, WebNewsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    @Override
    protected void handIntent(Intent intent) {
        // initViews reads both fields, so they must be set before it runs.
        id = intent.getStringExtra("id");
        showTitle = intent.getStringExtra("showTitle");
    }

    @Override
    protected void initViews() {
        setTitle(true, showTitle);
        ll_loading = findViewById(R.id.ll_loading);
        tv_loading = findViewById(R.id.tv_loading);
        pb_progress = findViewById(R.id.pb_progress);

        // initWebView must come before initData because the success callback writes into web_view,
        // which is only assigned in initWebView.
        initWebView();
        initData();
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * 获取资讯详情
     */
    private void initData() {
        // Requests the item for this screen's id. Only onSuccess acts; the other callbacks are
        // empty, so a failure leaves the loading panel as it is.
        ApiImpl.getNewsDetail(this, true, id, new ApiCallBack<RespNewsDetail>() {

            @Override
            public void onSuccess(RespNewsDetail response) {
                // Two separate checks give distinct toasts, one for a null response and one for a
                // response without data, so the WebView is loaded only when content exists.
                if (response == null) {
                    ToastUtil.error("资讯详情无信息");
                    return;
                }
                VoNews vo = response.getData();
                if (vo == null) {
                    ToastUtil.error("资讯详情为空");
                    return;
                }
                // Loaded with a base URL so that '#' and '%' in the HTML stay plain text.
                web_view.loadDataWithBaseURL(null, getHtmlData(vo.getNewsContent()), "text/html", "UTF-8", null);
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespNewsDetail response, int code) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {

            }
        });
    }


    private void initWebView() {
        web_view = findViewById(R.id.web_view);

        // The cache is cleared and caching turned off only on API 19 (KitKat) and newer, so each
        // load there fetches resources afresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.clearCache(true);
            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        web_view.setWebChromeClient(new WebChromeClient() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100; for example, 42 shows "42%..." and a bar at 42.
                // Only exactly 100 swaps the loading panel for the WebView, so a page that never
                // reports 100 keeps the panel up.
                tv_loading.setText(newProgress + "%...");
                pb_progress.setProgress(newProgress);
                if (newProgress == 100) {
                    ll_loading.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Link taps and SSL errors go through GameWebViewClient below.
        web_view.setWebViewClient(new GameWebViewClient());
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置是否运行执行js代码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置是否允许js自动打开新窗口
        webSettings.setUseWideViewPort(true);//扩大比例的缩放
        web_view.getSettings().setDisplayZoomControls(true);//设置是否显示缩放控件
        web_view.getSettings().setJavaScriptEnabled(true);//设置是否运行执行js代码
        webSettings.setAllowFileAccess(true);//设置是否允许webview使用File协议
        webSettings.setBuiltInZoomControls(false);//设置是否使用webView内置的缩放机制
        webSettings.setSupportZoom(true);//设置是否支持缩放
        webSettings.setLoadWithOverviewMode(true);//设置webView可以适应屏幕的分辨率
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        web_view.setVerticalScrollBarEnabled(false);//滚动条
        web_view.getSettings().setDefaultTextEncodingName("UTF -8");
    }

    /**
     * Wraps the fragment in a full page. The viewport meta fits the width to the device, and the
     * style stretches every img to full width with proportional height. info is inserted verbatim,
     * so it must already be HTML, and a null info puts the text "null" in the body.
     */
    private String getHtmlData(String info) {
        String head = "<head>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\"> " + "<style>" + "img{max-width: 100%; width:100%; height:auto;}" + "*{font-size:11upx;padding:10upx;color:#333333;}" + "</style>" + "</head>";
        return "<html>" + head + "<body>" + info + "</body></html>";
    }

    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null,content));
    }

    //处理支付结果
    public void handPayResult(String code) {
        // Calls a page-level JavaScript function payResult with code quoted as a string literal;
        // for example, code 0 runs javascript:payResult('0'). This relies on the loaded page
        // defining payResult and on JavaScript being enabled in initWebView.
        web_view.loadUrl("javascript:payResult('" + code + "')");
    }

    /**
     * Keeps navigation inside this WebView: every URL the page tries to open is loaded here, and
     * returning true tells the WebView the load was handled.
     */
    class GameWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any SSL error, so a page with a certificate problem is not
            // shown.
            handler.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // web_view is null if the screen is destroyed before initViews. Otherwise loading stops
        // and cache and history are cleared first, because the WebView cannot be used after
        // destroy.
        if (web_view != null) {
            web_view.stopLoading();
            web_view.clearCache(true);
            web_view.clearHistory();
            web_view.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history. Only when there is nothing to go
        // back to does the key fall through to normal Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
