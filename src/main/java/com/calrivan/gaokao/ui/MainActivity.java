/*
 * Runs the app's four-tab main screen, a ViewPager holding home, news, aspiration and user
 * fragments, driven by a bottom bar of TextViews. The pages are built at once when aspiration
 * majors are already cached; otherwise they are fetched first and the pages are built in the
 * request's onFinish. Bar taps and page swipes both end in initNav, which repaints the bar,
 * updates currentTab, resets the status bar and may call refreshShow on the visible fragment.
 * EventBus events drive the unread badge, event recording and forced logout. onActivityResult
 * uploads a picked image as the avatar and broadcasts its URL.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespBaseData;
import com.calrivan.gaokao.entity.RespUploadFile;
import com.calrivan.gaokao.entity.RespZnMajorList;
import com.calrivan.gaokao.entity.VoUploadFile;
import com.calrivan.gaokao.picture.GlideUtils;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.fragment.AspirationFragment;
import com.calrivan.gaokao.ui.fragment.HomeFragment;
import com.calrivan.gaokao.ui.fragment.NewsFragment;
import com.calrivan.gaokao.ui.fragment.UserFragment;
import com.calrivan.gaokao.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Tab indices double as ViewPager positions, so they must match the order in which
     * initMainPages adds fragments.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_NEWS = 1;
    private static final int TAB_ASPIRATION = 2;
    private static final int TAB_USER = 3;

    public ViewPager vp_content;

    /**
     * Index of the highlighted tab, written by initNav, which runs for both bar taps and swipes.
     */
    private int currentTab = TAB_HOME;
    private TextView rb_nav_home, rb_nav_news, rb_nav_aspiration, rb_nav_user, tv_msgcount;
    private Drawable homeSelected, homeDefault, newsSelected, newsDefault, aspirationSelected, aspirationDefault, userSelected, userDefault;

    private List<Fragment> fragments;
    private FragmentAdapter mFragmentPagerAdapter;
    private HomeFragment homeFragment;
    private NewsFragment newsFragment;
    private AspirationFragment aspirationFragment;
    private UserFragment userFragment;
    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    private long exitTime;
    /**
     * Set on the first event 22 and never reset, so the logout handling runs at most once per
     * activity instance.
     */
    private boolean isShowExitDialog = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    /**
     * 事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 7: unread message count
        if (event.getWhat() == 7 && event.getData() != null) {
            // The payload is compared as text. "0" hides the badge, and any other value, e.g. "5",
            // is shown as is.
            String count = event.getData().toString();
            if (count.equals("0")) {
                tv_msgcount.setVisibility(View.GONE);
            } else {
                tv_msgcount.setVisibility(View.VISIBLE);
                tv_msgcount.setText(count);
            }
        }
        // 16: record a user event
        if (event.getWhat() == 16 && event.getData() != null) {
            // The payload becomes the title of a record request, whose result is ignored.
            _requestAddEventRecord(event.getData().toString());
        }
        // 22: account logged in on another device
        if (event.getWhat() == 22 && !isShowExitDialog) {
            // The flag is set before any other step, so later 22 events skip this whole block.
            isShowExitDialog = true;
            // Both preference stores are wiped before the dialog shows, so the session is cleared
            // even if the dialog is never confirmed.
            ParamPrefs.clearAllPrefs();
            UserPrefs.clearAllPrefs();
            ActivityUtil.finishToActivity(MainActivity.class);
            // Confirming only posts empty event 3. This class does not handle event 3 itself.
            BaseDialog.showDialog(mContext, null, "您的账号已在其他设备登录，请重新登录！", "", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //退出
                    MessageEventHelper.sendEmptyEvent(3);
                }
            }, true);
        }
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        initView();
    }

    private void initView() {
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        tv_msgcount = findViewById(R.id.tv_msgcount);
        // Each tab has a selected and a default drawable. They are loaded once here and reused by
        // initNav on every tab change.
        homeSelected = getResources().getDrawable(R.drawable.ic_nav_home_1);
        homeDefault = getResources().getDrawable(R.drawable.ic_nav_home_0);
        newsSelected = getResources().getDrawable(R.drawable.ic_nav_news_1);
        newsDefault = getResources().getDrawable(R.drawable.ic_nav_news_0);
        aspirationSelected = getResources().getDrawable(R.drawable.ic_nav_major_1);
        aspirationDefault = getResources().getDrawable(R.drawable.ic_nav_major_0);
        userSelected = getResources().getDrawable(R.drawable.ic_nav_user_1);
        userDefault = getResources().getDrawable(R.drawable.ic_nav_user_0);
        rb_nav_home = findViewById(R.id.rb_nav_home);
        rb_nav_news = findViewById(R.id.rb_nav_news);
        rb_nav_aspiration = findViewById(R.id.rb_nav_aspiration);
        rb_nav_user = findViewById(R.id.rb_nav_user);
        findViewById(R.id.ll_home).setOnClickListener(onClickListener);
        findViewById(R.id.ll_news).setOnClickListener(onClickListener);
        findViewById(R.id.rl_aspiration).setOnClickListener(onClickListener);
        findViewById(R.id.ll_user).setOnClickListener(onClickListener);
        vp_content = findViewById(R.id.vp_content);
        // Until initMainPages runs, fragments and the pager adapter stay null.
        if (ParamPrefs.getCacheAspirationMajors() != null) {
            initMainPages();
        } else {
            _requestAspirationParamAndMajor();
        }
    }

    /**
     * The list order fixes each page's position, which the TAB_ constants rely on.
     */
    private void initMainPages() {
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        newsFragment = new NewsFragment();
        aspirationFragment = new AspirationFragment();
        userFragment = new UserFragment();

        fragments.add(homeFragment);
        fragments.add(newsFragment);
        fragments.add(aspirationFragment);
        fragments.add(userFragment);
        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(mFragmentPagerAdapter);
        // The initial highlight comes from this explicit call, because the page listener is
        // attached only afterwards.
        initNav(TAB_HOME);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
        // The limit equals the page count (4), so every page stays alive and keeps its state
        // across tab switches.
        vp_content.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Shows a loading dialog and requests the majors. A non-null response is cached under
     * "aspiration_param_majors".
     */
    private void _requestAspirationParamAndMajor() {
        ApiImpl.getAspirationConditionMajorList(mContext, true, new ApiCallBack<RespZnMajorList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // Building the pages here rather than in onSuccess means a null response still
                // ends with pages created.
                initMainPages();
            }

            @Override
            public void onSuccess(RespZnMajorList response) {
                if (response == null) {
                    ToastUtil.shorts("志愿填报数据错误2");
                    return;
                }
                ParamPrefs.saveObject("aspiration_param_majors", response);
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespZnMajorList data, int errorCode) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each branch moves the pager only when another tab is tapped, but always calls initNav. When
     * the page does change, onPageSelected calls initNav a second time. Tapping the current tab
     * repaints the bar and may call refreshShow again.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.ll_home) {
                if (currentTab != TAB_HOME) {
                    vp_content.setCurrentItem(TAB_HOME);
                }
                currentTab = TAB_HOME;
                initNav(currentTab);
            } else if (viewId == R.id.ll_news) {
                if (currentTab != TAB_NEWS) {
                    vp_content.setCurrentItem(TAB_NEWS);
                }
                currentTab = TAB_NEWS;
                initNav(currentTab);
            } else if (viewId == R.id.rl_aspiration) {
                if (currentTab != TAB_ASPIRATION) {
                    vp_content.setCurrentItem(TAB_ASPIRATION);
                }
                currentTab = TAB_ASPIRATION;
                initNav(currentTab);
            } else if (viewId == R.id.ll_user) {
                if (currentTab != TAB_USER) {
                    vp_content.setCurrentItem(TAB_USER);
                }
                currentTab = TAB_USER;
                initNav(currentTab);
            }
        }
    };

    /**
     * Swipes reach initNav through onPageSelected, which keeps the bar and currentTab in step with
     * the pager.
     */
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            initNav(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Paints the selected icon and blue text on the tab whose constant equals index, and default
     * icon and grey text on the other three. For example, index 2 highlights only the aspiration
     * tab.
     */
    private void initNav(int index) {
        rb_nav_home.setCompoundDrawablesWithIntrinsicBounds(null, index == TAB_HOME ? homeSelected : homeDefault, null, null);
        rb_nav_news.setCompoundDrawablesWithIntrinsicBounds(null, index == TAB_NEWS ? newsSelected : newsDefault, null, null);
        rb_nav_aspiration.setCompoundDrawablesWithIntrinsicBounds(null, index == TAB_ASPIRATION ? aspirationSelected : aspirationDefault, null, null);
        rb_nav_user.setCompoundDrawablesWithIntrinsicBounds(null, index == TAB_USER ? userSelected : userDefault, null, null);

        rb_nav_home.setTextColor(Color.parseColor(index == TAB_HOME ? "#0D53FF" : "#8a8a8a"));
        rb_nav_news.setTextColor(Color.parseColor(index == TAB_NEWS ? "#0D53FF" : "#8a8a8a"));
        rb_nav_aspiration.setTextColor(Color.parseColor(index == TAB_ASPIRATION ? "#0D53FF" : "#8a8a8a"));
        rb_nav_user.setTextColor(Color.parseColor(index == TAB_USER ? "#0D53FF" : "#8a8a8a"));


        // Updated here so that swipes, which bypass onClickListener, still keep currentTab
        // correct.
        currentTab = index;

        // The home fragment's onPause and onResume are called directly on leaving or entering the
        // home tab. The null checks cover calls made before the fragments exist.
        if (currentTab != TAB_HOME && null != homeFragment) {
            homeFragment.onPause();
        } else {
            if (null != homeFragment) {
                homeFragment.onResume();
                ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
            }
        }

        // Every branch resets the status bar to transparent with light icons. refreshShow is
        // called only when that fragment's isFirst flag is true.
        if (currentTab == TAB_HOME) {
            /*默认颜色*/
            ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
            if (null != homeFragment && homeFragment.isFirst) {
                homeFragment.refreshShow();
            }
        } else if (currentTab == TAB_NEWS) {
            ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
            if (null != newsFragment && newsFragment.isFirst) {
                newsFragment.refreshShow();
            }
        } else if (currentTab == TAB_ASPIRATION) {
            ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
            if (null != aspirationFragment && aspirationFragment.isFirst) {
                aspirationFragment.refreshShow();
            }
        } else if (currentTab == TAB_USER) {
            ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).init();
            if (null != userFragment && userFragment.isFirst) {
                userFragment.refreshShow();
            }
        }
    }


    /**
     * Reads the activity's fragments list when asked, so it must be created only after
     * initMainPages has filled that list.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, presses at 10000 and 11500 ms: the first
        // shows the toast and stores 10000; the second differs by 1500, so finish runs. A gap over
        // 2000 ms restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.shorts("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Fire-and-forget request. Every callback is empty, so failures pass silently.
     */
    private void _requestAddEventRecord(String title) {
        ApiImpl.addEventRecord(mContext, true, title, new ApiCallBack<RespBaseData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(RespBaseData response) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespBaseData data, int errorCode) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("========222", requestCode + "," + resultCode);
        // 188: picture selector result
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() != 0) {
                LocalMedia media = selectList.get(0);
                LogUtil.e("=========", GlideUtils.getLocalMediaPath(media));
                // The file's existence is checked in _requestUpload before anything is sent.
                File file = new File(GlideUtils.getLocalMediaPath(media));
                _requestUpload(file);
            }
        }
    }

    /**
     * Uploads the file and, on success, makes the returned URL the cached user's avatar. A missing
     * file stops with a toast before any request.
     */
    private void _requestUpload(File file) {
        if (!file.exists()) {
            ToastUtil.shorts("文件不存在");
            return;
        }
        ApiImpl.uploadFile(mContext, true, file, new ApiCallBack<RespUploadFile>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Dismisses any loading dialog, though onStart here shows none.
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespUploadFile data) {
                if (data == null) {
                    return;
                }
                VoUploadFile vo = data.getData();
                if (vo == null) {
                    return;
                }
                // The cached user gets the new avatar URL and is saved back under "user_info".
                // Event 21 then carries the same URL to listeners.
                VoUser voUser = UserPrefs.getCacheUserInfo();
                voUser.setAvatar(vo.getUrl());
                UserPrefs.saveObject("user_info", voUser);
                //通知刷新
                MessageEventHelper.sendEvent(21, vo.getUrl());
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespUploadFile data, int errorCode) {

            }
        });
    }
}
