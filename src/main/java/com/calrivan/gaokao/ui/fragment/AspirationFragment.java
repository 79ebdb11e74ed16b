/*
 * Shows the signed-in user's saved college choices in a pull-to-refresh list filtered by a picked
 * type, lets the user select and batch-delete them, and opens a bottom dialog to add or remove
 * majors of one college. Most reloads go through the refresh widget: doPullRefreshing fires
 * mRefreshListener, which calls _requestAspirationList, whose onFinish switches between list and
 * empty-state animation. collegeList backs the main adapter, while aspirationCollege and
 * aspirationCollegeMajorList hold the college whose majors dialog is open and are shared by the
 * dialog callbacks. EventBus registration in initView is paired with unregistration in
 * onDestroyView; event 8 triggers a reload and each load broadcasts event 7.
 */
package com.calrivan.gaokao.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespBase;
import cn.melvalix.library.network.eventbus.MessageEvent;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespAspirationCollegeList;
import com.calrivan.gaokao.entity.RespAspirationCountIds;
import com.calrivan.gaokao.entity.RespAspirationPlanList;
import com.calrivan.gaokao.entity.RespMoniCollegeMajorList;
import com.calrivan.gaokao.entity.VoAspirationCollege;
import com.calrivan.gaokao.entity.VoAspirationCountIds;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.ui.AspirationActivity;
import com.calrivan.gaokao.ui.AspirationAiActivity;
import com.calrivan.gaokao.ui.AspirationMoniResultActivity;
import com.calrivan.gaokao.ui.CollegeDetailActivity;
import com.calrivan.gaokao.ui.adapter.AspirationCollegeListAdapter;
import com.calrivan.gaokao.ui.adapter.AspirationCollegeMajorListAdapter;
import com.calrivan.gaokao.ui.listener.OnAspirationCollegeListener;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class AspirationFragment extends BaseFragment {
    public boolean isFirst = true;

    /**
     * Only clears isFirst; it starts no reload and touches no view.
     */
    public void refreshShow() {
        isFirst = false;
    }

    /**
     * Delivered on the main thread, so refreshData may drive the refresh widget directly; events
     * arrive only between register in initView and unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 8: aspiration list changed elsewhere
        if (event.getWhat() == 8) {
            refreshData();
        }
    }

    @Override
    protected void handIntent(Bundle bundle) {

    }

    private TextView tv_type, tv_edit;

    private PullToRefreshListView pls_data;
    private ListView lv_data;
    /**
     * Built once in initView around collegeList; later loads hand it the new list through setData
     * instead of creating another adapter.
     */
    private AspirationCollegeListAdapter collegeListAdapter;
    /**
     * Replaced by the server's list on each successful load, so positions passed to listener
     * callbacks index into the list most recently handed to the adapter.
     */
    private List<VoAspirationCollege> collegeList = new ArrayList<>();

    private RelativeLayout rl_no_data ;
    private LottieAnimationView la_view;
    /**
     * ll_bottom_btns sits in the empty-state area and is distinct from rl_bottom_btns, which holds
     * the select-all and delete buttons of edit mode.
     */
    private LinearLayout ll_no_data, ll_bottom_btns;

    private RelativeLayout rl_bottom_btns;
    private TextView tv_all, tv_del;

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aspiration;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must be matched by the unregister in onDestroyView; EventBus rejects a second register
        // of the same subscriber, so a recreated view relies on that pairing.
        EventBus.getDefault().register(this);
        ImageView ivTop = view.findViewById(R.id.iv_aspiration_top);
        // Blurs the top background with radius 90 through Glide's transformation pipeline before
        // it is drawn into ivTop.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(90)));
        Glide.with(this).load(getActivity().getDrawable(R.drawable.bg_home_top)).apply(requestOptions).into(ivTop);

        tv_type = view.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(onClickListener);
        tv_edit = view.findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(onClickListener);

        pls_data = view.findViewById(R.id.pls_data);
        // Only pull-down refresh is enabled; the whole list arrives in one response, so load-more
        // and has-more-data are switched off.
        pls_data.setPullRefreshEnabled(true);
        pls_data.setScrollLoadEnabled(false);
        pls_data.setPullLoadEnabled(false);
        pls_data.setHasMoreData(false);
        pls_data.setOnRefreshListener(mRefreshListener);
        lv_data = pls_data.getRefreshableView();
        lv_data.setDividerHeight(0);

        collegeListAdapter = new AspirationCollegeListAdapter(getActivity(), collegeList);
        collegeListAdapter.setListener(onAspirationCollegeListener);
        lv_data.setAdapter(collegeListAdapter);
        rl_no_data= view.findViewById(R.id.rl_no_data);
        la_view= view.findViewById(R.id.la_view);
        ll_no_data =  view.findViewById(R.id.ll_no_data);
        ll_bottom_btns =  view.findViewById(R.id.ll_bottom_btns);

        view.findViewById(R.id.rl_ai).setOnClickListener(onClickListener);
        view.findViewById(R.id.rl_moni).setOnClickListener(onClickListener);

        rl_bottom_btns = view.findViewById(R.id.rl_bottom_btns);
        tv_all = view.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(onClickListener);
        tv_del = view.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(onClickListener);

        // Runs last because the refresh it fires reaches _requestAspirationList, which uses
        // tv_edit, rl_no_data and la_view, all assigned above.
        pls_data.doPullRefreshing(true, 200);
    }

    /**
     * Reloads only for a logged-in user whose cached profile allows aspirations; otherwise the
     * current list stays as it is.
     */
    private void refreshData() {
        if (!UserPrefs.isLogin()) {
            return;
        }

        if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
            return;
        }
        pls_data.doPullRefreshing(true, 200);
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            _requestAspirationList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up loading is disabled, so if it fires anyway both indicators are simply closed
            // without a request.
            pls_data.onPullDownRefreshComplete();
            pls_data.onPullUpRefreshComplete();
        }
    };

    /**
     * Filter sent with the list request: 0 for 全部, 1 for 智能填报, 2 for 模拟填报, as set by the tv_type
     * picker.
     */
    private int findType = 0;
    private void _requestAspirationList() {
        // A logged-out user gets the empty state directly, with no request: indicators are closed,
        // editing is hidden and the no-data animation loops forward and backward.
        if (!UserPrefs.isLogin()) {
            pls_data.onPullDownRefreshComplete();
            pls_data.onPullUpRefreshComplete();

            tv_edit.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            la_view.setAnimation(R.raw.nodata);
            la_view.setRepeatMode(LottieDrawable.REVERSE);
            la_view.setRepeatCount(LottieDrawable.INFINITE);
            la_view.playAnimation();
            return;
        }
        ApiImpl.getAspirationList(getActivity(), true, findType, new ApiCallBack<RespAspirationCollegeList>() {
            @Override
            public void onSuccess(RespAspirationCollegeList result) {
                if (result == null) {
                    return;
                }
                // A null data field is turned into an empty list so the adapter and the count sent
                // below never see null.
                collegeList = result.getData();
                if (collegeList == null) {
                    collegeList = new ArrayList<>();
                }
                collegeListAdapter.setData(collegeList);
                // In edit mode the fresh items carry whatever check flags the server sent, so the
                // select-all icon and delete count are recomputed.
                if (isEdit) {
                    updateBottomBtns();
                }
                // 7: aspiration count changed
                MessageEventHelper.sendEvent(7, "" + collegeListAdapter.getCount());
            }

            @Override
            public void onFinish() {
                pls_data.onPullDownRefreshComplete();
                pls_data.onPullUpRefreshComplete();
                // The empty-state decision reads the adapter's count, not the response, so it
                // reflects whatever data the adapter last received.
                if (collegeListAdapter != null && collegeListAdapter.getCount() > 0) {
                    tv_edit.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    la_view.pauseAnimation();
                } else {
                    // An empty list forces edit mode off and resets the button label, since there
                    // is nothing left to select.
                    isEdit = false;
                    tv_edit.setText("编辑");
                    tv_edit.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    // The empty-state buttons appear only when the filter label is 全部; a filtered
                    // empty view hides them.
                    if(tv_type.getText().equals("全部")){
                        ll_bottom_btns.setVisibility(View.VISIBLE);
                    }else{
                        ll_bottom_btns.setVisibility(View.GONE);
                    }
                    la_view.setAnimation(R.raw.nodata);
                    la_view.setRepeatMode(LottieDrawable.REVERSE);
                    la_view.setRepeatCount(LottieDrawable.INFINITE);
                    la_view.playAnimation();
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespAspirationCollegeList result, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    private OnAspirationCollegeListener onAspirationCollegeListener = new OnAspirationCollegeListener() {
        @Override
        public void onCollegeDetail(VoAspirationCollege voAspirationCollege) {
            CollegeDetailActivity.start(getActivity(), voAspirationCollege.getSchoolUuid());
        }

        @Override
        public void onCollegeMajors(int pos, VoAspirationCollege college) {
            // Remembers the tapped college as the dialog's target; a cached major list is shown at
            // once, otherwise _requestCollegeMajors fetches and caches it.
            aspirationCollege = college;
            aspirationCollegeMajorList = aspirationCollege.getMajorList();
            if (aspirationCollegeMajorList != null) {
                showAspirationMajorDialog();
            } else {
                _requestCollegeMajors(pos);
            }

        }

        @Override
        public void onDelSelect(int pos, VoAspirationCollege college) {
            //编辑模式多选
            college.setCheck(!college.isCheck());
            // The college object is already changed in place; writing it back at pos and calling
            // setData redraws the row before the counts are refreshed.
            collegeList.set(pos, college);
            collegeListAdapter.setData(collegeList);
            updateBottomBtns();
        }

        @Override
        public void onAddAspiration(int pos, VoMajorInfo major) {
            //模拟考录入:专业手动选择(取消志愿则要把取消的那个置灰色)
            //判断是否已经有6个专业了
            if (!major.isCheck() && getSelectNum() == 6) {
                ToastUtil.shorts("最多可填报6个专业");
                return;
            }

            // Sets "2" on a major that was checked and "1" on one that was not; the branch below
            // reads isCheck() after this change.
            major.setWhetherThereIs(major.isCheck() ? "2" : "1");
            aspirationCollegeMajorList.set(pos, major);
            // The dialog is redrawn before the server answers. A failed delete rolls the shown
            // state back; a failed add does not.
            refreshList();
            // An add sends every checked major of the dialog, while a removal sends only this
            // major's id.
            if (major.isCheck()) {
                _requestAspirationAdd();
            } else {
                _requestAspirationDel(pos, major);
            }

        }
    };


    /**
     * Target of the majors dialog; set in onCollegeMajors and read by the add, delete and
     * major-loading requests.
     */
    private VoAspirationCollege aspirationCollege;
    private AspirationCollegeMajorListAdapter aspirationCollegeMajorListAdapter;
    /**
     * Backs the dialog grid; replaced by the college's cached list, a fetched list, or null when
     * the college has none cached.
     */
    private List<VoMajorInfo> aspirationCollegeMajorList = new ArrayList<>();

    /**
     * When true, rows show check boxes and rl_bottom_btns is visible.
     */
    private boolean isEdit=false;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_popup_close:
                    // The close icon of the majors dialog is wired to this same listener, so this
                    // case closes the current dialog.
                    BaseDialog.dismissDialog();
                    break;
                case R.id.tv_edit:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }
                    // Entering or leaving edit mode clears every check, so selection always starts
                    // empty.
                    isEdit=!isEdit;
                    tv_edit.setText(isEdit?"完成":"编辑");
                    rl_bottom_btns.setVisibility(isEdit?View.VISIBLE:View.GONE);
                    if (collegeList != null && collegeList.size() > 0) {
                        for (int i = 0; i < collegeList.size(); i++) {
                            VoAspirationCollege college = collegeList.get(i);
                            college.setCheck(false);
                            collegeList.set(i, college);//默认不选中
                        }
                    }
                    collegeListAdapter.setData(collegeList);
                    collegeListAdapter.setEditStatus(isEdit);
                    updateBottomBtns();
                    break;
                case R.id.rl_ai:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }

                    // Users without aspiration permission are sent to AspirationActivity instead
                    // of the requested screen.
                    if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationActivity.start(getActivity());
                        return;
                    }
                    AspirationAiActivity.start(getContext());
                    break;
                case R.id.rl_moni:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }

                    if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationActivity.start(getActivity());
                        return;
                    }
                    AspirationMoniResultActivity.start(getContext());
                    break;
                case R.id.tv_type:
                    if (!UserPrefs.isLogin()) {
                        LoginSmsActivity.start(getActivity());
                        return;
                    }

                    if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
                        AspirationActivity.start(getActivity());
                        return;
                    }
                    List<String> list=new ArrayList<>();
                    list.add("全部");
                    list.add("智能填报");
                    list.add("模拟填报");
                    // The picker opens on the current label; the chosen text becomes the label and
                    // findType, then a pull refresh reloads. Example: choosing 模拟填报 sets findType
                    // to 2.
                    BasePickerDialog.showSelectPicker(getActivity(),list, tv_type.getText().toString(), new DatePickerView.onSelectListener() {
                        @Override
                        public void onSelect(String text) {
                            tv_type.setText(text);
                            if(text.equals("智能填报")){
                                findType=1;
                            }else if(text.equals("模拟填报")){
                                findType=2;
                            }else{
                                findType=0;
                            }

                            pls_data.doPullRefreshing(true, 200);
                        }
                    });
                    break;
                case R.id.tv_del:
                    //"确认删除已选志愿"
                    BaseDialog.showDialog(getActivity(), null, "确定要删除已选志愿吗？", "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseDialog.dismissDialog();
                            _requestCollegeDelByIds();
                        }
                    }, false);
                    break;
                case R.id.tv_all:
                    if (collegeList != null && collegeList.size() > 0) {
                        // Acts as a toggle: if every item is checked all are cleared, otherwise
                        // all are checked. Example: 3 of 5 checked gives isAll false, so all 5
                        // become checked.
                        boolean isAll = (getCheckedCount() == collegeList.size());
                        for (int i = 0; i < collegeList.size(); i++) {
                            VoAspirationCollege college = collegeList.get(i);
                            college.setCheck(!isAll);
                            collegeList.set(i, college);
                        }
                        collegeListAdapter.setData(collegeList);
                        updateBottomBtns();
                    }
                    break;
            }
        }
    };


    // Loads the majors of a college, caches them on the college and shows the picker dialog
    private void _requestCollegeMajors(int pos) {
        // Called only when the college had no cached majors, so aspirationCollegeMajorList is
        // still null until onSuccess stores a result.
        ApiImpl.getCollegeMoniMajorList(getActivity(), aspirationCollege.getSchoolUuid(), aspirationCollege.getVoluntaryFillingType(), true, new ApiCallBack<RespMoniCollegeMajorList>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(), "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // If no list was stored, because the request failed or returned none, the dialog
                // is not opened.
                if (aspirationCollegeMajorList == null) {
                    return;
                }
                // Caches the majors on the college and writes it back at pos, so a later tap on
                // this college skips the request.
                aspirationCollege.setMajorList(aspirationCollegeMajorList);
                collegeList.set(pos, aspirationCollege);
                showAspirationMajorDialog();
            }

            @Override
            public void onSuccess(RespMoniCollegeMajorList info) {
                if (info == null) {
                    return;
                }
                aspirationCollegeMajorList = info.getMoniMajorList();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespMoniCollegeMajorList info, int code) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }


    //"确认删除已选志愿"
    private void _requestCollegeDelByIds() {
        // Gathers the server ids of checked colleges; with none checked the array stays empty,
        // though tv_del is disabled at zero selections.
        JSONArray idList = new JSONArray();
        if (collegeList != null && collegeList.size() > 0) {
            for (VoAspirationCollege college : collegeList) {
                if (college.isCheck()) {
                    idList.put(college.getId());
                }
            }
        }

        ApiImpl.aspirationDelBatch(getActivity(), true, idList, new ApiCallBack<RespBase>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(getActivity(), "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespBase info) {
                if (info == null) {
                    ToastUtil.shorts("删除失败");
                    return;
                }
                // The list is reloaded from the server instead of removing rows locally.
                pls_data.doPullRefreshing(true, 200);
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespBase info, int code) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }


    //申请加入志愿
    private void _requestAspirationAdd() {
        // Sends ids of every checked major in the dialog list, not only the one just tapped,
        // together with the college and its isAI flag.
        List<VoMajorInfo> checkedMajors = new ArrayList<>();
        for (VoMajorInfo major : aspirationCollegeMajorList) {
            if (major.isCheck()) {
                checkedMajors.add(major);
            }
        }

        JSONArray jsonArray = new JSONArray();
        for (VoMajorInfo voMajorInfo : checkedMajors) {
            if (voMajorInfo.isCheck()) {
                jsonArray.put(voMajorInfo.getId());
            }
        }

        ApiImpl.aspirationAddForEdit(getActivity(), true, aspirationCollege,jsonArray,aspirationCollege.isAI(), new ApiCallBack<RespBase>() {
            @Override
            public void onSuccess(RespBase info) {
                // The main list is reloaded on success; the dialog already shows the new state.
                _requestAspirationList();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespBase info, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    private TextView tv_majors_num_title;

    /**
     * Redraws the dialog grid and, once a dialog has been built, its selected-count title.
     */
    private void refreshList() {
        aspirationCollegeMajorListAdapter.setData(aspirationCollegeMajorList);

        if (tv_majors_num_title != null) {
            tv_majors_num_title.setText("已报专业：" + getSelectNum() + "个");
        }
    }

    /**
     * Counts checked majors in the dialog list; null or empty gives 0.
     */
    private int getSelectNum() {
        int selNum = 0;
        if (aspirationCollegeMajorList != null && aspirationCollegeMajorList.size() > 0) {
            for (VoMajorInfo major : aspirationCollegeMajorList) {
                if (major.isCheck()) {
                    selNum += 1;
                }
            }
        }
        return selNum;
    }

    private void _requestAspirationDel(int pos, VoMajorInfo major) {
        JSONArray idList = new JSONArray();
        idList.put(major.getId());
        ApiImpl.aspirationDel(getActivity(), true, idList,aspirationCollege.getVoluntaryFillingType(), new ApiCallBack<RespBase>() {
            @Override
            public void onSuccess(RespBase info) {
                // Confirms the state set before the request, then redraws the grid and title.
                major.setWhetherThereIs("2");
                aspirationCollegeMajorList.set(pos, major);
                aspirationCollegeMajorListAdapter.setData(aspirationCollegeMajorList);
                if (tv_majors_num_title != null) {
                    tv_majors_num_title.setText("已报专业：" + getSelectNum() + "个");
                }
                // Removing the last chosen major closes the dialog.
                if (getSelectNum() == 0) {
                    BaseDialog.dismissDialog();
                }

                _requestAspirationList();
            }

            @Override
            public void onFail(int code) {
                // The server still holds the major, so it shows as chosen again.
                major.setWhetherThereIs("1");
                aspirationCollegeMajorList.set(pos, major);
                refreshList();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespBase info, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    /**
     * Builds a fresh dialog view and adapter on each call, so tv_majors_num_title always points at
     * the newest dialog's title.
     */
    private void showAspirationMajorDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.view_pop_aspiration_moni_majors, null);
        tv_majors_num_title = contentView.findViewById(R.id.tv_majors_num_title);
        tv_majors_num_title.setText("已报专业：" + getSelectNum() + "个");

        contentView.findViewById(R.id.iv_popup_close).setOnClickListener(onClickListener);
        FullGridView gv_majors = contentView.findViewById(R.id.gv_majors);
        aspirationCollegeMajorListAdapter = new AspirationCollegeMajorListAdapter(getActivity(), aspirationCollegeMajorList);
        // Grid taps use the same listener as the main list, so tapping a major reaches
        // onAddAspiration.
        aspirationCollegeMajorListAdapter.setListener(onAspirationCollegeListener);
        gv_majors.setAdapter(aspirationCollegeMajorListAdapter);

        BaseDialog.showDialogBottom(getActivity(), contentView);
    }

    /**
     * Fetches the majors of a plan, marks those already in aspirationCollege's own major list as
     * chosen, then opens the dialog; aspirationCollege and its major list must be set beforehand.
     */
    private void _requestAspirationPlanList(String id) {
        ApiImpl.getAspirationPlanList(getActivity(), true,id, new ApiCallBack<RespAspirationPlanList>() {

            @Override
            public void onStart() {
                // The shared la_view plays the loading animation while the request runs and pauses
                // in onFinish.
                la_view.setAnimation(R.raw.loading);
                la_view.setRepeatMode(LottieDrawable.REVERSE);
                la_view.setRepeatCount(LottieDrawable.INFINITE);
                la_view.playAnimation();
            }

            @Override
            public void onFinish() {
                la_view.pauseAnimation();
            }

            @Override
            public void onSuccess(RespAspirationPlanList info) {
                if (info == null) {
                    return;
                }
                aspirationCollegeMajorList = info.getData();

                if (aspirationCollegeMajorList == null) {
                    return;
                }

                //已选择
                for (int i = 0; i < aspirationCollegeMajorList.size(); i++) {
                    VoMajorInfo voMajorInfo = aspirationCollegeMajorList.get(i);
                    int pos = -1;
                    // Matches by major id. Example: fetched ids a, b, c and a college list holding
                    // b gives only b the value "1".
                    for (VoMajorInfo major : aspirationCollege.getMajorList()) {
                        if (voMajorInfo.getId().equals(major.getId())) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos != -1) {
                        voMajorInfo.setWhetherThereIs("1");
                        aspirationCollegeMajorList.set(i, voMajorInfo);
                    }
                    aspirationCollegeMajorList.set(i, voMajorInfo);
                }

                showAspirationMajorDialog();
            }

            @Override
            public void onFail(int code) {
                // Failure and onHandle both close any open dialog.
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespAspirationPlanList info, int code) {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    /**
     * Counts checked colleges in collegeList; null or empty gives 0.
     */
    private int getCheckedCount() {
        int num = 0;
        if (collegeList != null && collegeList.size() > 0) {
            for (VoAspirationCollege college : collegeList) {
                if (college.isCheck()) {
                    num++;
                }
            }
        }
        return num;
    }

    private void updateBottomBtns() {
        int selNum = getCheckedCount();
        Drawable iconUnCheck = getResources().getDrawable(R.drawable.ic_cb_unchecked);
        Drawable iconChecked = getResources().getDrawable(R.drawable.ic_cb_checked);
        // The select-all icon is checked when the checked count equals the adapter count; with an
        // empty list, 0 equals 0 and the icon shows checked.
        tv_all.setCompoundDrawablesWithIntrinsicBounds(selNum == collegeListAdapter.getCount() ? iconChecked : iconUnCheck, null, null, null);
        // Example: three checked colleges label the button 删除(3); at zero the plain label is shown
        // and the button is disabled.
        tv_del.setText(selNum > 0 ? "删除(" + selNum + ")" : "删除");
        tv_del.setEnabled(selNum > 0);
    }


    /**
     * Uses the same login and permission guards as refreshData before asking the server for the
     * count.
     */
    private void initAspirationCount() {
        if (!UserPrefs.isLogin()) {
            return;
        }

        if (!UserPrefs.getCacheUserInfo().isCanAspiration()) {
            return;
        }
        _requestAspirationCountIds();
    }

    private void _requestAspirationCountIds() {
        ApiImpl.getAspirationCountAndIds(getActivity(), true, new ApiCallBack<RespAspirationCountIds>() {
            @Override
            public void onSuccess(RespAspirationCountIds info) {
                if (info == null) {
                    return;
                }

                // Unlike the list load, which sends the adapter's row count, this path sends the
                // server's count field.
                VoAspirationCountIds voAspirationCountIds = info.getData();
                if (voAspirationCountIds == null) {
                    return;
                }
                // 7: aspiration count changed
                MessageEventHelper.sendEvent(7, voAspirationCountIds.getCount());
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespAspirationCountIds info, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView so no events reach this fragment after its views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

}
