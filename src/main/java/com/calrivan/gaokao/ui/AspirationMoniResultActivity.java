/*
 * A mock application screen that loads a paged list of colleges matching the user's filters and
 * lets the user tick majors at each college. initViews seeds the batch filter and starts a
 * pull-down refresh, and _requestCollegeList then fetches page one, while each pull-up fetches the
 * next page. The filter dialog is built from cached VoZnParam options, or from a fetched copy when
 * none is cached. Each tap in it toggles an entry in the select* lists, and the done button
 * reloads from page one. Tapping a college's majors loads them into selectResultMajorList, which
 * holds the majors for the college in voMoniCollege, and shows a bottom dialog in which each tick
 * sends an add or delete request. EventBus is registered in initViews and unregistered in
 * onDestroy.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespBase;
import cn.melvalix.library.network.entity.VoUser;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.bumptech.glide.Glide;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespMoniCollegeList;
import com.calrivan.gaokao.entity.RespMoniCollegeMajorList;
import com.calrivan.gaokao.entity.RespZnMajorList;
import com.calrivan.gaokao.entity.RespZnParam;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.entity.VoMoniCollege;
import com.calrivan.gaokao.entity.VoMoniCollegeList;
import com.calrivan.gaokao.entity.VoZnMajorType;
import com.calrivan.gaokao.entity.VoZnParam;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.adapter.AspirationParamAdapter;
import com.calrivan.gaokao.ui.adapter.AspirationParamMajorAdapter;
import com.calrivan.gaokao.ui.adapter.MoniCollegeListAdapter;
import com.calrivan.gaokao.ui.adapter.MoniCollegeMajorListAdapter;
import com.calrivan.gaokao.ui.listener.OnAspirationParamListener;
import com.calrivan.gaokao.ui.listener.OnMoniCollegeListener;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 模拟填报结果
 */
public class AspirationMoniResultActivity extends BaseActivity {
    private static final String TAG = "AspirationMoniResultActivity";
    /**
     * The pull-to-refresh wrapper; lv_data is the ListView taken from it, and every reload goes
     * through its doPullRefreshing.
     */
    private PullToRefreshListView pls_data;
    private ListView lv_data;
    /**
     * Renders collegeList; because collegeList is sometimes reassigned rather than cleared, every
     * reassignment is followed by setData so the adapter sees the new object.
     */
    private MoniCollegeListAdapter collegeListAdapter;

    /**
     * The four filter adapters are recreated each time the filter dialog opens, so they always
     * refer to the grids of the latest dialog that onParamClick updates.
     */
    private AspirationParamAdapter batchAdapter;
    private AspirationParamAdapter propertyAdapter;
    private AspirationParamAdapter categoryAdapter;
    private AspirationParamAdapter provinceAdapter;

    /**
     * Filter options for the dialog; when it is null on a filter click, the options are fetched
     * before the dialog opens.
     */
    private VoZnParam voZnParam;
    /**
     * Major-type options for the filter dialog's last grid, read once in initViews and not re-read
     * on later filter clicks.
     */
    private RespZnMajorList znMajorList;

    /**
     * Selected provinces and college categories are multi-select and sent whole as JSON arrays,
     * while property and batch are sent only by their first element.
     */
    private List<String> selectProvinceList = new ArrayList<>();
    private List<String> selectCategoryList = new ArrayList<>();
    private List<String> selectPropertyList = new ArrayList<>();

    /**
     * Holds exactly one entry after initViews, because the seed adds one and each batch click
     * clears the list before adding; _requestAspirationAdd reads get(0) on that basis.
     */
    private List<String> selectBatchList = new ArrayList<>();

    private AspirationParamMajorAdapter majorAdapter;

    /**
     * Selected major types are kept as objects, and only their ids are sent with the college
     * request.
     */
    private List<VoZnMajorType> selectMajorTypeList = new ArrayList<>();

    private TextView tv_aspiration_info;

    /**
     * One-based page index: a refresh resets it to 1, a load-more raises it by one and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Results are appended page by page; a refresh replaces this list with a new empty one.
     */
    private List<VoMoniCollege> collegeList = new ArrayList<>();
    private EditText edit_collegname;

    /**
     * The name keyword sent with each request, updated only when Enter is released in the search
     * box and not on every keystroke.
     */
    private String collegeName = "";

    // --------- 专业 -------------------
    private TextView tv_majors_num;
    /**
     * Counter views of the currently shown majors dialog, rebound every time the dialog is built
     * so refreshList writes to the visible one.
     */
    private TextView tv_majors_num_title;
    private MoniCollegeMajorListAdapter moniCollegeMajorListAdapter;
    /**
     * The college whose majors dialog is open or loading, set in onCollegeMajors before any fetch.
     */
    private VoMoniCollege voMoniCollege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 处理EventBus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        // Only what 6 is handled, and it refreshes the header and reloads from page one;
        // everything else is ignored. ThreadMode.MAIN lets the handler touch views directly.
        int what = message.getWhat();
        switch (what) {
            case 6:
                updateUserState();
                break;
            default:
                break;
        }
    }

    // 强制更新用户信息
    private void updateUserState() {
        // Runs only for a logged-in user with a cached profile; it writes zhiyuanStr into
        // tv_aspiration_info, not the subtitle that initAspirationInfo sets, and then reloads the
        // list.
        if (UserPrefs.isLogin()) {
            VoUser user = UserPrefs.getCacheUserInfo();
            if (user != null) {
                tv_aspiration_info.setText(user.getZhiyuanStr());
                pls_data.doPullRefreshing(true, 200);
            }
        }
    }


    public static void start(Context context) {
        // Carries no extras, which matches the empty handIntent.
        Intent intent = new Intent(context, AspirationMoniResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_aspiration_moni_result;
    }

    @Override
    protected void handIntent(Intent data) {

    }

    @Override
    protected void initViews() {

        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the screen.
        EventBus.getDefault().register(this);

        setTitle(true, "模拟填报");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setOnClickListener(onClickListener);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_shaixuan);
        // Puts the filter icon on the right side of the title button's text.
        btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        btn_right.setText("筛选");

        // Reads the cached filter options and major types; only voZnParam is re-read later, on
        // each filter click.
        voZnParam = ParamPrefs.getCacheAspirationParam();
        znMajorList = ParamPrefs.getCacheAspirationMajors();

        tv_aspiration_info = findViewById(R.id.tv_aspiration_info);
        // Tapping the info row opens AspirationActivity; onResume then refreshes the subtitle when
        // the user comes back.
        findViewById(R.id.ll_aspiration_info).setOnClickListener(onClickListener);
        initAspirationInfo();

        // Must run before the search listeners and the first doPullRefreshing, since those use
        // pls_data and collegeListAdapter.
        initPullRefreshView();

        edit_collegname = findViewById(R.id.edit_collegname);
        edit_collegname.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP of Enter gives one search per key press; the matching
                // ACTION_DOWN passes through untouched.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){

                    InputMethodManager imm =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window token of the focused view.
                    imm.hideSoftInputFromWindow(AspirationMoniResultActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // This is the only place the typed text becomes collegeName, so an empty box
                    // sends an empty keyword.
                    collegeName = edit_collegname.getText().toString();
                    if (TextUtils.isEmpty(collegeName)){
                        collegeName = "";
                    }

                    // The refresh lands in onPullDownToRefresh, which calls
                    // _requestCollegeList(true) with the new keyword from page one.
                    pls_data.doPullRefreshing(true, 200);

                }
                // Returning false lets the EditText go on with its own handling of the key.
                return false;
            }
        });
        edit_collegname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit empties the visible list at once, while collegeName keeps the old
                // keyword until Enter is pressed.
                collegeList = new ArrayList<>();
                collegeListAdapter.setData(collegeList);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Seeds the batch filter so that the first request carries a batch and later get(0) calls
        // find an element.
        selectBatchList.add("本科一批");

        // The first load, started through the refresh view so its indicator shows.
        pls_data.doPullRefreshing(true, 200);

        // 发送事件  模拟填报
        MessageEventHelper.sendEvent(16,"模拟填报");

    }

    private void initPullRefreshView() {
        // Only pull-down is enabled at first; load-more is switched on after a response reports
        // further pages.
        pls_data = findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);

        lv_data = pls_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(0);
        collegeListAdapter = new MoniCollegeListAdapter(this, collegeList);
        // The same listener serves detail taps and majors taps from each row.
        collegeListAdapter.setListener(onMoniCollegeListener);
        lv_data.setAdapter(collegeListAdapter);
    }

    /**
     * 刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
            // Pull-down reloads from page one, while pull-up asks for the next page without
            // clearing.
            _requestCollegeList(true);
        }

        @Override
        public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
            _requestCollegeList(false);
        }
    };

    /**
     * 请求大学列表
     *
     * @param isClear 是否需要清空数据
     */
    private void _requestCollegeList(boolean isClear) {
        // Builds the request from the filter state, with batch and property reduced to their first
        // element or an empty string. For example, provinces ["A","B"] become the JSON array
        // ["A","B"], and an empty selection sends [].
        String batchName = "";
        if (selectBatchList != null && selectBatchList.size() > 0) {
            batchName = selectBatchList.get(0);
        }
        String property = "";
        if (selectPropertyList != null && selectPropertyList.size() > 0) {
            property = selectPropertyList.get(0);
        }
        List<String> majorTypeIds = new ArrayList<>();
        if (selectMajorTypeList != null && selectMajorTypeList.size() > 0) {
            for (VoZnMajorType majorType : selectMajorTypeList) {
                majorTypeIds.add(majorType.getId());
            }
        }

        // Example: if page 2 of 5 is shown, a pull-up makes currentPage 3, while a refresh makes
        // it 1 and empties the list before the request.
        if (isClear) {
            currentPage = 1;
            // An already empty list is left as it is, since there is nothing to drop.
            if (collegeList != null && collegeList.size() > 0) {
                collegeList.clear();
                collegeList = new ArrayList<>();
                collegeListAdapter.setData(collegeList);
            }
        } else {
            currentPage++;
        }

        JSONArray collegeCategoryList = new JSONArray();
        if (selectCategoryList != null && selectCategoryList.size() > 0) {
            for (String category : selectCategoryList) {
                collegeCategoryList.put(category);
            }
        }

        JSONArray majorTypeList = new JSONArray();
        if (majorTypeIds.size() > 0) {
            for (String majorTypeId : majorTypeIds) {
                majorTypeList.put(majorTypeId);
            }
        }

        JSONArray provinceList = new JSONArray();
        if (selectProvinceList != null && selectProvinceList.size() > 0) {
            for (String province : selectProvinceList) {
                provinceList.put(province);
            }
        }

        // currentPage is sent as set above, so a load-more asks for the page after the last one
        // shown.
        ApiImpl.getMoniAspirationCollege(mContext, true, batchName, collegeName, property, collegeCategoryList,
                majorTypeList, provinceList, currentPage, new ApiCallBack<RespMoniCollegeList>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        // Both completion calls run whichever gesture started the load, so neither
                        // indicator is left spinning.
                        pls_data.onPullDownRefreshComplete();
                        pls_data.onPullUpRefreshComplete();
                    }

                    @Override
                    public void onSuccess(RespMoniCollegeList data) {
                        // A missing body or data object shows a toast and returns early, leaving
                        // the list and the paging flags unchanged.
                        if (data == null) {
                            ToastUtil.error("未匹配到院校");
                            return;
                        }
                        VoMoniCollegeList moniCollegeList = data.getData();
                        if (moniCollegeList == null) {
                            ToastUtil.error("未匹配到院校");
                            return;
                        }
                        List<VoMoniCollege> list = moniCollegeList.getList();
                        // New rows are appended; on a refresh the list was emptied first, so page
                        // one shows only fresh results. The keyword is handed to the adapter each
                        // time.
                        if (list != null && list.size() > 0) {
                            collegeList.addAll(list);
                            collegeListAdapter.setData(collegeList);
                            collegeListAdapter.setKeyWord(collegeName);
                        }

                        // Example: with pages 3, loading page 2 turns load-more on, and loading
                        // page 3 turns it off; an answer with 0 pages also turns it off.
                        if (currentPage < moniCollegeList.getPages()) {
                            pls_data.setPullRefreshEnabled(true);
                            pls_data.setScrollLoadEnabled(true);
                            pls_data.setPullLoadEnabled(true);
                        } else {
                            pls_data.setPullRefreshEnabled(true);
                            pls_data.setScrollLoadEnabled(false);
                            pls_data.setPullLoadEnabled(false);
                        }
                    }

                    @Override
                    public void onHandle(RespMoniCollegeList data, int errorCode) {

                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onFail(int errorCode) {
                        // The failed page is asked for again by the next pull up.
                        if (!isClear) {
                            // isClear is the method's parameter captured by this callback, so only
                            // a failed load-more undoes its page increment.
                            currentPage--;
                        }
                    }

                    @Override
                    public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }


    private OnMoniCollegeListener onMoniCollegeListener = new OnMoniCollegeListener() {
        @Override
        public void onCollegeDetail(VoMoniCollege voMoniCollege) {

            // Opens the college detail screen by the college's school uuid.
            CollegeDetailActivity.start(mContext, voMoniCollege.getSchoolUuid());

        }

        @Override
        public void onCollegeMajors(int position, VoMoniCollege college) {

            // 填报专业
            voMoniCollege = college;
            // A major list already stored on the college is reused without a request; only a null
            // list triggers _requestCollegeMajors.
            selectResultMajorList = voMoniCollege.getMoniMajorList();

            if (selectResultMajorList != null) {
                showCollegeMajorDialog();
            } else {

                _requestCollegeMajors(position);
            }
        }

        @Override
        public void onAddAspiration(int position, VoMajorInfo major) {

            // When the major is not checked and six majors in the open college are already counted
            // as checked, the call stops with a toast and nothing changes or is sent.
            if (!major.isCheck() && getSelectNum() == 6) {
                ToastUtil.shorts("最多可填报6个专业");
                return;
            }
            String whetherThereIs = "";
            // A checked major is marked "2" and an unchecked one "1" before it is written back at
            // its position.
            if (major.isCheck()) {
                whetherThereIs = "2";
            } else {
                whetherThereIs = "1";
            }
            major.setWhetherThereIs(whetherThereIs);
            selectResultMajorList.set(position, major);
            // Redraws the majors grid and both counters from selectResultMajorList.
            refreshList();

            if (major.isCheck()) {

                // A checked major sends every checked major of the college, while an unchecked one
                // deletes only itself with status "2".
                _requestAspirationAdd();
            } else {
                _requestAspirationDel(major, "2");

            }


        }
    };

    /**
     * 提交志愿
     */
    private void _requestAspirationAdd() {

        // 需要提交的专业
        JSONArray majorList = new JSONArray();
        // Collects the id of every checked major in the open college, not just the one just
        // tapped.
        for (VoMajorInfo voMajorInfo : selectResultMajorList) {
            if (voMajorInfo.isCheck()) {
                majorList.put(voMajorInfo.getId());
            }
        }

        // The batch is the single selected batch. On success an empty event with what 8 is posted.
        ApiImpl.aspirationAdd(mContext, true, selectBatchList.get(0), voMoniCollege, majorList, voMoniCollege.isAI(), new ApiCallBack<RespBase>() {
            @Override
            public void onSuccess(RespBase data) {
                ToastUtil.shorts("已填报");

                MessageEventHelper.sendEmptyEvent(8);

            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespBase data, int errorCode) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * The majors of the college in voMoniCollege, replaced by a network result or by the college's
     * stored list; getSelectNum and the add request both read it.
     */
    private List<VoMajorInfo> selectResultMajorList = new ArrayList<>();

    /**
     * 显示添加志愿对话框
     */
    private void showCollegeMajorDialog() {
        // A fresh view is inflated on each call, and tv_majors_num is rebound to it so later
        // refreshList calls update this dialog.
        View view = getLayoutInflater().inflate(R.layout.view_pop_aspiration_moni_majors, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_addr = view.findViewById(R.id.tv_addr);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_211 = view.findViewById(R.id.tv_211);
        TextView tv_985 = view.findViewById(R.id.tv_985);
        TextView tv_dual = view.findViewById(R.id.tv_dual);
        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv_score = view.findViewById(R.id.tv_score);
        tv_majors_num = view.findViewById(R.id.tv_majors_num);

        Glide.with(mContext).load(voMoniCollege.getCoverImage()).into(iv_logo);
        tv_name.setText(voMoniCollege.getCollegeName());

        // Province, property and category are joined with a full-width bar.
        tv_type.setText(voMoniCollege.getProvince() + "｜" + voMoniCollege.getCollegePropertyStr() + "｜" + voMoniCollege.getCollegeCategory());

        // The score line shows the historical year followed by the lowest and highest score.
        tv_score.setText(voMoniCollege.getHisYear() + "年最低/最高分：" + voMoniCollege.getLowestMark() + "分/" + voMoniCollege.getTheHighestScore() + "分");

        TextView tv_college_code = view.findViewById(R.id.tv_college_code);
        tv_college_code.setText("院校代码：" + voMoniCollege.getCollegeCode());

        tv_majors_num.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_majors_num.setTextColor(Color.parseColor("#999999"));

        // Example: 2 checked majors at a college with 30 specialties show "(2/30)".
        tv_majors_num.setText("(" + getSelectNum() + "/" + voMoniCollege.getNumberOfSpecialties() + ")");

        tv_majors_num_title = view.findViewById(R.id.tv_majors_num_title);
        tv_majors_num_title.setText("已填报专业：" + getSelectNum() + "/" + voMoniCollege.getNumberOfSpecialties());

        view.findViewById(R.id.iv_popup_close).setOnClickListener(onClickListener);

        FullGridView gvMajors = view.findViewById(R.id.gv_majors);
        // The grid adapter shares onMoniCollegeListener, so ticking a major reaches
        // onAddAspiration.
        moniCollegeMajorListAdapter = new MoniCollegeMajorListAdapter(mContext, selectResultMajorList);
        moniCollegeMajorListAdapter.setListener(onMoniCollegeListener);
        gvMajors.setAdapter(moniCollegeMajorListAdapter);

        BaseDialog.showDialogBottom(mContext, view);
    }

    /**
     * 获取当前已选择的专业个数
     */
    private int getSelectNum() {
        // A null or empty list counts as 0; otherwise the checked majors are counted, so checked,
        // unchecked, checked gives 2.
        int selectNum = 0;
        if (selectResultMajorList == null || selectResultMajorList.size() == 0) {
            return selectNum;
        }
        for (VoMajorInfo major : selectResultMajorList) {
            if (major.isCheck()) {
                selectNum++;
            }
        }
        return selectNum;
    }

    private void refreshList() {
        // Needs moniCollegeMajorListAdapter from showCollegeMajorDialog; the only caller is
        // onAddAspiration, which fires from that dialog's grid.
        moniCollegeMajorListAdapter.setData(selectResultMajorList);
        // The counters are touched only once a majors dialog has bound them.
        if (tv_majors_num != null) {

            tv_majors_num.setText("(" + getSelectNum() + "/" + voMoniCollege.getNumberOfSpecialties() + ")");

            if (tv_majors_num_title != null) {
                tv_majors_num_title.setText("已填报专业：" + getSelectNum() + "/" + voMoniCollege.getNumberOfSpecialties());
            }
        }

    }

    private void _requestCollegeMajors(final int position) {
        // The loading dialog opens in onStart and is closed in onFinish.
        ApiImpl.getCollegeMoniMajorList(mContext, voMoniCollege.getSchoolUuid(), "2", true, new ApiCallBack<RespMoniCollegeMajorList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                // After the loading dialog closes, the list then held in selectResultMajorList is
                // stored on the college and written back into collegeList, so the next tap on this
                // row reuses it, and the dialog opens; a null list stops here.
                BaseDialog.dismissDialog();

                if (selectResultMajorList == null) {
                    return;
                }
                voMoniCollege.setMoniMajorList(selectResultMajorList);

                collegeList.set(position, voMoniCollege);
                showCollegeMajorDialog();
            }

            @Override
            public void onSuccess(RespMoniCollegeMajorList data) {

                if (data == null) {
                    return;
                }
                // This can become null when the response carries no list, which onFinish checks
                // before using it.
                selectResultMajorList = data.getMoniMajorList();
            }

            @Override
            public void onHandle(RespMoniCollegeMajorList data, int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }


        });
    }


    /**
     * Runs from initViews and again from onResume, and sets the subtitle only for a logged-in user
     * with a cached profile when the base class provides tv_subtitle.
     */
    private void initAspirationInfo() {
        if (UserPrefs.isLogin()) {
            VoUser voUser = UserPrefs.getCacheUserInfo();
            if (voUser != null && tv_subtitle != null) {
                tv_subtitle.setText(voUser.getZhiyuanStr());
                tv_subtitle.setVisibility(View.VISIBLE);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves the title button, the info row and the done and close buttons of
            // both dialogs.
            switch (view.getId()) {
                case R.id.btn_right: // 筛选
                    // The cache is re-read on every filter click, so the options are fetched only
                    // while nothing is cached.
                    voZnParam = ParamPrefs.getCacheAspirationParam();
                    if (voZnParam == null) {
                        _requestAspirationParam();
                    } else {
                        showAspirationParamDialog();
                    }
                    break;
                case R.id.ll_aspiration_info:
                    AspirationActivity.start(mContext);
                    break;
                // Selections already changed the lists when they were tapped, so done only closes
                // the dialog and reloads from page one, while the close icon keeps the selections
                // without reloading.
                case R.id.tv_done:
                    BaseDialog.dismissDialog();
                    pls_data.doPullRefreshing(true, 200);
                    break;
                case R.id.iv_popup_close:
                    BaseDialog.dismissDialog();
                    break;


            }
        }
    };

    private void _requestAspirationParam() {
        // The filter dialog opens from onFinish only if onSuccess produced non-null options;
        // otherwise a toast is the only result.
        ApiImpl.getAspirationCondition(mContext, false, new ApiCallBack<RespZnParam>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                if (voZnParam != null) {
                    showAspirationParamDialog();
                }
            }

            @Override
            public void onSuccess(RespZnParam data) {
                if (data == null) {
                    ToastUtil.shorts("未获取到批次数据");
                    return;
                }
                voZnParam = data.getData();
                if (voZnParam == null) {
                    ToastUtil.shorts("未获取到批次数据");
                    return;
                }
                // The fetched options are stored in ParamPrefs under "aspiration_param".
                ParamPrefs.saveObject("aspiration_param", voZnParam);
            }

            @Override
            public void onHandle(RespZnParam data, int errorCode) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    private OnAspirationParamListener onAspirationParamListener = new OnAspirationParamListener() {
        @Override
        public void onParamClick(int type, Object param) {
            // 1 批次, 2 院校性质, 3 院校类别, 4 省份, 5 专业类别
            if (type == 5) {
                // A major type is toggled: an item already in the list is removed, otherwise it is
                // added.
                VoZnMajorType majorType = (VoZnMajorType) param;
                if (selectMajorTypeList.contains(majorType)) {
                    selectMajorTypeList.remove(majorType);
                } else {
                    selectMajorTypeList.add(majorType);
                }
                majorAdapter.setSelectData(selectMajorTypeList);
            } else {
                String paramString = (String) param;
                switch (type) {
                    case 1:
                        // Batch is single-select, and a click always replaces it, so it can never
                        // be left empty.
                        selectBatchList.clear();
                        selectBatchList.add(paramString);
                        batchAdapter.setSelectData(selectBatchList);
                        break;
                    case 2:
                        // Property keeps at most one value. Example: with ["A"], clicking "A"
                        // leaves [] and clicking "B" leaves ["B"].
                        if (selectPropertyList == null || selectPropertyList.size() <= 0) {
                            selectPropertyList.add(paramString);
                        } else {
                            if (selectPropertyList.contains(paramString)) {
                                selectPropertyList.clear();
                            } else {
                                selectPropertyList.clear();
                                selectPropertyList.add(paramString);
                            }
                        }
                        propertyAdapter.setSelectData(selectPropertyList);
                        break;
                    case 3:
                        // Categories and provinces toggle freely, so several can be selected at
                        // once.
                        if (selectCategoryList.contains(paramString)) {
                            selectCategoryList.remove(paramString);
                        } else {
                            selectCategoryList.add(paramString);
                        }
                        categoryAdapter.setSelectData(selectCategoryList);
                        break;
                    case 4:
                        if (selectProvinceList.contains(paramString)) {
                            selectProvinceList.remove(paramString);
                        } else {
                            selectProvinceList.add(paramString);
                        }
                        provinceAdapter.setSelectData(selectProvinceList);
                        break;
                }
            }
        }
    };

    private void showAspirationParamDialog() {
        // The dialog is rebuilt each time, with fresh adapters over the cached option lists.
        View view = getLayoutInflater().inflate(R.layout.view_pop_aspiration_param_moni, null);
        FullGridView gvBatchname = view.findViewById(R.id.gv_batchname);
        batchAdapter = new AspirationParamAdapter(mContext, false, voZnParam.getBatchNameList(), 1);
        batchAdapter.setListener(onAspirationParamListener);
        gvBatchname.setAdapter(batchAdapter);

        FullGridView gvProperty = view.findViewById(R.id.gv_property);
        propertyAdapter = new AspirationParamAdapter(mContext, false, voZnParam.getCollegePropertyList(), 2);
        propertyAdapter.setListener(onAspirationParamListener);
        gvProperty.setAdapter(propertyAdapter);

        FullGridView gvCategory = view.findViewById(R.id.gv_category);
        categoryAdapter = new AspirationParamAdapter(mContext, false, voZnParam.getCollegeCategoryList(), 3);
        categoryAdapter.setListener(onAspirationParamListener);
        gvCategory.setAdapter(categoryAdapter);

        FullGridView gvProvince = view.findViewById(R.id.gv_province);
        provinceAdapter = new AspirationParamAdapter(mContext, false, voZnParam.getProvinceList(), 4);
        provinceAdapter.setListener(onAspirationParamListener);
        gvProvince.setAdapter(provinceAdapter);

        FullGridView majors = view.findViewById(R.id.gv_major);
        majorAdapter = new AspirationParamMajorAdapter(mContext, znMajorList.getData(), 5);
        majorAdapter.setListener(onAspirationParamListener);
        majors.setAdapter(majorAdapter);

        // Current selections are applied to the new adapters, so earlier choices show as selected
        // when the dialog reopens.
        batchAdapter.setSelectData(selectBatchList);
        propertyAdapter.setSelectData(selectPropertyList);
        categoryAdapter.setSelectData(selectCategoryList);
        provinceAdapter.setSelectData(selectProvinceList);
        majorAdapter.setSelectData(selectMajorTypeList);

        view.findViewById(R.id.tv_done).setOnClickListener(onClickListener);
        view.findViewById(R.id.iv_popup_close).setOnClickListener(onClickListener);

        BaseDialog.showDialogBottom(mContext, view);
    }

    /**
     * 删除申请
     *
     * @param voMajorInfo
     * @param majorStatus
     */
    private void _requestAspirationDel(VoMajorInfo voMajorInfo, final String majorStatus) {
        // Sends a delete for this single major id with the given status; success posts the same
        // empty event 8 as an add.
        JSONArray majors = new JSONArray();
        majors.put(voMajorInfo.getId());
        ApiImpl.aspirationDel(mContext, true, majors, majorStatus, new ApiCallBack<RespBase>() {
            @Override
            public void onSuccess(RespBase data) {
                ToastUtil.shorts("已取消填报");
                MessageEventHelper.sendEmptyEvent(8);
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespBase data, int errorCode) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in initViews.
        super.onDestroy();

        // 取消监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the subtitle after returning from other screens; UmApp.onResume is paired with
        // UmApp.onPause in onPause.
        initAspirationInfo();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
