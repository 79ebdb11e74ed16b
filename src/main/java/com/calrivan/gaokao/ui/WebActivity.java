/*
 * Hosts a WebView that loads the url passed in the launch Intent. A progress panel shows until
 * loading reaches 100 percent, then the page is revealed under either the supplied title or the
 * page's own title. initViews relies on handIntent having already stored the extras. When isShare
 * is set, the title bar's right button opens a bottom sheet whose rows share the same url and
 * title to two WeChat targets or to Weibo. Links open inside the same WebView, the back key walks
 * its history, and onDestroy tears the view down.
 */
package com.calrivan.gaokao.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.melvalix.library.baseui.basic.BaseDialog;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.wxapi.WxUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebActivity extends BaseActivity {
    private String mUrl = "";
    private String id = "";
    private boolean isShowTitle = false;
    private boolean isShare = false;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Shorter launcher with no title or share flag, so the page's own title is shown and the share
     * button stays hidden.
     */
    public static void start(Context context, String url, boolean isShowTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", isShowTitle);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title, boolean isShowTitle, boolean isShare) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShare", isShare);
        intent.putExtra("showTitle", isShowTitle);
        context.startActivity(intent);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Missing extras give null strings and false flags. A null title falls back to the page
        // title, because TextUtils.isEmpty treats null as empty.
        mUrl = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        isShare = intent.getBooleanExtra("isShare", false);
        isShowTitle = intent.getBooleanExtra("showTitle", false);
    }

    private LinearLayout ll_loading;
    private TextView tv_loading;
    private ProgressBar pb_progress;

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    @Override
    protected void initViews() {
        // The placeholder title is replaced by the progress and page-finished callbacks.
        if ( isShowTitle) {
            setTitle(true, "请稍候...");
        }

        // btn_right and tv_title come from BaseActivity; the share icon is drawn on the right side
        // of the button.
        if (isShare) {
            btn_right.setVisibility(View.VISIBLE);
            Drawable icon_right = getResources().getDrawable(
                    R.drawable.ic_share_white);
            btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    icon_right, null);

                btn_right.setOnClickListener(onClickListener);
        }
        ll_loading = findViewById(R.id.ll_loading);
        tv_loading = findViewById(R.id.tv_loading);
        pb_progress = findViewById(R.id.pb_progress);
        initWebView();
    }
    /**
     * WeChat gets the description as one run of text, while Weibo gets the same text split by
     * blank lines.
     */
    String shareDescWx="寒窗苦读十余载，一分甩掉上千人！2000+大学、4000+专业、专业性格测评填好志愿！" + "扫一扫即刻掌握最新高考和志愿填报资讯，少浪费一分，圆梦想学府！";
    String shareDescWeibo="寒窗苦读十余载，一分甩掉上千人！\n\n2000+大学、4000+专业、专业性格测评填好志愿！\n\n扫一扫即刻掌握最新高考和志愿填报资讯，少浪费一分，圆梦想学府！\n\n";
    /**
     * Serves both the title-bar share button and the three rows of the share sheet; each row first
     * dismisses the sheet, then shares mUrl and title. The two WeChat rows pass 0 or 1 to
     * WxUtil.shareWebNews. Weibo goes through WxUtil.shareWeb with the SINA media type and a
     * bundled image resource.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_right:
                    showShareLinkDialog();
                    break;
                case R.id.tv_share_wx_link:
                    BaseDialog.dismissDialog();
                    WxUtil.shareWebNews(mContext, 0, mUrl, title,shareDescWx);
                    break;

                case R.id.tv_share_wx_circle_link:
                    BaseDialog.dismissDialog();
                    WxUtil.shareWebNews(mContext, 1, mUrl, title,shareDescWx);
                    break;
                case R.id.tv_share_weibo_link:
                    BaseDialog.dismissDialog();
                    WxUtil.shareWeb(mContext, mUrl, title, shareDescWeibo, null,
                            R.mipmap.ic_share_news_240, SHARE_MEDIA.SINA);
                    break;
            }
        }
    };

    /**
     * Inflates a fresh sheet on every tap and wires its rows to the same listener, so the switch
     * above handles them.
     */
    private void showShareLinkDialog() {
        View areaView = getLayoutInflater().inflate(R.layout.view_share_link,
                null);
        areaView.findViewById(R.id.tv_share_wx_link).setOnClickListener(
                onClickListener);
        areaView.findViewById(R.id.tv_share_wx_circle_link).setOnClickListener(
                onClickListener);
        areaView.findViewById(R.id.tv_share_weibo_link).setOnClickListener(
                onClickListener);
        BaseDialog.showDialogBottom(mContext, areaView);
    }

    WebView web_view;

    /**
     * On KitKat and later, clears the cache and turns caching off so the page comes from the
     * network. It then installs the progress and navigation clients and applies the settings, and
     * loads mUrl last so every setting is in place before the first request.
     */
    private void initWebView() {
        web_view = findViewById(R.id.web_view);
        // 清除WebView缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.clearCache(true);
            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                tv_loading.setText(newProgress + "%...");
                pb_progress.setProgress(newProgress);

                // Only the 100 percent step swaps the progress panel for the page; earlier steps
                // update just the percentage text and the bar.
                if (newProgress == 100) {
                    tv_title.setText(TextUtils.isEmpty(title) ? web_view
                            .getTitle() : title);
                    ll_loading.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        web_view.setWebViewClient(new GameWebViewClient());

        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport with overview mode lays the page out at the screen width; the built-in
        // zoom controls are off.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        web_view.setVerticalScrollBarEnabled(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        web_view.getSettings().setDefaultTextEncodingName("UTF-8");
        web_view.loadUrl(mUrl);
    }

    private void copy(String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    /**
     * Calls the page's payResult function with the given text as a single-quoted JavaScript
     * string. Backslashes are doubled before quotes are escaped, so a'b becomes a\'b and the added
     * backslash is not doubled again. A null input passes the text "null" rather than a JavaScript
     * null.
     */
    public void handPayResult(String success) {
        // 转义后再拼进单引号的 JS 字符串
        String arg = success == null ? "null"
                : success.replace("\\", "\\\\").replace("'", "\\'");
        web_view.loadUrl("javascript:payResult('" + arg + "')");
    }

    /**
     * Keeps every navigation inside this WebView by loading the url itself and returning true. Any
     * page with an SSL error is cancelled, and when a page finishes the same title rule as the
     * progress callback is applied again.
     */
    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            tv_title.setText(TextUtils.isEmpty(title) ? web_view.getTitle() : title);
        }
    }

    /**
     * Stops loading and clears cache and history before destroy(); the null check covers a screen
     * torn down before initWebView assigned the view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (web_view != null) {
            web_view.stopLoading();
            web_view.clearCache(true);
            web_view.clearHistory();
            web_view.destroy();
        }
    }

    /**
     * Back first steps through the WebView's history; only when there is no earlier page does it
     * fall through to the normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
