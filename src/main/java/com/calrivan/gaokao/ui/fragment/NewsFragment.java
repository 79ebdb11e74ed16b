/*
 * Builds the news screen: a header image blurred from bg_news, and a ViewPager of NewsListFragment
 * pages, one per news type, with a TabLayout bound to it. initView makes the pages from two fixed
 * types. _requestNewsTypeList builds the same pager from the types the server returns and shows a
 * loading dialog while it waits. Each page fetches its own list for its type.
 */
package com.calrivan.gaokao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.network.api.ApiCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.api.ApiImpl;
import com.calrivan.gaokao.entity.RespNewsTypeList;
import com.calrivan.gaokao.ui.adapter.NewsFragmentAdapter;
import com.calrivan.gaokao.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class NewsFragment extends BaseFragment {
    public boolean isFirst = true;

    /**
     * Only clears isFirst; nothing is reloaded here.
     */
    public void refreshShow(){
        isFirst = false;
    }

    List<String> typeList = new ArrayList<>();
    @Override
    protected void initView(final View contentView, Bundle savedInstanceState) {
        // These fixed strings are both the tab titles and the newsType each page sends with its
        // request. A recreated view starts them afresh.
        typeList.clear();
        typeList.add("高考头条");
        typeList.add("招考快讯");

        ImageView iv_news_top = (ImageView)contentView.findViewById(R.id.iv_news_top);
        // Glide draws the drawable through a blur of radius 90 into the header image; the wrapper
        // holds only that one transformation.
        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(90));
        Glide.with(this)
                .load(getActivity().getDrawable(R.drawable.bg_news))
                .apply(RequestOptions.bitmapTransform(multi))
                .into(iv_news_top);

        // The child fragment manager makes the pages belong to this fragment, so they are torn
        // down with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        List<NewsListFragment> fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<String>();
        for(String newsType : typeList){
            fragments.add(NewsListFragment.newInstance(newsType));
            tabTitles.add(newsType);
        }

        NewsFragmentAdapter newsAdapter = new NewsFragmentAdapter(fragmentManager, fragments, tabTitles);
        ViewPager vp_news = (ViewPager) contentView.findViewById(R.id.vp_news);
        vp_news.setAdapter(newsAdapter);
        // The limit equals the page count, 2 here, so no page is destroyed while the user swipes
        // between tabs, and each page keeps its loaded list.
        vp_news.setOffscreenPageLimit(tabTitles.size());

        TabLayout tab_news = (TabLayout)contentView.findViewById(R.id.tab_news);
        // Binding creates one tab per adapter page and keeps tab selection and swiping in step.
        tab_news.setupWithViewPager(vp_news);
    }

    /**
     * Takes the root view so that the callback can find the pager and the tabs after the reply
     * arrives.
     */
    private void _requestNewsTypeList(final View contentView){
        ApiImpl.getNewsTypeList(getActivity(), true, new ApiCallBack<RespNewsTypeList>() {
            @Override
            public void onStart() {
                // A dialog covers the screen from the start to the finish of the request.
                BaseDialog.showDialogLoading(getActivity(), "请求中...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNewsTypeList respNewsTypeList) {
                // On a null reply or a null list, a toast is shown and the current pager stays as
                // it is.
                if(respNewsTypeList == null){
                    ToastUtil.error("资讯类型无信息");
                    return;
                }

                List<String> list = respNewsTypeList.getData();
                if(list == null){
                    ToastUtil.error("资讯类型为空");
                    return;
                }

                FragmentManager fragmentManager = getChildFragmentManager();
                List<NewsListFragment> fragments = new ArrayList<>();
                List<String> tabTitles = new ArrayList<String>();
                // Each server type becomes both a page's newsType and its tab title, in the order
                // received.
                for(String newsType : list){
                    fragments.add(NewsListFragment.newInstance(newsType));
                    tabTitles.add(newsType);
                }

                NewsFragmentAdapter newsAdapter = new NewsFragmentAdapter(fragmentManager, fragments, tabTitles);
                ViewPager vp_news = (ViewPager) contentView.findViewById(R.id.vp_news);
                vp_news.setAdapter(newsAdapter);
                // An empty list gives a limit of 0, which ViewPager raises to its minimum of 1.
                vp_news.setOffscreenPageLimit(tabTitles.size());

                TabLayout tab_news = (TabLayout)contentView.findViewById(R.id.tab_news);
                tab_news.setupWithViewPager(vp_news);
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNewsTypeList respNewsTypeList, int code) {
            }

            @Override
            public void onUpProgress(long done, long total, float progress, long speed) {
            }

        });

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void handIntent(Bundle bundle) {
    }

}
