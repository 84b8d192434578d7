/*
 * Supplies pager pages from a list of fragments that starts with a female-hair and a male-hair
 * fragment, in that order. getItem hands back the stored instances rather than creating new ones,
 * and getCount follows the list.
 */
package com.dorvenia.app.mei.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvenia.app.mei.activity.fragment.BaseFragment;
import com.dorvenia.app.mei.activity.home.FemaleHairFragment;
import com.dorvenia.app.mei.activity.home.MaleHairFragment;

import java.util.ArrayList;
import java.util.List;

public class MoreHairTabAdapter extends FragmentStatePagerAdapter {

	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public MoreHairTabAdapter(FragmentManager fragmentmanager) {
		super(fragmentmanager);
		fragments.add(new FemaleHairFragment());
		fragments.add(new MaleHairFragment());
	}

	public List<BaseFragment> getFragments() {
		return fragments;
	}

	/**
	 * Does not call notifyDataSetChanged, so a pager already showing pages is not told of the new
	 * list.
	 */
	public void setFragments(List<BaseFragment> fragments) {
		this.fragments = fragments;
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
