/*
 * Lists colleges page by page, filtered by four criteria the user picks from popup lists. The
 * filter options come from _requestCollegeParams; until they arrive, each click in the filter bar
 * or on the search button only asks for them again. The text shown in each filter TextView is the
 * filter state itself: _requestCollegeList reads the four labels on every request and turns
 * placeholder or unrestricted texts into empty filters. Choosing a different option rewrites its
 * label and starts a pull-down refresh, which reloads from page 1, while pull-up appends the next
 * page as long as the server reports more pages.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePopupList;
import cn.melvalix.library.baseui.listener.OnPopupListListener;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespCollegeList;
import com.calrivan.gaokao.entity.RespCollegeParam;
import com.calrivan.gaokao.entity.VoCollege;
import com.calrivan.gaokao.entity.VoCollegeList;
import com.calrivan.gaokao.entity.VoCollegeParam;
import com.calrivan.gaokao.ui.adapter.CollegeListAdapter;
import com.calrivan.gaokao.ui.listener.OnCollegeListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegeActivity extends BaseActivity {
    private PullToRefreshListView pls_data;
    private ListView lv_data;
    private CollegeListAdapter collegeListAdapter;
    private List<VoCollege> collegeList=new ArrayList<>();
    private VoCollegeParam collegeParam;
    private TextView tv_province;
    private TextView tv_college_category;
    private TextView tv_college_property;
    private TextView tv_college_type;
    /**
     * These four hold the filter values of the last request only; each request recomputes them
     * from the labels, so writing them elsewhere does not change the next request.
     */
    private String province="";
    private String collegeCategory="";
    private String collegeProperty="";
    private String collegeType="";
    /**
     * One-based number of the last page requested.
     */
    private int currentPage=1;
    /**
     * Container of the filter controls, passed to every filter popup as its last argument.
     */
    private LinearLayout ll_param_bar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_college;
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CollegeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setTitle(true,"找大学");
        // The text is cleared so the right button shows only the search icon set below.
        btn_right.setText("");
        btn_right.setVisibility(View.VISIBLE);
        Drawable drawable= getResources().getDrawable(R.drawable.ic_search_white);
        btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        btn_right.setOnClickListener(onClickListener);
        tv_province=findViewById(R.id.tv_province);
        tv_college_category=findViewById(R.id.tv_college_category);
        tv_college_property=findViewById(R.id.tv_college_property);
        tv_college_type=findViewById(R.id.tv_college_type);
        findViewById(R.id.ll_province).setOnClickListener(onClickListener);
        findViewById(R.id.ll_college_category).setOnClickListener(onClickListener);
        findViewById(R.id.ll_college_property).setOnClickListener(onClickListener);
        findViewById(R.id.ll_college_type).setOnClickListener(onClickListener);
        initPullRefreshView();
        // Starts the first list load through mRefreshListener without waiting for the filter
        // options, so the first page is fetched with the placeholder labels, that is with empty
        // filters.
        pls_data.doPullRefreshing(true, 200);
        // The options are fetched separately and feed only the popups.
        _requestCollegeParams();
        MessageEventHelper.sendEvent(16,"找大学");
    }

    private void _requestCollegeParams() {
        ApiImpl.getCollegeParam(this, true, new ApiCallBack<RespCollegeParam>() {
            @Override
            public void onStart() {
                // A loading dialog shows while the options load, and onFinish dismisses it.
                BaseDialog.showDialogLoading(mContext,"请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespCollegeParam respCollegeParam) {
                if (respCollegeParam == null) {
                    ToastUtil.error("无条件信息");
                    return;
                }
                // Assigned before the check, so a response without data leaves collegeParam null
                // and the next click requests it again.
                collegeParam = respCollegeParam.getData();
                if (collegeParam == null) {
                    ToastUtil.error("条件信息解析失败");
                }
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespCollegeParam respCollegeParam, int code) {

            }

            @Override
            public void onFail(int errorNo) {

            }
        });
    }

    private void initPullRefreshView() {
        ll_param_bar=findViewById(R.id.ll_param_bar);
        pls_data=findViewById(R.id.pls_data);
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setOnRefreshListener(mRefreshListener);
        lv_data=pls_data.getRefreshableView();
        lv_data.setDivider(null);
        lv_data.setDividerHeight(0);
        collegeListAdapter=new CollegeListAdapter(this,collegeList);
        // The adapter calls this listener when a row asks for details, opening the detail screen
        // with that college's school id.
        collegeListAdapter.setListener(onCollegeListener);
        lv_data.setAdapter(collegeListAdapter);
    }

    private OnCollegeListener onCollegeListener=new OnCollegeListener() {
        @Override
        public void onCollegeDetail(VoCollege college) {
            CollegeDetailActivity.start(mContext,college.getSchoolUuid());
        }
    };

    private void _requestCollegeList(boolean isRefresh) {
        province=tv_province.getText().toString();
        // Either listed label means no province filter, which is sent as an empty string.
        if(province.equals("全国")||province.equals("地区")){
            province="";
        }
        collegeType=tv_college_type.getText().toString();
        // The same rule holds for each remaining filter: its header text or the unrestricted
        // option becomes an empty string.
        if(collegeType.equals("性质")||collegeType.equals("不限")){
            collegeType="";
        }
        collegeCategory=tv_college_category.getText().toString();
        if(collegeCategory.equals("类别")||collegeCategory.equals("不限")){
            collegeCategory="";
        }
        collegeProperty=tv_college_property.getText().toString();
        if(collegeProperty.equals("资质")||collegeProperty.equals("不限")){
            collegeProperty="";
        }
        // With isRefresh true, the list restarts at page 1 and is emptied; with false, the next
        // page is appended. currentPage advances before the request and is rolled back on
        // failure.
        if (isRefresh) {
            this.currentPage = 1;
            if (collegeList != null && collegeList.size() > 0) {
                collegeList.clear();
                // The new list is handed to the adapter, which keeps sharing it with this field.
                collegeList = new ArrayList<>();
                collegeListAdapter.setData(collegeList);
            }
        } else {
            // Example: with pages 1 and 2 shown, a pull-up asks for page 3 with the filters just
            // read.
            currentPage++;
        }
        ApiImpl.getCollegeList(this,province,collegeType,collegeCategory,collegeProperty,currentPage,true, new ApiCallBack<RespCollegeList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both indicators are ended because one callback serves pull-down and pull-up.
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
            }

            @Override
            public void onSuccess(RespCollegeList respCollegeList) {
                if (respCollegeList == null) {
                    ToastUtil.error("院校无信息");
                    return;
                }
                VoCollegeList collegeListResult = respCollegeList.getData();
                if (collegeListResult == null) {
                    ToastUtil.error("院校信息为空");
                    return;
                }
                // The subtitle shows the server's total count across all pages, not the number of
                // rows loaded.
                tv_subtitle.setVisibility(View.VISIBLE);
                tv_subtitle.setText("共"+collegeListResult.getTotal()+"所");
                List<VoCollege> colleges = collegeListResult.getList();
                // A missing or empty page leaves the list unchanged but still runs the paging
                // check.
                if (colleges != null && colleges.size() > 0) {
                    collegeList.addAll(colleges);
                    collegeListAdapter.setData(collegeList);
                }
                // Example: with getPages 4, pages 1 to 3 keep loading more enabled and page 4
                // turns it off; refresh stays enabled.
                if (currentPage < collegeListResult.getPages()) {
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
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespCollegeList respCollegeList, int code) {

            }

            @Override
            public void onFail(int errorNo) {
                // The failed page is asked for again by the next pull up.
                if (!isRefresh) {
                    currentPage--;
                }
            }
        });
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener=new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down, by gesture or by doPullRefreshing, rereads the filters and restarts at
            // page 1.
            _requestCollegeList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestCollegeList(false);
        }
    };

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Until the filter options have loaded, a click, including the search button, only
            // asks for them again.
            if(collegeParam==null){
                _requestCollegeParams();
                return;
            }
            // With a popup open, any click only closes it, so a second click on the bar closes the
            // list instead of switching to another.
            if(BasePopupList.isShow){
                BasePopupList.dismissPopupWindow();
                return;
            }
            switch (v.getId()){
                case R.id.btn_right:
                    SearchActivity.start(mContext,0);
                    break;
                case R.id.ll_province:
                    // Each case shows the matching option list from the loaded parameters and
                    // passes its own label, so the pick is written back there.
                    BasePopupList.showPopupWindow(mContext,collegeParam.getProvince(),onPopupListListener,tv_province,ll_param_bar);
                    break;
                case R.id.ll_college_category:
                    BasePopupList.showPopupWindow(mContext,collegeParam.getCollegeCategory(),onPopupListListener,tv_college_category,ll_param_bar);
                    break;
                case R.id.ll_college_property:
                    BasePopupList.showPopupWindow(mContext,collegeParam.getCollegeProperty(),onPopupListListener,tv_college_property,ll_param_bar);
                    break;
                case R.id.ll_college_type:
                    BasePopupList.showPopupWindow(mContext,collegeParam.getCollegeType(),onPopupListListener,tv_college_type,ll_param_bar);
                    break;
            }
        }
    };

    private OnPopupListListener onPopupListListener=new OnPopupListListener() {
        @Override
        public void onPopupSelect(int itemIndex, String select, TextView textView) {
            BasePopupList.dismissPopupWindow();
            // Only a changed label triggers a reload; picking the current option again just closes
            // the popup.
            if(!textView.getText().equals(select)){
                textView.setText(select);
                pls_data.doPullRefreshing(true, 200);
            }
        }

        @Override
        public void onPopupDismiss(TextView textView) {
            BasePopupList.dismissPopupWindow();
            // Closing the popup restores the down arrow and grey text on its label.
            switchParam(textView, false);
        }

        @Override
        public void onPopupShow(TextView textView) {
            // Opening shows the up arrow and blue text on the label of the filter being edited.
            switchParam(textView, true);
        }
    };

    private void switchParam(TextView textView, boolean show) {
        // Both icons are loaded on each call, and show picks the one placed at the end of the
        // label.
        Drawable img_on = getResources().getDrawable(R.drawable.ic_more_up);
        Drawable img_off = getResources().getDrawable(R.drawable.ic_more_down);
        textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                show ? img_on : img_off, null);
        textView.setTextColor(Color.parseColor(show?"#0D53FF":"#333333"));
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
