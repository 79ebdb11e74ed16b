/*
 * Drives the news list and the in-app web page under Robolectric against the test server. A news
 * row must start WebActivity with that item's details URL and title. WebActivity is then started
 * directly with the same extras, so the test can play the WebView engine itself. Page loads,
 * progress and followed links are fed through ShadowWebView by hand, since no real page loads. The
 * tests check the title, the walk back through history, and both exits of the share dialog.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J13 news tabs and lists, J27 web pages (title, back through history), the share sheet. */
public class NewsWebTest extends AppTestBase {

    private static String details(String id) {
        // Every news item is served from the same details path with only the id changing, so n06
        // becomes baseUrl + "/academy/api/news/go/details?id=n06"; the assertions compare whole
        // URLs built here.
        return server.baseUrl() + "/academy/api/news/go/details?id=" + id;
    }

    /** WebActivity as a news row starts it. */
    private static WebActivity web(String url, String title) {
        // isShare and showTitle are both true, as for a row opened from the list, so the title bar
        // and the btn_right that opens the share dialog are present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url)
                .putExtra("title", title).putExtra("isShare", true).putExtra("showTitle", true);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static void back(WebActivity web) {
        // A full key press is a down followed by an up, and both are dispatched so the activity
        // receives whichever one it reacts to.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aNewsTabListsTheNewsAndARowOpensItsPage() throws Exception {
        MainActivity main = launchToMain();
        View news = tab(main, 1);
        TabLayout tabs = news.findViewById(R.id.tab_news);
        assertEquals("招考快讯", tabs.getTabAt(1).getText().toString());
        // Selecting the tab does not hand back its page, so the fragment at index 1 is fetched
        // from the pager adapter to reach its list.
        tabs.getTabAt(1).select();
        ViewPager pager = news.findViewById(R.id.vp_news);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        ListView rows = ((PullToRefreshListView) page.findViewById(R.id.pls_data)).getRefreshableView();
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals("高职专科批征集志愿提醒", text(row(rows, 0), R.id.tv_name));
        row(rows, 0).performClick();
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(details("n06"), web.getStringExtra("url"));
        assertEquals("高职专科批征集志愿提醒", web.getStringExtra("title"));
    }

    @Test
    public void aWebPageShowsItsTitleAndBackGoesThroughItsHistory() {
        WebActivity web = web(details("n01"), "志愿填报前需要了解的五个概念");
        WebView view = web.findViewById(R.id.web_view);
        ShadowWebView engine = shadowOf(view);
        assertEquals(details("n01"), engine.getLastLoadedUrl());
        assertEquals("请稍候...", text(web, R.id.tv_title));
        // the test plays the web engine: the page loads, then a link in it is followed
        engine.pushEntryToHistory(details("n01"));
        engine.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals("志愿填报前需要了解的五个概念", text(web, R.id.tv_title));
        assertEquals(View.VISIBLE, view.getVisibility());
        engine.getWebViewClient().shouldOverrideUrlLoading(view, details("n02"));
        assertEquals(details("n02"), engine.getLastLoadedUrl());
        engine.pushEntryToHistory(details("n02"));
        // The first back only steps from n02 to n01 in the pushed history, so the activity stays.
        // The second back has nothing left to go back to and finishes it.
        back(web);
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theShareSheetHandsTheNewsOnToWeChatOrTheSystemShare() {
        WebActivity web = web(details("n04"), "各省高考成绩陆续公布");
        web.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx_link).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weibo_link).performClick();
        Intent chooser = nextStarted(web);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(details("n04")));
    }
}
