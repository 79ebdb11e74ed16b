/*
 * Tab adapter over two lists that the caller owns and the adapter holds by reference; the page
 * count comes from fragments alone.
 */
package com.calrivan.gaokao.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：第 i 页是 fragments 的第 i 项，标题是 titles 的第 i 项
 */
public class CollegeFragmentAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragments;
	private List<String> titles;

	public CollegeFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
		super(fm);
		// The lists are stored without copying, so later changes the caller makes reach the
		// adapter.
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// Only fragments sets the count, so titles needs at least as many entries or getPageTitle
		// throws IndexOutOfBoundsException.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
