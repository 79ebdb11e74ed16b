/*
 * Builds the signed-in user's profile screen: a blurred header image and a pull-to-refresh scroll
 * view, into which a separately inflated content layout is placed. All labels are drawn by
 * initCacheUserInfo from the user cached in UserPrefs, never straight from a response.
 * _requestUserInfo fetches the user, stores it in that cache, and then redraws from it. EventBus
 * messages with the codes 2, 3, 5, 6 and 21 drive login, logout, VIP, aspiration-text and avatar
 * updates. initView registers with EventBus and onDestroyView unregisters, so events only reach
 * the fragment while its view exists.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshScrollView;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespBaseData;
import com.calrivan.gaokao.entity.RespCashRecordCount;
import com.calrivan.gaokao.entity.RespUser;
import com.calrivan.gaokao.entity.VoCashRecordCount;
import com.calrivan.gaokao.ui.AspirationActivity;
import com.calrivan.gaokao.ui.CashRecordActivity;
import com.calrivan.gaokao.ui.CollegeCollectionActivity;
import com.calrivan.gaokao.ui.KefuActivity;
import com.calrivan.gaokao.ui.MajorCollectionActivity;
import com.calrivan.gaokao.ui.PictureSelectActivity;
import com.calrivan.gaokao.ui.SettingActivity;
import com.calrivan.gaokao.ui.ShareQRActivity;
import com.calrivan.gaokao.ui.TestRecordActivity;
import com.calrivan.gaokao.ui.UserEditActivity;
import com.calrivan.gaokao.ui.UserQRActivity;
import com.calrivan.gaokao.ui.VipActivity;
import com.calrivan.gaokao.ui.login.LoginActivity;
import com.calrivan.gaokao.ui.login.LoginBindActivity;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;
import com.calrivan.gaokao.utils.ToastUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment {
    private ImageView iv_user_top;
    private PullToRefreshScrollView pls_data;
    private ScrollView sv_view;
    /**
     * Only refreshShow writes this flag, setting it to false.
     */
    public boolean isFirst = true;//标记是不是第一次进入
    /**
     * Set from each successful user-info response; initCacheUserInfo shadows it with a local read
     * from UserPrefs instead of using it.
     */
    VoUser voUser;
    //初始化控件
    private View contentView;
    private CircleImageView iv_avatar;
    private TextView tv_zhiyuan_info, tv_nickname, tv_id, tv_jiangli_ling, tv_share_jiangli,tv_vip_state,tv_pay,tv_vip_endtime;
    private LinearLayout ll_user_menu;
    private RelativeLayout rl_vip_info;
    private ImageView iv_code;

    /**
     * Re-renders from the cached user without any network request.
     */
    public void refreshShow(){
        isFirst = false;
        initCacheUserInfo();
    }
    /**
     * Must run before InitView, because it assigns sv_view, which InitView fills with the content
     * layout.
     */
    private void initPullRefreshView(View view) {
        iv_user_top = (ImageView) view.findViewById(R.id.iv_user_top);
        // Wraps a single BlurTransformation with radius 90 and applies it through bitmapTransform,
        // so the header drawable is shown blurred rather than as stored.
        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(90));
        Glide.with(this)
                .load(getActivity().getDrawable(R.drawable.bg_user_top))
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(iv_user_top);
        pls_data = (PullToRefreshScrollView) view.findViewById(R.id.pls_data);
        //设置可以下拉刷新
        pls_data.setPullRefreshEnabled(true);
        //不能上拉加载更多
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        // Pull-down triggers a fresh user-info request through mRefreshListener.
        pls_data.setOnRefreshListener(mRefreshListener);
        // The inner ScrollView that receives contentView; the pull-to-refresh wrapper only adds
        // the gesture around it.
        sv_view = pls_data.getRefreshableView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

    /**********************************************************
     * 上下拉刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // The refresh indicator stays visible until that request's onFinish calls
            // onPullDownRefreshComplete.
            _requestUserInfo();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Pull-up loading is disabled, but if the callback still fires, both indicators are
            // reset at once so none stays spinning.
            pls_data.onPullDownRefreshComplete();
            pls_data.onPullUpRefreshComplete();
        }
    };

    /**
     * Runs on the main thread because every branch touches views. The branches are separate ifs,
     * but each compares the same code, so one event takes at most one branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 2 follows a login: all three login-flow screens are closed before the profile is
        // fetched, so the user returns to this page.
        if (event.getWhat() == 2) {
            ActivityUtil.finishActivity(LoginBindActivity.class);
            ActivityUtil.finishActivity(LoginSmsActivity.class);
            ActivityUtil.finishActivity(LoginActivity.class);

            //获取登录用户信息开始
            _requestUserInfo();
        }
        // If UserPrefs now reports logged out, initCacheUserInfo takes its logged-out branch and
        // shows the placeholders.
        if(event.getWhat() == 3){
            //登出清除数据
            initCacheUserInfo();
        }
        // Code 5 closes the VIP screen and refetches the user, so the VIP state and end date come
        // from the server.
        if(event.getWhat() == 5){
            ActivityUtil.finishActivity(VipActivity.class);
            _requestUserInfo();
        }
        // Code 6 is the event that initCacheUserInfo sends at its end. The cached user's province
        // decides between the prompt text and the aspiration summary.
        if(event.getWhat()==6){
            if(UserPrefs.isLogin() && UserPrefs.getCacheUserInfo()!=null){
                //设置志愿信息
                if(TextUtils.isEmpty(UserPrefs.getCacheUserInfo().getProvinceName())){
                    tv_zhiyuan_info.setText("填写志愿信息");
                }else {
                    tv_zhiyuan_info.setText(UserPrefs.getCacheUserInfo().getZhiyuanStr());
                }
            }else {
                tv_zhiyuan_info.setText("填写志愿信息");
            }
        }
        // Code 21 carries an image path as a String. It is shown in the avatar right away, before
        // the upload has finished.
        if(event.getWhat()==21){
            String file = (String) event.getData();
            Glide.with(getActivity()).load(file).into(iv_avatar);
            _requestSetUserAvatar(file);
        }
    }

    /**
     * Uploads the chosen avatar; every callback is empty, so the view keeps the local image
     * whatever the server replies.
     */
    private void _requestSetUserAvatar(String file) {
        ApiImpl.setUserAvatar(getActivity(), file, true, new ApiCallBack<RespBaseData>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespBaseData response, int code) {

            }

            @Override
            public void onSuccess(RespBaseData response) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * Each time the fragment resumes, the cached profile is redrawn and the share-reward counts
     * are requested again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initCacheUserInfo();
        _requestCashRecordCount();
    }

    /**********************************************************
     * 获取用户分享金币记录
     */
    private void _requestCashRecordCount() {
        // The share-reward labels are only filled in onSuccess; the other callbacks leave them as
        // they are.
        ApiImpl.getCashRecordCount(getActivity(), true, new ApiCallBack<RespCashRecordCount>() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RespCashRecordCount response) {
                // A null response or null data leaves the labels as they were.
                if (response == null) {
                    return;
                }
                VoCashRecordCount data = response.getData();
                if (data == null) {
                    return;
                }
                // Null checks skip any label that has not been bound yet, so a reply that comes
                // early does not fail.
                if(tv_jiangli_ling!=null){
                    // Example: a participant count of 12 is shown as "12人已领取".
                    tv_jiangli_ling.setText(data.getNumberOfParticipants() + "人已领取");
                }
                if(tv_share_jiangli!=null){
                    tv_share_jiangli.setText(data.getCopyWriting());
                }
            }

            @Override
            public void onHandle(RespCashRecordCount response, int code) {
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onHandJson(String jsonStr) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });

    }

    //初始化控件
    private void InitView() {
        // Inflated with no parent, so the layout is attached only through the addView call below.
        contentView = getLayoutInflater().inflate(R.layout.fragment_user_content, null);
        tv_jiangli_ling=contentView.findViewById(R.id.tv_jiangli_ling);
        tv_share_jiangli=contentView.findViewById(R.id.tv_share_jiangli);
        // One shared listener handles every clickable view, and onClickListener dispatches on the
        // view id.
        contentView.findViewById(R.id.ll_edit).setOnClickListener(onClickListener);
        iv_avatar = contentView.findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(onClickListener);
        tv_nickname = contentView.findViewById(R.id.tv_nickname);
        tv_id = contentView.findViewById(R.id.tv_id);

        ll_user_menu = contentView.findViewById(R.id.ll_user_menu);
        rl_vip_info = contentView.findViewById(R.id.rl_vip_info);
        tv_vip_state = contentView.findViewById(R.id.tv_vip_state);
        tv_vip_endtime = contentView.findViewById(R.id.tv_vip_endtime);
        tv_pay = contentView.findViewById(R.id.tv_pay);
        rl_vip_info.setOnClickListener(onClickListener);

        iv_code = contentView.findViewById(R.id.iv_code);
        iv_code.setOnClickListener(onClickListener);

        tv_zhiyuan_info = contentView.findViewById(R.id.tv_zhiyuan_info);
        tv_zhiyuan_info.setOnClickListener(onClickListener);
        contentView.findViewById(R.id.rl_zhiyuan).setOnClickListener(onClickListener);

        contentView.findViewById(R.id.tv_test).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_guanzhu).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_guanzhu_major).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_kefu).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_setting).setOnClickListener(onClickListener);

        contentView.findViewById(R.id.ll_vip).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_wdzyb).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_wdsc).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_xtsz).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.rl_share).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.rl_jiangli).setOnClickListener(onClickListener);

        // A ScrollView accepts only one child, so any earlier child is removed before the content
        // view is added.
        sv_view.removeAllViews();
        sv_view.addView(contentView);
    }

    /**********************************************************
     * 获取当前登录用户信息
     */
    private void _requestUserInfo() {
        // The response is not drawn directly: onSuccess stores it in UserPrefs, and onHandle and
        // onFinish redraw from that cache.
        ApiImpl.getUserInfo(getActivity(), true, new ApiCallBack<RespUser>() {

            @Override
            public void onFinish() {
                // Both indicators are reset whatever the outcome, which ends the pull-down started
                // in mRefreshListener.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
                initCacheUserInfo();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RespUser response) {
                if (response == null) {
                    return;
                }
                // Also keeps the latest user in the field.
                voUser = response.getData();
                if (voUser == null) {
                    // Missing data leaves the cache unchanged and only shows a toast.
                    ToastUtil.shorts("获取用户信息失败");
                    return;
                }
                // Saved under "user_info"; initCacheUserInfo reads the cache back through
                // UserPrefs.getCacheUserInfo.
                UserPrefs.saveObject("user_info",voUser);
            }

            @Override
            public void onHandle(RespUser response, int code) {
                // Redraws here as well as in onFinish, so the screen reflects the cache on both
                // paths.
                initCacheUserInfo();
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onHandJson(String jsonStr) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }

    /**
     * Sets every profile label from the login state alone: cached user data when logged in, fixed
     * placeholder texts otherwise.
     */
    private void initCacheUserInfo() {
        if(UserPrefs.isLogin()){
            // A local read from the cache; the voUser field is not used here.
            VoUser voUser = UserPrefs.getCacheUserInfo();

            tv_nickname.setText(TextUtils.isEmpty(voUser.getUserName())?"昵称":voUser.getUserName());
            // Keeps the first three and last four digits of the phone number: "13812345678" is
            // shown as "手机号:138****5678".
            tv_id.setText("手机号:"+voUser.getUserPhone().substring(0, 3) + "****" + voUser.getUserPhone().substring(voUser.getUserPhone().length() - 4, voUser.getUserPhone().length()));
            // With no avatar URL, the launcher icon is shown instead of a blank image.
            if(!TextUtils.isEmpty(voUser.getAvatar())){
                Glide.with(getActivity()).load(voUser.getAvatar()).into(iv_avatar);
            }else {
                iv_avatar.setImageResource(R.mipmap.ic_launcher);
            }

            // An empty end time counts as non-VIP: the label offers "开通VIP" and the end-date view
            // is hidden. Any other value is shown as "(value到期)".
            String vipendTime = voUser.getVipEndTime();
            if(TextUtils.isEmpty(vipendTime)){
                tv_vip_state.setText("开通VIP");
                tv_pay.setText("");
                tv_vip_endtime.setVisibility(View.GONE);
            }else {
                tv_vip_state.setText("VIP会员");
                tv_pay.setText("会员权益");
                tv_vip_endtime.setVisibility(View.VISIBLE);
                tv_vip_endtime.setText("("+vipendTime+"到期)");
            }

        }else {
            // The logged-out branch resets each field that the logged-in branch sets, so no
            // earlier user's data stays on screen.
            iv_avatar.setImageResource(R.mipmap.ic_launcher);
            tv_nickname.setText("昵称");
            tv_id.setText("手机号");
            tv_vip_state.setText("开通VIP");
            tv_pay.setText("");
            tv_vip_endtime.setVisibility(View.GONE);
        }
        //设置专业和分数
        MessageEventHelper.sendEmptyEvent(6);
    }

    /**
     * Only customer service (tv_kefu) and settings (tv_setting) open without login. Every other
     * id, including ll_xtsz even though it also opens SettingActivity, first sends a logged-out
     * user to the SMS login screen and returns.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //未登录进入登录页
            if (!(v.getId()==R.id.tv_kefu||v.getId()==R.id.tv_setting) && !UserPrefs.isLogin()  ) {
                LoginSmsActivity.start(getActivity());
                return;
            }
            switch (v.getId()) {
                // Opens the picture picker; the chosen file comes back through event code 21 in
                // onMessageEvent.
                case R.id.iv_avatar://修改头像
                    PictureSelectActivity.actionStart(getActivity(),1,true,1,1);
                    break;
                case R.id.iv_code:
                    UserQRActivity.start(getActivity());
                    break;
                case R.id.ll_edit://编辑信息
                    UserEditActivity.start(getContext());
                    break;
                case R.id.tv_guanzhu://关注的院校
                    CollegeCollectionActivity.start(getActivity());
                    break;
                case R.id.tv_guanzhu_major:
                    MajorCollectionActivity.start(getActivity());
                    break;
                case R.id.tv_kefu://客服
                    KefuActivity.start(getActivity());
                    break;
                case R.id.tv_setting://设置
                    SettingActivity.start(getActivity());
                    break;
                case R.id.tv_test://自测记录
                    TestRecordActivity.start(getActivity());
                    break;
                // The aspiration row and its text label open the same screen.
                case R.id.rl_zhiyuan:
                case R.id.tv_zhiyuan_info:
                    AspirationActivity.start(getActivity());
                    break;
                // The VIP menu entry and the VIP info block both open the VIP screen; event code 5
                // closes it again later.
                case R.id.ll_vip:
                case R.id.rl_vip_info:
                    VipActivity.start(getActivity());
                    break;
                case R.id.ll_xtsz:
                    SettingActivity.start(getActivity());
                    break;
                case R.id.rl_jiangli:
                    CashRecordActivity.start(getActivity());
                    break;
                case R.id.rl_share:
                    ShareQRActivity.start(getActivity());
                    break;
            }
        }
    };

    /**
     * The order matters: EventBus is registered first, then the pull-refresh view is set up,
     * because it assigns sv_view, which InitView needs.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initPullRefreshView(view);
        InitView();
    }

    /**
     * Unregisters before the base teardown, so no event is delivered to views that are being
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
