/*
 * Supplies the home screen pager with four fragments, created once in the constructor in the fixed
 * order hair, booking, sns, my, so pages 0 to 3 map to that order. getItem returns those same
 * instances instead of building new ones. setFragmentsVisible forwards one visibility flag to
 * every fragment in the list.
 */
package com.dorvenia.app.mei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorvenia.app.mei.activity.fragment.BaseFragment;
import com.dorvenia.app.mei.activity.fragment.BookingFragment;
import com.dorvenia.app.mei.activity.fragment.HairFragment;
import com.dorvenia.app.mei.activity.fragment.MyFragment;
import com.dorvenia.app.mei.activity.fragment.SnsFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends FragmentPagerAdapter {

	/**
	 * Backing list for getCount and getItem. Replacing it through setFragments changes what the
	 * pager reports.
	 */
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public HomeTabAdapter(FragmentManager fm) {
		super(fm);
		fragments.add(new HairFragment());
		fragments.add(new BookingFragment());
		fragments.add(new SnsFragment());
		fragments.add(new MyFragment());
	}

	public List<BaseFragment> getFragments() {
		return fragments;
	}

	public void setFragments(List<BaseFragment> fragments) {
		this.fragments = fragments;
	}

	/**
	 * Calls onVisibleChanged on each fragment, whether or not its page is the one showing.
	 */
	public void setFragmentsVisible(boolean isVisible) {
		for (BaseFragment baseFragment : fragments) {
			baseFragment.onVisibleChanged(isVisible);
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
