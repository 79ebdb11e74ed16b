/*
 * Narrows the shared tab adapter to CollegeListFragment pages and adds nothing but the
 * constructor's type, so all paging logic lives in CollegeFragmentAdapter.
 */
package com.calrivan.gaokao.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.calrivan.gaokao.ui.fragment.CollegeListFragment;

import java.util.List;

/**
 * CollegeListFragment 的标签页适配器
 */
public class CollegeByTypeFragmentAdapter extends CollegeFragmentAdapter {

	public CollegeByTypeFragmentAdapter(FragmentManager fm, List<CollegeListFragment> fragments, List<String> titles) {
		super(fm, fragments, titles);
	}
}
