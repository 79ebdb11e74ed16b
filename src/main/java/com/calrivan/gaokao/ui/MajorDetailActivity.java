/*
 * Shows one major's detail page, with its follow state, descriptions and a list of recommended
 * colleges. The major's name and subject name come from the launch intent, and the name is the key
 * for both server requests. initViews binds the views, registers with EventBus and calls
 * _requestMajorDetail. That request stores voMajorInfo and fills the header, and its onFinish
 * starts _requestMajorCollge to load the college list. voMajorInfo stays null until a detail load
 * succeeds. The click handler, the description popups and the follow toggle all read it, so every
 * tap except back is refused until then. A MessageEvent whose what is 6 repeats the detail load.
 * The EventBus registration made in initViews is removed in onDestroy.
 */
package com.calrivan.gaokao.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespBaseData;
import com.calrivan.gaokao.entity.RespMajorDetail;
import com.calrivan.gaokao.entity.RespMajorRecommendCollege;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.ui.adapter.CollegeListAdapter;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;
import com.calrivan.gaokao.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专业详情页
 */
public class MajorDetailActivity extends BaseActivity {

    private ImageView iv_major_bg;
    private TextView tv_guanzhu, tv_majorname, tv_majortypename, tv_majorlevel, tv_specialtycode, tv_desc;
    private TextView tv_coursedescription, tv_practicedescription, tv_cultivationrequirement, tv_cultivationdescription, tv_joborientation;
    private CollegeListAdapter collegeListAdapter;
    private ListView lv_data;
    /**
     * Set in handIntent and sent with both the detail and the recommended-college requests;
     * getStringExtra returns null, not "", when the extra is absent.
     */
    private String majorName = "";
    /**
     * Comes only from the intent and is used only in the subject line; the server detail does not
     * supply it here.
     */
    private String majorTypeName = "";
    private List<VoCollege> collegeList = new ArrayList<>();
    private LottieAnimationView la_view;
    /**
     * Null until _requestMajorDetail succeeds; onClickListener checks it before any action that
     * reads it.
     */
    VoMajorInfo voMajorInfo;

    /**
     * The launcher must supply majorName, because the page loads everything by that name.
     */
    public static void start(Context context, String majorName, String majorTypeName) {
        Intent intent = new Intent(context, MajorDetailActivity.class);
        intent.putExtra("majorName", majorName);
        intent.putExtra("majorTypeName", majorTypeName);
        context.startActivity(intent);
    }

    @Override
    protected void handIntent(Intent intent) {
        majorName = intent.getStringExtra("majorName");
        majorTypeName = intent.getStringExtra("majorTypeName");
    }

    /**
     * Delivered on the main thread, so the reload may touch views directly; any what other than 6
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int what = messageEvent.getWhat();
        switch (what) {
            case 6:
                // Reloads the detail, which fills the follow button again and, through its
                // onFinish, reloads the college list.
                _requestMajorDetail();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // Resets the status bar to transparent with dark icons before the views are bound.
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // Paired with the unregister in onDestroy; without the unregister the bus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);

        // The back button shares onClickListener and is the only view it handles while voMajorInfo
        // is null.
        findViewById(R.id.iv_top_finish).setOnClickListener(onClickListener);
        iv_major_bg = (ImageView) findViewById(R.id.iv_major_bg);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setOnClickListener(onClickListener);
        tv_majorname = (TextView) findViewById(R.id.tv_majorname);
        tv_majortypename = (TextView) findViewById(R.id.tv_majortypename);
        tv_majorlevel = (TextView) findViewById(R.id.tv_majorlevel);
        tv_specialtycode = (TextView) findViewById(R.id.tv_specialtycode);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setOnClickListener(onClickListener);
        tv_coursedescription = (TextView) findViewById(R.id.tv_coursedescription);
        tv_coursedescription.setOnClickListener(onClickListener);
        tv_practicedescription = (TextView) findViewById(R.id.tv_practicedescription);
        tv_practicedescription.setOnClickListener(onClickListener);
        tv_cultivationrequirement = (TextView) findViewById(R.id.tv_cultivationrequirement);
        tv_cultivationrequirement.setOnClickListener(onClickListener);
        tv_cultivationdescription = (TextView) findViewById(R.id.tv_cultivationdescription);
        tv_cultivationdescription.setOnClickListener(onClickListener);
        tv_joborientation = (TextView) findViewById(R.id.tv_joborientation);
        tv_joborientation.setOnClickListener(onClickListener);

        lv_data = (ListView) findViewById(R.id.lv_data);
        // Starts over an empty list; _requestMajorCollge later hands the adapter the server list.
        collegeListAdapter = new CollegeListAdapter(mContext, collegeList);
        collegeListAdapter.setListener(onCollegeListener);
        lv_data.setAdapter(collegeListAdapter);
        la_view = (LottieAnimationView) findViewById(R.id.la_view);

        // First load; the college list is loaded after this request finishes, not in parallel.
        _requestMajorDetail();
    }

    private OnCollegeListener onCollegeListener = new OnCollegeListener() {
        @Override
        public void onCollegeDetail(VoCollege voCollege) {
            // A college tap opens its detail page by school UUID.
            CollegeDetailActivity.start(mContext, voCollege.getSchoolUuid());
        }
    };

    private void _requestMajorDetail() {
        ApiImpl.getMajorDetail(mContext, majorName, true, new ApiCallBack<RespMajorDetail>() {
            @Override
            public void onStart() {
                // The modal loading dialog stays up until onFinish dismisses it.
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespMajorDetail respMajorDetail, int code) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // Chaining here makes the two requests run one after another and lets the loading
                // dialog close before the college animation starts.
                _requestMajorCollge();
            }

            @Override
            public void onSuccess(RespMajorDetail respMajorDetail) {
                if (respMajorDetail == null) {
                    ToastUtil.error("无专业信息");
                    return;
                }

                // Kept in the field so that the click handler and _requestCollection can read the
                // same object later.
                voMajorInfo = respMajorDetail.getData();

                if (voMajorInfo == null) {
                    ToastUtil.error("无专业信息");
                    return;
                }

                initMajorDetail();
            }

            @Override
            public void onFail(int errCode) {

            }
        });
    }

    private void _requestMajorCollge() {
        ApiImpl.getMajorRecommendCollege(mContext, majorName, true, new ApiCallBack<RespMajorRecommendCollege>() {
            @Override
            public void onStart() {
                // The loading animation reuses la_view in place of a dialog, so the detail page
                // stays visible while colleges load.
                if (la_view != null) {
                    la_view.setVisibility(View.VISIBLE);
                    la_view.setAnimation(R.raw.loading);
                    la_view.setRepeatMode(ValueAnimator.REVERSE);
                    la_view.setRepeatCount(ValueAnimator.INFINITE);
                    la_view.playAnimation();
                }
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespMajorRecommendCollege respMajorRecommendCollege, int code) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onFinish() {
                // Hides the animation whether or not a list arrived.
                if (la_view != null) {
                    la_view.pauseAnimation();
                    la_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(RespMajorRecommendCollege respMajorRecommendCollege) {
                // A missing response leaves the previous college list on screen.
                if (respMajorRecommendCollege == null || respMajorRecommendCollege.getData() == null) {
                    return;
                }

                // The field is replaced by the server list and handed to the adapter, so an empty
                // result clears the previous entries.
                collegeList = respMajorRecommendCollege.getData();
                if (collegeList != null) {
                    collegeListAdapter.setData(collegeList);
                }
            }

            @Override
            public void onFail(int errCode) {

            }
        });
    }

    private void initMajorDetail() {
        // Fills the follow button from the server's follow state; _requestCollection sets the same
        // two looks after each toggle.
        if (voMajorInfo.isCollection()) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_remark_gray);
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setTextColor(Color.parseColor("#f6f6fb"));
        } else {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_remark_white);
            tv_guanzhu.setText("+关注");
            tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
        }

        // The background is a blurred local drawable, so it is the same for every major.
        BlurTransformation blurTransformation = new BlurTransformation(90);
        MultiTransformation multiTransformation = new MultiTransformation<>(blurTransformation);

        Glide.with(this)
                .load(getDrawable(R.drawable.ic_banner_test_major))
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(iv_major_bg);
        tv_majorname.setText(voMajorInfo.getMajorName());
        tv_majortypename.setText("所属学科：" + majorTypeName);

        // Empty fields show "--". For example, an empty getMajorType() gives "专业层次：--".
        tv_majorlevel.setText("专业层次：" + (TextUtils.isEmpty(voMajorInfo.getMajorType()) ? "--" : voMajorInfo.getMajorType()));

        // The code is followed by a fixed "（仅供参考）" note, even when the code itself is the "--"
        // placeholder.
        String majorcode = "专业代码：" + (TextUtils.isEmpty(voMajorInfo.getSpecialtyCode()) ? "--" : voMajorInfo.getSpecialtyCode()) + "（仅供参考）";
        tv_specialtycode.setText(majorcode);

        String desc = "专业介绍：" + (TextUtils.isEmpty(voMajorInfo.getMajorDetails()) ? "--" : voMajorInfo.getMajorDetails());
        tv_desc.setText(desc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the super call, so no event reaches this page once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Until the detail has loaded, only the back button has something to act on.
            if (voMajorInfo == null && v.getId() != R.id.iv_top_finish) {
                ToastUtil.error("无专业信息");
                return;
            }
            switch (v.getId()) {
                case R.id.iv_top_finish:
                    finish();
                    break;
                case R.id.tv_guanzhu:
                    // A user who is not logged in is sent to the SMS login screen, and no follow
                    // request is sent.
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(mContext);
                        return;
                    }
                    _requestCollection();
                    break;
                case R.id.tv_desc:
                    // The full introduction opens in a bottom dialog, because the header line only
                    // shows it inside the prefixed label.
                    View view = getLayoutInflater().inflate(R.layout.view_major_detail, null);
                    TextView tv_major_details = (TextView) view.findViewById(R.id.tv_major_details);
                    tv_major_details.setText(voMajorInfo.getMajorDetails());
                    BaseDialog.showDialogBottom(mContext, view);
                    break;
                case R.id.tv_cultivationdescription:
                    // Each section popup takes its title from the tapped label's current text and
                    // its body from the matching voMajorInfo field.
                    showPopupText(tv_cultivationdescription.getText().toString(), voMajorInfo.getCultivationDescription());
                    break;
                case R.id.tv_cultivationrequirement:
                    showPopupText(tv_cultivationrequirement.getText().toString(), voMajorInfo.getCultivationRequirement());
                    break;
                case R.id.tv_practicedescription:
                    showPopupText(tv_practicedescription.getText().toString(), voMajorInfo.getPracticeDescription());
                    break;
                case R.id.tv_joborientation:
                    showPopupText(tv_joborientation.getText().toString(), voMajorInfo.getJobOrientation());
                    break;
                case R.id.tv_coursedescription:
                    showPopupText(tv_coursedescription.getText().toString(), voMajorInfo.getCourseDescription());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates a fresh popup view on each call and wires its close icon to
     * BaseDialog.dismissDialog, so the dialog can close without a back press.
     */
    private void showPopupText(String title, String desc) {
        View view = getLayoutInflater().inflate(R.layout.view_pop_mejor_detail, null);
        TextView tv_popup_title = (TextView) view.findViewById(R.id.tv_popup_title);
        tv_popup_title.setText(title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(desc);
        view.findViewById(R.id.iv_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });
        BaseDialog.showDialogBottom(mContext, view);
    }

    private void _requestCollection() {
        // The same call serves both follow and unfollow; the button's new look is chosen in
        // onSuccess from the local state, not from the response.
        ApiImpl.majorCollection(mContext, true, voMajorInfo.getId(), new ApiCallBack<RespBaseData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespBaseData respBaseData, int code) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespBaseData respBaseData) {
                // On code 200 the button takes the look opposite to isCollection(), and setFlag
                // stores "0" or "1" on voMajorInfo for that new state.
                if (respBaseData.getCode() == 200) {
                    if (voMajorInfo.isCollection()) {
                        tv_guanzhu.setBackgroundResource(R.drawable.bg_remark_white);
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                        voMajorInfo.setFlag("0");
                    } else {
                        tv_guanzhu.setBackgroundResource(R.drawable.bg_remark_gray);
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setTextColor(Color.parseColor("#f6f6fb"));
                        voMajorInfo.setFlag("1");
                    }
                } else {
                    // Any other code leaves the button and voMajorInfo unchanged.
                    ToastUtil.error("操作失败");
                }
            }

            @Override
            public void onFail(int errCode) {

            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_major_detail;
    }
}
