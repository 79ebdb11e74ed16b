/*
 * Shows the colleges matched to the cached user's score in three tabs, numbered type 1 to 3, plus
 * filters by province, college property and college category. start() packs the extras,
 * handIntent() reads them, and initViews() fills the score header. initViews() then takes the
 * filter options from cache or the network before initViewPagers() builds one CollegeListFragment
 * per type. The three selection lists are shared state: filter dialogs edit them in place, and
 * closing a dialog pushes them to every fragment if anything was toggled. Bus event 9 and tab
 * changes keep the count label in line with the visible tab.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespZnParam;
import com.calrivan.gaokao.entity.VoZnParam;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.adapter.CollegeByTypeFragmentAdapter;
import com.calrivan.gaokao.ui.adapter.DialogSelectListAdapter;
import com.calrivan.gaokao.ui.fragment.CollegeListFragment;
import com.calrivan.gaokao.ui.listener.OnDialogSelectListener;
import com.calrivan.gaokao.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeByTypeActivity extends BaseActivity {

    /**
     * Built by initViewPagers(): index i holds the page for type i+1, matching the tab position.
     */
    private List<CollegeListFragment> fragments;

    /**
     * Current tab as 1 to 3. It starts from the intent and is rewritten by onPageSelected(), so
     * event 9 only updates the label for the tab on screen.
     */
    private int type = 1;
    private String year = "";
    private String scoreBatch = "";

    private TextView tv_score, tv_score_rank, tv_num;
    private TextView tv_province, tv_property, tv_category;
    private DialogSelectListAdapter selectListAdapter;

    /**
     * The same list objects are handed to the dialog adapter and to the fragments. They are edited
     * in place, never replaced, so every holder sees each toggle.
     */
    private List<String> selectCategoryList = new ArrayList<>();
    private List<String> selectPropertyList = new ArrayList<>();
    private List<String> selectProvinceList = new ArrayList<>();

    /**
     * Holds the full option lists that feed the dialogs and the denominators of the filter
     * counters. It stays null until the cache or the request supplies it.
     */
    VoZnParam voZnParam;

    /**
     * Shared by the back button, the three filter labels and the two dialog buttons.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back_left:
                    finish();
                    break;
                case R.id.tv_province:
                    showDialogChoice(mContext, 3, voZnParam.getProvinceList(), "选择地区");
                    break;
                case R.id.tv_property:
                    showDialogChoice(mContext, 1, voZnParam.getCollegePropertyList(), "选择院校性质");
                    break;
                case R.id.tv_category:
                    showDialogChoice(mContext, 2, voZnParam.getCollegeCategoryList(), "选择院校类型");
                    break;
                // OK and cancel both only dismiss, because toggles are already written to the
                // lists; the fragments are updated in onDismissListener.
                case R.id.tv_ok:
                case R.id.tv_cancel:
                    BaseDialog.dismissDialog();
                    break;

            }
        }
    };
    /**
     * Refreshes the counters on every close, but reloads the fragments only when a toggle
     * happened. This way, opening and closing a dialog without changes costs no reload.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            updateChoiceNum();
            if (isChange) {
                for (CollegeListFragment fragment : fragments) {
                    fragment.setSelectList(selectProvinceList, selectPropertyList, selectCategoryList);
                }
                isChange = false;
            }
        }
    };
    /**
     * Set by any toggle, even one undone before closing, and cleared once the fragments have the
     * lists.
     */
    private boolean isChange = false;
    /**
     * The type codes match showDialogChoice(): 1 property, 2 category, 3 province. Adding appends
     * the value and removing drops one equal entry. setData() then re-feeds the same list so the
     * grid redraws its checked state.
     */
    private OnDialogSelectListener onDialogSelectListener = new OnDialogSelectListener() {
        @Override
        public void onDialogSelect(int type, boolean isSelect, String data) {
            isChange = true;
            switch (type) {
                case 1:
                    if (isSelect) {
                        selectPropertyList.add(data);
                    } else {
                        selectPropertyList.remove(data);
                    }
                    selectListAdapter.setData(selectPropertyList);
                    break;
                case 2:
                    if (isSelect) {
                        selectCategoryList.add(data);
                    } else {
                        selectCategoryList.remove(data);
                    }
                    selectListAdapter.setData(selectCategoryList);
                    break;
                case 3:
                    if (isSelect) {
                        selectProvinceList.add(data);
                    } else {
                        selectProvinceList.remove(data);
                    }
                    selectListAdapter.setData(selectProvinceList);
                    break;

            }
        }
    };

    /**
     * num is the text first shown in the count label; type picks the opening tab.
     */
    public static void start(Context ct, int type, String num, String year, String scoreBatch) {
        Intent intent = new Intent(ct, CollegeByTypeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("num", num);
        intent.putExtra("year", year);
        intent.putExtra("scoreBatch", scoreBatch);
        ct.startActivity(intent);
    }

    /**
     * Event 9 carries "type,num" as text. For example, "2,35" sets the label to 35 only while tab
     * 2 is current. Text without a comma or with a non-numeric type throws while parsing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getWhat()) {
            case 9:
                String[] params = event.getData().toString().split(",");
                int type = Integer.parseInt(params[0]);
                String num = params[1];
                if (this.type == type) {
                    tv_num.setText(num);
                }
                break;
            default:
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_college_bytype;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // Type falls back to 1 when absent, while year and scoreBatch become null if their extras
        // are missing.
        type = intent.getIntExtra("type", 1);
        year = intent.getStringExtra("year");
        scoreBatch = intent.getStringExtra("scoreBatch");
    }

    @Override
    protected void initViews() {
        MessageEventHelper.sendEvent(16, "匹配院校");
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // Registered before the pager exists, so counts that fragments post during their first
        // load are not missed.
        EventBus.getDefault().register(this);

        findViewById(R.id.iv_back_left).setOnClickListener(onClickListener);

        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setText(UserPrefs.getCacheUserInfo().getIntScore() + "分");
        tv_score_rank = (TextView) findViewById(R.id.tv_score_rank);
        tv_score_rank.setText("第" + UserPrefs.getCacheUserInfo().getRanking() + "位");

        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setText(getIntent().getStringExtra("num"));
        // Type 1, 2 and 3 get the same colours that onPageSelected() uses for positions 0, 1 and
        // 2.
        switch (type - 1) {
            case 0:
                tv_num.setTextColor(Color.parseColor("#FF472C"));
                break;
            case 1:
                tv_num.setTextColor(Color.parseColor("#FF8000"));
                break;
            case 2:
                tv_num.setTextColor(Color.parseColor("#259F3B"));
                break;
        }
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_property = (TextView) findViewById(R.id.tv_property);
        tv_category = (TextView) findViewById(R.id.tv_category);

        // The network is used only when nothing is cached. The request saves its result, so later
        // openings skip it.
        voZnParam = ParamPrefs.getCacheAspirationParam();
        if (voZnParam == null) {
            _requestAspirationParam();
        } else {
            initViewPagers();
        }
    }

    /**
     * A loading dialog covers the request from onStart to onFinish. A null response or null data
     * shows a toast and leaves the pager unbuilt. A failure does nothing, so the screen stays
     * without tabs.
     */
    private void _requestAspirationParam() {
        ApiImpl.getAspirationCondition(mContext, false, new ApiCallBack<RespZnParam>() {
            @Override
            public void onSuccess(RespZnParam resp) {
                if (resp == null) {
                    ToastUtil.shorts("未获取到批次数据");
                    return;
                }
                voZnParam = resp.getData();
                if (voZnParam == null) {
                    ToastUtil.shorts("未获取到批次数据");
                    return;
                }

                // Cached under "aspiration_param" before the pager is built.
                ParamPrefs.saveObject("aspiration_param", voZnParam);
                initViewPagers();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespZnParam resp, int code) {
            }

            @Override
            public void onUpProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    private void initViewPagers() {
        FragmentManager fm = getSupportFragmentManager();
        List<String> titleList = new ArrayList<>();
        titleList.add("可冲刺");
        titleList.add("较稳妥");
        titleList.add("可保底");

        // Fragments are created in tab order with types 1, 2 and 3, so position equals type minus
        // 1.
        fragments = new ArrayList<>();
        fragments.add(CollegeListFragment.newInstance(1, year, scoreBatch));
        fragments.add(CollegeListFragment.newInstance(2, year, scoreBatch));
        fragments.add(CollegeListFragment.newInstance(3, year, scoreBatch));

        CollegeByTypeFragmentAdapter viewPagerAdapter = new CollegeByTypeFragmentAdapter(fm, fragments, titleList);
        ViewPager vp_bodys = (ViewPager) findViewById(R.id.vp_bodys);
        vp_bodys.setAdapter(viewPagerAdapter);
        // A limit of 3 keeps all three pages alive. Each page can then report its total on
        // selection and receive filter updates.
        vp_bodys.setOffscreenPageLimit(titleList.size());
        TabLayout tab_titles = (TabLayout) findViewById(R.id.tab_titles);
        tab_titles.setupWithViewPager(vp_bodys);
        vp_bodys.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the page's own total rather than waiting for an event, so switching tabs
                // updates the count at once.
                tv_num.setText(fragments.get(position).getTotal() + "");
                switch (position) {
                    case 0:
                        type = 1;
                        tv_num.setTextColor(Color.parseColor("#FF472C"));
                        break;
                    case 1:
                        type = 2;
                        tv_num.setTextColor(Color.parseColor("#FF8000"));
                        break;
                    case 2:
                        type = 3;
                        tv_num.setTextColor(Color.parseColor("#259F3B"));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is attached first, so opening on tab 2 or 3 also runs the colour and type
        // logic.
        vp_bodys.setCurrentItem(type - 1);
        // Shows the counters such as "0/N" as soon as the options are known.
        updateChoiceNum();
        /************************VIP功能配置*************************/
        initVipStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips until initViews() has bound the labels, and also while logged out.
        if (tv_province == null) return;
        if (!UserPrefs.isLogin()) return;
        /************************VIP功能配置*************************/
        initVipStatus();
    }

    /**
     * Listeners are only ever attached here, never removed, so non-VIP users see the counters but
     * cannot open the dialogs.
     */
    private void initVipStatus() {
        if (UserPrefs.getCacheUserInfo().isVip()) {
            tv_province.setOnClickListener(onClickListener);
            tv_property.setOnClickListener(onClickListener);
            tv_category.setOnClickListener(onClickListener);
        }
    }

    /**
     * Inflates a fresh dialog view each time and builds a new adapter over the full options and
     * the live selection list for that type. The adapter must exist before onDialogSelect() calls
     * setData() on it.
     */
    private void showDialogChoice(BaseActivity act, int type, List<String> all, String title) {
        View view = getLayoutInflater().inflate(R.layout.view_dialog_select_max, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        FullGridView gv_data = (FullGridView) view.findViewById(R.id.gv_data);
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_ok).setOnClickListener(onClickListener);
        switch (type) {
            case 1:
                selectListAdapter = new DialogSelectListAdapter(act, type, all, selectPropertyList);
                break;
            case 2:
                selectListAdapter = new DialogSelectListAdapter(act, type, all, selectCategoryList);
                break;
            case 3:
                selectListAdapter = new DialogSelectListAdapter(act, type, all, selectProvinceList);
                break;
        }
        selectListAdapter.setListener(onDialogSelectListener);
        gv_data.setAdapter(selectListAdapter);
        BaseDialog.showDialogBottom(act, view, onDismissListener);
    }

    /**
     * For example, 2 of 10 properties chosen gives "性质(2/10)". Only the options object and its
     * property list are checked for null.
     */
    private void updateChoiceNum() {
        if (voZnParam == null || voZnParam.getCollegePropertyList() == null) return;
        tv_property.setText("性质(" + selectPropertyList.size() + "/" + voZnParam.getCollegePropertyList().size() + ")");
        tv_category.setText("类型(" + selectCategoryList.size() + "/" + voZnParam.getCollegeCategoryList().size() + ")");
        tv_province.setText("省份(" + selectProvinceList.size() + "/" + voZnParam.getProvinceList().size() + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews().
        EventBus.getDefault().unregister(this);
    }
}
