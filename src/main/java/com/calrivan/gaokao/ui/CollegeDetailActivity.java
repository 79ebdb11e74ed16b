/*
 * Shows one college's detail page. The school id from the launching Intent drives a detail
 * request, and the returned VoCollege fills the header and the follow button. On the first load
 * only, it also builds a four-tab pager of college fragments. initViews registers with EventBus
 * and issues that first request, an event with what 6 reloads the header without rebuilding the
 * tabs, and onDestroy unregisters. The phone and website actions need a VIP user and a loaded
 * college, while the follow button needs a login and toggles the follow state through a second
 * request.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespBaseData;
import com.calrivan.gaokao.entity.RespCollegeDetail;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.ui.adapter.CollegeFragmentAdapter;
import com.calrivan.gaokao.ui.fragment.CollegeDescFragment;
import com.calrivan.gaokao.ui.fragment.CollegeMajorScoreFragment;
import com.calrivan.gaokao.ui.fragment.CollegePlanFragment;
import com.calrivan.gaokao.ui.fragment.CollegeScoreFragment;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;
import com.calrivan.gaokao.utils.ImageUtil;
import com.calrivan.gaokao.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeDetailActivity extends BaseActivity {

    private ImageView iv_college_bg;
    private CircleImageView iv_logo;
    private TextView tv_name, tv_college_code, tv_addr;

    private TextView tv_211, tv_985, tv_dual, tv_type, tv_guanzhu;

    /**
     * Set only in handIntent from the "schoolUuid" extra and used as the id of the detail request;
     * follow requests use the id of the loaded college instead.
     */
    private String schoolUuid;
    /**
     * Holds the latest college from the detail request. It is assigned before its null check, so a
     * reply with no data leaves it null, which the click handlers check before using it.
     */
    VoCollege voCollege;

    private Banner view_banner;
    private MyImageLoader mMyImageLoader;
    /**
     * Each entry is a drawable resource id, which MyImageLoader turns back into an int.
     */
    private List<Integer> imagePath;

    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            ToastUtil.shorts("预览图片");
        }
    };

    /**
     * Fills the banner with five copies of one drawable, rotating every 5000 ms. The loader is set
     * before start() so each Integer entry is drawn through MyImageLoader.
     */
    private void initBanner() {
        view_banner = (Banner) findViewById(R.id.view_banner);
        imagePath = new ArrayList<>();
        imagePath.add(R.drawable.ic_banner_test_college);
        imagePath.add(R.drawable.ic_banner_test_college);
        imagePath.add(R.drawable.ic_banner_test_college);
        imagePath.add(R.drawable.ic_banner_test_college);
        imagePath.add(R.drawable.ic_banner_test_college);
        mMyImageLoader = new MyImageLoader();
        view_banner.setImageLoader(mMyImageLoader);
        view_banner.setBannerAnimation(Transformer.Default);
        view_banner.setDelayTime(5000);
        view_banner.isAutoPlay(true);
        view_banner.setIndicatorGravity(6);
        view_banner.setImages(imagePath).setOnBannerListener(onBannerListener).start();
    }

    /**
     * The extra key must match the one read in handIntent.
     */
    public static void start(Context context, String schoolUuid) {
        Intent starter = new Intent(context, CollegeDetailActivity.class);
        starter.putExtra("schoolUuid", schoolUuid);
        context.startActivity(starter);
    }

    @Override
    protected void handIntent(Intent intent) {
        schoolUuid = intent.getStringExtra("schoolUuid");
    }

    /**
     * The EventBus registration here must stay paired with the unregister in onDestroy. The first
     * detail request runs with isFirst true, so the tab pager is built once.
     */
    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        EventBus.getDefault().register(this);

        findViewById(R.id.iv_top_finish).setOnClickListener(onClickListener);

        iv_college_bg = (ImageView) findViewById(R.id.iv_college_bg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_college_code = (TextView) findViewById(R.id.tv_college_code);

        iv_logo = (CircleImageView) findViewById(R.id.iv_logo);
        tv_211 = (TextView) findViewById(R.id.tv_211);
        tv_985 = (TextView) findViewById(R.id.tv_985);
        tv_dual = (TextView) findViewById(R.id.tv_dual);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setOnClickListener(onClickListener);

        findViewById(R.id.ll_wangzhan).setOnClickListener(onClickListener);
        findViewById(R.id.rl_dianhua).setOnClickListener(onClickListener);
        findViewById(R.id.rl_jihua).setOnClickListener(onClickListener);

        _requestCollegeDetail(true);
    }

    /**
     * Runs on the main thread because it leads to view updates. Only what 6 is handled, and it
     * passes false so the existing tabs and fragments are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getWhat() == 6) {
            _requestCollegeDetail(false);
        }
    }

    /**
     * isFirst is passed on to initCollegeDetail. The loading dialog is shown on start and
     * dismissed on finish. A null response or null data only shows an error toast and leaves the
     * views as they were.
     */
    private void _requestCollegeDetail(boolean isFirst) {
        ApiImpl.getCollegeDetail(mContext, schoolUuid, true, new ApiCallBack<RespCollegeDetail>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespCollegeDetail response) {
                if (response == null) {
                    ToastUtil.error("无院校信息");
                    return;
                }

                voCollege = response.getData();
                if (voCollege == null) {
                    ToastUtil.error("无院校信息");
                    return;
                }

                initCollegeDetail(isFirst);
            }

            @Override
            public void onHandle(RespCollegeDetail entity, int code) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * The blurred background always comes from the bundled drawable with a blur radius of 90, not
     * from the college; the logo comes from the college's cover image. A province A and city B
     * show as "A·B".
     */
    private void initCollegeDetail(boolean isFirst) {
        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(90));
        Glide.with(this).load(getDrawable(R.drawable.ic_banner_test_college)).apply(RequestOptions.bitmapTransform(multiTransformation)).into(iv_college_bg);
        Glide.with(mContext).load(voCollege.getCoverImage()).into(iv_logo);
        tv_name.setText(voCollege.getCollegeName());
        tv_college_code.setText("院校代码：" + voCollege.getCollegeCode());
        tv_addr.setText(voCollege.getProvince() + "·" + voCollege.getCity());

        tv_211.setVisibility(voCollege.is211() ? View.VISIBLE : View.GONE);
        tv_985.setVisibility(voCollege.is985() ? View.VISIBLE : View.GONE);
        tv_dual.setVisibility(voCollege.isDual() ? View.VISIBLE : View.GONE);
        // Type, property and category are joined by full-width bars, e.g. "X｜Y｜Z".
        tv_type.setText(voCollege.getCollegeType() + "｜" + voCollege.getCollegePropertyStr() + "｜" + voCollege.getCollegeCategory());

        // The button's look follows isCollection, and _requestCollection applies the same two
        // looks when it flips the state.
        if (voCollege.isCollection()) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_remark_gray);
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setTextColor(Color.parseColor("#f6f6fb"));
        } else {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_remark_white);
            tv_guanzhu.setText("+关注");
            tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
        }

        // Tabs are created only once, and each fragment receives the college object when it is
        // created. A later reload updates the header, while the fragments keep the object they
        // were given.
        if (isFirst) {
            initTabPager();
        }
    }

    /**
     * Titles and fragments are added in the same order, index for index, so "院校分数" pairs with
     * CollegeScoreFragment and so on. A new tab must be added to both lists at the same position.
     */
    private void initTabPager() {
//        这里使用getSupportFragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();

        List<String> titlesList = new ArrayList<>();
        titlesList.add("院校分数");
        titlesList.add("专业分数");
        titlesList.add("招生计划");
        titlesList.add("院校简介");

        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(CollegeScoreFragment.newInstance(voCollege));
        fragmentList.add(CollegeMajorScoreFragment.newInstance(voCollege));

        fragmentList.add(CollegePlanFragment.newInstance(voCollege));
        fragmentList.add(CollegeDescFragment.newInstance(voCollege));


        CollegeFragmentAdapter collegeFragmentAdapter = new CollegeFragmentAdapter(fragmentManager, fragmentList, titlesList);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_bodys);
        viewPager.setAdapter(collegeFragmentAdapter);
        // A limit equal to the page count (4) keeps every tab's fragment alive while another tab
        // is shown, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(titlesList.size());

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_titles);
        // The tabs take their labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_college_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * One listener serves the back arrow, follow button, website row, phone row and plan row, told
     * apart by view id in the switch.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_top_finish:
                    finish();
                    break;

                case R.id.rl_dianhua:
//                    拨打电话
                    showCallList();
                    break;

                case R.id.ll_wangzhan:
                    enterWebSite();
                    break;

                case R.id.rl_jihua:
                    ToastUtil.shorts("招录数据");
                    break;
                case R.id.tv_guanzhu:
                    // A user who is not logged in is sent to the SMS login screen and no request
                    // is made; tapping again after logging in sends it.
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(mContext);
                        return;
                    }
                    _requestCollection();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Banner entries arrive as Object. Each one is an Integer resource id, so its string form
     * parses back to that id.
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path holds a drawable resource id
            ImageUtil.rectRoundBitmap(context, imageView, Integer.parseInt(path.toString()), 0);
        }
    }

    /**
     * Checks run in this order: VIP, then a loaded college, then a non-empty number. A non-VIP
     * user goes to VipActivity even when no college is loaded.
     */
    private void showCallList() {
        if (!UserPrefs.getCacheUserInfo().isVip()) {
//            开通VIP权限
            VipActivity.start(mContext);
            return;
        }
        if (voCollege == null) {
            ToastUtil.shorts("无院校信息");
            return;
        }

        String callNumbers = voCollege.getCallNumber();
        if (TextUtils.isEmpty(callNumbers)) {
            ToastUtil.shorts("无招生电话信息");
            return;
        }
        showCallNumbers(callNumbers);
    }

    /**
     * Filled by showCallNumbers and read by callPhone, so a menu position indexes the same list
     * that was shown.
     */
    String[] numberList;

    /**
     * Full-width commas are turned into ASCII ones first, so either separator splits the string.
     * For example "010-1，010-2" becomes {"010-1", "010-2"}, and a string with no comma becomes a
     * one-entry list. split drops trailing empty pieces, so "a," gives {"a"}.
     */
    private void showCallNumbers(String callNumbers) {
        callNumbers = callNumbers.replaceAll("，", ",");
        boolean hasComma = callNumbers.contains(",");
        if (hasComma) {
            String[] callNumberArray = callNumbers.split(",");
            if (callNumberArray != null && callNumberArray.length > 0) {
                numberList = new String[callNumberArray.length];
                for (int index = 0; index < callNumberArray.length; index++) {
                    numberList[index] = callNumberArray[index];
                }
            }
        } else {
            numberList = new String[1];
            numberList[0] = callNumbers;
        }

        BaseMenuDialog.showMenuOperationDialog(mContext, numberList, new OnMenuSignleListener() {
            @Override
            public void onMenuSingleClick(int position) {
                callPhone(position);
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void callPhone(int position) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + numberList[position]));
        startActivity(intent);
    }

    /**
     * Makes the same VIP, college and empty checks as showCallList, then opens the site in
     * WebActivity.
     */
    private void enterWebSite() {
        if (!UserPrefs.getCacheUserInfo().isVip()) {
//            开通VIP权限
            VipActivity.start(mContext);
            return;
        }

        if (voCollege == null) {
            ToastUtil.shorts("无院校信息");
            return;
        }

        String website = voCollege.getWebSite();
        if (TextUtils.isEmpty(website)) {
            ToastUtil.shorts("无网站信息");
            return;
        }

        WebActivity.start(mContext, website, true);
    }

    /**
     * Sends the loaded college's id. On code 200 the button and flag flip to the opposite of the
     * current isCollection value: "0" when unfollowing and "1" when following. Any other code
     * shows a failure toast and leaves both unchanged.
     */
    private void _requestCollection() {
        if (voCollege == null) {
            ToastUtil.shorts("无院校信息");
            return;
        }
        ApiImpl.collegeCollection(mContext, voCollege.getSchoolUuid(), true, new ApiCallBack<RespBaseData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespBaseData response) {
                if (response.getCode() == 200) {
                    if (voCollege.isCollection()) {
                        tv_guanzhu.setBackgroundResource(R.drawable.bg_remark_white);
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                        voCollege.setFlag("0");
                    } else {
                        tv_guanzhu.setBackgroundResource(R.drawable.bg_remark_gray);
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setTextColor(Color.parseColor("#f6f6fb"));
                        voCollege.setFlag("1");
                    }
                } else {
                    ToastUtil.error("操作失败");
                }
            }

            @Override
            public void onHandle(RespBaseData entity, int code) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

}
