/*
 * Hosts the main screen: three fragments in a ViewPager, with three TextViews acting as a bottom
 * nav bar. Both a tap on a nav item and a page swipe lead to initNav. initNav repaints the nav
 * icons and text colours, records currentTab, styles the status bar, and asks the newly shown
 * fragment to refresh while its isFirst flag is set. During setup it also fetches two sets of
 * application parameters and saves them to ParamPrefs under fixed keys for other screens to read.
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
import cn.melvalix.library.network.api.ApiCallBack;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespZnMajorList;
import com.calrivan.gaokao.entity.RespZnParam;
import com.calrivan.gaokao.entity.VoZnParam;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.fragment.HomeFragment;
import com.calrivan.gaokao.ui.fragment.NewsFragment;
import com.calrivan.gaokao.ui.fragment.UserFragment;
import com.calrivan.gaokao.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends BaseActivity {

    /**
     * Page index equals the TAB_* constant because of the order fragments are added in initView.
     */
    public ViewPager vp_content;

    private TextView rb_nav_home;
    private TextView rb_nav_news;
    private TextView rb_nav_user;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private HomeFragment homeFragment;
    private NewsFragment newsFragment;
    private UserFragment userFragment;
    /**
     * List order (home, news, user) defines page positions 0, 1, 2 and must match TAB_HOME,
     * TAB_NEWS and TAB_USER.
     */
    private List<Fragment> fragments;

    /**
     * Written by the click handler and by initNav, so taps and swipes keep it in step.
     */
    private int currentTab = TAB_HOME;
    private static final int TAB_HOME = 0;
    private static final int TAB_NEWS = 1;
    private static final int TAB_USER = 2;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void handIntent(Intent intent) {

    }
    @Override
    protected void initViews() {
        initView();
    }
    public static void start( Context context ) {
        Intent intent = new Intent( context, Main2Activity.class );
        context.startActivity( intent );
    }
    /**
     * Loaded once in initView; initNav reads them, so initView must run before any initNav call.
     */
    private Drawable homeSelected;
    private Drawable homeDefault;
    private Drawable newsSelected;
    private Drawable newsDefault;
    private Drawable userSelected;
    private Drawable userDefault;
    private void initView() {
        homeSelected = getResources().getDrawable(R.drawable.ic_nav_home_1);
        homeDefault = getResources().getDrawable(R.drawable.ic_nav_home_0);
        newsSelected = getResources().getDrawable(R.drawable.ic_nav_major_1);
        newsDefault = getResources().getDrawable(R.drawable.ic_nav_major_0);
        userSelected = getResources().getDrawable(R.drawable.ic_nav_user_1);
        userDefault = getResources().getDrawable(R.drawable.ic_nav_user_0);
        rb_nav_home = (TextView) findViewById( R.id.rb_nav_home );
        rb_nav_news = (TextView) findViewById( R.id.rb_nav_news );
        rb_nav_user = (TextView) findViewById( R.id.rb_nav_user );
        rb_nav_home.setOnClickListener( onClickListener );
        rb_nav_news.setOnClickListener( onClickListener );
        rb_nav_user.setOnClickListener( onClickListener );
        vp_content = (ViewPager) findViewById( R.id.vp_content);
        // A limit of 5 is above the 3 pages, so every page stays alive once created rather than
        // being destroyed when off-screen.
        vp_content.setOffscreenPageLimit(5);
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        newsFragment = new NewsFragment();
        userFragment = new UserFragment();
        fragments.add(homeFragment);
        fragments.add(newsFragment);
        fragments.add(userFragment);
        // The adapter reads the fragments field, so the list must be filled before setAdapter.
        mFragmentPagerAdapter = new FragmentAdapter( getSupportFragmentManager() );
        vp_content.setAdapter( mFragmentPagerAdapter );
        // Paints the home tab as selected before the page listener is attached. It also runs
        // homeFragment.onResume and, if isFirst, refreshShow.
        initNav( TAB_HOME);
        vp_content.addOnPageChangeListener(myOnPageChangeListener);
        // Both requests start after the UI is built.
        initBaseData();
    }
    private void initBaseData() {
        _requestAspirationParam();
        _requestAspirationParamAndMajor();
    }
    private void _requestAspirationParam() {
        ApiImpl.getAspirationCondition( mContext, false, new ApiCallBack<RespZnParam>() {
            @Override
            public void onSuccess(RespZnParam respZnParam) {
                // Each failure shows its own error toast and nothing is written to ParamPrefs.
                if ( respZnParam == null ) {
                    ToastUtil.shorts("志愿填报数据错误1");
                    return;
                }
                VoZnParam paramBean = respZnParam.getData();
                if ( paramBean == null ) {
                    ToastUtil.shorts("志愿填报数据错误1-1");
                    return;
                }
                // Saves only the inner data bean under "aspiration_param".
                ParamPrefs.saveObject( "aspiration_param", paramBean );
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandle(RespZnParam data, int code) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long networkSpeed) {

            }
        });
    }
    private void _requestAspirationParamAndMajor() {
        // Only this request shows a loading dialog; the other runs without one.
        ApiImpl.getAspirationConditionMajorList(mContext, true, new ApiCallBack<RespZnMajorList>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespZnMajorList data, int code) {

            }

            @Override
            public void onSuccess(RespZnMajorList data) {
                if ( data == null ) {
                    ToastUtil.shorts("志愿填报数据错误2");
                    return;
                }
                // Saves the whole response object rather than its data field, so readers of
                // "aspiration_param_majors" get a RespZnMajorList.
                ParamPrefs.saveObject( "aspiration_param_majors", data );
            }

            @Override
            public void onFail(int code) {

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
    protected void onResume() {
        super.onResume();
    }

    /**
     * Swipe path: the page position is passed straight to initNav as a tab index.
     */
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            initNav(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Tap path. When the tab changes, setCurrentItem makes ViewPager fire onPageSelected, which
     * also calls initNav, so one tap can run initNav twice. A tap on the current tab skips
     * setCurrentItem and runs initNav once, which can still trigger refreshShow.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if ( id == R.id.rb_nav_home ) {
                if ( currentTab != TAB_HOME ) {
                    vp_content.setCurrentItem( TAB_HOME );
                }
                currentTab = TAB_HOME;
                initNav( currentTab);
            } else if ( id == R.id.rb_nav_news ) {
                if ( currentTab != TAB_NEWS ) {
                    vp_content.setCurrentItem( TAB_NEWS );
                }
                currentTab = TAB_NEWS;
                initNav( currentTab);
            } else if ( id == R.id.rb_nav_user ) {
                if ( currentTab != TAB_USER ) {
                    vp_content.setCurrentItem( TAB_USER );
                }
                currentTab = TAB_USER;
                initNav( currentTab);
            }
        }
    };

    /**
     * Takes a TAB_* value. The selected item gets its "_1" icon and #0D53FF text, and the others
     * get their "_0" icon and #cdcdcd text.
     */
    private void initNav( int currentIndex ) {
        rb_nav_home.setCompoundDrawablesWithIntrinsicBounds( null, currentIndex == TAB_HOME ? homeSelected : homeDefault, null, null );
        rb_nav_news.setCompoundDrawablesWithIntrinsicBounds( null, currentIndex == TAB_NEWS ? newsSelected : newsDefault, null, null );
        rb_nav_user.setCompoundDrawablesWithIntrinsicBounds( null, currentIndex == TAB_USER ? userSelected: userDefault, null, null );
        rb_nav_home.setTextColor(Color.parseColor(currentIndex == TAB_HOME ? "#0D53FF" : "#cdcdcd") );
        rb_nav_news.setTextColor(Color.parseColor(currentIndex == TAB_NEWS ? "#0D53FF" : "#cdcdcd"));
        rb_nav_user.setTextColor(Color.parseColor(currentIndex == TAB_USER ? "#0D53FF" : "#cdcdcd"));
        // Updated here too, so swipes that never pass through the click handler still keep
        // currentTab correct.
        currentTab = currentIndex;
        // Calls the home fragment's onPause and onResume directly when leaving or entering the
        // home tab.
        if ( currentIndex != TAB_HOME ) {
            if ( homeFragment != null ) {
                homeFragment.onPause();
            }
        }
        else {
            if ( homeFragment != null ) {
                homeFragment.onResume();
                ImmersionBar.with(this)
                        .reset()
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .init();
            }
        }
        // Status bar style per tab: news uses dark status-bar text, while home and user use light
        // text, all over a transparent bar.
        if ( currentTab == TAB_HOME ) {//首页
            ImmersionBar.with(this)
                    .reset()
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
            // refreshShow runs only while the fragment's isFirst is true; e.g. opening the news
            // tab with isFirst true calls newsFragment.refreshShow.
            if ( homeFragment != null && homeFragment.isFirst ) {
                homeFragment.refreshShow();
            }

        }
        else if ( currentTab == TAB_NEWS ) {
            ImmersionBar.with(this)
                    .reset()
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .init();
            if ( newsFragment != null && newsFragment.isFirst ) {
                newsFragment.refreshShow();
            }
        }
        else if ( currentTab == TAB_USER ) {//我的
            ImmersionBar.with(this)
                    .reset()
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
            if ( userFragment != null && userFragment.isFirst ) {
                userFragment.refreshShow();
            }
        }
    }
    /**
     * Returns the existing instances from fragments rather than creating new ones, so the fields
     * above point at the fragments the pager shows.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter( FragmentManager fm) {
            super( fm );
        }

        @Override
        public Fragment getItem(int position) {
            // position runs 0..getCount()-1, which here is 0..2.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
