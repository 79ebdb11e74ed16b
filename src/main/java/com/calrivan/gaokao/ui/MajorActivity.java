/*
 * Shows the major-lookup screen: a titled bar with a search icon button and a two-page ViewPager
 * linked to a TabLayout, one MajorListFragment per education level. Tab titles and fragment
 * arguments are parallel lists, so titleList entry i labels fragment i. Opening the screen posts
 * event 16 with its title, which MainActivity turns into an event-record request.
 */
package com.calrivan.gaokao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.network.eventbus.MessageEventHelper;

import com.calrivan.gaokao.R;
import com.calrivan.gaokao.ui.adapter.MajorFragmentAdapter;
import com.calrivan.gaokao.ui.fragment.MajorListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MajorActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MajorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_major;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        /*标题*/
        setTitle(true, "查专业");
        // The text is cleared so only the search drawable, placed at the right, shows.
        btn_right.setText("");
        btn_right.setVisibility(View.VISIBLE);
        Drawable right = getResources().getDrawable(R.drawable.ic_search_white);
        btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        btn_right.setOnClickListener(onClickListener);
        /*Tab标题*/
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<String> titleList = new ArrayList<>();
        titleList.add("本科");
        titleList.add("专科");
        /*Fragment集合*/
        List<MajorListFragment> fragmentList = new ArrayList<>();
        // The fragment arguments differ from the tab labels, and their order must match titleList.
        fragmentList.add(MajorListFragment.newInstance("普通本科"));
        fragmentList.add(MajorListFragment.newInstance("专科（高职）"));
        MajorFragmentAdapter adapter = new MajorFragmentAdapter(fragmentManager, fragmentList, titleList);
        ViewPager viewPager = findViewById(R.id.vp_bodys);
        viewPager.setAdapter(adapter);
        // The limit of 2 keeps both pages loaded.
        viewPager.setOffscreenPageLimit(titleList.size());
        TabLayout tabLayout = findViewById(R.id.tab_titles);
        tabLayout.setupWithViewPager(viewPager);
        // 16: record a user event
        MessageEventHelper.sendEvent(16, "查专业");
    }


    @Override
    protected void handIntent(Intent intent) {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only btn_right is given this listener.
            if (viewId == R.id.btn_right) {
                SearchActivity.start(mContext, 1);
            }
        }
    };
}
