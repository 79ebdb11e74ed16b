/*
 * Shows majors in two linked lists for one education level: the left list holds major types, and
 * the right list holds the majors of the selected type, under a tip line with that type's name and
 * count. initView loads the cached type list for the level, or, when nothing is cached, fetches it
 * through ApiImpl and caches the reply. Both paths end in showData, which selects the first type
 * and fills the right list through initMajorInfoList. One click listener serves both adapters: a
 * type click switches the current type, and a major click opens MajorDetailActivity.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.network.api.ApiCallBack;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespMajorList;
import com.calrivan.gaokao.entity.VoMajorInfo;
import com.calrivan.gaokao.entity.VoMajorType;
import com.calrivan.gaokao.entity.VoMajorTypeList;
import com.calrivan.gaokao.pref.ParamPrefs;
import com.calrivan.gaokao.ui.MajorDetailActivity;
import com.calrivan.gaokao.ui.adapter.MajorListAdapter;
import com.calrivan.gaokao.ui.adapter.MajorListChildAdapter;
import com.calrivan.gaokao.ui.listener.OnMajorClickListener;
import com.calrivan.gaokao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MajorListFragment extends BaseFragment {
    private ListView lv_type;
    private ListView lv_data;
    private TextView tv_data_tip;

    private MajorListAdapter majorListAdapter;
    private MajorListChildAdapter majorChildListAdapter;

    /**
     * Education level read from the arguments. Comparing it with "普通本科" chooses both the cache
     * that initView reads and the key a fetched list is saved under.
     */
    private String eduLevel = "";
    private String majorQueryName = "";

    public boolean isFirst = true;

    public void refreshShow(){
        isFirst = false;
    }

    /**
     * The level is stored under "eduLevel" and read back in initView, so it survives the fragment
     * being recreated.
     */
    public static MajorListFragment newInstance(String eduLevel){
        MajorListFragment fragment = new MajorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("eduLevel", eduLevel);
        fragment.setArguments(bundle);

        return fragment;
    }

    private List<VoMajorType> majorList = new ArrayList<>();
    @Override
    protected void initView(final View contentView, Bundle savedInstanceState) {
        eduLevel = getArguments().getString("eduLevel");
        tv_data_tip = contentView.findViewById(R.id.tv_data_tip);
        lv_type = contentView.findViewById(R.id.lv_type);
        lv_data = contentView.findViewById(R.id.lv_data);

        // The adapter is attached to the still-empty list first, so showData only has to hand it
        // new data, whether the rows come from the cache or the network.
        majorListAdapter = new MajorListAdapter(getActivity(), majorList);
        majorListAdapter.setListener(onMajorClickListener);
        lv_type.setAdapter(majorListAdapter);

        VoMajorTypeList voMajorTypeList = null;
        if(eduLevel.equals("普通本科")) {
            voMajorTypeList = ParamPrefs.getCacheMajorBenKe();
        }else {
            voMajorTypeList = ParamPrefs.getCacheMajorZhuanKe();
        }

        // A non-null cache skips the request entirely, so once a list is saved this fragment does
        // not fetch it again.
        if(voMajorTypeList != null){//有缓存时直接加载本地数据
            showData(voMajorTypeList);
        }else {
            _requsetMajorList();
        }
    }

    /**
     * Replaces majorList with the received type list, and a null list becomes an empty one. With
     * no types the adapter is cleared and the right list and tip stay as they were; otherwise type
     * 0 becomes current.
     */
    private void showData(VoMajorTypeList voMajorTypeList){
        majorList = voMajorTypeList.getMajorTypeList();
        if(majorList == null || majorList.size() == 0){
            majorList = new ArrayList<>();
        }

        majorListAdapter.setData(majorList);
        if(majorList.size() == 0){
            return;
        }
        currentMajorType = majorList.get(0);
        initMajorInfoList();
    }

    private void _requsetMajorList() {
        ApiImpl.getMajorList(getActivity(), eduLevel, majorQueryName, true, new ApiCallBack<RespMajorList>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(RespMajorList respMajorList) {
                // A null reply or null data shows an error toast and leaves both the lists and the
                // cache unchanged.
                if (respMajorList == null) {
                    ToastUtil.error("专业无信息");
                    return;
                }

                VoMajorTypeList vo = respMajorList.getData();
                if (vo == null) {
                    ToastUtil.error("专业无信息");
                    return;
                }

                // The list is saved before it is shown, so the next initView for this level loads
                // it from the cache.
                ParamPrefs.saveObject(eduLevel.equals("普通本科") ? "major_benke" : "major_zhuanke", vo);

                showData(vo);
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespMajorList respMajorList, int code) {
            }

            @Override
            public void onUpProgress(long done, long total, float progress, long speed) {
            }

        });
    }

    /**
     * The type whose majors fill the right list. showData and type clicks set it, and major clicks
     * read its name.
     */
    private VoMajorType currentMajorType = null;
    private void initMajorInfoList() {
        // Needs currentMajorType and its major list to be non-null. For a type with 12 majors, the
        // tip ends in 共 12 个.
        tv_data_tip.setText("与 ["+currentMajorType.getMajorTypeName()+"] 相关专业共 "+currentMajorType.getMajorInfoList().size()+" 个");
        // The child adapter is built once, for the first type shown; later switches only replace
        // its data.
        if(majorChildListAdapter == null){
            majorChildListAdapter = new MajorListChildAdapter(getActivity(), currentMajorType.getMajorInfoList());
            majorChildListAdapter.setListener(onMajorClickListener);
            lv_data.setAdapter(majorChildListAdapter);
        }else {
            majorChildListAdapter.setData(currentMajorType.getMajorInfoList());
        }
    }

    private OnMajorClickListener onMajorClickListener = new OnMajorClickListener(){

        @Override
        public void onMajorTypeClick(int position, VoMajorType vo) {
            // Highlights the clicked row before the right list is rebuilt for the new type.
            majorListAdapter.setCurrent(position);
            currentMajorType = vo;
            initMajorInfoList();
        }

        @Override
        public void onMajorInfoClick(int position, VoMajorInfo vo) {
            MajorDetailActivity.start(getActivity(), vo.getMajorName(), currentMajorType.getMajorTypeName());
        }

    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_major_list;
    }

    @Override
    protected void handIntent(Bundle bundle) {
    }

}
