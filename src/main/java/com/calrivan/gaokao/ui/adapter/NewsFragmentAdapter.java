/*
 * Types the shared tab adapter for NewsListFragment pages; paging and titles come entirely from
 * CollegeFragmentAdapter.
 */
package com.calrivan.gaokao.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.calrivan.gaokao.ui.fragment.NewsListFragment;

import java.util.List;

/**
 * NewsListFragment 的标签页适配器
 */
public class NewsFragmentAdapter extends CollegeFragmentAdapter {

	public NewsFragmentAdapter(FragmentManager fm, List<NewsListFragment> fragments, List<String> titles) {
		super(fm, fragments, titles);
	}
}
