/*
 * Types the shared tab adapter for MajorListFragment pages; paging and titles come entirely from
 * CollegeFragmentAdapter.
 */
package com.calrivan.gaokao.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.calrivan.gaokao.ui.fragment.MajorListFragment;

import java.util.List;

/**
 * MajorListFragment 的标签页适配器
 */
public class MajorFragmentAdapter extends CollegeFragmentAdapter {

	public MajorFragmentAdapter(FragmentManager fm, List<MajorListFragment> fragments, List<String> titles) {
		super(fm, fragments, titles);
	}
}
