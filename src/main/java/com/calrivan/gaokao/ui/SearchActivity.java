/*
 * Lets the user search either colleges or majors by keyword, picking the mode from a launch extra
 * or a picker at the top of the screen. The full list for the current mode comes from ParamPrefs
 * if it is cached, or else from an ApiImpl request whose result is cached and then loaded. Each
 * text change filters that in-memory list with a substring match and hands the matches to the
 * adapter for that mode. handIntent must set type before initViews runs, since the hint, the label
 * and the data source all depend on it.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.network.api.ApiCallBack;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegeListAll;
import com.calrivan.gaokao.entity.RespZnMajorList;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.entity.VoMajorType;
import com.calrivan.gaokao.entity.VoZnMajorInfo;
import com.calrivan.gaokao.entity.VoZnMajorType;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.adapter.CollegeSearchListAdapter;
import com.calrivan.gaokao.ui.adapter.MajorSearchListAdapter;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;
import com.calrivan.gaokao.umeng.UmApp;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜大学/搜专业
 */
public class SearchActivity extends BaseActivity {
    private static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Any value other than 1 is treated as college search, because every branch tests only type ==
     * 1.
     */
    private int type = 0;//0：搜大学 1：搜专业
    private EditText edit_keyword;
    private TextView tv_type;
    private TextView tv_empty;
    private ListView lv_data;
    private TextView tv_search_count;//找到N个结果
    private CollegeSearchListAdapter collegeSearchListAdapter;
    /**
     * Replaced wholesale by initCollegeList with the cached list, so it holds no colleges until
     * one has loaded.
     */
    private List<VoCollege> collegeList = new ArrayList<>();
    /**
     * The adapter is built on this instance, but onTextChanged later assigns a fresh list here and
     * passes it to setData, so the adapter's first list is not the one kept afterwards.
     */
    private List<VoCollege> searchCollegeList = new ArrayList<>();
    private MajorSearchListAdapter majorSearchListAdapter;
    /**
     * Built by flattening the cached major types in initMajorList; it is cleared before each
     * rebuild, so repeated loads never duplicate entries.
     */
    private List<VoMajorInfo> majorList = new ArrayList<>();
    private List<VoMajorInfo> searchMajorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Static launcher; the int is stored under the "type" key that handIntent reads back, where 1
     * means majors.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Defaults to 0, so a launch without the extra opens college search.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void initViews() {
        // The text watcher registered below refers to tv_search_count, which is assigned further
        // down; this is safe only because the callback fires after initViews has finished.
        findViewById(R.id.btn_search_back).setOnClickListener(onClickListener);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(onClickListener);
        tv_type.setText(type == 1 ? "搜专业" : "搜大学");
        edit_keyword = (EditText) findViewById(R.id.edit_keyword);
        edit_keyword.setHint(type == 1 ? "请输入门类/专业名称/专业代码" : "请输入大学名称/院校代码");
        edit_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = edit_keyword.getText().toString();
                // Until the list has loaded there is nothing to search: typing asks for it again.
                if ((type == 1 ? majorSearchListAdapter : collegeSearchListAdapter) == null) {
                    initBaseData();
                    return;
                }
                // Clearing the box empties the shown results and hides the count, so an empty
                // keyword lists nothing rather than every entry.
                if (TextUtils.isEmpty(keyword)) {
                    if (type == 1) {
                        searchMajorList.clear();
                        majorSearchListAdapter.setData(searchMajorList, "");
                        tv_search_count.setVisibility(View.GONE);
                    } else {
                        searchCollegeList.clear();
                        collegeSearchListAdapter.setData(searchCollegeList, "");
                        tv_search_count.setVisibility(View.GONE);
                    }
                    return;
                }
                // Each keystroke rebuilds the result from the full list rather than narrowing the
                // previous result, so deleting characters widens the matches correctly.
                if (type == 1) {
                    searchMajorList = searchMajorList(keyword);
                    majorSearchListAdapter.setData(searchMajorList, keyword);
                    tv_search_count.setVisibility(View.VISIBLE);
                    tv_search_count.setText("搜索到" + searchMajorList.size() + "个结果");
                } else {
                    searchCollegeList = searchCollegeList(keyword);
                    collegeSearchListAdapter.setData(searchCollegeList, keyword);
                    tv_search_count.setVisibility(View.VISIBLE);
                    tv_search_count.setText("搜索到" + searchCollegeList.size() + "个结果");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(onClickListener);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_data = (ListView) findViewById(R.id.lv_data);
        tv_search_count = (TextView) findViewById(R.id.tv_search_count);
        // Must come after lv_data and tv_search_count are found, since initBaseData hides the
        // count and may attach an adapter to the list view straight away.
        initBaseData();
    }

    private void initMajorList() {
        majorList.clear();
        for (VoZnMajorType type : ParamPrefs.getCacheAspirationMajors().getData()) {
            String majorTypeName = type.getMajorTypeName();
            // Types whose major list is null or empty add nothing. For example, a type with two
            // majors yields two entries, each carrying that type's name, so searchMajorList can
            // match on the category as well.
            if (type.getMajorInfoList() != null && type.getMajorInfoList().size() > 0) {
                for (VoZnMajorInfo info : type.getMajorInfoList()) {
                    VoMajorInfo vo = new VoMajorInfo();
                    vo.setId(info.getId());
                    vo.setMajorName(info.getMajorName());
                    vo.setSpecialtyCode(info.getSpecialtyCode());
                    vo.setMajorTypeName(majorTypeName);
                    majorList.add(vo);
                }
            }
        }
        // The adapter starts on the result list, which is empty or was just cleared, so no majors
        // show until the user types a keyword.
        majorSearchListAdapter = new MajorSearchListAdapter(mContext, searchMajorList);
        majorSearchListAdapter.setListener(onMajorListener);
        lv_data.setAdapter(majorSearchListAdapter);
    }

    private void _requestGetAllCollege() {
        ApiImpl.getCollegeListAll(mContext, true, new ApiCallBack<RespCollegeListAll>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int status) {
            }

            @Override
            public void onSuccess(RespCollegeListAll respObj) {
                if (respObj == null)
                    return;
                // The response is cached first because initCollegeList does not take the response
                // and instead reads it back through getCacheCollegeAll.
                ParamPrefs.saveObject("college_all", respObj);
                initCollegeList();
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespCollegeListAll succData, int code) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    private void initCollegeList() {
        // Unlike majors, colleges need no flattening; the cached data is used directly as the list
        // to search.
        collegeList = ParamPrefs.getCacheCollegeAll().getData();
        collegeSearchListAdapter = new CollegeSearchListAdapter(mContext, searchCollegeList);
        collegeSearchListAdapter.setListener(onCollegeListener);
        lv_data.setAdapter(collegeSearchListAdapter);
    }

    private void _requestAspirationParamAndMajor() {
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
            public void onFail(int status) {
            }

            @Override
            public void onSuccess(RespZnMajorList respObj) {
                if (respObj == null) {
                    ToastUtil.shorts("志愿填报数据错误2");
                    return;
                }
                // Cached before initMajorList runs, because that method reads it back through
                // getCacheAspirationMajors.
                ParamPrefs.saveObject("aspiration_param_majors", respObj);
                initMajorList();
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespZnMajorList succData, int code) {
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Loads from the cache when possible; only a missing cache costs a network request with a
     * loading dialog. Called at start-up, when the mode changes, and from the text watcher while
     * no adapter exists yet.
     */
    private void initBaseData() {
        tv_search_count.setVisibility(View.GONE);
        if (type == 1) {
            if (ParamPrefs.getCacheAspirationMajors() != null) {
                initMajorList();
            } else {
                _requestAspirationParamAndMajor();
            }
        } else {
            if (ParamPrefs.getCacheCollegeAll() != null) {
                initCollegeList();
            } else {
                _requestGetAllCollege();
            }
        }
    }

    /**
     * Case-sensitive substring match on name or code that keeps the order of collegeList; a
     * keyword found in neither gives an empty list and a count of 0.
     */
    private List<VoCollege> searchCollegeList(String keyword) {
        List<VoCollege> searchList = new ArrayList<>();
        for (VoCollege vo : collegeList) {
            if (vo.getCollegeName().contains(keyword) || vo.getCollegeCode().contains(keyword)) {
                searchList.add(vo);
            }
        }
        return searchList;
    }

    private OnMajorClickListener onMajorListener = new OnMajorClickListener() {
        @Override
        public void onMajorTypeClick(int pos, VoMajorType data) {
        }

        @Override
        public void onMajorInfoClick(int pos, VoMajorInfo data) {
            // The type name is passed along with the major name, so the detail screen gets both
            // from the flattened entry.
            MajorDetailActivity.start(mContext, data.getMajorName(), data.getMajorTypeName());
        }
    };
    private OnCollegeListener onCollegeListener = new OnCollegeListener() {
        @Override
        public void onCollegeDetail(VoCollege data) {
            // Colleges are opened by their school UUID rather than by the code used for searching.
            CollegeDetailActivity.start(mContext, data.getSchoolUuid());
        }
    };

    /**
     * A keyword also matches the category name, so typing a whole category returns every major
     * flattened under it.
     */
    private List<VoMajorInfo> searchMajorList(String keyword) {
        List<VoMajorInfo> searchList = new ArrayList<>();
        for (VoMajorInfo vo : majorList) {
            if (vo.getMajorName().contains(keyword) || vo.getSpecialtyCode().contains(keyword) || vo.getMajorTypeName().contains(keyword)) {
                searchList.add(vo);
            }
        }
        return searchList;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search_back:
                    finish();
                    break;
                case R.id.tv_type:
                    List<String> typeList = new ArrayList<>();
                    typeList.add("搜大学");
                    typeList.add("搜专业");
                    // The current label is passed as the preselected item, so the picker opens on
                    // the active mode.
                    BasePickerDialog.showSelectPicker(mContext, typeList, tv_type.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            tv_type.setText(text);
                            // Any selection other than the college label switches to majors, which
                            // covers both entries in typeList.
                            if (text.equals("搜大学")) {
                                type = 0;
                            } else {
                                type = 1;
                            }
                            edit_keyword.setHint(type == 1 ? "请输入门类/专业名称/专业代码" : "请输入大学名称/院校代码");
                            // Both result lists are cleared so that stale matches from either mode
                            // cannot reappear; the typed keyword stays, but results show again
                            // only after the next text change.
                            searchCollegeList.clear();
                            searchMajorList.clear();
                            // This attaches the adapter for the new mode, or fetches its data, but
                            // the adapter for the old mode stays non-null, so switching back uses
                            // the cache without another request.
                            initBaseData();
                        }
                    });
                    break;
                case R.id.tv_search:
                    //搜索按钮 功能没有啊
                    ToastUtil.shorts("开始搜索");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the UmApp.onPause call below, so every resume of this screen is matched by a
        // pause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
