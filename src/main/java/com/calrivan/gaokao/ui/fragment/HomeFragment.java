/*
 * Drives the home screen: a header with search, location, exam countdown and share, above a scroll
 * body that is inflated separately and placed inside a pull-to-refresh scroll view. Setup
 * registers with EventBus, wires the header, builds the body, then requests the college and major
 * lists. Each resume restarts the banner, recounts the days and requests the usage counts and
 * test-card data. The college statistics response is kept in a field that the count-label clicks
 * read. EventBus messages re-sync labels from the cached user info, and most clicks check login
 * and aspiration state before opening a screen.
 */
package com.calrivan.gaokao.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshScrollView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespBaseData;
import com.calrivan.gaokao.entity.RespCollegeStatistics;
import com.calrivan.gaokao.entity.RespHomeAdvMenu;
import com.calrivan.gaokao.entity.RespHomeCollege;
import com.calrivan.gaokao.entity.RespHomeMajor;
import com.calrivan.gaokao.entity.RespStatistics;
import com.calrivan.gaokao.entity.RespTestInfo;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeStatistics;
import com.calrivan.gaokao.entity.VoHomeAdv;
import com.calrivan.gaokao.entity.VoHomeAdvMenu;
import com.calrivan.gaokao.entity.VoHomeMenu;
import com.calrivan.gaokao.entity.VoHomePoint;
import com.calrivan.gaokao.entity.VoMajor;
import com.calrivan.gaokao.entity.VoStatistics;
import com.calrivan.gaokao.entity.VoTestInfo;
import com.calrivan.gaokao.ui.AspirationActivity;
import com.calrivan.gaokao.ui.AspirationAiActivity;
import com.calrivan.gaokao.ui.AspirationMoniResultActivity;
import com.calrivan.gaokao.ui.CollegeActivity;
import com.calrivan.gaokao.ui.CollegeByTypeActivity;
import com.calrivan.gaokao.ui.CollegeDetailActivity;
import com.calrivan.gaokao.ui.CollegeRankActivity;
import com.calrivan.gaokao.ui.MajorActivity;
import com.calrivan.gaokao.ui.MajorDetailActivity;
import com.calrivan.gaokao.ui.ProvinceScoreActivity;
import com.calrivan.gaokao.ui.SearchActivity;
import com.calrivan.gaokao.ui.ShareQRActivity;
import com.calrivan.gaokao.ui.TestQuestionActivity;
import com.calrivan.gaokao.ui.WebActivity;
import com.calrivan.gaokao.ui.adapter.HomeCollegeAdapter;
import com.calrivan.gaokao.ui.adapter.HomeMajorAdapter;
import com.calrivan.gaokao.ui.adapter.HomeMenuAdapter;
import com.calrivan.gaokao.ui.adapter.HomePointAdapter;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;
import com.calrivan.gaokao.ui.listener.OnHomeListener;
import com.calrivan.gaokao.ui.listener.OnMajorListener;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;
import com.calrivan.gaokao.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * 第一次进入首页  刷新标识
     */
    public boolean isFirst = true;

    /**
     * Clears the first-entry flag, which starts true for each new instance of the fragment.
     */
    public void refreshShow() {
        isFirst = false;
    }

    /**
     * Pull-to-refresh wrapper from the fragment layout; its inner ScrollView becomes sv_view,
     * which hosts contentView.
     */
    private PullToRefreshScrollView pls_data;
    private TextView tv_location;//定位
    /**
     * Set in initPullRefreshView and must be non-null before InitView runs, because InitView
     * replaces its children with contentView.
     */
    private ScrollView sv_view;
    private TextView tv_days;//距离高考天数
    private TextView tv_share;//分享

    /**
     * 滚动
     */
    private Banner view_banner;

    /**
     * 志愿信息
     */
    private TextView tv_ai_num;//人已体验
    /**
     * Both usage labels are filled by _requestGetStatistics on every resume, as the server count
     * followed by a fixed suffix.
     */
    private TextView tv_moni_num;//人已体验
    /**
     * Made visible by updateUserState once the cached user has aspiration rights; no code in this
     * class hides it again.
     */
    private LinearLayout ll_zhiyuan;
    private TextView tv_zhiyuan_info;//志愿填报信息
    /**
     * The three count labels show "--" until a college statistics response arrives. They are reset
     * to "--" whenever aspiration data is missing, changed or being re-requested, and their text
     * is passed on when the matching college list is opened.
     */
    private TextView tv_sprintable;//可冲刺
    private TextView tv_moreSecure;//较有保障
    private TextView tv_must;//必保底

    /**
     * 测試
     */
    private RelativeLayout rl_test;
    /**
     * Animation view on the test card; initTestInfo loads and starts it only after test data
     * arrives.
     */
    private LottieAnimationView la_view_test;
    private TextView tv_test_title;
    private TextView tv_test_money;
    private TextView tv_test_desc;
    private TextView tv_test_btn;

    /**
     * 客服
     */
    private RelativeLayout rl_kefu;
    /**
     * Price labels for the paid consultation card; the old price is drawn with a strike-through
     * line set in InitView.
     */
    private TextView tv_kefu_price;
    private TextView tv_kefu_price_old;
    private TextView tv_buy;//购買

    /**
     * cms数据
     */
    private List<VoHomeAdv> advList = new ArrayList<>();//banner列表
    /**
     * Each adapter is built around one of these initially empty lists. A response replaces the
     * field with the server's list and hands that same list to the adapter's setData, so the field
     * and the adapter data stay in step.
     */
    private List<VoHomeMenu> menuList = new ArrayList<>();//menu列表
    private List<VoHomePoint> pointList = new ArrayList<>();//point列表
    private List<VoCollege> collegeList = new ArrayList<>();//院校列表
    private List<VoMajor> majorList = new ArrayList<>();//专业列表

    /**
     * Grid views inside contentView, each bound to one of the adapters below.
     */
    private FullGridView gv_menu;
    private FullGridView gv_point;
    private FullGridView gv_college;
    private FullGridView gv_major;


    private HomeMenuAdapter homeMenuAdapter;
    private HomePointAdapter homePointAdapter;
    private HomeCollegeAdapter homeCollegeAdapter;
    private HomeMajorAdapter homeMajorAdapter;

    /**
     * Last college statistics payload. It is written by _requestGetCollgeStatistics, which also
     * sets it to null when the payload is null. The count-label click branch reads it for the year
     * and score batch and does nothing while it is null.
     */
    private VoCollegeStatistics voStatistics;

    /**
     * view
     */
    private View contentView;

    @Override
    protected int getLayoutId() {
        // Layout with the header and the pull-to-refresh container; the scrolling body comes from
        // a second layout inflated in InitView.
        return R.layout.fragment_home;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView. EventBus throws if the same
        // subscriber registers twice, so the two calls must stay paired across view recreation.
        EventBus.getDefault().register(this);
        ImageView iv_home_top = (ImageView) view.findViewById(R.id.iv_home_top);
        // Glide applies a blur transformation to the header background drawable before placing it
        // in the header image.
        MultiTransformation multi = new MultiTransformation(new BlurTransformation(90));
        Glide.with(this).load(getActivity().getDrawable(R.drawable.bg_home_top)).apply(RequestOptions.bitmapTransform(multi)).into(iv_home_top);
        // Order matters: initPullRefreshView sets sv_view and the header views, and InitView then
        // inserts contentView into sv_view. Reversing the two calls would dereference a null
        // sv_view.
        initPullRefreshView(view);
        InitView();
        // The college and major lists are requested once per view creation, unlike the statistics
        // and test info, which reload on every resume.
        _requestHomeCollege();
        _requestHomeMajor();
    }

    /**
     * Runs on the main thread because both branches update views. Only message codes 6 and 3 are
     * handled; any other what value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Code 6 only re-syncs the location and aspiration labels from the cached user info.
        if (event.getWhat() == 6) {
            updateUserState();
        }
        if (event.getWhat() == 3) {
            //【志愿信息】志愿信息修改，刷新加载数据
            updateUserState();
            // Code 3 also clears the three counts and reloads the colleges unconditionally, in
            // addition to any location-based reload that updateUserState already triggered.
            tv_sprintable.setText("--");
            tv_moreSecure.setText("--");
            tv_must.setText("--");
            _requestHomeCollege();

        }
    }

    /**
     * Syncs the header location and aspiration labels from the cached user info. When logged out,
     * every label falls back to its default text.
     */
    private void updateUserState() {
        if (UserPrefs.isLogin()) {

            //【定位变化】如果定位变化，刷新院校数据
            String provinceName = UserPrefs.getCacheUserInfo().getProvinceName();
            if (!TextUtils.isEmpty(provinceName)) {
                // Colleges reload only when the label already shows a different, non-empty
                // province. Moving from the fallback text to another cached province counts as a
                // change, while the first fill of an empty label does not.
                if (!TextUtils.isEmpty(tv_location.getText().toString()) && !tv_location.getText().toString().equals(provinceName)) {
                    _requestHomeCollege();
                }
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(provinceName);
            } else {
                // Logged in but with no cached province: the location label gets the fallback
                // text, and its visibility is left as it was.
                tv_location.setText("河南");
            }

            //【志愿信息】展示数据
            if (UserPrefs.getCacheUserInfo().isCanAspiration()) {
                String zhiyuanStr = UserPrefs.getCacheUserInfo().getZhiyuanStr();
                // A change is detected only when the label already holds text. For example, the
                // prompt text replaced by a differing, non-empty cached summary updates the label
                // and refetches the counts. An equal or empty summary leaves both the label and
                // the counts untouched.
                if (!TextUtils.isEmpty(zhiyuanStr)
                        && !TextUtils.isEmpty(tv_zhiyuan_info.getText())
                        && !zhiyuanStr.equals(tv_zhiyuan_info.getText().toString())) {
                    tv_zhiyuan_info.setText(UserPrefs.getCacheUserInfo().getZhiyuanStr());

                    //【志愿信息】志愿信息变化，刷新统计数据
                    _requestGetCollgeStatistics();
                }
                ll_zhiyuan.setVisibility(View.VISIBLE);
            } else {
                // Without aspiration rights, the prompt text and placeholder counts are shown, but
                // ll_zhiyuan keeps its current visibility.
                tv_zhiyuan_info.setText("填写志愿信息");
                tv_sprintable.setText("--");
                tv_moreSecure.setText("--");
                tv_must.setText("--");
            }

        } else {
            tv_location.setText("河南");
            tv_zhiyuan_info.setText("填写志愿信息");
            tv_sprintable.setText("--");
            tv_moreSecure.setText("--");
            tv_must.setText("--");
        }
    }

    /**
     * Builds the scroll body from its own layout and binds its views and listeners. It then
     * attaches the four adapters and finally swaps the body into sv_view. Inflating with a null
     * parent means the root's layout params from XML are not applied.
     */
    private void InitView() {
        contentView =
                this.getLayoutInflater().inflate(R.layout.fragment_home_content, null);
        view_banner = (Banner) contentView.findViewById(R.id.view_banner);
        // The banner must be looked up before initBanner configures it.
        initBanner();

        // Every clickable view in the body shares onClickListener, which dispatches on the view
        // id.
        contentView.findViewById(R.id.ll_yxk).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_zyk).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_yxpm).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_zytb).setOnClickListener(onClickListener);

        ll_zhiyuan = (LinearLayout) contentView.findViewById(R.id.ll_zhiyuan);
        tv_zhiyuan_info = (TextView) contentView.findViewById(R.id.tv_zhiyuan_info);
        tv_zhiyuan_info.setOnClickListener(onClickListener);
        tv_sprintable = (TextView) contentView.findViewById(R.id.tv_sprintable);
        tv_sprintable.setOnClickListener(onClickListener);
        tv_moreSecure = (TextView) contentView.findViewById(R.id.tv_moreSecure);
        tv_moreSecure.setOnClickListener(onClickListener);
        tv_must = (TextView) contentView.findViewById(R.id.tv_must);
        tv_must.setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_sprintable).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_moreSecure).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_must).setOnClickListener(onClickListener);

        tv_ai_num = (TextView) contentView.findViewById(R.id.tv_ai_num);
        tv_moni_num = (TextView) contentView.findViewById(R.id.tv_moni_num);

        rl_test = (RelativeLayout) contentView.findViewById(R.id.rl_test);
        rl_test.setOnClickListener(onClickListener);
        la_view_test = (LottieAnimationView) contentView.findViewById(R.id.la_view_test);
        tv_test_title = (TextView) contentView.findViewById(R.id.tv_test_title);
        tv_test_money = (TextView) contentView.findViewById(R.id.tv_test_money);
        tv_test_desc = (TextView) contentView.findViewById(R.id.tv_test_desc);
        tv_test_btn = (TextView) contentView.findViewById(R.id.tv_test_btn);

        rl_kefu = (RelativeLayout) contentView.findViewById(R.id.rl_kefu);
        rl_kefu.setOnClickListener(onClickListener);
        tv_buy = (TextView) contentView.findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(onClickListener);
        tv_kefu_price = (TextView) contentView.findViewById(R.id.tv_kefu_price);
        tv_kefu_price_old = (TextView) contentView.findViewById(R.id.tv_kefu_price_old);
        // Sets the paint flags so the old price is drawn struck through.
        tv_kefu_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        ImageView iv_zsjh = (ImageView) contentView.findViewById(R.id.iv_zsjh);
        iv_zsjh.setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_zsjh).setOnClickListener(onClickListener);
        // The GIF is loaded without disk caching, so it is decoded from the drawable resource on
        // each load.
        Glide.with(this).asGif()
                .load(R.drawable.test)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_zsjh);

        contentView.findViewById(R.id.ll_ai).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_moni).setOnClickListener(onClickListener);

        gv_menu = (FullGridView) contentView.findViewById(R.id.gv_menu);
        // Each adapter receives the current list and a listener; the response handlers later call
        // setData with the new lists.
        homeMenuAdapter = new HomeMenuAdapter(getActivity(), menuList);
        homeMenuAdapter.setListener(onHomeListener);
        gv_menu.setAdapter(homeMenuAdapter);

        gv_point = (FullGridView) contentView.findViewById(R.id.gv_point);
        homePointAdapter = new HomePointAdapter(getActivity(), pointList);
        homePointAdapter.setListener(onHomeListener);
        gv_point.setAdapter(homePointAdapter);

        gv_college = (FullGridView) contentView.findViewById(R.id.gv_college);
        homeCollegeAdapter = new HomeCollegeAdapter(getActivity(), collegeList);
        homeCollegeAdapter.setListener(onCollegeListener);
        gv_college.setAdapter(homeCollegeAdapter);

        gv_major = (FullGridView) contentView.findViewById(R.id.gv_major);
        homeMajorAdapter = new HomeMajorAdapter(getActivity(), majorList);
        homeMajorAdapter.setListener(onMajorListener);
        gv_major.setAdapter(homeMajorAdapter);

        // removeAllViews comes first because a ScrollView accepts only one direct child, and
        // addView throws if it already has one.
        sv_view.removeAllViews();
        sv_view.addView(contentView);
    }

    /**
     * Drawable resource ids shown by the banner, in the order that click positions refer to.
     */
    private List<Integer> imagePath;
    private MyImageLoader mMyImageLoader;

    /**
     * Banner image loader for local drawables. Each path is expected to be an Integer resource id,
     * which toString and Integer.parseInt turn back into an int. A non-numeric path such as a URL
     * would throw NumberFormatException.
     */
    private class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each drawable to fill the banner bounds, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(Integer.parseInt(path.toString()));
        }
    }

    /**
     * Rebuilds the image list on every call, so each call resets the banner to the same two
     * drawables. Position 0 is the AI image and position 1 the second image, matching the cases in
     * onBannerListener.
     */
    private void initBanner() {
        imagePath = new ArrayList<>();
        imagePath.add(R.drawable.ic_banner_match_ai);
        imagePath.add(R.drawable.ic_banner_match_major);
        mMyImageLoader = new MyImageLoader();
        view_banner.setImageLoader(mMyImageLoader);
        view_banner.setBannerAnimation(Transformer.Default);
        // Each page stays for 5000 ms (5 s) before auto-play moves on.
        view_banner.setDelayTime(5000);
        view_banner.isAutoPlay(true);
        view_banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时，最后调用
        view_banner.setImages(imagePath).setOnBannerListener(onBannerListener).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause or resume before InitView has created the banner.
        // Auto-play stops while the fragment is paused and restarts in onResume.
        if (view_banner != null) {
            view_banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (view_banner != null) {
            view_banner.startAutoPlay();
        }
        // Recomputed on every resume so the countdown follows the current date; the usage counts
        // and the test card also reload each time the screen returns.
        initGaoKaoDay();
        _requestGetStatistics();
        _requestGetTestInfo();
    }

    private void _requestGetTestInfo() {
        ApiImpl.getTestInfo(getActivity(), true, new ApiCallBack<RespTestInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespTestInfo respTestInfo) {

                // A missing response or payload leaves the test card at its layout visibility,
                // because only initTestInfo makes it visible.
                if (respTestInfo == null) {
                    return;
                }
                VoTestInfo voTestInfo = respTestInfo.getData();
                if (voTestInfo == null) {
                    return;
                }
                initTestInfo(voTestInfo);
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandle(RespTestInfo entity, int statusCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * Shows the test card and starts its animation each time test data arrives. REVERSE with
     * INFINITE plays the animation forward, then backward, without end.
     */
    private void initTestInfo(VoTestInfo voTestInfo) {
        rl_test.setVisibility(View.VISIBLE);
        la_view_test.setAnimation(R.raw.hot);
        la_view_test.setRepeatMode(LottieDrawable.REVERSE);
        la_view_test.setRepeatCount(LottieDrawable.INFINITE);
        la_view_test.playAnimation();

        tv_test_title.setText(voTestInfo.getTitle());
        // The amount is wrapped with a per-use unit; for example, money 9.9 becomes "(9.9元/次)".
        tv_test_money.setText("(" + voTestInfo.getMoney() + "元/次)");
        tv_test_desc.setText(voTestInfo.getDesc());
        tv_test_btn.setText(voTestInfo.getButtonDesc());
    }

    /**
     * Loads the three college counts for the user's aspiration data into the labels and into the
     * voStatistics field.
     */
    private void _requestGetCollgeStatistics() {

        ApiImpl.getCollgeStatistics(getActivity(), true, new ApiCallBack<RespCollegeStatistics>() {
            @Override
            public void onStart() {
                // Placeholders are shown while the request runs, so older counts are not displayed
                // while the new ones load.
                tv_sprintable.setText("--");
                tv_moreSecure.setText("--");
                tv_must.setText("--");
            }

            @Override
            public void onSuccess(RespCollegeStatistics respCollegeStatistics) {
                if (respCollegeStatistics == null) {
                    return;
                }
                // Assigned before the null check, so a response without data clears the field and
                // turns the count-label clicks into no-ops.
                voStatistics = respCollegeStatistics.getData();
                if (voStatistics == null) {
                    return;
                }
                tv_sprintable.setText(voStatistics.getSprintable());
                tv_moreSecure.setText(voStatistics.getMoreSecure());
                // If the request fails, the labels keep the placeholders set in onStart.
                tv_must.setText(voStatistics.getMust());
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandle(RespCollegeStatistics entity, int statusCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    private void _requestGetStatistics() {

        ApiImpl.getStatistics(getActivity(), true, new ApiCallBack<RespStatistics>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespStatistics respStatistics) {
                if (respStatistics == null) {
                    return;
                }
                // This local is a different type, VoStatistics, and shadows the voStatistics
                // field; the field is not touched here.
                VoStatistics voStatistics = respStatistics.getData();
                if (voStatistics == null) {
                    return;
                }
                // The count is concatenated with the fixed suffix; for example, an AI count of
                // 1200 becomes "1200人已体验".
                tv_ai_num.setText(voStatistics.getAiStatistics() + "人已体验");
                tv_moni_num.setText(voStatistics.getHmStatistics() + "人已体验");
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandle(RespStatistics entity, int statusCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * Whole days from now until the next exam day, written to tv_days. A parse failure is
     * swallowed and the label keeps its previous text.
     */
    private void initGaoKaoDay() {
        //计算距离高考的天数
        try {
            // The exam is on 7 June every year: this year's until that day is over, then next
            // year's.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            String str = year + "-06-07";
            // Parsed in the default time zone, so the target is local midnight at the start of 7
            // June.
            SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            long end = sbf.parse(str).getTime();
            long start = date.getTime();
            // Switches to next year only once a full day has passed since midnight on 7 June. At 8
            // June 00:00 the difference is exactly 86400000 ms and next year is used. Any time on
            // 7 June keeps this year.
            if (start - end >= 24 * 3600 * 1000L) {
                end = sbf.parse((year + 1) + "-06-07").getTime();
            }
            // Milliseconds to days with integer division, which truncates toward zero. 36 hours
            // ahead gives 129600000 / 3600 / 24 / 1000 = 1, and the exam day itself gives 0.
            long days = (end - start) / 3600 / 24 / 1000;
            tv_days.setText(days + "");
        } catch (Exception e) {
        }
    }


    /**
     * Loads the banner, menu and point data, and shows a toast when the response or payload is
     * missing. Each list field takes the server list, and its adapter only receives the list when
     * it has at least one item. onFinish then chains the statistics, college and major requests.
     */
    private void _requestHomeAdvMenu() {

        ApiImpl.getHomeAdvMenu(getActivity(), true, new ApiCallBack<RespHomeAdvMenu>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespHomeAdvMenu respHomeAdvMenu) {

                if (respHomeAdvMenu == null) {
                    ToastUtil.shorts("首页数据获取失败");
                    return;
                }
                VoHomeAdvMenu data = respHomeAdvMenu.getData();
                if (data == null) {
                    ToastUtil.shorts("首页数据获取失败");
                    return;
                }
                //更新banner
                advList = data.getAdvList();
                if (advList != null && advList.size() > 0) {
                    initBanner();
                }
                //更新menu
                menuList = data.getMenuList();
                if (menuList != null && menuList.size() > 0) {
                    homeMenuAdapter.setData(menuList);
                }
                //更新point
                pointList = data.getPointList();
                if (pointList != null && pointList.size() > 0) {
                    homePointAdapter.setData(pointList);
                }
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {

                _requestGetCollgeStatistics();
                _requestHomeCollege();
                _requestHomeMajor();
            }

            @Override
            public void onHandle(RespHomeAdvMenu entity, int statusCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * Replaces majorList and the adapter data with the server list. A missing response or list
     * shows an error toast and keeps the previous items on screen.
     */
    private void _requestHomeMajor() {

        ApiImpl.getHomeMajor(getActivity(), true, new ApiCallBack<RespHomeMajor>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespHomeMajor respHomeMajor) {

                if (respHomeMajor == null) {
                    ToastUtil.error("专业无信息");
                    return;
                }
                majorList = respHomeMajor.getData();
                if (majorList == null) {
                    ToastUtil.error("专业信息为空");
                    return;
                }
                homeMajorAdapter.setData(majorList);
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                // Closes both pull indicators once the major request ends.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
            }

            @Override
            public void onHandle(RespHomeMajor entity, int statusCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * Same flow as the major request, but for the college grid. It is reissued when the cached
     * province changes and on message code 3.
     */
    private void _requestHomeCollege() {

        ApiImpl.getHomeCollege(getActivity(), true, new ApiCallBack<RespHomeCollege>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespHomeCollege respHomeCollege) {

                if (respHomeCollege == null) {
                    ToastUtil.error("院校无信息");
                    return;
                }
                collegeList = respHomeCollege.getData();
                if (collegeList == null) {
                    ToastUtil.error("院校信息为空");
                    return;
                }
                homeCollegeAdapter.setData(collegeList);
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandle(RespHomeCollege entity, int statusCode) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

    @Override
    public void onDestroyView() {
        // Unregistered before the views are torn down, so no event handler touches the views of a
        // destroyed layout.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Binds the header views from the fragment layout and configures the pull-to-refresh. Only
     * pull-down refresh is enabled; scroll-load and pull-up load are both off.
     */
    private void initPullRefreshView(View view) {

        view.findViewById(R.id.ll_search_bar).setOnClickListener(onClickListener);
        tv_days = (TextView) view.findViewById(R.id.tv_days);
        //定位
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        view.findViewById(R.id.ll_location).setOnClickListener(onClickListener);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(onClickListener);

        //*******************************pull部分*********************************
        pls_data = (PullToRefreshScrollView) view.findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);
        // The inner ScrollView is kept as sv_view, which InitView needs to host contentView.
        sv_view = pls_data.getRefreshableView();

    }

    /**
     * Both callbacks close the refresh indicators straight away; no request is issued from here.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            pls_data.onPullDownRefreshComplete();
            pls_data.onPullUpRefreshComplete();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            pls_data.onPullDownRefreshComplete();
            pls_data.onPullUpRefreshComplete();
        }
    };

    /**
     * Single click handler for the header and body views, dispatching on view id. Most branches
     * open the login screen when logged out. Several also send users without aspiration rights to
     * the aspiration form instead of the target screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_share:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    ShareQRActivity.start(getActivity());
                    break;
                case R.id.ll_search_bar://搜索
                    SearchActivity.start(getActivity(), 0);
                    break;
                case R.id.ll_zyk://专业库
                    MajorActivity.start(getActivity());
                    break;
                case R.id.ll_yxk://院校库
                    CollegeActivity.start(getActivity());
                    break;
                case R.id.ll_yxpm://院校排名
                    CollegeRankActivity.start(getActivity());
                    break;
                // AI and simulated entries: with aspiration rights the matching result screen
                // opens; otherwise the aspiration form opens.
                case R.id.ll_ai:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    if (UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationAiActivity.start(getActivity());
                    }else {
                        AspirationActivity.start(getActivity());
                    }
                    break;

                case R.id.ll_moni:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    if (UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationMoniResultActivity.start(getActivity());
                    }else {
                        AspirationActivity.start(getActivity());
                    }
                    break;
                // A tap on a count label or its container opens the college list for that
                // category: 1 for sprintable, 2 for more secure, 3 for must. The label's current
                // text is passed along with the year and score batch from voStatistics.
                case R.id.ll_sprintable:
                case R.id.ll_moreSecure:
                case R.id.ll_must:
                case R.id.tv_sprintable:
                case R.id.tv_moreSecure:
                case R.id.tv_must:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationActivity.start(getActivity());
                        return;
                    }
                    // Without a statistics response there is no year or score batch to pass, so
                    // the click does nothing.
                    if (voStatistics == null) {
                        return;
                    }
                    if (v.getId() == R.id.ll_sprintable || v.getId() == R.id.tv_sprintable) {
                        CollegeByTypeActivity.start(getActivity(), 1,
                                tv_sprintable.getText().toString(),
                                voStatistics.getYear(),
                                voStatistics.getScoreBatch());
                    } else if (v.getId() == R.id.ll_moreSecure || v.getId() == R.id.tv_moreSecure) {
                        CollegeByTypeActivity.start(getActivity(), 2,
                                tv_moreSecure.getText().toString(),
                                voStatistics.getYear(),
                                voStatistics.getScoreBatch());
                    } else if (v.getId() == R.id.ll_must || v.getId() == R.id.tv_must) {
                        CollegeByTypeActivity.start(getActivity(), 3,
                                tv_must.getText().toString(),
                                voStatistics.getYear(),
                                voStatistics.getScoreBatch());
                    }

                    break;
                case R.id.tv_zhiyuan_info:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    AspirationActivity.start(getActivity());
                    break;
                case R.id.ll_zytb:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationActivity.start(getActivity());
                        return;
                    }
                    ProvinceScoreActivity.start(getActivity());
                    break;
                // After the login check, these two only show a toast; no screen is opened.
                case R.id.iv_zsjh:
                case R.id.ll_zsjh:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    ToastUtil.shorts("招生计划");
                    break;
                case R.id.rl_test:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    TestQuestionActivity.start(getActivity());
                    break;
                // Works without login; both views only show a toast.
                case R.id.tv_buy:
                case R.id.rl_kefu:
                    ToastUtil.shorts("付费-客服咨询");
                    break;

            }
        }
    };

    /**
     * 判断用户是否已经进行过首测
     */
    private void checkUserFirstSet(final int selectType) {

        // A loading dialog covers the request from onStart until onFinish dismisses it. On
        // success, selectType picks the screen: 1 the AI result, 2 the simulated result, 3 the
        // province scores; any other value opens nothing. onHandle sends a response code of 400 to
        // the aspiration form.
        ApiImpl.checkUserFirstSet(getActivity(), true, new ApiCallBack<RespBaseData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(), "请稍侯...");
            }

            @Override
            public void onSuccess(RespBaseData respCodeData) {
                switch (selectType) {
                    case 1:
                        AspirationAiActivity.start(getActivity());
                        break;
                    case 2:
                        AspirationMoniResultActivity.start(getActivity());
                        break;
                    case 3:
                        ProvinceScoreActivity.start(getActivity());
                        break;
                }
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespBaseData entity, int statusCode) {
                if (entity.getCode() == 400) {
                    AspirationActivity.start(getContext());
                }
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });


    }

    /**
     * Click handler shared by the menu and point adapters. Each method maps a server-supplied tag
     * to a screen, and unknown tags do nothing.
     */
    private OnHomeListener onHomeListener = new OnHomeListener() {
        @Override
        public void onHomeAdvClick(int position, VoHomeAdv homeAdv) {
            //用户、首页-推荐广告
            String advTag = homeAdv.getAdvTag();
            // A switch on a String needs a non-null tag, because a null tag throws
            // NullPointerException. Tag "1" opens advUrl in the web screen without a login check;
            // tag "2" requires login.
            switch (advTag) {
                case "1":
                    WebActivity.start(getActivity(),homeAdv.getAdvUrl(),true);
                    break;
                case "2":
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    AspirationAiActivity.start(getActivity());
                    break;
            }
        }

        @Override
        public void onHomeMenuClick(int position, VoHomeMenu homeMenu) {
            //用户、首页-菜单栏
            String menuTag = homeMenu.getMenuTag();
            // Only SPCX checks login and aspiration rights; the three library tags open their
            // screens directly.
            switch (menuTag) {
                case "YXK":
                    CollegeActivity.start(getActivity());
                    break;
                case "ZYK":
                    MajorActivity.start(getActivity());
                    break;
                case "YXPH":
                    CollegeRankActivity.start(getActivity());
                    break;
                case "SPCX":
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationActivity.start(getContext());
                        return;
                    }
                    ProvinceScoreActivity.start(getActivity());
                    break;
            }
        }

        @Override
        public void onHomePointClick(int position, VoHomePoint homePoint) {
            //用户、首页-知识点
            if (!UserPrefs.isLogin()) {
                LoginSmsActivity.start(getActivity());
                return;
            }
            // The login check comes before the tag is read, so every point click, even one with an
            // unknown tag, sends a logged-out user to login.
            String pointTag = homePoint.getPointTag();
            switch (pointTag) {
                case "MNTB":
                    AspirationMoniResultActivity.start(getActivity());
                    break;
                case "AITB":
                    AspirationAiActivity.start(getActivity());
                    break;
            }
        }
    };

    private OnCollegeListener onCollegeListener = new OnCollegeListener() {

        @Override
        public void onCollegeDetail(VoCollege voCollege) {
            // Only the school UUID is handed to the detail screen.
            CollegeDetailActivity.start(getActivity(), voCollege.getSchoolUuid());
        }
    };

    private OnMajorListener onMajorListener = new OnMajorListener() {

        @Override
        public void onMajorDetail(VoMajor voMajor) {
            // The major detail screen receives the major name and type name rather than an id.
            MajorDetailActivity.start(getActivity(), voMajor.getMajorName(), voMajor.getMajorTypeName());
        }
    };

    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            if (!UserPrefs.isLogin()) {
                LoginSmsActivity.start(getActivity());
                return;
            }
            // Positions follow the order of imagePath in initBanner: 0 opens the AI screen after
            // the aspiration check, and 1 opens the test questions. Reordering the images would
            // require changing these cases too.
            switch (position) {
                case 0:
                    if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationActivity.start(getActivity());
                        return;
                    }
                    AspirationAiActivity.start(getActivity());
                    break;
                case 1:
                    TestQuestionActivity.start(getActivity());
                    break;
            }
        }
    };

}
